/*
 * Drives the buyer's pay screen for a taken order end to end and checks both the screen and the
 * test server afterwards. The balance test walks the card picker, the forced pay-password setup,
 * and a wrong then a right password. It then reads the order and the money log back from the
 * server. The second test covers the WeChat and Alipay branches, using PayTask.setAnswer to switch
 * the Alipay result. Both tests rely on OrderSteps for the order, the buyer token and the server.
 */
package com.example.administrator.rwm.module.order;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.example.administrator.rwm.R;
import com.example.administrator.rwm.module.personal.SetPayForPwActivity;
import com.example.administrator.rwm.module.redpackage.PickCardListActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PayOrderForTaskActivityTest extends OrderSteps {

    @Test
    public void theBuyerPaysFromTheBalanceWithACouponAfterSettingAPayPassword() {
        String order = takenOrder();
        // A coupon plus a 100 recharge lets the order be paid wholly from the balance. The pay
        // screen then shows 60元 minus the 10元 coupon, so 50.0元 is due.
        coupon(buyerToken);
        recharge(buyerToken, "100");
        PayOrderForTaskActivity pay = fromRow(buyersAcceptList(), "付款", PayOrderForTaskActivity.class);
        assertEquals(order, text(pay, R.id.order_id));
        assertEquals("小李", text(pay, R.id.order_name));
        assertEquals("60元", text(pay, R.id.order_money));
        assertEquals("10元(直抵券)", text(pay, R.id.free_money));
        assertEquals("50.0元", text(pay, R.id.sum_money));

        click(pay, R.id.rl_free);
        // The request intent is kept so the picker's result can be fed back to the pay screen by
        // hand below.
        Intent pick = shadowOf(pay).getNextStartedActivityForResult().intent;
        PickCardListActivity cards = next(pay, PickCardListActivity.class);
        waitForRequests();
        View row = showRow(cards.getWindow().getDecorView(), "满意券");
        // The coupon already applied on the pay screen comes up marked 已选 in the picker.
        assertEquals("已选", ((TextView) row.findViewById(R.id.red_btn)).getText().toString());
        row.findViewById(R.id.item).performClick();
        // Robolectric does not deliver results between activities by itself, so the picker's
        // result code and intent are handed to the pay screen explicitly.
        shadowOf(pay).receiveResult(pick, shadowOf(cards).getResultCode(), shadowOf(cards).getResultIntent());
        assertEquals("10元(直抵券)", text(pay, R.id.free_money));

        click(pay, R.id.btn_sure);
        waitForRequests();
        // With no pay password set, 确定 sends the buyer to SetPayForPwActivity instead of showing
        // the password dialog.
        assertEquals("请先设置支付密码", lastToast());
        SetPayForPwActivity setPwd = next(pay, SetPayForPwActivity.class);
        click(setPwd, R.id.tv_get_code_reg);
        waitForRequests();
        // The SMS code is taken from the test server, which records the last code it sent to each
        // phone.
        type(setPwd, R.id.code, server.lastCode(BUYER));
        type(setPwd, R.id.password, PAY_PWD);
        click(setPwd, R.id.login);
        waitForRequests();
        assertTrue(setPwd.isFinishing());

        // A wrong password leaves the pay screen open with an error toast, so the right one can be
        // tried in the same screen.
        enterPayPassword(pay, "135790");
        assertEquals("支付密码错误!", lastToast());
        enterPayPassword(pay, PAY_PWD);
        assertTrue(pay.isFinishing());
        assertEquals("支付成功", lastToast());
        Map<String, String> paid = order(order);
        // pay_type "0" is the balance payment, and the stored actual sum is the discounted 50.
        assertEquals("0", paid.get("pay_type"));
        assertEquals("50", paid.get("order_actual_sum"));
        com.google.gson.JsonObject move = call("Pay/getMoneyLog", "token", server.user(BUYER).get("token"))
                .getAsJsonArray("data").get(0).getAsJsonObject();
        assertEquals("订单支付（订单号" + order + "）", move.get("remark").getAsString());
        assertEquals("50.00", move.get("money").getAsString());
    }

    @Test
    public void weChatNeedsItsAppAndAnAlipayPaymentCountsOnceBillingIsNotified() {
        String order = takenOrder();
        PayOrderForTaskActivity pay = fromRow(buyersAcceptList(), "付款", PayOrderForTaskActivity.class);
        // No coupon was issued here, so nothing is deducted and the full 60 is due.
        assertEquals("0元", text(pay, R.id.free_money));

        click(pay, R.id.order_wechat);
        click(pay, R.id.btn_sure);
        waitForRequests();
        // The test environment has no WeChat installed, so this branch only toasts.
        assertEquals("请先安装微信", lastToast());

        click(pay, R.id.order_alipay);
        click(pay, R.id.btn_sure);
        // Before any answer is set, the Alipay task reports a cancel and the screen stays open for
        // a retry.
        waitUntil(() -> "已取消支付!".equals(lastToast()));
        assertFalse(pay.isFinishing());
        // From here on the Alipay task answers with status 9000, which the screen treats as
        // success.
        PayTask.setAnswer("9000", "");
        click(pay, R.id.btn_sure);
        waitUntil(() -> pay.isFinishing());
        assertEquals("支付成功!", lastToast());

        // The buyer has three unpaid bills at this point. Marking the third one paid must succeed,
        // and the order then keeps its full 60 as the actual sum.
        List<String> unpaid = server.unpaid(BUYER);
        assertEquals(3, unpaid.size());
        assertTrue(server.paid(unpaid.get(2)));
        assertEquals("60", order(order).get("order_actual_sum"));
    }

    /** 确定 on the pay screen, then the pay password typed into the dialog it shows. */
    private static void enterPayPassword(PayOrderForTaskActivity pay, String password) {
        // The dialog is looked up through ShadowDialog.getLatestDialog, which returns the most
        // recently shown dialog, so it must be the one 确定 just opened.
        click(pay, R.id.btn_sure);
        waitForRequests();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ((TextView) dialog.findViewById(R.id.pay_pw)).setText(password);
        dialog.findViewById(R.id.ok).performClick();
        waitForRequests();
    }

    /**
     * Finds the order by id in the server's order list by a linear scan. An unknown id fails the
     * test with an AssertionError instead of returning null.
     */
    private Map<String, String> order(String id) {
        for (Map<String, String> o : server.orders()) {
            if (o.get("id").equals(id)) {
                return o;
            }
        }
        throw new AssertionError("no order " + id);
    }
}
