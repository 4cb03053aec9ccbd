/*
 * Checks that when a second login of the same account ends this phone's session token, the next
 * request from the profile-completion screen sends the app back to the login screen and removes
 * the stored user. The test logs in through the login screen, ends the token with a direct server
 * call, then fills in the profile, uploads an avatar and submits.
 */
package com.example.administrator.rwm.module.login;

import android.content.Intent;

import com.example.administrator.rwm.AppTest;
import com.example.administrator.rwm.MediaStoreProvider;
import com.example.administrator.rwm.R;
import com.example.administrator.rwm.app.RWMApplication;
import com.example.administrator.rwm.db.UserDao;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ReloginTest extends AppTest {

    @Test
    public void anExpiredTokenOpensLoginAndForgetsTheUser() {
        register("13300000001", "abc123", false);
        LoginRwmActivity login = Robolectric.buildActivity(LoginRwmActivity.class).setup().get();
        type(login, R.id.account, "13300000001");
        type(login, R.id.password, "abc123");
        click(login, R.id.login);
        waitForRequests();
        LoginRwmImproveInfoActivity info = next(login, LoginRwmImproveInfoActivity.class);
        // the same account logs in on another phone, which ends this phone's token
        call("Login/pwdLogin", "username", "13300000001", "password", "abc123");
        // Clearing the recorded starts here means the getNextStartedActivity call below sees only
        // what the submit starts, not the screens opened by the earlier login.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();

        type(info, R.id.name, "小赵");
        ((android.widget.TextView) info.findViewById(R.id.birthday)).setText("1990-01-01");
        MediaStoreProvider.addPicture("a.jpg", 200, 200);
        click(info, R.id.head);
        pickPictures(info, 0);
        crop(info);
        // Submit is pressed only after the server has recorded the avatar upload and no request is
        // pending, so the upload has finished before the submit runs.
        waitUntil(() -> server.uploads().size() == 1 && com.lzy.okgo.OkGo.getInstance().pendingCount() == 0);
        click(info, R.id.login);
        waitForRequests();

        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The login screen must be started with the new-task flag.
        assertEquals(LoginRwmActivity.class.getName(), started.getComponent().getClassName());
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        // The user must be cleared in two places: the application's in-memory user and every row
        // of the local user table.
        assertNull(RWMApplication.getInstance().getUserORM());
        assertTrue(new UserDao(info).queryForAll().isEmpty());
    }
}
