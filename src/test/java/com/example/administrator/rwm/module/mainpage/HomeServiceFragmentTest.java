/*
 * Tests the home service tab of the main screen: the category grid, the nearby service list that
 * loads page by page, pull-to-refresh with the top advert, and favouriting a service from its row
 * and from its detail screen. Services are created by direct server calls before the main screen
 * is built. The list is read by scrolling to one position at a time, because a RecyclerView lays
 * out only the rows near its visible area. The public static helpers rows, row and image turn the
 * list and image views into plain values for assertions.
 */
package com.example.administrator.rwm.module.mainpage;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.example.administrator.rwm.AppTest;
import com.example.administrator.rwm.R;
import com.example.administrator.rwm.function.html5.WebActivity;
import com.example.administrator.rwm.module.login.LoginRwmActivity;
import com.example.administrator.rwm.module.others.TwoItemActivity;
import com.example.administrator.rwm.module.personal.MengActivity;
import com.liaoinstan.springview.widget.SpringView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.example.administrator.rwm.module.mainpage.HotServiceFragmentTest.clickCell;
import static com.example.administrator.rwm.module.mainpage.HotServiceFragmentTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomeServiceFragmentTest extends AppTest {

    /** Another user publishes a service of 日常保洁 through the server. */
    public static void publishService(String token, String content) {
        // The item field is a JSON array with one priced option, and the call's result is ignored,
        // so callers get no service id back.
        call("Service/createService", "token", token, "thr_id", "111", "content", content,
                "item", "[{\"name\":\"基础\",\"way_name\":\"上门服务\",\"money\":\"50\",\"unit\":\"小时\"}]");
    }

    /** The view of the list's row at position p, scrolled into view, or null if it is not a service row. */
    private static View rowAt(RecyclerView list, int p) {
        // Scrolling first and then advancing the clock gives the list a layout pass. Without it,
        // findViewByPosition can return null for a row that exists.
        list.scrollToPosition(p);
        advance(20);
        View row = list.getLayoutManager().findViewByPosition(p);
        // Rows without a description view, such as the end-of-data footer, give null so that
        // callers skip them.
        return row == null || row.findViewById(R.id.servicelist_des) == null ? null : row;
    }

    /** Scrolls the list through its rows and returns each row's description, top to bottom. */
    public static List<String> rows(RecyclerView list) {
        // Positions that are not service rows are skipped, so the list holds only descriptions.
        // The item count is read again on every pass of the loop.
        List<String> shown = new ArrayList<>();
        for (int p = 0; p < list.getAdapter().getItemCount(); p++) {
            View row = rowAt(list, p);
            if (row != null) {
                shown.add(text(row, R.id.servicelist_des));
            }
        }
        return shown;
    }

    /** The row of the list that shows this description, scrolled into view. */
    public static View row(RecyclerView list, String content) {
        for (int p = 0; p < list.getAdapter().getItemCount(); p++) {
            View row = rowAt(list, p);
            if (row != null && text(row, R.id.servicelist_des).equals(content)) {
                return row;
            }
        }
        // The first matching row is returned. If no position matches, the AssertionError fails the
        // test and names the missing description.
        throw new AssertionError("no row " + content);
    }

    /** The drawable resource an image view shows, e.g. R.drawable.icon_heart_true. */
    public static int image(View view, int id) {
        // Relies on Robolectric's shadow drawable, which records the resource id the drawable was
        // created from.
        return shadowOf(((ImageView) view.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /**
     * Counts down from `from` to `to`, both inclusive, to match a newest-first list. For example,
     * services(11, 2) runs i = 11 … 2 and gives ten names, 服务11 to 服务2.
     */
    private static List<String> services(int from, int to) {
        List<String> l = new ArrayList<>();
        for (int i = from; i >= to; i--) {
            l.add("服务" + i);
        }
        return l;
    }

    @Test
    public void showsCategoriesAndNearbyServicesPageByPage() {
        String seller = register("13800000011", "abc123", true);
        for (int i = 1; i <= 11; i++) {
            publishService(seller, "服务" + i);
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitForRequests();
        RecyclerView grid = (RecyclerView) main.findViewById(R.id.recycler_view_grid_page);
        // The grid shows the three top-level categories in this order.
        assertEquals(Arrays.asList("家政服务", "教育培训", "生活服务"), texts(grid));

        RecyclerView list = (RecyclerView) main.findViewById(R.id.main_view_service);
        // scrolling to the end of the first page asks for the next one
        assertEquals(services(11, 2), rows(list));
        waitForRequests();
        assertEquals(services(11, 1), rows(list));
        // After the last page, the list ends with a footer saying there is no more data.
        assertTrue(texts(list).contains("没有更多数据了"));

        // The list is scrolled back to the top first, because clickCell searches only the grid's
        // laid-out children.
        list.scrollToPosition(0);
        advance(20);
        clickCell(grid, "教育培训");
        TwoItemActivity two = next(main, TwoItemActivity.class);
        waitForRequests();
        // Tapping 教育培训 must pass category id "2" to the next screen.
        assertEquals("2", two.getIntent().getStringExtra("id"));
        assertTrue(texts(two.getWindow().getDecorView()).contains("教育培训"));
    }

    @Test
    public void pullToRefreshShowsNewServicesAndTheNextAdvert() {
        String seller = register("13800000012", "abc123", true);
        publishService(seller, "服务1");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitForRequests();
        final ImageView advert = (ImageView) main.findViewById(R.id.home_service_top_ad);
        // The advert image is loaded asynchronously, so the test waits for a bitmap drawable
        // before tapping it.
        waitUntil(() -> advert.getDrawable() instanceof GlideBitmapDrawable);
        advert.performClick();
        // Before the refresh, tapping the advert starts no screen.
        assertNull(shadowOf(main).getNextStartedActivity());

        publishService(seller, "服务2");
        ((SpringView) main.findViewById(R.id.springView_home)).callFresh();
        waitForRequests();
        RecyclerView list = (RecyclerView) main.findViewById(R.id.main_view_service);
        // The refresh reloads the list, so the service published after the screen was built shows
        // up first.
        assertEquals(services(2, 1), rows(list));
        list.scrollToPosition(0);
        advance(20);
        // After the refresh, the advert tap opens a web screen with the advert page's URL.
        advert.performClick();
        WebActivity web = next(main, WebActivity.class);
        assertEquals("http://www.taskhub.example/Uploads/ad/newcomer.html", web.getIntent().getStringExtra("url"));
    }

    @Test
    public void aServiceFavouritedFromItsRowStaysFavouritedAndCanBeUnfavouritedFromItsDetail() {
        String seller = register("13800000013", "abc123", true);
        publishService(seller, "上门保洁");
        // This second account does the favouriting. It is registered but not yet logged in, so the
        // first tap on the heart opens login and the heart stays empty.
        register("13800000014", "abc123", true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitForRequests();
        View row = row((RecyclerView) main.findViewById(R.id.main_view_service), "上门保洁");
        assertEquals(R.drawable.icon_heart_false, image(row, R.id.iv_coll));
        row.findViewById(R.id.ll_coll).performClick();
        LoginRwmActivity login = next(main, LoginRwmActivity.class);
        assertEquals(R.drawable.icon_heart_false, image(row, R.id.iv_coll));
        type(login, R.id.account, "13800000014");
        type(login, R.id.password, "abc123");
        click(login, R.id.login);
        waitForRequests();

        // The same row object is tapped again after login. This time the favourite succeeds, with
        // a filled heart and a count of 1.
        row.findViewById(R.id.ll_coll).performClick();
        waitForRequests();
        assertEquals(R.drawable.icon_heart_true, image(row, R.id.iv_coll));
        assertEquals("1", text(row, R.id.tv_counts));

        // A fresh main screen reloads the list, which shows that the favourite was stored on the
        // server and not only in the old row's view.
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitForRequests();
        RecyclerView list = (RecyclerView) again.findViewById(R.id.main_view_service);
        row = row(list, "上门保洁");
        assertEquals(R.drawable.icon_heart_true, image(row, R.id.iv_coll));
        assertEquals("1", text(row, R.id.tv_counts));

        row.findViewById(R.id.item_view).performClick();
        MengActivity detail = next(again, MengActivity.class);
        waitForRequests();
        assertEquals(R.drawable.icon_heart_true, image(detail.getWindow().getDecorView(), R.id.iv_service_coll));
        click(detail, R.id.service_coll);
        waitForRequests();
        assertEquals("取消收藏成功", lastToast());
        assertEquals(R.drawable.icon_heart_false, image(detail.getWindow().getDecorView(), R.id.iv_service_coll));

        ((SpringView) again.findViewById(R.id.springView_home)).callFresh();
        waitForRequests();
        row = row(list, "上门保洁");
        assertEquals(R.drawable.icon_heart_false, image(row, R.id.iv_coll));
        assertEquals("0", text(row, R.id.tv_counts));
    }
}
