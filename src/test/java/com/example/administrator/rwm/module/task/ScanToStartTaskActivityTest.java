/*
 * Checks that a seller starts a paid task by scanning the buyer's code, using the order steps that
 * OrderSteps provides. The buyer's accept list opens ScanToStartTaskActivity, which shows the
 * task, the price, the person and a QR image. On the seller's side, the paid order row starts
 * CaptureActivity for a result. That result is fed back, the dialog is confirmed, and the server's
 * last order step is checked.
 */
package com.example.administrator.rwm.module.task;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.example.administrator.rwm.R;
import com.example.administrator.rwm.function.zxing.activity.CaptureActivity;
import com.example.administrator.rwm.module.order.OrderSteps;
import com.example.administrator.rwm.module.service.MyServiceActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ScanToStartTaskActivityTest extends OrderSteps {

    @Test
    public void theSellerStartsAPaidTaskByScanningTheBuyersCode() {
        String order = takenOrder();
        paid(order);

        ScanToStartTaskActivity code = fromRow(buyersAcceptList(), "二维码", ScanToStartTaskActivity.class);
        assertEquals("日常保洁", text(code, R.id.task_name));
        // The price is 60 followed by the full-width currency sign and the unit.
        assertEquals("60\uffe5/小时", text(code, R.id.task_money));
        assertEquals("老王", text(code, R.id.fragment_person_name));
        ImageView qr = code.findViewById(R.id.task_code);
        // The QR image is drawn after a delay, so the test waits until the ImageView has a
        // drawable.
        waitUntil(() -> qr.getDrawable() != null);

        // the seller, on his phone: 我的 → 我的服务 → 已付款 → 扫码开始, and scans the code (the order id)
        MyServiceActivity mine = sellersOrders(R.id.tab_order);
        View row = showRow(mine.getWindow().getDecorView(), "日常保洁");
        assertTrue(clickText(row, "扫码开始"));
        Intent scan = shadowOf(mine).getNextStartedActivityForResult().intent;
        Activity capture = Robolectric.buildActivity(CaptureActivity.class, scan).setup().get();
        // The order id typed into et_code is what CaptureActivity returns as the scanned code.
        type(capture, R.id.et_code, order);
        click(capture, R.id.btn_sure);
        shadowOf(mine).receiveResult(scan, shadowOf(capture).getResultCode(), shadowOf(capture).getResultIntent());
        // The start must be confirmed in a dialog before the request goes out, which is why
        // confirmDialog comes before waitForRequests.
        confirmDialog();
        waitForRequests();
        assertEquals("服务已开始", lastToast());
        assertEquals("卖家已开始服务", lastStep(order));
    }
}
