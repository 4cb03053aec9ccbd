/*
 * Drives the wallet screens end to end against the test server. openWallet enters the wallet from
 * the me tab. rechargeByAlipay tops the wallet up through RechargeActivity with a canned Alipay
 * answer. enterPayPassword fills the pay password dialog that a withdrawal raises. The first test
 * sets a pay password and an Alipay binding on the server, recharges 100, withdraws 50, then
 * checks the records and share income pages. The second picks WeChat, which the test device lacks,
 * and checks that the billing stays unpaid and the balance untouched. Wallet steps pause the
 * controller before leaving the wallet and resume it on return so it reloads.
 */
package com.example.administrator.rwm.module.personal;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.example.administrator.rwm.AppTest;
import com.example.administrator.rwm.R;
import com.example.administrator.rwm.module.mainpage.MainActivity;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import server.AppServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class WalletActivityTest extends AppTest {

    /** Opens the wallet from the me tab of main. */
    public static ActivityController<WalletActivity> openWallet(MainActivity main) {
        click(main, R.id.fragment_person_qianbao);
        return open(main, WalletActivity.class);
    }

    /**
     * The user recharges amount in the open wallet through RechargeActivity by Alipay, Alipay
     * answers paid, the billing notify reaches the server, and the user is back in the wallet.
     */
    public static void rechargeByAlipay(AppServer server, ActivityController<WalletActivity> wallet, String phone, String amount) {
        click(wallet.get(), R.id.chongzhi);
        // The wallet is paused while RechargeActivity covers it, so the later resume runs the
        // wallet's resume path as it would on a device.
        wallet.pause();
        RechargeActivity recharge = next(wallet.get(), RechargeActivity.class);
        type(recharge, R.id.et_des, amount);
        // The answer is set before the tap so that the payment the click starts receives it.
        PayTask.setAnswer("9000", "");
        click(recharge, R.id.chongzhi);
        waitForRequests();
        waitUntil(recharge::isFinishing);
        assertEquals("支付成功!", lastToast());
        // The billing notify arrives here: the user's first unpaid billing is marked paid, and
        // that call must report success.
        assertTrue(server.paid(server.unpaid(phone).get(0)));
        // Resuming and then waiting lets the wallet fetch its new balance before callers read
        // tv_bzj.
        wallet.resume();
        waitForRequests();
    }

    /** Types pw into the pay password dialog on screen and confirms it. */
    public static void enterPayPassword(String pw) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A missing or hidden dialog fails here, not at the text lookups below.
        assertTrue(dialog.isShowing());
        ((TextView) dialog.findViewById(R.id.pay_pw)).setText(pw);
        dialog.findViewById(R.id.ok).performClick();
        waitForRequests();
    }

    @Test
    public void rechargesByAlipayWithdrawsAndListsTheMoves() {
        String phone = "13600000001";
        String token = register(phone, "abc123", true);
        // A code must be sent first so that server.lastCode has one to give the pay password call.
        call("Login/sendCode", "phone", phone);
        call("SafeInfo/setUserPayPwd", "token", token, "phone", phone, "code", server.lastCode(phone),
                "paypwd", "135790", "repaypwd", "135790");
        // The account is authenticated and bound to an Alipay user id before the withdrawal, whose
        // toast names the Alipay account as where the money goes.
        call("Authent/aliayAuthen", "token", token);
        call("Authent/setAliayAuthenInfo", "token", token, "aliay_user_id", "2088000000000123");
        loginInApp(phone, "abc123");

        ActivityController<WalletActivity> wallet = openWallet(openMeTab());
        assertEquals("0.00", text(wallet.get(), R.id.tv_bzj));
        // The balance goes from 0.00 to 100.00 through one Alipay recharge.
        rechargeByAlipay(server, wallet, phone, "100");
        assertEquals("100.00", text(wallet.get(), R.id.tv_bzj));

        click(wallet.get(), R.id.get_money);
        wallet.pause();
        GetMoneyActivity withdraw = next(wallet.get(), GetMoneyActivity.class);
        assertEquals("100.00元", text(withdraw, R.id.balance));
        type(withdraw, R.id.et_des, "50");
        click(withdraw, R.id.chongzhi);
        // Worked numbers: a withdrawal of 50 shows a fee of 1.0. The toast after the password says
        // 49.00, which is 50 minus 1.0, goes to Alipay, while the wallet balance drops by the full
        // 50, from 100.00 to 50.00.
        assertEquals("提现金额：50元\n手续费：1.0元",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tips)).getText().toString());
        enterPayPassword("135790");
        assertEquals("提现申请已提交，49.00元将转入您的支付宝账户", lastToast());
        assertTrue(withdraw.isFinishing());
        wallet.resume();
        waitForRequests();
        assertEquals("50.00", text(wallet.get(), R.id.tv_bzj));

        click(wallet.get(), R.id.income_buy);
        IncomeBuyListActivity records = next(wallet.get(), IncomeBuyListActivity.class);
        waitForRequests();
        View moves = records.getWindow().getDecorView();
        // The records list both moves with their signs: the withdrawal as -50.00 and the recharge
        // as +100.00.
        assertEquals("-50.00", ((TextView) showRow(moves, "提现到支付宝").findViewById(R.id.money)).getText().toString());
        assertEquals("+100.00", ((TextView) showRow(moves, "支付宝充值").findViewById(R.id.money)).getText().toString());

        click(wallet.get(), R.id.share_income);
        ShareIncomeActivity share = next(wallet.get(), ShareIncomeActivity.class);
        waitForRequests();
        // Nothing in this test earns share income, so it reads 0.00.
        assertEquals("0.00", text(share, R.id.tv_bzj));
    }

    @Test
    public void aWeChatRechargeNeedsTheWeChatApp() {
        String phone = "13600000002";
        register(phone, "abc123", true);
        loginInApp(phone, "abc123");
        ActivityController<WalletActivity> wallet = openWallet(openMeTab());
        click(wallet.get(), R.id.chongzhi);
        RechargeActivity recharge = next(wallet.get(), RechargeActivity.class);
        // Choosing WeChat moves the check mark from Alipay to WeChat.
        click(recharge, R.id.wechat);
        assertEquals(View.VISIBLE, recharge.findViewById(R.id.cb_wechat).getVisibility());
        assertEquals(View.INVISIBLE, recharge.findViewById(R.id.cb_alipay).getVisibility());
        type(recharge, R.id.et_des, "30");
        click(recharge, R.id.chongzhi);
        waitForRequests();
        // Without the WeChat app only a toast appears and the recharge screen stays open. The
        // server already holds one unpaid billing, and the balance read through the API is still
        // 0.00.
        assertEquals("请先安装微信", lastToast());
        assertFalse(recharge.isFinishing());
        assertEquals(1, server.unpaid(phone).size());
        assertEquals("0.00", call("Pay/getBalanceByUid", "token", server.user(phone).get("token"))
                .getAsJsonObject("data").get("balance").getAsString());
    }
}
