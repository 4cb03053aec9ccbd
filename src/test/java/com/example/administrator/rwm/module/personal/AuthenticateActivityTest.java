/*
 * Walks the authentication centre through real-name and licence checks with uploaded pictures,
 * Alipay and WeChat linking, WeChat unbinding, and the credit-score link. Picture picks come from
 * pictures added to the media store, and the upload helper waits on the server's upload count.
 * Alipay and WeChat outcomes are set beforehand through AuthTask.setAnswer and
 * Platform.setSignedInUser. Screens opened from the centre are closed with back so the centre
 * refetches each status.
 */
package com.example.administrator.rwm.module.personal;

import android.content.Intent;

import com.alipay.sdk.app.AuthTask;
import com.example.administrator.rwm.AppTest;
import com.example.administrator.rwm.MediaStoreProvider;
import com.example.administrator.rwm.R;
import com.example.administrator.rwm.function.html5.WebActivity;
import com.example.administrator.rwm.module.mainpage.MainActivity;
import com.example.administrator.rwm.module.others.CancelAuthActivity;
import com.example.administrator.rwm.module.others.LicenseAuthorationActivity;
import com.example.administrator.rwm.module.others.RealNameAuthorationActivity;
import com.example.administrator.rwm.net.HttpService;
import com.lzy.okgo.OkGo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.wechat.friends.Wechat;

import static com.example.administrator.rwm.module.personal.InfoActivityTest.back;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AuthenticateActivityTest extends AppTest {

    /** The authentication centre, opened from the me tab's 认证. */
    private static ActivityController<AuthenticateActivity> openAuthenticate() {
        MainActivity main = openMeTab();
        click(main, R.id.fragment_person_renzheng);
        ActivityController<AuthenticateActivity> auth = Robolectric.buildActivity(AuthenticateActivity.class,
                shadowOf(main).getNextStartedActivity()).setup();
        waitForRequests();
        return auth;
    }

    /** The user picks the picture at row in the picker that from opened; waits until it is uploaded. */
    private void upload(android.app.Activity from, int row, int uploads) {
        pickPictures(from, row);
        waitUntil(() -> server.uploads().size() == uploads && OkGo.getInstance().pendingCount() == 0);
        waitForRequests();
    }

    @Test
    public void theRealNameAndThenTheBusinessLicenceAreAuthenticated() {
        register("13600000041", "abc123", true);
        loginInApp("13600000041", "abc123");
        MediaStoreProvider.addPicture("front.jpg", 400, 300);
        MediaStoreProvider.addPicture("back.jpg", 400, 300);
        ActivityController<AuthenticateActivity> controller = openAuthenticate();
        AuthenticateActivity auth = controller.get();
        assertEquals("未认证", text(auth, R.id.status_realname));

        click(auth, R.id.rl_realname);
        RealNameAuthorationActivity real = next(auth, RealNameAuthorationActivity.class);
        type(real, R.id.realname, "王大锤");
        type(real, R.id.idcard, "11010519491231002X");
        click(real, R.id.iv_apic);
        upload(real, 0, 1);
        click(real, R.id.btn_save);
        // With only the front picture uploaded, saving is refused with a toast.
        assertEquals("请上传图片!", lastToast());
        click(real, R.id.iv_bpic);
        upload(real, 1, 2);
        click(real, R.id.btn_save);
        waitForRequests();
        back(auth, real);
        waitForRequests();
        assertEquals("已认证", text(auth, R.id.status_realname));
        assertEquals("未认证", text(auth, R.id.status_busyness));

        click(auth, R.id.rl_yyzz);
        LicenseAuthorationActivity licence = next(auth, LicenseAuthorationActivity.class);
        assertEquals(android.view.View.VISIBLE, licence.findViewById(R.id.normal).getVisibility());
        type(licence, R.id.realname, "北京大锤家政服务有限公司");
        type(licence, R.id.idcard, "110105012345678");
        click(licence, R.id.upload);
        // This is the third upload overall, after the two ID card pictures.
        upload(licence, 0, 3);
        click(licence, R.id.btn_save);
        waitForRequests();
        assertEquals("营业执照认证成功", lastToast());
        back(auth, licence);
        waitForRequests();
        assertEquals("已认证", text(auth, R.id.status_busyness));

        click(auth, R.id.rl_yyzz);
        licence = next(auth, LicenseAuthorationActivity.class);
        waitForRequests();
        assertEquals("北京大锤家政服务有限公司", text(licence, R.id.name));
        click(auth, R.id.rl_realname);
        real = next(auth, RealNameAuthorationActivity.class);
        waitForRequests();
        assertEquals("王大锤", text(real, R.id.name));
        // The ID number comes back masked, keeping its first four and last four of 18 characters,
        // with ten stars between.
        assertEquals("1101**********002X", text(real, R.id.code));
    }

    @Test
    public void alipayAndWechatAreLinkedAndWechatUnbound() {
        register("13600000042", "abc123", true);
        loginInApp("13600000042", "abc123");
        ActivityController<AuthenticateActivity> controller = openAuthenticate();
        AuthenticateActivity auth = controller.get();

        click(auth, R.id.rl_zfb);
        waitForRequests();
        // With no answer set, the Alipay auth yields no auth code and the screen reports the
        // failure with a null code.
        waitUntil(() -> lastToast().startsWith("授权失败"));
        assertEquals("授权失败authCode:null", lastToast());
        // Status 9000 with an auth_code in the result makes the link succeed on the next tap.
        AuthTask.setAnswer("9000", "success=true&result_code=200&auth_code=a1b2&user_id=2088102150477652");
        click(auth, R.id.rl_zfb);
        waitForRequests();
        waitUntil(() -> "已认证".equals(text(auth, R.id.status_alipay)));
        assertEquals("支付宝认证成功", lastToast());

        // A signed-in WeChat user is set up first, so tapping WeChat links this account.
        Platform.setSignedInUser(Wechat.NAME, "wx-open-42", "wx-token-42", "大锤", "m", "");
        click(auth, R.id.rl_wx);
        waitUntil(() -> "已认证".equals(text(auth, R.id.status_wx)));
        assertEquals("微信认证成功", lastToast());

        // Tapping WeChat again once linked opens the unbind screen instead of linking.
        click(auth, R.id.rl_wx);
        controller.pause();
        CancelAuthActivity cancel = next(auth, CancelAuthActivity.class);
        assertEquals("微信认证", text(cancel, R.id.title));
        click(cancel, R.id.tv_btn3);
        waitForRequests();
        assertEquals("解绑成功", lastToast());
        assertTrue(cancel.isFinishing());
        controller.resume();
        waitForRequests();
        assertEquals("未认证", text(auth, R.id.status_wx));

        click(auth, R.id.rl_zhima);
        Intent zhima = shadowOf(auth).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), zhima.getComponent().getClassName());
        // The credit-score page is opened in the web screen at the sesameCredit address with the
        // user's uid appended.
        assertEquals(HttpService.sesameCredit + "/uid/" + server.user("13600000042").get("uid"), zhima.getStringExtra("url"));
    }
}
