/*
 * Checks the home page's city filter from start to finish. A seller publishes one service in each
 * of two cities, and the home list starts unfiltered. The city row opens the picker for a result,
 * and choosing a hot city narrows the list; reopening the picker then shows that city in the
 * history. Real activities run under Robolectric, and the picker's result is handed back to the
 * home by hand.
 */
package com.example.administrator.rwm.module.city;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.example.administrator.rwm.AppTest;
import com.example.administrator.rwm.R;
import com.example.administrator.rwm.module.mainpage.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;
import java.util.Collections;

import static com.example.administrator.rwm.module.mainpage.HomeServiceFragmentTest.rows;
import static com.example.administrator.rwm.module.mainpage.HotServiceFragmentTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CityActivityTest extends AppTest {

    /** Publishes an offline (at the buyer's) cleaning service in city as the user of token. */
    private static void publishIn(String token, String city, String content) {
        // Posts straight to the server through call, so the services exist before any screen
        // loads; the item field is a one-entry price list sent as a JSON string.
        call("Service/createService", "token", token, "thr_id", "111", "content", content, "city", city,
                "item", "[{\"name\":\"基础\",\"way_name\":\"来买家这\",\"money\":\"50\",\"unit\":\"小时\"}]");
    }

    /** Taps the home's city row; the city picker it opens, with its hot cities and A-Z list loaded. */
    private static CityActivity openPicker(MainActivity main, Intent[] request) {
        main.findViewById(R.id.home_service_city).performClick();
        // The Intent is kept in request[0] so that the caller can later deliver the picker's
        // result under that same request.
        request[0] = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(CityActivity.class.getName(), request[0].getComponent().getClassName());
        CityActivity picker = Robolectric.buildActivity(CityActivity.class, request[0]).setup().get();
        // The picker loads its city lists over the network, so this waits for the requests and
        // then for the hot-city heading to show.
        waitForRequests();
        View screen = picker.getWindow().getDecorView();
        waitUntil(() -> findShownText(screen, "热门城市") != null);
        return picker;
    }

    @Test
    public void theCityChosenOnTheHomeIsTheCityItsListAsksFor() {
        String seller = register("13800000141", "abc123", true);
        publishIn(seller, "上海市", "上海上门保洁");
        publishIn(seller, "沈阳市", "沈阳上门保洁");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitForRequests();
        RecyclerView list = (RecyclerView) main.findViewById(R.id.main_view_service);
        TextView city = (TextView) main.findViewById(R.id.home_service_city);
        assertEquals("选择城市", city.getText().toString());
        // With no city chosen, both services are listed, the one published later first.
        assertEquals(Arrays.asList("沈阳上门保洁", "上海上门保洁"), rows(list));

        Intent[] request = new Intent[1];
        CityActivity picker = openPicker(main, request);
        assertTrue(texts(picker.findViewById(R.id.service_flow_layout)).contains("上海市"));
        // History is hidden on the first visit because no city has been chosen yet.
        assertEquals(View.GONE, picker.findViewById(R.id.layout_history).getVisibility());
        clickText(picker.findViewById(R.id.service_flow_layout), "上海市");
        assertTrue(picker.isFinishing());
        // Robolectric does not pass results between activities by itself, so the picker's result
        // code and Intent are fed to the home here.
        shadowOf(main).receiveResult(request[0], shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        waitForRequests();
        assertEquals("上海市", city.getText().toString());
        assertEquals(Collections.singletonList("上海上门保洁"), rows(list));

        CityActivity again = openPicker(main, request);
        // request is overwritten by the second open; the chosen city is now the only history
        // entry.
        assertEquals(Collections.singletonList("上海市"), texts(again.findViewById(R.id.history_flow_layout)));
    }
}
