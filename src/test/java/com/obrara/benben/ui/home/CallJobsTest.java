/*
 * Drives the call screens end to end under Robolectric. Each test signs up a callee and logs in a
 * paying caller with man. It then starts a call from a profile or from an incoming call that
 * CallPeer sends, and moves the call manager's state with CallPeer.moves. It advances the main
 * looper clock and checks the end screen's intent and the balances the server reports. Every
 * screen opened with open goes into the shared screens list, so hangUp can destroy it and, if
 * needed, end a live call before the next test. A screen is marked shown and then answered before
 * time is idled, and answered waits until the screen holds its call_no.
 */
package com.obrara.benben.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.hyphenate.chat.CallPeer;
import com.hyphenate.chat.EMCallStateChangeListener.CallError;
import com.hyphenate.chat.EMCallStateChangeListener.CallState;
import com.hyphenate.chat.EMClient;
import com.obrara.benben.MainActivity;
import com.obrara.benben.MyApplication;
import com.obrara.benben.R;
import com.obrara.benben.TestServers;
import com.obrara.benben.TestUsers;
import com.obrara.benben.api.NetUrlUtils;
import com.obrara.benben.ui.bean.UserInfoBean;
import com.obrara.benben.utils.LoginCheckUtils;
import com.obrara.commoncore.utils.JSONUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Voice and video calls from a profile and from the IM stand-in's incoming call, billed by the server. */
@RunWith(RobolectricTestRunner.class)
public class CallJobsTest {

    /**
     * Runs before each test, so every test starts with the API server replacement and the media
     * player stub in place.
     */
    @Before
    public void servers() throws Exception {
        // Comes first because man, the profile screen and the call screens all post to this
        // server.
        TestServers.api();
        // The device plays the ringtone: any sound it is given is a playable one.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3_600_000, 0));
    }

    /**
     * Holds every controller built by open. The profile screen in callFromProfile is built
     * directly and is not in this list, so hangUp does not destroy it.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();

    /** The call screens end with the test, and so does a call left on the call manager. */
    @After
    public void hangUp() {
        // Pending main-looper work from the last step runs first, so delayed tasks finish before
        // their screens are destroyed.
        shadowOf(Looper.getMainLooper()).idle();
        for (ActivityController<?> screen : screens) {
            screen.destroy();
        }
        // The call manager comes from the EMClient singleton, so its state is read here rather
        // than from any screen.
        CallState state = EMClient.getInstance().callManager().getCallState();
        // Only a call that is neither IDLE nor DISCONNECTED is ended, and it moves to DISCONNECTED
        // with no error, the same way a peer hang-up does in the tests.
        if (state != CallState.IDLE && state != CallState.DISCONNECTED) {
            CallPeer.moves(CallState.DISCONNECTED, CallError.NONE);
        }
    }

    <T extends Activity> T open(Class<T> screen, Intent intent) {
        // The controller is recorded before setup runs, so a screen whose setup throws is still
        // destroyed in hangUp.
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent);
        screens.add(controller);
        // setup takes the screen through create, start, post-create, resume and visible before it
        // is returned.
        return controller.setup().get();
    }

    /** A man logged in as LoginActivity leaves him, who bought the given recharge rules (3 = VIP, 1 = 60 coins). */
    static UserInfoBean man(String mobile, int... rules) throws Exception {
        // Logs in with sex 1 and a nickname made of a fixed prefix plus the mobile from index 7
        // on. For example, 13110000001 gives the suffix 0001.
        UserInfoBean man = TestUsers.logIn(mobile, "阿强" + mobile.substring(7), 1);
        // Rules are bought in the order given. man(mobile, 3, 1) gives VIP and then coins, while
        // man(mobile, 3) leaves a VIP with no coins, which the unaffordable-call test relies on.
        for (int rule : rules) {
            TestUsers.recharge(man, rule);
        }
        // The profile is fetched after the purchases, so the copy that is saved reflects them.
        UserInfoBean fresh = JSONUtils.jsonString2Bean(
                TestUsers.post(NetUrlUtils.GET_USERINFO, man.getUser_token(), "user_id", "" + man.getId()), UserInfoBean.class);
        fresh.setUser_id(fresh.getId());
        LoginCheckUtils.saveUserInfo(fresh);
        // Opens the presence socket once the user is saved. The last test cancels it to check
        // settlement without it.
        MyApplication.webSocketClient();
        // Returns the login bean, whose token the balance helpers use.
        return man;
    }

    static String coins(UserInfoBean u) throws Exception {
        // The balance is the server's text for user_money, so tests compare strings such as "40".
        return JSONUtils.getNoteJson(TestUsers.post(NetUrlUtils.MY_BALANCE, u.getUser_token()), "user_money");
    }

    static String diamonds(UserInfoBean u) throws Exception {
        // The callee's earnings, read from the same balance reply as coins.
        return JSONUtils.getNoteJson(TestUsers.post(NetUrlUtils.MY_BALANCE, u.getUser_token()), "diamond");
    }

    /** The host's window manager tells the call screen that its window shows (Robolectric's stays GONE). */
    static void shown(android.app.Activity activity) {
        activity.getWindow().getDecorView().dispatchWindowVisibilityChanged(android.view.View.VISIBLE);
    }

    /** The peer answers the call. */
    static void answered(android.app.Activity call) throws Exception {
        // Moves the call manager to ACCEPTED with no error, then waits until the screen has its
        // record.
        CallPeer.moves(CallState.ACCEPTED, CallError.NONE);
        recorded(call);
    }

    /** Idles until the answered call's screen holds the call's record, which its settlement names. */
    static void recorded(android.app.Activity call) throws Exception {
        // Reads the screen's private call_no by reflection. The field has to start as an empty
        // string, because a null value would make isEmpty throw inside the polling lambda.
        TestServers.idleUntil(() -> !ReflectionHelpers.<String>getField(call, "call_no").isEmpty());
    }

    static void idleFor(int seconds) {
        // Moves the clock in one-second steps. For example, idleFor(65) runs 65 steps, and each
        // second's tick and whatever it posts run before the clock moves on.
        for (int i = 0; i < seconds; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
    }

    @Test
    public void voiceCallFromAProfileIsBilledByTheMinuteAtTheCalleesPriceAndEndsWithItsCost() throws Exception {
        UserInfoBean woman = TestUsers.signUp("13110000002", "小美", 0);
        // The caller holds VIP and 60 coins. The callee signs up with sex 0 and is the one who
        // earns diamonds.
        UserInfoBean me = man("13110000001", 3, 1);
        Intent started = callFromProfile(woman.getId(), R.id.tv_call_audio);
        assertEquals(AudioActivity.class.getName(), started.getComponent().getClassName());
        AudioActivity call = open(AudioActivity.class, started);
        // The price label is filled from a server reply, so the test polls until it has text.
        TestServers.idleUntil(() -> ((TextView) call.findViewById(R.id.tv_price)).getText().length() > 0);
        assertEquals("10币/分钟", ((TextView) call.findViewById(R.id.tv_price)).getText().toString());
        assertTrue(call.findViewById(R.id.tv_price).isShown() && call.findViewById(R.id.tv_price).getWidth() > 0);
        // calling out: nothing to answer, and gifts only once she answers
        assertFalse(call.findViewById(R.id.tv_audio_open).isShown() || call.findViewById(R.id.tv_audio_gift).isShown());
        // The window is marked visible before the answer, so the screen behaves as it would on a
        // device during the call.
        shown(call);
        answered(call);
        assertTrue(call.findViewById(R.id.tv_audio_gift).isShown() && call.findViewById(R.id.tv_audio_gift).getWidth() > 0);
        // 65 seconds of talk. The end screen reports 01:05 and a cost of 20 at 10 a minute, so a
        // started minute is charged in full: two minutes.
        idleFor(65);
        // The peer hangs up; the caller does nothing.
        CallPeer.moves(CallState.DISCONNECTED, CallError.NONE);
        Intent end = next(call);
        assertEquals(EndCallActivity.class.getName(), end.getComponent().getClassName());
        assertEquals("20", end.getStringExtra("money"));
        assertEquals("01:05", end.getStringExtra("duration"));
        // 60 coins less the 20 billed leaves 40, and the callee is credited the same 20 as
        // diamonds.
        assertEquals("40", coins(me));
        assertEquals("20", diamonds(woman));
        // The call screen finishes after starting the end screen.
        assertTrue(call.isFinishing());
    }

    /** Opens the profile of a user, picks the call type in AudioSelectTypePopupWindow; the screen it starts. */
    Intent callFromProfile(int userId, int choice) throws Exception {
        // Built directly and not added to screens, so it outlives hangUp.
        OtherUserInfoActivity profile = Robolectric.buildActivity(OtherUserInfoActivity.class,
                new Intent().putExtra("userId", userId)).setup().get();
        TestServers.idleUntil(() -> true);
        // The audio button opens the type popup, and the chosen view, tv_call_audio or
        // tv_call_video, is clicked on the latest popup the application shadow recorded.
        profile.findViewById(R.id.tv_audio).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(choice).performClick();
        // A one-element array lets the lambda hand back the intent it found, since the lambda
        // cannot assign to a local variable.
        Intent[] started = new Intent[1];
        // Polls until the profile starts something. The pick may wait on the server first; for
        // example, a caller without coins is sent to RechargeActivity instead.
        TestServers.idleUntil(() -> (started[0] = shadowOf(profile).getNextStartedActivity()) != null);
        return started[0];
    }

    /** MainActivity, which registers CallReceiver, past its permission requests. */
    MainActivity home() throws Exception {
        // Opened through open, so hangUp destroys it and CallReceiver goes with it.
        MainActivity main = open(MainActivity.class, null);
        TestServers.idleUntil(() -> true);
        // Each call removes one intent from the queue. The empty loop therefore drains the
        // permission requests, and the next intent read is a call screen.
        while (shadowOf(main).getNextStartedActivity() != null) {
            // the permission requests
        }
        return main;
    }

    /** Idles (the call screens close 200 ms after the call ends) until the activity starts another. */
    static Intent next(android.app.Activity activity) throws Exception {
        Intent[] end = new Intent[1];
        TestServers.idleUntil(() -> {
            // The clock moves 100 ms on each check, so the screen's 200 ms close delay passes
            // within a few checks.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return (end[0] = shadowOf(activity).getNextStartedActivity()) != null;
        });
        return end[0];
    }

    @Test
    public void videoCallIsBilledAtTheVideoPriceWhileTheBeautyLicenceStaysUnverified() throws Exception {
        UserInfoBean woman = TestUsers.signUp("13110000012", "小丽", 0);
        // Same purchases as the voice test: VIP and 60 coins.
        UserInfoBean me = man("13110000011", 3, 1);
        Intent started = callFromProfile(woman.getId(), R.id.tv_call_video);
        assertEquals(VideoActivity.class.getName(), started.getComponent().getClassName());
        VideoActivity call = open(VideoActivity.class, started);
        TestServers.idleUntil(() -> ((TextView) call.findViewById(R.id.tv_price)).getText().length() > 0);
        // The video price is 20 a minute, twice the voice price.
        assertEquals("20币/分钟", ((TextView) call.findViewById(R.id.tv_price)).getText().toString());
        shown(call);
        answered(call);
        // The beauty button adds no beauty view while the licence is unverified, so the container
        // keeps zero children.
        call.findViewById(R.id.iv_mianju).performClick();
        assertEquals(0, ((android.view.ViewGroup) call.findViewById(R.id.beauty_view_container)).getChildCount());
        // 61 seconds is two started minutes at 20 a minute, which costs 40 and leaves 60 − 40 =
        // 20.
        idleFor(61);
        // This time the caller hangs up with the close button.
        call.findViewById(R.id.tv_video_close).performClick();
        Intent end = next(call);
        assertEquals(EndCallActivity.class.getName(), end.getComponent().getClassName());
        assertEquals("40", end.getStringExtra("money"));
        assertEquals("01:01", end.getStringExtra("duration"));
        assertEquals("20", coins(me));
        // The callee gains the same 40 the caller paid.
        assertEquals("40", diamonds(woman));
    }

    @Test
    public void incomingCallsOpenTheCallScreenToBeAnsweredAndPaidOrRefused() throws Exception {
        UserInfoBean woman = TestUsers.signUp("13110000022", "小红", 0);
        UserInfoBean me = man("13110000021", 3, 1);
        // Opened past the permission requests, so the next intent it starts is the ringing call
        // screen.
        MainActivity main = home();
        // Delivers an incoming call to main from the callee's IM name, a fixed prefix plus her id.
        // false makes it a voice call.
        CallPeer.calls(main, "jiongyuan" + woman.getId(), false);
        // Idling lets CallReceiver start the call screen.
        shadowOf(Looper.getMainLooper()).idle();
        Intent ringing = shadowOf(main).getNextStartedActivity();
        assertEquals(AudioActivity.class.getName(), ringing.getComponent().getClassName());
        // isComingCall marks the screen as the answering side, which is why its answer button
        // shows.
        assertTrue(ringing.getBooleanExtra("isComingCall", false));
        AudioActivity call = open(AudioActivity.class, ringing);
        shown(call);
        assertTrue(call.findViewById(R.id.tv_audio_open).isShown());
        // The local user answers from the screen, not through CallPeer.moves, and recorded then
        // waits for the record.
        call.findViewById(R.id.tv_audio_open).performClick();
        recorded(call);
        // Once the call is answered, the answer button is GONE.
        assertEquals(android.view.View.GONE, call.findViewById(R.id.tv_audio_open).getVisibility());
        // 5 seconds bills one started minute at 10, so 60 drops to 50 and the callee gains 10.
        idleFor(5);
        call.findViewById(R.id.tv_audio_close).performClick();
        Intent end = next(call);
        assertEquals("10", end.getStringExtra("money"));
        assertEquals("00:05", end.getStringExtra("duration"));
        assertEquals("50", coins(me));
        assertEquals("10", diamonds(woman));

        // A video call from her is refused: the screen closes and nothing is billed.
        CallPeer.calls(main, "jiongyuan" + woman.getId(), true);
        shadowOf(Looper.getMainLooper()).idle();
        ringing = shadowOf(main).getNextStartedActivity();
        assertEquals(VideoActivity.class.getName(), ringing.getComponent().getClassName());
        VideoActivity video = open(VideoActivity.class, ringing);
        // Refused with the close button before it is ever answered.
        video.findViewById(R.id.tv_video_close).performClick();
        // Polls in 100 ms steps until the screen finishes.
        TestServers.idleUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return video.isFinishing();
        });
        // Refusing the call leaves the call manager DISCONNECTED.
        assertEquals(CallState.DISCONNECTED, EMClient.getInstance().callManager().getCallState());
        // The balance is still 50, so the refusal cost nothing.
        assertEquals("50", coins(me));
    }

    @Test
    public void giftSentDuringACallIsPaidEarnedRankedAndInTheCabinet() throws Exception {
        UserInfoBean woman = TestUsers.signUp("13110000032", "小兰", 0);
        UserInfoBean me = man("13110000031", 3, 1);
        AudioActivity call = open(AudioActivity.class, callFromProfile(woman.getId(), R.id.tv_call_audio));
        TestServers.idleUntil(() -> ((TextView) call.findViewById(R.id.tv_price)).getText().length() > 0);
        // ACCEPTED is set directly, without shown or the wait for call_no, because only the gift
        // flow is checked here.
        CallPeer.moves(CallState.ACCEPTED, CallError.NONE);
        // The gift button opens the gift popup. Its balance line fills from a server reply, so the
        // test polls for text.
        call.findViewById(R.id.tv_audio_gift).performClick();
        PopupWindow[] gifts = new PopupWindow[1];
        TestServers.idleUntil(() -> (gifts[0] = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()) != null
                && gifts[0].getContentView().findViewById(R.id.tv_gold) != null
                && ((TextView) gifts[0].getContentView().findViewById(R.id.tv_gold)).getText().length() > 0);
        // The 60 coins come from rule 1; nothing has been billed yet.
        assertEquals("60金币", ((TextView) gifts[0].getContentView().findViewById(R.id.tv_gold)).getText().toString());
        // The pager's first child is the first page of gifts, laid out as a GridView.
        android.widget.GridView grid = (android.widget.GridView) ((androidx.viewpager.widget.ViewPager)
                gifts[0].getContentView().findViewById(R.id.vp_content)).getChildAt(0);
        // Four to a row: each gift's name and price show.
        for (int id : new int[]{R.id.tv_gift_name, R.id.tv_bobi}) {
            android.view.View part = grid.getChildAt(0).findViewById(id);
            assertTrue(part.isShown() && part.getWidth() > 0 && part.getHeight() > 0);
        }
        // Selects the first gift; send then posts it.
        grid.performItemClick(null, 0, 0);
        gifts[0].getContentView().findViewById(R.id.tv_send).performClick();
        // Success shows in the call screen's tv_desc line.
        TestServers.idleUntil(() -> "礼物发送成功".contentEquals(((TextView) call.findViewById(R.id.tv_desc)).getText()));
        // The first gift costs 10, taking 60 to 50, and the callee gains 10 diamonds.
        assertEquals("50", coins(me));
        assertEquals("10", diamonds(woman));
        // The callee's received-gift list holds the gift's name.
        assertTrue(TestUsers.post(NetUrlUtils.MY_GIFT, me.getUser_token(), "user_id", "" + woman.getId()).contains("玫瑰"));
        // The day ranking of her givers holds the caller's id as a JSON field.
        assertTrue(TestUsers.post(NetUrlUtils.REWARD_OTHER, me.getUser_token(), "user_id", "" + woman.getId(), "type", "day")
                .contains("\"id\":" + me.getId()));
        // The peer hangs up, and the screen must finish.
        CallPeer.moves(CallState.DISCONNECTED, CallError.NONE);
        TestServers.idleUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return call.isFinishing();
        });
    }

    @Test
    public void refusedUnansweredAndUnaffordableCallsCostWhatTheRulesSay() throws Exception {
        UserInfoBean woman = TestUsers.signUp("13110000042", "小青", 0);
        // VIP only, with no coins, so he cannot afford a minute.
        man("13110000041", 3);
        // A short balance sends the caller to recharge.
        assertEquals("com.obrara.benben.ui.mine.activity.RechargeActivity",
                callFromProfile(woman.getId(), R.id.tv_call_audio).getComponent().getClassName());

        // A second caller with VIP and 60 coins for the three calls below.
        UserInfoBean me = man("13110000043", 3, 1);
        // The callee refuses: nothing is started or billed.
        AudioActivity refused = open(AudioActivity.class, callFromProfile(woman.getId(), R.id.tv_call_audio));
        // The peer ends the call with the REJECTED error before answering.
        CallPeer.moves(CallState.DISCONNECTED, CallError.REJECTED);
        TestServers.idleUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return refused.isFinishing();
        });
        // The refusal is shown in the status line.
        assertEquals("对方拒绝接听", ((TextView) refused.findViewById(R.id.tv_connect_status)).getText().toString());
        // Nobody answers for 50 seconds: the call is hung up, nothing is billed.
        AudioActivity unanswered = open(AudioActivity.class, callFromProfile(woman.getId(), R.id.tv_call_audio));
        TestServers.idleUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            return unanswered.isFinishing();
        });
        // No end screen is started.
        assertEquals(null, shadowOf(unanswered).getNextStartedActivity());
        // Both failed calls left all 60 coins.
        assertEquals("60", coins(me));

        // The balance pays for one minute: the call ends itself at 01:00 and costs that minute.
        TestUsers.post(NetUrlUtils.SEND_GIFT, me.getUser_token(), "gift_id", "2", "to_user_id", "" + woman.getId());
        AudioActivity call = open(AudioActivity.class, callFromProfile(woman.getId(), R.id.tv_call_audio));
        TestServers.idleUntil(() -> ((TextView) call.findViewById(R.id.tv_price)).getText().length() > 0);
        shown(call);
        answered(call);
        // At 60 seconds the screen ends the call by itself; no CallPeer.moves is sent.
        idleFor(60);
        Intent end = next(call);
        assertEquals("10", end.getStringExtra("money"));
        assertEquals("01:00", end.getStringExtra("duration"));
        assertEquals("0", coins(me));
    }

    @Test
    public void aCallSettlesAndShowsItsCostWhenThePresenceSocketIsNotOpen() throws Exception {
        UserInfoBean woman = TestUsers.signUp("13110000052", "小雨", 0);
        man("13110000051", 3, 1);
        // The system brings the app back straight into the call screen: no login screen opened the socket.
        MyApplication.mWebSocket.cancel();
        MyApplication.mWebSocket = null;
        AudioActivity call = open(AudioActivity.class, callFromProfile(woman.getId(), R.id.tv_call_audio));
        shown(call);
        answered(call);
        // 5 seconds is one started minute.
        idleFor(5);
        CallPeer.moves(CallState.DISCONNECTED, CallError.NONE);
        Intent end = next(call);
        assertEquals(EndCallActivity.class.getName(), end.getComponent().getClassName());
        // The cost is still reported without the socket: one minute at 10.
        assertEquals("10", end.getStringExtra("money"));
    }
}
