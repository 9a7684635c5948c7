/*
 * Tests the mine tab's settings screens under Robolectric against the API server from TestServers,
 * with NumericAddresses registered as a shadow. Each test creates users through TestUsers, drives
 * the screens with click and type, and waits with TestServers.idleUntil. Every result is checked
 * twice: on screen and by posting straight to the API with a user's token, where a refused call
 * surfaces as an AssertionError whose message is the refusal. The helpers read user info, the
 * voice list and the content a hello sends, write a WAV clip for the recording screen, and lay out
 * a RecyclerView so its rows exist.
 */
package com.obrara.benben.ui.mine.activity;

import static com.obrara.benben.TestServers.find;
import static com.obrara.benben.TestUsers.click;
import static com.obrara.benben.TestUsers.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonParser;
import com.obrara.benben.NumericAddresses;
import com.obrara.benben.R;
import com.obrara.benben.TestServers;
import com.obrara.benben.TestUsers;
import com.obrara.benben.api.NetUrlUtils;
import com.obrara.benben.server.ApiServer;
import com.obrara.benben.ui.bean.AddressSelectBean;
import com.obrara.benben.ui.bean.UserInfoBean;
import com.obrara.benben.ui.dynamic.AddressSelectActivity;
import com.obrara.benben.ui.dynamic.SayHelloSettingActivity;
import com.obrara.benben.ui.login.EditPersonInfoActivity;
import com.obrara.benben.ui.login.LoginMessageActivity;
import com.obrara.commoncore.utils.JSONUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/** The mine tab's settings: switches and online state, greeting voices, blacklist, help centre. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = NumericAddresses.class)
public class SettingsJobsTest {

    @Before
    public void servers() throws Exception {
        // The result is ignored; only calling it before each test matters.
        TestServers.api();
    }

    @Test
    public void switchesAndOnlineStateHoldOnTheServerAndTurnedOffSwitchesRefuseCalls() throws Exception {
        UserInfoBean her = TestUsers.logIn("13140000001", "设置甲", 2);
        UserInfoBean man = TestUsers.signUp("13140000002", "设置乙", 1);
        SettingActivity screen = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // Video calls start switched on, so a single click turns them off and the server shows
        // video_call 0.
        assertTrue(((android.widget.CheckBox) screen.findViewById(R.id.ckb_video)).isChecked());

        click(screen, R.id.ckb_video);
        TestServers.idleUntil(() -> "设置成功".equals(ShadowToast.getTextOfLatestToast()));
        click(screen, R.id.rlyt_line_state);
        Dialog picker = ShadowDialog.getLatestDialog();
        ((NumberPicker) find(picker.getWindow().getDecorView(), NumberPicker.class)).setValue(2);
        picker.findViewById(R.id.tv_finish).performClick();
        assertEquals("忙碌", ((TextView) screen.findViewById(R.id.tv_set_state)).getText().toString());
        TestServers.idleUntil(() -> info(her).contains("\"is_online\":3"));

        String info = info(her);
        assertTrue(info.contains("\"video_call\":0"));
        assertTrue(info.contains("\"voice_call\":1"));
        // The video call is refused by her switch. The voice call gets past the switches and is
        // refused on the caller's balance instead.
        assertEquals("对方设置不接收视频通话", refusal(NetUrlUtils.CALL_TIME, man.getUser_token(),
                "male_uid", man.getId() + "", "female_uid", her.getId() + "", "type", "video"));
        assertEquals("余额不足，请充值", refusal(NetUrlUtils.CALL_TIME, man.getUser_token(),
                "male_uid", man.getId() + "", "female_uid", her.getId() + "", "type", "voice"));

        click(screen, R.id.ckb_disturb);
        TestServers.idleUntil(() -> info(her).contains("\"disturb\":1"));
        // Once do-not-disturb is on, the voice call is refused for that reason before the balance
        // is reached.
        assertEquals("对方开启了免打扰", refusal(NetUrlUtils.CALL_TIME, man.getUser_token(),
                "male_uid", man.getId() + "", "female_uid", her.getId() + "", "type", "voice"));

        click(screen, R.id.tv_say_hello);
        // Each click starts one activity and assertOpened consumes the next started intent, so the
        // clicks and the checks must stay in the same order.
        assertOpened(screen, SayHelloSettingActivity.class);
        click(screen, R.id.tv_blacklist);
        assertOpened(screen, BlacklistActivity.class);
        click(screen, R.id.tv_feedback);
        assertOpened(screen, HelpCenterActivity.class);
        click(screen, R.id.tv_about_us);
        assertOpened(screen, AboutMineActivity.class);

        AboutMineActivity about = Robolectric.buildActivity(AboutMineActivity.class).setup().get();
        WebView web = about.findViewById(R.id.web_view);
        // The about text arrives from the server and is shown through loadDataWithBaseURL, so the
        // test waits for that call.
        TestServers.idleUntil(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("关于我们"));
    }

    @Test
    public void greetingVoicesAreUploadedAndTheDefaultOneIsWhatAHelloSends() throws Exception {
        UserInfoBean me = TestUsers.logIn("13140000011", "语音甲", 1);
        UserInfoBean her = TestUsers.signUp("13140000012", "语音乙", 2);
        SayHelloSettingActivity screen = Robolectric.buildActivity(SayHelloSettingActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.rv_sound);
        ImageView record = screen.findViewById(R.id.iv_sound);
        // The record button appears once the screen has loaded its settings.
        TestServers.idleUntil(() -> record.getVisibility() == View.VISIBLE);

        // Clip 1 holds 8000 samples and clip 2 holds 16000, so the two uploads differ.
        record(screen, record, 1);
        TestServers.idleUntil(() -> list.getAdapter().getItemCount() == 1);
        record(screen, record, 2);
        TestServers.idleUntil(() -> list.getAdapter().getItemCount() == 2);
        // The first upload becomes the default, and a hello sends its content.
        String first = sound(me, 0), second = sound(me, 1);
        assertTrue(first.contains("/audio/"));
        assertEquals(first, hello(me, her));

        // Rows have no view holder until the list is laid out; layout is repeated after each
        // change to the list.
        layout(list);
        // tv_default is hidden on the default row and shown on the others.
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.tv_default).getVisibility());
        row(list, 1).findViewById(R.id.tv_default).performClick();
        TestServers.idleUntil(() -> "设置成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(second, hello(me, her));

        // Deleting the default voice leaves no default: a hello falls back to a text.
        layout(list);
        row(list, 1).findViewById(R.id.iv_delete).performClick();
        TestServers.idleUntil(() -> list.getAdapter().getItemCount() == 1);
        layout(list);
        // After the delete, the remaining row shows tv_default again, so it is no longer the
        // default.
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.tv_default).getVisibility());
        assertFalse(hello(me, her).contains("/audio/"));

        // The switch turned off: the remaining voice, made default, is not sent.
        row(list, 0).findViewById(R.id.tv_default).performClick();
        TestServers.idleUntil(() -> hello(me, her).equals(first));
        // iv_voice turns the switch off: the record button hides and a hello no longer sends
        // audio, although a default voice exists.
        screen.findViewById(R.id.iv_voice).performClick();
        TestServers.idleUntil(() -> record.getVisibility() == View.GONE && !hello(me, her).contains("/audio/"));
    }

    @Test
    public void aUserTakenOffTheBlacklistShowsInListsAgain() throws Exception {
        UserInfoBean me = TestUsers.logIn("13140000021", "拉黑甲", 1);
        UserInfoBean her = TestUsers.signUp("13140000022", "拉黑乙", 2);
        // The blacklist entry is made through the API before the screen opens, and the home list
        // then leaves her out.
        TestUsers.post(NetUrlUtils.ADD_DELETE_BLACK, me.getUser_token(), "black_uid", her.getId() + "");
        assertFalse(TestUsers.post(NetUrlUtils.HOME_LIST, me.getUser_token(), "page", "1").contains("拉黑乙"));

        BlacklistActivity screen = Robolectric.buildActivity(BlacklistActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.rcv_view);
        TestServers.idleUntil(() -> list.getAdapter().getItemCount() == 1);
        layout(list);
        TextView name = row(list, 0).findViewById(R.id.tv_name);
        assertEquals("拉黑乙", name.getText().toString());
        // isShown and a positive width confirm the name is laid out on screen, not only bound.
        assertTrue(name.isShown() && name.getWidth() > 0);
        row(list, 0).findViewById(R.id.tv_cancel_black).performClick();
        // Cancelling the only entry empties the list and shows the no-data view, and she returns
        // to the home list.
        TestServers.idleUntil(() -> screen.findViewById(R.id.llyt_no_data).getVisibility() == View.VISIBLE);
        assertTrue(TestUsers.post(NetUrlUtils.HOME_LIST, me.getUser_token(), "page", "1").contains("拉黑乙"));
    }

    @Test
    public void helpCentreListsEntriesOpensTheirDetailsAndDialsTheServicePhone() throws Exception {
        TestUsers.logIn("13140000031", "帮助甲", 1);
        HelpCenterActivity screen = Robolectric.buildActivity(HelpCenterActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.rv_help);
        TextView hours = screen.findViewById(R.id.tv_time);
        // The wait covers both loads from the server: two entries and the service hours.
        TestServers.idleUntil(() -> list.getAdapter().getItemCount() == 2 && "09:00-21:00".equals(hours.getText().toString()));

        click(screen, R.id.rl_consumer);
        Intent dial = shadowOf(screen).getNextStartedActivity();
        // ACTION_DIAL only fills in the number, so no call permission is involved.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4000000000", dial.getDataString());

        layout(list);
        row(list, 1).performClick();
        Intent open = shadowOf(screen).getNextStartedActivity();
        assertEquals(HelpCenterDetailsActivity.class.getName(), open.getComponent().getClassName());
        // The details screen is built from the row's intent, and its title and body come from the
        // server.
        HelpCenterDetailsActivity details = Robolectric.buildActivity(HelpCenterDetailsActivity.class, open).setup().get();
        TextView title = details.findViewById(R.id.center_title);
        TestServers.idleUntil(() -> "如何提现?".equals(title.getText().toString()));
        assertTrue(shadowOf((WebView) details.findViewById(R.id.web_view)).getLastLoadDataWithBaseURL().data.contains("支付宝"));
    }

    @Test
    public void passwordPhoneNoticesAndCodeLoginScreensWork() throws Exception {
        UserInfoBean me = TestUsers.logIn("13140000041", "账号甲", 1);
        // The password is first reset through the API to abc123 with the code the server issued
        // for this number, so the old password is known.
        TestUsers.post(NetUrlUtils.GET_LOGIN_CODE, null, "mobile", "13140000041", "type", "2");
        TestUsers.post(NetUrlUtils.FIND_PWD, null, "mobile", "13140000041",
                "code", TestServers.api().code("13140000041"), "password", "abc123");

        UpdatePassword password = Robolectric.buildActivity(UpdatePassword.class).setup().get();
        // A wrong old password is refused with a toast; the correct one finishes the screen.
        type(password, R.id.edt_login_account, "abc999");
        type(password, R.id.edt_new_pwd, "abc456");
        type(password, R.id.edt_new_pwd_two, "abc456");
        click(password, R.id.btn_confirm);
        TestServers.idleUntil(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
        type(password, R.id.edt_login_account, "abc123");
        click(password, R.id.btn_confirm);
        TestServers.idleUntil(password::isFinishing);

        UpdatePhoneActivity phone = Robolectric.buildActivity(UpdatePhoneActivity.class).setup().get();
        type(phone, R.id.edt_phone, "13140000042");
        click(phone, R.id.tv_code);
        TestServers.idleUntil(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        type(phone, R.id.edt_verification_code, TestServers.api().code("13140000042"));
        click(phone, R.id.btn_submit);
        TestServers.idleUntil(phone::isFinishing);
        assertTrue(info(me).contains("\"mobile\":\"13140000042\""));
        // Logging in with the new phone and new password must succeed, because a refused post
        // throws.
        TestUsers.post(NetUrlUtils.PWD_LOGIN, null, "mobile", "13140000042", "password", "abc456");

        NoticeActivity notice = Robolectric.buildActivity(NoticeActivity.class).setup().get();
        // Turning the master switch off disables cb_chidao. A second NoticeActivity shows the same
        // state, so it was saved.
        click(notice, R.id.cb_switch);
        assertFalse(notice.findViewById(R.id.cb_chidao).isEnabled());
        NoticeActivity again = Robolectric.buildActivity(NoticeActivity.class).setup().get();
        assertFalse(((android.widget.CheckBox) again.findViewById(R.id.cb_switch)).isChecked());
        assertFalse(again.findViewById(R.id.cb_chidao).isEnabled());

        AddressActivity address = Robolectric.buildActivity(AddressActivity.class).setup().get();
        assertEquals(View.VISIBLE, address.findViewById(R.id.llyt_null).getVisibility());
        click(address, R.id.gv_address_add);
        Intent pick = shadowOf(address).getNextStartedActivity();
        assertEquals(AddressSelectActivity.class.getName(), pick.getComponent().getClassName());
        for (String name : new String[]{"人民公园", "中山路"}) {
            AddressSelectBean place = new AddressSelectBean();
            place.setName(name);
            // Both results reuse the same request intent; each one adds a place.
            shadowOf(address).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("addressName", place));
        }
        assertEquals(View.GONE, address.findViewById(R.id.llyt_null).getVisibility());
        AddressActivity reopened = Robolectric.buildActivity(AddressActivity.class).setup().get();
        // The reopened screen loads its list on the main looper, so the looper is idled before the
        // rows are counted; child 1 is the second place added.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        RecyclerView places = reopened.findViewById(R.id.rlv_address);
        assertEquals(2, places.getChildCount());
        assertEquals("中山路", ((TextView) places.getChildAt(1).findViewById(R.id.tv_name)).getText().toString());

        LoginMessageActivity login = Robolectric.buildActivity(LoginMessageActivity.class).setup().get();
        type(login, R.id.edt_login_account, "13140000043");
        click(login, R.id.tv_get_verification_code);
        ApiServer api = TestServers.api();
        TestServers.idleUntil(() -> api.code("13140000043") != null);
        type(login, R.id.edt_verification_code, api.code("13140000043"));
        click(login, R.id.btn_login);
        // peekNextStartedActivity waits without consuming the intent, which getNextStartedActivity
        // then reads.
        TestServers.idleUntil(() -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals(EditPersonInfoActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    // ---- helpers ------------------------------------------------------------------------------

    private static void assertOpened(Activity screen, Class<?> type) {
        // Consumes the next started intent, so each call checks exactly one start.
        assertEquals(type.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }


    private static String info(UserInfoBean u) {
        try {
            // Checked exceptions are wrapped in AssertionError, so this can run inside the
            // idleUntil conditions.
            return TestUsers.post(NetUrlUtils.GET_USERINFO, u.getUser_token());
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private static String refusal(String url, String token, String... kv) throws Exception {
        try {
            // A post that fails with AssertionError counts as a refusal, and its message is
            // returned. A call that succeeds fails the test; the return after fail only satisfies
            // the compiler.
            TestUsers.post(url, token, kv);
        } catch (AssertionError e) {
            return e.getMessage();
        }
        fail("not refused");
        return null;
    }

    /** A long press records; MediaRecorder writes nothing here, so the test writes the clip the screen then uploads. */
    private static void record(SayHelloSettingActivity screen, View button, int n) throws Exception {
        // The long press starts recording. The clip is written and set into the screen's filePath
        // field by reflection, and the ACTION_UP then ends the recording.
        button.performLongClick();
        File clip = new File(screen.getCacheDir(), "clip" + n + ".wav");
        try (FileOutputStream out = new FileOutputStream(clip)) {
            out.write(wav(8000 * n));
        }
        Field path = SayHelloSettingActivity.class.getDeclaredField("filePath");
        path.setAccessible(true);
        path.set(screen, clip.getPath());
        long t = SystemClock.uptimeMillis();
        // The event's down time and event time are both now, at 0,0 with no meta state.
        button.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 0, 0, 0));
    }

    /** n samples of 8 kHz 8-bit mono silence. */
    private static byte[] wav(int n) {
        // A 44-byte header plus n data bytes. The RIFF size is 36+n, the fmt chunk is 16 bytes,
        // PCM format 1, 1 channel, 8000 Hz, byte rate 8000 and block align 1 at 8 bits. With
        // n=8000 the array is 8044 bytes, one second long.
        ByteBuffer b = ByteBuffer.allocate(44 + n).order(ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes()).putInt(36 + n).put("WAVEfmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) 1)
                .putInt(8000).putInt(8000).putShort((short) 1).putShort((short) 8).put("data".getBytes()).putInt(n);
        while (b.hasRemaining()) b.put((byte) 0x80);
        return b.array();
    }

    private static String sound(UserInfoBean u, int i) throws Exception {
        // Reads the content field of the i-th item in the reply's video array.
        return JsonParser.parseString(TestUsers.post(NetUrlUtils.SOUND_LIST, u.getUser_token())).getAsJsonObject()
                .getAsJsonArray("video").get(i).getAsJsonObject().get("content").getAsString();
    }

    private static String hello(UserInfoBean from, UserInfoBean to) {
        try {
            // Returns the content field of the reply to a hello; the checks above look for an
            // /audio/ path in it.
            return JSONUtils.getNoteJson(TestUsers.post(NetUrlUtils.HELLO_TO_OTHER, from.getUser_token(),
                    "to_user_id", to.getId() + ""), "content");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private static void layout(RecyclerView list) {
        // MeasureSpec 0 is UNSPECIFIED with size 0. The fixed 1080×1920 layout then lets the list
        // create holders for the rows that fit.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
    }

    private static View row(RecyclerView list, int i) {
        // findViewHolderForAdapterPosition gives null for a row that is not laid out, and this
        // line would then throw, which is why layout comes first.
        return list.findViewHolderForAdapterPosition(i).itemView;
    }
}
