/*
 * Tests the 我的 tab. Logged in, it shows the user's name and replaces the avatar and the
 * background, each by picking and cropping a picture, uploading it, and saving the uploaded path
 * both on the server and in the local user table. Logged out, it shows a login button and sends a
 * menu tap to the login screen.
 */
package com.example.administrator.rwm.module.mainpage.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.administrator.rwm.AppTest;
import com.example.administrator.rwm.MediaStoreProvider;
import com.example.administrator.rwm.R;
import com.example.administrator.rwm.db.UserDao;
import com.example.administrator.rwm.module.login.LoginRwmActivity;
import com.example.administrator.rwm.module.mainpage.MainActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class PersonFragmentTest extends AppTest {

    @Test
    public void theMeTabShowsTheUserAndChangesTheAvatarAndBackground() {
        register("13600000001", "abc123", true);
        loginInApp("13600000001", "abc123");
        // One picture is added to the picture provider, and both picks choose it at index 0.
        MediaStoreProvider.addPicture("me.jpg", 400, 300);
        MainActivity main = openMeTab();
        assertEquals("老王", ((TextView) main.findViewById(R.id.fragment_person_name)).getText().toString());
        assertEquals(View.GONE, main.findViewById(R.id.login).getVisibility());

        click(main, R.id.fragment_person_head);
        confirmDialog();
        pickPictures(main, 0);
        crop(main);
        // The test waits for the upload and for an empty request queue, then for any follow-up
        // requests, so the saved path can be read.
        waitUntil(() -> server.uploads().size() == 1 && com.lzy.okgo.OkGo.getInstance().pendingCount() == 0);
        waitForRequests();
        // The avatar is the only upload so far, so its path is the single entry.
        String head = server.uploads().iterator().next();
        assertEquals(head, server.user("13600000001").get("head_pic"));
        assertEquals(head, new UserDao(main).queryOne().getHead_pic());

        click(main, R.id.fragment_person_right);
        confirmDialog();
        pickPictures(main, 0);
        crop(main);
        waitUntil(() -> server.uploads().size() == 2 && com.lzy.okgo.OkGo.getInstance().pendingCount() == 0);
        waitForRequests();
        String bg = server.user("13600000001").get("bg_pic");
        // The background is the second upload, so its path must be among the uploads and differ
        // from the avatar's.
        assertTrue(server.uploads().contains(bg) && !bg.equals(head));
        assertEquals(bg, new UserDao(main).queryOne().getBg_pic());
        ImageView shown = main.findViewById(R.id.fragment_person_bg);
        // The background image view must end up showing a drawable.
        waitUntil(() -> shown.getDrawable() != null);
    }

    @Test
    public void loggedOutTheMeTabOffersLoginAndItsMenuAsksForIt() {
        MainActivity main = openMeTab();
        assertEquals(View.VISIBLE, main.findViewById(R.id.login).getVisibility());
        // Logged out, the name view is hidden while the login button is shown.
        assertEquals(View.GONE, main.findViewById(R.id.fragment_person_name).getVisibility());
        click(main, R.id.fragment_person_qianbao);
        next(main, LoginRwmActivity.class);
    }
}
