/*
 * Robolectric tests that drive the app's dynamic tab end to end against the test backend from
 * TestServers. The covered flows are the post square, the comments popup, posting with photos or a
 * voice clip, date invitations with gold payment, sign-ups and the user's own posts. Each test
 * creates fresh users through TestUsers, opens MainActivity on the tab and clicks real views.
 * Server state is then checked with direct API calls. Shared helpers locate list rows by their
 * visible text, answer the media picker with real cache files, and walk nested fragment managers
 * to find a page's view.
 */
package com.obrara.benben.ui.dynamic;

import static com.obrara.benben.TestServers.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hyphenate.chat.EMClient;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.DoubleUtils;
import com.obrara.benben.MainActivity;
import com.obrara.benben.NumericAddresses;
import com.obrara.benben.MyApplication;
import com.obrara.benben.R;
import com.obrara.benben.TestServers;
import com.obrara.benben.TestUsers;
import com.obrara.benben.api.NetUrlUtils;
import com.obrara.benben.config.Constants;
import com.obrara.benben.ui.bean.CommentBean;
import com.obrara.benben.ui.bean.ContractBean;
import com.obrara.benben.ui.bean.SquareBean;
import com.obrara.benben.ui.bean.UserInfoBean;
import com.obrara.benben.ui.mine.activity.EnlargePhotoActivity;
import com.obrara.benben.utils.LoginCheckUtils;
import com.obrara.benben.widget.ninegrid.NineGridTestLayout;
import com.obrara.commoncore.utils.JSONUtils;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/** The dynamic tab's jobs: the square, comments, posting, date invitations, sign-ups, my posts. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = NumericAddresses.class)
public class DynamicJobsTest {
    /**
     * Counter mixed into mobile() so numbers made within one run differ even when nanoTime
     * repeats.
     */
    private static int next;

    /**
     * Runs before every test and calls TestServers.api(), whose returned object is used later to
     * read uploaded objects back.
     */
    @Before
    public void servers() throws Exception {
        TestServers.api();
    }

    /** A phone number that no other test class uses (prefix 1309). */
    private static String mobile() {
        // Builds an 11-digit number: the prefix plus a zero-padded seven-digit tail. Example: next
        // = 0 and nanoTime % 1000 = 42 give 1000 + 0 + 42000 = 43000, so the result is
        // "13090043000". The nanosecond part is scaled by 1000 so it does not collide with the
        // counter's low digits.
        return String.format("1309%07d", 1000 + next++ + (int) (System.nanoTime() % 1000) * 1000);
    }

    /** A woman who passed face recognition, as the server requires of her before posting. */
    private static UserInfoBean author(String nick) throws Exception {
        return faced(TestUsers.signUp(mobile(), nick, 0));
    }

    /**
     * Marks the user as face-verified by posting a face image path built from the user id to the
     * face recognition endpoint, and returns the same bean so calls can be chained.
     */
    private static UserInfoBean faced(UserInfoBean u) throws Exception {
        TestUsers.post(NetUrlUtils.FACE_RECOGNITION, u.getUser_token(), "image", "face/" + u.getId() + ".png");
        return u;
    }

    /**
     * Builds and fully sets up MainActivity, then idles the main looper so startup work posted to
     * it runs. It then clicks rb_main_discount, which these tests treat as the dynamic tab, and
     * idles again so that tab's fragment is attached before views are looked up.
     */
    private static MainActivity dynamicTab() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.rb_main_discount).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** The row of the list whose views show the text, once the list shows it, scrolled to as a user would. */
    private static View row(View root, int listId, String text) throws Exception {
        // Each failed poll scrolls half a list height further down, and on reaching the bottom
        // jumps back to the top. Repeated polling therefore cycles through the whole list while
        // pages are still loading. The final lookup repeats the one that just succeeded, without
        // scrolling in between.
        RecyclerView list = root.findViewById(listId);
        TestServers.idleUntil(() -> {
            if (row(list, text) != null) return true;
            if (list.canScrollVertically(1)) list.scrollBy(0, list.getHeight() / 2);
            else list.scrollToPosition(0);
            return false;
        });
        return row(list, text);
    }

    /**
     * Only children currently laid out are searched, so a row that is scrolled off screen is not
     * found here.
     */
    private static View row(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) if (shows(list.getChildAt(i), text)) return list.getChildAt(i);
        return null;
    }

    /**
     * Depth-first search of the view tree for a TextView whose text equals the given string
     * exactly; a partial match does not count.
     */
    private static boolean shows(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return true;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (shows(((ViewGroup) v).getChildAt(i), text)) return true;
        }
        return false;
    }


    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Idles the main looper after the click so handlers and anything they post run before the test
     * reads views again.
     */
    private static void click(View row, int id) {
        row.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void squareShowsPostsAndLikesFollowsGreetsAndOpensPhotos() throws Exception {
        // The author must be face-verified, because submitting a dynamic is refused otherwise.
        UserInfoBean author = author("小雪");
        TestUsers.post(NetUrlUtils.SUBMIT_DYNAMIC, author.getUser_token(), "content", "今天天气真好", "type", "1",
                "image", "dynamic/a.png,dynamic/b.png");
        UserInfoBean me = TestUsers.logIn(mobile(), "阿强", 1);
        MainActivity main = dynamicTab();

        RecyclerView square = main.findViewById(R.id.rlv_square);
        View post = row(main.getWindow().getDecorView(), R.id.rlv_square, "今天天气真好");
        assertEquals("小雪", text(post, R.id.tv_name));
        // Liking through the UI should set the row's counter to "1"; the wait re-finds the row
        // each poll because the adapter may rebind it.
        click(post, R.id.tv_zan);
        TestServers.idleUntil(() -> "1".equals(text(row(square, "今天天气真好"), R.id.tv_zan)));
        assertEquals("点赞成功", ShadowToast.getTextOfLatestToast());
        String postId = JSONUtils.parserArray(TestUsers.post(NetUrlUtils.MY_SQUARE_LIST, author.getUser_token()), "data",
                SquareBean.class).get(0).getId() + "";
        // TestUsers.post reports a server refusal as an AssertionError carrying the server
        // message. If the post succeeds instead, the IllegalStateException escapes the catch and
        // fails the test.
        try {
            TestUsers.post(NetUrlUtils.SQUARE_DYNAMIC_LIKE, me.getUser_token(), "activity_id", postId, "type", "1");
            throw new IllegalStateException("a second like was counted");
        } catch (AssertionError refused) {
            assertEquals("已经点过赞了", refused.getMessage());
        }
        // The like button toggles: a second tap unlikes to "0", and a third likes again to "1".
        click(row(square, "今天天气真好"), R.id.tv_zan);
        TestServers.idleUntil(() -> "0".equals(text(row(square, "今天天气真好"), R.id.tv_zan)));
        click(row(square, "今天天气真好"), R.id.tv_zan);
        TestServers.idleUntil(() -> "1".equals(text(row(square, "今天天气真好"), R.id.tv_zan)));

        click(row(square, "今天天气真好"), R.id.tv_follow);
        TestServers.idleUntil(() -> "取消关注".equals(text(row(square, "今天天气真好"), R.id.tv_follow)));

        // In the square, iv_zan sends a greeting. The check is that exactly one message is now in
        // the chat conversation whose id is the fixed prefix followed by the author's id.
        click(row(square, "今天天气真好"), R.id.iv_zan);
        TestServers.idleUntil(() -> "打招呼成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, EMClient.getInstance().chatManager().getConversation("jiongyuan" + author.getId()).getAllMessages().size());

        // The post was submitted with two comma-separated image paths, so the nine-grid holds two
        // cells. Tapping the second cell must open the enlarge screen at index 1 with both photo
        // URLs.
        NineGridTestLayout grid = row(square, "今天天气真好").findViewById(R.id.rlv_image);
        assertEquals(2, grid.getChildCount());
        grid.getChildAt(1).performClick();
        Intent photos = shadowOf(main).getNextStartedActivity();
        assertEquals(EnlargePhotoActivity.class.getName(), photos.getComponent().getClassName());
        assertEquals(1, photos.getIntExtra(Constants.EXTRA_ENLARGE_INDEX, -1));
        assertEquals(2, photos.getStringArrayListExtra(Constants.EXTRA_ENLARGE_PHOTO).size());
    }

    @Test
    public void aSquareRefreshThatIsRefusedStopsItsSpinner() throws Exception {
        // With an expired token set, the refresh request is refused, and the spinner must still
        // return to RefreshState.None rather than stay spinning.
        TestUsers.post(NetUrlUtils.SUBMIT_DYNAMIC, author("小雨").getUser_token(), "content", "雨后的彩虹", "type", "1", "image", "dynamic/c.png");
        TestUsers.logIn(mobile(), "阿伦", 1);
        MainActivity main = dynamicTab();
        // The page the tab opened with ends any refresh under way, so the test refreshes after it has come.
        row(main.getWindow().getDecorView(), R.id.rlv_square, "雨后的彩虹");
        SmartRefreshLayout refresh = main.findViewById(R.id.srl_square);
        // Only the stored token is replaced, after the first page has loaded with the valid one.
        MyApplication.mPreferenceProvider.setToken("expired");
        assertTrue(refresh.autoRefresh());
        // idleFramesUntil also advances frames, which the refresh layout's animations need before
        // its state can settle.
        TestServers.idleFramesUntil(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()) && refresh.getState() == RefreshState.None);
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertEquals(RefreshState.None, refresh.getState());
    }

    /** The comments popup of the post that shows the text, opened from its row in the square. */
    private static View comments(MainActivity main, String post) throws Exception {
        // Tapping the row's comment button shows a PopupWindow; the newest popup recorded by the
        // application shadow is taken as the comments popup.
        click(row(main.getWindow().getDecorView(), R.id.rlv_square, post), R.id.tv_comment);
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /**
     * Triggers the box's editor action as the keyboard's send key would; nothing is sent through a
     * button.
     */
    private static void send(View popup, String text) {
        EditText box = popup.findViewById(R.id.et_dynamic_comment);
        box.setText(text);
        box.onEditorAction(EditorInfo.IME_ACTION_SEND);
    }

    @Test
    public void commentsAndRepliesAreListedOwnRepliesDeletedAndTheAuthorToldOfThem() throws Exception {
        UserInfoBean author = author("小雨");
        TestUsers.post(NetUrlUtils.SUBMIT_DYNAMIC, author.getUser_token(), "content", "周末去爬山", "type", "1", "image", "dynamic/c.png");
        UserInfoBean me = TestUsers.logIn(mobile(), "阿亮", 1);
        View popup = comments(dynamicTab(), "周末去爬山");

        // A new comment must appear with the commenter's nickname, and the author's message list
        // (msgtype 2) must carry both the text and the commented notice.
        send(popup, "风景一定很美");
        View comment = row(popup, R.id.rl_comments, "风景一定很美");
        assertEquals("阿亮", text(comment, R.id.tv_user_name));
        String told = TestUsers.post(NetUrlUtils.MESSAGE_LIST, author.getUser_token(), "msgtype", "2");
        assertTrue(told, told.contains("风景一定很美") && told.contains("阿亮评论了你的动态"));

        // Tapping a comment makes the next send a reply to it, which then lists inside that
        // comment's child list.
        comment.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        send(popup, "我也想去");
        View reply = row(row(popup, R.id.rl_comments, "风景一定很美"), R.id.rl_child_comments, "我也想去");
        // The delete icon is visible on the user's own reply; after deletion the child list must
        // become empty.
        assertEquals(View.VISIBLE, reply.findViewById(R.id.iv_delete).getVisibility());
        click(reply, R.id.iv_delete);
        TestServers.idleUntil(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        // Both lookups are repeated in every poll because the parent row can be rebound after the
        // deletion.
        TestServers.idleUntil(() -> ((RecyclerView) row(((RecyclerView) popup.findViewById(R.id.rl_comments)), "风景一定很美")
                .findViewById(R.id.rl_child_comments)).getChildCount() == 0);
    }

    @Test
    public void anotherUsersReplyCannotBeDeletedAndADangerousCommentIsNotPosted() throws Exception {
        UserInfoBean author = author("小云");
        TestUsers.post(NetUrlUtils.SUBMIT_DYNAMIC, author.getUser_token(), "content", "新买的裙子", "type", "1", "image", "dynamic/d.png");
        String postId = JSONUtils.parserArray(TestUsers.post(NetUrlUtils.MY_SQUARE_LIST, author.getUser_token()), "data",
                SquareBean.class).get(0).getId() + "";
        UserInfoBean me = TestUsers.logIn(mobile(), "阿伟", 1);
        MainActivity main = dynamicTab();
        View popup = comments(main, "新买的裙子");
        send(popup, "真好看");
        row(popup, R.id.rl_comments, "真好看");

        // A comment containing a sensitive word must produce the refusal toast, and the server's
        // comment list must not contain it.
        send(popup, "一起去赌博吧");
        TestServers.idleUntil(() -> "您的发言中含有敏感词,请重新输入".equals(ShadowToast.getTextOfLatestToast()));
        String listed = TestUsers.post(NetUrlUtils.COMMENTS_LIST, author.getUser_token(), "activity_id", postId);
        assertTrue(listed, !listed.contains("赌博"));

        // Takes the first comment in the list, the only one accepted, and has the author reply to
        // it through the API.
        int commentId = JSONUtils.parserArray(listed, "data", CommentBean.class).get(0).getId();
        TestUsers.post(NetUrlUtils.ADD_COMMENT, author.getUser_token(), "activity_id", postId, "eval_id", commentId + "", "content", "谢谢");
        // The popup is reopened so the list reloads and shows the author's reply, which carries no
        // delete icon for this viewer.
        View reply = row(row(comments(main, "新买的裙子"), R.id.rl_comments, "真好看"), R.id.rl_child_comments, "谢谢");
        assertEquals(View.GONE, reply.findViewById(R.id.iv_delete).getVisibility());
        // The reply id is read from the first comment's first child. The server itself must also
        // refuse the delete, not just hide the icon.
        int replyId = JSONUtils.parserArray(TestUsers.post(NetUrlUtils.COMMENTS_LIST, me.getUser_token(), "activity_id", postId), "data",
                CommentBean.class).get(0).getChild().get(0).getId();
        try {
            TestUsers.post(NetUrlUtils.DELETE_COMMENT, me.getUser_token(), "eval_id", replyId + "");
            throw new IllegalStateException("another user's reply was deleted");
        } catch (AssertionError refused) {
            assertEquals("只能删除自己的评论", refused.getMessage());
        }
    }

    /** The view of the first fragment of that class, searched through the nested fragment managers. */
    private static View page(FragmentManager fm, Class<?> type) {
        // Fragments are searched in list order, each followed by its children, so the first match
        // depth-first wins. The result is null when none matches or when the match has no view
        // yet.
        for (Fragment f : fm.getFragments()) {
            if (type.isInstance(f)) return f.getView();
            View inner = page(f.getChildFragmentManager(), type);
            if (inner != null) return inner;
        }
        return null;
    }

    /** A small real file as the picker hands it over. */
    private static LocalMedia media(String name, String mime, byte[] bytes) throws Exception {
        // Null bytes leave the file unwritten, so the media points at a path with no file behind
        // it; the failed-upload tests rely on this.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        if (bytes != null) Files.write(file.toPath(), bytes);
        LocalMedia m = new LocalMedia();
        m.setPath(file.getPath());
        m.setRealPath(file.getPath());
        m.setMimeType(mime);
        return m;
    }

    /** Clicks the screen's pick button and answers the picker it opens with the media. */
    private static void pick(Activity screen, View button, LocalMedia... picked) {
        // The picker debounce is reset before every open, including a second open within the same
        // test.
        pickerReady();
        button.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Robolectric only records the started picker intent. The result is delivered by hand,
        // built with PictureSelector.putIntentResult, the same form the picker itself returns.
        ShadowActivity.IntentForResult picker = shadowOf(screen).getNextStartedActivityForResult();
        shadowOf(screen).receiveResult(picker.intent, Activity.RESULT_OK, PictureSelector.putIntentResult(new ArrayList<>(Arrays.asList(picked))));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The picker ignores an open within 800 ms of the last one, by the clock that Robolectric restarts with each test. */
    private static void pickerReady() {
        // Zeroing the field makes the next open look far from the last one, whatever clock value
        // an earlier test left behind.
        ReflectionHelpers.setStaticField(DoubleUtils.class, "lastClickTime", 0L);
    }

    /**
     * Opens the dynamic compose screen: the tab's submit button shows a choice popup, and its
     * first choice starts SubmitDynamicActivity. That activity is built from the recorded intent
     * because Robolectric does not launch it.
     */
    private static SubmitDynamicActivity submitDynamicScreen(MainActivity main) {
        main.findViewById(R.id.tv_submit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_first_choice).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        return Robolectric.buildActivity(SubmitDynamicActivity.class, open).setup().get();
    }

    @Test
    public void aDynamicWithPhotosIsUploadedToObjectStorageAndShownInTheSquareAndMyPosts() throws Exception {
        UserInfoBean me = faced(TestUsers.logIn(mobile(), "小梅", 0));
        MainActivity main = dynamicTab();
        SubmitDynamicActivity submit = submitDynamicScreen(main);
        // nine photos of one type, uploaded in one go, keep an object each
        LocalMedia[] picked = new LocalMedia[9];
        Set<String> sent = new HashSet<>();
        for (int i = 0; i < picked.length; i++) {
            picked[i] = media("photo" + i + ".png", "image/png", new byte[]{(byte) i, 2, 3});
            sent.add(Arrays.toString(new byte[]{(byte) i, 2, 3}));
        }
        pick(submit, submit.findViewById(R.id.tv_add_pic), picked);
        assertEquals(9, ((RecyclerView) submit.findViewById(R.id.ninegridview)).getAdapter().getItemCount());
        ((EditText) submit.findViewById(R.id.et_content)).setText("海边和山上");
        submit.findViewById(R.id.tv_submit).performClick();
        TestServers.idleUntil(submit::isFinishing);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());

        String[] photos = JSONUtils.parserArray(TestUsers.post(NetUrlUtils.MY_SQUARE_LIST, me.getUser_token()), "data", SquareBean.class).get(0).getImage();
        assertEquals(9, photos.length);
        Set<String> stored = new HashSet<>();
        // The object key is the URL from the "image/" segment on. For example, ".../x/image/p.png"
        // yields "image/p.png". The stored bytes are compared as Arrays.toString strings, the same
        // form in which they were recorded.
        for (String url : photos) stored.add(Arrays.toString(TestServers.api().object(url.substring(url.indexOf("/image/") + 1))));
        assertEquals(sent, stored);

        // The new post must appear both in the square page and in the user's own posts page, each
        // found through the fragment tree.
        row(page(main.getSupportFragmentManager(), SquareFragment.class), R.id.rlv_square, "海边和山上");
        row(page(main.getSupportFragmentManager(), MySquareFragment.class), R.id.rlv_square, "海边和山上");
    }

    @Test
    public void aVoiceClipIsUploadedAndPostedWithItsLength() throws Exception {
        UserInfoBean me = faced(TestUsers.logIn(mobile(), "小玲", 0));
        MainActivity main = dynamicTab();
        SubmitDynamicActivity submit = submitDynamicScreen(main);
        LocalMedia clip = media("hello.mp3", "audio/mpeg", new byte[]{9, 9, 9});
        // Registers a 15 000 ms duration with no preparation delay for the clip's file. The screen
        // therefore reads 15 seconds and shows "15''".
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(submit, Uri.fromFile(new File(clip.getRealPath()))),
                new ShadowMediaPlayer.MediaInfo(15_000, 0));
        pick(submit, submit.findViewById(R.id.tv_add_voice), clip);
        assertEquals("15''", ((TextView) submit.findViewById(R.id.tv_audio)).getText().toString());
        ((EditText) submit.findViewById(R.id.et_content)).setText("听听我的声音");
        submit.findViewById(R.id.tv_submit).performClick();
        TestServers.idleUntil(submit::isFinishing);

        View post = row(page(main.getSupportFragmentManager(), SquareFragment.class), R.id.rlv_square, "听听我的声音");
        assertEquals("15''", text(post, R.id.tv_audio));
        // The first entry of the post's image array holds the audio URL; its key starts at
        // "audio/" and its bytes must be the three written.
        String url = JSONUtils.parserArray(TestUsers.post(NetUrlUtils.MY_SQUARE_LIST, me.getUser_token()), "data", SquareBean.class).get(0).getImage()[0];
        assertEquals("[9, 9, 9]", Arrays.toString(TestServers.api().object(url.substring(url.indexOf("/audio/") + 1))));
    }

    @Test
    public void aPhotoThatFailsToUploadLeavesNothingPosted() throws Exception {
        UserInfoBean me = faced(TestUsers.logIn(mobile(), "小兰", 0));
        SubmitDynamicActivity submit = submitDynamicScreen(dynamicTab());
        // The picked photo has no file on disk, so its upload fails: the failure toast appears,
        // the screen stays open and the user's post list stays "[]".
        pick(submit, submit.findViewById(R.id.tv_add_pic), media("gone.png", "image/png", null));
        ((EditText) submit.findViewById(R.id.et_content)).setText("这张照片传不上去");
        submit.findViewById(R.id.tv_submit).performClick();
        TestServers.idleUntil(() -> "云图片上传失败".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!submit.isFinishing());
        assertEquals("[]", JSONUtils.getNoteJson(TestUsers.post(NetUrlUtils.MY_SQUARE_LIST, me.getUser_token()), "data"));
    }

    @Test
    public void aRetryAfterAFailedPhotoPostsNothingWhileAPhotoStillFails() throws Exception {
        UserInfoBean me = faced(TestUsers.logIn(mobile(), "小琴", 0));
        SubmitDynamicActivity submit = submitDynamicScreen(dynamicTab());
        pick(submit, submit.findViewById(R.id.tv_add_pic), media("ok.png", "image/png", new byte[]{1}), media("lost.png", "image/png", null));
        ((EditText) submit.findViewById(R.id.et_content)).setText("再试一次");
        // Two submits in a row. Resetting toasts first makes each wait see that attempt's failure
        // toast and not the previous one's.
        for (int attempt = 0; attempt < 2; attempt++) {
            ShadowToast.reset();
            submit.findViewById(R.id.tv_submit).performClick();
            TestServers.idleUntil(() -> "云图片上传失败".equals(ShadowToast.getTextOfLatestToast()));
            long settled = System.currentTimeMillis() + 1500; // the other photo's upload ends too
            // Waits in real time because the working photo's upload runs outside the looper clock.
            TestServers.idleUntil(() -> System.currentTimeMillis() > settled);
        }
        assertEquals("[]", JSONUtils.getNoteJson(TestUsers.post(NetUrlUtils.MY_SQUARE_LIST, me.getUser_token()), "data"));
    }

    /**
     * Creates an invitation through the API and returns the id of the first entry in the user's
     * open (status 1) invitation list. Callers use it right after creating that user's only
     * invitation.
     */
    private static String invite(UserInfoBean by, String title, String content) throws Exception {
        TestUsers.post(NetUrlUtils.SUBMIT_CONTRACT, by.getUser_token(), "title", title, "content", content, "price", "50",
                "address", "上海市徐汇区", "longitude", "121.43", "latitude", "31.18");
        return JSONUtils.parserArray(TestUsers.post(NetUrlUtils.MY_CONTRACT_LIST, by.getUser_token(), "status", "1"), "data",
                ContractBean.class).get(0).getId() + "";
    }

    /** The location stand-in's fix: the device is in Shanghai's Xuhui district. */
    private static void deviceInXuhui() {
        // Sets system properties that the app's location lookup reads; the coordinates match those
        // invite() sends.
        System.setProperty("baidu.location.latitude", "31.18");
        System.setProperty("baidu.location.longitude", "121.43");
        System.setProperty("baidu.location.city", "上海市");
        System.setProperty("baidu.location.district", "徐汇区");
    }

    @Test
    public void aManPublishesADateInvitationWithPlacePricePhotoAndPaysItsGold() throws Exception {
        deviceInXuhui();
        UserInfoBean me = TestUsers.logIn(mobile(), "阿杰", 1);
        // Two recharges make the user a VIP with enough gold for the 100-gold fee. The mine tab is
        // visited until the cached user info reports vip == 1, and the tab then switches back.
        TestUsers.recharge(me, 2);
        TestUsers.recharge(me, 3);
        MainActivity main = dynamicTab();
        main.findViewById(R.id.rb_main_mine).performClick();
        TestServers.idleUntil(() -> LoginCheckUtils.getUserInfo().getVip() == 1);
        main.findViewById(R.id.rb_main_discount).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The second popup choice opens the date invitation screen instead of the dynamic one.
        page(main.getSupportFragmentManager(), DynamicFragment.class).findViewById(R.id.tv_submit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_second_choice).performClick();
        SubmitContractActivity submit = Robolectric.buildActivity(SubmitContractActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();

        // Picking the type row sets the invitation title, which is later checked as the title
        // stored on the server.
        row(submit.getWindow().getDecorView(), R.id.rlv_type, "看电影").performClick();
        submit.findViewById(R.id.llyt_select_gold).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        NumberPicker wheel = (NumberPicker) find(picker.getWindow().getDecorView(), NumberPicker.class);
        // Wheel index 1 of the gold picker stands for 100 gold, the fee later shown in the payment
        // popup.
        wheel.setValue(1);
        picker.findViewById(R.id.tv_finish).performClick();
        assertEquals("100金币", ((TextView) submit.findViewById(R.id.tv_gold)).getText().toString());

        submit.findViewById(R.id.tv_update_address).performClick();
        ShadowActivity.IntentForResult place = shadowOf(submit).getNextStartedActivityForResult();
        // The address screen is built from the for-result intent, and its result is passed back to
        // submit by hand. The screen keeps showing the district text, not the searched place name.
        AddressSelectActivity address = Robolectric.buildActivity(AddressSelectActivity.class, place.intent).setup().get();
        row(address.getWindow().getDecorView(), R.id.rlv_address, "上海市徐汇区");
        ((EditText) address.findViewById(R.id.et_content)).setText("万达影城");
        address.findViewById(R.id.tv_sure).performClick();
        row(address.getWindow().getDecorView(), R.id.rlv_address, "万达影城").performClick();
        shadowOf(submit).receiveResult(place.intent, shadowOf(address).getResultCode(), shadowOf(address).getResultIntent());
        assertEquals("上海市徐汇区", ((TextView) submit.findViewById(R.id.tv_address)).getText().toString());

        RecyclerView photos = submit.findViewById(R.id.rlv_images);
        shadowOf(Looper.getMainLooper()).idle();
        pick(submit, photos.getChildAt(0).findViewById(R.id.iv_grid_image), media("cinema.png", "image/png", new byte[]{7, 7}));
        // Each poll moves the looper clock forward 100 ms so the delayed display runs. A count of
        // 2 is the uploaded photo plus the grid's other cell.
        TestServers.idleUntil(() -> { // the screen shows the uploaded photo 500 ms after the upload
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return photos.getAdapter().getItemCount() == 2;
        });

        ((EditText) submit.findViewById(R.id.et_introduce_self)).setText("周六晚上一起看电影");
        submit.findViewById(R.id.tv_submit).performClick();
        // The newest popup is the payment one only once it is showing and has a confirm button;
        // until then the latest popup is the earlier choice one.
        TestServers.idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing()
                && shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_sure) != null);
        View pay = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals("发布约单需支付100金币", ((TextView) pay.findViewById(R.id.tv_content)).getText().toString());
        pay.findViewById(R.id.tv_sure).performClick();
        TestServers.idleUntil(submit::isFinishing);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());

        ContractBean posted = JSONUtils.parserArray(TestUsers.post(NetUrlUtils.MY_CONTRACT_LIST, me.getUser_token(), "status", "1"), "data",
                ContractBean.class).get(0);
        assertEquals("看电影", posted.getTitle());
        assertEquals("上海市徐汇区", posted.getAddress());
        assertEquals(1, posted.getImage().length);
        // After paying the 100 gold, the balance response must contain "220".
        assertTrue(TestUsers.post(NetUrlUtils.MY_DIAMOND, me.getUser_token()).contains("220"));
    }

    @Test
    public void aPhotoPickerReopenedAndCancelledKeepsTheInvitationsPhoto() throws Exception {
        deviceInXuhui();
        UserInfoBean me = TestUsers.logIn(mobile(), "小慧", 0);
        // Built without an intent or the tab, straight on the invitation screen, with the location
        // properties already set.
        SubmitContractActivity submit = Robolectric.buildActivity(SubmitContractActivity.class).setup().get();
        row(submit.getWindow().getDecorView(), R.id.rlv_type, "看电影").performClick();
        RecyclerView photos = submit.findViewById(R.id.rlv_images);
        shadowOf(Looper.getMainLooper()).idle();
        pick(submit, photos.getChildAt(0).findViewById(R.id.iv_grid_image), media("park.png", "image/png", new byte[]{3}));
        TestServers.idleUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // Both the adapter count and the laid-out child count must reach 2 before the second
            // cell can be clicked.
            return photos.getAdapter().getItemCount() == 2 && photos.getChildCount() == 2;
        });
        pickerReady();
        photos.getChildAt(1).findViewById(R.id.iv_grid_image).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(submit).getNextStartedActivityForResult();
        // Cancelling with null data must not clear the photo already uploaded, so the submitted
        // invitation still has one image.
        shadowOf(submit).receiveResult(picker.intent, Activity.RESULT_CANCELED, null);

        ((EditText) submit.findViewById(R.id.et_introduce_self)).setText("一起去公园");
        submit.findViewById(R.id.tv_submit).performClick();
        TestServers.idleUntil(submit::isFinishing);
        assertEquals(1, JSONUtils.parserArray(TestUsers.post(NetUrlUtils.MY_CONTRACT_LIST, me.getUser_token(), "status", "1"), "data",
                ContractBean.class).get(0).getImage().length);
    }

    @Test
    public void invitationsAreListedAndSignedUpToButNotOnesOwn() throws Exception {
        UserInfoBean host = author("小静");
        invite(host, "吃饭", "请你吃火锅");
        UserInfoBean me = TestUsers.logIn(mobile(), "阿飞", 1);
        // The man recharges so that he can publish his own invitation.
        TestUsers.recharge(me, 1);
        String mine = invite(me, "运动", "一起打球");
        MainActivity main = dynamicTab();
        main.findViewById(R.id.llyt_contract).performClick();
        View contracts = page(main.getSupportFragmentManager(), ContractFragment.class);

        // Signing up to another user's invitation turns the button text into "报名成功" and the count
        // into "1人已报名".
        click(row(contracts, R.id.rlv_contract, "请你吃火锅"), R.id.tv_signUp);
        TestServers.idleUntil(() -> "报名成功".equals(text(row((RecyclerView) contracts.findViewById(R.id.rlv_contract), "请你吃火锅"), R.id.tv_signUp)));
        assertEquals("1人已报名", text(row((RecyclerView) contracts.findViewById(R.id.rlv_contract), "请你吃火锅"), R.id.tv_sign_number));

        // Signing up to one's own invitation must show the refusal toast, and that invitation's
        // sign-up list must stay empty.
        click(row(contracts, R.id.rlv_contract, "一起打球"), R.id.tv_signUp);
        TestServers.idleUntil(() -> "不能报名自己发布的约会".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(TestUsers.post(NetUrlUtils.SIGNUP_LIST, me.getUser_token(), "meet_id", mine).contains("\"data\":[]"));
    }

    @Test
    public void myPostsAreDeletedAndOneWhoSignedUpToMyInvitationIsChosen() throws Exception {
        UserInfoBean me = faced(TestUsers.logIn(mobile(), "小芳", 0));
        TestUsers.post(NetUrlUtils.SUBMIT_DYNAMIC, me.getUser_token(), "content", "旧照片", "type", "1", "image", "dynamic/old.png");
        String meet = invite(me, "逛街", "周日逛街");
        UserInfoBean guest = TestUsers.signUp(mobile(), "阿明", 1);
        // The guest signs up through the API before the tab opens, so the count is already there
        // when the list loads.
        TestUsers.post(NetUrlUtils.CONTRACT_SIGN_UP, guest.getUser_token(), "meet_id", meet);
        MainActivity main = dynamicTab();
        main.findViewById(R.id.llyt_mine).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        View posts = page(main.getSupportFragmentManager(), MySquareFragment.class);
        // In the user's own posts, iv_zan is the delete button, not a greeting.
        click(row(posts, R.id.rlv_square, "旧照片"), R.id.iv_zan);
        TestServers.idleUntil(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("[]", JSONUtils.getNoteJson(TestUsers.post(NetUrlUtils.MY_SQUARE_LIST, me.getUser_token()), "data"));

        // The first choice in the orders page's popup lists the invitations this user published.
        page(main.getSupportFragmentManager(), MyOrderFragment.class).findViewById(R.id.llyt_contract).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_first_choice).performClick();
        View contracts = page(main.getSupportFragmentManager(), MyContractFragment.class);
        View mine = row(contracts, R.id.rlv_submit_contract, "周日逛街");
        assertEquals("1人报名", text(mine, R.id.tv_signUp));
        // Tapping the sign-up count opens ChooseSignListActivity, which is built from the recorded
        // intent.
        click(mine, R.id.tv_signUp);
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(ChooseSignListActivity.class.getName(), open.getComponent().getClassName());

        ChooseSignListActivity choose = Robolectric.buildActivity(ChooseSignListActivity.class, open).setup().get();
        row(choose.getWindow().getDecorView(), R.id.rlv_view, "阿明").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        choose.findViewById(R.id.tv_sure).performClick();
        TestServers.idleUntil(choose::isFinishing);
        assertEquals("选择成功", ShadowToast.getTextOfLatestToast());
        // reopened, my invitation shows the date as made, and it leaves the open invitations
        page(main.getSupportFragmentManager(), MyOrderFragment.class).findViewById(R.id.llyt_contract).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Opening the list again reloads it; the wait lasts until some row shows the date-made
        // text.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_first_choice).performClick();
        RecyclerView submitted = contracts.findViewById(R.id.rlv_submit_contract);
        TestServers.idleUntil(() -> row(submitted, "约会成功") != null);
        // The chosen invitation must have left the open list for the guest, and the guest's system
        // messages (msgtype 1) must tell them they were chosen.
        assertFalse(TestUsers.post(NetUrlUtils.CONTRACT_LIST, guest.getUser_token()).contains("周日逛街"));
        String told = TestUsers.post(NetUrlUtils.MESSAGE_LIST, guest.getUser_token(), "msgtype", "1");
        assertTrue(told, told.contains("小芳选择了你赴约"));
    }
}
