/*
 * Walks the login package's screens end to end in Robolectric against the API server from
 * TestServers. It covers registration and password reset on RegisterActivity1, login by code and
 * by password, profile completion, binding a phone after a WeChat login, the agreement pages, and
 * the online state that MainActivity and signing out set. Each test types into views and clicks
 * them through TestUsers' helpers, then waits on TestServers.idleUntil for toasts, finished
 * screens or server state. Verification codes come from the server object kept in api. Results are
 * checked in the app's stored login and IM session and by posting straight to the API.
 */
package com.obrara.benben.ui.login;

import static com.obrara.benben.TestUsers.click;
import static com.obrara.benben.TestUsers.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.obrara.benben.MainActivity;
import com.obrara.benben.MyApplication;
import com.obrara.benben.NormalWebViewActivity;
import com.obrara.benben.R;
import com.obrara.benben.TestServers;
import com.obrara.benben.TestUsers;
import com.obrara.benben.api.NetUrlUtils;
import com.obrara.benben.server.ApiServer;
import com.obrara.benben.ui.bean.UserInfoBean;
import com.obrara.benben.ui.mine.activity.SettingActivity;
import com.obrara.benben.utils.LoginCheckUtils;
import com.obrara.benben.wxapi.WXEntryActivity;
import com.obrara.commoncore.utils.JSONUtils;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


/** The account jobs from the launcher, through the login screens against the API server replacement. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
    /**
     * Set anew before each test; code(mobile) gives the code the server generated for a number,
     * and online() gives the ids that hold a live presence connection.
     */
    private ApiServer api;

    @Before
    public void servers() throws Exception {
        api = TestServers.api();
    }

    /**
     * Takes the next intent from from's queue of started activities, so calls must follow the
     * order in which the screens were started; a different target fails the assert before anything
     * is built.
     */
    private static <T extends Activity> T next(Activity from, Class<T> cls) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /**
     * Waits until the newest toast reads exactly text; used where the message arrives after a
     * server round trip.
     */
    private static void toastSays(String text) throws InterruptedException {
        TestServers.idleUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Asks the screen for a code (its button id) and waits until the server generated it. */
    private String askCode(Activity activity, int button, String mobile) throws InterruptedException {
        // The code exists only once the screen's request has reached the server, so it is polled
        // instead of being read right after the click.
        click(activity, button);
        TestServers.idleUntil(() -> api.code(mobile) != null);
        return api.code(mobile);
    }

    /**
     * RegisterActivity1 serves both registration and password reset; the tests that register pass
     * type 1.
     */
    private static Intent register(int type) {
        return new Intent(RuntimeEnvironment.getApplication(), RegisterActivity1.class).putExtra("type", type);
    }

    /**
     * The agreement checkbox, which the login and registration tests tick before submitting.
     */
    private static void tick(Activity activity) {
        ((CheckBox) activity.findViewById(R.id.cb)).setChecked(true);
    }

    @Test
    public void registerWithPhoneAndCodeFromTheLauncher() throws Exception {
        // Starting from the launcher checks that its buttons route to LoginActivity and from there
        // to RegisterActivity1.
        WXLoginActivity wx = Robolectric.buildActivity(WXLoginActivity.class).setup().get();
        click(wx, R.id.tv_phone_to_login);
        LoginActivity login = next(wx, LoginActivity.class);
        click(login, R.id.tv_register);
        RegisterActivity1 screen = next(login, RegisterActivity1.class);
        String mobile = "13060000001";
        type(screen, R.id.edt_login_account, mobile);
        type(screen, R.id.edt_login_code, askCode(screen, R.id.tv_code, mobile));
        type(screen, R.id.edt_login_pwd, "abc123");
        tick(screen);
        click(screen, R.id.btn_login);
        // Success finishes the screen, so finishing is the sign that the registration request has
        // answered.
        TestServers.idleUntil(screen::isFinishing);
        assertEquals("注册成功!", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        // the account exists with its password (a refusal throws)
        TestUsers.post(NetUrlUtils.PWD_LOGIN, null, "mobile", mobile, "password", "abc123");
    }

    @Test
    public void wrongCodeDuplicateRegistrationAndWrongPasswordShowTheServersMessage() throws Exception {
        RegisterActivity1 screen = Robolectric.buildActivity(RegisterActivity1.class, register(1)).setup().get();
        String mobile = "13060000002";
        type(screen, R.id.edt_login_account, mobile);
        String code = askCode(screen, R.id.tv_code, mobile);
        // The typed code always differs from the server's: 111111, unless that is the real code,
        // then 222222.
        type(screen, R.id.edt_login_code, code.equals("111111") ? "222222" : "111111");
        type(screen, R.id.edt_login_pwd, "abc123");
        tick(screen);
        click(screen, R.id.btn_login);
        toastSays("验证码错误");

        TestUsers.signUp("13060000003", "小周", 1);
        // The same screen is reused: the password and the checkbox keep the earlier input, only
        // the number and code change, and this number already has an account.
        type(screen, R.id.edt_login_account, "13060000003");
        type(screen, R.id.edt_login_code, askCode(screen, R.id.tv_code, "13060000003"));
        click(screen, R.id.btn_login);
        toastSays("该手机号已注册");
        // A refused registration leaves the screen open for another try.
        assertFalse(screen.isFinishing());

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Switches LoginActivity from code login to password login, which reads edt_login_pwd
        // instead of a code.
        click(login, R.id.tv_change_type);
        type(login, R.id.edt_login_account, "13060000003");
        type(login, R.id.edt_login_pwd, "abc1234");
        tick(login);
        click(login, R.id.btn_login);
        toastSays("密码错误");
        assertFalse(login.isFinishing());
    }

    @Test
    public void anEmptyOrMalformedPhoneIsCaughtBeforeAnyRequest() {
        RegisterActivity1 screen = Robolectric.buildActivity(RegisterActivity1.class, register(1)).setup().get();
        // Both checks fire on the client: first for no number, then for a number that starts with
        // 12.
        click(screen, R.id.tv_code);
        assertEquals("手机号不能为空", ShadowToast.getTextOfLatestToast());
        // 1 and ten digits: the server would take it, the screens don't
        type(screen, R.id.edt_login_account, "12060000004");
        click(screen, R.id.tv_code);
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.edt_login_account, "12060000004");
        click(login, R.id.tv_code);
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());

        // BindPhoneActivity shows its own message for an empty number.
        BindPhoneActivity bind = Robolectric.buildActivity(BindPhoneActivity.class).setup().get();
        click(bind, R.id.tv_get_code);
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        // No code exists for the rejected number, which shows that no request reached the server.
        assertNull(api.code("12060000004"));
    }

    @Test
    public void codeLoginStoresTheLoginOpensImAndPresenceThenMain() throws Exception {
        String mobile = "13060000005";
        UserInfoBean user = TestUsers.signUp(mobile, "小林", 1);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.edt_login_account, mobile);
        type(login, R.id.edt_login_code, askCode(login, R.id.tv_code, mobile));
        tick(login);
        click(login, R.id.btn_login);
        // Waits for the login to finish the screen before reading any stored state.
        TestServers.idleUntil(login::isFinishing);

        // The stored uid and token must match the server's user and the stored user info, and
        // user_id must equal id.
        assertEquals(String.valueOf(user.getId()), MyApplication.mPreferenceProvider.getUId());
        String token = MyApplication.mPreferenceProvider.getToken();
        assertEquals(token, LoginCheckUtils.getUserInfo().getUser_token());
        assertEquals(user.getId(), LoginCheckUtils.getUserInfo().getUser_id());
        assertEquals("jiongyuan" + user.getId(), EMClient.getInstance().getCurrentUser());
        // Presence connects asynchronously, so it is awaited on the server side.
        TestServers.idleUntil(() -> api.online().contains(user.getId()));
        // the stored token is the server's
        TestUsers.post(NetUrlUtils.SET_LINE_STATE, token, "is_online", "1");
        next(login, MainActivity.class);
    }

    @Test
    public void passwordLoginAfterResettingThePassword() throws Exception {
        String mobile = "13060000006";
        UserInfoBean user = TestUsers.signUp(mobile, "小吴", 0);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The find-password link reuses RegisterActivity1 for the reset; this path succeeds
        // without ticking the agreement.
        click(login, R.id.tv_find_pwd);
        RegisterActivity1 find = next(login, RegisterActivity1.class);
        type(find, R.id.edt_login_account, mobile);
        type(find, R.id.edt_login_code, askCode(find, R.id.tv_code, mobile));
        type(find, R.id.edt_login_pwd, "xyz789");
        click(find, R.id.btn_login);
        TestServers.idleUntil(find::isFinishing);
        assertEquals("修改成功!", ShadowToast.getTextOfLatestToast());

        // After the reset, the app hands over to a new LoginActivity.
        LoginActivity again = next(find, LoginActivity.class);
        click(again, R.id.tv_change_type);
        type(again, R.id.edt_login_account, mobile);
        type(again, R.id.edt_login_pwd, "xyz789");
        tick(again);
        click(again, R.id.btn_login);
        TestServers.idleUntil(again::isFinishing);
        assertEquals(String.valueOf(user.getId()), MyApplication.mPreferenceProvider.getUId());
    }

    /** A new number's first login, with an inviter's code, asks for the profile; completing it opens MainActivity once. */
    @Test
    public void completeANewProfileThenMainOpensOnce() throws Exception {
        // The location code reads these properties; they are set before any screen starts and
        // cleared in finally, so later tests do not inherit the position.
        System.setProperty("baidu.location.latitude", "30.5");
        System.setProperty("baidu.location.longitude", "114.3");
        try {
            UserInfoBean inviter = TestUsers.signUp("13060000008", "阿强", 1);
            WXLoginActivity wx = Robolectric.buildActivity(WXLoginActivity.class).setup().get();
            click(wx, R.id.tv_phone_to_login);
            // Started for a result, so the chain back to the launcher can be played through
            // receiveResult at the end.
            Intent toLogin = shadowOf(wx).getNextStartedActivityForResult().intent;
            LoginActivity login = forResult(LoginActivity.class, toLogin, wx);
            String mobile = "13060000007";
            type(login, R.id.edt_login_account, mobile);
            type(login, R.id.edt_login_code, askCode(login, R.id.tv_code, mobile));
            // The inviter's id serves as the invite code.
            type(login, R.id.edt_invite_code, "" + inviter.getId());
            tick(login);
            click(login, R.id.btn_login);
            // A number with no account logs in with an incomplete profile, so the app asks for the
            // details and starts the edit screen for a result.
            toastSays("请完善信息");

            Intent toEdit = shadowOf(login).getNextStartedActivityForResult().intent;
            EditPersonInfoActivity edit = forResult(EditPersonInfoActivity.class, toEdit, login);
            // Grants the location permission directly, with request code 123 as the screen would
            // receive it, then runs the queued main-looper work.
            edit.onRequestPermissionsResult(123, new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                    new int[]{PackageManager.PERMISSION_GRANTED});
            shadowOf(Looper.getMainLooper()).idle();
            type(edit, R.id.et_nickname, "小新");
            click(edit, R.id.llyt_woman_select);
            click(edit, R.id.tv_submit);
            // Submitting without a birthday is refused on the client before any request.
            assertEquals("请选择生日", ShadowToast.getTextOfLatestToast());
            click(edit, R.id.tv_birthday);
            // The finish button of the birthday picker accepts its preset date.
            finishPicker();
            click(edit, R.id.tv_friend_type);
            // The friend-type picker shows up later, so the test waits for a showing dialog that
            // has a finish button before accepting it.
            TestServers.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                    && ShadowDialog.getLatestDialog().findViewById(R.id.tv_finish) != null);
            finishPicker();
            TextView friendType = edit.findViewById(R.id.tv_friend_type);
            // The picker's default choice is "恋爱"; the view must also be shown and laid out with a
            // size.
            assertEquals("恋爱", friendType.getText().toString());
            assertTrue(friendType.isShown() && friendType.getWidth() > 0 && friendType.getHeight() > 0);
            click(edit, R.id.tv_submit);
            TestServers.idleUntil(edit::isFinishing);

            UserInfoBean user = LoginCheckUtils.getUserInfo();
            assertEquals("小新", user.getUser_nickname());
            // Sex 0 follows from the woman option clicked above.
            assertEquals(0, user.getSex());
            assertEquals(user.getId(), user.getUser_id());
            assertEquals("jiongyuan" + user.getId(), EMClient.getInstance().getCurrentUser());
            // the location stand-in's fix reached the server: another user nearby sees the distance
            String other = inviter.getUser_token();
            TestUsers.post(NetUrlUtils.UPDATE_MY_LOCATION, other, "lat", "30.5", "lng", "114.3");
            // The same coordinates as the properties above give a distance of 0.0km in the other
            // user's nearby list.
            assertTrue(TestUsers.post(NetUrlUtils.HOME_LIST, other, "status", "1").contains("\"juli\":\"0.0km\""));
            // the inviter's code bound the new account: it is listed in his invitation income
            String income = TestUsers.post(NetUrlUtils.INVITATION_INCOME, other);
            // The first entry of the inviter's income data must be the new account.
            assertEquals(user.getId(), JSONUtils.parserArray(income, "data", UserInfoBean.class).get(0).getId());

            // the results travel back: LoginActivity hands on, the launcher opens MainActivity, once
            assertEquals(0, starts(edit, MainActivity.class));
            // Neither the edit screen nor LoginActivity opens MainActivity: LoginActivity finishes
            // on RESULT_OK, and only the launcher starts MainActivity.
            shadowOf(login).receiveResult(toEdit, Activity.RESULT_OK, null);
            assertTrue(login.isFinishing());
            assertEquals(0, starts(login, MainActivity.class));
            shadowOf(wx).receiveResult(toLogin, Activity.RESULT_OK, null);
            assertEquals(1, starts(wx, MainActivity.class));
        } finally {
            // Cleared even when an assert fails, so the position does not leak into other tests.
            System.clearProperty("baidu.location.latitude");
            System.clearProperty("baidu.location.longitude");
        }
    }

    /** How many of the activities that activity started since the last look are of cls. */
    private static int starts(Activity activity, Class<?> cls) {
        int n = 0;
        // Drains the queue by taking each started intent, so a second call counts only later
        // starts; an intent without a component counts 0.
        for (Intent i; (i = shadowOf(activity).getNextStartedActivity()) != null; ) {
            n += i.getComponent() != null && cls.getName().equals(i.getComponent().getClassName()) ? 1 : 0;
        }
        return n;
    }

    /** An activity started for a result by caller, as the platform starts it. */
    private static <T extends Activity> T forResult(Class<T> cls, Intent intent, Activity caller) {
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent);
        // Set before setup, so getCallingActivity already names the caller when the lifecycle runs
        // and the screen can return a result to it.
        shadowOf(controller.get()).setCallingActivity(caller.getComponentName());
        return controller.setup().get();
    }

    private static void finishPicker() {
        // The picker is the newest dialog; clicking finish and idling the main looper applies the
        // choice before the next assert.
        Dialog picker = ShadowDialog.getLatestDialog();
        picker.findViewById(R.id.tv_finish).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void bindAPhoneAfterAWeChatLogin() throws Exception {
        String mobile = "13060000009";
        UserInfoBean user = TestUsers.signUp(mobile, "小陈", 1);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BindPhoneActivity.class)
                .putExtra("wx_unionid", "union-0609").putExtra("openid", "open-0609");
        BindPhoneActivity bind = Robolectric.buildActivity(BindPhoneActivity.class, intent).setup().get();
        type(bind, R.id.et_login_phone, mobile);
        String code = askCode(bind, R.id.tv_get_code, mobile);
        TextView getCode = bind.findViewById(R.id.tv_get_code);
        // The countdown disables the button, and its text starts at 60, or at 59 if a second has
        // already passed.
        TestServers.idleUntil(() -> !getCode.isEnabled());
        assertTrue(getCode.getText().toString().startsWith("60") || getCode.getText().toString().startsWith("59"));
        type(bind, R.id.et_login_code, code);
        click(bind, R.id.tv_bind);
        TestServers.idleUntil(bind::isFinishing);
        // Binding finishes with RESULT_OK and logs the user in, so the IM user and the stored uid
        // are this user's.
        assertEquals(Activity.RESULT_OK, shadowOf(bind).getResultCode());
        assertEquals("jiongyuan" + user.getId(), EMClient.getInstance().getCurrentUser());
        assertEquals(String.valueOf(user.getId()), MyApplication.mPreferenceProvider.getUId());
        // the WeChat account now logs in as this user
        String data = TestUsers.post(NetUrlUtils.WX_LOGIN, null, "wx_unionid", "union-0609", "type", "1");
        // WX_LOGIN with the bound unionid now returns this user's id inside userinfo.
        assertEquals(user.getId(), JSONUtils.getNoteIntJson(JSONUtils.getNoteJson(data, "userinfo"), "id"));
    }

    @Test
    public void userAgreementAndPrivacyPolicyOpenAsPages() throws Exception {
        WXLoginActivity wx = Robolectric.buildActivity(WXLoginActivity.class).setup().get();
        click(wx, R.id.tv_user_agree);
        TestServers.idleUntil(() -> shadowOf(wx).peekNextStartedActivity() != null);
        NormalWebViewActivity page = next(wx, NormalWebViewActivity.class);
        assertEquals("用户协议", ((TextView) page.findViewById(R.id.center_title)).getText().toString());
        // The agreement page loads its text with loadDataWithBaseURL, and the WebView shadow keeps
        // the data of the last such call.
        assertTrue(shadowOf(page.<android.webkit.WebView>findViewById(R.id.web_view)).getLastLoadDataWithBaseURL().data
                .contains("使用本应用即表示同意本协议"));
        click(wx, R.id.tv_privacy);
        TestServers.idleUntil(() -> shadowOf(wx).peekNextStartedActivity() != null);
        // The privacy link is checked only through the title extra of the page it starts.
        assertEquals("隐私协议", shadowOf(wx).getNextStartedActivity().getStringExtra("title"));
    }

    @Test
    public void weChatCodeIsExchangedAndANewAccountGoesToBindAPhone() throws Exception {
        WXLoginActivity wx = Robolectric.buildActivity(WXLoginActivity.class).setup().get();
        click(wx, R.id.tv_wx_login);
        // Robolectric has no WeChat app, so the button only shows a toast; the answer is delivered
        // by hand below.
        assertEquals("您没有安装微信", ShadowToast.getTextOfLatestToast());

        // WeChat's answer, as the WeChat app hands it to the entry activity through the SDK
        SendAuth.Resp resp = new SendAuth.Resp();
        // A successful auth response that carries a code; toBundle writes the SDK's fields into
        // the bundle.
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.code = "wx-code-0610";
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = wx.getPackageName();
        args.bundle = bundle;
        // send starts an activity in the target package; Robolectric records that start on the
        // application, where the intent is taken for WXEntryActivity.
        MMessageActV2.send(RuntimeEnvironment.getApplication(), args);
        Intent fromWeChat = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, fromWeChat).setup().get();
        // The entry activity finishes as soon as it is created.
        assertTrue(entry.isFinishing());

        // the login page exchanges the code, WX_LOGIN knows no such unionid yet: bind a phone
        TestServers.idleUntil(() -> shadowOf(wx).peekNextStartedActivity() != null);
        Intent bind = shadowOf(wx).getNextStartedActivity();
        assertEquals(BindPhoneActivity.class.getName(), bind.getComponent().getClassName());
        // The server derives both ids from the code by prefixing "unionid-" and "openid-", and
        // since no account has that unionid, they go to BindPhoneActivity.
        assertEquals("unionid-wx-code-0610", bind.getStringExtra("wx_unionid"));
        assertEquals("openid-wx-code-0610", bind.getStringExtra("openid"));
    }

    @Test
    public void mainActivitySetsTheLineStateAndSendsTheLocation() throws Exception {
        System.setProperty("baidu.location.latitude", "31.2");
        System.setProperty("baidu.location.longitude", "121.4");
        try {
            UserInfoBean user = TestUsers.logIn("13060000011", "小马", 1);
            String token = user.getUser_token();
            // Set offline (2) first, so reading 1 later proves that MainActivity set the state.
            TestUsers.post(NetUrlUtils.SET_LINE_STATE, token, "is_online", "2");
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            TestServers.idleUntil(() -> online(token) == 1);
            // Granting location lets MainActivity send the position taken from the properties.
            main.onRequestPermissionsResult(123, new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                    new int[]{PackageManager.PERMISSION_GRANTED});
            String other = TestUsers.signUp("13060000012", "小雨", 0).getUser_token();
            TestUsers.post(NetUrlUtils.UPDATE_MY_LOCATION, other, "lat", "31.2", "lng", "121.4");
            // Awaited because the position is sent asynchronously; equal positions give 0.0km.
            TestServers.idleUntil(() -> near(other).contains("\"juli\":\"0.0km\""));
        } finally {
            System.clearProperty("baidu.location.latitude");
            System.clearProperty("baidu.location.longitude");
        }
    }

    @Test
    public void goingToTheBackgroundSetsTheLineStateOffline() throws Exception {
        String token = TestUsers.logIn("13060000014", "小周", 1).getUser_token();
        TestUsers.post(NetUrlUtils.SET_LINE_STATE, token, "is_online", "2");
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        TestServers.idleUntil(() -> online(token) == 1);
        // Pausing and stopping the only activity sends the app to the background, and the line
        // state must go to 2.
        main.pause().stop();
        TestServers.idleUntil(() -> online(token) == 2);
    }

    /**
     * Reads is_online from the user's server info; any failure becomes an AssertionError, so these
     * helpers can be used inside the idleUntil conditions.
     */
    private static int online(String token) {
        try {
            return JSONUtils.getNoteIntJson(TestUsers.post(NetUrlUtils.GET_USERINFO, token), "is_online");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * The nearby list (status 1) as the user with that token sees it.
     */
    private static String near(String token) {
        try {
            return TestUsers.post(NetUrlUtils.HOME_LIST, token, "status", "1");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void signOutEndsImLineStateStoredLoginAndPresence() throws Exception {
        UserInfoBean user = TestUsers.logIn("13060000013", "小黄", 1);
        // Opens the presence connection that signing out must close.
        MyApplication.webSocketClient();
        TestServers.idleUntil(() -> api.online().contains(user.getId()));
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        click(setting, R.id.tv_sign_out);
        // Signing out closes presence asynchronously, so the test waits for the server to drop the
        // id.
        TestServers.idleUntil(() -> !api.online().contains(user.getId()));
        assertNull(EMClient.getInstance().getCurrentUser());
        // The stored token is emptied, the server's line state becomes 2, and the settings screen
        // finishes into LoginActivity.
        assertEquals("", MyApplication.mPreferenceProvider.getToken());
        assertEquals(2, online(user.getUser_token()));
        assertTrue(setting.isFinishing());
        assertEquals(LoginActivity.class.getName(), shadowOf(setting).getNextStartedActivity().getComponent().getClassName());
    }
}
