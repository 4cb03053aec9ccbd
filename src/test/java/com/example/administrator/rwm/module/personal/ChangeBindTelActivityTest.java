/*
 * Covers two flows from the profile and the safety screens. The first changes who may see the
 * phone number and reads the setting back through the API. The second rebinds the account to a new
 * phone, checking an SMS code for the old number and then one for the new. mobileSee reads the
 * server's stored visibility setting for the user of a phone number.
 */
package com.example.administrator.rwm.module.personal;

import android.view.View;

import com.example.administrator.rwm.AppTest;
import com.example.administrator.rwm.R;
import com.example.administrator.rwm.module.mainpage.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ChangeBindTelActivityTest extends AppTest {

    private String mobileSee(String phone) {
        // The server keeps the visibility choice as mobile_see in the user's info.
        return call("User/getUserInfoByUid", "token", server.user(phone).get("token")).getAsJsonObject("data").get("mobile_see").getAsString();
    }

    @Test
    public void whoMaySeeThePhoneIsChangedFromTheProfile() {
        register("13600000021", "abc123", true);
        loginInApp("13600000021", "abc123");
        MainActivity main = openMeTab();
        InfoActivity info = InfoActivityTest.openInfo(main);
        assertEquals("所有人可见", text(info, R.id.info_modelsee));

        click(info, R.id.change_bindtel);
        ChangeBindTelActivity see = next(info, ChangeBindTelActivity.class);
        assertEquals("13600000021", text(see, R.id.et_des));
        // The marker on the first option is shown while the phone is visible to all.
        assertEquals(View.VISIBLE, see.findViewById(R.id.btn_1).getVisibility());
        click(see, R.id.rl_3);
        click(see, R.id.btn_save);
        waitForRequests();
        assertEquals("保存成功!", lastToast());
        assertTrue(see.isFinishing());
        assertEquals("好友可见", text(info, R.id.info_modelsee));
        // Choosing the third option shows 好友可见 in the profile and stores "1" on the server.
        assertEquals("1", mobileSee("13600000021"));

        click(info, R.id.change_bindtel);
        see = next(info, ChangeBindTelActivity.class);
        // Reopened, the first option's marker is hidden and the third one's is shown, matching the
        // saved choice.
        assertEquals(View.GONE, see.findViewById(R.id.btn_1).getVisibility());
        assertEquals(View.VISIBLE, see.findViewById(R.id.btn_3).getVisibility());
    }

    @Test
    public void theBoundPhoneIsChangedAfterCheckingTheCurrentOne() {
        register("13600000022", "abc123", true);
        register("13600000023", "abc123", true);
        loginInApp("13600000022", "abc123");
        MainActivity main = openMeTab();
        click(main, R.id.fragment_person_anquan);
        // Built in a controller so the screen can be paused while the rebind screens are on top
        // and resumed to reload the number.
        ActivityController<AccountSafeActivity> safeController = Robolectric.buildActivity(AccountSafeActivity.class,
                shadowOf(main).getNextStartedActivity()).setup();
        AccountSafeActivity safe = safeController.get();
        waitForRequests();
        assertEquals("13600000022", text(safe, R.id.tel));

        click(safe, R.id.rl_tel);
        safeController.pause();
        ChangeBindTelActivity bind = next(safe, ChangeBindTelActivity.class);
        click(bind, R.id.btn_change);
        ChangeBindTelNextActivity check = next(bind, ChangeBindTelNextActivity.class);
        // The check screen is filled with the current number, and the code is sent to that number.
        assertEquals("13600000022", text(check, R.id.et_des));
        click(check, R.id.tv_get_code_reg);
        waitForRequests();
        assertEquals("验证码发送成功!", lastToast());
        type(check, R.id.code, server.lastCode("13600000022"));
        click(check, R.id.btn_save);
        waitForRequests();
        ChangeBindTelNext2Activity bindNew = next(check, ChangeBindTelNext2Activity.class);

        type(bindNew, R.id.et_des, "13600000023");
        click(bindNew, R.id.tv_get_code_reg);
        waitForRequests();
        // A number that already has an account is refused before any code is sent.
        assertEquals("该手机号已注册!", lastToast());
        type(bindNew, R.id.et_des, "13600000024");
        click(bindNew, R.id.tv_get_code_reg);
        // The code request for a free number is awaited through its toast, then the code the
        // server sent to it is typed.
        waitUntil(() -> "验证码发送成功!".equals(lastToast()));
        type(bindNew, R.id.code, server.lastCode("13600000024"));
        click(bindNew, R.id.btn_save);
        waitForRequests();
        assertEquals("手机号更换成功", lastToast());
        // Finishing the rebind closes all three screens of the flow.
        assertTrue(bindNew.isFinishing() && check.isFinishing() && bind.isFinishing());
        // The server now knows the account only by the new number, so a lookup of the old one
        // gives null.
        assertNull(server.user("13600000022"));
        assertEquals("13600000024", server.user("13600000024").get("phone"));

        safeController.resume();
        waitForRequests();
        assertEquals("13600000024", text(safe, R.id.tel));
    }
}
