/*
 * Checks how a task is taken. A second user opens it from the task hall, quotes a price, describes
 * the work, and the server then holds one order. openTakeTask goes from the main screen through
 * the task tab, the task row and TaskDetailActivity's take button, and returns the quote form. The
 * task must already be published with the given content, and the taker must be logged in. The
 * second test checks the form's amount and description rules and that the same user cannot take a
 * task twice.
 */
package com.example.administrator.rwm.module.task;

import android.support.v7.widget.RecyclerView;

import com.example.administrator.rwm.AppTest;
import com.example.administrator.rwm.R;
import com.example.administrator.rwm.module.mainpage.MainActivity;
import com.example.administrator.rwm.module.others.BuyTaskFinishActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Map;

import static com.example.administrator.rwm.module.mainpage.HomeServiceFragmentTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class BuyTaskToOrderActivityTest extends AppTest {

    /** The taker, logged in, opens the task from the hall and taps 接单. */
    static BuyTaskToOrderActivity openTakeTask(String content) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitForRequests();
        click(main, R.id.tab_task);
        waitForRequests();
        // row finds the entry by its content; the click goes to its item_view child, which opens
        // the detail.
        row((RecyclerView) main.findViewById(R.id.main_view_task), content).findViewById(R.id.item_view).performClick();
        TaskDetailActivity detail = next(main, TaskDetailActivity.class);
        waitForRequests();
        // The take button sits inside the detail's view pager, so it is searched for under
        // viewPager.
        detail.findViewById(R.id.viewPager).findViewById(R.id.buy_service_send_task).performClick();
        return next(detail, BuyTaskToOrderActivity.class);
    }

    @Test
    public void aSecondUserQuotesAPriceAndTakesTheTask() {
        String id = EditTaskActivityTest.publishCleaning(register("13800000085", "abc123", true), "五一上午来家里打扫厨房和卫生间，工具我这里都有");
        register("13800000086", "abc123", true);
        loginInApp("13800000086", "abc123");
        BuyTaskToOrderActivity take = openTakeTask("五一上午来家里打扫厨房和卫生间，工具我这里都有");
        assertEquals("日常保洁", text(take, R.id.service_item));
        assertEquals("来买家这 50￥/小时", text(take, R.id.service_type));
        assertEquals("人民路8号3楼", text(take, R.id.service_address_top));
        assertEquals("买家支付", text(take, R.id.service_orther_pay));
        // The start_time "2030-05-01 09:00" sent at publish comes back with seconds added.
        assertEquals("2030-05-01 09:00:00", text(take, R.id.service_time));

        type(take, R.id.service_phone_num, "13800000086");
        click(take, R.id.service_phone_check_show);
        type(take, R.id.et_money, "45");
        type(take, R.id.content_et, "做了五年家政，厨房卫生间都很拿手，准时上门");
        click(take, R.id.make_sure);
        waitForRequests();
        assertEquals("接单成功", lastToast());
        BuyTaskFinishActivity finish = next(take, BuyTaskFinishActivity.class);
        // This is the only order. The offer of 45 becomes both ser_offer and order_sum, and
        // tapping the show button leaves ser_tel_see at "0".
        Map<String, String> order = server.orders().get(0);
        assertEquals("订单号：" + order.get("id"), text(finish, R.id.buy_task_finish_order_id));
        assertEquals(id, order.get("task_id"));
        assertEquals("45", order.get("ser_offer"));
        assertEquals("45", order.get("order_sum"));
        assertEquals("0", order.get("ser_tel_see"));
    }

    @Test
    public void anOfferMustBeAPlainAmountAndATaskCanBeTakenOnlyOnce() {
        EditTaskActivityTest.publishCleaning(register("13800000091", "abc123", true), "五一上午来家里打扫厨房和卫生间，工具我这里都有");
        register("13800000092", "abc123", true);
        loginInApp("13800000092", "abc123");
        BuyTaskToOrderActivity take = openTakeTask("五一上午来家里打扫厨房和卫生间，工具我这里都有");
        type(take, R.id.service_phone_num, "13800000092");
        click(take, R.id.service_phone_check_hide);
        // "4.5.1" has two points and is rejected before the description is checked. "4.5" then
        // passes, and the next rule is the 20-character minimum, which "准时上门" fails.
        type(take, R.id.et_money, "4.5.1");
        type(take, R.id.content_et, "准时上门");
        click(take, R.id.make_sure);
        assertEquals("请输入正确金额!", lastToast());
        type(take, R.id.et_money, "4.5");
        click(take, R.id.make_sure);
        assertEquals("服务描述最少20字!", lastToast());
        type(take, R.id.content_et, "做了五年家政，厨房卫生间都很拿手，准时上门");
        click(take, R.id.make_sure);
        waitForRequests();
        assertEquals("接单成功", lastToast());
        // The offer is stored as typed, "4.5".
        assertEquals("4.5", server.orders().get(0).get("ser_offer"));
        next(take, BuyTaskFinishActivity.class);

        // The same user opens the task again. The server refuses, no next screen starts and only
        // one order remains.
        take = openTakeTask("五一上午来家里打扫厨房和卫生间，工具我这里都有");
        type(take, R.id.service_phone_num, "13800000092");
        click(take, R.id.service_phone_check_hide);
        type(take, R.id.et_money, "40");
        type(take, R.id.content_et, "做了五年家政，厨房卫生间都很拿手，准时上门");
        click(take, R.id.make_sure);
        waitForRequests();
        assertEquals("您已经接过该任务了!", lastToast());
        assertNull(shadowOf(take).getNextStartedActivity());
        assertEquals(1, server.orders().size());
    }
}
