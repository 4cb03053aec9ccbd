/*
 * Covers phone registration. A new number gets a texted code and sets a password, and is then sent
 * to finish the profile with a half-registered user saved locally. A later login with that
 * password asks for the profile again. The second test shows that a taken number, a wrong code and
 * a digits-only password are refused, leaving no account on the server or the device.
 */
package com.example.administrator.rwm.module.login;

import com.example.administrator.rwm.AppTest;
import com.example.administrator.rwm.R;
import com.example.administrator.rwm.db.UserDao;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

public class RegisterRwmActivityTest extends AppTest {

    @Test
    public void registersWithTheSmsCodeThenLogsInWithTheNewPassword() {
        LoginRwmActivity login = Robolectric.buildActivity(LoginRwmActivity.class).setup().get();
        click(login, R.id.register_now);
        RegisterRwmActivity register = next(login, RegisterRwmActivity.class);
        type(register, R.id.account, "13900000001");
        click(register, R.id.login);
        waitForRequests();
        RegisterRwmNextActivity step2 = next(register, RegisterRwmNextActivity.class);
        waitForRequests();
        // The code screen reports sending a code without any tap, so the wait covers a request it
        // starts by itself.
        assertEquals("验证码发送成功!", lastToast());
        type(step2, R.id.code, server.lastCode("13900000001"));
        type(step2, R.id.password, "pass1234");
        click(step2, R.id.login);
        waitForRequests();
        assertEquals("注册成功,请完善个人信息!", lastToast());
        next(step2, LoginRwmImproveInfoActivity.class);
        // reg_status 0 in the local table marks the profile as unfinished.
        assertEquals("0", new UserDao(step2).queryOne().getReg_status());
        assertNotNull(server.user("13900000001"));

        LoginRwmActivity again = Robolectric.buildActivity(LoginRwmActivity.class).setup().get();
        type(again, R.id.account, "13900000001");
        type(again, R.id.password, "pass1234");
        click(again, R.id.login);
        waitForRequests();
        // An unfinished profile gets a different toast at login, yet the server's token is still
        // stored locally.
        assertEquals("请完善个人信息!", lastToast());
        assertEquals(server.user("13900000001").get("token"), new UserDao(again).queryOne().getToken());
    }

    @Test
    public void refusesATakenPhoneAWrongCodeAndAWeakPassword() {
        register("13900000002", "pass1234", true);
        RegisterRwmActivity register = Robolectric.buildActivity(RegisterRwmActivity.class).setup().get();
        type(register, R.id.account, "13900000002");
        click(register, R.id.login);
        waitForRequests();
        // Only that some toast appears is checked, along with no next screen being started for the
        // taken number.
        assertNotNull(lastToast());
        assertNull(org.robolectric.Shadows.shadowOf(register).getNextStartedActivity());

        RegisterRwmNextActivity step2 = Robolectric.buildActivity(RegisterRwmNextActivity.class,
                new android.content.Intent().putExtra("tel", "13900000003")).setup().get();
        waitForRequests();
        // Picks whichever of two six-digit codes differs from the one actually sent, so the code
        // is sure to be wrong.
        type(step2, R.id.code, "000000".equals(server.lastCode("13900000003")) ? "111111" : "000000");
        type(step2, R.id.password, "123456");
        click(step2, R.id.login);
        // 123456 has no letters, so the format check refuses it with no request waited on.
        assertEquals("密码格式应为6-20位字母和数字的组合!", lastToast());
        type(step2, R.id.password, "pass1234");
        click(step2, R.id.login);
        waitForRequests();
        // After the wrong code, neither the server nor the local user table has an account.
        assertNull(server.user("13900000003"));
        assertNull(new UserDao(step2).queryOne());
    }
}
