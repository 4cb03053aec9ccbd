/*
 * Sets up two merchants and one non-merchant publishing services, then browses the merchant
 * library as a fourth user. The browse goes from the library to a category, then to the repair
 * sub-category list, then through the filter to one merchant's shop. becomeMerchant and publishIn
 * prepare data through the API only. merchants reads names by scrolling the RecyclerView one
 * position at a time.
 */
package com.example.administrator.rwm.module.others;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.example.administrator.rwm.AppTest;
import com.example.administrator.rwm.MediaStoreProvider;
import com.example.administrator.rwm.R;
import com.example.administrator.rwm.module.mainpage.MainActivity;
import com.example.administrator.rwm.module.personal.MyMengActivity;
import com.google.gson.JsonObject;

import org.junit.Test;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.example.administrator.rwm.module.mainpage.HotServiceFragmentTest.clickCell;
import static com.example.administrator.rwm.module.mainpage.HotServiceFragmentTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class BusinessActivityTest extends AppTest {

    /** The user of token, named nick, passes the business licence authentication and so becomes a merchant (type "1"). */
    public static void becomeMerchant(String token, String nick) {
        call("User/setUserNickName", "token", token, "nickname", nick);
        // A 64 by 64 picture from the media store is uploaded, and the returned path becomes the
        // licence picture.
        String licence = upload("Authent/idCardimgUpload", new File(MediaStoreProvider.addPicture("licence.jpg", 64, 64)), "token", token)
                .get("data").getAsString();
        ok(call("Authent/businessAuthent", "token", token, "name", nick + "有限公司",
                "card_no", String.format("%015d", Math.abs((long) token.hashCode())), "pic", licence));
    }

    /** Publishes a service of the third-level category thr as the user of token. */
    private static void publishIn(String token, String thr, String content) {
        // Each service carries one way of delivery, priced 80 per 次.
        ok(call("Service/createService", "token", token, "thr_id", thr, "content", content,
                "item", "[{\"name\":\"上门\",\"way_name\":\"来买家这\",\"money\":\"80\",\"unit\":\"次\"}]"));
    }

    private static void ok(JsonObject answer) {
        // The whole answer becomes the failure message, so a rejected call shows the server's
        // reason.
        assertEquals(answer.toString(), 100, answer.get("status").getAsInt());
    }

    /** The names of the merchant cells of the list, in order (each scrolled into view). */
    private static List<String> merchants(android.app.Activity activity) {
        RecyclerView list = activity.findViewById(R.id.main_view);
        List<String> names = new ArrayList<>();
        // Only cells laid out on screen exist. Each position is scrolled to and the clock advanced
        // before its view is looked up. Positions with no view or no name field, such as headers,
        // are skipped.
        for (int p = 0; p < list.getAdapter().getItemCount(); p++) {
            list.scrollToPosition(p);
            advance(20);
            View cell = list.getLayoutManager().findViewByPosition(p);
            if (cell != null && cell.findViewById(R.id.name) != null) {
                names.add(((TextView) cell.findViewById(R.id.name)).getText().toString());
            }
        }
        return names;
    }

    @Test
    public void listsTheMerchantsOfACategoryAndFiltersThemBySubCategory() {
        String fix = register("13800000121", "abc123", true);
        becomeMerchant(fix, "李师傅维修");
        publishIn(fix, "131", "家电维修，冰箱洗衣机空调");
        String water = register("13800000122", "abc123", true);
        becomeMerchant(water, "顺通水电");
        publishIn(water, "132", "水管电路维修，随叫随到");
        // This user publishes in 131 without the licence authentication and must not appear among
        // the merchants.
        publishIn(register("13800000123", "abc123", true), "131", "个人维修，不是商家");

        register("13800000124", "abc123", true);
        loginInApp("13800000124", "abc123");
        MainActivity main = openMeTab();
        click(main, R.id.fragment_person_shangjia);
        BusinessActivity library = next(main, BusinessActivity.class);
        waitForRequests();
        assertTrue(texts(library.findViewById(R.id.recycler_view_grid_page)).contains("家政服务"));
        // Only the two authenticated merchants are listed, with the later one first.
        assertEquals(Arrays.asList("顺通水电", "李师傅维修"), merchants(library));

        clickCell(library.findViewById(R.id.recycler_view_grid_page), "家政服务");
        TwoItemActivity two = next(library, TwoItemActivity.class);
        waitForRequests();
        tapRow(two.findViewById(R.id.recycler_view), "维修");
        BusinessListActivity list = next(two, BusinessListActivity.class);
        waitForRequests();
        // The list title joins the category and sub-category with " - ".
        assertTrue(texts(list.getWindow().getDecorView()).contains("家政服务 - 维修"));
        View screen = list.getWindow().getDecorView();
        assertEquals(Arrays.asList("顺通水电", "李师傅维修"), merchants(list));

        clickText(screen, "筛选");
        clickText(list.findViewById(R.id.flow_layout1), "水电维修");
        click(list, R.id.select_dialog_sure);
        waitForRequests();
        // Picking the 水电维修 tag in the filter leaves only the merchant who published in 132.
        assertEquals(Arrays.asList("顺通水电"), merchants(list));

        tapRow(list.findViewById(R.id.main_view), "顺通水电");
        MyMengActivity shop = next(list, MyMengActivity.class);
        // The shop screen receives the merchant's uid in the "id" extra.
        assertEquals(server.user("13800000122").get("uid"), shop.getIntent().getStringExtra("id"));
    }
}
