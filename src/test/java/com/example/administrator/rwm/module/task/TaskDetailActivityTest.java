/*
 * Opens a task's detail screen from a row of the task hall. It checks the fields, the publisher's
 * page on the 看萌页 tab, and the chat with the publisher. openFromHall finds the row, runs
 * beforeTap, and only then taps. This lets the second test delete the task on the server after the
 * hall has listed it but before the detail loads, so the detail closes with the server's message.
 */
package com.example.administrator.rwm.module.task;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.example.administrator.rwm.AppTest;
import com.example.administrator.rwm.R;
import com.example.administrator.rwm.module.mainpage.MainActivity;
import com.hyphenate.chatuidemo.ui.ChatActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class TaskDetailActivityTest extends AppTest {

    /** Opens the task tab and taps the task hall's row that shows content; returns the screen it opened, loaded. */
    private static TaskDetailActivity openFromHall(String content, Runnable beforeTap) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitForRequests();
        click(main, R.id.tab_task);
        waitForRequests();
        RecyclerView hall = (RecyclerView) main.findViewById(R.id.main_view_task);
        // Hall rows are bound only once they are scrolled into view, so the hall is scrolled far
        // down before its text is searched.
        hall.scrollBy(0, 5000);   // below the advert and the category grid
        View row = findText(hall, content);
        // findText returns the view that holds the text. Walking up the parents reaches the
        // item_view row, which is the view that handles the tap.
        while (row.getId() != R.id.item_view) {
            row = (View) row.getParent();
        }
        // Runs after the hall has loaded and before the tap, so any change it makes on the server
        // is seen only by the detail screen.
        beforeTap.run();
        row.performClick();
        TaskDetailActivity detail = next(main, TaskDetailActivity.class);
        waitForRequests();
        return detail;
    }

    @Test
    public void aHallRowOpensTheTaskItsPublishersPageAndAChatWithThePublisher() {
        String publisher = register("13800000021", "abc123", false);
        call("Login/setRegInfo", "token", publisher, "head_pic", "/Uploads/head/0.jpg", "nick_name", "张师傅",
                "sex", "1", "birthday", "1990-01-01");
        publishTask(publisher, "打扫两室一厅");
        register("13800000022", "abc123", true);
        loginInApp("13800000022", "abc123");
        TaskDetailActivity detail = openFromHall("打扫两室一厅", () -> { });

        View page = detail.findViewById(R.id.viewPager);
        assertEquals("打扫两室一厅", ((TextView) page.findViewById(R.id.service_detail_content)).getText().toString());
        assertEquals("日常保洁", ((TextView) page.findViewById(R.id.service_detail_thr_item)).getText().toString());
        assertEquals("线下", ((TextView) page.findViewById(R.id.service_detail_updown)).getText().toString());
        assertEquals("上门服务", ((TextView) page.findViewById(R.id.task_type)).getText().toString());
        assertEquals("张师傅", ((TextView) page.findViewById(R.id.service_user_name)).getText().toString());

        assertTrue(clickText(detail.findViewById(R.id.tab), "看萌页"));
        waitForRequests();
        // The 看萌页 tab shows the publisher's username as stored on the server, not their nickname.
        assertNotNull(findText(page, server.user("13800000021").get("username")));

        page.findViewById(R.id.talk_to).performClick();
        View chat = next(detail, ChatActivity.class).getWindow().getDecorView();
        assertNotNull(findText(chat, "张师傅"));
        // The chat screen shows the publisher's nickname together with the chat-unavailable
        // notice.
        assertNotNull(findText(chat, "聊天服务在此不可用"));
    }

    @Test
    public void aTaskDeletedMeanwhileClosesTheDetailWithTheServersWord() {
        String publisher = register("13800000023", "abc123", true);
        String id = publishTask(publisher, "打扫两室一厅");
        // The task is deleted after the hall has listed it, so the row is still there to tap, but
        // the detail request fails.
        TaskDetailActivity detail = openFromHall("打扫两室一厅", () -> call("Task/delTask", "token", publisher, "tid", id));
        assertTrue(detail.isFinishing());
        assertEquals("该任务不存在或已删除!", lastToast());
    }
}
