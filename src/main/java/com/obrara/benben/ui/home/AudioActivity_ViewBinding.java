/*
 * Binds AudioActivity's view fields to views looked up by id under a root view. Clicks on the
 * close, open and gift views are sent to target.click. Construction does all lookups at once,
 * while unbind clears the fields and listeners and may be called only once per instance.
 */
package com.obrara.benben.ui.home;

import android.view.View;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obrara.benben.R;

public class AudioActivity_ViewBinding implements Unbinder {
  private AudioActivity target;

  /**
   * The three clickable views are kept so that unbind can remove their listeners.
   */
  private View viewTvAudioClose;

  private View viewTvAudioOpen;

  private View viewTvAudioGift;

  public AudioActivity_ViewBinding(AudioActivity target) {
    // Uses the window's decor view as the root, so the layout must already be set before this runs
    // or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public AudioActivity_ViewBinding(final AudioActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws an exception naming the field if the id is missing or the view
    // has another type.
    target.ivBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'ivBg'", ImageView.class);
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.tvConnectStatus = Utils.findRequiredViewAsType(source, R.id.tv_connect_status, "field 'tvConnectStatus'", TextView.class);
    // The description string appears only in the error message when the view is missing.
    view = Utils.findRequiredView(source, R.id.tv_audio_close, "field 'tvAudioClose' and method 'click'");
    target.tvAudioClose = Utils.castView(view, R.id.tv_audio_close, "field 'tvAudioClose'", TextView.class);
    viewTvAudioClose = view;
    // DebouncingOnClickListener drops further clicks until the main thread re-enables them, so a
    // quick double tap calls click once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_audio_open, "field 'tvAudioOpen' and method 'click'");
    target.tvAudioOpen = Utils.castView(view, R.id.tv_audio_open, "field 'tvAudioOpen'", TextView.class);
    viewTvAudioOpen = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_audio_gift, "field 'tvAudioGift' and method 'click'");
    target.tvAudioGift = Utils.castView(view, R.id.tv_audio_gift, "field 'tvAudioGift'", TextView.class);
    viewTvAudioGift = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.chronometer = Utils.findRequiredViewAsType(source, R.id.chronometer, "field 'chronometer'", Chronometer.class);
    target.ivGiftAnimation = Utils.findRequiredViewAsType(source, R.id.iv_gift_animation, "field 'ivGiftAnimation'", ImageView.class);
  }

  @Override
  public void unbind() {
    AudioActivity target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so the binding no longer holds the activity.
    this.target = null;

    // Nulling the fields stops the activity from holding its views after unbind.
    target.ivBg = null;
    target.ivAvatar = null;
    target.tvUserName = null;
    target.tvConnectStatus = null;
    target.tvAudioClose = null;
    target.tvAudioOpen = null;
    target.tvAudioGift = null;
    target.tvDesc = null;
    target.tvPrice = null;
    target.chronometer = null;
    target.ivGiftAnimation = null;

    // The listeners capture target, so they are removed along with the stored views.
    viewTvAudioClose.setOnClickListener(null);
    viewTvAudioClose = null;
    viewTvAudioOpen.setOnClickListener(null);
    viewTvAudioOpen = null;
    viewTvAudioGift.setOnClickListener(null);
    viewTvAudioGift = null;
  }
}
