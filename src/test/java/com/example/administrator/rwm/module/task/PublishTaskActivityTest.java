/*
 * Drives the task-publishing flow through Robolectric, from the task tab of MainActivity, through
 * the two category screens, to PublishTaskActivity, and then checks the result on the server and
 * in the hall. openPublishForm must run before fill, and it stores the chooser screens in the all
 * and thr fields so a test can later check that they finished. fill leaves the form scrolled to
 * its footer, so the clicks and typing that follow can find the footer views. The three tests
 * cover an hourly task with photos, a recording and an album video, a per-visit task whose end
 * time is checked against its start, and a remote category's units.
 */
package com.example.administrator.rwm.module.task;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.example.administrator.rwm.AppTest;
import com.example.administrator.rwm.MediaStoreProvider;
import com.example.administrator.rwm.R;
import com.example.administrator.rwm.function.audio.AudioRecordActivity;
import com.example.administrator.rwm.function.map.AmapActivity;
import com.example.administrator.rwm.module.mainpage.AllItemActivity;
import com.example.administrator.rwm.module.mainpage.HotServiceFragmentTest;
import com.example.administrator.rwm.module.mainpage.MainActivity;
import com.example.administrator.rwm.module.personal.VideoAudioActivityTest;
import com.example.administrator.rwm.module.personal.VideoListActivity;
import com.example.administrator.rwm.module.publish.ThrItemActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;

import cn.bingoogolapple.photopicker.widget.BGASortableNinePhotoLayout;

import static com.example.administrator.rwm.module.mainpage.HomeServiceFragmentTest.row;
import static com.example.administrator.rwm.module.service.BuyServiceSendTaskActivityTest.pickTime;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PublishTaskActivityTest extends AppTest {

    /**
     * Typed as the description by fill, then used to find the published task again, both on the
     * detail page and as the key of its hall row.
     */
    private static final String CONTENT = "五一上午来家里打扫厨房和卫生间，工具我这里都有，两个人更快";

    /** The category chooser's screens, as openPublishForm went through them. */
    private AllItemActivity all;
    /**
     * Overwritten on each openPublishForm call, so they always hold the chooser screens of the
     * latest form opened.
     */
    private ThrItemActivity thr;

    /** The user taps 发布任务 in the task hall of main and chooses 家政服务, 保洁, 日常保洁. */
    private PublishTaskActivity openPublishForm(MainActivity main) {
        return openPublishForm(main, "家政服务", "保洁", "日常保洁");
    }

    /**
     * Each step waits for requests because the next screen fills its lists from the server, and
     * taps on an empty list would miss. The group cell and the category row are both tapped inside
     * the same AllItemActivity; only the item is picked on the next screen.
     */
    private PublishTaskActivity openPublishForm(MainActivity main, String group, String category, String item) {
        click(main, R.id.tab_task);
        waitForRequests();
        // The button is looked up inside main_view_task, so the one on the task tab is pressed and
        // not a view with the same id elsewhere in main.
        main.findViewById(R.id.main_view_task).findViewById(R.id.publish_service).performClick();
        all = next(main, AllItemActivity.class);
        waitForRequests();
        HotServiceFragmentTest.clickCell(all.findViewById(R.id.all_item_one_list), group);
        tapRow(all.getWindow().getDecorView(), category);
        thr = next(all, ThrItemActivity.class);
        waitForRequests();
        tapRow(thr.getWindow().getDecorView(), item);
        PublishTaskActivity publish = next(thr, PublishTaskActivity.class);
        waitForRequests();
        return publish;
    }

    /**
     * Fills the form: the first tag of each option, 来买家这 at 50 per unit (the unit box given),
     * the extra cost on the buyer, the start time, the place from the map screen, the phone shown
     * and the description. Leaves the form scrolled to its footer.
     */
    private static void fill(PublishTaskActivity publish, int unitBox) {
        // The form is a RecyclerView, so only rows bound near its top can be found here. That is
        // why the options are set before the scroll below.
        RecyclerView form = publish.findViewById(R.id.main_view);
        assertTrue(clickText(form.findViewById(R.id.listview_service_item), "厨房"));
        assertTrue(clickText(form.findViewById(R.id.listview_service_item), "自带工具"));
        // The checkbox, the et_money_2 price box and the unit box given by the caller all belong
        // to the same option, the one the doc comment names 来买家这.
        form.findViewById(R.id.cb_b).performClick();
        ((TextView) form.findViewById(R.id.et_money_2)).setText("50");
        form.findViewById(unitBox).performClick();

        // Scrolling to the last adapter item and running the scheduler with advance(0) binds the
        // footer rows. Without this, click and type on publish could not find
        // rl_service_start_time, rl_loc or content_et.
        form.scrollToPosition(form.getAdapter().getItemCount() - 1);
        advance(0);
        click(publish, R.id.service_orther_pay_check_b);
        click(publish, R.id.rl_service_start_time);
        // Sets the start to 09:00. The per-visit test picks 08:00 as the end on the same day, to
        // hit the earlier-than-start check.
        pickTime(2030, 5, 1, 9);
        pickPlace(publish);
        type(publish, R.id.service_address, "8号3楼");
        click(publish, R.id.service_phone_check_show);
        type(publish, R.id.content_et, CONTENT);
    }

    /** Picks 人民路, 大连市 on the map screen that rl_loc opens. */
    private static void pickPlace(PublishTaskActivity publish) {
        click(publish, R.id.rl_loc);
        // Robolectric records the started activity without launching it, so the intent is taken
        // from the shadow and used to build AmapActivity by hand.
        Intent pickPlace = shadowOf(publish).getNextStartedActivityForResult().intent;
        AmapActivity map = Robolectric.buildActivity(AmapActivity.class, pickPlace).setup().get();
        type(map, R.id.amap_area, "辽宁省大连市中山区");
        type(map, R.id.amap_city, "大连市");
        type(map, R.id.amap_title, "人民路");
        assertTrue(clickText(map.getWindow().getDecorView(), "确定"));
        // Hands the map screen's result code and intent back to publish, as if the map screen had
        // returned by itself.
        shadowOf(publish).receiveResult(pickPlace, shadowOf(map).getResultCode(), shadowOf(map).getResultIntent());
    }

    @Test
    public void aTaskWithPhotosAVideoAndARecordingIsPublishedAndShownInTheHall() {
        String token = register("13800000081", "abc123", true);
        File dir = RuntimeEnvironment.getApplication().getCacheDir();
        // Puts a video in the user's album first, so the 选择已有视频 list has a row to pick. The
        // returned data string is the stored path, and the server's pic array must later contain
        // it at index 2.
        String video = upload("User/uploadAlbum", VideoAudioActivityTest.media("clip.mp4", new File(dir, "clip.mp4")), "token", token, "type", "3")
                .get("data").getAsString();
        call("User/createMyAlbum", "token", token, "type", "2", "album_info", "[{\"url\":\"" + video + "\",\"second\":\"2\"}]");
        // Two pictures in the media store give pickPictures the indices 0 and 1 that it selects.
        MediaStoreProvider.addPicture("kitchen.jpg", 400, 300);
        MediaStoreProvider.addPicture("bath.jpg", 300, 400);
        loginInApp("13800000081", "abc123");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitForRequests();
        PublishTaskActivity publish = openPublishForm(main);
        // An hourly unit is chosen. The per-visit unit 次 would bring up the end time field, which
        // this test never fills.
        fill(publish, R.id.taocan_unit_2_cb_1);   // 小时

        BGASortableNinePhotoLayout photos = publish.findViewById(R.id.add_photos);
        assertTrue(clickText(photos, "+"));
        answer(AlertDialog.BUTTON_POSITIVE);   // 添加手机图片
        pickPictures(publish, 0, 1);
        // The chosen pictures reach the photo layout only after a delay, so the test waits for
        // both of them.
        waitUntil(() -> photos.getData().size() == 2);

        click(publish, R.id.audio);
        answer(AlertDialog.BUTTON_POSITIVE);   // 录音
        Intent record = shadowOf(publish).getNextStartedActivityForResult().intent;
        AudioRecordActivity recorder = Robolectric.buildActivity(AudioRecordActivity.class, record).setup().get();
        View hold = recorder.findViewById(R.id.record_controller);
        VideoAudioActivityTest.Microphone mic = new VideoAudioActivityTest.Microphone();
        touch(hold, MotionEvent.ACTION_DOWN);
        // The record button is held down for 3050 ms of scheduler time, just over three seconds,
        // before it is released.
        advance(3050);
        waitUntil(() -> mic.due() == 0);
        touch(hold, MotionEvent.ACTION_UP);
        click(recorder, R.id.title_next);
        waitUntil(recorder::isFinishing);
        // After the recording's result comes back, the form uploads the file. waitForRequests lets
        // that upload finish before the toast is checked.
        shadowOf(publish).receiveResult(record, shadowOf(recorder).getResultCode(), shadowOf(recorder).getResultIntent());
        waitForRequests();
        assertEquals("上传成功!", lastToast());

        click(publish, R.id.add_video);
        answer(AlertDialog.BUTTON_NEGATIVE);   // 选择已有视频
        Intent pickVideo = shadowOf(publish).getNextStartedActivityForResult().intent;
        VideoListActivity videos = Robolectric.buildActivity(VideoListActivity.class, pickVideo).setup().get();
        waitForRequests();
        RecyclerView rows = videos.findViewById(R.id.id_stickynavlayout_innerscrollview);
        // Picks the first album row, the video uploaded at the start of the test.
        rows.getChildAt(0).findViewById(R.id.tv_btn1).performClick();
        shadowOf(publish).receiveResult(pickVideo, shadowOf(videos).getResultCode(), shadowOf(videos).getResultIntent());
        assertEquals(View.VISIBLE, publish.findViewById(R.id.iv_play_video).getVisibility());

        click(publish, R.id.make_sure);
        waitForRequests();
        assertEquals("发布成功", lastToast());
        // The over screen carries the new task's id in the extra id, and the server is queried
        // with that id below.
        PublishTaskOverActivity over = next(publish, PublishTaskOverActivity.class);
        String id = over.getIntent().getStringExtra("id");
        click(over, R.id.publishservice_over_go_tasklist);
        // Going to the task list from the over screen finishes the over screen and both chooser
        // screens, so none of them stays on the back stack.
        assertTrue(over.isFinishing() && thr.isFinishing() && all.isFinishing());
        TaskDetailActivity detail = next(over, TaskDetailActivity.class);
        waitForRequests();
        View page = detail.findViewById(R.id.viewPager);
        assertEquals(CONTENT, text(page, R.id.service_detail_content));
        assertEquals("来买家这", text(page, R.id.task_type));
        assertEquals(View.VISIBLE, page.findViewById(R.id.service_detail_play_video).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.service_detail_play_voice).getVisibility());
        // The pic array lists the attachments in a fixed order: the two pictures, then the album
        // video, then the recording. The four asserts below depend on that order.
        JsonArray files = call("Task/getTaskInfo", "tid", id).getAsJsonObject("data").getAsJsonArray("pic");
        assertEquals(4, files.size());
        assertTrue(files.get(0).getAsString().endsWith(".jpg") && files.get(1).getAsString().endsWith(".jpg"));
        assertEquals(video, files.get(2).getAsString());
        assertTrue(files.get(3).getAsString().endsWith(".mp3"));

        // A fresh MainActivity reloads the hall from the server, so the row found below comes from
        // the published task and not from state cached in the first main.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitForRequests();
        click(main, R.id.tab_task);
        waitForRequests();
        View row = row((RecyclerView) main.findViewById(R.id.main_view_task), CONTENT);
        assertEquals("日常保洁", text(row, R.id.servicelist_thr_name));
        assertEquals(View.VISIBLE, row.findViewById(R.id.item_service_image_b).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.item_service_image_c).getVisibility());
    }

    @Test
    public void aTaskPaidPerVisitAsksForAnEndTimeNotBeforeItsStart() {
        register("13800000090", "abc123", true);
        loginInApp("13800000090", "abc123");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitForRequests();
        PublishTaskActivity publish = openPublishForm(main);
        fill(publish, R.id.taocan_unit_2_cb_2);   // 次
        // Choosing the per-visit unit makes the end time field appear.
        assertTrue(publish.findViewById(R.id.rl_service_over_time).isShown());
        click(publish, R.id.make_sure);
        // The first submit has no end time, and the second has 08:00 against a 09:00 start. Both
        // are refused before any request is sent, which the empty selectTask result confirms.
        assertEquals("请填写任务完成时间!", lastToast());
        click(publish, R.id.rl_service_over_time);
        pickTime(2030, 5, 1, 8);
        click(publish, R.id.make_sure);
        assertEquals("完成时间不能早于开始时间!", lastToast());
        assertEquals(0, call("Task/selectTask").getAsJsonArray("data").size());

        click(publish, R.id.rl_service_over_time);
        pickTime(2030, 5, 1, 11);
        click(publish, R.id.make_sure);
        waitForRequests();
        assertEquals("发布成功", lastToast());
        JsonObject task = call("Task/getTaskInfo", "tid", next(publish, PublishTaskOverActivity.class).getIntent().getStringExtra("id"))
                .getAsJsonObject("data");
        // The server keeps the end time as unix seconds. Measured by seconds, 11:00 lies 7200
        // seconds after the 09:00 start.
        assertEquals(seconds("2030-05-01 11:00"), task.get("end_time").getAsString());
        assertEquals("次", task.getAsJsonArray("item").get(0).getAsJsonObject().get("unit").getAsString());
    }

    @Test
    public void aRemoteTaskIsPricedInTheRemoteUnitsOfItsCategory() {
        register("13800000099", "abc123", true);
        loginInApp("13800000099", "abc123");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitForRequests();
        // Takes a different chooser path, so the form offers the remote options of the 设计
        // category.
        PublishTaskActivity publish = openPublishForm(main, "生活服务", "设计", "logo设计");
        RecyclerView form = publish.findViewById(R.id.main_view);
        // Sets the sixth option directly, with its own checkbox, price box and unit box, instead
        // of calling fill.
        form.findViewById(R.id.cb_f).performClick();
        ((TextView) form.findViewById(R.id.et_money_6)).setText("200");
        form.findViewById(R.id.taocan_unit_6_cb_2).performClick();   // 件, the second remote unit
        // The remote unit also makes the end time field appear, so the test picks an end two days
        // after the start.
        assertTrue(publish.findViewById(R.id.rl_service_over_time).isShown());

        // Unlike fill, this form sets no extra cost and no house address before submitting, and
        // publishing still succeeds.
        form.scrollToPosition(form.getAdapter().getItemCount() - 1);
        advance(0);
        click(publish, R.id.rl_service_start_time);
        pickTime(2030, 5, 1, 9);
        click(publish, R.id.rl_service_over_time);
        pickTime(2030, 5, 3, 9);
        pickPlace(publish);
        click(publish, R.id.service_phone_check_show);
        type(publish, R.id.content_et, "给新开的咖啡店设计一个logo，要简洁大方，配色以棕色为主");
        click(publish, R.id.make_sure);
        waitForRequests();
        assertEquals("发布成功", lastToast());
        JsonObject item = call("Task/getTaskInfo", "tid", next(publish, PublishTaskOverActivity.class).getIntent().getStringExtra("id"))
                .getAsJsonObject("data").getAsJsonArray("item").get(0).getAsJsonObject();
        assertEquals("件", item.get("unit").getAsString());
        // The unit the user picked is stored with the u_id and model values that the server
        // assigns to it.
        assertEquals("15", item.get("u_id").getAsString());
        assertEquals("0", item.get("model").getAsString());
    }

    /** A time of the pickers as unix seconds. */
    private static String seconds(String time) {
        try {
            // The pattern is parsed in the JVM's default time zone, and milliseconds are divided
            // by 1000. For example, "2030-05-01 11:00" gives exactly 7200 more than "2030-05-01
            // 09:00".
            return String.valueOf(new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").parse(time).getTime() / 1000);
        } catch (java.text.ParseException e) {
            // The checked ParseException is rethrown as an AssertionError, so a malformed time
            // fails the test without each caller having to declare the exception.
            throw new AssertionError(e);
        }
    }

    /**
     * Presses a button of the newest dialog, then runs the scheduler with advance(0). This makes
     * the dialog's action, such as starting the picker or the recorder, take effect before the
     * test looks for the started activity.
     */
    private static void answer(int button) {
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(button).performClick();
        advance(0);
    }
}
