/*
 * Looks up the web view and two text views of SystemMessageDetails by id and stores them in its
 * fields. The one-argument constructor searches under the window's decor view, and unbind nulls
 * those fields and may run only once.
 */
package com.obrara.benben.ui.message;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obrara.benben.R;
import com.obrara.commoncore.widget.TopProgressWebView;

public class SystemMessageDetails_ViewBinding implements Unbinder {
  private SystemMessageDetails target;

  public SystemMessageDetails_ViewBinding(SystemMessageDetails target) {
    this(target, target.getWindow().getDecorView());
  }

  public SystemMessageDetails_ViewBinding(SystemMessageDetails target, View source) {
    this.target = target;

    // Fails if the id is absent from the layout or the view there is not a TopProgressWebView.
    target.tpwvView = Utils.findRequiredViewAsType(source, R.id.tpwv_view, "field 'tpwvView'", TopProgressWebView.class);
    target.tvSystemTitle = Utils.findRequiredViewAsType(source, R.id.tv_system_title, "field 'tvSystemTitle'", TextView.class);
    target.tvSystemTime = Utils.findRequiredViewAsType(source, R.id.tv_system_time, "field 'tvSystemTime'", TextView.class);
  }

  @Override
  public void unbind() {
    SystemMessageDetails target = this.target;
    // Clearing the target first makes a repeated unbind throw IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tpwvView = null;
    target.tvSystemTitle = null;
    target.tvSystemTime = null;
  }
}
