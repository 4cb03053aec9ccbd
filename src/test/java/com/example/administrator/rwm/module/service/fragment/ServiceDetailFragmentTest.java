/*
 * Publishes a cleaning service directly through the server, opens it from the home list as a
 * second user, and checks the detail screen and the pages it opens. publish and openFromHome are
 * public static so that other tests can reuse them. openFromHome needs a service with CONTENT to
 * be on the home list. The test checks the values the screen derives from the item JSON, switches
 * the spinner to the other package, and then follows the video, comment, image/text and chat
 * links.
 */
package com.example.administrator.rwm.module.service.fragment;

import android.view.View;
import android.webkit.WebView;
import android.widget.Spinner;

import com.example.administrator.rwm.AppTest;
import com.example.administrator.rwm.R;
import com.example.administrator.rwm.module.common.VideoDetailActivity;
import com.example.administrator.rwm.module.mainpage.MainActivity;
import com.example.administrator.rwm.module.others.ImgTxtDetailActivity;
import com.example.administrator.rwm.module.personal.MengActivity;
import com.example.administrator.rwm.module.service.ServiceCommentListActivity;
import com.example.administrator.rwm.net.HttpService;
import com.hyphenate.chatuidemo.ui.ChatActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.net.URL;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ServiceDetailFragmentTest extends AppTest {

    /**
     * openFromHome finds the row by this text, so any service published with it must show on the
     * home page.
     */
    static final String CONTENT = "日常保洁，厨房卫生间都能做，两小时起";

    /** The seller publishes a cleaning service with two packages, options, a picture, audio and video. */
    public static void publish(String token) {
        call("Login/setRegInfo", "token", token, "head_pic", "/Uploads/head/0.jpg", "nick_name", "保洁李姐", "sex", "2", "birthday", "1985-03-01");
        // The item array holds two ways named 基础套餐 and one named 深度套餐. The spinner offers them by
        // name, so it has two entries and starts on 基础套餐 at 50 per 小时. The three resources make
        // the video and voice buttons visible.
        call("Service/createService", "token", token, "thr_id", "111", "content", CONTENT,
                "item", "[{\"name\":\"基础套餐\",\"way_name\":\"来买家这\",\"money\":\"50\",\"unit\":\"小时\",\"model\":\"1\"},"
                        + "{\"name\":\"基础套餐\",\"way_name\":\"视频服务\",\"money\":\"30\",\"unit\":\"小时\",\"model\":\"1\"},"
                        + "{\"name\":\"深度套餐\",\"way_name\":\"去卖家那\",\"money\":\"200\",\"unit\":\"次\",\"model\":\"0\",\"address\":\"中山路1号\"}]",
                "user_select", "[{\"1\":[\"1\",\"2\"]}]", "other_cost", "1", "open_time", "1,3,7", "tel", "13800000021", "tel_see", "0",
                "resource", "[{\"type\":\"0\",\"save_url\":\"/Uploads/cate/11.png\"},{\"type\":\"1\",\"save_url\":\"/Uploads/audio/1.mp3\"},"
                        + "{\"type\":\"2\",\"save_url\":\"/Uploads/video/1.mp4\"}]");
    }

    /** Opens the service from the home list as the user would. */
    public static MengActivity openFromHome() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitForRequests();
        // showRow returns the view holding the text; the loop climbs its parents to the one with
        // id item_view, which is the row that opens the detail.
        View row = showRow(main.getWindow().getDecorView(), CONTENT);
        while (row.getId() != R.id.item_view) {
            row = (View) row.getParent();
        }
        row.performClick();
        MengActivity detail = next(main, MengActivity.class);
        waitForRequests();
        return detail;
    }

    @Test
    public void showsPackagesMediaReviewsAndOpensTheOtherPages() throws Exception {
        publish(register("13800000021", "abc123", true));
        register("13800000022", "abc123", true);
        loginInApp("13800000022", "abc123");
        MengActivity detail = openFromHome();
        View screen = detail.getWindow().getDecorView();

        // The heading joins the third-level name and the selected package name.
        assertEquals("日常保洁 - 基础套餐", text(detail, R.id.service_detail_thr_item));
        assertEquals(CONTENT, text(detail, R.id.service_detail_content));
        assertEquals("50", text(detail, R.id.service_detail_price));
        assertEquals("￥/小时", text(detail, R.id.service_detail_unit));
        // Each way of the selected package is listed as its name, two spaces, the money and "￥/"
        // with the unit.
        assertNotNull(findShownText(screen, "来买家这  50￥/小时"));
        assertNotNull(findShownText(screen, "视频服务  30￥/小时"));
        assertNotNull(findShownText(screen, "清洁范围"));
        assertNotNull(findShownText(screen, "卫生间"));
        assertEquals("AA", text(detail, R.id.service_orther_pay));
        // open_time "1,3,7" becomes 周一 周三 周日, each followed by a space, the last one too.
        assertEquals("周一 周三 周日 ", text(detail, R.id.service_time));
        assertEquals("保洁李姐", text(detail, R.id.service_user_name));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.service_detail_play_video).getVisibility());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.service_detail_play_voice).getVisibility());
        // No evaluations exist yet, so the count is 0.
        assertEquals("晒单（0）", text(detail, R.id.comment_num));

        ((Spinner) detail.findViewById(R.id.spinner1)).setSelection(1);
        // advance(0) lets the spinner's selection callback run before the new price is read.
        advance(0);
        assertEquals("200", text(detail, R.id.service_detail_price));
        assertEquals("￥/次", text(detail, R.id.service_detail_unit));
        // Only 深度套餐's way 去卖家那 has an address, and it shows once that package is selected.
        assertEquals("中山路1号", text(detail, R.id.service_address));
        assertNotNull(findShownText(screen, "去卖家那  200￥/次"));

        click(detail, R.id.service_detail_play_video);
        VideoDetailActivity video = next(detail, VideoDetailActivity.class);
        // The video URL is HttpService.IP_s joined with the saved path from resource.
        assertEquals(HttpService.IP_s + "/Uploads/video/1.mp4", video.getIntent().getStringExtra("url"));

        click(detail, R.id.all_comment);
        ServiceCommentListActivity comments = next(detail, ServiceCommentListActivity.class);
        waitForRequests();
        assertEquals("0", text(comments, R.id.service_tv_num_1));

        click(detail, R.id.goimgtxt);
        ImgTxtDetailActivity imgTxt = next(detail, ImgTxtDetailActivity.class);
        assertEquals(CONTENT, text(imgTxt, R.id.service_detail_content));
        assertEquals("50", text(imgTxt, R.id.service_detail_price));
        String page = shadowOf((WebView) imgTxt.findViewById(R.id.webView)).getLastLoadedUrl();
        // The WebView's last URL is really fetched; the \A delimiter reads the whole body, which
        // must contain CONTENT.
        assertTrue(new Scanner(new URL(page).openStream(), "UTF-8").useDelimiter("\\A").next().contains(CONTENT));

        click(detail, R.id.talk_to);
        ChatActivity chat = next(detail, ChatActivity.class);
        // The chat screen shows the seller's nick_name set through setRegInfo.
        assertNotNull(findShownText(chat.getWindow().getDecorView(), "保洁李姐"));
    }
}
