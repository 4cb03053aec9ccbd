package com.example.administrator.rwm.module.search;

import android.app.Dialog;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.example.administrator.rwm.AppTest;
import com.example.administrator.rwm.R;
import com.example.administrator.rwm.module.mainpage.MainActivity;
import com.example.administrator.rwm.module.personal.VideoAudioActivityTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class UAskIAnswerActivityTest extends AppTest {

    @Test
    public void aVoiceQuestionIsAnsweredAndTheAnswersStayInTheHistory() {
        register("13800000171", "abc123", true);
        loginInApp("13800000171", "abc123");
        register("13800000172", "abc123", true);
        String plumber = register("13800000173", "abc123", true);
        // The new service's id comes back as data and is used below as an answer.
        String pipes = call("Service/createService", "token", plumber, "thr_id", "132", "content", "水管维修，半小时上门",
                "item", "[{\"name\":\"上门\",\"way_name\":\"来买家这\",\"money\":\"80\",\"unit\":\"次\"}]").get("data").getAsString();

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitForRequests();
        main.findViewById(R.id.search_shangjia).performClick();
        SearchActivity search = next(main, SearchActivity.class);
        waitForRequests();
        search.findViewById(R.id.u_ask).performClick();
        UAskIAnswerActivity ask = next(search, UAskIAnswerActivity.class);
        waitForRequests();
        assertEquals("有求必应", text(ask, R.id.head_title));
        View hold = ask.findViewById(R.id.record_controller);
        // The fake microphone must exist before the press so the recording uses it.
        VideoAudioActivityTest.Microphone mic = new VideoAudioActivityTest.Microphone();
        touch(hold, MotionEvent.ACTION_DOWN);
        // 3050 ms shows "3": only whole seconds are shown.
        advance(3050);
        assertEquals("3", text(ask, R.id.record_time));
        // The press is released only once mic.due() reaches 0.
        waitUntil(() -> mic.due() == 0);
        touch(hold, MotionEvent.ACTION_UP);
        assertEquals(View.VISIBLE, ask.findViewById(R.id.play).getVisibility());
        assertEquals("试听", text(ask, R.id.play));

        click(ask, R.id.title_next);
        Dialog phone = ShadowDialog.getLatestDialog();
        // The dialog offers the signed-in user's phone.
        assertEquals("13800000171", ((EditText) phone.findViewById(R.id.dialog_et)).getText().toString());
        phone.findViewById(R.id.dialog_tv_right).performClick();
        // The waiting screen starts only after the question request returns, so this waits rather
        // than advancing time.
        waitUntil(() -> shadowOf(ask).peekNextStartedActivity() != null);
        UAskIAnswerWaittingActivity waiting = next(ask, UAskIAnswerWaittingActivity.class);
        assertEquals("正在为您把问题推送给附近的商家，请稍候…", text(waiting, R.id.tip_top));
        String question = waiting.getIntent().getStringExtra("id");
        // One answer is text only, the other only a service; each answer call is expected to
        // return null.
        assertNull(server.answer(question, "13800000172", "我是水电师傅，今天下午就能上门", null));
        assertNull(server.answer(question, "13800000173", null, pipes));

        // The waiting screen finishes by itself once answers arrive and opens their list.
        waitUntil(waiting::isFinishing);
        UAskIAnswerListActivity answers = next(waiting, UAskIAnswerListActivity.class);
        View list = answers.getWindow().getDecorView();
        assertNotNull(findText(list, "我是水电师傅，今天下午就能上门"));
        assertNotNull(findText(list, "水管维修，半小时上门"));

        // image_sure on the ask screen opens the history, which now lists the answer.
        click(ask, R.id.image_sure);
        UAskIHistoryListActivity history = next(ask, UAskIHistoryListActivity.class);
        waitForRequests();
        assertEquals(View.GONE, history.findViewById(R.id.empty).getVisibility());
        assertNotNull(findText(history.getWindow().getDecorView(), "我是水电师傅，今天下午就能上门"));
    }
}
