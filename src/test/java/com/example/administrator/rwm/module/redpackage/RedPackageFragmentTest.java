/*
 * Checks the 全民帮赚 campaign list reached from the me tab, and supplies setup steps that the other
 * red-packet tests reuse. Setup talks to the server directly through call: merchant tops up the
 * balance, pays a deposit and sets the pay password, and after that campaign can create coupons
 * and, when listed, pay their 200 yuan from that balance. A test signs in to the app and opens
 * screens only after this server data exists, so the first load of each list already holds what
 * was created. campaigns and balance read the server back to confirm what the screens did.
 */
package com.example.administrator.rwm.module.redpackage;

import android.app.AlertDialog;
import android.view.View;

import com.example.administrator.rwm.AppTest;
import com.example.administrator.rwm.R;
import com.example.administrator.rwm.app.RWMApplication;
import com.example.administrator.rwm.module.mainpage.MainActivity;
import com.example.administrator.rwm.module.personal.AuthenticateActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import server.AppServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RedPackageFragmentTest extends AppTest {

    /**
     * Shared by payPassword, which sets it, and campaign, which pays with it, so both always use
     * the same value.
     */
    static final String PAY_PW = "123456";

    /**
     * The registered user of token and phone gets 1000 yuan (an Alipay recharge the billing
     * notify paid), a 100 yuan security deposit and the pay password PAY_PW.
     */
    static void merchant(AppServer server, String token, String phone) {
        // The recharge order id read here is what server.paid confirms; without that step the 1000
        // yuan never reaches the balance, and the 200 yuan payment in campaign has nothing to draw
        // on.
        String no = call("Pay/doPayOrder", "token", token, "money", "1000", "pay_type", "1", "type", "0")
                .getAsJsonObject("data").get("pay_order_id").getAsString();
        server.paid(no);
        call("Pay/addDeposit", "token", token, "money", "100");
        payPassword(server, token, phone);
    }

    static void payPassword(AppServer server, String token, String phone) {
        // sendCode must come first, because lastCode reads the code the server just issued for
        // this phone, and setUserPayPwd checks it.
        call("Login/sendCode", "phone", phone);
        call("SafeInfo/setUserPayPwd", "token", token, "phone", phone, "code", server.lastCode(phone),
                "paypwd", PAY_PW, "repaypwd", PAY_PW);
    }

    /** A campaign of a 20 yuan direct coupon for 30 days everywhere, 200 yuan in count packets, paid from the balance if listed. */
    static String campaign(String token, String name, int count, boolean listed) {
        String id = call("Coupon/createCoupon", "token", token, "type", "0", "money", "20", "time_limit", "1",
                "area", "全国", "coupon_name", name, "coupon_content", name + "一次", "brokerage", "2",
                "red_money", "200", "red_sum", String.valueOf(count)).getAsJsonObject("data").get("coupon_id").getAsString();
        // An unlisted campaign is never paid, so the list shows it as 待支付.
        if (listed) {
            call("Pay/balancePaymentCard", "token", token, "order_id", id, "money", "200", "paypwd", PAY_PW);
        }
        return id;
    }

    /** How many campaigns (not expired) the user of token has. */
    static int campaigns(String token) {
        com.google.gson.JsonElement rows = call("Coupon/myCouponList", "token", token, "type", "1").get("data");
        // The server may send no data or a JSON null for an empty list, so both count as zero
        // instead of failing in getAsJsonArray.
        return rows == null || rows.isJsonNull() ? 0 : rows.getAsJsonArray().size();
    }

    /** The token of the user signed in to the app (signing in ends the user's other sessions). */
    static String signedIn() {
        return RWMApplication.getInstance().getUserORM().getToken();
    }

    static String balance(String token) {
        return call("Pay/getBalanceByUid", "token", token).getAsJsonObject("data").get("balance").getAsString();
    }

    /** From the start, the signed-in user opens 全民帮赚 in the me tab. */
    static RedPackageActivity openCampaigns() {
        MainActivity main = openMeTab();
        click(main, R.id.fragment_person_bangzuan);
        RedPackageActivity campaigns = next(main, RedPackageActivity.class);
        // Waits for the requests the list fires when it starts, so its rows are on screen before
        // the caller asserts.
        waitForRequests();
        return campaigns;
    }

    @Test
    public void theMeTabOpensMyCampaignsWithTheirStateAndCounts() {
        String token = register("13700000001", "abc123", true);
        merchant(server, token, "13700000001");
        String listed = campaign(token, "洗车券", 2, true);
        campaign(token, "理发券", 3, false);
        // A second user opens one packet of the listed campaign, so its row reads 1 sent and 1
        // left out of 2; the unpaid campaign keeps 0 sent and 3 left.
        call("Coupon/openRed", "token", register("13700000002", "abc123", true), "coupon_id", listed);
        // Signing in comes after all the server setup, so the list's first load already holds both
        // campaigns.
        loginInApp("13700000001", "abc123");

        RedPackageActivity campaigns = openCampaigns();
        View root = campaigns.getWindow().getDecorView();
        assertEquals("全民帮赚", text(root, R.id.head_title));
        View unpaid = showRow(root, "待支付");
        assertEquals("20", text(unpaid, R.id.price));
        assertEquals("直抵券", text(unpaid, R.id.manjian));
        assertEquals("0", text(unpaid, R.id.send));
        assertEquals("3", text(unpaid, R.id.left));
        View onSale = showRow(root, "上架中");
        assertEquals("1", text(onSale, R.id.send));
        assertEquals("1", text(onSale, R.id.left));
        // Only the prefix is checked, since the expiry date depends on the day the test runs.
        assertTrue(text(onSale, R.id.date).startsWith("到期："));

        // A listed row opens the card info screen, while an unpaid row opens the post screen where
        // it can still be paid.
        onSale.findViewById(R.id.item).performClick();
        assertEquals(RedPackageCardInfoActivity.class.getName(),
                shadowOf(campaigns).getNextStartedActivity().getComponent().getClassName());
        unpaid.findViewById(R.id.item).performClick();
        assertEquals(RedPackageNewPostActivity.class.getName(),
                shadowOf(campaigns).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void publishingWithoutADepositLeadsToAuthentication() {
        // No merchant setup here, so this user has paid no deposit and the tap on new_card is
        // refused.
        register("13700000003", "abc123", true);
        loginInApp("13700000003", "abc123");
        RedPackageActivity campaigns = openCampaigns();
        click(campaigns, R.id.new_card);
        // The deposit check is a request, so the dialog only shows once the request has answered.
        waitForRequests();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertNotNull(findText(dialog.getWindow().getDecorView(), "您还没有缴纳保障金"));
        dialog.findViewById(R.id.dialog_tv_right).performClick();
        assertEquals(AuthenticateActivity.class.getName(),
                shadowOf(campaigns).getNextStartedActivity().getComponent().getClassName());
        // The dialog's button started exactly one activity.
        assertNull(shadowOf(campaigns).getNextStartedActivity());
    }
}
