/*
 * Sets the pay password and then changes the login password from the account safety screen, each
 * time through an SMS code the test server hands out. Both results are then checked against the
 * server API directly.
 */
package com.example.administrator.rwm.module.personal;

import com.example.administrator.rwm.AppTest;
import com.example.administrator.rwm.R;
import com.example.administrator.rwm.module.mainpage.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AccountSafeActivityTest extends AppTest {

    @Test
    public void thePayPasswordAndTheLoginPasswordAreSet() {
        register("13600000031", "abc123", true);
        loginInApp("13600000031", "abc123");
        MainActivity main = openMeTab();
        click(main, R.id.fragment_person_anquan);
        // The screen is built from the intent the me tab started, inside a controller. That
        // controller can pause and resume it, which makes it reload the pay-password status.
        ActivityController<AccountSafeActivity> safeController = Robolectric.buildActivity(AccountSafeActivity.class,
                shadowOf(main).getNextStartedActivity()).setup();
        AccountSafeActivity safe = safeController.get();
        waitForRequests();
        assertEquals("未设置", text(safe, R.id.pay_pw_status));

        click(safe, R.id.rl_pay_pw);
        safeController.pause();
        SetPayForPwActivity pay = next(safe, SetPayForPwActivity.class);
        assertEquals("13600000031", text(pay, R.id.account));
        click(pay, R.id.tv_get_code_reg);
        waitForRequests();
        // The code typed is the last one the test server sent to this phone.
        type(pay, R.id.code, server.lastCode("13600000031"));
        type(pay, R.id.password, "123456");
        click(pay, R.id.login);
        waitForRequests();
        assertEquals("支付密码设置成功", lastToast());
        assertTrue(pay.isFinishing());
        safeController.resume();
        waitForRequests();
        assertEquals("已设置", text(safe, R.id.pay_pw_status));
        String token = server.user("13600000031").get("token");
        // The server accepts the new pay password, answering with its success status 100.
        assertEquals(100, call("SafeInfo/checkPayPwd", "token", token, "paypwd", "123456").get("status").getAsInt());

        click(safe, R.id.rl_pw);
        SetLoginPwActivity login = next(safe, SetLoginPwActivity.class);
        assertEquals("13600000031", text(login, R.id.account));
        click(login, R.id.tv_get_code_reg);
        waitForRequests();
        type(login, R.id.code, server.lastCode("13600000031"));
        type(login, R.id.password, "xyz789");
        click(login, R.id.login);
        waitForRequests();
        assertEquals("登录密码设置成功", lastToast());
        assertTrue(login.isFinishing());
        // The new login password works, and the registration password is now refused with 密码错误!.
        assertEquals(100, call("Login/pwdLogin", "username", "13600000031", "password", "xyz789").get("status").getAsInt());
        assertEquals("密码错误!", call("Login/pwdLogin", "username", "13600000031", "password", "abc123").get("info").getAsString());
    }
}
