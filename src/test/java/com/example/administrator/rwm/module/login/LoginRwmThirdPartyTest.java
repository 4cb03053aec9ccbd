/*
 * Checks sign-in through the ShareSDK platforms. A first WeChat sign-in binds a phone number with
 * a texted code, and a later WeChat sign-in logs straight into that account. A second test shows
 * that a QQ sign-in ending in cancellation leaves nobody logged in.
 */
package com.example.administrator.rwm.module.login;

import android.content.pm.PackageInfo;

import com.example.administrator.rwm.AppTest;
import com.example.administrator.rwm.R;
import com.example.administrator.rwm.app.RWMApplication;

import org.junit.Test;
import org.robolectric.Robolectric;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.wechat.friends.Wechat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class LoginRwmThirdPartyTest extends AppTest {

    @Test
    public void aNewWechatAccountBindsAPhoneAndThenLogsInDirectly() {
        register("13400000001", "abc123", true);
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        // Installs a package under WeChat's name so the app finds the WeChat client installed.
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);
        // Makes the WeChat platform report this open id, token and nickname as signed in.
        Platform.setSignedInUser(Wechat.NAME, "wx-open-1", "wx-token-1", "小明", "m", "");

        LoginRwmActivity login = Robolectric.buildActivity(LoginRwmActivity.class).setup().get();
        click(login, R.id.login_wx);
        waitForRequests();
        LoginRwmBindTelActivity bind = next(login, LoginRwmBindTelActivity.class);
        type(bind, R.id.account, "13400000001");
        click(bind, R.id.login);
        waitForRequests();
        // The bind screen asks for confirmation before moving on, and accepting it opens the code
        // step.
        confirmDialog();
        LoginRwmBindTelNextActivity step2 = next(bind, LoginRwmBindTelNextActivity.class);
        waitForRequests();
        type(step2, R.id.code, server.lastCode("13400000001"));
        click(step2, R.id.login);
        waitForRequests();
        assertEquals("绑定成功!", lastToast());
        assertEquals(server.user("13400000001").get("token"), RWMApplication.getInstance().getUserORM().getToken());

        // Clearing the user forces the second WeChat sign-in back through the server, which now
        // links the open id to the bound phone.
        RWMApplication.getInstance().setUserORM(null);
        LoginRwmActivity again = Robolectric.buildActivity(LoginRwmActivity.class).setup().get();
        click(again, R.id.login_wx);
        waitForRequests();
        assertEquals("登录成功!", lastToast());
        assertEquals("13400000001", RWMApplication.getInstance().getUserORM().getPhone());
    }

    @Test
    public void aCancelledSignInLogsNobodyIn() {
        LoginRwmActivity login = Robolectric.buildActivity(LoginRwmActivity.class).setup().get();
        click(login, R.id.login_qq);
        // Runs pending main-looper work so the cancel callback's toast is shown before the check.
        advance(0);
        assertEquals("取消授权", lastToast());
        assertNull(RWMApplication.getInstance().getUserORM());
    }
}
