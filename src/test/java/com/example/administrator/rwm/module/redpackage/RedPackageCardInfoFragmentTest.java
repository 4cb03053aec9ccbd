/*
 * Checks the campaign detail page for a listed campaign and for an expired one. useTheCoupon sets
 * up a buyer who opens a packet of the campaign, orders a 50 yuan service from a second user and
 * pays it from the balance with the coupon. This lets the listed test check the packet counts and
 * the list of coupon uses. The expired test expires a campaign on the server, finds it in the
 * expired list and relists it from the filled form.
 */
package com.example.administrator.rwm.module.redpackage;

import android.view.View;

import com.example.administrator.rwm.AppTest;
import com.example.administrator.rwm.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class RedPackageCardInfoFragmentTest extends AppTest {

    /**
     * 小张 (funded, with the pay password) opens a packet of campaign id, orders a 50 yuan service
     * of 保洁李姐 and pays it from the balance with the coupon he got; returns the order id.
     */
    private String useTheCoupon(String id) {
        String buyer = register("13700000303", "abc123", false);
        call("Login/setRegInfo", "token", buyer, "head_pic", "/Uploads/head/0.jpg", "nick_name", "小张", "sex", "1", "birthday", "1995-05-05");
        RedPackageFragmentTest.merchant(server, buyer, "13700000303");
        call("Coupon/openRed", "token", buyer, "coupon_id", id);
        String seller = register("13700000304", "abc123", false);
        call("Login/setRegInfo", "token", seller, "head_pic", "/Uploads/head/0.jpg", "nick_name", "保洁李姐", "sex", "2", "birthday", "1985-03-01");
        String service = call("Service/createService", "token", seller, "thr_id", "111", "content", "日常保洁，两小时起",
                "item", "[{\"name\":\"基础套餐\",\"way_name\":\"来买家这\",\"money\":\"50\",\"unit\":\"小时\",\"model\":\"1\"}]")
                .get("data").getAsString();
        call("Order/buyServiceToOrder", "token", buyer, "ser_id", service, "way_name", "来买家这", "money", "50", "unit", "小时",
                "model", "1", "tas_num", "1", "content", "打扫厨房", "tel", "13700000303", "start_time", "2030-01-01 10:00");
        // Takes the server's first order; this helper places exactly one.
        String order = server.orders().get(0).get("id");
        // The seller accepts the order before the buyer asks for the order's biggest coupon and
        // pays with it.
        call("Order/acceptOrder", "token", seller, "orderid", order);
        String coupon = call("Coupon/getBigCoupon", "token", buyer, "order_id", order).getAsJsonObject("data").get("id").getAsString();
        assertEquals(100, call("Pay/balancePayment", "token", buyer, "order_id", order, "coupon", coupon,
                "paypwd", RedPackageFragmentTest.PAY_PW).get("status").getAsInt());
        return order;
    }

    @Test
    public void showsAListedCampaignWithItsCountsAndTheUsesOfItsCoupons() {
        String token = register("13700000301", "abc123", true);
        RedPackageFragmentTest.merchant(server, token, "13700000301");
        // Made with true, the campaign appears under 上架中; the payment tests make theirs with false
        // and find them under 待支付.
        String id = RedPackageFragmentTest.campaign(token, "洗车券", 2, true);
        String order = useTheCoupon(id);
        loginInApp("13700000301", "abc123");
        RedPackageActivity campaigns = RedPackageFragmentTest.openCampaigns();
        showRow(campaigns.getWindow().getDecorView(), "上架中").findViewById(R.id.item).performClick();
        RedPackageCardInfoActivity info = next(campaigns, RedPackageCardInfoActivity.class);
        waitForRequests();

        View page = info.getWindow().getDecorView();
        assertEquals("卡券详情", text(page, R.id.head_title));
        assertEquals("上架中", text(page, R.id.status));
        // One packet was opened and its coupon used, so the sum, used and left counts each read 1
        // of the campaign's 2 packets.
        assertEquals("1", text(page, R.id.tv_sum));
        assertEquals("1", text(page, R.id.tv_use));
        assertEquals("1", text(page, R.id.tv_left));
        assertEquals("直抵", text(page, R.id.type));
        assertEquals("20元", text(page, R.id.mianzhi));
        assertEquals("30天", text(page, R.id.tv_limit));
        assertEquals("全国", text(page, R.id.tv_area));
        assertEquals("洗车券", text(page, R.id.tv_name));
        assertEquals("洗车券一次", text(page, R.id.tv_info));
        assertEquals("2", text(page, R.id.yongjin));
        assertEquals("200", text(page, R.id.red_sum));
        assertEquals("2", text(page, R.id.red_num));
        // A listed campaign shows no relist button; the expired test below uses that button.
        assertEquals(View.GONE, info.findViewById(R.id.btn_next).getVisibility());

        click(info, R.id.rl_use);
        RedPackageCardUsedListActivity uses = next(info, RedPackageCardUsedListActivity.class);
        waitForRequests();
        // The use row is found by its coupon label; the seller's and buyer's nicknames and the
        // order id come from useTheCoupon.
        View row = showRow(uses.getWindow().getDecorView(), "直抵券20元");
        assertEquals("保洁李姐", text(row, R.id.menghao));
        assertEquals("小张", text(row, R.id.nicheng));
        assertEquals(order, text(row, R.id.bianhao));
        // The payment details start hidden; tapping rl_zhankai shows them and turns the toggle's
        // text to 收起.
        assertEquals(View.GONE, row.findViewById(R.id.rl_type).getVisibility());
        row.findViewById(R.id.rl_zhankai).performClick();
        advance(0);
        // The row is looked up again after the tap, because the list may have rebuilt its views.
        row = showRow(uses.getWindow().getDecorView(), "直抵券20元");
        assertEquals("收起", text(row, R.id.tv_zhankai));
        assertEquals("余额支付", text(row, R.id.fangshi));
    }

    @Test
    public void anExpiredCampaignIsInTheExpiredListAndOpensTheFormFilledToListItAgain() {
        String token = register("13700000302", "abc123", true);
        RedPackageFragmentTest.merchant(server, token, "13700000302");
        String id = RedPackageFragmentTest.campaign(token, "洗车券", 2, true);
        server.expire(id);
        loginInApp("13700000302", "abc123");
        RedPackageActivity campaigns = RedPackageFragmentTest.openCampaigns();
        assertTrue(clickText(campaigns.getWindow().getDecorView(), "过期卡券"));
        RedPackageOverDueActivity expired = next(campaigns, RedPackageOverDueActivity.class);
        waitForRequests();
        View row = showRow(expired.getWindow().getDecorView(), "已过期");
        // No packet of this campaign was opened, so both are left.
        assertEquals("2", text(row, R.id.left));
        row.findViewById(R.id.item).performClick();
        RedPackageCardInfoActivity info = next(expired, RedPackageCardInfoActivity.class);
        waitForRequests();
        assertEquals("已过期", text(info.getWindow().getDecorView(), R.id.status));

        // Relisting opens RedPackageNewActivity filled with the expired campaign's values.
        click(info, R.id.btn_next);
        waitForRequests();
        RedPackageNewActivity form = next(info, RedPackageNewActivity.class);
        View page = form.getWindow().getDecorView();
        assertEquals("20", text(page, R.id.et_mianzhi));
        assertEquals("全国", text(page, R.id.tv_area));
        assertEquals("洗车券", text(page, R.id.tv_info));
        assertEquals("2", text(page, R.id.et_yongjin));
        assertEquals("200", text(page, R.id.et_sum));
        assertEquals("2", text(page, R.id.et_num));
        click(form, R.id.btn_next);
        waitForRequests();
        next(form, RedPackageNewPostActivity.class);
        // Going on from the form also finishes the detail page that opened it.
        assertTrue(info.isFinishing());
        assertEquals(1, RedPackageFragmentTest.campaigns(RedPackageFragmentTest.signedIn()));
    }
}
