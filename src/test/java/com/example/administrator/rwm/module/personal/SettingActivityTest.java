/*
 * Walks the settings screen in a single test: cache clearing, the update check, the push switch,
 * the about page and logout. A 1 MiB file is first written into the image disk cache, so the cache
 * size the screen shows has a known value. Screens that are started but never built are checked
 * through started, which reads the next intent Robolectric recorded, while child screens that are
 * built come from next. The logout part checks the settings screen, the me tab of the same
 * MainActivity, the server's answer to the old token, and that fuwu then leads to the login
 * screen.
 */
package com.example.administrator.rwm.module.personal;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.base.gaom.baselib.SPUtil.SharedPreferenceUtil;
import com.example.administrator.rwm.AppTest;
import com.example.administrator.rwm.R;
import com.example.administrator.rwm.function.html5.WebActivity;
import com.example.administrator.rwm.module.login.LoginRwmActivity;
import com.example.administrator.rwm.module.mainpage.MainActivity;
import com.example.administrator.rwm.net.HttpService;
import com.example.administrator.rwm.view.SwitchView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SettingActivityTest extends AppTest {

    /** The screen from started must be cls (not created). */
    private static Intent started(Activity from, Class<?> cls) {
        // getNextStartedActivity consumes the recorded intent, so each call checks the next one;
        // with nothing started it returns null and getComponent fails the test.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void clearsTheCacheChecksForUpdatesSwitchesPushShowsAboutAndLogsOut() throws IOException {
        register("13800000111", "abc123", true);
        loginInApp("13800000111", "abc123");
        String token = server.user("13800000111").get("token");
        // image_manager_disk_cache is the directory whose size the settings screen reports.
        File images = new File(RuntimeEnvironment.getApplication().getCacheDir(), "image_manager_disk_cache");
        images.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(images, "head.0"))) {
            // 1024 × 1024 zero bytes make the size read 1.00M; after clearing it reads 0M.
            out.write(new byte[1024 * 1024]);
        }
        MainActivity main = openMeTab();
        assertEquals("老王", text(main, R.id.fragment_person_name));
        click(main, R.id.fragment_person_left);
        SettingActivity setting = next(main, SettingActivity.class);

        assertEquals("1.00M", text(setting, R.id.status_realname));
        click(setting, R.id.rl_realname);
        assertEquals("0M", text(setting, R.id.status_realname));
        // The label changes at once but the file goes away later, so its removal is polled for.
        waitUntil(() -> !new File(images, "head.0").exists());

        assertEquals("V 1.0", text(setting, R.id.status_zhima));
        click(setting, R.id.rl_zhima);
        // The update answer arrives as a toast after a request, so it is polled for.
        waitUntil(() -> "已经是最新版了".equals(lastToast()));

        click(setting, R.id.rl_zfb);
        PushSetActivity push = next(setting, PushSetActivity.class);
        SwitchView pushSwitch = push.findViewById(R.id.switch_btn);
        assertTrue(pushSwitch.isChecked());
        pushSwitch.performClick();
        // Switching off stores false under push, read here with default true.
        assertFalse(SharedPreferenceUtil.getInstance().getBoolean("push", true));
        click(setting, R.id.rl_zfb);
        // Reopening push settings shows the switch as read back from the stored value.
        assertFalse(((SwitchView) next(setting, PushSetActivity.class).findViewById(R.id.switch_btn)).isChecked());

        click(setting, R.id.rl_wx);
        AboutActivity about = next(setting, AboutActivity.class);
        assertEquals("V 1.0", text(about, R.id.activity_about_target_iv));
        click(about, R.id.rl_xieyi);
        Intent agreement = started(about, WebActivity.class);
        assertEquals(HttpService.xieyi, agreement.getStringExtra("url"));
        assertEquals("用户协议", agreement.getStringExtra("title"));

        click(setting, R.id.btn_exit);
        waitForRequests();
        started(setting, LoginRwmActivity.class);
        assertTrue(setting.isFinishing());
        assertEquals(View.VISIBLE, main.findViewById(R.id.login).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.register).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.fragment_person_name).getVisibility());
        // After logout, the server answers the old token with status 101.
        assertEquals(101, call("User/getUserInfoByUid", "token", token).get("status").getAsInt());
        click(main, R.id.fragment_person_fuwu);
        started(main, LoginRwmActivity.class);
    }
}
