package com.obrara.benben.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.PopupWindow;
import android.widget.TextView;

import com.obrara.benben.R;
import com.obrara.benben.TestServers;
import com.obrara.benben.TestUsers;
import com.obrara.benben.api.NetUrlUtils;
import com.obrara.benben.ui.bean.SignBean;
import com.obrara.benben.ui.bean.UserInfoBean;
import com.obrara.commoncore.utils.JSONUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Daily sign-in: the button signs once a day and the popup shows the reward the server credited. */
@RunWith(RobolectricTestRunner.class)
public class SignActivityTest {

    @Test
    public void signsOnceAndShowsTheReward() throws Exception {
        TestServers.api();
        UserInfoBean user = TestUsers.logIn("13800000077", "小明", 1);
        SignActivity activity = Robolectric.buildActivity(SignActivity.class).setup().get();
        TextView tvSign = activity.findViewById(R.id.tv_sign);
        TestServers.idleUntil(() -> "立即签到".contentEquals(tvSign.getText()));
        assertEquals("签到", ((TextView) activity.findViewById(R.id.center_title)).getText().toString());

        tvSign.performClick();
        TestServers.idleUntil(() -> "已签到".contentEquals(tvSign.getText()));
        assertEquals("1", ((TextView) activity.findViewById(R.id.tv_ge)).getText().toString());
        String items = JSONUtils.getNoteJson(TestUsers.post(NetUrlUtils.SIGN_LIST, user.getUser_token()), "items");
        int reward = JSONUtils.jsonString2Beans(items, SignBean.Sign.class).get(0).getScore();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        assertEquals("恭喜获得" + reward + "金币", ((TextView) popup.getContentView().findViewById(R.id.tv_content)).getText().toString());
    }
}
