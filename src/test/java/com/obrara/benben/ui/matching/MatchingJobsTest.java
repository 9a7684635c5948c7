/*
 * Drives the matching tab of MainActivity under Robolectric against the test servers and checks
 * what a man and a woman see there and which screen each is sent to. Each test creates its peers
 * with TestUsers, and user() logs in and stores the acting user so the app reads them. Then
 * matchingTab() builds MainActivity and switches to the tab, and matched() follows the
 * MatchingNanActivity the tab starts until that activity opens its next screen. The main field
 * keeps the built activity so leave() can detach its message listener once each test ends.
 */
package com.obrara.benben.ui.matching;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.moxun.tagcloudlib.view.TagCloudView;
import com.obrara.benben.MainActivity;
import com.obrara.benben.MyApplication;
import com.obrara.benben.R;
import com.obrara.benben.TestServers;
import com.obrara.benben.TestUsers;
import com.obrara.benben.api.NetUrlUtils;
import com.obrara.benben.ui.bean.UserInfoBean;
import com.obrara.benben.ui.home.OtherUserInfoActivity;
import com.obrara.benben.ui.home.VideoActivity;
import com.obrara.benben.ui.mine.activity.PersonAttestationActivity;
import com.obrara.benben.ui.mine.activity.RechargeActivity;
import com.obrara.benben.utils.LoginCheckUtils;
import com.obrara.commoncore.utils.JSONUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** Random matching from the matching tab: the men's tag cloud and ripple, the women's matching income. */
@RunWith(RobolectricTestRunner.class)
public class MatchingJobsTest {

    @Before
    public void servers() throws Exception {
        TestServers.api();
    }

    /** A certified user logged in who bought the given recharge rules (3 = VIP, 1 = 60 coins). */
    static UserInfoBean user(String mobile, int sex, int... rules) throws Exception {
        // The display name takes the mobile's characters from index 7 on, so "13110000051" gives
        // "用户0051".
        UserInfoBean user = TestUsers.logIn(mobile, "用户" + mobile.substring(7), sex);
        for (int rule : rules) {
            TestUsers.recharge(user, rule);
        }
        // The profile is fetched after the recharges so that the copy saved for the app already
        // includes them.
        UserInfoBean fresh = JSONUtils.jsonString2Bean(
                TestUsers.post(NetUrlUtils.GET_USERINFO, user.getUser_token(), "user_id", "" + user.getId()), UserInfoBean.class);
        // The GET_USERINFO answer is read into id, and user_id is filled from it before saving.
        fresh.setUser_id(fresh.getId());
        LoginCheckUtils.saveUserInfo(fresh);
        MyApplication.mPreferenceProvider.setCert(1);
        // The bean from logIn is returned, not the refreshed one; the tests use it for its token
        // and id.
        return user;
    }

    /**
     * Null until matchingTab() runs; leave() skips the listener removal while it is null.
     */
    private MainActivity main;

    /** MainActivity leaves its message listener on the IM stand-in, which outlives the test. */
    @After
    public void leave() {
        if (main != null) {
            EMClient.getInstance().chatManager().removeMessageListener(main);
        }
    }

    MainActivity matchingTab() throws Exception {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Drains every activity MainActivity started during setup, so later
        // getNextStartedActivity() calls see only what the test's clicks start.
        while (shadowOf(main).getNextStartedActivity() != null) {
            // the permission requests
        }
        main.findViewById(R.id.rb_main_tea).performClick();
        // The condition is true from the start, so no particular state is awaited here.
        TestServers.idleUntil(() -> true);
        return main;
    }

    /** MatchingNanActivity started by the tab: its ripple runs once, then it matches; the screen it opens. */
    static Intent matched(MainActivity main) throws Exception {
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(MatchingNanActivity.class.getName(), started.getComponent().getClassName());
        MatchingNanActivity matching = Robolectric.buildActivity(MatchingNanActivity.class, started).setup().get();
        // A one-element array lets the lambda hand the found intent back, since a lambda can only
        // capture effectively final locals.
        Intent[] next = new Intent[1];
        TestServers.idleUntil(() -> {
            // Each poll advances the main looper by 500 ms so the ripple's timed steps can run;
            // polling stops at the first activity MatchingNanActivity starts.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            return (next[0] = shadowOf(matching).getNextStartedActivity()) != null;
        });
        return next[0];
    }

    @Test
    public void menSeeWomenInTheTagCloudAndAreMatchedIntoAVideoCall() throws Exception {
        UserInfoBean woman = TestUsers.signUp("13110000052", "小雪", 0);
        UserInfoBean me = user("13110000051", 1, 3, 1);
        MainActivity main = matchingTab();
        TagCloudView cloud = main.findViewById(R.id.tag_cloud);
        TestServers.idleUntil(() -> cloud.getChildCount() > 0);
        // The same PIPEI_LIST the screen loads is fetched directly to find the woman's position;
        // using it as a child index relies on the cloud adding tags in list order.
        java.util.List<com.obrara.benben.ui.bean.MatchNanBean> listed = JSONUtils.jsonString2Beans(
                TestUsers.post(NetUrlUtils.PIPEI_LIST, me.getUser_token()), com.obrara.benben.ui.bean.MatchNanBean.class);
        int tag = -1;
        for (int i = 0; i < listed.size(); i++) {
            if (listed.get(i).getId() == woman.getId()) tag = i;
        }
        assertEquals(listed.size(), cloud.getChildCount());
        // she has no avatar: her tag shows the placeholder
        android.widget.ImageView head = cloud.getChildAt(tag).findViewById(R.id.iv_tag_head);
        assertTrue(head.isShown() && head.getWidth() > 0 && head.getDrawable() != null);
        cloud.getChildAt(tag).performClick();
        Intent profile = shadowOf(main).getNextStartedActivity();
        assertEquals(OtherUserInfoActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(woman.getId(), profile.getIntExtra("userId", 0));

        main.findViewById(R.id.btn_match_operation).performClick();
        // Holding VIP and coins, the man is matched straight into a video call whose userId extra
        // is the peer's IM name.
        Intent call = matched(main);
        assertEquals(VideoActivity.class.getName(), call.getComponent().getClassName());
        assertTrue(call.getStringExtra("userId").startsWith("jiongyuan"));
    }

    @Test
    public void aManWithoutVipIsSentToRecharge() throws Exception {
        TestUsers.signUp("13110000062", "小雨", 0);
        // No recharge rules are passed, so this man has neither VIP nor coins.
        user("13110000061", 1);
        MainActivity main = matchingTab();
        main.findViewById(R.id.btn_match_operation).performClick();
        assertEquals(RechargeActivity.class.getName(), matched(main).getComponent().getClassName());
    }

    @Test
    public void womenSeeTheirCallIncomeAndAreSentToFaceVerificationBeforeMatching() throws Exception {
        UserInfoBean man = TestUsers.signUp("13110000071", "阿杰", 1);
        // The man needs coins before the paid audio call can be charged.
        TestUsers.recharge(man, 1);
        UserInfoBean me = user("13110000072", 0);
        // The call is started and paid from the man's side through the API, so the woman's income
        // already exists when her tab loads; call_no is read from CALL_START's answer.
        String call = TestUsers.post(NetUrlUtils.CALL_START, man.getUser_token(), "other_uid", "" + me.getId(), "type", "audio");
        TestUsers.post(NetUrlUtils.AUDIO_PAY_FEE, man.getUser_token(), "call_no", JSONUtils.getNoteJson(call, "call_no"),
                "other_uid", "" + me.getId(), "duration", "90");

        MainActivity main = matchingTab();
        TextView income = main.findViewById(R.id.tv_match_nv_money);
        TestServers.idleUntil(() -> income.getText().length() > 0);
        // One 90-second audio call shows as "20" income and "1" order.
        assertEquals("20", income.getText().toString());
        TextView orders = main.findViewById(R.id.tv_match_nv_orders);
        assertEquals("1", orders.getText().toString());
        assertTrue(income.isShown() && income.getWidth() > 0 && orders.isShown() && orders.getWidth() > 0);
        main.findViewById(R.id.btn_match_money).performClick();
        Intent[] next = new Intent[1];
        // Polls because the click may start the next screen only after a server answer.
        TestServers.idleUntil(() -> (next[0] = shadowOf(main).getNextStartedActivity()) != null);
        assertEquals(PersonAttestationActivity.class.getName(), next[0].getComponent().getClassName());
    }
}
