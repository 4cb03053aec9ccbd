/*
 * Robolectric tests cover the ask-a-question flow from the main page. In that flow the asker
 * records a voice question, confirms a phone number, and waits while the question is pushed out.
 * Providers then answer, and the asker sees the answers and calls them from the answer list and
 * the history. The first test registers one asker, who logs in, and two providers; one provider
 * creates a service. The server then posts one text answer and one answer that carries that
 * service. The second test gives the answer list a hand-built AnswerData with no server, to check
 * how its rows are bound.
 */
package com.example.administrator.rwm.module.search;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.example.administrator.rwm.AppTest;
import com.example.administrator.rwm.R;
import com.example.administrator.rwm.base.CommentAdapter;
import com.example.administrator.rwm.base.CommentViewHolder;
import com.example.administrator.rwm.data.AnswerData;
import com.example.administrator.rwm.module.mainpage.MainActivity;
import com.example.administrator.rwm.module.personal.VideoAudioActivityTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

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
        // The value register returns is passed as the token for createService, so the service
        // belongs to this provider.
        String plumber = register("13800000173", "abc123", true);
        // The id in the response's data field is attached to the second answer below.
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
        // Created before recording starts; the test waits until its due() count reaches zero
        // before releasing the button.
        VideoAudioActivityTest.Microphone mic = new VideoAudioActivityTest.Microphone();
        touch(hold, MotionEvent.ACTION_DOWN);
        // Holding for 3050 ms shows "3" as the record time, so the counter shows whole elapsed
        // seconds.
        advance(3050);
        assertEquals("3", text(ask, R.id.record_time));
        waitUntil(() -> mic.due() == 0);
        // Releasing the hold ends the recording and shows the button for playing it back.
        touch(hold, MotionEvent.ACTION_UP);
        assertEquals(View.VISIBLE, ask.findViewById(R.id.play).getVisibility());
        assertEquals("试听", text(ask, R.id.play));

        click(ask, R.id.title_next);
        Dialog phone = ShadowDialog.getLatestDialog();
        // The phone dialog is filled in with the logged-in asker's number.
        assertEquals("13800000171", ((EditText) phone.findViewById(R.id.dialog_et)).getText().toString());
        phone.findViewById(R.id.dialog_tv_right).performClick();
        // Confirming opens the next screen asynchronously, so the test polls until the start is
        // recorded.
        waitUntil(() -> shadowOf(ask).peekNextStartedActivity() != null);
        UAskIAnswerWaittingActivity waiting = next(ask, UAskIAnswerWaittingActivity.class);
        assertEquals("正在为您把问题推送给附近的商家，请稍候…", text(waiting, R.id.tip_top));
        // The question id arrives in the "id" extra; one answer carries only text and the other
        // only the service id, and both calls return null.
        String question = waiting.getIntent().getStringExtra("id");
        assertNull(server.answer(question, "13800000172", "我是水电师傅，今天下午就能上门", null));
        assertNull(server.answer(question, "13800000173", null, pipes));

        // The waiting screen finishes itself once the answers arrive, and then opens the answer
        // list.
        waitUntil(waiting::isFinishing);
        UAskIAnswerListActivity answers = next(waiting, UAskIAnswerListActivity.class);
        View list = answers.getWindow().getDecorView();
        assertNotNull(findText(list, "我是水电师傅，今天下午就能上门"));
        assertNotNull(findText(list, "水管维修，半小时上门"));
        // The phone area asks for the call permission before it dials, here and in the history.
        showRow(list, "我是水电师傅，今天下午就能上门").findViewById(R.id.fl_tel).performClick();
        assertEquals(Manifest.permission.CALL_PHONE, shadowOf(answers).getLastRequestedPermission().requestedPermissions[0]);
        // The permission request is started as an activity, so no call has been placed yet.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(answers).getNextStartedActivity().getAction());

        // The history opens from the ask screen, and its empty view is hidden because the answered
        // question is listed.
        click(ask, R.id.image_sure);
        UAskIHistoryListActivity history = next(ask, UAskIHistoryListActivity.class);
        waitForRequests();
        assertEquals(View.GONE, history.findViewById(R.id.empty).getVisibility());
        View tel = showRow(history.getWindow().getDecorView(), "我是水电师傅，今天下午就能上门").findViewById(R.id.fl_tel);
        tel.performClick();
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(history).getNextStartedActivity().getAction());
        // Once CALL_PHONE is granted, the same click dials straight away with ACTION_CALL.
        shadowOf(history.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        tel.performClick();
        assertEquals(Intent.ACTION_CALL, shadowOf(history).getNextStartedActivity().getAction());
    }

    /**
     * Only id, nickname and content are set; every other field of the row stays at its default.
     */
    private static AnswerData.DataBean provider(String id, String name, String introduction) {
        AnswerData.DataBean row = new AnswerData.DataBean();
        row.setId(id);
        row.setNick_name(name);
        row.setContent(introduction);
        return row;
    }

    @Test
    public void aReusedProviderRowShowsOnlyItsOwnNameAndIntroduction() {
        AnswerData data = new AnswerData();
        // The second provider has a null name and introduction, so a reused row must not keep the
        // first provider's text.
        data.setData(Arrays.asList(provider("31", "张师傅", "十年水电经验"), provider("32", null, null)));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UAskIAnswerListActivity.class).putExtra("data", data);
        UAskIAnswerListActivity answers = Robolectric.buildActivity(UAskIAnswerListActivity.class, intent).setup().get();
        RecyclerView list = answers.findViewById(R.id.fragment_home_grid);
        // Setup has already laid out the list, so position 0 has a view holder to fetch.
        CommentViewHolder row = (CommentViewHolder) list.findViewHolderForAdapterPosition(0);
        assertEquals("张师傅", text(row.itemView, R.id.service_name));
        // a scrolled-off row is bound again to the next answer
        ((CommentAdapter<?>) list.getAdapter()).onBindViewHolder(row, 1);
        // Null fields are shown as empty text, not as the earlier "张师傅".
        assertEquals("", text(row.itemView, R.id.service_name));
        assertEquals("", text(row.itemView, R.id.service_content));
    }
}
