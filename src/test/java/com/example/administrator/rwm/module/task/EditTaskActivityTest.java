/*
 * Publishes cleaning tasks through the server and checks that the owner can edit them from My
 * Tasks in the personal centre. publishCleaning first uploads a photo and puts the returned path
 * into the task's resource, so every task made here has one picture. The one-argument form is
 * package-visible so that other task tests can use it. The first test changes the price and the
 * count and checks the saved task. The second checks that two ways of one package load into a
 * single form row.
 */
package com.example.administrator.rwm.module.task;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.example.administrator.rwm.AppTest;
import com.example.administrator.rwm.MediaStoreProvider;
import com.example.administrator.rwm.R;
import com.example.administrator.rwm.module.mainpage.MainActivity;
import com.google.gson.JsonObject;

import org.junit.Test;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class EditTaskActivityTest extends AppTest {

    /** One way of the cleaning package: 来买家这 at 50 per hour. */
    private static final String WAY = "{\"money\":\"50\",\"unit\":\"小时\",\"type\":\"0\",\"way_name\":\"来买家这\",\"model\":\"1\",\"u_id\":\"1\"}";

    /** Publishes a cleaning task with a photo as the publish screen sends it; returns its id. */
    static String publishCleaning(String token, String content) {
        // Wraps the single WAY in a JSON array, the form the item field takes.
        return publishCleaning(token, content, "[" + WAY + "]");
    }

    private static String publishCleaning(String token, String content, String ways) {
        // Every call adds kitchen.jpg again and uploads it. "data" in the answer is the saved path
        // used in resource.
        String photo = upload("Service/photoUpload", new File(MediaStoreProvider.addPicture("kitchen.jpg", 400, 300)),
                "token", token, "type", "1").get("data").getAsString();
        // tas_num "1" and tas_money "50" match one unit of the 50 way; the edit test changes both.
        return call("Task/createTask", "token", token, "thr_id", "111", "content", content, "type", "0",
                "item", ways,
                "user_select", "[{\"1\":[\"1\"]},{\"2\":[\"5\"]}]", "other_cost", "2", "tel_see", "0",
                "tel", "13800000082", "tas_num", "1", "tas_money", "50", "start_time", "2030-05-01 09:00",
                "area", "辽宁省大连市中山区", "address", "人民路8号3楼",
                "resource", "[{\"type\":\"0\",\"save_url\":\"" + photo + "\"}]").get("data").getAsString();
    }

    @Test
    public void myTaskIsEditedFromMyTasksInThePersonalCentre() {
        String token = register("13800000082", "abc123", true);
        String id = publishCleaning(token, "五一上午来家里打扫厨房和卫生间，工具我这里都有");
        loginInApp("13800000082", "abc123");
        MainActivity main = openMeTab();
        click(main, R.id.fragment_person_renwu);
        MyTaskActivity mine = next(main, MyTaskActivity.class);
        waitForRequests();
        View list = mine.findViewById(R.id.main_view);
        assertTrue(clickText(list, "编辑"));
        EditTaskActivity edit = next(mine, EditTaskActivity.class);
        waitForRequests();
        RecyclerView form = edit.findViewById(R.id.main_view);
        // With only WAY published, cb_b is the ticked box and et_money_2 holds its price.
        assertTrue(((CheckBox) form.findViewById(R.id.cb_b)).isChecked());
        TextView price = form.findViewById(R.id.et_money_2);
        assertEquals("50", price.getText().toString());
        price.setText("60");

        // The plus button sits in the footer, the last adapter item. Scrolling there and
        // advance(0) lay it out so findViewById can reach it.
        form.scrollToPosition(form.getAdapter().getItemCount() - 1);
        advance(0);
        click(edit, R.id.jia);
        // Total is price times count: after jia the count is 2, and 60 × 2 shows as the double
        // 120.0.
        assertEquals("120.0", ((TextView) edit.findViewById(R.id.service_total_money)).getText().toString());
        type(edit, R.id.content_et, "五一上午来家里打扫厨房、卫生间和阳台，工具我这里都有");
        click(edit, R.id.make_sure);
        waitForRequests();
        assertEquals("修改成功", lastToast());
        assertTrue(edit.isFinishing());

        JsonObject task = call("Task/getTaskInfo", "tid", id).getAsJsonObject("data");
        assertEquals("五一上午来家里打扫厨房、卫生间和阳台，工具我这里都有", task.get("content").getAsString());
        // The server keeps the new count "2" and the total exactly as sent, "120.0".
        assertEquals("2", task.get("tas_num").getAsString());
        assertEquals("120.0", task.get("tas_money").getAsString());
        JsonObject way = task.getAsJsonArray("item").get(0).getAsJsonObject();
        assertEquals("来买家这 60 小时", way.get("way_name").getAsString() + " " + way.get("money").getAsString() + " " + way.get("unit").getAsString());
        // The picture uploaded by publishCleaning is kept as the only entry.
        assertEquals(1, task.getAsJsonArray("pic").size());
    }

    @Test
    public void aPackageOfTwoWaysIsEditedInOneRow() {
        String token = register("13800000083", "abc123", true);
        publishCleaning(token, "五一上午来家里打扫厨房和卫生间，工具我这里都有", "[" + WAY
                + ",{\"money\":\"80\",\"unit\":\"次\",\"type\":\"0\",\"way_name\":\"去卖家那\",\"model\":\"0\",\"u_id\":\"2\"}]");
        loginInApp("13800000083", "abc123");
        MainActivity main = openMeTab();
        click(main, R.id.fragment_person_renwu);
        MyTaskActivity mine = next(main, MyTaskActivity.class);
        waitForRequests();
        assertTrue(clickText(mine.findViewById(R.id.main_view), "编辑"));
        EditTaskActivity edit = next(mine, EditTaskActivity.class);
        waitForRequests();
        RecyclerView form = edit.findViewById(R.id.main_view);
        // A count of 3 means both ways share the single package row, and both boxes are ticked.
        assertEquals(3, form.getAdapter().getItemCount());   // the header, the package's one row, the footer
        assertTrue(((CheckBox) form.findViewById(R.id.cb_a)).isChecked());
        assertTrue(((CheckBox) form.findViewById(R.id.cb_b)).isChecked());
    }
}
