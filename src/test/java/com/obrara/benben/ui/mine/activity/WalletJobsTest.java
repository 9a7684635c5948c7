/*
 * Robolectric tests that drive the wallet screens against the test API server from
 * TestServers.api(), each logging in a user with its own mobile number. A screen is reached either
 * through fromMineTab or by building its activity directly. fromMineTab builds MainActivity once
 * per test and follows the intent that a header tap starts. Asynchronous server work is awaited
 * with TestServers.idleUntil. Results are checked on views, toasts, started intents and balances
 * read back through TestUsers.post. AlipayForTests.setPaid decides the payment outcome, and
 * tearDown sets it back to unpaid.
 */
package com.obrara.benben.ui.mine.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alipay.sdk.app.AlipayForTests;
import com.luck.picture.lib.entity.LocalMedia;
import com.obrara.benben.MainActivity;
import com.obrara.benben.NormalWebViewActivity;
import com.obrara.benben.R;
import com.obrara.benben.TestServers;
import com.obrara.benben.TestUsers;
import com.obrara.benben.api.NetUrlUtils;
import com.obrara.benben.server.ApiServer;
import com.obrara.benben.ui.bean.UserInfoBean;
import com.obrara.benben.ui.mine.MineJobsTest;
import com.obrara.commoncore.utils.JSONUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** The wallet from the mine tab: recharge, VIP, balances, Alipay binding, withdrawals and records. */
@RunWith(RobolectricTestRunner.class)
public class WalletJobsTest {
    /**
     * The main activity and its controller are set on the first fromMineTab call of a test; JUnit
     * makes a new instance per test, so both start null.
     */
    private ApiServer server;
    private ActivityController<MainActivity> home;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        server = TestServers.api();
    }

    @After
    public void tearDown() {
        // Resets the payment outcome so the next test starts with payments unpaid.
        AlipayForTests.setPaid(false);
        // Tests that build their activities directly never set main, so only tests that went
        // through the mine tab have a controller to destroy.
        if (main != null) {
            home.destroy();
        }
    }

    /** Logs in, opens the mine tab and taps one of its header entries; the activity it starts, set up. */
    private <T extends Activity> ActivityController<T> fromMineTab(Class<T> type, int entry) throws Exception {
        // Only the first call in a test builds MainActivity through its whole lifecycle, selects
        // the mine tab and waits for the header entry to be inflated; later calls reuse it and
        // just tap.
        if (main == null) {
            home = Robolectric.buildActivity(MainActivity.class).setup();
            main = home.get();
            main.findViewById(R.id.rb_main_mine).performClick();
            TestServers.idleUntil(() -> main.findViewById(entry) != null);
        }
        main.findViewById(entry).performClick();
        // Building the target from the intent MainActivity started gives it the same extras the
        // app passed.
        return Robolectric.buildActivity(type, started(main, type)).setup();
    }

    /** Waits until the activity starts one of the given type (other starts, such as permission requests, pass). */
    private static Intent started(Activity activity, Class<?> type) throws InterruptedException {
        // A one-element array, because the lambda may not assign a captured local.
        Intent[] found = new Intent[1];
        TestServers.idleUntil(() -> {
            // Drains the queue of started intents. Each skipped intent (no component, or another
            // class) is consumed and cannot be found by a later call. The loop stops at the match,
            // so any later starts stay queued.
            for (Intent i; found[0] == null && (i = shadowOf(activity).getNextStartedActivity()) != null; ) {
                if (i.getComponent() != null && type.getName().equals(i.getComponent().getClassName())) found[0] = i;
            }
            return found[0] != null;
        });
        return found[0];
    }

    private static void tapItem(RecyclerView list, int position) throws InterruptedException {
        // findViewHolderForAdapterPosition is null until the row is bound and attached, so both
        // the item count and the holder are awaited; tapping position 1 needs at least two rows.
        TestServers.idleUntil(() -> list.getAdapter().getItemCount() > position && list.findViewHolderForAdapterPosition(position) != null);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /**
     * Lets the lambdas passed to toastAfter throw checked exceptions, which Runnable cannot.
     */
    interface Action {
        void run() throws Exception;
    }

    private static String toastAfter(Action action) throws Exception {
        // Clearing first stops a toast from an earlier step being returned; if the action shows
        // several toasts, the one latest when the wait ends is returned.
        ShadowToast.reset();
        action.run();
        TestServers.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    private long coins(UserInfoBean user) throws Exception {
        // Parsing as a long means a missing or fractional "money" field fails the test with
        // NumberFormatException.
        return Long.parseLong(JSONUtils.getNoteJson(TestUsers.post(NetUrlUtils.MY_BALANCE, user.getUser_token()), "money"));
    }

    @Test
    public void rechargeCoinsCreditsOnlyAPaidOrder() throws Exception {
        UserInfoBean user = TestUsers.logIn("13130000001", "充值", 1);
        ActivityController<RechargeActivity> controller = fromMineTab(RechargeActivity.class, R.id.tv_qian);
        RechargeActivity recharge = controller.get();
        RecyclerView rules = recharge.findViewById(R.id.rcv_view);
        TextView gold = recharge.findViewById(R.id.tv_gold);

        // With payment unpaid, the first rule's order is placed and then cancelled; the server
        // still records it, and the next line keeps its number.
        assertEquals("支付取消！", toastAfter(() -> tapItem(rules, 0)));
        String unpaid = server.lastOrder("13130000001");
        assertEquals(0, coins(user));

        recharge.findViewById(R.id.cbx_wc).performClick();
        assertEquals("您没有安装微信", toastAfter(() -> tapItem(rules, 0)));
        // Choosing WeChat still places a fresh order before failing, since the server's last order
        // changed, while the balance stays at zero.
        assertTrue(!unpaid.equals(server.lastOrder("13130000001")));
        assertEquals(0, coins(user));

        AlipayForTests.setPaid(true);
        recharge.findViewById(R.id.cbx_bao).performClick();
        tapItem(rules, 1);
        started(recharge, PaymentSuccessActivity.class);
        server.markPaid(server.lastOrder("13130000001"));
        // Starting the success screen alone credits nothing; coins come once the server marks the
        // order paid, and the pause and resume are what let the screen show the new balance.
        controller.pause().resume();
        TestServers.idleUntil(() -> "金币余额：320".contentEquals(gold.getText()));
    }

    @Test
    public void paidVipLiftsTheVisitorsGate() throws Exception {
        TestUsers.logIn("13130000002", "会员", 1);
        ActivityController<MemberActivity> controller = fromMineTab(MemberActivity.class, R.id.tv_member);
        MemberActivity member = controller.get();
        TextView content = member.findViewById(R.id.tv_member_content);
        TextView tip = member.findViewById(R.id.tv_member_tip);
        // Waiting for the tip text makes sure the member info has loaded before the content is
        // checked.
        TestServers.idleUntil(() -> tip.getText().toString().contains("客服QQ号"));
        assertEquals("VIP会员服务", content.getText().toString());
        RecyclerView menu = main.findViewById(R.id.rv_menu);
        // Before paying, the first menu entry on the mine tab opens the member page; after paying,
        // the same tap opens MyVisitActivity.
        tapItem(menu, 0);
        started(main, MemberActivity.class);

        AlipayForTests.setPaid(true);
        member.findViewById(R.id.cbx_bao).performClick();
        // The condition holds at once, so this call serves only for whatever idling idleUntil does
        // before testing it.
        TestServers.idleUntil(() -> true);
        member.findViewById(R.id.btn_pay).performClick();
        started(member, PaymentSuccessActivity.class);
        server.markPaid(server.lastOrder("13130000002"));
        controller.pause().resume();
        TestServers.idleUntil(() -> content.getText().toString().startsWith("您的VIP会员将于"));
        tapItem(menu, 0);
        started(main, MyVisitActivity.class);
    }

    /** A man with a paid recharge who gives the woman two chocolates and a one-minute call: 110 diamonds. */
    private void earnFromAMan(UserInfoBean woman, String manMobile) throws Exception {
        UserInfoBean giver = TestUsers.signUp(manMobile, "送礼", 1);
        // Funds the giver before the two gifts and the paid one-minute audio call that earn the
        // woman her diamonds.
        TestUsers.recharge(giver, 2);
        String man = giver.getUser_token();
        for (int i = 0; i < 2; i++) {
            TestUsers.post(NetUrlUtils.SEND_GIFT, man, "to_user_id", String.valueOf(woman.getId()), "gift_id", "2");
        }
        // The fee request for 60 seconds refers to the call by the number the server returned
        // here.
        String call = JSONUtils.getNoteJson(TestUsers.post(NetUrlUtils.CALL_START, man, "other_uid", String.valueOf(woman.getId()),
                "type", "audio"), "call_no");
        TestUsers.post(NetUrlUtils.AUDIO_PAY_FEE, man, "call_no", call, "other_uid", String.valueOf(woman.getId()), "duration", "60");
    }

    @Test
    public void walletShowsBalancesRulesAndAgreements() throws Exception {
        UserInfoBean woman = TestUsers.logIn("13130000003", "钱包", 0);
        earnFromAMan(woman, "13130000004");
        MyWalletActivity wallet = fromMineTab(MyWalletActivity.class, R.id.tv_money).get();
        // 110 is what earnFromAMan earns; the wait covers the wallet's load from the server.
        TestServers.idleUntil(() -> "当前钻石110".contentEquals(((TextView) wallet.findViewById(R.id.tv_diamonds)).getText()));
        assertEquals("未绑定", ((TextView) wallet.findViewById(R.id.tv_bao_phone)).getText().toString());
        assertEquals("最低提现金额:10元", ((TextView) wallet.findViewById(R.id.tv_low_money)).getText().toString());
        assertEquals("钻石兑换汇率:10钻石=1元", ((TextView) wallet.findViewById(R.id.tv_exchange_rate)).getText().toString());

        wallet.findViewById(R.id.right_title).performClick();
        Intent rules = started(wallet, NormalWebViewActivity.class);
        // The rules page's url extra must equal the server's raw answer to WITHDRAWAL_RULES when
        // asked without a token.
        assertEquals(TestUsers.post(NetUrlUtils.WITHDRAWAL_RULES, null), rules.getStringExtra("url"));
        wallet.findViewById(R.id.tv_wallet_agreement).performClick();
        Intent agreement = started(wallet, NormalWebViewActivity.class);
        assertEquals(TestUsers.post(NetUrlUtils.ALL_AGREEMENT, null, "name", "withdraw_agreement"), agreement.getStringExtra("url"));
        assertEquals("用户提现协议", agreement.getStringExtra("title"));

        // Built with no intent, this page loads the "user_agreement" text, not the withdrawal
        // agreement, into its WebView through loadDataWithBaseURL.
        WithdrawalAgreementActivity page = Robolectric.buildActivity(WithdrawalAgreementActivity.class).setup().get();
        WebView web = page.findViewById(R.id.tpwv_view);
        TestServers.idleUntil(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        assertEquals(TestUsers.post(NetUrlUtils.ALL_AGREEMENT, null, "name", "user_agreement"), shadowOf(web).getLastLoadDataWithBaseURL().data);
    }

    @Test
    public void bindAlipayThenWithdrawWithinTheRules() throws Exception {
        UserInfoBean woman = TestUsers.logIn("13130000005", "提现", 0);
        earnFromAMan(woman, "13130000006");
        MyWalletActivity wallet = fromMineTab(MyWalletActivity.class, R.id.tv_money).get();
        wallet.findViewById(R.id.tv_withdrawal).performClick();
        // Setting up the withdrawal screen with no Alipay account bound starts BaoActivity at once
        // and shows the toast checked below.
        WithdrawalActivity withdrawal = Robolectric.buildActivity(WithdrawalActivity.class, started(wallet, WithdrawalActivity.class)).setup().get();
        Intent bind = started(withdrawal, BaoActivity.class);
        assertEquals("未绑定支付宝，请前往绑定", ShadowToast.getTextOfLatestToast());

        BaoActivity bao = Robolectric.buildActivity(BaoActivity.class, bind).setup().get();
        ((EditText) bao.findViewById(R.id.edt_account)).setText("13130000005");
        ((EditText) bao.findViewById(R.id.edt_bao_name)).setText("张三");
        assertEquals("绑定成功", toastAfter(() -> bao.findViewById(R.id.tv_submit).performClick()));
        assertEquals(Activity.RESULT_OK, shadowOf(bao).getResultCode());
        // Robolectric does not hand BaoActivity's result back by itself, so the OK result is
        // delivered to the withdrawal screen by hand, which then shows the bound account.
        shadowOf(withdrawal).receiveResult(bind, Activity.RESULT_OK, null);
        TextView account = withdrawal.findViewById(R.id.tv_phone_show);
        // The account and the real name are separated by two spaces.
        TestServers.idleUntil(() -> "13130000005  张三".contentEquals(account.getText()));

        EditText amount = withdrawal.findViewById(R.id.edt_money_withdrawal);
        // The field counts diamonds, at 10 diamonds to 1 yuan. The prefilled 10 is 1 yuan, under
        // the 10 yuan minimum. 130 is more than the 110 held. 100 is exactly 10 yuan and leaves
        // 10.
        assertEquals("10", amount.getText().toString());
        assertEquals("提现最低为10元", toastAfter(() -> withdrawal.findViewById(R.id.btn_withdrawal).performClick()));
        amount.setText("130");
        assertEquals("钻石不足", toastAfter(() -> withdrawal.findViewById(R.id.btn_withdrawal).performClick()));
        // The refused withdrawal took no diamonds.
        assertEquals("110", JSONUtils.getNoteJson(TestUsers.post(NetUrlUtils.MY_DIAMOND, woman.getUser_token()), "diamond"));
        amount.setText("100");
        withdrawal.findViewById(R.id.btn_withdrawal).performClick();
        started(withdrawal, WithdrawalSuccessActivity.class);
        // The withdrawal screen finishes itself once the success screen starts.
        assertTrue(withdrawal.isFinishing());
        assertEquals("10", JSONUtils.getNoteJson(TestUsers.post(NetUrlUtils.MY_DIAMOND, woman.getUser_token()), "diamond"));
    }

    @Test
    public void anAlipayQrCodeThatFailsToUploadIsReportedAndTakenOffTheForm() throws Exception {
        TestUsers.logIn("13130000020", "收款码", 0);
        BaoActivity bao = Robolectric.buildActivity(BaoActivity.class).setup().get();
        LocalMedia lost = new LocalMedia();
        // Nothing writes this file, so uploading the picked image fails.
        lost.setPath(new File(bao.getCacheDir(), "lost.png").getPath());
        lost.setRealPath(lost.getPath());
        lost.setMimeType("image/png");
        MineJobsTest.pick(bao, bao.findViewById(R.id.iv_add), lost);
        TestServers.idleUntil(() -> "云图片上传失败".equals(ShadowToast.getTextOfLatestToast()));
        ImageView qrCode = bao.findViewById(R.id.iv_add);
        // After the failure the picker view shows the add_image placeholder again.
        TestServers.idleUntil(() -> qrCode.getDrawable() != null && shadowOf(qrCode.getDrawable()).getCreatedFromResId() == R.mipmap.add_image);
    }

    /** The rows' texts and the sum of their signed amounts, once the list shows them. */
    private static long sum(Activity activity, StringBuilder remarks) throws InterruptedException {
        RecyclerView list = activity.findViewById(R.id.rcv_view);
        // Waits until every adapter row is attached as a child so the loop sees them all; this
        // holds only while all rows fit on the screen.
        TestServers.idleUntil(() -> list.getAdapter().getItemCount() > 0 && list.getChildCount() == list.getAdapter().getItemCount());
        long sum = 0;
        for (int i = 0; i < list.getChildCount(); i++) {
            remarks.append(((TextView) list.getChildAt(i).findViewById(R.id.tv_match_name)).getText()).append(';');
            // Dropping "+" lets "+30" parse, and "-10" parses as it is; a fractional amount such
            // as "-10.5" would throw here, which is why fractions are checked by reading the text
            // directly.
            sum += Long.parseLong(((TextView) list.getChildAt(i).findViewById(R.id.tv_match_money)).getText().toString().replace("+", ""));
        }
        return sum;
    }

    @Test
    public void recordsListWhatHappenedAndSumToTheBalances() throws Exception {
        UserInfoBean woman = TestUsers.logIn("13130000007", "记录", 0);
        String token = woman.getUser_token();
        TestUsers.recharge(woman, 1);
        // This order is posted but never marked paid, so it adds no coins and no row beyond the
        // paid recharge's single 充值 row.
        TestUsers.post(NetUrlUtils.RECHARGE, token, "order_type", "1", "pay_type", "alipay", "product_id", "2");
        TestUsers.post(NetUrlUtils.MY_SIGN, token);
        UserInfoBean other = TestUsers.signUp("13130000008", "收礼", 1);
        TestUsers.post(NetUrlUtils.SEND_GIFT, token, "to_user_id", String.valueOf(other.getId()), "gift_id", "1");
        earnFromAMan(woman, "13130000009");
        TestUsers.post(NetUrlUtils.BAO_ACCOUNT_NUMBER, token, "account", "13130000007", "true_name", "李四");
        TestUsers.post(NetUrlUtils.DIAMOND_WITHDRAWAL, token, "diamond", "100");
        // The balance left after the paid recharge, the sign-in reward and the gift to the other
        // user.
        assertEquals(55, coins(woman));

        MyWalletActivity wallet = fromMineTab(MyWalletActivity.class, R.id.tv_money).get();
        TestServers.idleUntil(() -> "当前钻石10".contentEquals(((TextView) wallet.findViewById(R.id.tv_diamonds)).getText()));
        wallet.findViewById(R.id.tv_pay_details).performClick();
        StringBuilder coins = new StringBuilder();
        // The rows, newest first, must sum to the balance that MY_BALANCE reports.
        assertEquals(coins(woman), sum(Robolectric.buildActivity(GoldRecordeActivity.class, started(wallet, GoldRecordeActivity.class)).setup().get(), coins));
        assertEquals("送礼物给收礼;签到奖励;充值;", coins.toString());

        TestServers.idleUntil(() -> true);
        wallet.findViewById(R.id.tv_income_details).performClick();
        StringBuilder diamonds = new StringBuilder();
        // 110 diamonds earned, less the 100 withdrawn, leaves 10.
        assertEquals(10, sum(Robolectric.buildActivity(IncomeActivity.class, started(wallet, IncomeActivity.class)).setup().get(), diamonds));
        assertEquals("提现;语音通话收入;收到送礼的巧克力;收到送礼的巧克力;", diamonds.toString());

        TestServers.idleUntil(() -> true);
        wallet.findViewById(R.id.tv_withdrawal_record).performClick();
        StringBuilder withdrawals = new StringBuilder();
        // The 100 diamond withdrawal appears as 10 yuan, signed negative.
        assertEquals(-10, sum(Robolectric.buildActivity(WithdrawalRecordActivity.class, started(wallet, WithdrawalRecordActivity.class)).setup().get(), withdrawals));
        assertEquals("提现10元-13130000007;", withdrawals.toString());
    }

    @Test
    public void aWithdrawalRecordShowsTheAmountWithItsFraction() throws Exception {
        UserInfoBean woman = TestUsers.logIn("13130000010", "零钱", 0);
        earnFromAMan(woman, "13130000011");
        TestUsers.post(NetUrlUtils.BAO_ACCOUNT_NUMBER, woman.getUser_token(), "account", "13130000010", "true_name", "王五");
        // 105 diamonds at 10 to 1 are 10.5 yuan, so the record must keep the fraction.
        TestUsers.post(NetUrlUtils.DIAMOND_WITHDRAWAL, woman.getUser_token(), "diamond", "105");
        // Built directly, without going through the mine tab.
        RecyclerView list = Robolectric.buildActivity(WithdrawalRecordActivity.class).setup().get().findViewById(R.id.rcv_view);
        TestServers.idleUntil(() -> list.getChildCount() == 1);
        assertEquals("提现10.5元-13130000010", ((TextView) list.getChildAt(0).findViewById(R.id.tv_match_name)).getText().toString());
        assertEquals("-10.5", ((TextView) list.getChildAt(0).findViewById(R.id.tv_match_money)).getText().toString());
    }
}
