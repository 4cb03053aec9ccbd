/*
 * Tests the message tab for a seller who has received two orders. It covers the order message
 * list, opening a message's detail, read marking by opening one message and by the all-read
 * control for the rest, and a system notice. Accounts, the service and the orders are created by
 * direct server calls before login, and read state is checked on the messages the server stores.
 */
package com.example.administrator.rwm.module.mainpage.fragment;

import android.view.View;
import android.widget.TextView;

import com.example.administrator.rwm.AppTest;
import com.example.administrator.rwm.R;
import com.example.administrator.rwm.module.mainpage.MainActivity;
import com.example.administrator.rwm.module.others.MsgDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

public class MessageFragmentTest extends AppTest {

    /** The seller publishes a cleaning service, the buyer orders it twice through the server. */
    private void twoOrders(String seller, String buyer) {
        String sellerToken = register(seller, "abc123", true);
        String buyerToken = register(buyer, "abc123", true);
        // createService returns the new service's id in data, which each order then uses as
        // ser_id.
        String sid = call("Service/createService", "token", sellerToken, "thr_id", "111", "content", "日常保洁，两小时起",
                "item", "[{\"name\":\"基础套餐\",\"way_name\":\"来买家这\",\"money\":\"50\",\"unit\":\"小时\",\"model\":\"1\"}]")
                .get("data").getAsString();
        // The two orders differ only in the start time's day digit, i + 1, so each is a separate
        // order.
        for (int i = 0; i < 2; i++) {
            call("Order/buyServiceToOrder", "token", buyerToken, "ser_id", sid, "way_name", "来买家这", "money", "50", "unit", "小时",
                    "model", "1", "tas_num", "2", "content", "周末来家里打扫厨房和卫生间，谢谢", "tel", buyer,
                    "start_time", "2030-01-0" + (i + 1) + " 09:00");
        }
    }

    private List<Map<String, String>> orderMessages(String phone) {
        List<Map<String, String>> l = new ArrayList<>();
        // Keeps only the messages whose kind is order, in the order the server stores them.
        for (Map<String, String> m : server.messages(phone)) if (m.get("kind").equals("order")) l.add(m);
        return l;
    }

    @Test
    public void showsOrderAndSystemMessagesOpensThemAndMarksThemRead() {
        twoOrders("13800000011", "13800000012");
        loginInApp("13800000011", "abc123");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitForRequests();
        click(main, R.id.tab_message);
        waitForRequests();
        View screen = main.getWindow().getDecorView();

        click(main, R.id.tab_order1);
        waitForRequests();
        // The second stored order message is the one opened, which leaves the first unread until
        // the all-read step.
        String latest = orderMessages("13800000011").get(1).get("content");
        assertNotNull(findShownText(screen, latest));
        // The tab label is matched with its line break.
        assertNotNull(findShownText(screen, "服务\n订单"));

        tapRow(screen, latest);
        MsgDetailActivity detail = next(main, MsgDetailActivity.class);
        waitForRequests();
        assertEquals("您有新的服务订单", ((TextView) detail.findViewById(R.id.title)).getText().toString());
        assertEquals(latest, ((TextView) detail.findViewById(R.id.content)).getText().toString());
        // Opening the detail marks only that message as read on the server.
        assertEquals("1", orderMessages("13800000011").get(1).get("read"));
        assertEquals("0", orderMessages("13800000011").get(0).get("read"));

        click(main, R.id.tv_all_read);
        waitForRequests();
        assertEquals("1", orderMessages("13800000011").get(0).get("read"));

        click(main, R.id.tab_system_msg1);
        waitForRequests();
        // The system notice is not created by this test and must already be listed.
        tapRow(screen, "交易安全提醒");
        MsgDetailActivity notice = next(main, MsgDetailActivity.class);
        assertEquals("请通过平台下单和付款，不要私下转账，以免造成财产损失。", ((TextView) notice.findViewById(R.id.content)).getText().toString());
    }
}
