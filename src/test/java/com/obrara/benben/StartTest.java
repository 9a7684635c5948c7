/*
 * Signs a user up through the API server and writes its id, token and user info into the app's
 * settings, as an earlier run would have. The launcher intent then opens WXLoginActivity, which
 * must log into IM, show up in the server's online set, finish and start MainActivity.
 * MainActivity's pager is then checked for five pages, and the mine button for selecting the last
 * one.
 */
package com.obrara.benben;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.viewpager.widget.ViewPager;

import com.hyphenate.chat.EMClient;
import com.obrara.benben.server.ApiServer;
import com.obrara.benben.ui.bean.UserInfoBean;
import com.obrara.benben.ui.login.WXLoginActivity;
import com.obrara.benben.utils.LoginCheckUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The program's start for a stored login: the launcher opens MainActivity and its tabs. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * Runs before each test; the servers start once per sandbox, and later calls only clear the IM
     * listeners again.
     */
    @Before
    public void servers() throws Exception {
        TestServers.api();
    }

    @Test
    public void storedLoginOpensMainWithFiveTabs() throws Exception {
        // a login stored by an earlier run: no IM session or presence socket yet in this process
        UserInfoBean user = TestUsers.signUp("13900000001", "阿明", 1);
        // The id is stored as text.
        MyApplication.mPreferenceProvider.setUId(user.getId() + "");
        MyApplication.mPreferenceProvider.setToken(user.getUser_token());
        LoginCheckUtils.saveUserInfo(user);

        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The activity gets the intent a launcher would send.
        WXLoginActivity login = Robolectric.buildActivity(WXLoginActivity.class, launch).setup().get();
        // Returns the server already started in servers(), so api.online() is that server's set.
        ApiServer api = TestServers.api();
        // The login's requests are answered on okhttp threads, so this polls and idles until the
        // presence socket has registered the user. It fails with an AssertionError after 10 s.
        TestServers.idleUntil(() -> api.online().contains(user.getId()));
        assertTrue(login.isFinishing());
        // The IM name is the prefix plus the numeric id, the same as TestUsers.logIn uses.
        assertEquals("jiongyuan" + user.getId(), EMClient.getInstance().getCurrentUser());
        // A null intent, when no activity was started, fails on the next line.
        Intent main = shadowOf(login).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());

        // MainActivity is built from the started intent, so any extras it carries are kept.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager pager = activity.findViewById(R.id.vp_main);
        assertEquals(5, pager.getAdapter().getCount());
        activity.findViewById(R.id.rb_main_mine).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Index 4 is the last of the five pages.
        assertEquals(4, pager.getCurrentItem());
    }
}
