package com.example.administrator.rwm.module.service;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.widget.RadioGroup;

import com.example.administrator.rwm.AppTest;
import com.example.administrator.rwm.R;
import com.example.administrator.rwm.app.RWMApplication;
import com.example.administrator.rwm.data.PublishServiceOverData;
import com.example.administrator.rwm.module.mainpage.AllItemActivity;
import com.example.administrator.rwm.module.mainpage.MainActivity;
import com.example.administrator.rwm.module.publish.ThrItemActivity;
import com.example.administrator.rwm.net.HttpService;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.tencent.qq.QQ;

import static com.example.administrator.rwm.module.mainpage.HotServiceFragmentTest.clickCell;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PublishServiceOverActivityTest extends AppTest {

    @After
    public void signOutOfQQ() {
        Platform.setSignedInUser(QQ.NAME, null, null, null, null, null);
    }

    /**
     * The finished screen as the service publish screen would open it after createService succeeded
     * (that screen is not in the first commit: nothing opens PublishServiceOverActivity).
     */
    private static PublishServiceOverActivity finished(String serviceId) {
        PublishServiceOverData data = new PublishServiceOverData();
        data.setTitle("日常保洁");
        data.setContent("日常保洁，两小时起");
        data.setAddress(HttpService.IP_s + "/Wap/App/serviceInfo/id/" + serviceId);
        data.setLogo(HttpService.IP_s + "/Uploads/cate/11.png");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PublishServiceOverActivity.class);
        intent.putExtra("data", data);
        PublishServiceOverActivity over = Robolectric.buildActivity(PublishServiceOverActivity.class, intent).setup().get();
        assertEquals("服务发布成功", ((android.widget.TextView) over.findViewById(R.id.head_title)).getText().toString());
        return over;
    }

    @Test
    public void afterPublishingTheUserSharesPublishesAgainOrGoesToTheList() {
        register("13800000161", "abc123", true);
        loginInApp("13800000161", "abc123");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitForRequests();
        click(main, R.id.publish_service);
        AllItemActivity all = next(main, AllItemActivity.class);
        waitForRequests();
        clickCell(all.findViewById(R.id.all_item_one_list), "家政服务");
        clickCell(all.findViewById(R.id.all_item_two_list), "保洁");
        ThrItemActivity thr = next(all, ThrItemActivity.class);
        waitForRequests();
        tapRow(thr.getWindow().getDecorView(), "日常保洁");
        assertEquals("发布服务暂未开放", lastToast());
        // what the publish screen would send, as the signed-in user
        String token = RWMApplication.getInstance().getUserORM().getToken();
        String id = call("Service/createService", "token", token, "thr_id", "111", "content", "日常保洁，两小时起",
                "item", "[{\"name\":\"基础\",\"way_name\":\"来买家这\",\"money\":\"50\",\"unit\":\"小时\"}]").get("data").getAsString();

        PublishServiceOverActivity over = finished(id);
        click(over, R.id.publishservice_over_share_wx);
        assertEquals("您的手机未安装微信!", lastToast());
        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(qq);
        click(over, R.id.publishservice_over_share_qq);
        advance(0);
        assertEquals("分享已取消!", lastToast());
        Platform.setSignedInUser(QQ.NAME, "qq-1", "qq-token", "小明", "m", "");
        click(over, R.id.publishservice_over_share_qq);
        advance(0);
        assertEquals("分享成功!", lastToast());

        click(over, R.id.publishservice_over_go_publish_again);
        assertTrue(over.isFinishing());
        assertTrue(thr.isFinishing());
        assertFalse(all.isFinishing());

        PublishServiceOverActivity second = finished(id);
        click(second, R.id.publishservice_over_go_tasklist);
        advance(0);
        assertTrue(second.isFinishing());
        assertTrue(all.isFinishing());
        assertEquals(R.id.tab_task, ((RadioGroup) main.findViewById(R.id.main_tabs)).getCheckedRadioButtonId());
    }
}
