/*
 * Connects VideoActivity's fields to views in its layout by ID and sends taps on ten views to the
 * activity's single onClick method. The tapped view is passed along so onClick can tell the views
 * apart by ID. Each clickable view is also held in a private field so unbind can remove its
 * listener. unbind clears the activity's view references and those listeners, and may run only
 * once per binding.
 */
package com.obrara.benben.ui.home;

import android.view.View;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hyphenate.media.EMCallSurfaceView;
import com.obrara.benben.R;

public class VideoActivity_ViewBinding implements Unbinder {
    private VideoActivity target;

    /**
     * The ten View fields from here down keep each clickable view so unbind can detach its
     * listener after the activity's fields are nulled.
     */
    private View localSurfaceView;

    private View ivMianjuView;

    private View ivCloseCamareView;

    private View ivVoiceView;

    private View tvVideoLiwuView;

    private View tvVideoCloseView;

    private View tvVideoOpenView;

    private View tvVideoChangeCamareView;

    private View changeAudioView;

    private View beautyViewContainerView;

    public VideoActivity_ViewBinding(VideoActivity target) {
        // Binds against the activity's window decor view, so the activity's content must already
        // be set, or the required lookups below throw.
        this(target, target.getWindow().getDecorView());
    }

    public VideoActivity_ViewBinding(final VideoActivity target, View source) {
        this.target = target;

        // Each required lookup throws if the ID is absent or the view has the wrong type; the
        // quoted text names the field or method in that error.
        target.oppositeSurface = Utils.findRequiredViewAsType(source, R.id.opposite_surface, "field 'oppositeSurface'", EMCallSurfaceView.class);
        View view = Utils.findRequiredView(source, R.id.local_surface, "field 'localSurface' and method 'onClick'");
        target.localSurface = Utils.castView(view, R.id.local_surface, "field 'localSurface'", EMCallSurfaceView.class);
        localSurfaceView = view;
        // Debouncing listeners suppress a rapid second tap; every listener here forwards the
        // tapped view to the same onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.llytVideoOperation = Utils.findRequiredViewAsType(source, R.id.llyt_video_operation, "field 'llytVideoOperation'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_mianju, "field 'ivMianju' and method 'onClick'");
        target.ivMianju = Utils.castView(view, R.id.iv_mianju, "field 'ivMianju'", ImageView.class);
        ivMianjuView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_close_camare, "field 'ivCloseCamare' and method 'onClick'");
        target.ivCloseCamare = Utils.castView(view, R.id.iv_close_camare, "field 'ivCloseCamare'", ImageView.class);
        ivCloseCamareView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_voice, "field 'ivVoice' and method 'onClick'");
        target.ivVoice = Utils.castView(view, R.id.iv_voice, "field 'ivVoice'", ImageView.class);
        ivVoiceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The Chronometer field is bound to the tv_time ID, not to an ID named after the field.
        target.chronometer = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'chronometer'", Chronometer.class);
        target.tvConnectStatus = Utils.findRequiredViewAsType(source, R.id.tv_connect_status, "field 'tvConnectStatus'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_video_liwu, "field 'tvVideoLiwu' and method 'onClick'");
        target.tvVideoLiwu = Utils.castView(view, R.id.tv_video_liwu, "field 'tvVideoLiwu'", TextView.class);
        tvVideoLiwuView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_video_close, "field 'tvVideoClose' and method 'onClick'");
        target.tvVideoClose = Utils.castView(view, R.id.tv_video_close, "field 'tvVideoClose'", TextView.class);
        tvVideoCloseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_video_open, "field 'tvVideoOpen' and method 'onClick'");
        target.tvVideoOpen = Utils.castView(view, R.id.tv_video_open, "field 'tvVideoOpen'", TextView.class);
        tvVideoOpenView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_video_change_camare, "field 'tvVideoChangeCamare' and method 'onClick'");
        target.tvVideoChangeCamare = Utils.castView(view, R.id.tv_video_change_camare, "field 'tvVideoChangeCamare'", TextView.class);
        tvVideoChangeCamareView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
        target.ivGiftAnimation = Utils.findRequiredViewAsType(source, R.id.iv_gift_animation, "field 'ivGiftAnimation'", ImageView.class);
        target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
        target.tvOtherName = Utils.findRequiredViewAsType(source, R.id.tv_other_name, "field 'tvOtherName'", TextView.class);
        target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.tv_change_audio, "field 'tvChangeAudio' and method 'onClick'");
        // Assigned without a cast, so the field takes the view as a plain View with no type check;
        // its listener holder is named changeAudioView rather than after the field.
        target.tvChangeAudio = view;
        changeAudioView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.ivBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'ivBg'", ImageView.class);
        // viewBg is likewise kept as an untyped View and has no click handling.
        target.viewBg = Utils.findRequiredView(source, R.id.view_bg, "field 'viewBg'");
        // beauty_view_container has no field on the activity; it is looked up only to attach the
        // click forward, so the error text names just the method.
        view = Utils.findRequiredView(source, R.id.beauty_view_container, "method 'onClick'");
        beautyViewContainerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        VideoActivity target = this.target;
        // Calling unbind twice throws because target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the activity's fields drops its references to the views; removing the listeners
        // below releases the forwarding listeners, which hold the activity.
        target.oppositeSurface = null;
        target.localSurface = null;
        target.llytVideoOperation = null;
        target.ivMianju = null;
        target.ivCloseCamare = null;
        target.ivVoice = null;
        target.chronometer = null;
        target.tvConnectStatus = null;
        target.tvVideoLiwu = null;
        target.tvVideoClose = null;
        target.tvVideoOpen = null;
        target.tvVideoChangeCamare = null;
        target.tvPrice = null;
        target.ivGiftAnimation = null;
        target.tvDesc = null;
        target.tvOtherName = null;
        target.ivAvatar = null;
        target.tvChangeAudio = null;
        target.ivBg = null;
        target.viewBg = null;

        localSurfaceView.setOnClickListener(null);
        localSurfaceView = null;
        ivMianjuView.setOnClickListener(null);
        ivMianjuView = null;
        ivCloseCamareView.setOnClickListener(null);
        ivCloseCamareView = null;
        ivVoiceView.setOnClickListener(null);
        ivVoiceView = null;
        tvVideoLiwuView.setOnClickListener(null);
        tvVideoLiwuView = null;
        tvVideoCloseView.setOnClickListener(null);
        tvVideoCloseView = null;
        tvVideoOpenView.setOnClickListener(null);
        tvVideoOpenView = null;
        tvVideoChangeCamareView.setOnClickListener(null);
        tvVideoChangeCamareView = null;
        changeAudioView.setOnClickListener(null);
        changeAudioView = null;
        beautyViewContainerView.setOnClickListener(null);
        beautyViewContainerView = null;
    }
}
