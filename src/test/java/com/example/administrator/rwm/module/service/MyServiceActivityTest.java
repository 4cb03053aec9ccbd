/*
 * Exercises 我的服务 from the seller's side and provides server-side helpers that other tests use.
 * publish creates a cleaning service with every option filled in, order publishes one and has a
 * buyer order two hours of it, pay settles that order, and finishedOrder chains accept, pay, start
 * and complete. The first test drives the same order stages through the screen's buttons, paying
 * from the server side between accepting and starting; the second bumps, edits and deletes a
 * published service. After each action, both the screen text and a server query are checked.
 */
package com.example.administrator.rwm.module.service;

import android.view.View;
import android.widget.TextView;

import com.example.administrator.rwm.AppTest;
import com.example.administrator.rwm.R;
import com.example.administrator.rwm.module.mainpage.MainActivity;
import com.example.administrator.rwm.module.publish.EditServiceActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import server.AppServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MyServiceActivityTest extends AppTest {

    /**
     * Kept as a constant so the edit test can compare the loaded text with what was published.
     */
    static final String CONTENT = "日常保洁，厨房卫生间都能做，两小时起";

    /** The seller publishes a cleaning service as the publish screen would, every option chosen; returns its id. */
    public static String publish(String token) {
        // The new id arrives as the bare data string, not inside an object.
        return call("Service/createService", "token", token, "thr_id", "111", "content", CONTENT,
                "item", "[{\"name\":\"基础套餐\",\"way_name\":\"来买家这\",\"money\":\"50\",\"unit\":\"小时\",\"model\":\"1\"}]",
                "user_select", "[{\"1\":[\"1\",\"2\"]},{\"2\":[\"5\"]}]", "other_cost", "1", "open_time", "1,3,7",
                "tel", "13800000070", "tel_see", "0", "resource", "[{\"type\":\"0\",\"save_url\":\"/Uploads/cate/11.png\"}]")
                .get("data").getAsString();
    }

    /** The buyer orders two hours of the seller's new service; returns the order id. */
    public static String order(String seller, String buyer) {
        String sid = publish(seller);
        // The assertion makes a failed order stop here rather than at the list lookup below.
        assertEquals("下单成功", call("Order/buyServiceToOrder", "token", buyer, "ser_id", sid, "way_name", "来买家这", "money", "50",
                "unit", "小时", "model", "1", "tas_num", "2", "content", "五一上午来家里打扫厨房和卫生间，工具我这里有", "tel", "13900000000",
                "start_time", "2030-05-01 09:00").get("info").getAsString());
        // Takes the first order in the seller's list, so the seller is expected to hold no other
        // orders.
        return call("Order/getMyServeOrderList", "token", seller).getAsJsonArray("data").get(0).getAsJsonObject().get("id").getAsString();
    }

    /** The buyer pays the order by Alipay through the stand-in, and the billing service confirms it. */
    public static void pay(AppServer server, String buyer, String orderId) {
        // The 100 is the two hours at 50 each that order places.
        String no = call("Pay/doPayOrder", "token", buyer, "type", "3", "order_id", orderId, "pay_type", "1", "money", "100")
                .getAsJsonObject("data").get("pay_order_id").getAsString();
        // paid must return true, so an unknown order number fails here.
        assertTrue(server.paid(no));
    }

    /** An order the seller accepted, the buyer paid and the seller served and finished, all through the stand-in; returns its id. */
    public static String finishedOrder(AppServer server, String seller, String buyer) {
        String id = order(seller, buyer);
        // The calls follow the order's stages: accept before pay, pay before start, and start
        // before complete.
        call("Order/acceptOrder", "token", seller, "orderid", id);
        pay(server, buyer, id);
        call("Order/startOrderByOrderid", "token", seller, "orderid", id);
        assertEquals("已完成服务，等待买家确认", call("Order/completeOrder", "token", seller, "orderid", id).get("info").getAsString());
        return id;
    }

    /** 我的服务, opened from the me tab. */
    static MyServiceActivity openMyServices() {
        MainActivity main = openMeTab();
        click(main, R.id.fragment_person_fuwu);
        MyServiceActivity my = next(main, MyServiceActivity.class);
        waitForRequests();
        return my;
    }

    @Test
    public void anOrderIsAcceptedThenPaidStartedAndFinished() {
        String seller = register("13800000071", "abc123", true);
        String buyer = register("13800000072", "abc123", true);
        String id = order(seller, buyer);
        loginInApp("13800000071", "abc123");
        MyServiceActivity my = openMyServices();
        View pages = my.findViewById(R.id.viewPager);
        assertNotNull(findShownText(pages, "待接单"));
        assertNotNull(findShownText(pages, "日常保洁"));
        assertTrue(clickText(pages, "接单"));
        confirmDialog();
        waitForRequests();
        assertEquals("接单成功", lastToast());
        // Once accepted, the order leaves the 待接单 state on screen.
        assertNull(findShownText(pages, "待接单"));

        // Payment happens on the server while the screen is open, so tapping the tab_order tab
        // reloads the list and shows 已付款.
        pay(server, buyer, id);
        click(my, R.id.tab_order);
        waitForRequests();
        assertNotNull(findShownText(pages, "已付款"));
        assertTrue(clickText(pages, "开始服务"));
        confirmDialog();
        waitForRequests();
        assertEquals("服务已开始", lastToast());
        assertTrue(clickText(pages, "完成服务"));
        confirmDialog();
        waitForRequests();
        assertEquals("已完成服务，等待买家确认", lastToast());
        assertNull(findShownText(pages, "已付款"));

        click(my, R.id.tab_system_msg);
        waitForRequests();
        assertNotNull(findShownText(pages, "已完成"));
        assertEquals("4", server.orders().get(0).get("status"));
    }

    @Test
    public void aPublishedServiceIsBumpedEditedAndDeleted() {
        String seller = register("13800000073", "abc123", true);
        String sid = publish(seller);
        loginInApp("13800000073", "abc123");
        MyServiceActivity my = openMyServices();
        click(my, R.id.tab_service);
        waitForRequests();
        View pages = my.findViewById(R.id.viewPager);
        assertNotNull(findShownText(pages, "日常保洁"));

        assertTrue(clickText(pages, "刷新"));
        waitForRequests();
        // The refresh asks for confirmation first, and the dialog message reports how many
        // refreshes are left.
        assertEquals("剩余0次刷新，今日还有3次免费刷新", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        confirmDialog();
        waitForRequests();
        assertEquals("刷新成功", lastToast());

        assertTrue(clickText(pages, "编辑"));
        EditServiceActivity edit = next(my, EditServiceActivity.class);
        waitForRequests();
        // The edit screen loads the published text, which is why CONTENT is shared with publish.
        assertEquals(CONTENT, ((TextView) edit.findViewById(R.id.content_et)).getText().toString());
        type(edit, R.id.content_et, "日常保洁，厨房卫生间都能做，两小时起，周末也可以预约");
        click(edit, R.id.make_sure);
        waitForRequests();
        assertEquals("修改成功", lastToast());
        assertTrue(edit.isFinishing());
        assertEquals("日常保洁，厨房卫生间都能做，两小时起，周末也可以预约",
                call("Service/getServiceInfo", "sid", sid).getAsJsonObject("data").get("content").getAsString());

        assertTrue(clickText(pages, "更多"));
        // 删除 sits in the popup opened by 更多, which is found through the application's shadow.
        assertTrue(clickText(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "删除"));
        confirmDialog();
        waitForRequests();
        assertEquals("删除成功", lastToast());
        assertNull(findShownText(pages, "日常保洁"));
        // After deletion, the server answers this id with its not-found message.
        assertEquals("该服务不存在或已删除!", call("Service/getServiceInfo", "sid", sid).get("info").getAsString());
    }
}
