/*
 * Exercises the message tab and the screens it opens, building MainActivity under Robolectric
 * against the test servers. Peers' chat messages are delivered through ImPeer.send under the IM
 * name that im() builds. Server-side events such as phone requests, comments and certification are
 * posted with TestUsers. Clicks only record the intents they start, so each test builds the next
 * activity itself from getNextStartedActivity(). Conversation rows are read only after a forced
 * measure and layout, since RecyclerView binds holders only then. The unread badge is read by
 * reflection on MainActivity's qBadgeView.
 */
package com.obrara.benben.ui.message;

import static com.obrara.benben.TestServers.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonParser;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMCustomMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.chat.ImPeer;
import com.obrara.benben.MainActivity;
import com.obrara.benben.MyApplication;
import com.obrara.benben.R;
import com.obrara.benben.TestServers;
import com.obrara.benben.TestUsers;
import com.obrara.benben.api.NetUrlUtils;
import com.obrara.benben.ui.bean.UserInfoBean;
import com.obrara.benben.ui.home.OtherUserInfoActivity;
import com.obrara.commoncore.utils.JSONUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;

/** The message tab: conversations and the badge, chat, comment and system messages. */
@RunWith(RobolectricTestRunner.class)
public class MessageJobsTest {

    @Before
    public void servers() throws Exception {
        TestServers.api();
    }

    @Test
    public void conversationsShowPeersLastMessagesUnreadCountsAndTheBadgeAndCanBeDeleted() throws Exception {
        // The acting user is logged in and certified before MainActivity is built, so the tab
        // loads as that user.
        logInCertified("13100000001");
        UserInfoBean a = TestUsers.signUp("13100000002", "阿强", 1);
        UserInfoBean b = TestUsers.signUp("13100000003", "阿伟", 1);
        MainActivity main = messageTab();

        peerSays(a, "你好");
        peerSays(a, "在吗");
        // The short pause gives b's message a later timestamp than a's, which puts b's
        // conversation first in the list.
        Thread.sleep(5);
        peerSays(b, "晚上好");
        RecyclerView list = main.findViewById(R.id.rl_message);
        // The peers' names come with their GET_USERINFO answers, after the rows
        TestServers.idleUntil(() -> {
            // Measuring and laying out inside the poll makes the list bind view holders for rows
            // that arrived since the last pass; 1080×1920 fits both rows.
            list.measure(0, 0);
            list.layout(0, 0, 1080, 1920);
            return list.getAdapter().getItemCount() == 2 && !text(row(list, 0), R.id.tv_message_name).isEmpty()
                    && !text(row(list, 1), R.id.tv_message_name).isEmpty();
        });

        View newest = row(list, 0);
        assertEquals("阿伟", text(newest, R.id.tv_message_name));
        assertEquals("晚上好", text(newest, R.id.tv_message_content));
        // Unread counts are per conversation: 1 for b and 2 for a, summing to the badge's 3.
        assertEquals("1", text(newest, R.id.tv_chat_message_num));
        View older = row(list, 1);
        assertEquals("阿强", text(older, R.id.tv_message_name));
        assertEquals("在吗", text(older, R.id.tv_message_content));
        assertEquals("2", text(older, R.id.tv_chat_message_num));
        assertEquals(3, badge(main));

        older.findViewById(R.id.btn_delete).performClick();
        // The delete asks for confirmation; its "确定" button is clicked by label.
        clickButton(ShadowDialog.getLatestDialog(), "确定");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, list.getAdapter().getItemCount());
        // Deleting removes the conversation from the IM client too, so the badge drops to b's
        // single unread message.
        assertNull(EMClient.getInstance().chatManager().getConversation(im(a)));
        assertEquals(1, badge(main));
    }

    @Test
    public void readingAConversationClearsItsUnreadCount() throws Exception {
        logInCertified("13100000011");
        UserInfoBean a = TestUsers.signUp("13100000012", "小林", 1);
        UserInfoBean b = TestUsers.signUp("13100000013", "小周", 1);
        // The controller is kept so the test can pause and resume MainActivity around the chat, as
        // when another screen covers it.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = openMessageTab(controller.get());
        peerSays(a, "一");
        peerSays(a, "二");
        RecyclerView list = main.findViewById(R.id.rl_message);
        TestServers.idleUntil(() -> list.getAdapter().getItemCount() == 1);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        assertEquals(2, badge(main));

        row(list, 0).findViewById(R.id.rllt_main).performClick();
        Intent chat = shadowOf(main).getNextStartedActivity();
        assertEquals(im(a), chat.getStringExtra("userId"));
        // MainActivity is paused while ChatActivity opens, and opening the chat marks a's messages
        // read; the resume then refreshes the badge to 0.
        controller.pause();
        Robolectric.buildActivity(ChatActivity.class, chat).setup();
        shadowOf(Looper.getMainLooper()).idle();
        controller.resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, badge(main));

        peerSays(b, "三");
        TestServers.idleUntil(() -> list.getAdapter().getItemCount() == 2);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        assertEquals(1, badge(main));
        // a's conversation, now read and below b's newer one, hides its count as INVISIBLE rather
        // than showing 0.
        assertEquals(View.INVISIBLE, row(list, 1).findViewById(R.id.tv_chat_message_num).getVisibility());
    }

    @Test
    public void aClosedHomeScreenNoLongerHearsMessages() throws Exception {
        logInCertified("13100000051");
        UserInfoBean a = TestUsers.signUp("13100000052", "阿东", 1);
        // The activity is destroyed at once and earlier broadcasts are cleared, so only broadcasts
        // sent after destruction are checked.
        Robolectric.buildActivity(MainActivity.class).setup().destroy();
        shadowOf(RuntimeEnvironment.getApplication()).clearBroadcastIntents();
        peerSays(a, "你好");
        shadowOf(Looper.getMainLooper()).idle();
        for (Intent sent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            assertNotEquals("com.benben.refreshMessage", sent.getAction());
        }
    }

    @Test
    public void chatSendsTextsAndAnswersContactRequests() throws Exception {
        UserInfoBean me = logInCertified("13100000021");
        UserInfoBean a = TestUsers.signUp("13100000022", "大海", 1);
        UserInfoBean b = TestUsers.signUp("13100000023", "大山", 1);
        // a asks first and b second; the pause inside askPhone orders their timestamps.
        askPhone(a, me);
        askPhone(b, me);
        MainActivity main = messageTab();
        RecyclerView list = main.findViewById(R.id.rl_message);
        TestServers.idleUntil(() -> list.getAdapter().getItemCount() == 2);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);

        // b asked last: its row is first
        ChatActivity chatB = openChat(main, row(list, 0));
        // Refusing sends "已拒绝" back to b as the conversation's last text and shows the same toast.
        answer(chatB, AlertDialog.BUTTON_NEGATIVE);
        TestServers.idleUntil(() -> "已拒绝".equals(lastText(b)));
        assertEquals("已拒绝", ShadowToast.getTextOfLatestToast());
        chatB.finish();

        ChatActivity chatA = openChat(main, row(list, 1));
        // The chat UI lives in the fragment in R.id.container; its input, send button and message
        // list are found by class.
        ViewGroup root = (ViewGroup) chatA.getSupportFragmentManager().findFragmentById(R.id.container).getView();
        EditText input = find(root, EditText.class);
        input.setText("你好呀");
        find(root, Button.class).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("你好呀", lastText(a));
        ListView messages = find(root, ListView.class);
        // The newest message is the list's last item, and its row view is a plain TextView holding
        // the sent text.
        assertEquals("你好呀", ((TextView) messages.getAdapter().getView(messages.getCount() - 1, null, messages)).getText().toString());

        answer(chatA, AlertDialog.BUTTON_POSITIVE);
        TestServers.idleUntil(() -> "已同意".equals(lastText(a)));
        assertEquals("已同意", ShadowToast.getTextOfLatestToast());
        // the request is answered: a second answer is refused and posts nothing
        answer(chatA, AlertDialog.BUTTON_POSITIVE);
        // A second answer to the same request only shows the "没有待处理的请求" toast, leaving "已同意" as
        // the last text.
        TestServers.idleUntil(() -> "没有待处理的请求".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("已同意", lastText(a));
    }

    @Test
    public void commentMessagesOpenTheCommentersProfile() throws Exception {
        UserInfoBean me = logInCertified("13100000031");
        UserInfoBean a = TestUsers.signUp("13100000032", "评论家", 1);
        // The post's id is not returned by SUBMIT_DYNAMIC, so it is read from data[0].id of
        // MY_SQUARE_LIST's first page.
        TestUsers.post(NetUrlUtils.SUBMIT_DYNAMIC, me.getUser_token(), "content", "今天去爬山了", "type", "1");
        String posts = TestUsers.post(NetUrlUtils.MY_SQUARE_LIST, me.getUser_token(), "page", "1");
        String postId = JsonParser.parseString(posts).getAsJsonObject().getAsJsonArray("data")
                .get(0).getAsJsonObject().get("id").getAsString();
        TestUsers.post(NetUrlUtils.ADD_COMMENT, a.getUser_token(), "activity_id", postId, "content", "风景真好");

        MainActivity main = messageTab();
        TextView comment = main.findViewById(R.id.tv_comment);
        // The right-hand compound drawable (index 2) marks unread comments; clicking waits for it
        // so the tab's data has arrived.
        TestServers.idleUntil(() -> comment.getCompoundDrawables()[2] != null);
        comment.performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        CommentMessageActivity comments = Robolectric.buildActivity(CommentMessageActivity.class, intent).setup().get();
        RecyclerView list = comments.findViewById(R.id.rlv_view);
        TestServers.idleUntil(() -> list.getAdapter().getItemCount() == 1);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        View row = row(list, 0);
        assertEquals("评论家评论了你的动态", text(row, R.id.tv_comment_name));
        assertEquals("风景真好", text(row, R.id.tv_content));
        row.performClick();
        Intent profile = shadowOf(comments).getNextStartedActivity();
        assertEquals(OtherUserInfoActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(a.getId(), profile.getIntExtra("userId", 0));
    }

    @Test
    public void systemMessagesOpenTheirDetailsAndStayReadOnceRead() throws Exception {
        UserInfoBean me = logInCertified("13100000041");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = openMessageTab(controller.get());
        TextView system = main.findViewById(R.id.tv_system);
        TestServers.idleUntil(() -> system.getCompoundDrawables()[2] != null);

        system.performClick();
        SystemMessageActivity messages = Robolectric.buildActivity(SystemMessageActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        RecyclerView list = messages.findViewById(R.id.rlv_view);
        TestServers.idleUntil(() -> list.getAdapter().getItemCount() == 1);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        assertEquals("认证通过", text(row(list, 0), R.id.tv_comment_name));
        row(list, 0).performClick();
        SystemMessageDetails details = Robolectric.buildActivity(SystemMessageDetails.class,
                shadowOf(messages).getNextStartedActivity()).setup().get();
        TextView title = details.findViewById(R.id.tv_system_title);
        TestServers.idleUntil(() -> "认证通过".equals(title.getText().toString()));
        // The details body is loaded into the WebView with loadDataWithBaseURL, so its data is
        // compared directly.
        assertEquals("你的身份认证已通过审核",
                shadowOf((android.webkit.WebView) details.findViewById(R.id.tpwv_view)).getLastLoadDataWithBaseURL().data);

        // Pausing and resuming makes the tab fetch again, and after the read the right-hand
        // drawable is cleared.
        controller.pause().resume();
        TestServers.idleUntil(() -> system.getCompoundDrawables()[2] == null);
        // listing the messages again leaves the read one read
        RecyclerView again = Robolectric.buildActivity(SystemMessageActivity.class).setup().get().findViewById(R.id.rlv_view);
        TestServers.idleUntil(() -> again.getAdapter().getItemCount() == 1);
        assertEquals("0", JSONUtils.getNoteJson(TestUsers.post(NetUrlUtils.UNREAD_MESSAGE_NUMBER, me.getUser_token()), "1"));
    }

    // ---- helpers ----

    /** Logs in and passes the identity verification, storing the result as MineFragment does. */
    private static UserInfoBean logInCertified(String mobile) throws Exception {
        // Logs in with sex 2, then certifies with empty image and video fields; setCert(1) mirrors
        // the approval locally.
        UserInfoBean me = TestUsers.logIn(mobile, "我", 2);
        TestUsers.post(NetUrlUtils.SUB_CERTIFICATION_INFORMATION, me.getUser_token(), "name", "李小梅",
                "idcard_no", "11010119900101123X", "idcard_front", "", "idcard_reverse", "", "video", "");
        MyApplication.mPreferenceProvider.setCert(1);
        return me;
    }

    private static MainActivity messageTab() {
        return openMessageTab(Robolectric.buildActivity(MainActivity.class).setup().get());
    }

    private static MainActivity openMessageTab(MainActivity main) {
        // Idles before the click so setup work finishes, and after it so the tab's fragment is
        // shown and its loads are started.
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.rb_main_service).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    private static String im(UserInfoBean user) {
        return "jiongyuan" + user.getId();
    }

    private static void peerSays(UserInfoBean peer, String text) {
        // Delivers the text to the logged-in user as if the peer had sent it.
        ImPeer.send(im(peer), EMMessage.createTxtSendMessage(text, null));
    }

    /** The peer asks for the phone number with a gift, as OtherUserInfoActivity does. */
    private static void askPhone(UserInfoBean peer, UserInfoBean me) throws Exception {
        // The peer is recharged first so GET_PHONE can charge gift 1; the custom "getPhone"
        // message then carries the gift name into the chat.
        TestUsers.recharge(peer, 1);
        TestUsers.post(NetUrlUtils.GET_PHONE, peer.getUser_token(), "gift_id", "1", "to_user_id", String.valueOf(me.getId()));
        EMMessage message = EMMessage.createSendMessage(EMMessage.Type.CUSTOM);
        EMCustomMessageBody body = new EMCustomMessageBody("getPhone");
        body.setParams(Collections.singletonMap("giftName", "玫瑰"));
        message.addBody(body);
        ImPeer.send(im(peer), message);
        // The pause keeps consecutive requests from sharing a timestamp.
        Thread.sleep(5);
    }

    private static ChatActivity openChat(MainActivity main, View row) {
        row.findViewById(R.id.rllt_main).performClick();
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return chat;
    }

    /** Taps the contact request in the chat and answers the dialog. */
    private static void answer(ChatActivity chat, int button) {
        ViewGroup root = (ViewGroup) chat.getSupportFragmentManager().findFragmentById(R.id.container).getView();
        ListView messages = find(root, ListView.class);
        // Every CUSTOM message is clicked; with more than one, the dialog answered is the last one
        // opened.
        for (int i = 0; i < messages.getCount(); i++) {
            EMMessage message = (EMMessage) messages.getItemAtPosition(i);
            if (message.getType() == EMMessage.Type.CUSTOM) {
                messages.performItemClick(messages.getAdapter().getView(i, null, messages), i, i);
            }
        }
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The text of the last message in the logged-in user's conversation with the peer. */
    private static String lastText(UserInfoBean peer) {
        EMMessage last = EMClient.getInstance().chatManager().getConversation(im(peer)).getLastMessage();
        // Returns null when the last message is not text.
        return last.getType() == EMMessage.Type.TXT ? ((EMTextMessageBody) last.getBody()).getMessage() : null;
    }

    private static View row(RecyclerView list, int position) {
        // A holder exists only for rows bound by the last layout, so callers measure and lay out
        // first; the assert reports a missing row.
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull(holder);
        return holder.itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static int badge(MainActivity main) throws Exception {
        // Reflection depends on the private field name qBadgeView and on a field named number in
        // the badge's runtime class.
        Field view = MainActivity.class.getDeclaredField("qBadgeView");
        view.setAccessible(true);
        Object badge = view.get(main);
        Field number = badge.getClass().getDeclaredField("number");
        number.setAccessible(true);
        return number.getInt(badge);
    }

    private static void clickButton(Dialog dialog, String label) {
        ArrayList<View> found = new ArrayList<>();
        // FIND_VIEWS_WITH_TEXT matches text containing the label, ignoring case; the first Button
        // found is clicked, and an AssertionError naming the label is thrown if there is none.
        dialog.getWindow().getDecorView().findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT);
        for (View view : found) {
            if (view instanceof Button) {
                view.performClick();
                return;
            }
        }
        throw new AssertionError(label);
    }

}
