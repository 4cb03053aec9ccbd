/*
 * Tops up a new user's balance by Alipay, pays a 150 deposit from it, takes the deposit back to
 * the balance, and checks the deposit history. The wallet and the authentication screens are
 * paused while other screens are on top. Each is then resumed and waited on so it reloads its
 * figures from the server.
 */
package com.example.administrator.rwm.module.others;

import android.view.View;
import android.widget.TextView;

import com.example.administrator.rwm.AppTest;
import com.example.administrator.rwm.R;
import com.example.administrator.rwm.module.mainpage.MainActivity;
import com.example.administrator.rwm.module.personal.AuthenticateActivity;
import com.example.administrator.rwm.module.personal.WalletActivity;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import static com.example.administrator.rwm.module.personal.WalletActivityTest.openWallet;
import static com.example.administrator.rwm.module.personal.WalletActivityTest.rechargeByAlipay;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class AddMoneyToBondActivityTest extends AppTest {

    @Test
    public void aDepositIsPaidFromTheBalanceWithdrawnBackAndListed() {
        String phone = "13600000011";
        register(phone, "abc123", true);
        loginInApp(phone, "abc123");
        MainActivity main = openMeTab();
        ActivityController<WalletActivity> wallet = openWallet(main);
        // The balance now holds 200, enough for the 150 deposit paid from it below.
        rechargeByAlipay(server, wallet, phone, "200");
        wallet.pause();

        click(main, R.id.fragment_person_renzheng);
        ActivityController<AuthenticateActivity> auth = open(main, AuthenticateActivity.class);
        assertEquals("0.00", text(auth.get(), R.id.tv_bzj));
        click(auth.get(), R.id.add_bond);
        // Pausing here pairs with the resume after the deposit, which makes the centre refetch and
        // show the new total.
        auth.pause();
        AddMoneyToBondActivity add = next(auth.get(), AddMoneyToBondActivity.class);
        assertEquals("保障金总额 0.00元", text(add, R.id.balance));
        type(add, R.id.et_des, "150");
        click(add, R.id.chongzhi);
        waitForRequests();
        assertEquals("保障金缴纳成功", lastToast());
        assertTrue(add.isFinishing());
        auth.resume();
        waitForRequests();
        // After the deposit: 0.00 plus 150 gives 150.00.
        assertEquals("150.00", text(auth.get(), R.id.tv_bzj));

        click(auth.get(), R.id.get_bond);
        auth.pause();
        GetBondMoneyActivity take = next(auth.get(), GetBondMoneyActivity.class);
        assertEquals("保障金总额 150.00元", text(take, R.id.balance));
        click(take, R.id.chongzhi);
        waitForRequests();
        assertEquals("保障金已提取到余额", lastToast());
        assertTrue(take.isFinishing());
        auth.resume();
        waitForRequests();
        // Taking the deposit out returns the 150 to the balance, leaving 0.00 in deposits.
        assertEquals("0.00", text(auth.get(), R.id.tv_bzj));

        click(auth.get(), R.id.bond_list);
        BondListActivity history = next(auth.get(), BondListActivity.class);
        waitForRequests();
        View rows = history.getWindow().getDecorView();
        // The history lists the withdrawal as -150.00 and the payment as +150.00.
        assertEquals("-150.00", ((TextView) showRow(rows, "提取保障金").findViewById(R.id.money)).getText().toString());
        assertEquals("+150.00", ((TextView) showRow(rows, "缴纳保障金").findViewById(R.id.money)).getText().toString());
        wallet.resume();
        waitForRequests();
        // 200 in, 150 out to the deposit, 150 back, so the balance ends at 200.00.
        assertEquals("200.00", text(wallet.get(), R.id.tv_bzj));
    }
}
