/*
 * Robolectric tests drive the login screen through its account and password fields and login
 * button, then check the toast, whether the activity finishes, and which user ends up in the local
 * UserDao store and on the application singleton. Each test first registers an account with the
 * test server through the inherited register helper, whose third argument decides whether the
 * profile is complete. A complete profile logs in and is kept, while an incomplete one is sent to
 * the improve-info screen and nothing is kept.
 */
package com.example.administrator.rwm.module.login;

import com.example.administrator.rwm.AppTest;
import com.example.administrator.rwm.R;
import com.example.administrator.rwm.app.RWMApplication;
import com.example.administrator.rwm.data.UserORM;
import com.example.administrator.rwm.db.UserDao;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class LoginRwmActivityTest extends AppTest {

    /**
     * Builds a new activity through its full setup lifecycle, so each login attempt starts with
     * empty fields.
     */
    private LoginRwmActivity open() {
        return Robolectric.buildActivity(LoginRwmActivity.class).setup().get();
    }

    @Test
    public void logsInWithPhoneOrMemberCodeAndKeepsTheUser() {
        register("13800000001", "abc123", true);
        LoginRwmActivity login = open();
        type(login, R.id.account, "13800000001");
        type(login, R.id.password, "abc123");
        click(login, R.id.login);
        // Login goes over the network, so the toast and stored user are checked only after pending
        // requests finish.
        waitForRequests();
        assertEquals("登录成功!", lastToast());
        assertTrue(login.isFinishing());
        List<UserORM> users = new UserDao(login).queryForAll();
        assertEquals(1, users.size());
        assertEquals("13800000001", users.get(0).getPhone());
        assertEquals(users.get(0).getToken(), RWMApplication.getInstance().getUserORM().getToken());

        // The stored username is used as the member code for the second attempt, showing that both
        // kinds of account identifier log in.
        String memberCode = users.get(0).getUsername();
        LoginRwmActivity again = open();
        type(again, R.id.account, memberCode);
        type(again, R.id.password, "abc123");
        click(again, R.id.login);
        waitForRequests();
        assertEquals("登录成功!", lastToast());
        // After the second login, the one stored user holds the token the server now has for that
        // phone.
        assertEquals(server.user("13800000001").get("token"), new UserDao(again).queryOne().getToken());
    }

    @Test
    public void refusesEmptyFieldsABadAccountAWrongPasswordAndAnUnreachableServer() {
        register("13800000002", "abc123", true);
        LoginRwmActivity login = open();
        // Each check below fails before any request is sent, in this order: empty account, bad
        // account format, empty password.
        click(login, R.id.login);
        assertEquals("请输入手机号或盟号!", lastToast());
        type(login, R.id.account, "1234");
        click(login, R.id.login);
        assertEquals("手机号或盟号格式不正确!", lastToast());
        type(login, R.id.account, "13800000002");
        click(login, R.id.login);
        assertEquals("请输入密码!", lastToast());
        type(login, R.id.password, "wrong99");
        click(login, R.id.login);
        waitForRequests();
        // A wrong password keeps the screen open and leaves no user on the application.
        assertFalse(login.isFinishing());
        assertTrue(lastToast().contains("密码"));
        assertNull(RWMApplication.getInstance().getUserORM());
        // With the server stopped, the same input gives the generic failure toast instead of a
        // password message.
        server.stop();
        click(login, R.id.login);
        waitForRequests();
        assertEquals("登录失败!", lastToast());
    }

    @Test
    public void anIncompleteProfileIsSentToCompleteIt() {
        // False registers an account whose profile is still incomplete.
        register("13800000003", "abc123", false);
        LoginRwmActivity login = open();
        type(login, R.id.account, "13800000003");
        type(login, R.id.password, "abc123");
        click(login, R.id.login);
        waitForRequests();
        assertEquals("请完善个人信息!", lastToast());
        next(login, LoginRwmImproveInfoActivity.class);
        // The user is not kept on the application until the profile is completed.
        assertNull(RWMApplication.getInstance().getUserORM());
    }
}
