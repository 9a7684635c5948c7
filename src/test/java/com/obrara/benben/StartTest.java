package com.obrara.benben;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.viewpager.widget.ViewPager;

import com.obrara.benben.utils.LoginCheckUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The program's start: MainActivity's tabs for a stored login. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void servers() throws Exception {
        TestServers.api();
    }

    @Test
    public void storedLoginOpensMainWithFiveTabs() throws Exception {
        TestUsers.logIn("13900000001", "阿明", 1);
        assertTrue(LoginCheckUtils.checkUserIsLogin(RuntimeEnvironment.getApplication()));

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager pager = activity.findViewById(R.id.vp_main);
        assertEquals(5, pager.getAdapter().getCount());
        activity.findViewById(R.id.rb_main_mine).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(4, pager.getCurrentItem());
    }
}
