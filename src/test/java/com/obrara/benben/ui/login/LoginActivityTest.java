package com.obrara.benben.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;

import com.obrara.benben.MainActivity;
import com.obrara.benben.MyApplication;
import com.obrara.benben.R;
import com.obrara.benben.TestServers;
import com.obrara.benben.TestUsers;
import com.obrara.benben.api.NetUrlUtils;
import com.obrara.benben.server.ApiServer;
import com.obrara.benben.utils.LoginCheckUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.function.BooleanSupplier;

/** Phone login: a new number is sent to complete its profile, a complete one logs in and reaches the home page. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class LoginActivityTest {
    private ApiServer server;

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    private Intent codeLogin(LoginActivity activity, String mobile) throws InterruptedException {
        ((EditText) activity.findViewById(R.id.edt_login_account)).setText(mobile);
        String old = server.code(mobile);
        activity.findViewById(R.id.tv_code).performClick();
        await(() -> server.code(mobile) != null && !server.code(mobile).equals(old));
        ((EditText) activity.findViewById(R.id.edt_login_code)).setText(server.code(mobile));
        ((CheckBox) activity.findViewById(R.id.cb)).setChecked(true);
        activity.findViewById(R.id.btn_login).performClick();
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void codeLoginCompletesProfileThenOpensHome() throws Exception {
        server = TestServers.api();
        String mobile = "13900007321";
        LoginActivity first = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Intent complete = codeLogin(first, mobile);
        assertEquals(EditPersonInfoActivity.class.getName(), complete.getComponent().getClassName());
        String userId = complete.getStringExtra("userId");
        assertFalse(LoginCheckUtils.checkUserIsLogin(first));

        TestUsers.post(NetUrlUtils.PERSON_INFO_PERFECT, null, "id", userId, "nickName", "abc", "gender", "1",
                "birthday", "946656000", "purpose", "交友");

        LoginActivity second = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Intent home = codeLogin(second, mobile);
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(second.isFinishing());
        assertEquals(userId, String.valueOf(LoginCheckUtils.getUserInfo().getId()));
        assertTrue(LoginCheckUtils.checkUserIsLogin(second));
    }
}
