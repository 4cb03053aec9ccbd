/*
 * Creates three services for three users directly through server calls and rates one of them. It
 * then checks, through the screens, the category list's default order, its sort menu and its sex
 * filter. The static publish sets each user's profile, including sex, before creating the service,
 * because the filter picks services by the seller's sex. rate takes one order through every step
 * from purchase to evaluation so that the fridge service gets a score. openChoices finds the open
 * drop-down list in the view tree.
 */
package com.example.administrator.rwm.module.service;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.example.administrator.rwm.AppTest;
import com.example.administrator.rwm.R;
import com.example.administrator.rwm.module.mainpage.MainActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;
import java.util.List;

import static com.example.administrator.rwm.module.mainpage.HomeServiceFragmentTest.rows;
import static com.example.administrator.rwm.module.mainpage.HotServiceFragmentTest.clickCell;
import static com.example.administrator.rwm.module.mainpage.HotServiceFragmentTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class ServiceListActivityTest extends AppTest {

    /**
     * Each answer checked here must carry status 100; on failure the message shows the whole JSON.
     */
    private static JsonObject ok(JsonObject answer) {
        assertEquals(answer.toString(), 100, answer.get("status").getAsInt());
        return answer;
    }

    /** The user of token (of sex "1" or "2") publishes a service of the third-level category thr; returns its id. */
    private static String publish(String token, String sex, String thr, String content) {
        // The profile is set first because sex belongs to the user, not the service; nick_name
        // becomes "师傅1" or "师傅2".
        ok(call("Login/setRegInfo", "token", token, "head_pic", "/Uploads/head/0.jpg", "nick_name", "师傅" + sex,
                "sex", sex, "birthday", "1985-03-01"));
        return ok(call("Service/createService", "token", token, "thr_id", thr, "content", content,
                "item", "[{\"name\":\"上门\",\"way_name\":\"来买家这\",\"money\":\"80\",\"unit\":\"次\"}]")).get("data").getAsString();
    }

    /** A buyer orders the service, it is paid (Alipay), done and confirmed, and the buyer gives it score stars. */
    private void rate(String seller, String service, String buyerPhone, String score) {
        // Each call registers a new buyer, so buyerPhone must not be in use yet.
        String buyer = register(buyerPhone, "abc123", true);
        ok(call("Order/buyServiceToOrder", "token", buyer, "ser_id", service, "way_name", "来买家这", "money", "80", "unit", "次", "tas_num", "1",
                "content", "冰箱不制冷", "tel", buyerPhone, "start_time", "2030-01-01 10:00"));
        List<java.util.Map<String, String>> orders = server.orders();
        // The new order's id is taken from the last order the server holds, so no other order may
        // be made between the purchase and this line.
        String order = orders.get(orders.size() - 1).get("id");
        ok(call("Order/acceptOrder", "token", seller, "orderid", order));
        // The payment answer carries a pay_order_id, and server.paid confirms that it was recorded
        // before the order is started.
        String pay = ok(call("Pay/doPayOrder", "token", buyer, "type", "3", "pay_type", "1", "money", "80", "order_id", order))
                .getAsJsonObject("data").get("pay_order_id").getAsString();
        assertTrue(server.paid(pay));
        ok(call("Order/startOrderByOrderid", "token", seller, "orderid", order));
        ok(call("Order/completeOrder", "token", buyer, "orderid", order));
        // All four scores get the same value, so for "5" the service is rated 5 on each.
        ok(call("Evaluate/doUserEvaluation", "token", buyer, "order_id", order, "remark", "修得很好",
                "nicety_score", score, "patient_score", score, "detail_score", score, "quality_score", score));
    }

    /** The list of the drop-down menu that is open, which shows text. */
    private static ListView openChoices(View root, String text) {
        // A match needs all three: a ListView, shown, and containing the text. A hidden list with
        // the same items is passed over. The search is depth-first, returns the first match and
        // returns null if there is none.
        if (root instanceof ListView && root.isShown() && texts(root).contains(text)) {
            return (ListView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                ListView found = openChoices(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void sortsTheServicesOfACategoryByRatingAndFiltersThemBySex() {
        String man = register("13800000131", "abc123", true);
        String fridge = publish(man, "1", "131", "冰箱空调上门维修");
        rate(man, fridge, "13800000132", "5");
        // Only the 131 and 132 services appear in the 维修 list below, so the 211 service is the one
        // that must be left out.
        publish(register("13800000133", "abc123", true), "2", "132", "水电维修，女师傅");
        publish(register("13800000134", "abc123", true), "2", "211", "小学辅导");

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitForRequests();
        click(main, R.id.tab_hot);
        waitForRequests();
        clickCell(main.findViewById(R.id.fragment_home_grid), "维修");
        ServiceListActivity list = next(main, ServiceListActivity.class);
        waitForRequests();
        View screen = list.getWindow().getDecorView();
        assertTrue(texts(screen).contains("家政服务 - 维修"));
        RecyclerView services = (RecyclerView) list.findViewById(R.id.main_view);
        // Before any sort is chosen, the unrated service published later is listed first.
        assertEquals(Arrays.asList("水电维修，女师傅", "冰箱空调上门维修"), rows(services));

        clickText(screen, "新鲜排序");
        // The sort items sit in a list that opens on tap, so the list is found by its text rather
        // than by id.
        ListView sorts = openChoices(screen, "评价最好");
        assertNotNull(sorts);
        clickCell(sorts, "评价最好");
        waitForRequests();
        // After 评价最好 the fridge service, rated 5 on every score, moves to the top, and the chosen
        // sort replaces the menu's label.
        assertEquals(Arrays.asList("冰箱空调上门维修", "水电维修，女师傅"), rows(services));
        assertTrue(texts(screen).contains("评价最好"));

        clickText(screen, "筛选");
        // Ticking taocan_unit_1_cb_2 and confirming leaves only the service whose seller has sex
        // "2". The fridge seller has sex "1".
        click(list, R.id.taocan_unit_1_cb_2);
        click(list, R.id.select_dialog_sure);
        waitForRequests();
        assertEquals(Arrays.asList("水电维修，女师傅"), rows(services));
    }
}
