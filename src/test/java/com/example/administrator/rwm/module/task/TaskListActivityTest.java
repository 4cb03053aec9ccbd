/*
 * Lists one category's tasks and filters them. Five tasks are published across three third-level
 * categories by a man and a woman. The test opens 家政服务 and then 保洁 from the task hall's grid,
 * checks which tasks are listed and in what order, and then narrows the list with the
 * DropDownMenu. The first filter is by way. The second, through 筛选, is by third-level item and by
 * sex. choose and shownList let a test tap an entry in whichever menu list is showing.
 */
package com.example.administrator.rwm.module.task;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.example.administrator.rwm.AppTest;
import com.example.administrator.rwm.R;
import com.example.administrator.rwm.function.dropmenu.DropDownMenu;
import com.example.administrator.rwm.module.mainpage.MainActivity;
import com.example.administrator.rwm.module.others.TwoItemActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;

import static com.example.administrator.rwm.module.mainpage.HomeServiceFragmentTest.rows;
import static com.example.administrator.rwm.module.mainpage.HotServiceFragmentTest.clickCell;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class TaskListActivityTest extends AppTest {

    /** Publishes a task of the third level category thr_id, one way of one hour at 50. */
    private static void publish(String token, String thrId, String way, String content) {
        // Every task gets the same item, one way at 50 per hour with model 1, and the same start.
        // The tasks differ only in category, way, publisher and content.
        call("Task/createTask", "token", token, "thr_id", thrId, "content", content,
                "item", "[{\"way_name\":\"" + way + "\",\"money\":\"50\",\"unit\":\"小时\",\"model\":\"1\"}]",
                "tas_num", "1", "start_time", "2030-05-01 09:00");
    }

    /** Opens the drop-down menu tab and picks the entry of its list. */
    private static void choose(DropDownMenu menu, String tab, String entry) {
        assertTrue(clickText(menu, tab));
        // Gives the menu 20 ms of scheduler time so its list is shown. shownList skips lists that
        // are not shown.
        advance(20);
        clickCell(shownList(menu), entry);
        waitForRequests();
    }

    /**
     * Searches the tree depth first and returns the first ListView for which isShown is true.
     * isShown also requires every ancestor to be visible, so lists of closed tabs are skipped. It
     * returns null when no list is shown.
     */
    private static android.widget.ListView shownList(View root) {
        if (root instanceof android.widget.ListView && root.isShown()) {
            return (android.widget.ListView) root;
        }
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                android.widget.ListView found = shownList(((android.view.ViewGroup) root).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void aCategorysTasksAreListedAndFilteredByWayThirdLevelAndSex() {
        String man = register("13800000083", "abc123", true);
        String woman = register("13800000084", "abc123", false);
        call("Login/setRegInfo", "token", woman, "head_pic", "/Uploads/head/0.jpg", "nick_name", "小李",
                "sex", "2", "birthday", "1995-01-01");
        publish(man, "111", "来买家这", "每周六上午打扫两室一厅");
        publish(woman, "111", "来买家这", "周日下午打扫一室一厅");
        publish(woman, "112", "来买家这", "新房入住前深度保洁");
        publish(man, "112", "语音服务", "电话指导清洗油烟机");
        publish(man, "121", "来买家这", "搬一台冰箱到三楼");

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitForRequests();
        click(main, R.id.tab_task);
        waitForRequests();
        clickCell(main.findViewById(R.id.main_view_task).findViewById(R.id.recycler_view_grid_page), "家政服务");
        TwoItemActivity two = next(main, TwoItemActivity.class);
        waitForRequests();
        tapRow(two.getWindow().getDecorView(), "保洁");
        TaskListActivity tasks = next(two, TaskListActivity.class);
        waitForRequests();
        assertNotNull(findShownText(tasks.getWindow().getDecorView(), "家政服务 - 保洁"));
        RecyclerView list = tasks.findViewById(R.id.main_view);
        // The 121 task belongs to another category and is not listed. The remaining four appear in
        // the reverse of their publishing order.
        assertEquals(Arrays.asList("电话指导清洗油烟机", "新房入住前深度保洁", "周日下午打扫一室一厅", "每周六上午打扫两室一厅"), rows(list));

        DropDownMenu menu = tasks.findViewById(R.id.dropDownMenu);
        choose(menu, "任务方式", "线下");
        // Picking 线下 drops the one task whose way is 语音服务.
        assertEquals(Arrays.asList("新房入住前深度保洁", "周日下午打扫一室一厅", "每周六上午打扫两室一厅"), rows(list));

        assertTrue(clickText(menu, "筛选"));
        assertTrue(clickText(menu.findViewById(R.id.flow_layout1), "深度保洁"));
        click(tasks, R.id.taocan_unit_1_cb_2);   // 女
        click(tasks, R.id.select_dialog_sure);
        waitForRequests();
        // Only the woman's 112 task matches both 深度保洁 and 女. Her 111 task fails the item filter,
        // and the man's tasks fail the sex filter.
        assertEquals(Arrays.asList("新房入住前深度保洁"), rows(list));
    }
}
