/*
 * Covers logging in with a texted code. A registered number gets a code and ends with the server's
 * token stored in the app. An empty number is refused, and an unknown number is offered
 * registration through a confirmation dialog.
 */
package com.example.administrator.rwm.module.login;

import com.example.administrator.rwm.AppTest;
import com.example.administrator.rwm.R;
import com.example.administrator.rwm.app.RWMApplication;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;

public class LoginRwmSmsActivityTest extends AppTest {

    @Test
    public void logsInWithTheCodeSentByText() {
        register("13700000001", "abc123", true);
        LoginRwmActivity login = Robolectric.buildActivity(LoginRwmActivity.class).setup().get();
        click(login, R.id.login_sms);
        LoginRwmSmsActivity sms = next(login, LoginRwmSmsActivity.class);
        type(sms, R.id.account, "13700000001");
        click(sms, R.id.login);
        waitForRequests();
        LoginRwmSmsNextActivity step2 = next(sms, LoginRwmSmsNextActivity.class);
        // A second wait lets requests from the code screen finish before the server's last code is
        // read.
        waitForRequests();
        type(step2, R.id.code, server.lastCode("13700000001"));
        click(step2, R.id.login);
        waitForRequests();
        assertEquals("登录成功!", lastToast());
        assertEquals(server.user("13700000001").get("token"), RWMApplication.getInstance().getUserORM().getToken());
    }

    @Test
    public void anUnknownNumberIsOfferedRegistration() {
        LoginRwmSmsActivity sms = Robolectric.buildActivity(LoginRwmSmsActivity.class).setup().get();
        click(sms, R.id.login);
        // With no number typed, the screen refuses with a toast.
        assertEquals("手机号码为空!", lastToast());
        type(sms, R.id.account, "13700000009");
        click(sms, R.id.login);
        waitForRequests();
        // Accepting the dialog is what opens the registration screen.
        confirmDialog();
        next(sms, RegisterRwmNextActivity.class);
    }
}
