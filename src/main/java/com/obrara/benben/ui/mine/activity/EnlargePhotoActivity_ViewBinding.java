/*
 * Looks up the view with id preview_pager in the activity's window and assigns it, cast to
 * PreviewViewPager, to EnlargePhotoActivity's previewPager field. unbind clears the field and
 * refuses a second call.
 */
package com.obrara.benben.ui.mine.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.luck.picture.lib.widget.PreviewViewPager;
import com.obrara.benben.R;

public class EnlargePhotoActivity_ViewBinding implements Unbinder {
  private EnlargePhotoActivity target;

  /**
   * The single-argument form searches the whole window, so the activity's content view must
   * already be set.
   */
  public EnlargePhotoActivity_ViewBinding(EnlargePhotoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public EnlargePhotoActivity_ViewBinding(EnlargePhotoActivity target, View source) {
    this.target = target;

    target.previewPager = Utils.findRequiredViewAsType(source, R.id.preview_pager, "field 'previewPager'", PreviewViewPager.class);
  }

  @Override
  public void unbind() {
    EnlargePhotoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.previewPager = null;
  }
}
