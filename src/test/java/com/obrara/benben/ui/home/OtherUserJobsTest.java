/*
 * Drives the screens for another user's profile in Robolectric against the servers that
 * TestServers starts, and creates two new accounts before each test: her, who owns the profile,
 * and me, the logged-in viewer. Each test opens a screen, clicks through its views and popups with
 * the helpers, and waits on TestServers.idleUntil for network results to reach the views. It then
 * checks both the UI and the server's state by posting straight to the API with TestUsers. Popups
 * and started activities are read back through Robolectric shadows, in the order the clicks
 * produce them.
 */
package com.obrara.benben.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMCustomMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMVoiceMessageBody;
import com.obrara.benben.MainActivity;
import com.obrara.benben.MyApplication;
import com.obrara.benben.R;
import com.obrara.benben.TestServers;
import com.obrara.benben.TestUsers;
import com.obrara.benben.api.NetUrlUtils;
import com.obrara.benben.config.Constants;
import com.obrara.benben.config.SystemDir;
import com.obrara.benben.ui.bean.PictureBean;
import com.obrara.benben.ui.bean.UserInfoBean;
import com.obrara.benben.ui.home.picture.PictureActivity;
import com.obrara.benben.ui.home.reward.RewardActivity;
import com.obrara.benben.ui.home.reward2.Reward2Activity;
import com.obrara.benben.ui.message.ChatActivity;
import com.obrara.benben.ui.mine.activity.EnlargePhotoActivity;
import com.obrara.benben.ui.mine.activity.GiftActivity;
import com.obrara.benben.ui.mine.activity.MemberActivity;
import com.obrara.benben.ui.mine.activity.RechargeActivity;
import com.obrara.benben.utils.LoginCheckUtils;
import com.obrara.commoncore.utils.JSONUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/** Another user's profile and its popups, the album, the gift rankings and the gift cabinet. */
@RunWith(RobolectricTestRunner.class)
public class OtherUserJobsTest {
    /**
     * Bumped before each test, so each test's phone numbers differ from the previous test's and
     * sign-up does not hit an existing account.
     */
    private static int next = 0;
    private UserInfoBean me;
    private UserInfoBean her;

    /**
     * The order matters: TestServers.api() runs first so sign-up and login reach a running server,
     * and her account is created before me logs in, so the app's stored login belongs to me; the
     * cert preference is written last.
     */
    @Before
    public void accounts() throws Exception {
        TestServers.api();
        // Pads the counter to six digits, so the first test uses 13081000001 for her and
        // 13082000001 for me, eleven digits each.
        String n = String.format("%06d", ++next);
        her = TestUsers.signUp("13081" + n, "小美" + n, 2);
        me = TestUsers.logIn("13082" + n, "阿强" + n, 1);
        MyApplication.mPreferenceProvider.setCert(1);
    }

    /**
     * Opens her profile as the app does, with her id in the "userId" extra. It returns only once
     * the name view shows her nickname, which happens after the profile request has answered, so
     * callers can click views that depend on the loaded data.
     */
    private OtherUserInfoActivity profile() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OtherUserInfoActivity.class).putExtra("userId", her.getId());
        OtherUserInfoActivity activity = Robolectric.buildActivity(OtherUserInfoActivity.class, intent).setup().get();
        TextView name = activity.findViewById(R.id.tv_user_name);
        TestServers.idleUntil(() -> name.getText().toString().equals(her.getUser_nickname()));
        return activity;
    }

    /**
     * performClick runs the listener at once; the always-true condition makes idleUntil return
     * after its first check, giving it one pass before the caller inspects popups, toasts or
     * started intents.
     */
    private static void click(View view) throws Exception {
        view.performClick();
        TestServers.idleUntil(() -> true);
    }

    /**
     * Fetched again on each call, so after a click that opens a second popup (the more menu, then
     * its confirmation) it returns the newer one; callers must not keep it across clicks.
     */
    private static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /**
     * RecyclerView binds holders only for children that have been laid out, and these views get no
     * layout pass on their own. So after waiting for more than position items (two items for
     * position 1), the list is measured and laid out by hand at 1080×1920. Rows beyond that height
     * are not laid out and come back null.
     */
    private static RecyclerView.ViewHolder row(RecyclerView list, int position) throws Exception {
        TestServers.idleUntil(() -> list.getAdapter().getItemCount() > position);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position);
    }

    /**
     * Matches only the newest toast, and exactly; an earlier toast with the same text would
     * satisfy it at once.
     */
    private static void toast(String text) throws Exception {
        TestServers.idleUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static JsonArray rows(String url, String token, String... kv) throws Exception {
        JsonElement data = JsonParser.parseString(TestUsers.post(url, token, kv));
        // List endpoints answer either with a bare array or with an object that holds the array
        // under "data"; accepting both lets one helper serve the home list, the visitors and the
        // blacklist.
        return data.isJsonArray() ? data.getAsJsonArray() : data.getAsJsonObject().getAsJsonArray("data");
    }

    /**
     * A linear scan that compares the key as an int; every row must carry the key, since a missing
     * one makes get() return null and the getAsInt call fail.
     */
    private static boolean holds(JsonArray rows, String key, int id) {
        for (JsonElement row : rows) if (row.getAsJsonObject().get(key).getAsInt() == id) return true;
        return false;
    }

    /**
     * The balance in whole coins, read from the "money" field of MY_BALANCE; the tests below
     * compare it after each charge.
     */
    private static long coins(UserInfoBean user) throws Exception {
        return JsonParser.parseString(TestUsers.post(NetUrlUtils.MY_BALANCE, user.getUser_token())).getAsJsonObject().get("money").getAsLong();
    }

    /** Stores a file on the server as the OSS SDK does and returns its key. */
    private static String upload(String name, byte[] bytes) throws Exception {
        // The search for '/' starts at index 8 to step past the "//" of an http or https scheme,
        // so base keeps the scheme, host and port and drops any path in BASEURL.
        String base = NetUrlUtils.BASEURL.substring(0, NetUrlUtils.BASEURL.indexOf('/', 8));
        new OkHttpClient().newCall(new Request.Builder().url(base + "/benben/upload/" + name)
                .put(RequestBody.create(MediaType.parse("application/octet-stream"), bytes)).build()).execute().close();
        // The returned key, not a URL, is what the upload endpoints under test take as the image
        // or sound content.
        return "upload/" + name;
    }

    @Test
    public void tappingAUserOnTheHomeListOpensTheProfileAndRecordsTheVisit() throws Exception {
        // MainActivity is built from scratch, and its recommendation list is filled from the
        // server, hence the wait for a non-empty adapter.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = main.findViewById(R.id.rlv_recommend_for_man);
        TestServers.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        List<?> data = ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
        // Stays -1 unless her id is found; if several rows match, the last one wins.
        int position = -1;
        for (int i = 0; i < data.size(); i++) {
            if (((com.obrara.benben.ui.bean.HomeUserInfoBean) data.get(i)).getId() == her.getId()) position = i;
        }
        assertTrue(position >= 0);
        click(row(list, position).itemView);
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(OtherUserInfoActivity.class.getName(), started.getComponent().getClassName());

        OtherUserInfoActivity activity = Robolectric.buildActivity(OtherUserInfoActivity.class, started).setup().get();
        TextView name = activity.findViewById(R.id.tv_user_name);
        TestServers.idleUntil(() -> name.getText().toString().equals(her.getUser_nickname()));
        // A new account: not followed yet and with no gifts received.
        assertEquals("+关注", ((TextView) activity.findViewById(R.id.tv_follow)).getText().toString());
        assertEquals("礼物总数0", ((TextView) activity.findViewById(R.id.tv_liwu_count)).getText().toString());
        // The visit is checked on the server from her side: her visitors list must name me.
        assertTrue(holds(rows(NetUrlUtils.MY_VISITORS, her.getUser_token()), "visitor_uid", me.getId()));
    }

    @Test
    public void callingFromTheProfileNeedsVipThenOffersTheMinutesTheBalanceBuys() throws Exception {
        OtherUserInfoActivity activity = profile();
        click(activity.findViewById(R.id.tv_audio));
        click(popup().getContentView().findViewById(R.id.tv_call_audio));
        // Without membership the call is refused on the client with a toast, and the app routes to
        // the membership screen.
        toast("您还不是会员，请先充值会员");
        assertEquals(MemberActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // Recharges at tiers 3 and 1; the call intent's minutes and price below depend on what the
        // server grants for them.
        TestUsers.recharge(me, 3);
        TestUsers.recharge(me, 1);
        // Saving the refreshed server copy makes the stored login reflect the recharges before the
        // retry; user_id is set from id because the stored login keeps the two equal, as
        // AccountJobsTest asserts.
        UserInfoBean refreshed = JSONUtils.jsonString2Bean(TestUsers.post(NetUrlUtils.GET_USERINFO, me.getUser_token()), UserInfoBean.class);
        refreshed.setUser_id(refreshed.getId());
        LoginCheckUtils.saveUserInfo(refreshed);
        click(activity.findViewById(R.id.tv_audio));
        click(popup().getContentView().findViewById(R.id.tv_call_audio));
        // The call screen starts only after an asynchronous step, so the test peeks for the intent
        // before taking it.
        TestServers.idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals(AudioActivity.class.getName(), call.getComponent().getClassName());
        assertEquals("jiongyuan" + her.getId(), call.getStringExtra("userId"));
        // The minutes the balance buys at the listed price: 6 minutes at 10 each accounts for 60
        // coins.
        assertEquals(6, call.getIntExtra("minute", 0));
        assertEquals("10", call.getStringExtra("price"));
    }

    @Test
    public void followAndUnfollowFromTheProfile() throws Exception {
        OtherUserInfoActivity activity = profile();
        TextView follow = activity.findViewById(R.id.tv_follow);
        click(follow);
        // The first click only asks for confirmation; tv_sure in that popup sends the follow.
        click(popup().getContentView().findViewById(R.id.tv_sure));
        TestServers.idleUntil(() -> follow.getText().toString().equals("已关注"));
        assertEquals("关注成功", ShadowToast.getTextOfLatestToast());
        // The server's list queried with status 3 and limit 100 must now hold her, and after the
        // unfollow it must not.
        assertTrue(holds(rows(NetUrlUtils.HOME_LIST, me.getUser_token(), "status", "3", "limit", "100"), "id", her.getId()));

        click(follow);
        // Clicking while she is followed opens the unfollow confirmation instead, which is told
        // apart by its text.
        assertEquals("确认取消关注对方？", ((TextView) popup().getContentView().findViewById(R.id.tv_content)).getText().toString());
        click(popup().getContentView().findViewById(R.id.tv_sure));
        TestServers.idleUntil(() -> follow.getText().toString().equals("+关注"));
        assertFalse(holds(rows(NetUrlUtils.HOME_LIST, me.getUser_token(), "status", "3", "limit", "100"), "id", her.getId()));
    }

    @Test
    public void blockingTakesTheUserOffTheBlockersListsAndReportingIsRecorded() throws Exception {
        OtherUserInfoActivity activity = profile();
        // Checked before blocking, so her later absence proves the block removed her.
        assertTrue(holds(rows(NetUrlUtils.HOME_LIST, me.getUser_token(), "limit", "1000"), "id", her.getId()));
        click(activity.findViewById(R.id.iv_more));
        // First the more-menu popup, then the confirmation popup it opens; popup() is read again
        // for each.
        click(popup().getContentView().findViewById(R.id.tv_shielding));
        click(popup().getContentView().findViewById(R.id.tv_sure));
        toast("拉黑成功");
        assertFalse(holds(rows(NetUrlUtils.HOME_LIST, me.getUser_token(), "limit", "1000"), "id", her.getId()));
        assertTrue(holds(rows(NetUrlUtils.MY_BLACKLIST, me.getUser_token()), "black_uid", her.getId()));

        click(activity.findViewById(R.id.iv_more));
        click(popup().getContentView().findViewById(R.id.tv_complaint));
        RecyclerView types = popup().getContentView().findViewById(R.id.rlv_complaint_type);
        // Picking a complaint type in the second popup sends the report at once; the first type is
        // used.
        click(row(types, 0).itemView.findViewById(R.id.tv_title));
        toast("举报成功，我们会尽快处理");
    }

    @Test
    public void sayingHelloSendsTheDownloadedVoiceGreetingAndThenOpensTheChat() throws Exception {
        byte[] voice = "m4a-voice".getBytes();
        // Records a 4-second voice greeting for me from the uploaded bytes, so the hello popup has
        // a row to pick.
        TestUsers.post(NetUrlUtils.ADD_SOUND, me.getUser_token(), "content", upload(me.getId() + "hello.m4a", voice), "second", "4");
        OtherUserInfoActivity activity = profile();
        click(activity.findViewById(R.id.tv_say_hello));
        View content = popup().getContentView();
        // Picks row 0 of the popup's greeting list, then presses the send button.
        click(row(content.findViewById(R.id.rlv_hello_content), 0).itemView);
        click(content.findViewById(R.id.tv_hello));
        toast("打招呼成功");
        String peer = "jiongyuan" + her.getId();
        TestServers.idleUntil(() -> EMClient.getInstance().chatManager().getConversation(peer) != null
                && EMClient.getInstance().chatManager().getConversation(peer).getLastMessage() != null);
        EMMessage sent = EMClient.getInstance().chatManager().getConversation(peer).getLastMessage();
        String body = ((EMVoiceMessageBody) sent.getBody()).toString();
        // The text form of the voice body names a local file under SystemDir.DIR_VOICE and the
        // 4-second length, so the message carries a downloaded copy and not the server key.
        assertTrue(body, body.startsWith("voice:" + SystemDir.DIR_VOICE + "/") && body.endsWith("yqpd,4s"));
        // substring(6, length − 3) strips the 6-character "voice:" prefix and the 3-character
        // ",4s" suffix, leaving the path; the file's bytes must equal the uploaded "m4a-voice".
        File file = new File(body.substring(6, body.length() - 3));
        assertEquals(new String(voice), new String(java.nio.file.Files.readAllBytes(file.toPath())));

        // the profile's reload after the hello restyles the button once the server counts the greeting
        TextView sayHello = activity.findViewById(R.id.tv_say_hello);
        TestServers.idleUntil(() -> sayHello.getCurrentTextColor() != activity.getResources().getColor(R.color.white));
        // Once she has been greeted, the button opens the chat with her IM id instead of the
        // popup.
        click(sayHello);
        Intent chat = shadowOf(activity).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(peer, chat.getStringExtra("userId"));
    }

    @Test
    public void gettingThePhoneIsRefusedWithoutCoinsThenChargesTheGift() throws Exception {
        OtherUserInfoActivity activity = profile();
        click(activity.findViewById(R.id.tv_get_phone));
        View content = popup().getContentView();
        // Row 0 of the gift list is the gift that goes with the phone request.
        click(row(content.findViewById(R.id.rlv_gift), 0).itemView);
        click(content.findViewById(R.id.tv_submit));
        toast("金币余额不足，请充值");
        assertEquals(RechargeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // The asserts imply tier 1 gives 60 coins: taking the gift leaves the 50 checked below, so
        // the first gift costs 10.
        TestUsers.recharge(me, 1);
        click(activity.findViewById(R.id.tv_get_phone));
        content = popup().getContentView();
        click(row(content.findViewById(R.id.rlv_gift), 0).itemView);
        click(content.findViewById(R.id.tv_submit));
        toast("已送出礼物，等待对方同意");
        assertEquals(50, coins(me));
        EMMessage sent = EMClient.getInstance().chatManager().getConversation("jiongyuan" + her.getId()).getLastMessage();
        // The request reaches her as an IM custom message whose event is "getPhone".
        assertEquals("getPhone", ((EMCustomMessageBody) sent.getBody()).event());
    }

    @Test
    public void thePaidPhotoStaysLockedUntilBoughtAndOpensFullScreen() throws Exception {
        // Type 1 with a price is a paid photo, listed under essence; type 2 without a price goes
        // to the ordinary list.
        TestUsers.post(NetUrlUtils.UPLOAD_MY_PICTURE, her.getUser_token(), "image", upload(her.getId() + "paid.png", new byte[]{1}), "type", "1", "price", "30");
        // Several keys go into one upload, joined with commas; these two become ordinary rows 0
        // and 1.
        TestUsers.post(NetUrlUtils.UPLOAD_MY_PICTURE, her.getUser_token(), "image", upload(her.getId() + "free.png", new byte[]{2})
                + "," + upload(her.getId() + "free2.png", new byte[]{4}), "type", "2");
        OtherUserInfoActivity activity = profile();
        click(activity.findViewById(R.id.tv_look_all));
        Intent started = shadowOf(activity).getNextStartedActivity();
        PictureActivity pictures = Robolectric.buildActivity(PictureActivity.class, started).setup().get();
        RecyclerView essence = pictures.findViewById(R.id.rlv_essence);
        TestServers.idleUntil(() -> essence.getAdapter().getItemCount() == 1);
        PictureBean paid = (PictureBean) ((BaseQuickAdapter<?, ?>) essence.getAdapter()).getData().get(0);
        // An is_show of 0 means the photo is locked for me until bought.
        assertEquals(0, paid.getIs_show());

        TestUsers.recharge(me, 1);
        click(row(essence, 0).itemView);
        assertEquals("确认支付30金币查看对方的精华相册？", ((TextView) popup().getContentView().findViewById(R.id.tv_content)).getText().toString());
        click(popup().getContentView().findViewById(R.id.tv_sure));
        toast("购买成功");
        // 60 − 30 = 30 coins left after the purchase.
        assertEquals(30, coins(me));
        TestServers.idleUntil(() -> ((PictureBean) ((BaseQuickAdapter<?, ?>) essence.getAdapter()).getData().get(0)).getIs_show() == 1);
        click(row(essence, 0).itemView);
        Intent enlarge = shadowOf(pictures).getNextStartedActivity();
        assertEquals(EnlargePhotoActivity.class.getName(), enlarge.getComponent().getClassName());
        assertTrue(enlarge.getStringArrayListExtra(Constants.EXTRA_ENLARGE_PHOTO).get(0).endsWith(her.getId() + "paid.png"));
        // Builds the full-screen page from the intent to check that it starts with that list.
        Robolectric.buildActivity(EnlargePhotoActivity.class, enlarge).setup();

        click(pictures.findViewById(R.id.tv_ordinary));
        RecyclerView ordinary = pictures.findViewById(R.id.rlv_ordinary);
        // Tapping row 1 of the ordinary tab sends the whole list with the tapped index, so list[1]
        // is free2 and the index is 1.
        click(row(ordinary, 1).itemView);
        Intent free = shadowOf(pictures).getNextStartedActivity();
        assertTrue(free.getStringArrayListExtra(Constants.EXTRA_ENLARGE_PHOTO).get(1).endsWith(her.getId() + "free2.png"));
        assertEquals(1, free.getIntExtra(Constants.EXTRA_ENLARGE_INDEX, -1));
    }

    @Test
    public void buyingAPhotoWithTooSmallABalanceIsRefused() throws Exception {
        TestUsers.post(NetUrlUtils.UPLOAD_MY_PICTURE, her.getUser_token(), "image", upload(her.getId() + "dear.png", new byte[]{3}), "type", "1", "price", "90");
        TestUsers.post(NetUrlUtils.UPLOAD_MY_PICTURE, her.getUser_token(), "image", upload(her.getId() + "open.png", new byte[]{5}), "type", "2");
        TestUsers.recharge(me, 1);
        OtherUserInfoActivity activity = profile();
        RecyclerView album = activity.findViewById(R.id.rlv_pic);
        // Row 0 of the profile album is the 90-coin photo; tv_sure in its confirmation popup tries
        // the purchase.
        click(row(album, 0).itemView);
        click(popup().getContentView().findViewById(R.id.tv_sure));
        toast("金币余额不足，请充值");
        // Refused on the balance, 60 coins against 90 needed: nothing is charged and the photo
        // stays locked.
        assertEquals(60, coins(me));
        assertEquals(0, ((PictureBean) ((BaseQuickAdapter<?, ?>) album.getAdapter()).getData().get(0)).getIs_show());

        click(row(album, 1).itemView);
        Intent open = shadowOf(activity).getNextStartedActivity();
        // The locked photo is left out of the full-screen list, so the open photo is its only
        // entry, at index 0.
        assertEquals(1, open.getStringArrayListExtra(Constants.EXTRA_ENLARGE_PHOTO).size());
        assertEquals(0, open.getIntExtra(Constants.EXTRA_ENLARGE_INDEX, -1));
    }

    @Test
    public void rankingsAndTheGiftCabinetCountTheGiftsSent() throws Exception {
        TestUsers.recharge(me, 2);
        // Three gifts to her, two of id 2 and one of id 1: her total becomes 3, and the cabinet
        // shows 2 for the gift sent twice.
        TestUsers.post(NetUrlUtils.SEND_GIFT, me.getUser_token(), "to_user_id", "" + her.getId(), "gift_id", "2");
        TestUsers.post(NetUrlUtils.SEND_GIFT, me.getUser_token(), "to_user_id", "" + her.getId(), "gift_id", "2");
        TestUsers.post(NetUrlUtils.SEND_GIFT, me.getUser_token(), "to_user_id", "" + her.getId(), "gift_id", "1");
        OtherUserInfoActivity activity = profile();
        TextView count = activity.findViewById(R.id.tv_liwu_count);
        // The count renders as "礼物总数" followed by the number, so it changes from 0 to 3.
        TestServers.idleUntil(() -> count.getText().toString().equals("礼物总数3"));

        click(activity.findViewById(R.id.llyt_reward));
        RewardActivity reward = Robolectric.buildActivity(RewardActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        RecyclerView day = reward.findViewById(R.id.rlv_day);
        View top = row(day, 0).itemView;
        assertEquals(me.getUser_nickname(), ((TextView) top.findViewById(R.id.tv_name)).getText().toString());
        // The three gifts add up to 110 diamonds, and both the day list and the month list show
        // that sum.
        assertEquals("110钻石", ((TextView) top.findViewById(R.id.tv_diamonds)).getText().toString());
        click(reward.findViewById(R.id.tv_month));
        boolean monthShown = false;
        // The month tab shows a fragment, found among the fragment manager's pages; its list uses
        // the same row id, and monthShown proves that one was found.
        for (Fragment page : reward.getSupportFragmentManager().getFragments()) {
            if (page instanceof com.obrara.benben.ui.home.reward.MonthFragment) {
                View month = row(page.getView().findViewById(R.id.rlv_day), 0).itemView;
                assertEquals("110钻石", ((TextView) month.findViewById(R.id.tv_diamonds)).getText().toString());
                monthShown = true;
            }
        }
        assertTrue(monthShown);

        click(count);
        GiftActivity cabinet = Robolectric.buildActivity(GiftActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        RecyclerView gifts = cabinet.findViewById(R.id.rcv_view);
        // Four to a row on the screen: each gift's name, price and count show.
        TestServers.idleUntil(() -> gifts.getChildCount() > 0);
        for (int id : new int[]{R.id.tv_gift_name, R.id.tv_gold, R.id.tv_gift_number}) {
            View part = gifts.getChildAt(0).findViewById(id);
            assertTrue(part.isShown() && part.getWidth() > 0 && part.getHeight() > 0);
        }
        // Row 0 of the cabinet is the gift sent twice, hence the count "2".
        View chocolate = row(gifts, 0).itemView;
        assertEquals("巧克力", ((TextView) chocolate.findViewById(R.id.tv_gift_name)).getText().toString());
        assertEquals("2", ((TextView) chocolate.findViewById(R.id.tv_gift_number)).getText().toString());

        // The home screen's ranking entry opens the rankings for all users; the wait ends once my
        // nickname is among the top three or in the list below them.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestServers.idleUntil(() -> true);
        click(main.findViewById(R.id.llyt_reward));
        Reward2Activity all = Robolectric.buildActivity(Reward2Activity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        RecyclerView rest = all.findViewById(R.id.rlv_reward);
        TestServers.idleUntil(() -> {
            for (int id : new int[]{R.id.tv_name1, R.id.tv_name2, R.id.tv_name3}) {
                if (((TextView) all.findViewById(id)).getText().toString().equals(me.getUser_nickname())) return true;
            }
            for (Object bean : ((BaseQuickAdapter<?, ?>) rest.getAdapter()).getData()) {
                if (((com.obrara.benben.ui.bean.RewardBean) bean).getUser_nickname().equals(me.getUser_nickname())) return true;
            }
            return false;
        });
    }
}
