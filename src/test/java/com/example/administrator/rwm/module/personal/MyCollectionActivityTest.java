/*
 * Tests the collection screen with one collected service and one collected task, both seeded
 * through the server API before signing in. The test opens each row's detail screen, deletes the
 * task with a long click, and checks both the screen and the server's collection lists by type.
 */
package com.example.administrator.rwm.module.personal;

import android.view.View;
import android.widget.TextView;

import com.example.administrator.rwm.AppTest;
import com.example.administrator.rwm.R;
import com.example.administrator.rwm.module.mainpage.MainActivity;
import com.example.administrator.rwm.module.task.TaskDetailActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class MyCollectionActivityTest extends AppTest {

    @Test
    public void listsCollectedServicesAndTasksOpensOneAndDeletesOne() {
        String seller = register("13600000031", "abc123", true);
        // The nickname set here is what the service row shows as its name.
        call("User/setUserNickName", "token", seller, "nickname", "张阿姨");
        String item = "[{\"name\":\"套餐一\",\"way_name\":\"上门服务\",\"money\":\"80\",\"unit\":\"小时\"}]";
        String service = call("Service/createService", "token", seller, "thr_id", "111", "content", "日常保洁两小时", "item", item)
                .get("data").getAsString();
        String task = call("Task/createTask", "token", seller, "thr_id", "112", "content", "找人打扫新房", "item", item,
                "tas_num", "1", "start_time", "2030-01-01 09:00").get("data").getAsString();
        String me = register("13600000032", "abc123", true);
        // Type 0 collects a service and type 1 collects a task; the same codes filter
        // getCollectInfoByType below.
        call("Collect/doCollectInfo", "token", me, "id", service, "type", "0");
        call("Collect/doCollectInfo", "token", me, "id", task, "type", "1");
        loginInApp("13600000032", "abc123");

        MainActivity main = openMeTab();
        click(main, R.id.fragment_person_shoucang);
        MyCollectionActivity collection = next(main, MyCollectionActivity.class);
        waitForRequests();
        View screen = collection.getWindow().getDecorView();
        // The row is found by the text 日常保洁, not by the content text given when the service was
        // published.
        View serviceRow = showRow(screen, "日常保洁");
        assertEquals("张阿姨", ((TextView) serviceRow.findViewById(R.id.name)).getText().toString());
        serviceRow.performClick();
        MengActivity detail = next(collection, MengActivity.class);
        // A service row opens MengActivity with the service id in the id extra.
        assertEquals(service, detail.getIntent().getStringExtra("id"));

        // task_ll switches the list to collected tasks, which are loaded by request.
        click(collection, R.id.task_ll);
        waitForRequests();
        View taskRow = showRow(screen, "深度保洁");
        taskRow.performClick();
        assertEquals(task, next(collection, TaskDetailActivity.class).getIntent().getStringExtra("id"));

        // A long click asks for confirmation before removing the collection.
        taskRow.performLongClick();
        confirmDialog();
        waitForRequests();
        assertNull(findShownText(screen, "深度保洁"));
        String token = server.user("13600000032").get("token");
        // Only the task was removed: type 1 is now empty while type 0 still holds the service.
        assertEquals(0, call("Collect/getCollectInfoByType", "token", token, "type", "1").getAsJsonArray("data").size());
        assertEquals(1, call("Collect/getCollectInfoByType", "token", token, "type", "0").getAsJsonArray("data").size());
    }
}
