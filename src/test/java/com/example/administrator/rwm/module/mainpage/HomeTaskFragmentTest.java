/*
 * Tests the task tab of the main screen. Logged in, the advert opens a web page, the task hall
 * lists tasks published by others, and the user's own task can be bumped with 刷新 and removed with
 * 删除. Both actions are checked against the server's task list. Logged out, 我的任务 leads to the login
 * screen.
 */
package com.example.administrator.rwm.module.mainpage;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.example.administrator.rwm.AppTest;
import com.example.administrator.rwm.R;
import com.example.administrator.rwm.function.html5.WebActivity;
import com.example.administrator.rwm.module.login.LoginRwmActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomeTaskFragmentTest extends AppTest {

    /**
     * Waits once for the main screen's initial requests and again after switching tabs, so the
     * task tab's lists are loaded before any assertion.
     */
    private static MainActivity openTaskTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitForRequests();
        click(main, R.id.tab_task);
        waitForRequests();
        return main;
    }

    @Test
    public void theHallListsNewTasksAndMyTasksCanBeBumpedAndDeleted() {
        // Two accounts each publish one task. Only the first one logs in, so its task is the one
        // shown under 我的任务.
        publishTask(register("13800000012", "abc123", true), "打扫两室一厅");
        publishTask(register("13800000011", "abc123", true), "帮忙搬一台冰箱");
        loginInApp("13800000012", "abc123");
        MainActivity main = openTaskTab();

        click(main, R.id.home_task_top_ad);
        assertEquals("http://www.taskhub.example/Uploads/ad/newcomer.html", next(main, WebActivity.class).getIntent().getStringExtra("url"));
        RecyclerView hall = (RecyclerView) main.findViewById(R.id.main_view_task);
        hall.scrollBy(0, 5000);   // below the advert and the category grid
        assertNotNull(findText(hall, "帮忙搬一台冰箱"));
        assertNotNull(findText(hall, "打扫两室一厅"));

        View root = main.getWindow().getDecorView();
        assertTrue(clickText(root, "我的任务"));
        waitForRequests();
        View myTasks = main.findViewById(R.id.main_view);
        // The user's own task row shows its category, its not-started status and zero takers.
        assertNotNull(findText(myTasks, "日常保洁"));
        assertNotNull(findText(myTasks, "未开始"));
        assertNotNull(findText(myTasks, "已有 0 位卖家接任务"));

        assertTrue(clickText(myTasks, "刷新"));
        waitForRequests();
        confirmDialog();
        waitForRequests();
        assertEquals("刷新成功", lastToast());
        // The bumped task must now come first in the server's task list, although it was published
        // before the other account's task.
        assertEquals("打扫两室一厅", call("Task/selectTask").getAsJsonArray("data").get(0).getAsJsonObject().get("content").getAsString());

        click(main, R.id.more);
        // The more button opens a popup window, and 删除 is looked up in the content of the most
        // recent popup.
        assertTrue(clickText(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "删除"));
        confirmDialog();
        waitForRequests();
        assertEquals("删除成功", lastToast());
        assertNull(findText(main.findViewById(R.id.main_view), "日常保洁"));
        // Only the other account's task is left on the server.
        assertEquals(1, call("Task/selectTask").getAsJsonArray("data").size());
    }

    @Test
    public void myTasksAskForLoginFirst() {
        // No one logs in here, so tapping 我的任务 must open the login screen.
        MainActivity main = openTaskTab();
        assertTrue(clickText(main.getWindow().getDecorView(), "我的任务"));
        next(main, LoginRwmActivity.class);
    }
}
