package com.obrara.benben.ui.mine.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alipay.sdk.app.AlipayForTests;
import com.obrara.benben.MainActivity;
import com.obrara.benben.R;
import com.obrara.benben.TestServers;
import com.obrara.benben.TestUsers;
import com.obrara.benben.api.NetUrlUtils;
import com.obrara.benben.server.ApiServer;
import com.obrara.benben.ui.bean.UserInfoBean;
import com.obrara.commoncore.utils.JSONUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The wallet from the mine tab: recharge, VIP, balances, Alipay binding, withdrawals and records. */
@RunWith(RobolectricTestRunner.class)
public class WalletJobsTest {
    private ApiServer server;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        server = TestServers.api();
    }

    @After
    public void tearDown() {
        AlipayForTests.setPaid(false);
    }

    /** Logs in, opens the mine tab and taps one of its header entries; the activity it starts, set up. */
    private <T extends Activity> ActivityController<T> fromMineTab(Class<T> type, int entry) throws Exception {
        if (main == null) {
            main = Robolectric.buildActivity(MainActivity.class).setup().get();
            main.findViewById(R.id.rb_main_mine).performClick();
            TestServers.idleUntil(() -> main.findViewById(entry) != null);
        }
        main.findViewById(entry).performClick();
        return Robolectric.buildActivity(type, started(main, type)).setup();
    }

    /** Waits until the activity starts one of the given type (other starts, such as permission requests, pass). */
    private static Intent started(Activity activity, Class<?> type) throws InterruptedException {
        Intent[] found = new Intent[1];
        TestServers.idleUntil(() -> {
            for (Intent i; found[0] == null && (i = shadowOf(activity).getNextStartedActivity()) != null; ) {
                if (i.getComponent() != null && type.getName().equals(i.getComponent().getClassName())) found[0] = i;
            }
            return found[0] != null;
        });
        return found[0];
    }

    private static void tapItem(RecyclerView list, int position) throws InterruptedException {
        TestServers.idleUntil(() -> list.getAdapter().getItemCount() > position && list.findViewHolderForAdapterPosition(position) != null);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    interface Action {
        void run() throws Exception;
    }

    private static String toastAfter(Action action) throws Exception {
        ShadowToast.reset();
        action.run();
        TestServers.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    private long coins(UserInfoBean user) throws Exception {
        return Long.parseLong(JSONUtils.getNoteJson(TestUsers.post(NetUrlUtils.MY_BALANCE, user.getUser_token()), "money"));
    }

    @Test
    public void rechargeCoinsCreditsOnlyAPaidOrder() throws Exception {
        UserInfoBean user = TestUsers.logIn("13130000001", "充值", 1);
        ActivityController<RechargeActivity> controller = fromMineTab(RechargeActivity.class, R.id.tv_qian);
        RechargeActivity recharge = controller.get();
        RecyclerView rules = recharge.findViewById(R.id.rcv_view);
        TextView gold = recharge.findViewById(R.id.tv_gold);

        assertEquals("支付取消！", toastAfter(() -> tapItem(rules, 0)));
        String unpaid = server.lastOrder("13130000001");
        assertEquals(0, coins(user));

        recharge.findViewById(R.id.cbx_wc).performClick();
        assertEquals("您没有安装微信", toastAfter(() -> tapItem(rules, 0)));
        assertTrue(!unpaid.equals(server.lastOrder("13130000001")));
        assertEquals(0, coins(user));

        AlipayForTests.setPaid(true);
        recharge.findViewById(R.id.cbx_bao).performClick();
        tapItem(rules, 1);
        started(recharge, PaymentSuccessActivity.class);
        server.markPaid(server.lastOrder("13130000001"));
        controller.pause().resume();
        TestServers.idleUntil(() -> "金币余额：320".contentEquals(gold.getText()));
    }
}
