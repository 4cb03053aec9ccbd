/*
 * Runs the search screen, opened from the service home's search box, against two services and a
 * merchant that are created on the server first. The test follows one user: an empty search is
 * refused, a word finds only the matching service and then its detail, the word shows up in the
 * search history, and switching the kind to 商家 searches merchants instead. Each search opens its
 * own result activity, whose rows list reads from main_view.
 */
package com.example.administrator.rwm.module.search;

import android.support.v7.widget.RecyclerView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.administrator.rwm.AppTest;
import com.example.administrator.rwm.R;
import com.example.administrator.rwm.module.mainpage.MainActivity;
import com.example.administrator.rwm.module.others.BusinessActivityTest;
import com.example.administrator.rwm.module.personal.MengActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import static com.example.administrator.rwm.module.mainpage.HomeServiceFragmentTest.publishService;
import static com.example.administrator.rwm.module.mainpage.HomeServiceFragmentTest.row;
import static com.example.administrator.rwm.module.mainpage.HomeServiceFragmentTest.rows;
import static com.example.administrator.rwm.module.mainpage.HotServiceFragmentTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SearchActivityTest extends AppTest {

    /** Opens the search from the service home's search box, as the user does. */
    private static SearchActivity openSearch(MainActivity main) {
        main.findViewById(R.id.search_shangjia).performClick();
        SearchActivity search = next(main, SearchActivity.class);
        waitForRequests();
        return search;
    }

    private static RecyclerView list(android.app.Activity activity) {
        return (RecyclerView) activity.findViewById(R.id.main_view);
    }

    @Test
    public void findsServicesAndMerchantsAndKeepsTheWordsInTheHistory() {
        String seller = register("13800000111", "abc123", true);
        // A second user becomes the merchant 福满家政, so the merchant search has a match.
        BusinessActivityTest.becomeMerchant(register("13800000112", "abc123", true), "福满家政");
        publishService(seller, "专业擦玻璃，高层外窗也能做");
        publishService(seller, "日常保洁两小时");
        // No user signs in before the screens open; the search works for a signed-out user.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitForRequests();

        SearchActivity search = openSearch(main);
        assertEquals("服务", ((TextView) search.findViewById(R.id.tv_search_type)).getText().toString());
        // The hot words shown before typing include 日常保洁.
        assertTrue(texts(search.findViewById(R.id.service_flow_layout)).contains("日常保洁"));
        click(search, R.id.tv_search);
        assertEquals("请输入搜索内容!", lastToast());
        // The refused empty search starts no result screen.
        assertNull(shadowOf(search).getNextStartedActivity());

        type(search, R.id.et_search, "擦玻璃");
        click(search, R.id.tv_search);
        SearchResultServiceListActivity result = next(search, SearchResultServiceListActivity.class);
        waitForRequests();
        // Only the window-cleaning service contains 擦玻璃, so the other service is left out.
        assertEquals(Collections.singletonList("专业擦玻璃，高层外窗也能做"), rows(list(result)));
        row(list(result), "专业擦玻璃，高层外窗也能做").findViewById(R.id.item_view).performClick();
        MengActivity detail = next(result, MengActivity.class);
        waitForRequests();
        assertEquals("专业擦玻璃，高层外窗也能做", ((TextView) detail.findViewById(R.id.service_detail_content)).getText().toString());

        // Opening the search again shows the earlier word as a history row, and tapping it
        // searches again, passing the word as the info extra.
        SearchActivity again = openSearch(main);
        tapRow(again.getWindow().getDecorView(), "擦玻璃");
        SearchResultServiceListActivity fromHistory = next(again, SearchResultServiceListActivity.class);
        waitForRequests();
        assertEquals("擦玻璃", fromHistory.getIntent().getStringExtra("info"));
        assertEquals(Collections.singletonList("专业擦玻璃，高层外窗也能做"), rows(list(fromHistory)));

        click(again, R.id.ll_select_search_type);
        // The kind picker is a popup, so it is found through the application's shadow rather than
        // through the activity.
        PopupWindow kinds = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        kinds.getContentView().findViewById(R.id.store).performClick();
        assertEquals("商家", ((TextView) again.findViewById(R.id.tv_search_type)).getText().toString());
        type(again, R.id.et_search, "福满");
        click(again, R.id.tv_search);
        SearchResultMerchanListActivity merchants = next(again, SearchResultMerchanListActivity.class);
        waitForRequests();
        assertNotNull(findShownText(merchants.getWindow().getDecorView(), "福满家政"));
    }
}
