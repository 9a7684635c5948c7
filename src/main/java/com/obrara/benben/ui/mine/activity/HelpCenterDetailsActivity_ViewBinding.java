/*
 * Finds the web_view WebView under the window's decor view, or under a given root, and assigns it
 * to HelpCenterDetailsActivity.webView; unbind clears that field again. The lookup is required and
 * typed, so a layout without that id, or with a view of another class there, fails at bind time.
 */
package com.obrara.benben.ui.mine.activity;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obrara.benben.R;

public class HelpCenterDetailsActivity_ViewBinding implements Unbinder {
  private HelpCenterDetailsActivity target;

  @UiThread
  public HelpCenterDetailsActivity_ViewBinding(HelpCenterDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HelpCenterDetailsActivity_ViewBinding(HelpCenterDetailsActivity target, View source) {
    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HelpCenterDetailsActivity target = this.target;
    // A repeated unbind throws here, because target was already nulled by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
  }
}
