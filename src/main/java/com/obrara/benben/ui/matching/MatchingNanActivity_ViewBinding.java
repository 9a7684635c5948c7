/*
 * Links MatchingNanActivity's four view fields to the views with matching ids when it is
 * constructed, and sets them back to null in unbind. The one-argument constructor searches the
 * activity window's decor view.
 */
package com.obrara.benben.ui.matching;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.obrara.benben.R;
import com.obrara.benben.widget.RippleImageView;

public class MatchingNanActivity_ViewBinding implements Unbinder {
  private MatchingNanActivity target;

  /**
   * Used when no root view is given; the views are looked up in the whole window.
   */
  public MatchingNanActivity_ViewBinding(MatchingNanActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MatchingNanActivity_ViewBinding(MatchingNanActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type, so each
    // layout id must exist with the declared class.
    target.ivMatchBack = Utils.findRequiredViewAsType(source, R.id.iv_match_back, "field 'ivMatchBack'", ImageView.class);
    target.tvMatchTitle = Utils.findRequiredViewAsType(source, R.id.tv_match_title, "field 'tvMatchTitle'", TextView.class);
    target.rivImg = Utils.findRequiredViewAsType(source, R.id.riv_img, "field 'rivImg'", RoundedImageView.class);
    target.rippleImg = Utils.findRequiredViewAsType(source, R.id.ripple_img, "field 'rippleImg'", RippleImageView.class);
  }

  @Override
  public void unbind() {
    MatchingNanActivity target = this.target;
    // unbind works once; a second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that a repeated unbind is detected even if clearing a field
    // fails.
    this.target = null;

    target.ivMatchBack = null;
    target.tvMatchTitle = null;
    target.rivImg = null;
    target.rippleImg = null;
  }
}
