/*
 * Binds the three views an activity uses for its greeting settings, an ImageView for voice, an
 * ImageView for sound and a RecyclerView for sound, by resource id, and clears them again on
 * unbind. Each lookup is required and typed, so a missing or mistyped view fails during
 * construction rather than later.
 */
package com.obrara.benben.ui.dynamic;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obrara.benben.R;

public class SayHelloSettingActivity_ViewBinding implements Unbinder {
  private SayHelloSettingActivity target;

  /**
   * With only an activity, the lookup root is the window's decor view, so every id under the
   * activity's content can be found.
   */
  public SayHelloSettingActivity_ViewBinding(SayHelloSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SayHelloSettingActivity_ViewBinding(SayHelloSettingActivity target, View source) {
    this.target = target;

    target.ivVoice = Utils.findRequiredViewAsType(source, R.id.iv_voice, "field 'ivVoice'", ImageView.class);
    target.ivSound = Utils.findRequiredViewAsType(source, R.id.iv_sound, "field 'ivSound'", ImageView.class);
    target.rvSound = Utils.findRequiredViewAsType(source, R.id.rv_sound, "field 'rvSound'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SayHelloSettingActivity target = this.target;
    // A second unbind call throws, because the first call sets target to null before clearing the
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivVoice = null;
    target.ivSound = null;
    target.rvSound = null;
  }
}
