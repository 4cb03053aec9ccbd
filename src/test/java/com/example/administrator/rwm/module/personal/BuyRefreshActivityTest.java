/*
 * Recharges 20 by Alipay, then buys a refresh package from the balance on the buy-refresh screen.
 * Along the way the user sets a pay password and enters a wrong one first. Paused controllers for
 * the wallet, refresh and buy screens are resumed afterwards to check the new refresh count and
 * the reduced balance.
 */
package com.example.administrator.rwm.module.personal;

import android.view.View;
import android.widget.ListView;

import com.example.administrator.rwm.AppTest;
import com.example.administrator.rwm.R;
import com.example.administrator.rwm.module.mainpage.MainActivity;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import static com.example.administrator.rwm.module.personal.WalletActivityTest.enterPayPassword;
import static com.example.administrator.rwm.module.personal.WalletActivityTest.openWallet;
import static com.example.administrator.rwm.module.personal.WalletActivityTest.rechargeByAlipay;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class BuyRefreshActivityTest extends AppTest {

    @Test
    public void setsAPayPasswordThenBuysARefreshPackageFromTheBalance() {
        String phone = "13600000021";
        register(phone, "abc123", true);
        loginInApp(phone, "abc123");
        MainActivity main = openMeTab();
        ActivityController<WalletActivity> wallet = openWallet(main);
        // The balance starts at 20 so the 12元 package can be paid from it.
        rechargeByAlipay(server, wallet, phone, "20");
        wallet.pause();

        click(main, R.id.fragment_person_baoguang);
        ActivityController<RefreshActivity> refresh = open(main, RefreshActivity.class);
        assertEquals("0", text(refresh.get(), R.id.tv_bzj));
        click(refresh.get(), R.id.buy_refresh);
        refresh.pause();
        ActivityController<BuyRefreshActivity> buying = open(refresh.get(), BuyRefreshActivity.class);
        BuyRefreshActivity buy = buying.get();
        View screen = buy.getWindow().getDecorView();
        assertNotNull(findShownText(screen, "100次刷新"));
        // The first package is selected at first, at 5元.
        assertEquals("5元", text(buy, R.id.total));
        ListView packages = buy.findViewById(R.id.listview_service_item);
        // Picking the second row switches the package and its price to 12元.
        packages.performItemClick(packages.getChildAt(1), 1, 1);
        assertEquals("12元", text(buy, R.id.total));

        // no pay password yet: the app sends the user to set one
        click(buy, R.id.buy_refresh);
        waitForRequests();
        assertEquals("请先设置支付密码", lastToast());
        // Pausing before the password screen opens lets the buy screen be resumed on the same
        // controller afterwards.
        buying.pause();
        SetPayForPwActivity set = next(buy, SetPayForPwActivity.class);
        assertEquals(phone, text(set, R.id.account));
        click(set, R.id.tv_get_code_reg);
        waitForRequests();
        type(set, R.id.code, server.lastCode(phone));
        type(set, R.id.password, "246810");
        click(set, R.id.login);
        waitForRequests();
        assertEquals("支付密码设置成功", lastToast());
        assertTrue(set.isFinishing());
        buying.resume();

        click(buy, R.id.buy_refresh);
        waitForRequests();
        enterPayPassword("111111");
        assertEquals("支付密码错误!", lastToast());
        // A wrong password leaves the buy screen open, so the purchase can be retried.
        assertFalse(buy.isFinishing());

        click(buy, R.id.buy_refresh);
        waitForRequests();
        enterPayPassword("246810");
        assertEquals("购买成功，获得30次刷新", lastToast());
        assertTrue(buy.isFinishing());
        refresh.resume();
        waitForRequests();
        // The bought package adds 30 refreshes to the starting 0.
        assertEquals("30", text(refresh.get(), R.id.tv_bzj));
        wallet.resume();
        waitForRequests();
        // 20 recharged minus 12 paid leaves 8.00.
        assertEquals("8.00", text(wallet.get(), R.id.tv_bzj));
    }
}
