/*
 * Walks the password-reset flow from the login screen. The picture code must match before a texted
 * code and a new password are sent. Afterwards the old password fails to log in and the new one
 * succeeds.
 */
package com.example.administrator.rwm.module.login;

import com.example.administrator.rwm.AppTest;
import com.example.administrator.rwm.R;
import com.example.administrator.rwm.util.CodeUtils;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class ForgetPwRwmActivityTest extends AppTest {

    @Test
    public void resetsThePasswordThenLogsInWithIt() {
        register("13600000001", "old1234", true);
        LoginRwmActivity login = Robolectric.buildActivity(LoginRwmActivity.class).setup().get();
        click(login, R.id.forget_pw);
        ForgetPwRwmActivity forget = next(login, ForgetPwRwmActivity.class);
        type(forget, R.id.account, "13600000001");
        // A code that cannot match makes the first step refuse with a toast.
        type(forget, R.id.code, "????");
        click(forget, R.id.login);
        assertEquals("验证码不正确!", lastToast());
        // The expected code is read from the CodeUtils singleton that drew it, so the test never
        // has to read the picture.
        type(forget, R.id.code, CodeUtils.getInstance().code);
        click(forget, R.id.login);
        waitForRequests();
        ForgetPwNextActivity step2 = next(forget, ForgetPwNextActivity.class);
        click(step2, R.id.tv_get_code_reg);
        waitForRequests();
        // lastCode gives the code the test server last texted to that number.
        type(step2, R.id.code, server.lastCode("13600000001"));
        type(step2, R.id.password, "new5678");
        click(step2, R.id.login);
        waitForRequests();
        assertEquals("密码修改成功!", lastToast());

        LoginRwmActivity again = Robolectric.buildActivity(LoginRwmActivity.class).setup().get();
        type(again, R.id.account, "13600000001");
        type(again, R.id.password, "old1234");
        click(again, R.id.login);
        waitForRequests();
        // The old password must fail, leaving no user set in the application.
        assertNull(com.example.administrator.rwm.app.RWMApplication.getInstance().getUserORM());
        type(again, R.id.password, "new5678");
        click(again, R.id.login);
        waitForRequests();
        assertEquals("登录成功!", lastToast());
    }
}
