/*
 * Connects `IdentityAttestationActivity` to its inflated layout. It looks up each view by id,
 * casts it, and assigns it to the matching activity field. The four tappable views get debounced
 * listeners that forward to `onViewClicked`, and this class keeps references to them. `unbind`
 * nulls the activity fields, removes those listeners, and can run only once.
 */
package com.obrara.benben.ui.mine.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obrara.benben.R;

public class IdentityAttestationActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity. It is set to null by `unbind`, and that null value is how a second
   * `unbind` call is detected.
   */
  private IdentityAttestationActivity target;

  /**
   * Kept only so `unbind` can clear the click listeners after the activity's own fields are
   * nulled.
   */
  private View ivCardPersonView;
  private View ivCardGuoView;
  private View ivCardVideoView;
  private View btnPersonAttestationView;

  /**
   * Binds against the activity window's decor view, so the content layout must already be set
   * before this runs.
   */
  public IdentityAttestationActivity_ViewBinding(IdentityAttestationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public IdentityAttestationActivity_ViewBinding(final IdentityAttestationActivity target,
      View source) {
    this.target = target;

    View view;
    // A view that is missing or of the wrong type makes the lookup throw. The description string
    // names the field in that error.
    target.viewLine = Utils.findRequiredView(source, R.id.view_line, "field 'viewLine'");
    target.tvStateTip = Utils.findRequiredViewAsType(source, R.id.tv_state_tip, "field 'tvStateTip'", TextView.class);
    target.edtName = Utils.findRequiredViewAsType(source, R.id.edt_name, "field 'edtName'", EditText.class);
    target.edtCardHao = Utils.findRequiredViewAsType(source, R.id.edt_card_hao, "field 'edtCardHao'", EditText.class);
    // The click views are fetched first as plain views so the same reference can be both cast into
    // the field and given a listener.
    view = Utils.findRequiredView(source, R.id.iv_card_person, "field 'ivCardPerson' and method 'onViewClicked'");
    target.ivCardPerson = Utils.castView(view, R.id.iv_card_person, "field 'ivCardPerson'", ImageView.class);
    ivCardPersonView = view;
    // The debouncing listener drops taps that arrive too quickly after another, then forwards the
    // view to `onViewClicked`, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvPersonExample = Utils.findRequiredViewAsType(source, R.id.tv_person_example, "field 'tvPersonExample'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_card_guo, "field 'ivCardGuo' and method 'onViewClicked'");
    target.ivCardGuo = Utils.castView(view, R.id.iv_card_guo, "field 'ivCardGuo'", ImageView.class);
    ivCardGuoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvGuoExample = Utils.findRequiredViewAsType(source, R.id.tv_guo_example, "field 'tvGuoExample'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_card_video, "field 'ivCardVideo' and method 'onViewClicked'");
    target.ivCardVideo = Utils.castView(view, R.id.iv_card_video, "field 'ivCardVideo'", ImageView.class);
    ivCardVideoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_person_attestation, "field 'btnPersonAttestation' and method 'onViewClicked'");
    target.btnPersonAttestation = Utils.castView(view, R.id.btn_person_attestation, "field 'btnPersonAttestation'", Button.class);
    btnPersonAttestationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvCardPerson = Utils.findRequiredViewAsType(source, R.id.tv_card_person, "field 'tvCardPerson'", TextView.class);
    target.ivPersonExample = Utils.findRequiredViewAsType(source, R.id.iv_person_example, "field 'ivPersonExample'", ImageView.class);
    target.rtlyCardBottom = Utils.findRequiredViewAsType(source, R.id.rtly_card_bottom, "field 'rtlyCardBottom'", RelativeLayout.class);
    target.slvView = Utils.findRequiredViewAsType(source, R.id.slv_view, "field 'slvView'", ScrollView.class);
    target.llytExamine = Utils.findRequiredViewAsType(source, R.id.llyt_examine, "field 'llytExamine'", LinearLayout.class);
    target.rtlyAuth = Utils.findRequiredViewAsType(source, R.id.rtly_auth, "field 'rtlyAuth'", RelativeLayout.class);
    target.tvAdd = Utils.findRequiredViewAsType(source, R.id.tv_add, "field 'tvAdd'", TextView.class);
  }

  @Override
  public void unbind() {
    IdentityAttestationActivity target = this.target;
    // A second call fails fast instead of silently nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewLine = null;
    target.tvStateTip = null;
    target.edtName = null;
    target.edtCardHao = null;
    target.ivCardPerson = null;
    target.tvPersonExample = null;
    target.ivCardGuo = null;
    target.tvGuoExample = null;
    target.ivCardVideo = null;
    target.btnPersonAttestation = null;
    target.tvCardPerson = null;
    target.ivPersonExample = null;
    target.rtlyCardBottom = null;
    target.slvView = null;
    target.llytExamine = null;
    target.rtlyAuth = null;
    target.tvAdd = null;

    // Listeners are detached so the views no longer hold the activity through these anonymous
    // classes.
    ivCardPersonView.setOnClickListener(null);
    ivCardPersonView = null;
    ivCardGuoView.setOnClickListener(null);
    ivCardGuoView = null;
    ivCardVideoView.setOnClickListener(null);
    ivCardVideoView = null;
    btnPersonAttestationView.setOnClickListener(null);
    btnPersonAttestationView = null;
  }
}
