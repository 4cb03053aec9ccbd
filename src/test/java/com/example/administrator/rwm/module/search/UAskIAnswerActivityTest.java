package com.example.administrator.rwm.module.search;

import android.app.Dialog;
import android.media.AudioRecord;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.example.administrator.rwm.AppTest;
import com.example.administrator.rwm.R;
import com.example.administrator.rwm.module.mainpage.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class UAskIAnswerActivityTest extends AppTest {

    /**
     * The phone's microphone, hearing a 440 Hz tone (as in VideoAudioActivityTest): a read gets the
     * samples of the time gone by since it was switched on.
     */
    private static class Microphone {
        private final long on = SystemClock.uptimeMillis();
        private volatile AudioRecord record;
        private volatile long given;

        Microphone() {
            ShadowAudioRecord.setSourceProvider(r -> new ShadowAudioRecord.AudioRecordSource() {
                @Override
                public int readInShortArray(short[] data, int offset, int size, boolean blocking) {
                    return read(r, data, offset, size);
                }
            });
        }

        /** Samples heard that the recorder has not read yet (-1 before its first read). */
        long due() {
            AudioRecord r = record;
            return r == null ? -1 : (SystemClock.uptimeMillis() - on) * r.getSampleRate() / 1000 - given;
        }

        private int read(AudioRecord r, short[] data, int offset, int size) {
            record = r;
            while (due() == 0 && r.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING) {
                try {
                    Thread.sleep(1);
                } catch (InterruptedException e) {
                    return 0;
                }
            }
            int n = (int) Math.min(size, due());
            for (int i = 0; i < n; i++) {
                data[offset + i] = (short) (8000 * Math.sin(2 * Math.PI * 440 * (given + i) / r.getSampleRate()));
            }
            given += n;
            return n;
        }
    }

    private static void touch(View view, int action) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, 10, 10, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void aVoiceQuestionIsAnsweredAndTheAnswersStayInTheHistory() {
        register("13800000171", "abc123", true);
        loginInApp("13800000171", "abc123");
        register("13800000172", "abc123", true);
        String plumber = register("13800000173", "abc123", true);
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
        Microphone mic = new Microphone();
        touch(hold, MotionEvent.ACTION_DOWN);
        advance(3050);
        assertEquals("3", text(ask, R.id.record_time));
        waitUntil(() -> mic.due() == 0);
        touch(hold, MotionEvent.ACTION_UP);
        assertEquals(View.VISIBLE, ask.findViewById(R.id.play).getVisibility());
        assertEquals("试听", text(ask, R.id.play));

        click(ask, R.id.title_next);
        Dialog phone = ShadowDialog.getLatestDialog();
        assertEquals("13800000171", ((EditText) phone.findViewById(R.id.dialog_et)).getText().toString());
        phone.findViewById(R.id.dialog_tv_right).performClick();
        waitUntil(() -> shadowOf(ask).peekNextStartedActivity() != null);
        UAskIAnswerWaittingActivity waiting = next(ask, UAskIAnswerWaittingActivity.class);
        assertEquals("正在为您把问题推送给附近的商家，请稍候…", text(waiting, R.id.tip_top));
        String question = waiting.getIntent().getStringExtra("id");
        assertNull(server.answer(question, "13800000172", "我是水电师傅，今天下午就能上门", null));
        assertNull(server.answer(question, "13800000173", null, pipes));

        waitUntil(waiting::isFinishing);
        UAskIAnswerListActivity answers = next(waiting, UAskIAnswerListActivity.class);
        View list = answers.getWindow().getDecorView();
        assertNotNull(findText(list, "我是水电师傅，今天下午就能上门"));
        assertNotNull(findText(list, "水管维修，半小时上门"));

        click(ask, R.id.image_sure);
        UAskIHistoryListActivity history = next(ask, UAskIHistoryListActivity.class);
        waitForRequests();
        assertEquals(View.GONE, history.findViewById(R.id.empty).getVisibility());
        assertNotNull(findText(history.getWindow().getDecorView(), "我是水电师傅，今天下午就能上门"));
    }
}
