/*
 * Checks the publisher's view of who took a task. take registers a taker, names them, and places
 * an offer order on the server. The test then opens 我的 and the task list, and from there
 * TaskAcceptListActivity. It checks the row order, the offers, whether the call button shows
 * according to each taker's tel_see value, that the call button starts a dial intent, and that
 * tapping a row opens the taker's page with their uid.
 */
package com.example.administrator.rwm.module.task;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.example.administrator.rwm.AppTest;
import com.example.administrator.rwm.R;
import com.example.administrator.rwm.module.mainpage.MainActivity;
import com.example.administrator.rwm.module.personal.MyMengActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

public class TaskAcceptListActivityTest extends AppTest {

    /** A user named name takes the task with an offer, through the stand-in as the 接单 screen would. */
    private String take(String phone, String name, String taskId, String offer, String telSee, String content) {
        String token = register(phone, "abc123", false);
        call("Login/setRegInfo", "token", token, "head_pic", "/Uploads/head/0.jpg", "nick_name", name, "sex", "2", "birthday", "1992-01-01");
        call("Order/buyTaskToOrder", "token", token, "task_id", taskId, "ser_offer", offer, "ser_tel", phone,
                "ser_tel_see", telSee, "ser_content", content);
        // Returns the taker's uid from the server's record. The last assert compares it with the
        // id extra of the page opened from the row.
        return server.user(phone).get("uid");
    }

    @Test
    public void thePublisherSeesWhoTookTheTaskWithTheirOffersAndCanCallOrVisitThem() {
        String id = EditTaskActivityTest.publishCleaning(register("13800000087", "abc123", true), "五一上午来家里打扫厨房和卫生间，工具我这里都有");
        String li = take("13800000088", "李阿姨", id, "45", "0", "做了五年家政，准时上门");
        // 张阿姨 is registered with tel_see 1 and 李阿姨 with 0. In the list, the call button is hidden
        // for 张阿姨 and tapped for 李阿姨.
        take("13800000089", "张阿姨", id, "40", "1", "周末都有空");
        loginInApp("13800000087", "abc123");
        MainActivity main = openMeTab();
        click(main, R.id.fragment_person_renwu);
        MyTaskActivity mine = next(main, MyTaskActivity.class);
        waitForRequests();
        View tasks = mine.findViewById(R.id.main_view);
        assertNotNull(findShownText(tasks, "已有 2 位卖家接任务"));
        tapRow(tasks, "日常保洁");
        TaskAcceptListActivity accepted = next(mine, TaskAcceptListActivity.class);
        waitForRequests();

        RecyclerView list = accepted.findViewById(R.id.task_accept_recycler);
        assertEquals("日常保洁", text(accepted.getWindow().getDecorView(), R.id.task_accept_task_name));
        assertEquals(2, list.getChildCount());
        // The offer made later, by 张阿姨, is listed first.
        View zhang = list.getChildAt(0), liRow = list.getChildAt(1);
        assertEquals("张阿姨", text(zhang, R.id.task_accept_name));
        assertEquals("报价：40元/小时", text(zhang, R.id.task_accept_offer));
        assertEquals("周末都有空", text(zhang, R.id.task_accept_content));
        assertEquals(View.GONE, zhang.findViewById(R.id.task_accept_call).getVisibility());
        assertEquals("李阿姨", text(liRow, R.id.task_accept_name));
        assertEquals("报价：45元/小时", text(liRow, R.id.task_accept_offer));

        liRow.findViewById(R.id.task_accept_call).performClick();
        // The call button starts ACTION_DIAL with a tel: URI built from the taker's own phone
        // number.
        Intent dial = shadowOf(accepted).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13800000088", dial.getDataString());
        tapRow(list, "李阿姨");
        assertEquals(li, next(accepted, MyMengActivity.class).getIntent().getStringExtra("id"));
    }
}
