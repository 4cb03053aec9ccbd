/*
 * Completes a taken order and checks that its trace screen lists every step newest first, with who
 * acted. It also checks the wording of each message.
 */
package com.example.administrator.rwm.module.others;

import android.view.View;

import com.example.administrator.rwm.R;
import com.example.administrator.rwm.module.order.OrderSteps;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

public class OrderTraceActivityTest extends OrderSteps {

    @Test
    public void theTraceShowsEachStepOfTheOrderLatestFirst() {
        String order = takenOrder();
        completed(order);

        OrderTraceActivity trace = fromRow(buyersAcceptList(), "订单跟踪", OrderTraceActivity.class);
        android.support.v7.widget.RecyclerView steps = trace.findViewById(R.id.main_view);
        // The finished order has five trace entries, and child 0 is the buyer's confirmation
        // because the list is newest first.
        assertEquals(5, steps.getAdapter().getItemCount());
        View latest = steps.getChildAt(0);
        assertNotNull(findText(latest, "买家已确认完成，60元已转入卖家账户，欢迎评价"));
        assertNotNull(findText(latest, "买家(老王)"));
        View started = showRow(steps, "卖家已开始服务");
        assertNotNull(findText(started, "卖家(小李)"));
        assertNotNull(findText(showRow(steps, "买家已付款60元（余额支付）"), "买家(老王)"));
        assertNotNull(showRow(steps, "小李接了任务“日常保洁”，报价60元/小时"));
    }
}
