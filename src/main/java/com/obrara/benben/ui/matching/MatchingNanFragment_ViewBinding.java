/*
 * Links MatchingNanFragment's three view fields to the views with matching ids inside the given
 * root view, and clears them in unbind.
 */
package com.obrara.benben.ui.matching;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.moxun.tagcloudlib.view.TagCloudView;
import com.obrara.benben.R;

public class MatchingNanFragment_ViewBinding implements Unbinder {
  private MatchingNanFragment target;

  /**
   * source must be the fragment's inflated root view, because every id is searched only below it.
   */
  public MatchingNanFragment_ViewBinding(MatchingNanFragment target, View source) {
    this.target = target;

    target.tvMatchTitle = Utils.findRequiredViewAsType(source, R.id.tv_match_title, "field 'tvMatchTitle'", TextView.class);
    target.tagCloud = Utils.findRequiredViewAsType(source, R.id.tag_cloud, "field 'tagCloud'", TagCloudView.class);
    // Fails at once if the button id is absent, so the layout must contain a Button with this id.
    target.btnMatchOperation = Utils.findRequiredViewAsType(source, R.id.btn_match_operation, "field 'btnMatchOperation'", Button.class);
  }

  @Override
  public void unbind() {
    MatchingNanFragment target = this.target;
    // unbind may run only once per binding; a second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMatchTitle = null;
    target.tagCloud = null;
    target.btnMatchOperation = null;
  }
}
