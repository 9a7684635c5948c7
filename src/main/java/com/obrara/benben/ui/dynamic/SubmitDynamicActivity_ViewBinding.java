/*
 * Connects SubmitDynamicActivity to its layout. The constructor looks up each view by id, stores
 * it in the activity's fields and gives the six clickable views a listener that forwards to the
 * activity's onClick. unbind clears both the fields and the listeners.
 */
package com.obrara.benben.ui.dynamic;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obrara.benben.R;

public class SubmitDynamicActivity_ViewBinding implements Unbinder {
  private SubmitDynamicActivity target;

  /**
   * The clickable views are kept so that unbind can remove their listeners. tv_add_pic,
   * tv_add_voice and iv_del have no field in the activity.
   */
  private View ivCloseView;

  private View tvSubmitView;

  private View llytAudioView;

  private View tvAddPicView;

  private View tvAddVoiceView;

  private View ivDelView;

  public SubmitDynamicActivity_ViewBinding(SubmitDynamicActivity target) {
    // The one-argument form binds against the window's decor view, so the activity's layout must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  public SubmitDynamicActivity_ViewBinding(final SubmitDynamicActivity target, View source) {
    this.target = target;

    View view;
    // The description string goes into the exception that is thrown when the id is missing from
    // the layout, so binding fails as soon as any of these ids is absent.
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onClick'");
    target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
    ivCloseView = view;
    // The debouncing listener ignores repeat clicks that arrive before the main thread re-enables
    // it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onClick'");
    target.tvSubmit = Utils.castView(view, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
    tvSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views without a click handler are found and cast in one call.
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    target.rlvImages = Utils.findRequiredViewAsType(source, R.id.ninegridview, "field 'rlvImages'", RecyclerView.class);
    target.llytChooseCircle = Utils.findRequiredViewAsType(source, R.id.llyt_choose_circle, "field 'llytChooseCircle'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.llyt_audio, "field 'llytAudio' and method 'onClick'");
    target.llytAudio = Utils.castView(view, R.id.llyt_audio, "field 'llytAudio'", LinearLayout.class);
    llytAudioView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvAudio = Utils.findRequiredViewAsType(source, R.id.tv_audio, "field 'tvAudio'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_add_pic, "method 'onClick'");
    tvAddPicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_add_voice, "method 'onClick'");
    tvAddVoiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_del, "method 'onClick'");
    ivDelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SubmitDynamicActivity target = this.target;
    // target is cleared right after this check, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivClose = null;
    target.tvSubmit = null;
    target.etContent = null;
    target.rlvImages = null;
    target.llytChooseCircle = null;
    target.llytAudio = null;
    target.tvAudio = null;

    // Removes the listeners so these views no longer refer to the activity.
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
    tvSubmitView.setOnClickListener(null);
    tvSubmitView = null;
    llytAudioView.setOnClickListener(null);
    llytAudioView = null;
    tvAddPicView.setOnClickListener(null);
    tvAddPicView = null;
    tvAddVoiceView.setOnClickListener(null);
    tvAddVoiceView = null;
    ivDelView.setOnClickListener(null);
    ivDelView = null;
  }
}
