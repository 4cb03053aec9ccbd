/*
 * Tests the seller home page, MengActivity, as another signed-in user sees it. publish and
 * openSellersPage are static so other test classes can reuse them: publish seeds one service and
 * one task through the server API, and openSellersPage builds a fresh MainActivity, taps a service
 * row on the home tab, and then taps 看萌页 to reach the seller's page. The test checks the page's
 * counters, its service and task lists, and its album, and that the album list opened from there
 * hides its editing controls.
 */
package com.example.administrator.rwm.module.personal;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.administrator.rwm.AppTest;
import com.example.administrator.rwm.MediaStoreProvider;
import com.example.administrator.rwm.R;
import com.example.administrator.rwm.module.mainpage.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class MengActivityTest extends AppTest {

    /** The seller publishes a service and a task. */
    static void publish(String token) {
        // One item priced 80 per 小时; the seller's task list later shows it as 80￥.
        String item = "[{\"name\":\"套餐一\",\"way_name\":\"上门服务\",\"money\":\"80\",\"unit\":\"小时\"}]";
        call("Service/createService", "token", token, "thr_id", "111", "content", "厨房卫生间深度清洁", "item", item);
        call("Task/createTask", "token", token, "thr_id", "112", "content", "找人打扫新房", "item", item,
                "tas_num", "2", "start_time", "2030-01-01 09:00");
    }

    /** From the start, the viewer taps the first service on the home tab and turns to its seller's page. */
    static MengActivity openSellersPage() {
        // A new MainActivity is built on each call and uses whatever sign-in state the caller set
        // up; its home tab loads services by request.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitForRequests();
        RecyclerView services = main.findViewById(R.id.main_view_service);
        // Scrolling to position 1 and advancing lays the list out; the tap then goes to the last
        // child on screen, which the test treats as the first service.
        services.scrollToPosition(1);
        advance(0);
        services.getChildAt(services.getChildCount() - 1).findViewById(R.id.item_view).performClick();
        MengActivity meng = next(main, MengActivity.class);
        waitForRequests();
        // clickText's result is asserted, so a page without 看萌页 fails here instead of at a later
        // assertion.
        assertTrue(clickText(meng.getWindow().getDecorView(), "看萌页"));
        waitForRequests();
        return meng;
    }

    @Test
    public void aServiceRowOpensItsSellersHomePageAndAlbum() {
        String seller = register("13900000001", "abc123", true);
        publish(seller);
        String a = upload("User/uploadAlbum", new File(MediaStoreProvider.addPicture("a.jpg", 300, 300)), "token", seller, "type", "1")
                .get("data").getAsString();
        call("User/createMyAlbum", "token", seller, "type", "1", "name", "作品", "album", a);
        register("13900000002", "abc123", true);
        loginInApp("13900000002", "abc123");

        MengActivity meng = openSellersPage();
        View page = meng.findViewById(R.id.my_scroll_view);
        assertEquals("老王", text(page, R.id.fragment_person_name));
        // The code field shows the seller's username exactly as the server stored it.
        assertEquals(server.user("13900000001").get("username"), text(page, R.id.code));
        assertEquals("1", text(page, R.id.people));
        assertEquals("0%", text(page, R.id.deal));
        // The single published service gives one category, people 1, deal 0% and task_sum （1）.
        assertEquals(1, ((RecyclerView) page.findViewById(R.id.cate_rv)).getAdapter().getItemCount());
        assertTrue(texts(page.findViewById(R.id.recycler_view)).contains("日常保洁"));
        assertEquals("（1）", text(page, R.id.task_sum));
        assertTrue(texts(page.findViewById(R.id.recycler_view_task_pic)).contains("80￥"));
        // No audio was uploaded for this seller, so the audio row stays hidden.
        assertEquals(View.GONE, page.findViewById(R.id.rl_audio).getVisibility());

        RecyclerView photos = page.findViewById(R.id.recycler_view_photo);
        assertEquals(1, photos.getAdapter().getItemCount());
        photos.getChildAt(0).findViewById(R.id.image_meng_photo).performClick();
        MyAlbumActivity album = next(meng, MyAlbumActivity.class);
        waitForRequests();
        // Reached from another user's page, the album list hides its add button (INVISIBLE) and
        // each row's menu button (GONE).
        assertEquals(View.INVISIBLE, album.findViewById(R.id.fragment_person_right).getVisibility());
        View row = ((RecyclerView) album.findViewById(R.id.main_view)).getChildAt(1);
        assertEquals("作品(1)", text(row, R.id.tv_name));
        assertEquals(View.GONE, row.findViewById(R.id.fragment_person_right).getVisibility());
    }

    /**
     * Walks the tree depth first, parent before children, so texts come out in layout order; empty
     * texts are kept, and a TextView that is also a ViewGroup adds its own text before its
     * children's.
     */
    static List<String> texts(View root) {
        List<String> l = new ArrayList<>();
        if (root instanceof TextView) {
            l.add(((TextView) root).getText().toString());
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                l.addAll(texts(((ViewGroup) root).getChildAt(i)));
            }
        }
        return l;
    }
}
