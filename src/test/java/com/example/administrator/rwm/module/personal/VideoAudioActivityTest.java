/*
 * Tests recording, uploading and playing voice clips, and listing video clips, under Robolectric's
 * shadows for AudioRecord and MediaPlayer. Microphone feeds the recorder a sine tone in step with
 * the shadow clock, so 3 s of advanced time yield 3 s of samples; playable gives a source a 3 s
 * duration and collects every MediaPlayer the app creates into players. record3s combines these:
 * it opens the recorder, holds the button, and waits until every due sample has been read before
 * releasing. The tests then play the recording back, upload it and check its MP3 header, or browse
 * another user's seeded clips.
 */
package com.example.administrator.rwm.module.personal;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioRecord;
import android.media.MediaPlayer;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.administrator.rwm.AppTest;
import com.example.administrator.rwm.MediaStoreProvider;
import com.example.administrator.rwm.R;
import com.example.administrator.rwm.function.audio.AudioRecordActivity;
import com.example.administrator.rwm.module.common.VideoDetailActivity;
import com.example.administrator.rwm.net.HttpService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class VideoAudioActivityTest extends AppTest {

    /** The players the app made, in order. */
    private final List<MediaPlayer> players = new ArrayList<>();

    /** A real clip of the test resources (made once with ffmpeg), put at path. */
    public static File media(String name, File path) {
        // Read from the test classpath under /media/; a missing resource gives a null stream,
        // which Files.copy rejects, and the catch turns that into a failed test.
        try (InputStream in = VideoAudioActivityTest.class.getResourceAsStream("/media/" + name)) {
            path.getParentFile().mkdirs();
            // REPLACE_EXISTING lets repeated runs write to the same cache path.
            Files.copy(in, path.toPath(), StandardCopyOption.REPLACE_EXISTING);
            return path;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** The phone's player can play source, a clip of 3 s. */
    private void playable(String source) {
        // MediaInfo takes the duration and then the preparation delay, both in ms: 3000 and 0.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(source), new ShadowMediaPlayer.MediaInfo(3000, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
    }

    /** My audio and video, from the me tab's 音视频. */
    private VideoAudioActivity openMine(String phone) {
        register(phone, "abc123", true);
        loginInApp(phone, "abc123");
        com.example.administrator.rwm.module.mainpage.MainActivity main = openMeTab();
        click(main, R.id.fragment_person_yinshipin);
        return open(main, VideoAudioActivity.class).get();
    }

    /**
     * The phone's microphone, hearing a 440 Hz tone: a read waits until the clock has run on, and
     * gets the samples of the time gone by since the microphone was switched on; once the recorder
     * has stopped, only what was still due.
     */
    public static class Microphone {
        /**
         * Fixed when the Microphone is built, so samples fall due from then on, not from when
         * recording starts.
         */
        private final long on = SystemClock.uptimeMillis();
        /**
         * volatile because read and due may run on different threads, the recorder's reading
         * thread and the test thread polling in waitUntil.
         */
        private volatile AudioRecord record;
        private volatile long given;

        public Microphone() {
            // The source provider is set statically on ShadowAudioRecord, so a new Microphone
            // replaces the previous one's source.
            ShadowAudioRecord.setSourceProvider(r -> new ShadowAudioRecord.AudioRecordSource() {
                @Override
                public int readInShortArray(short[] data, int offset, int size, boolean blocking) {
                    return read(r, data, offset, size);
                }
            });
        }

        /** Samples heard that the recorder has not read yet (-1 before its first read). */
        public long due() {
            AudioRecord r = record;
            // Multiplying before dividing keeps whole samples: 500 ms after on, at 8000 Hz with
            // 1000 already given, 500 × 8000 / 1000 − 1000 = 3000 are due.
            return r == null ? -1 : (SystemClock.uptimeMillis() - on) * r.getSampleRate() / 1000 - given;
        }

        private int read(AudioRecord r, short[] data, int offset, int size) {
            record = r;
            // Blocks like a real microphone while nothing is due, but stops waiting once the
            // recorder leaves the recording state, so stopping does not hang a read.
            while (due() == 0 && r.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING) {
                try {
                    Thread.sleep(1);
                } catch (InterruptedException e) {
                    // An interrupted read returns no samples.
                    return 0;
                }
            }
            // Never more than the caller asked for or than is due; after a stop, due and so n can
            // be 0.
            int n = (int) Math.min(size, due());
            for (int i = 0; i < n; i++) {
                // Indexing by given + i keeps the phase continuous across reads; the amplitude of
                // 8000 stays well inside the short range.
                data[offset + i] = (short) (8000 * Math.sin(2 * Math.PI * 440 * (given + i) / r.getSampleRate()));
            }
            given += n;
            return n;
        }
    }

    /**
     * Opens the recorder from media and holds the button for 3 s while the microphone hears a tone.
     * Returns the recorder, which now offers to play the recording.
     */
    private AudioRecordActivity record3s(VideoAudioActivity media) {
        recordButton(media).performClick();
        // The recorder is built from the intent that media recorded, since activities are not
        // launched on their own here.
        Intent intent = shadowOf(media).getNextStartedActivity();
        assertEquals(AudioRecordActivity.class.getName(), intent.getComponent().getClassName());
        AudioRecordActivity recorder = Robolectric.buildActivity(AudioRecordActivity.class, intent).setup().get();
        View hold = recorder.findViewById(R.id.record_controller);
        // The microphone is set up before the button goes down, so the recorder's first read
        // already has a source.
        Microphone mic = new Microphone();
        touch(hold, MotionEvent.ACTION_DOWN);
        // A little over 3 s, so the duration label has reached 3.0 s.
        advance(3050);
        assertEquals("时长 3.0 s", ((TextView) recorder.findViewById(R.id.record_time)).getText().toString());
        // Waiting until nothing is due means the recorder has taken all the samples of the 3 s
        // before the release stops it.
        waitUntil(() -> mic.due() == 0);
        touch(hold, MotionEvent.ACTION_UP);
        assertEquals("点击播放", ((TextView) hold).getText().toString());
        return recorder;
    }

    @Test
    public void aClipIsRecordedAndPlayedBack() {
        VideoAudioActivity media = openMine("13600000001");
        AudioRecordActivity recorder = record3s(media);
        List<ShadowLog.LogItem> said = ShadowLog.getLogsForTag("Vienna");
        // The recorder logs its output under the tag Vienna as recorded followed by the path; the
        // last such entry belongs to this recording.
        String recording = said.get(said.size() - 1).msg.replace("recorded ", "");
        // The recording's path is registered before playback is tapped, so the player has a
        // duration for it.
        playable(recording);

        TextView hold = recorder.findViewById(R.id.record_controller);
        touch(hold, MotionEvent.ACTION_DOWN);
        advance(0);
        assertEquals("点击停止", hold.getText().toString());
        assertEquals(DataSource.toDataSource(recording), shadowOf(players.get(0)).getDataSource());
        assertTrue(players.get(0).isPlaying());
        // The 3000 ms clip ends once the shadow clock has moved past its duration, which turns the
        // label back.
        advance(3000);
        assertEquals("点击播放", hold.getText().toString());
    }

    @Test
    public void theRecordingIsConvertedUploadedAndListed() {
        VideoAudioActivity media = openMine("13600000002");
        AudioRecordActivity recorder = record3s(media);
        click(recorder, R.id.title_next);
        // Saving converts the recording before the recorder finishes, so finishing is polled for.
        waitUntil(recorder::isFinishing);
        // The recorder's result is handed back to media by hand, which then uploads the clip.
        shadowOf(media).receiveResult(shadowOf(media).getNextStartedActivityForResult().intent,
                shadowOf(recorder).getResultCode(), shadowOf(recorder).getResultIntent());
        waitForRequests();
        assertEquals("上传成功!", lastToast());
        // The clip's length shows as whole seconds followed by ″.
        assertEquals("3″", ((TextView) firstRow(media, R.id.ll_play_voice).findViewById(R.id.second_txt)).getText().toString());
        // The voice upload is found among the server's stored uploads by its .mp3 ending.
        String voice = server.uploads().stream().filter(path -> path.endsWith(".mp3")).findFirst().get();
        byte[] mp3 = server.file(voice);
        // An MPEG audio frame: 11 sync bits, then layer III.
        assertEquals(0xFFE, ((mp3[0] & 0xFF) << 4) | ((mp3[1] & 0xE0) >> 4));
        // For header bytes FF FB: (0xFF << 4) | (0xE0 >> 4) gives 0xFFE, and 0xFB & 0x06 gives
        // 0x02, the layer value for layer III.
        assertEquals(0x02, mp3[1] & 0x06);
    }

    @Test
    public void anotherUsersClipsAreListedAndPlayedFromTheirHomePage() {
        String seller = register("13600000003", "abc123", true);
        MengActivityTest.publish(seller);
        File dir = RuntimeEnvironment.getApplication().getCacheDir();
        // The voice is uploaded with type 2 but listed through createMyAlbum type 3 with its
        // length in seconds; the video below is the other way round.
        String voice = upload("User/uploadAlbum", media("clip.mp3", new File(dir, "clip.mp3")), "token", seller, "type", "2")
                .get("data").getAsString();
        call("User/createMyAlbum", "token", seller, "type", "3", "album_info", "[{\"url\":\"" + voice + "\",\"second\":\"3\"}]");
        String cover = upload("User/uploadAlbum", new File(MediaStoreProvider.addPicture("cover.jpg", 96, 96)), "token", seller, "type", "1")
                .get("data").getAsString();
        String video = upload("User/uploadAlbum", media("clip.mp4", new File(dir, "clip.mp4")), "token", seller, "type", "3")
                .get("data").getAsString();
        call("User/createMyAlbum", "token", seller, "type", "2",
                "album_info", "[{\"url\":\"" + video + "\",\"second\":\"2\",\"thumb\":\"" + cover + "\"}]");
        register("13600000004", "abc123", true);
        loginInApp("13600000004", "abc123");
        // The player is given the full address the app will play, HttpService.IP_s followed by the
        // stored path.
        playable(HttpService.IP_s + voice);

        MengActivity meng = MengActivityTest.openSellersPage();
        click(meng, R.id.rl_audio);
        VideoAudioActivity media = next(meng, VideoAudioActivity.class);
        waitForRequests();
        // On another user's clips the record button is invisible.
        assertEquals(View.INVISIBLE, recordButton(media).getVisibility());
        View clip = firstRow(media, R.id.ll_play_voice);
        assertEquals("3″", ((TextView) clip.findViewById(R.id.second_txt)).getText().toString());
        clip.findViewById(R.id.ll_play_voice).performClick();
        advance(0);
        assertEquals(DataSource.toDataSource(HttpService.IP_s + voice), shadowOf(players.get(0)).getDataSource());
        assertTrue(players.get(0).isPlaying());
        // While a clip is playing, its row's icon is an AnimationDrawable.
        assertTrue(((ImageView) firstRow(media, R.id.ll_play_voice).findViewById(R.id.play_iv)).getDrawable() instanceof AnimationDrawable);

        // Switching to the 视频 tab loads the video list by request.
        assertTrue(clickText(media.findViewById(R.id.indicator), "视频"));
        waitForRequests();
        // firstRow is looked up again after the tab change, because the video rows are only laid
        // out now.
        firstRow(media, R.id.fragment_meng_video).findViewById(R.id.fragment_meng_video).performClick();
        Intent play = shadowOf(media).getNextStartedActivity();
        assertEquals(VideoDetailActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(HttpService.IP_s + video, play.getStringExtra("url"));
    }

    /** The first row of the tab (audio or video) whose rows hold a view of id. */
    private static View firstRow(VideoAudioActivity media, int id) {
        // Searches each page the view pager has attached and takes the first one whose list's
        // first row contains id; ll_play_voice marks audio rows and fragment_meng_video marks
        // video rows.
        ViewGroup pages = media.findViewById(R.id.id_stickynavlayout_viewpager);
        for (int i = 0; i < pages.getChildCount(); i++) {
            RecyclerView rows = pages.getChildAt(i).findViewById(R.id.id_stickynavlayout_innerscrollview);
            if (rows != null && rows.getChildCount() > 0 && rows.getChildAt(0).findViewById(id) != null) {
                return rows.getChildAt(0);
            }
        }
        throw new AssertionError("no rows");
    }

    /** The screen's own title bar button (the tabs' lists have their own title bars). */
    private static View recordButton(VideoAudioActivity media) {
        // The first child of the content frame is the screen's root; only its own toolbar child is
        // used, so the title bars inside the tab pages are skipped.
        ViewGroup root = (ViewGroup) ((ViewGroup) media.findViewById(android.R.id.content)).getChildAt(0);
        for (int i = 0; i < root.getChildCount(); i++) {
            if (root.getChildAt(i).getId() == R.id.toolbar) {
                return root.getChildAt(i).findViewById(R.id.fragment_person_right);
            }
        }
        throw new AssertionError("no title bar");
    }
}
