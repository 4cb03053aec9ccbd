/*
 * Checks that a user who registered but never finished the profile is sent from the splash to the
 * profile form, and that filling it in saves the profile on both server and device. The test seeds
 * the account on the server and in the local user table, sets the isFirstIn preference, and puts
 * one photo in the fake media store before the splash starts.
 */
package com.example.administrator.rwm.module.login;

import android.app.DatePickerDialog;
import android.content.DialogInterface;

import com.base.gaom.baselib.baseutil.SharedPrefsStrListUtil;
import com.example.administrator.rwm.AppTest;
import com.example.administrator.rwm.MediaStoreProvider;
import com.example.administrator.rwm.R;
import com.example.administrator.rwm.app.RWMApplication;
import com.example.administrator.rwm.data.UserORM;
import com.example.administrator.rwm.db.UserDao;
import com.example.administrator.rwm.module.mainpage.MainActivity;
import com.example.administrator.rwm.module.welcome.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class LoginRwmImproveInfoActivityTest extends AppTest {

    @Test
    public void aHalfRegisteredUserCompletesTheProfileFromTheStart() {
        String token = register("13500000001", "abc123", false);
        Map<String, String> u = server.user("13500000001");
        // Copies the server's record and token into the local user table, so a stored login exists
        // when the splash starts; the six trailing empty strings fill the remaining fields.
        new UserDao(RuntimeEnvironment.getApplication()).add(new UserORM(u.get("uid"), u.get("phone"), u.get("username"),
                u.get("type"), u.get("reg_status"), token, u.get("status"), "", "", "", "", "", ""));
        SharedPrefsStrListUtil.putStringValue(RuntimeEnvironment.getApplication(), "isFirstIn", "1");
        // This is the only picture in the fake store, hence index 0 when picking below.
        MediaStoreProvider.addPicture("me.jpg", 400, 300);

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitForRequests();
        // Moves the clock 3000 ms so the splash's delayed work runs and the next screen starts.
        advance(3000);
        LoginRwmImproveInfoActivity info = next(splash, LoginRwmImproveInfoActivity.class);
        click(info, R.id.login);
        assertEquals("请填写昵称!", lastToast());
        type(info, R.id.name, "小李");
        click(info, R.id.birthday);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, so 4 is May, and the server later holds 1992-05-20.
        picker.getDatePicker().updateDate(1992, 4, 20);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs pending main-looper work so the date-set callback lands before the next click.
        advance(0);
        click(info, R.id.login);
        assertEquals("请选择头像!", lastToast());

        click(info, R.id.head);
        pickPictures(info, 0);
        crop(info);
        // Waits until exactly one upload exists, the main looper is idle and OkGo has no pending
        // request, so login sees the uploaded avatar.
        waitUntil(() -> server.uploads().size() == 1 && org.robolectric.shadows.ShadowLooper.shadowMainLooper().isIdle()
                && com.lzy.okgo.OkGo.getInstance().pendingCount() == 0);
        click(info, R.id.fl_nvv);
        click(info, R.id.login);
        waitForRequests();
        assertEquals("登录成功!", lastToast());
        next(info, MainActivity.class);

        u = server.user("13500000001");
        assertEquals("1", u.get("reg_status"));
        assertEquals("小李", u.get("nick_name"));
        assertEquals("2", u.get("sex"));
        assertEquals("1992-05-20", u.get("birthday"));
        // head_pic must be the single uploaded path, tying the profile to the picture cropped
        // above.
        assertEquals(server.uploads().iterator().next(), u.get("head_pic"));
        assertEquals("1", RWMApplication.getInstance().getUserORM().getReg_status());
        assertTrue(new UserDao(info).queryOne().getNick_name().equals("小李"));
    }
}
