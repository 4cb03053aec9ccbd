/*
 * Drives a full publish through the screens twice and checks the three ways out of the success
 * screen: sharing, publishing again and going to the task list. The private publish helper starts
 * from an AllItemActivity whose first-level category is already chosen, walks the chooser and the
 * form, and stores the third-level chooser in thr. The test registers and logs in a user and adds
 * one picture to MediaStoreProvider, which the form's photo step picks at index 0. After the first
 * publish it reads the service back from the server and then tries each share button. A second
 * publish must then continue from the same AllItemActivity.
 */
package com.example.administrator.rwm.module.service;

import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.example.administrator.rwm.AppTest;
import com.example.administrator.rwm.MediaStoreProvider;
import com.example.administrator.rwm.R;
import com.example.administrator.rwm.data.PublishServiceOverData;
import com.example.administrator.rwm.module.mainpage.AllItemActivity;
import com.example.administrator.rwm.module.mainpage.MainActivity;
import com.example.administrator.rwm.module.publish.EditServiceActivity;
import com.example.administrator.rwm.module.publish.ThrItemActivity;
import com.example.administrator.rwm.net.HttpService;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import cn.bingoogolapple.photopicker.widget.BGASortableNinePhotoLayout;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.tencent.qq.QQ;

import static com.example.administrator.rwm.module.mainpage.HotServiceFragmentTest.clickCell;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PublishServiceOverActivityTest extends AppTest {

    /**
     * Typed into the form, then compared with the content the server returns for the new service.
     */
    static final String CONTENT = "日常保洁，厨房卫生间都能做，两小时起，周末也可以预约";

    /**
     * Each publish call sets this to the chooser it opened; the test reads it only after "publish
     * again", to check that this screen finished while the AllItemActivity stayed open.
     */
    private ThrItemActivity thr;

    /**
     * From the open category chooser: 保洁, 日常保洁, then the publish form with a tag of each
     * option, one package 来买家这 at 50 per hour, the extra cost, Monday, the phone shown, the
     * description and a photo; returns the finished screen.
     */
    private PublishServiceOverActivity publish(AllItemActivity all) {
        // Precondition: "家政服务" must already be chosen in the first-level list, since "保洁" is
        // looked up in the second-level list.
        clickCell(all.findViewById(R.id.all_item_two_list), "保洁");
        thr = next(all, ThrItemActivity.class);
        waitForRequests();
        tapRow(thr.getWindow().getDecorView(), "日常保洁");
        EditServiceActivity form = next(thr, EditServiceActivity.class);
        waitForRequests();
        assertEquals("发布服务", ((TextView) form.findViewById(R.id.head_title)).getText().toString());
        assertTrue(clickText(form.findViewById(R.id.listview_service_item), "厨房"));
        assertTrue(clickText(form.findViewById(R.id.listview_service_item), "自带工具"));
        // getChildAt(0) is the first laid-out row of the package list, not an adapter position.
        View pack = ((ListView) form.findViewById(R.id.listview_item)).getChildAt(0);
        ((TextView) pack.findViewById(R.id.taocan_name)).setText("基础套餐");
        pack.findViewById(R.id.way_cb_2).performClick();
        ((TextView) pack.findViewById(R.id.way_price_2)).setText("50");
        ((RadioGroup) pack.findViewById(R.id.way_unit_2)).getChildAt(0).performClick();   // 小时
        click(form, R.id.service_orther_pay_check_b);
        click(form, R.id.cb_week_1);
        click(form, R.id.service_phone_check_show);
        type(form, R.id.content_et, CONTENT);
        BGASortableNinePhotoLayout photos = form.findViewById(R.id.add_photos);
        // The "+" cell opens a dialog whose confirm leads to the picker, and index 0 is the
        // kitchen.jpg the test added.
        assertTrue(clickText(photos, "+"));
        confirmDialog();   // 添加手机图片
        pickPictures(form, 0);
        // The grid is filled after the pick returns, so submitting before it holds exactly one
        // photo would send the form without one.
        waitUntil(() -> photos.getData().size() == 1);
        click(form, R.id.make_sure);
        waitForRequests();
        assertEquals("发布成功", lastToast());
        assertTrue(form.isFinishing());
        PublishServiceOverActivity over = next(form, PublishServiceOverActivity.class);
        assertEquals("服务发布成功", ((TextView) over.findViewById(R.id.head_title)).getText().toString());
        return over;
    }

    @Test
    public void afterPublishingTheUserSharesPublishesAgainOrGoesToTheList() {
        register("13800000161", "abc123", true);
        loginInApp("13800000161", "abc123");
        MediaStoreProvider.addPicture("kitchen.jpg", 400, 300);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitForRequests();
        click(main, R.id.publish_service);
        AllItemActivity all = next(main, AllItemActivity.class);
        waitForRequests();
        clickCell(all.findViewById(R.id.all_item_one_list), "家政服务");
        PublishServiceOverActivity over = publish(all);
        // The address is HttpService.xiangqing followed by the service id, so cutting off that
        // prefix gives the sid for getServiceInfo.
        String address = ((PublishServiceOverData) over.getIntent().getSerializableExtra("data")).getAddress();
        JsonObject service = call("Service/getServiceInfo", "sid", address.substring(HttpService.xiangqing.length()))
                .getAsJsonObject("data");
        assertEquals(CONTENT, service.get("content").getAsString());
        assertEquals("基础套餐", service.getAsJsonArray("item").get(0).getAsJsonObject().get("name").getAsString());

        click(over, R.id.publishservice_over_share_wx);
        // No package is installed yet for the wx button, so it only shows this toast.
        assertEquals("您的手机未安装微信!", lastToast());
        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        // Once com.tencent.mobileqq is installed, the QQ share goes further; with no signed-in
        // user it ends cancelled.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(qq);
        click(over, R.id.publishservice_over_share_qq);
        // advance(0) runs the posted share result so that its toast exists before it is read.
        advance(0);
        assertEquals("分享已取消!", lastToast());
        Platform.setSignedInUser(QQ.NAME, "qq-1", "qq-token", "小明", "m", "");
        click(over, R.id.publishservice_over_share_qq);
        advance(0);
        assertEquals("分享成功!", lastToast());

        // "Publish again" must close the success screen and the third-level chooser but keep
        // AllItemActivity, so publish can start over from that screen.
        click(over, R.id.publishservice_over_go_publish_again);
        assertTrue(over.isFinishing());
        assertTrue(thr.isFinishing());
        assertFalse(all.isFinishing());

        // The second publish relies on "家政服务" still being chosen in all; it also sets thr to a new
        // chooser.
        PublishServiceOverActivity second = publish(all);
        click(second, R.id.publishservice_over_go_tasklist);
        advance(0);
        assertTrue(second.isFinishing());
        assertTrue(all.isFinishing());
        // Going to the task list closes both the success screen and the category screen, and
        // MainActivity is left on the task tab.
        assertEquals(R.id.tab_task, ((RadioGroup) main.findViewById(R.id.main_tabs)).getCheckedRadioButtonId());
    }
}
