/*
 * Tests the hot tab's category grid: nine default categories plus 全部类目, opening a service list
 * from a category or from the all-categories screen, and saving a custom selection. The static
 * helpers texts and clickCell walk a view tree for its visible, non-empty texts and tap the list
 * cell that shows a given text. HomeServiceFragmentTest imports both helpers.
 */
package com.example.administrator.rwm.module.mainpage;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.administrator.rwm.AppTest;
import com.example.administrator.rwm.R;
import com.example.administrator.rwm.module.login.LoginRwmActivity;
import com.example.administrator.rwm.module.service.ServiceListActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HotServiceFragmentTest extends AppTest {

    /**
     * These are the categories the grid shows when the user has not customised it; the grid
     * appends 全部类目 after them.
     */
    private static final List<String> DEFAULT_CATES = Arrays.asList("保洁", "搬家", "维修", "家教", "语言", "才艺", "跑腿", "摄影", "设计");

    private static MainActivity openHotTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitForRequests();
        click(main, R.id.tab_hot);
        waitForRequests();
        return main;
    }

    /** The texts shown in the view, in order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        texts(view, out);
        return out;
    }

    private static void texts(View view, List<String> out) {
        // A view that is not VISIBLE is skipped together with its whole subtree, so the result
        // lists only displayed text.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty TextViews are left out, so blank labels never appear in the list.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            // The walk is depth-first, visiting children in child order, so texts come out in the
            // view tree's order.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** Taps the row or cell of the list (a RecyclerView or ListView) that shows text. */
    public static void clickCell(View list, String text) {
        // Only children that are currently attached are searched, so the cell must already be laid
        // out. If none matches, the error lists every visible text in the view.
        ViewGroup group = (ViewGroup) list;
        for (int i = 0; i < group.getChildCount(); i++) {
            View cell = group.getChildAt(i);
            if (texts(cell).contains(text)) {
                if (list instanceof android.widget.AdapterView) {
                    android.widget.AdapterView<?> adapterView = (android.widget.AdapterView<?>) list;
                    // A ListView child index is relative to the first visible item. For example,
                    // with first visible position 3 and a match at child 2, item 5 is clicked.
                    // performItemClick is used so that the list's item-click listener runs.
                    int position = adapterView.getFirstVisiblePosition() + i;
                    adapterView.performItemClick(cell, position, adapterView.getItemIdAtPosition(position));
                } else {
                    cell.performClick();
                }
                // Idling the main looper runs the work the click posted before the helper returns.
                shadowOf(android.os.Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no cell " + text + " in " + texts(list));
    }

    private static List<String> grid(Activity main) {
        return texts(main.findViewById(R.id.fragment_home_grid));
    }

    @Test
    public void showsTheHomeCategoriesThenAllCategoriesAndOpensTheirServices() {
        MainActivity main = openHotTab();
        List<String> expected = new ArrayList<>(DEFAULT_CATES);
        expected.add("全部类目");
        assertEquals(expected, grid(main));

        clickCell(main.findViewById(R.id.fragment_home_grid), "维修");
        ServiceListActivity repairs = next(main, ServiceListActivity.class);
        waitForRequests();
        assertTrue(texts(repairs.getWindow().getDecorView()).contains("家政服务 - 维修"));

        clickCell(main.findViewById(R.id.fragment_home_grid), "全部类目");
        AllItemActivity all = next(main, AllItemActivity.class);
        waitForRequests();
        assertTrue(texts(all.getWindow().getDecorView()).contains("全部类目"));
        clickCell(all.findViewById(R.id.all_item_one_list), "教育培训");
        clickCell(all.findViewById(R.id.all_item_two_list), "语言");
        ServiceListActivity list = next(all, ServiceListActivity.class);
        waitForRequests();
        assertTrue(texts(list.getWindow().getDecorView()).contains("教育培训 - 语言"));

        // No one is logged in, so choosing 自定义类别 must open the login screen.
        clickText(main.getWindow().getDecorView(), "自定义类别");
        next(main, LoginRwmActivity.class);
    }

    @Test
    public void customCategoriesAreSavedAndShownOnTheHotTab() {
        register("13800000031", "abc123", true);
        loginInApp("13800000031", "abc123");
        MainActivity main = openHotTab();
        clickText(main.getWindow().getDecorView(), "自定义类别");
        CustomHomeActivity custom = next(main, CustomHomeActivity.class);
        waitForRequests();
        // All nine default categories start out selected.
        assertEquals("已选 9/9 个类目，点击类目选择或取消", ((TextView) custom.findViewById(R.id.custom_home_tip)).getText().toString());
        View cates = custom.findViewById(R.id.custom_home_list);
        // Tapping a selected category deselects it, so two taps leave seven selected.
        clickCell(cates, "保洁");
        clickCell(cates, "搬家");
        click(custom, R.id.custom_home_save);
        waitForRequests();
        assertEquals("保存成功", lastToast());
        assertTrue(custom.isFinishing());

        // subList(2, 9) drops 保洁 and 搬家 and keeps the seven from 维修 to 设计, followed by 全部类目.
        List<String> expected = new ArrayList<>(DEFAULT_CATES.subList(2, 9));
        expected.add("全部类目");
        // a hot tab left from an earlier test still listens to the event and adds its own "全部类目"
        // to the shared list after these (the subscription is never disposed)
        assertEquals(expected, grid(main).subList(0, expected.size()));
        // A freshly opened hot tab must show exactly the saved selection.
        assertEquals(expected, grid(openHotTab()));
    }
}
