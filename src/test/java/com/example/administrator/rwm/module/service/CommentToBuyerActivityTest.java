/*
 * Checks that a seller can rate the buyer of a completed order from the order detail. takenOrder
 * and completed from OrderSteps bring the order to completion on the server, then sellersOrders
 * opens the seller's list on the tab that holds it. An empty comment is refused even with a rating
 * set, and after a valid one the order's last step records both the rating and the text.
 */
package com.example.administrator.rwm.module.service;

import android.widget.RatingBar;

import com.example.administrator.rwm.R;
import com.example.administrator.rwm.module.order.OrderSteps;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class CommentToBuyerActivityTest extends OrderSteps {

    @Test
    public void theSellerRatesTheBuyerFromTheCompletedOrder() {
        String order = takenOrder();
        completed(order);

        MyServiceActivity mine = sellersOrders(R.id.tab_system_msg);
        tapRow(mine.getWindow().getDecorView(), "日常保洁");
        ServiceOrderDetailActivity detail = next(mine, ServiceOrderDetailActivity.class);
        waitForRequests();
        click(detail, R.id.order_rate_buyer);
        CommentToBuyerActivity rate = next(detail, CommentToBuyerActivity.class);
        waitForRequests();
        ((RatingBar) rate.findViewById(R.id.xjpz)).setRating(4);
        click(rate, R.id.btn_next);
        // A rating alone is not enough; the comment text is required too.
        assertEquals("请填写评价!", lastToast());
        type(rate, R.id.et_content, "买家很好沟通，付款爽快");
        click(rate, R.id.btn_next);
        waitForRequests();
        assertEquals("评价成功", lastToast());
        assertTrue(rate.isFinishing());
        // Both the rating of 4 and the comment show up in the order's last step.
        assertEquals("卖家已评价，4分：买家很好沟通，付款爽快", lastStep(order));
    }
}
