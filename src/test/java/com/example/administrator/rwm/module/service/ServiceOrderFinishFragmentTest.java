/*
 * Checks that a seller can appeal a finished order, with a photo, from the finished tab of My
 * Services, and that the buyer can then read that appeal back from the server. The order comes
 * from MyServiceActivityTest.finishedOrder. One picture is added so that pickPictures(appeal, 0)
 * has something to pick.
 */
package com.example.administrator.rwm.module.service;

import android.view.View;

import com.example.administrator.rwm.AppTest;
import com.example.administrator.rwm.MediaStoreProvider;
import com.example.administrator.rwm.R;
import com.example.administrator.rwm.module.others.AppealsActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ServiceOrderFinishFragmentTest extends AppTest {

    @Test
    public void theSellerAppealsAFinishedOrderWithAPhoto() {
        String seller = register("13800000081", "abc123", true);
        String buyer = register("13800000082", "abc123", true);
        String id = MyServiceActivityTest.finishedOrder(server, seller, buyer);
        MediaStoreProvider.addPicture("receipt.jpg", 400, 300);
        loginInApp("13800000081", "abc123");
        MyServiceActivity my = MyServiceActivityTest.openMyServices();
        // This tab's page is the one that shows the 已完成 order.
        click(my, R.id.tab_system_msg);
        waitForRequests();
        View pages = my.findViewById(R.id.viewPager);
        assertNotNull(findShownText(pages, "已完成"));
        assertNotNull(findShownText(pages, "日常保洁"));

        assertTrue(clickText(pages, "更多"));
        // 更多 opens a popup window outside the activity's view tree, so its content is taken from
        // the application shadow's latest popup.
        assertTrue(clickText(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "申诉"));
        AppealsActivity appeal = next(my, AppealsActivity.class);
        waitForRequests();
        assertEquals(id, text(appeal, R.id.order_id));
        // The form fills in the order id and the buyer's username from the order.
        assertEquals(server.user("13800000082").get("username"), text(appeal, R.id.meng_code));
        click(appeal, R.id.btn_save);
        // Saving with no description is refused with a toast, even before any photo is added.
        assertEquals("请填写申诉举报内容!", lastToast());

        assertTrue(clickText(appeal.findViewById(R.id.add_photos), "+"));
        pickPictures(appeal, 0);
        // Waits for the upload to reach the server and for the remaining requests, so that the
        // photo's saved path is in the form before saving.
        waitUntil(() -> !server.uploads().isEmpty());
        waitForRequests();
        type(appeal, R.id.et_des, "说好两小时，买家让干了四个小时，加时的钱不给");
        click(appeal, R.id.btn_save);
        waitForRequests();
        assertEquals("申诉提交成功，我们将尽快处理", lastToast());
        assertTrue(appeal.isFinishing());

        // The appeal is read back with the buyer's token and type "1". Its first entry must be
        // this appeal, and its detail gives the uploaded file as the first photo.
        JsonObject made = call("Order/getAppealList", "token", buyer, "type", "1").getAsJsonArray("data").get(0).getAsJsonObject();
        assertEquals("说好两小时，买家让干了四个小时，加时的钱不给", made.get("appeal_content").getAsString());
        JsonObject detail = call("Order/getAppealInfo", "token", buyer, "appealid", made.get("aid").getAsString()).getAsJsonObject("data");
        assertEquals(id, detail.get("order_code").getAsString());
        assertEquals(server.uploads().iterator().next(), detail.getAsJsonArray("photo").get(0).getAsString());
    }
}
