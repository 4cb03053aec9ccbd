/*
 * A seller files an appeal against a finished order through the API, then follows it in the app.
 * The seller opens it from the appeals list, adds supporting evidence and revokes it. The list and
 * detail controllers are paused while a child screen is on top. Resuming them refetches, so the
 * new evidence and the 已撤销 state are seen.
 */
package com.example.administrator.rwm.module.others;

import android.view.View;

import com.example.administrator.rwm.AppTest;
import com.example.administrator.rwm.R;
import com.example.administrator.rwm.module.mainpage.MainActivity;
import com.example.administrator.rwm.module.service.MyServiceActivityTest;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class AppealsListActivityTest extends AppTest {

    @Test
    public void myAppealIsSupplementedThenRevoked() {
        String seller = register("13800000091", "abc123", true);
        String buyer = register("13800000092", "abc123", true);
        String id = MyServiceActivityTest.finishedOrder(server, seller, buyer);
        // The detail screen shows users by their username codes, so both are read from the server
        // for comparison.
        String buyerCode = server.user("13800000092").get("username"), sellerCode = server.user("13800000091").get("username");
        // The seller files the appeal with identity set to the buyer's uid. Status 100 is the
        // server's success code.
        assertEquals(100, call("Order/appealOrder", "token", seller, "orderid", id, "identity", server.user("13800000092").get("uid"),
                "content", "买家让干了四个小时，加时的钱不给").get("status").getAsInt());
        loginInApp("13800000091", "abc123");
        MainActivity main = openMeTab();
        click(main, R.id.fragment_person_shensu);
        ActivityController<AppealsListActivity> list = open(main, AppealsListActivity.class);
        // Switches the list to the tab holding this appeal before looking for its row.
        click(list.get(), R.id.task_ll);
        waitForRequests();
        View pager = list.get().findViewById(R.id.id_stickynavlayout_viewpager);
        assertNotNull(findShownText(pager, "处理中"));
        tapRow(pager, "买家让干了四个小时");
        list.pause();

        ActivityController<AppealsDetailActivity> shown = open(list.get(), AppealsDetailActivity.class);
        AppealsDetailActivity detail = shown.get();
        assertEquals(id, text(detail, R.id.order_id));
        assertEquals(buyerCode, text(detail, R.id.meng_code));
        assertEquals("买家让干了四个小时，加时的钱不给", text(detail, R.id.content));
        assertNotNull(findText(detail.findViewById(R.id.listview_way_service), sellerCode + "(我)"));
        // The revoke button shows for an appeal still being handled.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.btn_revoked).getVisibility());

        click(detail, R.id.btn_add);
        shown.pause();
        AddAppealsActivity add = next(detail, AddAppealsActivity.class);
        click(add, R.id.btn_save);
        // Saving with empty evidence is refused on the device with a toast, before any request.
        assertEquals("请填写补充依据内容!", lastToast());
        type(add, R.id.et_des, "聊天记录里买家答应过加时另付");
        click(add, R.id.btn_save);
        waitForRequests();
        assertEquals("补充依据提交成功", lastToast());
        assertTrue(add.isFinishing());
        shown.resume();
        waitForRequests();
        // After the resume the evidence list holds the new text next to the seller's entry.
        assertNotNull(findText(detail.findViewById(R.id.listview_way_service), "聊天记录里买家答应过加时另付"));

        click(detail, R.id.btn_revoked);
        // Revoking asks for confirmation first, and nothing is sent until the dialog is accepted.
        confirmDialog();
        waitForRequests();
        assertEquals("申诉已撤销", lastToast());
        assertTrue(detail.isFinishing());
        list.resume();
        waitForRequests();
        // The revoked appeal is shown as 已撤销 once the list reloads.
        assertNotNull(findShownText(pager, "已撤销"));
    }
}
