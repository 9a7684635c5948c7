package com.obrara.benben.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.hyphenate.chat.CallPeer;
import com.hyphenate.chat.EMCallStateChangeListener.CallError;
import com.hyphenate.chat.EMCallStateChangeListener.CallState;
import com.obrara.benben.MyApplication;
import com.obrara.benben.R;
import com.obrara.benben.TestServers;
import com.obrara.benben.TestUsers;
import com.obrara.benben.api.NetUrlUtils;
import com.obrara.benben.ui.bean.UserInfoBean;
import com.obrara.benben.utils.LoginCheckUtils;
import com.obrara.commoncore.utils.JSONUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;

/** Voice and video calls from a profile and from the IM stand-in's incoming call, billed by the server. */
@RunWith(RobolectricTestRunner.class)
public class CallJobsTest {

    @Before
    public void servers() throws Exception {
        TestServers.api();
        // The device plays the ringtone: any sound it is given is a playable one.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
    }

    /** A man logged in as LoginActivity leaves him, who bought the given recharge rules (3 = VIP, 1 = 60 coins). */
    static UserInfoBean man(String mobile, int... rules) throws Exception {
        UserInfoBean man = TestUsers.logIn(mobile, "阿强" + mobile.substring(7), 1);
        for (int rule : rules) {
            String order = TestUsers.post(NetUrlUtils.RECHARGE, man.getUser_token(), "product_id", "" + rule, "pay_type", "1");
            TestServers.api().markPaid(JSONUtils.getNoteJson(order, "order_sn"));
        }
        UserInfoBean fresh = JSONUtils.jsonString2Bean(
                TestUsers.post(NetUrlUtils.GET_USERINFO, man.getUser_token(), "user_id", "" + man.getId()), UserInfoBean.class);
        fresh.setUser_id(fresh.getId());
        LoginCheckUtils.saveUserInfo(fresh);
        MyApplication.webSocketClient();
        return man;
    }

    static String coins(UserInfoBean u) throws Exception {
        return JSONUtils.getNoteJson(TestUsers.post(NetUrlUtils.MY_BALANCE, u.getUser_token()), "user_money");
    }

    static String diamonds(UserInfoBean u) throws Exception {
        return JSONUtils.getNoteJson(TestUsers.post(NetUrlUtils.MY_BALANCE, u.getUser_token()), "diamond");
    }

    /** The host's window manager tells the call screen that its window shows (Robolectric's stays GONE). */
    static void shown(android.app.Activity activity) {
        activity.getWindow().getDecorView().dispatchWindowVisibilityChanged(android.view.View.VISIBLE);
    }

    static void idleFor(int seconds) {
        for (int i = 0; i < seconds; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
    }

    @Test
    public void voiceCallFromAProfileIsBilledByTheMinuteAtTheCalleesPriceAndEndsWithItsCost() throws Exception {
        UserInfoBean woman = TestUsers.signUp("13110000002", "小美", 0);
        UserInfoBean me = man("13110000001", 3, 1);
        OtherUserInfoActivity profile = Robolectric.buildActivity(OtherUserInfoActivity.class,
                new Intent().putExtra("userId", woman.getId())).setup().get();
        TestServers.idleUntil(() -> true);
        profile.findViewById(R.id.tv_audio).performClick();
        PopupWindow choose = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        choose.getContentView().findViewById(R.id.tv_call_audio).performClick();
        Intent[] started = new Intent[1];
        TestServers.idleUntil(() -> (started[0] = shadowOf(profile).getNextStartedActivity()) != null);
        assertEquals(AudioActivity.class.getName(), started[0].getComponent().getClassName());

        AudioActivity call = Robolectric.buildActivity(AudioActivity.class, started[0]).setup().get();
        TestServers.idleUntil(() -> ((TextView) call.findViewById(R.id.tv_price)).getText().length() > 0);
        assertEquals("10币/分钟", ((TextView) call.findViewById(R.id.tv_price)).getText().toString());
        shown(call);
        CallPeer.moves(CallState.ACCEPTED, CallError.NONE);
        idleFor(65);
        CallPeer.moves(CallState.DISCONNECTED, CallError.NONE);
        Intent[] end = new Intent[1];
        TestServers.idleUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return (end[0] = shadowOf(call).getNextStartedActivity()) != null;
        });
        assertEquals(EndCallActivity.class.getName(), end[0].getComponent().getClassName());
        assertEquals("20", end[0].getStringExtra("money"));
        assertEquals("01:05", end[0].getStringExtra("duration"));
        assertEquals("40", coins(me));
        assertEquals("20", diamonds(woman));
        assertTrue(call.isFinishing());
    }
}
