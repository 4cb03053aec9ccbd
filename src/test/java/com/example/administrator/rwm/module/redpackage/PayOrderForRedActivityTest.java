/*
 * Covers paying for an unpaid red packet campaign from PayOrderForRedActivity, reached from the
 * campaign list through the campaign's page and its pay button. The first test pays 200 from the
 * balance with the pay password and feeds the pay screen's result back to the campaign page. The
 * second pays one campaign through WeChat and another through Alipay. The WeChat answer is
 * replayed by starting WXPayEntryActivity with a built intent. Alipay is tried first without an
 * answer and then with one. Campaign status is checked only after the server marks the billing
 * paid, and the balance stays untouched by third party payments.
 */
package com.example.administrator.rwm.module.redpackage;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.example.administrator.rwm.AppTest;
import com.example.administrator.rwm.R;
import com.example.administrator.rwm.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static com.example.administrator.rwm.module.redpackage.RedPackageFragmentTest.balance;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PayOrderForRedActivityTest extends AppTest {

    /** From 全民帮赚, the merchant taps the unpaid campaign and 去支付. */
    private static PayOrderForRedActivity openPayment(RedPackageActivity campaigns) {
        // Taps the item view of the 待支付 row, which opens the campaign's post page.
        showRow(campaigns.getWindow().getDecorView(), "待支付").findViewById(R.id.item).performClick();
        RedPackageNewPostActivity unpaid = next(campaigns, RedPackageNewPostActivity.class);
        waitForRequests();
        click(unpaid, R.id.now_pay);
        return next(unpaid, PayOrderForRedActivity.class);
    }

    /** What the WeChat app sends back after the user paid (errCode 0), as the WeChat SDK checks it. */
    private static Intent wechatPaid() {
        PayResp resp = new PayResp();
        // toBundle writes this code into the extras together with the rest of the response.
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        Bundle extras = new Bundle();
        resp.toBundle(extras);
        // The last extra is computed from these same three values, so they are named once and
        // reused.
        String content = "weixin://sendresp", wechat = "com.tencent.mm";
        int version = 0x27000D00;
        return new Intent(RuntimeEnvironment.getApplication(), WXPayEntryActivity.class).putExtras(extras)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_wxapi_command_type", ConstantsAPI.COMMAND_PAY_BY_WX)
                .putExtra("_mmessage_content", content)
                .putExtra("_mmessage_sdkVersion", version)
                .putExtra("_mmessage_appPackage", wechat)
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, version, wechat));
    }

    @Test
    public void paysTheCampaignFromTheBalanceWithThePayPassword() {
        String token = register("13700000201", "abc123", true);
        RedPackageFragmentTest.merchant(server, token, "13700000201");
        String id = RedPackageFragmentTest.campaign(token, "洗车券", 2, false);
        loginInApp("13700000201", "abc123");
        token = RedPackageFragmentTest.signedIn();
        RedPackageActivity campaigns = RedPackageFragmentTest.openCampaigns();
        // These steps are written out instead of calling openPayment because the pay intent must
        // be peeked between the pay tap and next.
        showRow(campaigns.getWindow().getDecorView(), "待支付").findViewById(R.id.item).performClick();
        RedPackageNewPostActivity unpaid = next(campaigns, RedPackageNewPostActivity.class);
        waitForRequests();
        click(unpaid, R.id.now_pay);
        // Peeked before next so that the intent is still there for receiveResult below.
        Intent payIntent = shadowOf(unpaid).peekNextStartedActivityForResult().intent;
        PayOrderForRedActivity pay = next(unpaid, PayOrderForRedActivity.class);
        assertEquals("订单支付", text(pay.getWindow().getDecorView(), R.id.head_title));
        // The order amount is 200, the same red_sum the card info test reads for a campaign made
        // by the same helper.
        assertEquals("200", text(pay.getWindow().getDecorView(), R.id.order_money));

        click(pay, R.id.btn_sure);
        waitForRequests();
        Dialog password = ShadowDialog.getLatestDialog();
        ((TextView) password.findViewById(R.id.pay_pw)).setText(RedPackageFragmentTest.PAY_PW);
        password.findViewById(R.id.ok).performClick();
        waitForRequests();
        assertEquals("支付成功，卡券已上架", lastToast());
        assertTrue(pay.isFinishing());
        // The pay screen's result is delivered to the campaign page, which must then finish too.
        shadowOf(unpaid).receiveResult(payIntent, shadowOf(pay).getResultCode(), shadowOf(pay).getResultIntent());
        advance(0);
        assertTrue(unpaid.isFinishing());
        // The 200 payment leaves 700.00; the other test, which spends nothing from the balance,
        // ends at 900.00.
        assertEquals("700.00", balance(token));
        assertEquals("1", call("Coupon/getCouponDetails", "token", token, "coupon_id", id).getAsJsonObject("data").get("status").getAsString());
    }

    @Test
    public void alipayOrWechatListTheCampaignWhenTheBillingNotifyArrives() {
        String token = register("13700000202", "abc123", true);
        RedPackageFragmentTest.merchant(server, token, "13700000202");
        String id = RedPackageFragmentTest.campaign(token, "洗车券", 2, false);
        loginInApp("13700000202", "abc123");
        token = RedPackageFragmentTest.signedIn();
        RedPackageActivity campaigns = RedPackageFragmentTest.openCampaigns();

        PayOrderForRedActivity pay = openPayment(campaigns);
        // Without the WeChat app a toast appears, yet one billing is already on the server.
        click(pay, R.id.order_wechat);
        click(pay, R.id.btn_sure);
        waitForRequests();
        assertEquals("请先安装微信", lastToast());
        assertEquals(1, server.unpaid("13700000202").size());
        // Starting WXPayEntryActivity with wechatPaid replays WeChat's answer; this shows the
        // success toast and finishes the pay screen.
        Robolectric.buildActivity(WXPayEntryActivity.class, wechatPaid()).setup();
        advance(0);
        assertEquals("支付成功!", lastToast());
        assertTrue(pay.isFinishing());
        // The campaign's status is read only after this billing is marked paid.
        server.paid(server.unpaid("13700000202").get(0));
        assertEquals("1", call("Coupon/getCouponDetails", "token", token, "coupon_id", id).getAsJsonObject("data").get("status").getAsString());

        // A second campaign lets the Alipay path be paid on a fresh order.
        String second = RedPackageFragmentTest.campaign(token, "理发券", 2, false);
        campaigns = RedPackageFragmentTest.openCampaigns();
        pay = openPayment(campaigns);
        click(pay, R.id.order_alipay);
        click(pay, R.id.btn_sure);
        // With no Alipay answer set, the first try shows the cancel toast and the pay screen stays
        // open.
        waitUntil(() -> "已取消支付!".equals(lastToast()));
        assertFalse(pay.isFinishing());
        PayTask.setAnswer("9000", "");
        click(pay, R.id.btn_sure);
        waitForRequests();
        waitUntil(pay::isFinishing);
        assertEquals("支付成功!", lastToast());
        // Two unpaid billings are expected after the two Alipay taps, and the one at index 1 is
        // marked paid.
        assertEquals(2, server.unpaid("13700000202").size());
        server.paid(server.unpaid("13700000202").get(1));
        assertEquals("1", call("Coupon/getCouponDetails", "token", token, "coupon_id", second).getAsJsonObject("data").get("status").getAsString());
        // Both campaigns went through third parties, so the balance is still 900.00.
        assertEquals("900.00", balance(token));
    }
}
