/*
 * Walks a buyer through ordering a published service from its detail page, once in the default way
 * and once in the second, online way. ServiceDetailFragmentTest supplies the setup: one user
 * publishes, then another signs in and opens the detail from home. The order form is filled in and
 * submitted, and the request the server recorded is read back through server.orders, so the values
 * sent are compared as strings. pickTime is shared with other tests and needs the date picker
 * already on screen when it is called.
 */
package com.example.administrator.rwm.module.service;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.widget.ListView;

import com.example.administrator.rwm.AppTest;
import com.example.administrator.rwm.R;
import com.example.administrator.rwm.module.mainpage.MainActivity;
import com.example.administrator.rwm.module.others.BuyServiceFinishActivity;
import com.example.administrator.rwm.module.personal.MengActivity;
import com.example.administrator.rwm.module.service.fragment.ServiceDetailFragmentTest;
import com.example.administrator.rwm.module.task.TaskDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotNull;

public class BuyServiceSendTaskActivityTest extends AppTest {

    /** Picks a day and time in the picker the click opened. */
    public static void pickTime(int year, int month, int day, int hour) {
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from zero, so month 5 is passed as 4; pickTime(2030, 5, 1, 9)
        // ends up as 2030-05-01 09:00 in the order.
        date.getDatePicker().updateDate(year, month - 1, day);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming the date is what opens the time picker, so the posted work must run before
        // the next dialog is looked up.
        advance(0);
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // Minutes are always set to zero.
        time.updateTime(hour, 0);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        advance(0);
    }

    @Test
    public void buysAPackageAndTheSellerGetsTheOrderMessage() {
        ServiceDetailFragmentTest.publish(register("13800000031", "abc123", true));
        register("13800000032", "abc123", true);
        loginInApp("13800000032", "abc123");
        MengActivity detail = ServiceDetailFragmentTest.openFromHome();
        click(detail, R.id.buy_service_send_task);
        BuyServiceSendTaskActivity buy = next(detail, BuyServiceSendTaskActivity.class);
        assertEquals("日常保洁 - 线下", text(buy, R.id.service_item));
        assertEquals("来买家这 50￥/小时", text(buy, R.id.service_type));
        assertEquals("13800000032", text(buy, R.id.service_phone_num));

        // One tap on jia raises the quantity to 2, so 2 hours at 50 give the 100.0 total that the
        // order's tas_num and tas_money also show.
        click(buy, R.id.jia);
        assertEquals("100.0", text(buy, R.id.service_total_money));
        click(buy, R.id.rl_service_start_time);
        pickTime(2030, 5, 1, 9);
        type(buy, R.id.service_address, "和平区南京街8号3楼");
        click(buy, R.id.service_phone_check_show);
        click(buy, R.id.service_open);
        type(buy, R.id.content_et, "五一上午来家里打扫厨房和卫生间，工具我这里有");
        click(buy, R.id.make_sure);
        waitForRequests();
        assertEquals("下单成功", lastToast());
        BuyServiceFinishActivity finish = next(buy, BuyServiceFinishActivity.class);
        Map<String, String> order = server.orders().get(0);
        assertEquals("2", order.get("tas_num"));
        assertEquals("100.0", order.get("tas_money"));
        assertEquals("2030-05-01 09:00", order.get("start_time"));

        click(finish, R.id.publishservice_over_go_tasklist);
        TaskDetailActivity task = next(finish, TaskDetailActivity.class);
        waitForRequests();
        assertEquals("五一上午来家里打扫厨房和卫生间，工具我这里有", text(task, R.id.service_detail_content));

        // Signing in as the seller and building a fresh MainActivity loads the seller's messages,
        // where the order message shows.
        loginInApp("13800000031", "abc123");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitForRequests();
        click(main, R.id.tab_message);
        waitForRequests();
        click(main, R.id.tab_order1);
        waitForRequests();
        assertNotNull(findText(main.getWindow().getDecorView(), "老王购买了“"));
    }

    @Test
    public void anOnlineWayAsksForNoAddressButForTheTimeAndALongEnoughDescription() {
        ServiceDetailFragmentTest.publish(register("13800000033", "abc123", true));
        register("13800000034", "abc123", true);
        loginInApp("13800000034", "abc123");
        MengActivity detail = ServiceDetailFragmentTest.openFromHome();
        ListView ways = (ListView) detail.findViewById(R.id.listview_way_service);
        // The second way in the list is the online one, priced at 30; picking it changes the price
        // before buying.
        ways.performItemClick(ways.getChildAt(1), 1, 1);
        assertEquals("30", text(detail, R.id.service_detail_price));
        click(detail, R.id.buy_service_send_task);
        BuyServiceSendTaskActivity buy = next(detail, BuyServiceSendTaskActivity.class);
        assertEquals("日常保洁 - 线上", text(buy, R.id.service_item));
        // The online way hides the address field, and the order that is sent carries no address.
        assertFalse(buy.findViewById(R.id.service_address).isShown());

        click(buy, R.id.service_phone_check_hide);
        click(buy, R.id.service_close);
        type(buy, R.id.content_et, "视频指导一下怎么清洗油烟机");
        click(buy, R.id.make_sure);
        // The start time is checked before the description length, so the short text is only
        // flagged once a time is set.
        assertEquals("请填写任务开始时间!", lastToast());
        click(buy, R.id.rl_service_start_time);
        pickTime(2030, 6, 2, 20);
        click(buy, R.id.make_sure);
        assertEquals("任务描述最少20字!", lastToast());
        // This text reaches the 20-character minimum that the previous one fell short of.
        type(buy, R.id.content_et, "视频指导一下怎么拆洗油烟机的滤网和风轮，晚上八点以后都可以");
        click(buy, R.id.make_sure);
        waitForRequests();
        assertEquals("下单成功", lastToast());
        Map<String, String> order = server.orders().get(0);
        assertEquals("视频服务", order.get("way_name"));
        assertEquals("1", order.get("type"));
        // tel_see and show_level carry the service_phone_check_hide and service_close choices made
        // above.
        assertEquals("1", order.get("tel_see"));
        assertEquals("0", order.get("show_level"));
        assertNull(order.get("address"));
    }
}
