/*
 * Tests the credit screen for a user who has published a service and a task and has paid a 100
 * deposit through the server API. The payment order is created and confirmed as paid before
 * addDeposit runs. The screen then has to show the deposit as 100.00 along with the service and
 * task counts, and a badge row whose drawables are read back as resource ids.
 */
package com.example.administrator.rwm.module.personal;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.example.administrator.rwm.AppTest;
import com.example.administrator.rwm.R;
import com.example.administrator.rwm.module.mainpage.MainActivity;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MyCreditActivityTest extends AppTest {

    @Test
    public void showsMyDepositServicesTasksAndBadges() {
        String phone = "13600000041";
        String token = register(phone, "abc123", true);
        String item = "[{\"name\":\"套餐一\",\"way_name\":\"上门服务\",\"money\":\"80\",\"unit\":\"小时\"}]";
        call("Service/createService", "token", token, "thr_id", "111", "content", "日常保洁两小时", "item", item);
        call("Task/createTask", "token", token, "thr_id", "112", "content", "找人打扫新房", "item", item,
                "tas_num", "1", "start_time", "2030-01-01 09:00");
        // pay_order_id names the order that server.paid then confirms.
        String payment = call("Pay/doPayOrder", "token", token, "money", "100", "pay_type", "1", "type", "0")
                .getAsJsonObject("data").get("pay_order_id").getAsString();
        assertTrue(server.paid(payment));
        call("Pay/addDeposit", "token", token, "money", "100");
        loginInApp(phone, "abc123");

        MainActivity main = openMeTab();
        click(main, R.id.fragment_person_xinyong);
        MyCreditActivity credit = next(main, MyCreditActivity.class);
        waitForRequests();
        assertEquals("老王", text(credit, R.id.fragment_person_name));
        // The deposit is shown with two decimals.
        assertEquals("100.00", text(credit, R.id.safe_sum));
        assertEquals("0%", text(credit, R.id.deal));
        assertEquals("（1）", text(credit, R.id.task_sum));
        assertNotNull(findShownText(credit.findViewById(R.id.recycler_view), "日常保洁"));
        // The badge row includes the i_baozhengjin drawable for this user.
        assertTrue(badges(credit.findViewById(R.id.cate_rv)).contains(R.drawable.i_baozhengjin));
    }

    /** The drawables of the badge row. */
    private static List<Integer> badges(ViewGroup row) {
        List<Integer> ids = new ArrayList<>();
        for (int i = 0; i < row.getChildCount(); i++) {
            View badge = row.getChildAt(i);
            // A badge is either an ImageView itself or a view that holds one, which find looks up.
            ImageView img = badge instanceof ImageView ? (ImageView) badge : find(badge, ImageView.class);
            // Robolectric's shadow drawable records the resource it was created from, so badges
            // compare as R.drawable ids.
            ids.add(shadowOf(img.getDrawable()).getCreatedFromResId());
        }
        return ids;
    }
}
