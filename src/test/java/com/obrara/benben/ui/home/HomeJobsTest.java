/*
 * Exercises the home tab of MainActivity against the API server replacement. Each test creates
 * users through TestUsers, builds a home screen with main, polls until its lists hold the server's
 * data, then taps tabs, rows, banner items and popups and checks the intents, toasts and balances
 * that follow. ids reads a tab list's adapter data. row and bannerItem lay a list out at a fixed
 * size so that a chosen item has a view to tap. MAINS is shared by all tests, and stopListening
 * empties it after each one.
 */
package com.obrara.benben.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hyphenate.chat.EMClient;
import com.obrara.benben.MainActivity;
import com.obrara.benben.MyApplication;
import com.obrara.benben.R;
import com.obrara.benben.TestServers;
import com.obrara.benben.TestUsers;
import com.obrara.benben.api.NetUrlUtils;
import com.obrara.benben.ui.bean.HomeUserInfoBean;
import com.obrara.benben.ui.bean.SignBean;
import com.obrara.benben.ui.bean.UserInfoBean;
import com.obrara.benben.ui.message.ChatActivity;
import com.obrara.benben.ui.mine.activity.IdentityAttestationActivity;
import com.obrara.benben.ui.mine.activity.MemberActivity;
import com.obrara.benben.ui.mine.activity.MyVisitActivity;
import com.obrara.benben.ui.mine.activity.RechargeActivity;
import com.obrara.commoncore.utils.JSONUtils;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The home tab's jobs through MainActivity against the API server replacement. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {

    /** The IM stand-in outlives a test: the home screens made here stop listening to it when the test ends. */
    private static final List<MainActivity> MAINS = new ArrayList<>();

    /**
     * A fresh API server replacement before each test.
     */
    @Before
    public void servers() throws Exception {
        TestServers.api();
    }

    @After
    public void stopListening() {
        // Removes each home screen built in this test from the chat manager's message listeners.
        // MAINS is static, so it is then cleared to keep the next test from touching these
        // screens.
        for (MainActivity main : MAINS) EMClient.getInstance().chatManager().removeMessageListener(main);
        MAINS.clear();
    }

    /**
     * Signs up a user and posts a location, sending the coordinates as decimal text; for example,
     * -70.05 is sent as "-70.05".
     */
    private static UserInfoBean other(String mobile, String nickname, int sex, double lat, double lng) throws Exception {
        UserInfoBean u = TestUsers.signUp(mobile, nickname, sex);
        TestUsers.post(NetUrlUtils.UPDATE_MY_LOCATION, u.getUser_token(), "lat", "" + lat, "lng", "" + lng);
        return u;
    }

    private static MainActivity main() {
        // Built with no intent and recorded in MAINS. The idle runs posted work, but server
        // replies can come later, which is why the tests poll with idleUntil.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        MAINS.add(activity);
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @SuppressWarnings("unchecked")
    private static List<Integer> ids(MainActivity activity, int listId) {
        RecyclerView rv = activity.findViewById(listId);
        List<Integer> ids = new ArrayList<>();
        // Returns an empty list while the view is missing or has no adapter yet, so polling
        // conditions can call it before data loads.
        if (rv == null || rv.getAdapter() == null) return ids;
        // The adapter is cast unchecked. Items that are not HomeUserInfoBean would throw
        // ClassCastException in this loop.
        for (HomeUserInfoBean b : ((BaseQuickAdapter<HomeUserInfoBean, ?>) rv.getAdapter()).getData()) ids.add(b.getId());
        return ids;
    }

    /** The row of the user in a list, laid out. */
    private static View row(MainActivity activity, int listId, int userId) {
        RecyclerView rv = activity.findViewById(listId);
        // indexOf gives -1 for a user not in the list, which leaves no row to return, so callers
        // first wait until the id is present.
        int pos = ids(activity, listId).indexOf(userId);
        rv.scrollToPosition(pos);
        // Measuring and laying out at a fixed 720 × 4000 px after the scroll binds the row at pos,
        // so that findViewHolderForAdapterPosition can return its holder.
        rv.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 720, 4000);
        return rv.findViewHolderForAdapterPosition(pos).itemView;
    }

    /** Certifies the logged-in user on the server; the home tab learns it when the tycoon tab refreshes her profile. */
    private static void certify(MainActivity activity, UserInfoBean me) throws Exception {
        TestUsers.post(NetUrlUtils.SUB_CERTIFICATION_INFORMATION, me.getUser_token(), "name", "王小芳", "idcard_no", "11010119900101123X");
        // The tycoon tab tap is the step that refreshes the profile.
        activity.findViewById(R.id.llyt_tycoon).performClick();
        // Waits for the stored cert flag that the app's gates read later.
        TestServers.idleUntil(() -> MyApplication.mPreferenceProvider.isCert());
    }

    private static void click(View view) {
        view.performClick();
        // The idle runs what the click posted, but not work that waits on a server reply.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String followText(MainActivity activity, int listId, int userId) {
        return ((TextView) row(activity, listId, userId).findViewById(R.id.tv_follow)).getText().toString();
    }

    /** The next activity started, past the system's permission requests. */
    private static Intent started(MainActivity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        while (intent != null && intent.getComponent() == null) intent = shadowOf(activity).getNextStartedActivity();
        return intent;
    }

    private static View bannerItem(RecyclerView banner, int position) {
        banner.scrollToPosition(position);
        // The same fixed layout as row, at 100 px high for the banner strip.
        banner.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        banner.layout(0, 0, 720, 100);
        return banner.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String coins(UserInfoBean me) throws Exception {
        // Reads money from the profile endpoint, unlike CallJobsTest, which reads user_money from
        // the balance endpoint.
        return JSONUtils.getNoteJson(TestUsers.post(NetUrlUtils.GET_USERINFO, me.getUser_token()), "money");
    }

    @Test
    public void womanBrowsesRecommendedMenThenNearestFirst() throws Exception {
        UserInfoBean me = TestUsers.logIn("13070000001", "小芳", 0);
        // Everyone shares latitude -40.0 and differs only in longitude. The offsets from her are
        // 0.001°, 0.01° and 0.05°, which sets the expected order.
        TestUsers.post(NetUrlUtils.UPDATE_MY_LOCATION, me.getUser_token(), "lat", "-40.0", "lng", "-70.0");
        UserInfoBean far = other("13070000002", "远哥", 1, -40.0, -70.05);
        UserInfoBean near = other("13070000003", "近哥", 1, -40.0, -70.01);
        UserInfoBean woman = other("13070000004", "小丽", 0, -40.0, -70.001);

        MainActivity activity = main();
        // Polls until near is listed; the next lines then read the whole list.
        TestServers.idleUntil(() -> ids(activity, R.id.rlv_recommend).contains(near.getId()));
        List<Integer> recommended = ids(activity, R.id.rlv_recommend);
        assertTrue(recommended.contains(far.getId()));
        // Recommendations to a woman leave out other women.
        assertFalse(recommended.contains(woman.getId()));

        activity.findViewById(R.id.llyt_near).performClick();
        TestServers.idleUntil(() -> ids(activity, R.id.rlv_near).size() >= 3);
        // The chosen tab's text and the others' stand out from the header behind them.
        int header = ((ColorDrawable) ((View) activity.findViewById(R.id.llyt_near).getParent()).getBackground()).getColor();
        for (int id : new int[]{R.id.tv_recommend, R.id.tv_near, R.id.tv_follow, R.id.tv_tycoon}) {
            TextView tab = activity.findViewById(id);
            assertTrue(tab.isShown() && tab.getWidth() > 0 && Color.luminance(tab.getCurrentTextColor()) - Color.luminance(header) > 0.4);
        }
        // Nearest first: the woman at 0.001°, then near at 0.01°, then far at 0.05°.
        assertEquals(List.of(woman.getId(), near.getId(), far.getId()), ids(activity, R.id.rlv_near).subList(0, 3));
        // 0.01° of longitude at latitude 40° is 111.32 × cos 40° × 0.01 ≈ 0.85 km, shown to one
        // decimal as 0.9km.
        assertEquals("距您0.9km", ((TextView) row(activity, R.id.rlv_near, near.getId()).findViewById(R.id.tv_distance)).getText().toString());
    }

    @Test
    public void manSeesWomenAndTheRichestFirstAndTheVipGateLeadsToMember() throws Exception {
        // The viewer logs in with sex 1.
        TestUsers.logIn("13070000011", "阿强", 1);
        UserInfoBean woman = TestUsers.signUp("13070000012", "小美", 0);
        UserInfoBean man = TestUsers.signUp("13070000013", "阿伟", 1);
        UserInfoBean rich = TestUsers.signUp("13070000014", "富哥", 1);
        for (UserInfoBean spender : new UserInfoBean[]{man, rich}) {
            // Both spenders buy rule 2 before sending gifts.
            TestUsers.recharge(spender, 2);
        }
        // man sends gift 1 and rich sends gift 2. The tycoon list must then put rich ahead of man.
        TestUsers.post(NetUrlUtils.SEND_GIFT, man.getUser_token(), "to_user_id", "" + woman.getId(), "gift_id", "1");
        TestUsers.post(NetUrlUtils.SEND_GIFT, rich.getUser_token(), "to_user_id", "" + woman.getId(), "gift_id", "2");

        MainActivity activity = main();
        TestServers.idleUntil(() -> ids(activity, R.id.rlv_recommend_for_man).contains(woman.getId()));
        // A man's recommendation list holds women and leaves out other men.
        assertFalse(ids(activity, R.id.rlv_recommend_for_man).contains(man.getId()));

        activity.findViewById(R.id.llyt_tycoon).performClick();
        TestServers.idleUntil(() -> ids(activity, R.id.rlv_tycoon).contains(man.getId()));
        List<Integer> tycoons = ids(activity, R.id.rlv_tycoon);
        assertTrue(tycoons.indexOf(rich.getId()) < tycoons.indexOf(man.getId()));
        // The woman only received gifts, so she is not in the tycoon list.
        assertFalse(tycoons.contains(woman.getId()));

        activity.findViewById(R.id.llyt_recommend).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // On this list the row's tv_follow opens a call menu rather than following.
        click(row(activity, R.id.rlv_recommend_for_man, woman.getId()).findViewById(R.id.tv_follow));
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        click(menu.getContentView().findViewById(R.id.tv_call_audio));
        // The viewer bought nothing. The audio pick shows the member toast and starts
        // MemberActivity.
        assertEquals("您还不是会员，请先充值会员", ShadowToast.getTextOfLatestToast());
        assertEquals(MemberActivity.class.getName(), started(activity).getComponent().getClassName());
    }

    @Test
    public void followFromTheListOnceThenMessageAndUnfollowFromTheProfile() throws Exception {
        UserInfoBean me = TestUsers.logIn("13070000021", "小红", 0);
        UserInfoBean him = TestUsers.signUp("13070000022", "阿杰", 1);
        // A filled-in profile, as the profile page reads it.
        TestUsers.post(NetUrlUtils.EDIT_MY_DATA, him.getUser_token(), "job", "工程师", "address", "北京", "autograph", "你好",
                "sport", "跑步", "music", "民谣", "food", "火锅", "movie", "喜剧", "travel", "大理", "tags", "阳光", "like_tags", "温柔");

        MainActivity activity = main();
        TestServers.idleUntil(() -> ids(activity, R.id.rlv_recommend).contains(him.getId()));
        // Not yet followed.
        assertEquals("+关注", followText(activity, R.id.rlv_recommend, him.getId()));
        click(row(activity, R.id.rlv_recommend, him.getId()).findViewById(R.id.tv_follow));
        // Polls for both the success toast and the relabelled button.
        TestServers.idleUntil(() -> "关注成功".equals(ShadowToast.getTextOfLatestToast())
                && "发消息".equals(followText(activity, R.id.rlv_recommend, him.getId())));

        // Followed: the same button now opens the chat, and the server refuses a second follow.
        click(row(activity, R.id.rlv_recommend, him.getId()).findViewById(R.id.tv_follow));
        Intent chat = started(activity);
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("jiongyuan" + him.getId(), chat.getStringExtra("userId"));
        // TestUsers.post reports a server refusal as an AssertionError carrying the server's
        // message. A second follow that succeeded would throw IllegalStateException instead, which
        // is not caught, so the test fails.
        try {
            TestUsers.post(NetUrlUtils.FOLLOW_OTHER, me.getUser_token(), "to_user_id", "" + him.getId());
            throw new IllegalStateException("followed twice");
        } catch (AssertionError refused) {
            assertEquals("已关注", refused.getMessage());
        }

        // Certifies the viewer before the follow tab and the profile are opened.
        certify(activity, me);
        activity.findViewById(R.id.llyt_follow).performClick();
        TestServers.idleUntil(() -> ids(activity, R.id.rlv_follow).contains(him.getId()));
        // The only followed user is him.
        assertEquals(1, ids(activity, R.id.rlv_follow).size());
        // Tapping the row starts his profile, with the id as an int extra.
        click(row(activity, R.id.rlv_follow, him.getId()));
        Intent profile = started(activity);
        assertEquals(him.getId(), profile.getIntExtra("userId", 0));

        OtherUserInfoActivity page = Robolectric.buildActivity(OtherUserInfoActivity.class, profile).setup().get();
        TestServers.idleUntil(() -> !((TextView) page.findViewById(R.id.tv_follow)).getText().toString().isEmpty());
        // The followed button asks for confirmation in a popup, and tv_sure confirms it.
        click(page.findViewById(R.id.tv_follow));
        click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_sure));
        TestServers.idleUntil(() -> "取消关注成功".equals(ShadowToast.getTextOfLatestToast()));
        // The follow tab reloads: its only row is gone and the empty view stands in the list's place.
        TestServers.idleUntil(() -> activity.findViewById(R.id.srl_follow).getVisibility() == View.GONE);
    }

    @Test
    public void bannerLeadsToRechargeVisitorsAndThroughTheCertificationGateToTheProfile() throws Exception {
        UserInfoBean me = TestUsers.logIn("13070000031", "小兰", 0);
        UserInfoBean fan = TestUsers.signUp("13070000032", "阿东", 1);
        // The fan follows her, views her profile and recharges, which gives the banner its events.
        TestUsers.post(NetUrlUtils.FOLLOW_OTHER, fan.getUser_token(), "to_user_id", "" + me.getId());
        TestUsers.post(NetUrlUtils.GET_USERINFO, fan.getUser_token(), "user_id", "" + me.getId());
        TestUsers.recharge(fan, 1);

        MainActivity activity = main();
        RecyclerView banner = activity.findViewById(R.id.rlv_home_top);
        TestServers.idleUntil(() -> banner.getAdapter() != null && banner.getAdapter().getItemCount() > 0);
        // The strip is as tall as a line of its text and the avatar beside it.
        TestServers.idleUntil(() -> banner.getChildCount() > 0);
        TextView line = banner.getChildAt(0).findViewById(R.id.tv_poll_content);
        View avatar = banner.getChildAt(0).findViewById(R.id.iv_poll_avatar);
        assertTrue(line.isShown() && line.getWidth() > 0 && line.getHeight() >= line.getLineHeight());
        // The laid-out avatar is exactly the height its layout params ask for.
        assertEquals(avatar.getLayoutParams().height, avatar.getHeight());
        // Item 2 is the follow event, naming the fan and then her.
        assertEquals("阿东关注了小兰", ((TextView) bannerItem(banner, 2).findViewById(R.id.tv_poll_content)).getText().toString());
        // Items 0 and 1 start the recharge and visitor screens.
        click(bannerItem(banner, 0));
        assertEquals(RechargeActivity.class.getName(), started(activity).getComponent().getClassName());
        click(bannerItem(banner, 1));
        assertEquals(MyVisitActivity.class.getName(), started(activity).getComponent().getClassName());

        click(bannerItem(banner, 2));
        // While she is uncertified, the follow item starts nothing and shows a gate popup instead.
        assertNull(started(activity));
        PopupWindow gate = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(gate.isShowing());
        TextView ask = gate.getContentView().findViewById(R.id.tv_content);
        assertTrue(ask.isShown() && ask.getWidth() > 0 && ask.getText().toString().contains("实名认证"));
        // Submitting the gate leads to certification.
        click(gate.getContentView().findViewById(R.id.tv_submit));
        assertEquals(IdentityAttestationActivity.class.getName(), started(activity).getComponent().getClassName());

        certify(activity, me);
        // Once certified, the same item opens the fan's profile.
        click(bannerItem(banner, 2));
        Intent profile = started(activity);
        assertEquals(OtherUserInfoActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(fan.getId(), profile.getIntExtra("userId", 0));
    }

    @Test
    public void signInFromTheHomeIconIsCreditedWithTheListedRewardOnceADay() throws Exception {
        UserInfoBean me = TestUsers.logIn("13070000041", "小雪", 0);
        MainActivity activity = main();
        // The home sign icon starts SignActivity.
        click(activity.findViewById(R.id.iv_sign));
        Intent intent = started(activity);
        assertEquals(SignActivity.class.getName(), intent.getComponent().getClassName());

        SignActivity sign = Robolectric.buildActivity(SignActivity.class, intent).setup().get();
        TextView button = sign.findViewById(R.id.tv_sign);
        // The button's label shows that today can still be signed.
        TestServers.idleUntil(() -> "立即签到".contentEquals(button.getText()));
        RecyclerView days = sign.findViewById(R.id.rlv_sign);
        @SuppressWarnings("unchecked")
        int reward = ((BaseQuickAdapter<SignBean.Sign, ?>) days.getAdapter()).getData().get(0).getScore();
        // A new user starts with 0 coins.
        assertEquals("0", coins(me));
        // Seven days to a row: each day's number, state and reward show, on one line each.
        for (int id : new int[]{R.id.tv_day, R.id.iv_signed, R.id.tv_gold}) {
            // Child 6 is the seventh day, the last one in the first row of seven.
            View part = days.getChildAt(6).findViewById(id);
            assertTrue(part.isShown() && part.getWidth() > 0 && part.getHeight() > 0);
            // Parts that are not text pass; text parts must fit on one line.
            assertTrue(!(part instanceof TextView) || ((TextView) part).getLineCount() == 1);
        }

        click(button);
        TestServers.idleUntil(() -> "已签到".contentEquals(button.getText()));
        // The balance rises by exactly the first day's reward.
        assertEquals("" + reward, coins(me));
        assertEquals(1, ((BaseQuickAdapter<SignBean.Sign, ?>) days.getAdapter()).getData().get(0).getIs_sign());
        // One signed day is counted.
        assertEquals("1", ((TextView) sign.findViewById(R.id.tv_ge)).getText().toString());
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertEquals("恭喜获得" + reward + "金币", ((TextView) popup.getContentView().findViewById(R.id.tv_content)).getText().toString());

        // A second tap the same day signs nothing, and the server refuses a second sign-in.
        click(button);
        // Waits 300 ms of real time and then idles, so any reply to the second tap is handled
        // before the balance is checked again.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("" + reward, coins(me));
        try {
            TestUsers.post(NetUrlUtils.MY_SIGN, me.getUser_token());
            throw new IllegalStateException("signed twice");
        } catch (AssertionError refused) {
            assertEquals("今天已经签到过了", refused.getMessage());
        }
        // A reopened screen reads the signed state back from the server.
        SignActivity again = Robolectric.buildActivity(SignActivity.class, intent).setup().get();
        TestServers.idleUntil(() -> "已签到".contentEquals(((TextView) again.findViewById(R.id.tv_sign)).getText()));
    }

    @Test
    public void theFollowTabPagesOnLoadMoreAndStartsOverOnRefresh() throws Exception {
        UserInfoBean me = TestUsers.logIn("13070000051", "阿龙", 1);
        List<Integer> followed = new ArrayList<>();
        // Follows 11 women with the mobiles 13070000110 to 13070000120.
        for (int i = 0; i < 11; i++) {
            UserInfoBean u = TestUsers.signUp("130700001" + (10 + i), "小" + i, 0);
            TestUsers.post(NetUrlUtils.FOLLOW_OTHER, me.getUser_token(), "to_user_id", "" + u.getId());
            followed.add(u.getId());
        }
        MainActivity activity = main();
        activity.findViewById(R.id.llyt_follow).performClick();
        // The first page holds 10, so the eleventh needs a second page.
        TestServers.idleUntil(() -> ids(activity, R.id.rlv_follow).size() == 10);

        SmartRefreshLayout srl = activity.findViewById(R.id.srl_follow);
        srl.autoLoadMore();
        // Polls frame by frame while loading more, until the page with the 11th user arrives.
        TestServers.idleFramesUntil(() -> ids(activity, R.id.rlv_follow).size() == 11);
        assertTrue(ids(activity, R.id.rlv_follow).containsAll(followed));

        // Waits for the layout to settle, because the assertion needs autoRefresh to accept the
        // refresh.
        TestServers.idleFramesUntil(() -> srl.getState() == RefreshState.None);
        assertTrue(srl.autoRefresh());
        // Refreshing starts over at the first page of 10.
        TestServers.idleFramesUntil(() -> ids(activity, R.id.rlv_follow).size() == 10);
    }

    @Test
    public void callingAnUncertifiedWomanFromTheListKeepsTheCallersCertification() throws Exception {
        UserInfoBean woman = TestUsers.signUp("13070000062", "小雪", 0);
        // The caller holds VIP and 60 coins.
        CallJobsTest.man("13070000061", 3, 1);
        // certified, as MineFragment stores it
        MyApplication.mPreferenceProvider.setCert(1);
        MainActivity activity = main();
        TestServers.idleUntil(() -> ids(activity, R.id.rlv_recommend_for_man).contains(woman.getId()));
        click(row(activity, R.id.rlv_recommend_for_man, woman.getId()).findViewById(R.id.tv_follow));
        // Picks an audio call from the row's menu.
        click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_call_audio));
        Intent[] call = new Intent[1];
        // Polls until a real call screen starts, skipping the permission requests.
        TestServers.idleUntil(() -> (call[0] = started(activity)) != null);
        assertEquals(AudioActivity.class.getName(), call[0].getComponent().getClassName());
        // Calling a woman who is not certified leaves the caller's stored cert flag set.
        assertTrue(MyApplication.mPreferenceProvider.isCert());
    }
}
