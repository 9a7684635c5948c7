/*
 * Connects SettingActivity's fields and click handler to views inside a root view. Each step finds
 * a required view by id and stores it in the matching field of target. Clickable views also get a
 * DebouncingOnClickListener that forwards to onViewClicked, and the view is kept in a private
 * field. unbind later uses those kept views to detach the listeners and nulls every field. It may
 * run only once per instance.
 */
package com.obrara.benben.ui.mine.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obrara.benben.R;

public class SettingActivity_ViewBinding implements Unbinder {
	/**
	 * Activity being bound; unbind sets it to null, which is how a second unbind is detected.
	 */
	private SettingActivity target;

	/**
	 * Each of these holds a clicked view so unbind can remove its listener; two of them belong to
	 * views that have no field in the activity.
	 */
	private View view2131296542;
	private View view2131296541;
	private View view2131296539;
	private View view2131296540;
	private View view2131297517;
	private View view2131297603;
	private View view2131297548;
	private View view2131297273;
	private View view2131297740;
	private View view2131297746;
	private View view2131297768;

	/**
	 * Binds against the window's decor view, so the activity's content must already be set when
	 * this runs.
	 */
	public SettingActivity_ViewBinding(SettingActivity target) {
		this(target, target.getWindow().getDecorView());
	}

	/**
	 * The required-view lookups fail rather than return null when an id is missing or the view has
	 * the wrong type, so a layout lacking one of these ids stops binding here.
	 */
	public SettingActivity_ViewBinding(final SettingActivity target, View source) {
		this.target = target;

		View view;
		// viewLine, and tvSetState below, are only looked up and get no listener.
		target.viewLine = Utils.findRequiredView(source, R.id.view_line, "field 'viewLine'");
		// The local view is reused for each clickable view: look it up, cast it into the field,
		// keep it for unbind, then attach the listener.
		view = Utils.findRequiredView(source, R.id.ckb_voice, "field 'ckbVoice' and method 'onViewClicked'");
		target.ckbVoice = Utils.castView(view, R.id.ckb_voice, "field 'ckbVoice'", CheckBox.class);
		view2131296542 = view;
		// The debouncing listener ignores repeated clicks that come in quick succession, which
		// limits duplicate posts from rapid taps on the checkboxes.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.ckb_video, "field 'ckbVideo' and method 'onViewClicked'");
		target.ckbVideo = Utils.castView(view, R.id.ckb_video, "field 'ckbVideo'", CheckBox.class);
		view2131296541 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.ckb_disturb, "field 'ckbDisturb' and method 'onViewClicked'");
		target.ckbDisturb = Utils.castView(view, R.id.ckb_disturb, "field 'ckbDisturb'", CheckBox.class);
		view2131296539 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.ckb_geography, "field 'ckbGeography' and method 'onViewClicked'");
		target.ckbGeography = Utils.castView(view, R.id.ckb_geography, "field 'ckbGeography'", CheckBox.class);
		view2131296540 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		target.tvSetState = Utils.findRequiredViewAsType(source, R.id.tv_set_state, "field 'tvSetState'", TextView.class);
		view = Utils.findRequiredView(source, R.id.tv_rem_code, "field 'tvRemCode' and method 'onViewClicked'");
		target.tvRemCode = Utils.castView(view, R.id.tv_rem_code, "field 'tvRemCode'", TextView.class);
		view2131297740 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.tv_blacklist, "field 'tvBlacklist' and method 'onViewClicked'");
		target.tvBlacklist = Utils.castView(view, R.id.tv_blacklist, "field 'tvBlacklist'", TextView.class);
		view2131297548 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.tv_feedback, "field 'tvFeedback' and method 'onViewClicked'");
		target.tvFeedback = Utils.castView(view, R.id.tv_feedback, "field 'tvFeedback'", TextView.class);
		view2131297603 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.tv_about_us, "field 'tvAboutUs' and method 'onViewClicked'");
		target.tvAboutUs = Utils.castView(view, R.id.tv_about_us, "field 'tvAboutUs'", TextView.class);
		view2131297517 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.tv_sign_out, "field 'tvSignOut' and method 'onViewClicked'");
		target.tvSignOut = Utils.castView(view, R.id.tv_sign_out, "field 'tvSignOut'", TextView.class);
		view2131297768 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		// The status row and the greeting entry only need clicks, so no field is assigned for
		// them.
		view = Utils.findRequiredView(source, R.id.rlyt_line_state, "method 'onViewClicked'");
		view2131297273 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.tv_say_hello, "method 'onViewClicked'");
		view2131297746 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
	}

	/**
	 * Releases the activity's view references and listeners so the views no longer reach the
	 * activity.
	 */
	@Override
	public void unbind() {
		SettingActivity target = this.target;
		// A second call finds target already null and throws before touching any view.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.viewLine = null;
		target.ckbVoice = null;
		target.ckbVideo = null;
		target.ckbDisturb = null;
		target.ckbGeography = null;
		target.tvSetState = null;
		target.tvRemCode = null;
		target.tvBlacklist = null;
		target.tvFeedback = null;
		target.tvAboutUs = null;
		target.tvSignOut = null;

		// Each kept view has its listener removed and is then dropped, covering all eleven
		// clickable views bound above.
		view2131296542.setOnClickListener(null);
		view2131296542 = null;
		view2131296541.setOnClickListener(null);
		view2131296541 = null;
		view2131296539.setOnClickListener(null);
		view2131296539 = null;
		view2131296540.setOnClickListener(null);
		view2131296540 = null;
		view2131297740.setOnClickListener(null);
		view2131297740 = null;
		view2131297548.setOnClickListener(null);
		view2131297548 = null;
		view2131297603.setOnClickListener(null);
		view2131297603 = null;
		view2131297517.setOnClickListener(null);
		view2131297517 = null;
		view2131297768.setOnClickListener(null);
		view2131297768 = null;
		view2131297273.setOnClickListener(null);
		view2131297273 = null;
		view2131297746.setOnClickListener(null);
		view2131297746 = null;
	}
}
