/*
 * Checks that a task's favourite state stays the same between its detail screen and its hall row.
 * openTaskHall builds a new MainActivity each time, so every visit reloads the hall from the
 * server. The test favourites the task on the detail screen, sees the filled heart and a count of
 * 1 in a fresh hall, unfavourites it from the row, and opens the detail again to see the empty
 * heart.
 */
package com.example.administrator.rwm.module.task;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.example.administrator.rwm.AppTest;
import com.example.administrator.rwm.R;
import com.example.administrator.rwm.module.mainpage.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static com.example.administrator.rwm.module.mainpage.HomeServiceFragmentTest.image;
import static com.example.administrator.rwm.module.mainpage.HomeServiceFragmentTest.row;
import static org.junit.Assert.assertEquals;

public class TaskDetailFragmentTest extends AppTest {

    private static MainActivity openTaskHall() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitForRequests();
        click(main, R.id.tab_task);
        waitForRequests();
        return main;
    }

    private static View taskRow(MainActivity main, String content) {
        return row((RecyclerView) main.findViewById(R.id.main_view_task), content);
    }

    @Test
    public void aTaskFavouritedFromItsDetailShowsInItsRowAndCanBeUnfavouritedThere() {
        String publisher = register("13800000015", "abc123", true);
        // Creates the task directly through the server with one per-visit item, so the test does
        // not go through the publish form.
        call("Task/createTask", "token", publisher, "thr_id", "311", "content", "帮忙买菜", "tas_num", "1",
                "start_time", "2030-01-01 10:00",
                "item", "[{\"name\":\"基础\",\"way_name\":\"上门服务\",\"money\":\"20\",\"unit\":\"次\"}]");
        register("13800000016", "abc123", true);
        loginInApp("13800000016", "abc123");
        MainActivity hall = openTaskHall();
        View row = taskRow(hall, "帮忙买菜");
        row.findViewById(R.id.item_view).performClick();
        TaskDetailActivity detail = next(hall, TaskDetailActivity.class);
        waitForRequests();
        View screen = detail.getWindow().getDecorView();
        assertEquals(R.drawable.icon_heart_false, image(screen, R.id.iv_service_coll));
        click(detail, R.id.service_coll);
        waitForRequests();
        assertEquals("收藏成功", lastToast());
        assertEquals(R.drawable.icon_heart_true, image(screen, R.id.iv_service_coll));

        // The hall is reopened instead of reused, so the row shows the favourite as the server now
        // reports it.
        hall = openTaskHall();
        row = taskRow(hall, "帮忙买菜");
        assertEquals(R.drawable.icon_heart_true, image(row, R.id.iv_coll));
        assertEquals("1", text(row, R.id.tv_counts));
        row.findViewById(R.id.ll_coll).performClick();
        waitForRequests();
        assertEquals(R.drawable.icon_heart_false, image(row, R.id.iv_coll));
        // Unfavouriting from the row updates its heart and takes the count from 1 back to 0
        // without reloading the hall.
        assertEquals("0", text(row, R.id.tv_counts));

        row.findViewById(R.id.item_view).performClick();
        detail = next(hall, TaskDetailActivity.class);
        waitForRequests();
        // The detail opened after the row change shows the empty heart, so the change made in the
        // row reached the detail screen.
        assertEquals(R.drawable.icon_heart_false, image(detail.getWindow().getDecorView(), R.id.iv_service_coll));
    }
}
