/*
 * Checks the wallet's card bag against coupons the user has received. A merchant lists two
 * campaigns, the user opens a packet of each, and one campaign is expired on the server before
 * login. The bag must show only the live coupon with its price, type and due date. Its 过期卡券 tab
 * must open a second CardListActivity that shows only the expired coupon.
 */
package com.example.administrator.rwm.module.redpackage;

import android.view.View;

import com.example.administrator.rwm.AppTest;
import com.example.administrator.rwm.R;
import com.example.administrator.rwm.module.mainpage.MainActivity;
import com.example.administrator.rwm.module.personal.WalletActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class CardListActivityTest extends AppTest {

    @Test
    public void theWalletsCardBagListsTheCouponsGotAndItsExpiredTabTheExpiredOnes() {
        String merchant = register("13700000701", "abc123", true);
        RedPackageFragmentTest.merchant(server, merchant, "13700000701");
        String wash = RedPackageFragmentTest.campaign(merchant, "洗车券", 2, true);
        String haircut = RedPackageFragmentTest.campaign(merchant, "理发券", 2, true);
        String user = register("13700000702", "abc123", true);
        call("Coupon/openRed", "token", user, "coupon_id", wash);
        call("Coupon/openRed", "token", user, "coupon_id", haircut);
        // The campaign is expired after both packets are opened, so the user holds both coupons
        // and only the split between the two lists tells them apart.
        server.expire(haircut);
        loginInApp("13700000702", "abc123");

        MainActivity main = openMeTab();
        click(main, R.id.fragment_person_qianbao);
        WalletActivity wallet = next(main, WalletActivity.class);
        waitForRequests();
        click(wallet, R.id.rl_kabao);
        CardListActivity bag = next(wallet, CardListActivity.class);
        waitForRequests();
        View root = bag.getWindow().getDecorView();
        assertEquals("我的卡包", text(root, R.id.head_title));
        View row = showRow(root, "洗车券");
        assertEquals("20", text(row, R.id.price));
        assertEquals("直抵券", text(row, R.id.manjian));
        // Only the 到期： prefix and a yyyy-MM-dd shape are checked, not a particular day.
        assertTrue(text(row, R.id.date).matches("到期：\\d{4}-\\d\\d-\\d\\d.*"));
        assertNull(findShownText(root, "理发券"));

        assertTrue(clickText(root, "过期卡券"));
        // The expired tab starts a new CardListActivity from the bag rather than switching views
        // within it.
        CardListActivity expired = next(bag, CardListActivity.class);
        waitForRequests();
        root = expired.getWindow().getDecorView();
        assertEquals("过期卡券", text(root, R.id.head_title));
        row = showRow(root, "理发券");
        assertEquals("20", text(row, R.id.price));
        assertNull(findShownText(root, "洗车券"));
    }
}
