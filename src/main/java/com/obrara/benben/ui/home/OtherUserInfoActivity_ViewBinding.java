/*
 * Fills OtherUserInfoActivity's profile view fields from the layout by id and routes clicks on ten
 * views to its single click(View) method, which must tell them apart by the view passed in. Each
 * clickable view is kept in its own field so unbind can detach exactly those listeners. unbind
 * nulls every assigned field and listener and may run only once. The one-argument constructor
 * searches the window's decor view, so the content view must already be set or the required
 * lookups throw.
 */
package com.obrara.benben.ui.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obrara.benben.R;

public class OtherUserInfoActivity_ViewBinding implements Unbinder {
    private OtherUserInfoActivity target;

    /**
     * Each of these ten fields keeps one view that receives a click listener below, and only
     * unbind reads them.
     */
    private View view7f09054b;

    private View view7f090570;

    private View view7f0905d2;

    private View view7f090552;

    private View view7f090500;

    private View view7f090217;

    private View view7f090244;

    private View view7f090574;

    private View view7f0902f3;

    private View view7f0905d8;

    public OtherUserInfoActivity_ViewBinding(OtherUserInfoActivity target) {
        // Delegates to the two-argument constructor with the activity's decor view as the root to
        // search.
        this(target, target.getWindow().getDecorView());
    }

    public OtherUserInfoActivity_ViewBinding(final OtherUserInfoActivity target, View source) {
        this.target = target;

        // A scratch variable reused for each click-bound lookup before it is copied into its
        // holder field.
        View view;
        // The description string only labels the error thrown when the id is missing or the view
        // has the wrong type.
        target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
        target.tvSex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tvSex'", TextView.class);
        target.tvTycoon = Utils.findRequiredViewAsType(source, R.id.tv_tycoon, "field 'tvTycoon'", TextView.class);
        target.tvOnlineStatus = Utils.findRequiredViewAsType(source, R.id.tv_online_status, "field 'tvOnlineStatus'", TextView.class);
        target.ivTopBg = Utils.findRequiredViewAsType(source, R.id.iv_top_bg, "field 'ivTopBg'", ImageView.class);
        target.llytAuth = Utils.findRequiredViewAsType(source, R.id.llyt_auth, "field 'llytAuth'", LinearLayout.class);
        target.tvAuth = Utils.findRequiredViewAsType(source, R.id.tv_auth, "field 'tvAuth'", TextView.class);
        target.tvJob = Utils.findRequiredViewAsType(source, R.id.tv_job, "field 'tvJob'", TextView.class);
        target.tvHeight = Utils.findRequiredViewAsType(source, R.id.tv_height, "field 'tvHeight'", TextView.class);
        target.tvCity = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'tvCity'", TextView.class);
        target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
        target.tvFriendType = Utils.findRequiredViewAsType(source, R.id.tv_friend_type, "field 'tvFriendType'", TextView.class);
        target.tvPersonSign = Utils.findRequiredViewAsType(source, R.id.tv_person_sign, "field 'tvPersonSign'", TextView.class);
        target.tvSport = Utils.findRequiredViewAsType(source, R.id.tv_sport, "field 'tvSport'", TextView.class);
        target.tvMovie = Utils.findRequiredViewAsType(source, R.id.tv_movie, "field 'tvMovie'", TextView.class);
        target.tvFood = Utils.findRequiredViewAsType(source, R.id.tv_food, "field 'tvFood'", TextView.class);
        target.tvRoad = Utils.findRequiredViewAsType(source, R.id.tv_road, "field 'tvRoad'", TextView.class);
        target.tvMusic = Utils.findRequiredViewAsType(source, R.id.tv_music, "field 'tvMusic'", TextView.class);
        // A view that is both a field and clickable is found once, cast into the field, and then
        // given the listener, so the field and the listener share one instance.
        view = Utils.findRequiredView(source, R.id.tv_follow, "field 'tvFollow' and method 'click'");
        target.tvFollow = Utils.castView(view, R.id.tv_follow, "field 'tvFollow'", TextView.class);
        view7f09054b = view;
        // The debouncing listener filters rapid repeat taps before forwarding to doClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All ten listeners forward the tapped view to the same click method.
                target.click(p0);
            }
        });
        target.rlvGift = Utils.findRequiredViewAsType(source, R.id.rlv_gift, "field 'rlvGift'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.tv_liwu_count, "field 'tvGiftCounts' and method 'click'");
        target.tvGiftCounts = Utils.castView(view, R.id.tv_liwu_count, "field 'tvGiftCounts'", TextView.class);
        view7f090570 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        target.rlvPic = Utils.findRequiredViewAsType(source, R.id.rlv_pic, "field 'rlvPic'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.tv_say_hello, "field 'tvSayHello' and method 'click'");
        target.tvSayHello = Utils.castView(view, R.id.tv_say_hello, "field 'tvSayHello'", TextView.class);
        view7f0905d2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        target.llytPic = Utils.findRequiredViewAsType(source, R.id.llyt_pic, "field 'llytPic'", LinearLayout.class);
        target.rlvLiaoJie = Utils.findRequiredViewAsType(source, R.id.rlv_liaojie, "field 'rlvLiaoJie'", RecyclerView.class);
        target.llytXingQu = Utils.findRequiredViewAsType(source, R.id.llyt_xingqu, "field 'llytXingQu'", LinearLayout.class);
        target.llytLiaojie = Utils.findRequiredViewAsType(source, R.id.llyt_liaojie, "field 'llytLiaojie'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_get_phone, "field 'tvGetPhone' and method 'click'");
        target.tvGetPhone = Utils.castView(view, R.id.tv_get_phone, "field 'tvGetPhone'", TextView.class);
        view7f090552 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        // These two are bound as plain View with no cast and have no listener.
        target.llWork = Utils.findRequiredView(source, R.id.ll_work, "field 'llWork'");
        target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
        // This and the next five clickable views get a listener but no activity field; only their
        // holder field keeps them.
        view = Utils.findRequiredView(source, R.id.tv_audio, "method 'click'");
        view7f090500 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'click'");
        view7f090217 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_more, "method 'click'");
        view7f090244 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_look_all, "method 'click'");
        view7f090574 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.llyt_reward, "method 'click'");
        view7f0902f3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_send_message, "method 'click'");
        view7f0905d8 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // Reading the target into a local and nulling the field makes any later unbind throw.
        OtherUserInfoActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Releases the activity's view references so they no longer point at this layout after
        // unbinding.
        target.tvUserName = null;
        target.tvSex = null;
        target.tvTycoon = null;
        target.tvOnlineStatus = null;
        target.ivTopBg = null;
        target.llytAuth = null;
        target.tvAuth = null;
        target.tvJob = null;
        target.tvHeight = null;
        target.tvCity = null;
        target.tvPhone = null;
        target.tvFriendType = null;
        target.tvPersonSign = null;
        target.tvSport = null;
        target.tvMovie = null;
        target.tvFood = null;
        target.tvRoad = null;
        target.tvMusic = null;
        target.tvFollow = null;
        target.rlvGift = null;
        target.tvGiftCounts = null;
        target.rlvPic = null;
        target.tvSayHello = null;
        target.llytPic = null;
        target.rlvLiaoJie = null;
        target.llytXingQu = null;
        target.llytLiaojie = null;
        target.tvGetPhone = null;
        target.llWork = null;
        target.view = null;

        // The listeners capture the final target, so removing them drops each view's path back to
        // the activity before the holder fields are cleared.
        view7f09054b.setOnClickListener(null);
        view7f09054b = null;
        view7f090570.setOnClickListener(null);
        view7f090570 = null;
        view7f0905d2.setOnClickListener(null);
        view7f0905d2 = null;
        view7f090552.setOnClickListener(null);
        view7f090552 = null;
        view7f090500.setOnClickListener(null);
        view7f090500 = null;
        view7f090217.setOnClickListener(null);
        view7f090217 = null;
        view7f090244.setOnClickListener(null);
        view7f090244 = null;
        view7f090574.setOnClickListener(null);
        view7f090574 = null;
        view7f0902f3.setOnClickListener(null);
        view7f0902f3 = null;
        view7f0905d8.setOnClickListener(null);
        view7f0905d8 = null;
    }
}
