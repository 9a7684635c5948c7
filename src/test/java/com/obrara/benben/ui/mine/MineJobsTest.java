/*
 * Drives the app's mine tab and the screens reached from it under Robolectric, against the
 * replacement API server, checking both what the screens show and what the server reports
 * afterwards. Every test first logs a user in through TestUsers, so later screens act as that
 * user. The static helpers form the shared path. mineTab switches MainActivity to the tab and
 * waits for the profile, and mine finds the resumed fragment's view. menu and click tap something
 * and return the next started intent, and opens drains started intents until one matches a screen.
 * pick answers an image picker with files made by media, and profile re-reads the user straight
 * from the server.
 */
package com.obrara.benben.ui.mine;

import static com.obrara.benben.TestServers.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.DoubleUtils;
import com.obrara.benben.MainActivity;
import com.obrara.benben.MyApplication;
import com.obrara.benben.NumericAddresses;
import com.obrara.benben.R;
import com.obrara.benben.TestServers;
import com.obrara.benben.TestUsers;
import com.obrara.benben.api.NetUrlUtils;
import com.obrara.benben.ui.adapter.MineSettingAdapter;
import com.obrara.benben.ui.bean.AttestationBean;
import com.obrara.benben.ui.bean.MineMenuBean;
import com.obrara.benben.ui.bean.PictureBean;
import com.obrara.benben.ui.bean.UserInfoBean;
import com.obrara.benben.ui.home.OtherUserInfoActivity;
import com.obrara.benben.ui.login.LoginActivity;
import com.obrara.benben.ui.message.ChatActivity;
import com.obrara.benben.ui.mine.activity.AttestationSuccessActivity;
import com.obrara.benben.ui.mine.activity.BeautyActivity;
import com.obrara.benben.ui.mine.activity.ChargingSetActivity;
import com.obrara.benben.ui.mine.activity.ContactInformationActivity;
import com.obrara.benben.ui.mine.activity.EvaluateActivity;
import com.obrara.benben.ui.mine.activity.FaceDetectExpActivity;
import com.obrara.benben.ui.mine.activity.IdentityAttestationActivity;
import com.obrara.benben.ui.mine.activity.InformationActivity;
import com.obrara.benben.ui.mine.activity.InvitationCodeActivity;
import com.obrara.benben.ui.mine.activity.MemberActivity;
import com.obrara.benben.ui.mine.activity.MyPictureActivity;
import com.obrara.benben.ui.mine.activity.MyQrCodeActivity;
import com.obrara.benben.ui.mine.activity.MyVisitActivity;
import com.obrara.benben.ui.mine.activity.MyWalletActivity;
import com.obrara.benben.ui.mine.activity.PhoneSetActivity;
import com.obrara.benben.ui.mine.activity.QqSetActivity;
import com.obrara.benben.ui.mine.activity.RechargeActivity;
import com.obrara.benben.ui.mine.activity.SettingActivity;
import com.obrara.benben.ui.mine.activity.VerificationSuccessActivity;
import com.obrara.benben.ui.mine.activity.WxSetActivity;
import com.obrara.benben.utils.LoginCheckUtils;
import com.obrara.benben.widget.SettingItemView;
import com.obrara.commoncore.utils.JSONUtils;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.file.Files;
import java.time.LocalDate;
import java.time.Period;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The mine tab of MainActivity and the screens it opens, against the API server replacement. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = NumericAddresses.class)
public class MineJobsTest {

    /**
     * Runs before every test so the API server replacement is up before any screen is built; tests
     * call TestServers.api() again where they need its stored objects.
     */
    @Before
    public void servers() throws Exception {
        TestServers.api();
    }

    /** MainActivity on its mine tab, once the profile has arrived; the tab's root view. */
    static View mineTab(MainActivity main) throws Exception {
        // Clicking the tab's radio button swaps in the fragment; the wait then treats a resumed
        // MineFragment whose ID label is non-empty as the sign that the profile has been applied.
        main.findViewById(R.id.rb_main_mine).performClick();
        TestServers.idleUntil(() -> mine(main) != null && ((TextView) mine(main).findViewById(R.id.tv_mine_id)).length() > 0);
        return mine(main);
    }

    /**
     * Returns the view of the first resumed MineFragment, or null while none is resumed; mineTab
     * polls on that null.
     */
    static View mine(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MineFragment && f.isResumed()) return f.getView();
        }
        return null;
    }

    /** Clicks the mine menu's entry of that title and returns the screen it opens. */
    static Intent menu(MainActivity main, String title) throws Exception {
        // The entry is located by title in the adapter's data rather than among child views,
        // because the recycler only holds views for rows near the visible area.
        RecyclerView menu = mine(main).findViewById(R.id.rv_menu);
        List<MineMenuBean> entries = ((MineSettingAdapter) menu.getAdapter()).getData();
        for (int i = 0; i < entries.size(); i++) {
            if (title.equals(entries.get(i).getTitle())) {
                // Scrolling, settling and laying out again bring row i into a bound view holder;
                // without them findViewHolderForAdapterPosition can return null for an entry that
                // was off screen.
                menu.scrollToPosition(i);
                TestServers.idleUntil(() -> true);
                menu.layout(menu.getLeft(), menu.getTop(), menu.getRight(), menu.getBottom());
                menu.findViewHolderForAdapterPosition(i).itemView.performClick();
                TestServers.idleUntil(() -> true);
                return shadowOf(main).getNextStartedActivity();
            }
        }
        // A title missing from the menu fails here with its name instead of a null pointer later.
        throw new AssertionError("no menu entry " + title);
    }

    /**
     * Same click, settle and read sequence as menu, for a view already on screen; Robolectric's
     * getNextStartedActivity removes the intent from the shadow's queue, so each started intent is
     * returned only once.
     */
    static Intent click(Activity activity, View view) throws Exception {
        view.performClick();
        TestServers.idleUntil(() -> true);
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Waits until the activity starts that screen; the intent. */
    static Intent opens(Activity activity, Class<?> screen) throws Exception {
        // A one-element array lets the lambda store the match, since a local captured by a lambda
        // must be effectively final.
        Intent[] found = new Intent[1];
        TestServers.idleUntil(() -> {
            // Each poll drains the shadow's queue of started intents, dropping those for other
            // screens, and stops once a match is held, so the wanted screen is found even when
            // others were started before it.
            for (Intent i; found[0] == null && (i = shadowOf(activity).getNextStartedActivity()) != null; ) {
                // Intents without a component, such as implicit ones, are skipped rather than
                // compared.
                if (i.getComponent() != null && screen.getName().equals(i.getComponent().getClassName())) found[0] = i;
            }
            return found[0] != null;
        });
        return found[0];
    }

    static Intent opens(Activity activity, Class<?> screen, int button) throws Exception {
        activity.findViewById(button).performClick();
        return opens(activity, screen);
    }

    /**
     * A null or implicit intent throws a NullPointerException here, which fails the calling
     * assertion.
     */
    static String screen(Intent intent) {
        return intent.getComponent().getClassName();
    }

    @Test
    public void overviewShowsProfileAndOpensItsLinks() throws Exception {
        // The returned user supplies the id that the ID label and the invite link are checked
        // against.
        UserInfoBean me = TestUsers.logIn("13120000001", "小美", 0);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View tab = mineTab(main);
        assertEquals("小美", ((TextView) tab.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("ID:" + me.getId(), ((TextView) tab.findViewById(R.id.tv_mine_id)).getText().toString());

        // Each header link is tapped in turn; because click consumes the started intent, each
        // check sees only the screen its own tap opened.
        assertEquals(RechargeActivity.class.getName(), screen(click(main, tab.findViewById(R.id.tv_qian))));
        assertEquals(MemberActivity.class.getName(), screen(click(main, tab.findViewById(R.id.tv_member))));
        assertEquals(MyWalletActivity.class.getName(), screen(click(main, tab.findViewById(R.id.tv_money))));
        assertEquals(InformationActivity.class.getName(), screen(click(main, tab.findViewById(R.id.tv_info))));
        assertEquals(MyPictureActivity.class.getName(), screen(menu(main, "我的相册")));
        assertEquals(ChargingSetActivity.class.getName(), screen(menu(main, "计费设置")));
        // The share entry can start before the QR extra is filled in, so it is re-clicked every 20
        // ms, up to 500 times (about ten seconds), until qrCode is present.
        Intent share = menu(main, "分享赚钱");
        for (int i = 0; i < 500 && share.getStringExtra("qrCode") == null; i++) { // QR_CODE follows the profile
            Thread.sleep(20);
            share = menu(main, "分享赚钱");
        }
        assertEquals(MyQrCodeActivity.class.getName(), screen(share));
        // the QR code it shows is served, and reads as my invite link
        BufferedImage qr = ImageIO.read(new URL(share.getStringExtra("qrCode")));
        int[] pixels = qr.getRGB(0, 0, qr.getWidth(), qr.getHeight(), null, 0, qr.getWidth());
        Result link = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels))));
        // The decoded text is the assertion message, so a failure shows the link that was actually
        // read.
        assertTrue(link.getText(), link.getText().endsWith("invite?code=" + me.getId()));

        // Logged out, a tap leads to login; its result refreshes the overview.
        String token = MyApplication.mPreferenceProvider.getToken();
        // An empty token makes the tap count as logged out; the real token was saved just above so
        // the same session can be restored.
        MyApplication.mPreferenceProvider.setToken("");
        tab.findViewById(R.id.tv_info).performClick();
        TestServers.idleUntil(() -> true);
        // The login screen is started for a result with request code 1000, and the result
        // delivered below is matched against that request.
        ShadowActivity.IntentForResult login = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), screen(login.intent));
        assertEquals(1000, login.requestCode);
        // The token is restored and the name changed on the server before the login result is
        // delivered, so the new name can only show if handling that result reloads the profile.
        MyApplication.mPreferenceProvider.setToken(token);
        TestUsers.post(NetUrlUtils.EDIT_MY_DATA, token, "user_nickname", "小美美");
        shadowOf(main).receiveResult(login.intent, Activity.RESULT_OK, new Intent());
        TestServers.idleUntil(() -> "小美美".contentEquals(((TextView) tab.findViewById(R.id.tv_name)).getText()));
    }

    /** The profile GET_USERINFO answers now. */
    static UserInfoBean profile(UserInfoBean me) {
        // Checked exceptions from the post and the JSON parse become an AssertionError, so this
        // can be called where no throws clause is allowed.
        try {
            return JSONUtils.jsonString2Bean(TestUsers.post(NetUrlUtils.GET_USERINFO, me.getUser_token(), "user_id", "" + me.getId()), UserInfoBean.class);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** A small real file as the picker hands it over. */
    static LocalMedia media(String name) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        // Six bytes: two that begin a JPEG, three fixed ones and the name's length, so names of
        // different length give different contents; "head.jpg" ends with 8.
        Files.write(file.toPath(), new byte[]{(byte) 0xff, (byte) 0xd8, 1, 2, 3, (byte) name.length()});
        LocalMedia m = new LocalMedia();
        // Both path fields point at the file just written.
        m.setPath(file.getPath());
        m.setRealPath(file.getPath());
        m.setMimeType("image/jpeg");
        return m;
    }

    /** Clicks the view, answers the picker it opens with the media. */
    public static void pick(Activity screen, View button, LocalMedia... picked) throws Exception {
        // PictureSelector drops a start within 800 ms of its last one, by a static time that outlives a test's clock:
        // cleared before and after this start.
        Field last = DoubleUtils.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, 0);
        // The click is expected to start the picker for a result, which is taken from the shadow
        // and answered below.
        button.performClick();
        TestServers.idleUntil(() -> true);
        last.setLong(null, 0);
        // If the click started nothing for a result, picker is null and the next line throws.
        ShadowActivity.IntentForResult picker = shadowOf(screen).getNextStartedActivityForResult();
        // The media go back with RESULT_OK in the picker's own result format, built by
        // PictureSelector.putIntentResult, as if the user had confirmed the choice.
        shadowOf(screen).receiveResult(picker.intent, Activity.RESULT_OK, PictureSelector.putIntentResult(new ArrayList<>(Arrays.asList(picked))));
    }

    @Test
    public void avatarIsUploadedThenFaceCheckedThenRecognised() throws Exception {
        UserInfoBean me = TestUsers.logIn("13120000002", "小丽", 0);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View tab = mineTab(main);
        // Picking an avatar should upload it and then lead on to the face check screen.
        pick(main, tab.findViewById(R.id.iv_header), media("head.jpg"));
        opens(main, FaceDetectExpActivity.class);
        String head = profile(me).getHead_img();
        // The avatar URL from its /img/ segment on names the stored object; its length of 6 equals
        // the bytes media wrote, so the upload carried the file's content.
        assertEquals(6, TestServers.api().object(head.substring(head.indexOf("/img/") + 1)).length);
        // The upload on its own leaves the face flag at 0.
        assertEquals(0, profile(me).getIs_face());

        // The face capture goes to recognition, which marks the profile as a real person.
        FaceDetectExpActivity capture = Robolectric.buildActivity(FaceDetectExpActivity.class).setup().get();
        // Confirming starts the camera for a result, which is answered with an 8 by 8 bitmap in
        // the data extra.
        capture.findViewById(R.id.tv_sure).performClick();
        ShadowActivity.IntentForResult camera = shadowOf(capture).getNextStartedActivityForResult();
        Intent photo = new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        shadowOf(capture).receiveResult(camera.intent, Activity.RESULT_OK, photo);
        // The toast is the signal that recognition has finished; by then the profile must show
        // is_face 1 and a head image other than the uploaded one.
        TestServers.idleUntil(() -> "真人认证成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, profile(me).getIs_face());
        assertFalse(head.equals(profile(me).getHead_img()));
    }

    @Test
    public void editedProfileFieldsShowOnTheNextProfile() throws Exception {
        UserInfoBean me = TestUsers.logIn("13120000003", "小芳", 0);
        InformationActivity info = Robolectric.buildActivity(InformationActivity.class).setup().get();
        SettingItemView name = info.findViewById(R.id.stiv_name);
        // The name row is filled once the profile reply is applied, so the waits and reads after
        // this see a loaded form.
        TestServers.idleUntil(() -> "小芳".equals(name.getContentName()));
        // the birthday she signed up with comes back as that day, and her age follows it
        assertEquals("2000-01-01", ((SettingItemView) info.findViewById(R.id.stiv_birthday)).getContentName());
        // The expected age is the number of whole years from the birth date to today, counted with
        // Period.between.
        assertEquals(Period.between(LocalDate.of(2000, 1, 1), LocalDate.now()).getYears(), profile(me).getAge());

        info.findViewById(R.id.stiv_weight).performClick();
        // The weight picker is the newest dialog, and its NumberPicker is found by type inside the
        // window's decor view.
        Dialog picker = ShadowDialog.getLatestDialog();
        NumberPicker wheel = (NumberPicker) find(picker.getWindow().getDecorView(), NumberPicker.class);
        // Wheel value 12 is expected to be saved as a weight of 52; the test checks only that
        // pair.
        wheel.setValue(12);
        picker.findViewById(R.id.tv_finish).performClick();
        TestServers.idleUntil(() -> profile(me).getWeight() == 52);

        // The signature editor is a PopupWindow, not a dialog, so it is read from the application
        // shadow's latest popup.
        info.findViewById(R.id.stiv_signature).performClick();
        View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((EditText) pop.findViewById(R.id.et_introduce)).setText("爱笑的人");
        pop.findViewById(R.id.tv_sure).performClick();
        TestServers.idleUntil(() -> "爱笑的人".equals(profile(me).getAutograph()));
        // Checked after the signature save, by which time the weight row must show the saved value
        // with its unit.
        assertEquals("52kg", ((SettingItemView) info.findViewById(R.id.stiv_weight)).getContentName());

        // the label popup offers all three groups: character, shape and traits
        info.findViewById(R.id.stiv_label).performClick();
        // The popup's list view may be missing or still empty at first, so each poll allows for a
        // null view before counting three groups.
        TestServers.idleUntil(() -> {
            RecyclerView groups = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.rcv_view);
            return groups != null && groups.getAdapter().getItemCount() == 3;
        });
    }


    @Test
    public void aNameEditedBeforeTheProfileArrivesIsSaved() throws Exception {
        UserInfoBean me = TestUsers.logIn("13120000016", "小梅", 0);
        // Not made visible, so the main looper has not yet run the profile's reply.
        InformationActivity info = Robolectric.buildActivity(InformationActivity.class).create().start().resume().get();
        // The EditText inside the name row is found by type.
        EditText name = find(info.findViewById(R.id.stiv_name), EditText.class);
        // Focus is taken before typing and dropped after, so a save that runs when focus is lost
        // sees the new text while the profile reply is still queued.
        name.requestFocus();
        name.setText("梅子");
        name.clearFocus();
        TestServers.idleUntil(() -> "梅子".equals(profile(me).getUser_nickname()));
    }

    @Test
    public void visitorsBehindTheVipGateLeadToAProfileOrAChat() throws Exception {
        UserInfoBean me = TestUsers.logIn("13120000004", "小红", 0);
        UserInfoBean visitor = TestUsers.signUp("13120000005", "阿明", 1);
        // The visitor fetches my profile, which should record the visit that the list below shows.
        TestUsers.post(NetUrlUtils.GET_USERINFO, visitor.getUser_token(), "user_id", "" + me.getId());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        mineTab(main);
        // Without VIP, the visits entry leads to the member screen instead.
        assertEquals(MemberActivity.class.getName(), screen(menu(main, "我的来访")));

        // After the recharge a new MainActivity is built, and the wait on the stored user's vip
        // flag makes sure the entry is tapped only once the refreshed profile is in place.
        TestUsers.recharge(me, 3);
        MainActivity paid = Robolectric.buildActivity(MainActivity.class).setup().get();
        mineTab(paid);
        TestServers.idleUntil(() -> LoginCheckUtils.getUserInfo().getVip() != 0);
        assertEquals(MyVisitActivity.class.getName(), screen(menu(paid, "我的来访")));
        TextView vipMark = mine(paid).findViewById(R.id.iv_vip);
        // The mark must be shown and have width as well as text, because text alone would pass
        // while the view is hidden or not laid out.
        assertTrue(vipMark.isShown() && vipMark.getWidth() > 0 && "VIP".contentEquals(vipMark.getText()));

        MyVisitActivity visits = Robolectric.buildActivity(MyVisitActivity.class).setup().get();
        RecyclerView rows = visits.findViewById(R.id.rcv_view);
        // Exactly one row is expected, for the single visitor.
        TestServers.idleUntil(() -> rows.getChildCount() == 1);
        View row = rows.getChildAt(0);
        assertEquals("阿明", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        // Not certified: the certification popup instead of the profile.
        MyApplication.mPreferenceProvider.setCert(0);
        row.findViewById(R.id.iv_avatar).performClick();
        TestServers.idleUntil(() -> true);
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        MyApplication.mPreferenceProvider.setCert(1);
        row.findViewById(R.id.iv_avatar).performClick();
        assertEquals(visitor.getId(), opens(visits, OtherUserInfoActivity.class).getIntExtra("userId", 0));

        // Following turns the button into the message label, after which the same button opens a
        // chat whose user id is the visitor's id after a fixed prefix.
        row.findViewById(R.id.tv_follow).performClick();
        // The row is fetched again on each poll, since a rebind may put a different view at
        // position 0.
        TestServers.idleUntil(() -> "发消息".contentEquals(((TextView) rows.getChildAt(0).findViewById(R.id.tv_follow)).getText()));
        rows.getChildAt(0).findViewById(R.id.tv_follow).performClick();
        assertEquals("jiongyuan" + visitor.getId(), opens(visits, ChatActivity.class).getStringExtra("userId"));
    }

    @Test
    public void albumUploadsPhotosAndADeletedOneLeavesTheProfile() throws Exception {
        UserInfoBean me = TestUsers.logIn("13120000006", "小青", 0);
        UserInfoBean other = TestUsers.signUp("13120000007", "阿亮", 1);
        MyPictureActivity album = Robolectric.buildActivity(MyPictureActivity.class).setup().get();
        RecyclerView grid = album.findViewById(R.id.rlv_pic);
        // nine photos picked together: each is stored as its own object
        LocalMedia[] photos = new LocalMedia[9];
        // Names run a.jpg, ab.jpg up to abbbbbbbb.jpg, lengths 5 through 13, so media gives each a
        // different last byte and nine distinct contents.
        for (int i = 0; i < photos.length; i++) photos[i] = media("a" + "b".repeat(i) + ".jpg");
        pick(album, album.findViewById(R.id.tv_add_pic), photos);
        TestServers.idleUntil(() -> grid.getAdapter().getItemCount() == 9);
        // The list is requested as the other user, so it shows what others see of my album.
        String shown = TestUsers.post(NetUrlUtils.PICTURE_LIST, other.getUser_token(), "user_id", "" + me.getId(), "type", "0");
        Set<String> stored = new HashSet<>();
        for (PictureBean picture : JSONUtils.jsonString2Beans(shown, PictureBean.class)) {
            String url = picture.getImage()[0];
            // Each picture's first URL, from its /image/ segment on, names a stored object whose
            // bytes are collected as a string; nine distinct strings mean nine separate uploads.
            stored.add(Arrays.toString(TestServers.api().object(url.substring(url.indexOf("/image/") + 1))));
        }
        assertEquals(9, stored.size());

        // A long click on the first cell deletes that photo; the grid and the other user's list
        // must both drop to 8.
        grid.getChildAt(0).performLongClick();
        TestServers.idleUntil(() -> grid.getAdapter().getItemCount() == 8);
        shown = TestUsers.post(NetUrlUtils.PICTURE_LIST, other.getUser_token(), "user_id", "" + me.getId(), "type", "0");
        assertEquals(8, JSONUtils.jsonString2Beans(shown, Object.class).size());
    }

    /** Clicks until the latest toast says that (an upload before it may still be on its way). */
    static void clickUntilToast(View view, String text) throws Exception {
        TestServers.idleUntil(() -> {
            view.performClick();
            // Idling the main looper after each click lets that click's own toast post before the
            // newest toast is read.
            shadowOf(Looper.getMainLooper()).idle();
            return text.equals(ShadowToast.getTextOfLatestToast());
        });
    }

    @Test
    public void identityVerificationLiftsTheCertificationGate() throws Exception {
        UserInfoBean me = TestUsers.logIn("13120000008", "小雪", 0);
        // Opened as the mine tab opens it, with the server's answer for a user who has sent nothing yet.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), IdentityAttestationActivity.class).putExtra("zhengBean",
                JSONUtils.jsonString2Bean(TestUsers.post(NetUrlUtils.CERTIFICATION_INFORMATION, me.getUser_token()), AttestationBean.class));
        // The form is opened with the certification info for a user who has sent nothing, passed
        // as the zhengBean extra.
        IdentityAttestationActivity form = Robolectric.buildActivity(IdentityAttestationActivity.class, open).setup().get();
        // All three upload slots must be shown and laid out with a real size.
        for (int id : new int[]{R.id.iv_card_person, R.id.iv_card_guo, R.id.iv_card_video}) {
            View slot = form.findViewById(id);
            assertTrue(slot.isShown() && slot.getWidth() > 0 && slot.getHeight() > 0);
        }
        View submit = form.findViewById(R.id.btn_person_attestation);
        EditText name = form.findViewById(R.id.edt_name);
        EditText idCard = form.findViewById(R.id.edt_card_hao);
        // The validation order is walked step by step: a Latin name fails first, then a bad ID
        // number, then each missing upload in turn.
        name.setText("Tom");
        idCard.setText("11010519491231002X");
        clickUntilToast(submit, "请输入正确的姓名");
        name.setText("张三");
        // This number differs from the accepted one only in its last character, and the form must
        // reject it.
        idCard.setText("110105194912310021");
        clickUntilToast(submit, "请输入正确的身份证号");
        idCard.setText("11010519491231002X");
        clickUntilToast(submit, "请选择身份证人像面");

        // Each pick fills one slot, after which submit reports the next missing item.
        pick(form, form.findViewById(R.id.iv_card_person), media("front.jpg"));
        clickUntilToast(submit, "请选择身份证国徽面");
        pick(form, form.findViewById(R.id.iv_card_guo), media("back.jpg"));
        clickUntilToast(submit, "请选择认证视频");
        pick(form, form.findViewById(R.id.iv_card_video), media("face.mp4"));
        // Success must finish the form and set is_cert to 1 on the server.
        clickUntilToast(submit, "认证成功");
        assertTrue(form.isFinishing());
        assertEquals(1, profile(me).getIs_cert());

        // The local flag is cleared, and opening the mine tab must set it again from the server.
        MyApplication.mPreferenceProvider.setCert(0);
        mineTab(Robolectric.buildActivity(MainActivity.class).setup().get());
        TestServers.idleUntil(() -> MyApplication.mPreferenceProvider.isCert());

        // The two success screens are only built and set up, to check that they start without
        // error.
        Robolectric.buildActivity(AttestationSuccessActivity.class).setup();
        Robolectric.buildActivity(VerificationSuccessActivity.class).setup();
    }

    @Test
    public void eachCardPhotoKeepsItsSlotWhenTheNextIsPickedBeforeItsUploadEnds() throws Exception {
        UserInfoBean me = TestUsers.logIn("13120000017", "小青", 0);
        Intent open = new Intent(RuntimeEnvironment.getApplication(), IdentityAttestationActivity.class).putExtra("zhengBean",
                JSONUtils.jsonString2Bean(TestUsers.post(NetUrlUtils.CERTIFICATION_INFORMATION, me.getUser_token()), AttestationBean.class));
        IdentityAttestationActivity form = Robolectric.buildActivity(IdentityAttestationActivity.class, open).setup().get();
        ((EditText) form.findViewById(R.id.edt_name)).setText("张三");
        ((EditText) form.findViewById(R.id.edt_card_hao)).setText("11010519491231002X");
        // All three picks happen back to back, each upload possibly still running, and submit can
        // only succeed if each file stayed in its own slot.
        pick(form, form.findViewById(R.id.iv_card_person), media("front.jpg"));
        pick(form, form.findViewById(R.id.iv_card_guo), media("back.jpg"));
        pick(form, form.findViewById(R.id.iv_card_video), media("face.mp4"));
        clickUntilToast(form.findViewById(R.id.btn_person_attestation), "认证成功");
        assertEquals(1, profile(me).getIs_cert());
    }

    @Test
    public void theChosenCallPriceIsWhatCallersPayAndATierOutOfReachIsRefused() throws Exception {
        UserInfoBean me = TestUsers.logIn("13120000009", "小雨", 0);
        UserInfoBean man = TestUsers.signUp("13120000010", "阿杰", 1);
        TestUsers.recharge(man, 2);
        for (int i = 0; i < 2; i++) {
            TestUsers.post(NetUrlUtils.SEND_GIFT, man.getUser_token(), "to_user_id", "" + me.getId(), "gift_id", "2");
        }
        ChargingSetActivity prices = Robolectric.buildActivity(ChargingSetActivity.class).setup().get();
        RecyclerView rows = prices.findViewById(R.id.rcv_view);
        // Three price rows are expected once the list has loaded.
        TestServers.idleUntil(() -> rows.getChildCount() == 3);

        // Choosing the third row is refused with a popup, and the audio price quoted to the caller
        // stays 10.
        rows.getChildAt(2).findViewById(R.id.cbx_item_charging).performClick();
        TestServers.idleUntil(() -> true);
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        assertEquals("10", JSONUtils.getNoteJson(TestUsers.post(NetUrlUtils.CALL_TIME, man.getUser_token(),
                "male_uid", "" + man.getId(), "female_uid", "" + me.getId(), "type", "audio"), "price"));

        // Choosing the second row is accepted with the success toast, and the quoted audio price
        // becomes 20.
        rows.getChildAt(1).findViewById(R.id.cbx_item_charging).performClick();
        TestServers.idleUntil(() -> "设置成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("20", JSONUtils.getNoteJson(TestUsers.post(NetUrlUtils.CALL_TIME, man.getUser_token(),
                "male_uid", "" + man.getId(), "female_uid", "" + me.getId(), "type", "audio"), "price"));
    }

    @Test
    public void savedWechatAndQqSurviveReopening() throws Exception {
        UserInfoBean me = TestUsers.logIn("13120000011", "小月", 0);
        // The controller is kept so this screen can be paused and resumed after both edits.
        ActivityController<ContactInformationActivity> contacts = Robolectric.buildActivity(ContactInformationActivity.class).setup();
        ContactInformationActivity screen = contacts.get();
        // The phone row shows the number the user logged in with.
        assertEquals("13120000011", ((TextView) screen.findViewById(R.id.tv_set_phone)).getText().toString());
        assertEquals(PhoneSetActivity.class.getName(), screen(click(screen, screen.findViewById(R.id.llyt_set_phone))));

        // The WeChat screen is built from the very intent the contacts screen started, and once it
        // finishes its result code and intent are handed back, as a real return would deliver
        // them.
        screen.findViewById(R.id.llyt_set_wx).performClick();
        ShadowActivity.IntentForResult wx = shadowOf(screen).getNextStartedActivityForResult();
        WxSetActivity wxSet = Robolectric.buildActivity(WxSetActivity.class, wx.intent).setup().get();
        ((EditText) wxSet.findViewById(R.id.et_content)).setText("wx_yue");
        wxSet.findViewById(R.id.tv_submit).performClick();
        TestServers.idleUntil(wxSet::isFinishing);
        shadowOf(screen).receiveResult(wx.intent, shadowOf(wxSet).getResultCode(), shadowOf(wxSet).getResultIntent());

        screen.findViewById(R.id.llyt_set_qq).performClick();
        ShadowActivity.IntentForResult qq = shadowOf(screen).getNextStartedActivityForResult();
        QqSetActivity qqSet = Robolectric.buildActivity(QqSetActivity.class, qq.intent).setup().get();
        ((EditText) qqSet.findViewById(R.id.et_content)).setText("12345678");
        qqSet.findViewById(R.id.tv_submit).performClick();
        TestServers.idleUntil(qqSet::isFinishing);
        shadowOf(screen).receiveResult(qq.intent, shadowOf(qqSet).getResultCode(), shadowOf(qqSet).getResultIntent());
        // Pause and resume let the screen refresh after both results have arrived.
        contacts.pause().resume();
        assertEquals("wx_yue", ((TextView) screen.findViewById(R.id.tv_set_wx)).getText().toString());

        // A fresh screen must show both values, so they were saved and not just held by the first
        // screen; the server profile carries the WeChat value too.
        ContactInformationActivity reopened = Robolectric.buildActivity(ContactInformationActivity.class).setup().get();
        assertEquals("wx_yue", ((TextView) reopened.findViewById(R.id.tv_set_wx)).getText().toString());
        assertEquals("12345678", ((TextView) reopened.findViewById(R.id.tv_set_qq)).getText().toString());
        assertEquals("wx_yue", profile(me).getWechat());
    }

    @Test
    public void evaluationsReceivedAreListed() throws Exception {
        UserInfoBean me = TestUsers.logIn("13120000012", "小雅", 0);
        UserInfoBean man = TestUsers.signUp("13120000013", "阿伟", 1);
        // The other user posts a comment about me before the list is opened.
        TestUsers.post(NetUrlUtils.COMMENT_OTHER, man.getUser_token(), "to_user_id", "" + me.getId(), "comment", "声音好听");
        EvaluateActivity evaluations = Robolectric.buildActivity(EvaluateActivity.class).setup().get();
        RecyclerView rows = evaluations.findViewById(R.id.rlv_view);
        // The check for tv_content keeps the text from being read before the row has that view.
        TestServers.idleUntil(() -> rows.getChildCount() == 1 && rows.getChildAt(0).findViewById(R.id.tv_content) != null);
        assertEquals("声音好听", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_content)).getText().toString());
        assertEquals("阿伟", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        // This screen is only built and set up, to check that it starts.
        Robolectric.buildActivity(BeautyActivity.class).setup();
    }

    @Test
    public void myInviteCodeBindsAnInviteeWhoseIncomeListsThem() throws Exception {
        UserInfoBean me = TestUsers.logIn("13120000014", "小燕", 0);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        mineTab(main);
        // The QR screen is built from the intent that the share entry starts.
        MyQrCodeActivity qr = Robolectric.buildActivity(MyQrCodeActivity.class, menu(main, "分享赚钱")).setup().get();
        String shown = ((TextView) qr.findViewById(R.id.tv_content)).getText().toString();
        // The shown text begins with the invite code, which is the user id, followed by a newline.
        assertTrue(shown.startsWith("我的邀请码：" + me.getId() + "\n"));
        qr.findViewById(R.id.tv_sure).performClick();
        ClipboardManager clipboard = (ClipboardManager) qr.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copy button must put on the clipboard text that ends the shown text.
        assertTrue(shown.endsWith(clipboard.getPrimaryClip().getItemAt(0).getText().toString()));

        // Logging in as another user switches the session, so the settings and bind screens act as
        // the invitee.
        UserInfoBean invitee = TestUsers.logIn("13120000015", "阿峰", 1);
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        InvitationCodeActivity bind = Robolectric.buildActivity(InvitationCodeActivity.class,
                opens(settings, InvitationCodeActivity.class, R.id.tv_rem_code)).setup().get();
        ((EditText) bind.findViewById(R.id.edt_invite_code)).setText("" + me.getId());
        // Submitting my id as the code must finish the bind screen.
        bind.findViewById(R.id.tv_submit).performClick();
        TestServers.idleUntil(bind::isFinishing);
        String income = TestUsers.post(NetUrlUtils.INVITATION_INCOME, me.getUser_token());
        // My invitation income must list the invitee as its first entry.
        assertEquals(invitee.getId(), JSONUtils.parserArray(income, "data", UserInfoBean.class).get(0).getId());
    }
}
