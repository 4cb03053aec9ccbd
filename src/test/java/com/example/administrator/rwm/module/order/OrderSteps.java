package com.example.administrator.rwm.module.order;

import android.app.Activity;
import android.view.View;

import com.example.administrator.rwm.AppTest;
import com.example.administrator.rwm.R;
import com.example.administrator.rwm.module.mainpage.MainActivity;
import com.example.administrator.rwm.module.service.MyServiceActivity;
import com.example.administrator.rwm.module.task.TaskAcceptListActivity;

import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The course of a task order for the order tests: the buyer (老王) published a task that the seller
 * (小李) took; later steps are done through the stand-in's endpoints as the parties' other clients.
 */
public abstract class OrderSteps extends AppTest {
    /**
     * PAY_PWD is set on every account that pays.
     */
    protected static final String BUYER = "13800000031", SELLER = "13800000032", PAY_PWD = "246810";
    protected String buyerToken, sellerToken;

    /** The buyer's task (日常保洁, one hour) taken by the seller at 60 yuan: the order id. */
    protected String takenOrder() {
        // The tokens are kept for later steps, so takenOrder must run before them.
        buyerToken = user(BUYER, "老王");
        sellerToken = user(SELLER, "小李");
        String task = publishTask(buyerToken, "每周打扫两次，厨房和卫生间要仔细");
        // The seller offers 60 yuan; data holds the new order id.
        return call("Order/buyTaskToOrder", "token", sellerToken, "task_id", task, "ser_offer", "60",
                "ser_content", "做过三年家政保洁，工具齐全", "ser_tel", SELLER, "ser_tel_see", "0").get("data").getAsString();
    }

    private String user(String phone, String name) {
        String token = register(phone, "abc123", false);
        // Fills in the profile through setRegInfo, so the account has a name for the screens to
        // show.
        call("Login/setRegInfo", "token", token, "head_pic", "/Uploads/head/0.jpg", "nick_name", name, "sex", "1", "birthday", "1990-01-01");
        return token;
    }

    /** Money into the wallet of token, by an Alipay recharge that the billing notify pays. */
    protected void recharge(String token, String money) {
        String no = call("Pay/doPayOrder", "token", token, "type", "0", "pay_type", "1", "money", money)
                .getAsJsonObject("data").get("pay_order_id").getAsString();
        // The recharge counts only once its pay order is marked paid.
        assertTrue(server.paid(no));
    }

    protected void setPayPassword(String token, String phone) {
        // Setting a pay password needs a fresh SMS code, which lastCode reads.
        call("Login/sendCode", "phone", phone);
        call("SafeInfo/setUserPayPwd", "token", token, "phone", phone, "code", server.lastCode(phone),
                "paypwd", PAY_PWD, "repaypwd", PAY_PWD);
    }

    /** The buyer pays the order from the balance. */
    protected void paid(String order) {
        // 100 yuan covers the 60-yuan offer.
        recharge(buyerToken, "100");
        setPayPassword(buyerToken, BUYER);
        // Status 100 is what these calls return when accepted.
        assertEquals(100, call("Pay/balancePayment", "token", buyerToken, "order_id", order, "paypwd", PAY_PWD).get("status").getAsInt());
    }

    /** Paid, started by the seller, finished by the seller and confirmed by the buyer. */
    protected void completed(String order) {
        paid(order);
        // The seller starts and finishes the order, and the buyer's completeOrder then confirms
        // it.
        call("Order/startOrderByOrderid", "token", sellerToken, "orderid", order);
        call("Order/completeOrder", "token", sellerToken, "orderid", order);
        call("Order/completeOrder", "token", buyerToken, "orderid", order);
    }

    /** A shop puts out a red packet with a 10-yuan coupon (直抵券 满意券) that the user of token opens. */
    protected void coupon(String token) {
        // The shop is a third account, apart from buyer and seller.
        String shop = user("13800000033", "好运来");
        // 300 covers the 50 deposit plus the 200 of red money: 250 in all.
        recharge(shop, "300");
        call("Pay/addDeposit", "token", shop, "money", "50");
        setPayPassword(shop, "13800000033");
        // 200 of red money split over 2 red packets; data holds the campaign id.
        String campaign = call("Coupon/createCoupon", "token", shop, "type", "0", "money", "10", "brokerage", "1",
                "red_money", "200", "red_sum", "2", "time_limit", "1", "area", "全国", "coupon_name", "满意券")
                .getAsJsonObject("data").get("coupon_id").getAsString();
        // The campaign is paid from the shop's balance before anyone can open it.
        call("Pay/balancePaymentCard", "token", shop, "order_id", campaign, "paypwd", PAY_PWD);
        assertEquals(100, call("Coupon/openRed", "token", token, "coupon_id", campaign).get("status").getAsInt());
    }

    /** The buyer, logged in, opens 任务 → 我的任务 → the task: who took it. */
    protected static Activity buyersAcceptList() {
        // Static, so it logs in through the app with the constants rather than the kept tokens.
        loginInApp(BUYER, "abc123");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitForRequests();
        click(main, R.id.tab_task);
        waitForRequests();
        assertTrue(clickText(main.getWindow().getDecorView(), "我的任务"));
        waitForRequests();
        // The row shows the task's category, 日常保洁, not its content.
        tapRow(main.findViewById(R.id.main_view), "日常保洁");
        Activity list = next(main, TaskAcceptListActivity.class);
        waitForRequests();
        return list;
    }

    /** The seller, logged in, opens 我的 → 我的服务 and the tab (R.id.tab_order 已付款, tab_system_msg 已完成). */
    protected static MyServiceActivity sellersOrders(int tab) {
        loginInApp(SELLER, "abc123");
        MainActivity main = openMeTab();
        click(main, R.id.fragment_person_fuwu);
        MyServiceActivity mine = next(main, MyServiceActivity.class);
        waitForRequests();
        click(mine, tab);
        waitForRequests();
        return mine;
    }

    /** The step at the top of the order's trace, as the stand-in keeps it. */
    protected static String lastStep(String order) {
        return call("Order/trackOrder", "orderid", order).getAsJsonArray("data").get(0).getAsJsonObject().get("header").getAsString();
    }

    /** Taps the button of the seller's row in the accept list that shows label; the screen it opened. */
    protected static <T extends Activity> T fromRow(Activity list, String label, Class<T> cls) {
        // The row is found by the seller's nickname, set in user().
        View row = showRow(list.getWindow().getDecorView(), "小李");
        assertNotNull("no " + label + " on the row", findShownText(row, label));
        assertTrue(clickText(row, label));
        T screen = next(list, cls);
        waitForRequests();
        return screen;
    }
}
