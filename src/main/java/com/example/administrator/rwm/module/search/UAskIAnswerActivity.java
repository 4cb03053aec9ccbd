/*
 * Screen that records a short voice request, lets the user preview or discard it, collects a phone
 * number, converts the audio to MP3 and uploads it. initData loads the audio converter, resets the
 * recorder's start time and fetches server config; presses on record_controller do nothing until
 * that config succeeds and sets isconfig, and the config also fills two horizontally scrolling
 * barrage lists. Recording goes through the Vienna singleton: a press starts it, release or cancel
 * stops it, and onRelease switches the screen into playback mode and stores absPath. The text on
 * play, either "试听" or "点击停止", is the shared state that decides whether the next press starts or
 * stops preview playback. Confirming a phone number runs toMp3 and then respondRequest, which on
 * status 100 stores the number, opens the waiting screen and clears the recording a second later.
 */
package com.example.administrator.rwm.module.search;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.InjectView;

import cafe.adriel.androidaudioconverter.AndroidAudioConverter;
import cafe.adriel.androidaudioconverter.callback.IConvertCallback;
import cafe.adriel.androidaudioconverter.callback.ILoadCallback;
import cafe.adriel.androidaudioconverter.model.AudioFormat;

import com.base.gaom.baselib.baseutil.DialogUtil;
import com.base.gaom.baselib.baseutil.KeyBoardUtils;
import com.base.gaom.baselib.httputil.INetCallBack;
import com.base.gaom.baselib.log.KLog;
import com.example.administrator.rwm.R;
import com.example.administrator.rwm.app.RWMApplication;
import com.example.administrator.rwm.base.BaseActivity;
import com.example.administrator.rwm.data.AskTelORM;
import com.example.administrator.rwm.data.ConfigData;
import com.example.administrator.rwm.data.ResponseData;
import com.example.administrator.rwm.db.AskTelDao;
import com.example.administrator.rwm.function.audio.Vienna;
import com.example.administrator.rwm.function.audio.record.OnRecordListener;
import com.example.administrator.rwm.function.html5.WebActivity;
import com.example.administrator.rwm.net.HttpService;
import com.example.administrator.rwm.view.AutoPollAdapter;
import com.example.administrator.rwm.view.AutoPollRecyclerView;
import com.google.gson.Gson;
import com.gyf.barlibrary.ImmersionBar;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.request.PostRequest;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Serves as the click listener for the five views registered in initViews, alongside the touch
 * listener that drives recording.
 */
public class UAskIAnswerActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Recording limit passed to Vienna.setSectionTime; onTimeChange also ignores ticks of max * 10
     * + 1 or more, which is 601 and above with the value 60.
     */
    int max = 60;//最大录制时长
    /**
     * stopRecord rejects a take whose rounded duration is below this; with 3, a tick value of 24
     * rounds to 2 and is rejected, while 25 rounds to 3 and is kept.
     */
    private long min = 3;//最小录制时长
    @InjectView(R.id.head_title)
    TextView head_title;
    @InjectView(R.id.record)
    View record;
    @InjectView(R.id.play)
    TextView play;
    @InjectView(R.id.record_time)
    TextView record_time;
    @InjectView(R.id.title_next)
    ImageView title_next;
    @InjectView(R.id.delete)
    ImageView delete;
    EditText dialog_et;
    private MediaPlayer mPlayer;
    /**
     * Set on ACTION_CANCEL and cleared on ACTION_DOWN; while it is set, the next onTimeChange tick
     * stops recording instead of updating the counter.
     */
    private boolean isCancel;
    @InjectView(R.id.record_controller)
    View record_controller;
    /**
     * Path of the current recording; null or empty means there is nothing to play or upload, and
     * deleteVoice and stopRecord reset it to empty.
     */
    String absPath;
    /**
     * Shown length: the raw tick count divided by ten and rounded; it is compared against min and
     * sent as the upload's duration parameter.
     */
    long duration;
    /**
     * Last raw tick count, taken from the recorder or from the i extra.
     */
    int time;
    String tel;
    AlertDialog addBudgetDialog;
    /**
     * Path that is actually uploaded: the input itself when it already ends in .mp3, otherwise the
     * converter's output file.
     */
    String convertedFilePath;
    AlertDialog tipDialog;

    AutoPollRecyclerView reecyclerViewTop;
    AutoPollRecyclerView recyclerViewBottom;
    AutoPollAdapter adapterTop;
    AutoPollAdapter adapterBottom;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_u_ask;
    }

    @Override
    protected void initViews() {
        ImmersionBar.with(this).titleBar(R.id.toolbar).statusBarDarkFont(true,0.2f).init();

        // record_controller gets both the touch listener, which starts and stops recording and
        // playback, and the click handler, which only stops a recording that is still running.
        findViewById(R.id.record_controller).setOnTouchListener(
                mOnVideoControllerTouchListener);
        findViewById(R.id.record_controller).setOnClickListener(this);
        findViewById(R.id.title_next).setOnClickListener(this);
        findViewById(R.id.image_sure).setOnClickListener(this);
        findViewById(R.id.time_long).setOnClickListener(this);
        findViewById(R.id.delete).setOnClickListener(this);


        head_title.setText("有求必应");
        record.setVisibility(View.VISIBLE);
        play.setVisibility(View.GONE);

        reecyclerViewTop = (AutoPollRecyclerView) findViewById(R.id.recyclerView_one);
        recyclerViewBottom = (AutoPollRecyclerView) findViewById(R.id.recyclerView_two);
        adapterTop = new AutoPollAdapter(UAskIAnswerActivity.this, new ArrayList<String>(), R.layout.item_auto_poll_right);
        reecyclerViewTop.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        reecyclerViewTop.setAdapter(adapterTop);
        adapterBottom = new AutoPollAdapter(UAskIAnswerActivity.this, new ArrayList<String>(), R.layout.item_auto_poll);
        recyclerViewBottom.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        recyclerViewBottom.setAdapter(adapterBottom);

        // Both barrage rows stay hidden until getConfigRequest delivers content.
        recyclerViewBottom.setVisibility(View.INVISIBLE);
        reecyclerViewTop.setVisibility(View.INVISIBLE);

        // When started with a path extra, the screen opens straight in playback mode for that file
        // and uses the i extra as the tick count; for example, i = 87 shows a duration of 9.
        if (getIntent().getStringExtra("path") != null) {
            String path = getIntent().getStringExtra("path");
            int i = getIntent().getIntExtra("i", 0);
            play.setText("试听");
            record.setVisibility(View.GONE);
            play.setVisibility(View.VISIBLE);
            delete.setVisibility(View.VISIBLE);
            title_next.setVisibility(View.VISIBLE);
            absPath = path;
            time = i;
            duration = Math.round(time / 10.0);
            record_time.setText(duration + "");
            if (time / 10.0 >= max * 10 - 1) {
                record_time.setText("60");
            }
        }
    }

    @Override
    protected void initListener() {

    }

    /**
     * Loads the MP3 converter that toMp3 uses later; both load callbacks are empty, so a load
     * failure is not reported here. It then resets the recorder's start time and requests the
     * config that unlocks recording.
     */
    @Override
    protected void initData() {
        //加载音频视频转换组件
        AndroidAudioConverter.load(this, new ILoadCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onFailure(Exception error) {
            }
        });

        //设置录音开始时间对象
        Vienna.INSTANCE.setTime();
        //获取后台配置的内容
        getConfigRequest();

    }

    /**
     * Tears down the status bar helper and the shared Vienna recorder after the base class
     * cleanup.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImmersionBar.with(this).destroy();
        Vienna.INSTANCE.destroy();
    }

    /**
     * time_long opens a web page, image_sure opens the history list, delete asks for confirmation
     * before calling deleteVoice, title_next opens the phone-number dialog, and record_controller
     * only stops a running recording.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.time_long:
                Intent intent = new Intent(UAskIAnswerActivity.this, WebActivity.class);
                intent.putExtra("url", HttpService.xieyi_yqby);
                intent.putExtra("title", " ");
                startActivity(intent);
                break;
            case R.id.image_sure:
                readyGo(UAskIHistoryListActivity.class);
                break;
            case R.id.delete:

                DialogUtil.show2Btn(UAskIAnswerActivity.this, "确定删除这条录音?", "删除", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        deleteVoice();
                    }
                });

                break;
            case R.id.title_next:

                // The dialog is kept in addBudgetDialog because the buttons built in
                // getInputTelView dismiss it through that field; however it is dismissed, the
                // listener closes the keyboard.
                addBudgetDialog = new AlertDialog.Builder(UAskIAnswerActivity.this).setView(getInputTelView()).create();
                addBudgetDialog.show();
                addBudgetDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        KeyBoardUtils.closeKeybord(dialog_et, UAskIAnswerActivity.this);
                    }
                });

                //动态设置宽度
                WindowManager windowManager = getWindowManager();
                Display display = windowManager.getDefaultDisplay();
                WindowManager.LayoutParams lp = addBudgetDialog.getWindow().getAttributes();
                // Width is applied after show() as 0.777 of the display width; a 1080 px display
                // gives 839.
                lp.width = (int) (display.getWidth() * 0.777); //设置宽度
                addBudgetDialog.getWindow().setAttributes(lp);
                break;
            // Starting is handled by the touch listener on ACTION_DOWN, so this click only acts as
            // a further stop after release.
            case R.id.record_controller:
                if (Vienna.INSTANCE.isRecording()) {
                    stopRecord();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Stops a recording that is still running when the screen leaves the foreground, with the same
     * minimum-length check as a normal stop.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (Vienna.INSTANCE.isRecording()) {
            stopRecord();
        }
    }

    /**
     * 撤销
     */
    private void deleteVoice() {
        // Returns the screen to its empty recording state: stops any preview, destroys the
        // recorder and resets its start time, clears the path, zeroes the counter and duration,
        // then shows the record button and hides play, delete and next.
        stopPlay();
        Vienna.INSTANCE.destroy();
        Vienna.INSTANCE.setTime();
        absPath = "";
        delete.setVisibility(View.GONE);
        record_time.setText("0");
        duration = 0;
        record.setVisibility(View.VISIBLE);
        play.setVisibility(View.GONE);
        findViewById(R.id.title_next).setVisibility(View.GONE);
    }


    /**
     * Sets the recorder's limit to max and its maximum volume to 10, starts it, installs the
     * listener, and shrinks both buttons to 0.8 scale over 500 ms; upHande reverses that scale.
     */
    public void startRecord() {
        KLog.e("...........start");
        Vienna.INSTANCE.setSectionTime(max);
        Vienna.INSTANCE.setMaxVol(10);
        Vienna.INSTANCE.startRecord(this);
        KLog.e("...........startRecord");
        // onRelease receives the finished file and switches the screen to playback mode: play
        // shows "试听", delete and next appear, and absPath points at the file.
        Vienna.INSTANCE.setOnRecordListener(new OnRecordListener() {
            @Override
            public void onRelease(File audioFile) {
                KLog.e("gaom audioFile=" + audioFile.getAbsolutePath());
                play.setText("试听");
                record.setVisibility(View.GONE);
                play.setVisibility(View.VISIBLE);
                delete.setVisibility(View.VISIBLE);
                title_next.setVisibility(View.VISIBLE);
                absPath = audioFile.getAbsolutePath();
            }

            @Override
            public void onAmplitudeChange(int Amplitude) {
                KLog.e("...........amplitude");
            }

            @Override
            public void onTimeChange(int timeMills) {
                KLog.e("...........time");
                // A cancelled gesture stops recording on the next tick rather than updating the
                // counter.
                if (isCancel) {
                    upHande();
                } else {
                    // Ticks up to max * 10 are shown; for example, 347 gives duration 35. Later
                    // ticks leave time and duration unchanged.
                    if (timeMills < max * 10 + 1) {
                        time = timeMills;
                        duration = Math.round(timeMills / 10.0);
                        record_time.setText(duration + "");
                        if (timeMills / 10.0 >= max * 10 - 1) {
                            record_time.setText("60");
                        }
                    }

                }
            }
        });
        record_controller.animate().scaleX(.8f).scaleY(.8f).setDuration(500).start();
        record.animate().scaleX(.8f).scaleY(.8f).setDuration(500).start();
    }

    /**
     * src 源文件夹
     * des 目标文件夹
     */
    public int copy(String src, String des) {
        //file: 要复制的文件目录
        File file = new File(src);

        //File[] files：这个路径下的所有文件
        File[] files = file.listFiles();

        // files is listed before this check, but a missing src returns -1 here before files is
        // read; des is then created if needed.
        if (!file.exists()) {
            //如果文件不存在
            return -1;
        }

        //目标目录
        File targetDir = new File(des);
        //创建目录
        if (!targetDir.exists()) {
            targetDir.mkdirs();
        }

        //复制文件
        for (int i = 0; i < files.length; i++) {

            if (files[i].isDirectory()) {
                // Paths are joined by plain concatenation, so src and des must end with a
                // separator; copy("/a/", "/b/") puts /a/x at /b/x and recurses into /a/sub/ as
                // /b/sub/.
                copy(files[i].getPath() + "/", des + files[i].getName() + "/");
            } else {
                CopySdcardFile(files[i].getPath(), des + files[i].getName());
            }

        }
        return 0;
    }

    /**
     * Copies one file in 1 KB chunks and returns 0 when finished, or -1 if opening, reading or
     * writing throws.
     */
    public int CopySdcardFile(String fromFile, String toFile) {

        try {
            InputStream fosfrom = new FileInputStream(fromFile);
            OutputStream fosto = new FileOutputStream(toFile);
            byte bt[] = new byte[1024];
            int c;
            // read returns -1 at end of file, which ends the loop.
            while ((c = fosfrom.read(bt)) > 0) {
                fosto.write(bt, 0, c);
            }
            fosfrom.close();
            fosto.close();
            return 0;

        } catch (Exception ex) {
            return -1;
        }

    }


    /**
     * Stops the recorder, then rejects a take whose duration is under min: it shows a one-button
     * notice and resets the recorder, path and views to the empty state, as deleteVoice does, but
     * does not reset duration. Any exception from the recorder or the dialog is caught and
     * printed.
     */
    public void stopRecord() {
        try {
            Vienna.INSTANCE.stopRecord();
            if (duration < min) {
                DialogUtil.show1Btn(mContext, "录音太短，请重新录制!", "确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                Vienna.INSTANCE.destroy();
                Vienna.INSTANCE.setTime();
                absPath = "";
                delete.setVisibility(View.GONE);
                record_time.setText("0");
                record.setVisibility(View.VISIBLE);
                play.setVisibility(View.GONE);
                findViewById(R.id.title_next).setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Called on release, on cancel and from a cancelled tick. It restores both buttons from the
     * 0.8 scale set in startRecord and stops recording if it is still running.
     */
    private void upHande() {
        //恢复按钮大小，录音中则停止录音
        record_controller.animate().scaleX(1).scaleY(1).setDuration(500).start();
        record.animate().scaleX(1).scaleY(1).setDuration(500).start();
        if (Vienna.INSTANCE.isRecording()) {
            stopRecord();
        }
    }


    /**
     * Puts the screen into playback-ready mode with "试听" on play even when nothing is playing. A
     * player is stopped, released and nulled only if one exists; the null makes a repeated call
     * return early.
     */
    private void stopPlay() {
        play.setText("试听");
        record.setVisibility(View.GONE);
        play.setVisibility(View.VISIBLE);
        if (mPlayer == null) {
            return;
        }
        try {
            mPlayer.stop();
            mPlayer.release();
            mPlayer = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Switches the label to "点击停止" first, so the next press on record_controller stops playback;
     * an empty path puts the label back through stopPlay.
     */
    protected void startPlay(String audio) {
        play.setText("点击停止");
        if (TextUtils.isEmpty(audio)) {
            Toast.makeText(this, "文件不存在", Toast.LENGTH_SHORT).show();
            stopPlay();
            return;
        }
        try {
            mPlayer = new MediaPlayer();
            mPlayer.setDataSource(audio);
            mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // Preparation is asynchronous, so playback starts in onPrepared; completion or an
            // error hands over to stopPlay, which restores the label and releases the player.
            mPlayer.prepareAsync();
            mPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mPlayer.start();
                }
            });
            mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    stopPlay();
                }
            });
            mPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    stopPlay();
                    return false;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            // Any setup failure, such as a path setDataSource cannot open, shows a toast and
            // restores the label.
            Toast.makeText(this, "播放失败", Toast.LENGTH_SHORT).show();
            stopPlay();
        }
    }

    /**
     * Drives recording and preview from raw touches on record_controller.
     */
    private View.OnTouchListener mOnVideoControllerTouchListener = new View.OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    isCancel = false;
                    // Until getConfigRequest succeeds, presses are consumed and ignored.
                    if (!isconfig) {
                        return true;
                    }
                    // In playback mode the label decides the action: "试听" starts preview when a
                    // path exists, and "点击停止" stops it; both branches consume the press.
                    if (play.getVisibility() == View.VISIBLE && play.getText().toString().equals("试听")) {
                        if (!TextUtils.isEmpty(absPath)) {
                            startPlay(absPath);
                        }
                        return true;
                    } else if (play.getVisibility() == View.VISIBLE && play.getText().toString().equals("点击停止")) {
                        stopPlay();
                        return true;
                    }
                    //录音中
                    if (Vienna.INSTANCE.isRecording()) {
                        // A press during recording stops it directly, without the minimum-length
                        // check in stopRecord.
                        Vienna.INSTANCE.stopRecord();
                        //没有录音就开始录音
                    } else {
                        startRecord();
                    }
                    break;
                // Release and cancel both go through upHande; cancel also sets isCancel, so the
                // next tick stops recording as well.
                case MotionEvent.ACTION_UP:
                    upHande();
                    break;
                case MotionEvent.ACTION_CANCEL:
                    Log.e("action ", "ACTION_CANCEL----------------------------");
                    isCancel = true;
                    upHande();
                    break;
            }
            // Returning false lets the view's own touch handling run after the recording branch,
            // so the click handler can still fire on release.
            return false;
        }
    };

    /**
     * Uploads .mp3 input as it is. Any other input is first converted behind a progress dialog,
     * and respondRequest runs from the conversion callback; if conversion fails, the dialog closes
     * and the converter's message is shown.
     */
    private void toMp3(String wavFilePath) {
        if (wavFilePath.endsWith(".mp3")) {
            convertedFilePath = wavFilePath;
            respondRequest();
        } else {
            showProgressDialog1();
            File flacFile = new File(wavFilePath);
            // Callback
            IConvertCallback callback = new IConvertCallback() {
                @Override
                public void onSuccess(File convertedFile) {
                    convertedFilePath = convertedFile.getAbsolutePath();
                    respondRequest();
                }

                @Override
                public void onFailure(Exception error) {
                    // Oops! Something went wrong
                    dismissDialog();
                    showToast(error.getMessage());
                }
            };

            //mp3 转换
            AndroidAudioConverter.with(this)
                    // Your current audio file
                    .setFile(flacFile)

                    // Your desired audio format
                    .setFormat(AudioFormat.MP3)

                    // An callback to know when conversion is finished
                    .setCallback(callback)

                    // Start conversion
                    .convert();
        }
    }

    /**
     * Builds the phone-number dialog body. dialog_et is kept in a field so the dismiss listener in
     * onClick can close the keyboard; when getUserORM is not null, its phone is prefilled with the
     * cursor at the end, and the keyboard is opened.
     */
    private View getInputTelView() {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_u_ask, null);
        dialog_et = (EditText) view.findViewById(R.id.dialog_et);
        final TextView text_top = (TextView) view.findViewById(R.id.dialog_tv_right);
        if (getUserORM() != null) {
            dialog_et.setText(getUserORM().getPhone());
            dialog_et.setSelection(dialog_et.getText().toString().length());
        }
        //取消
        view.findViewById(R.id.dialog_tv_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyBoardUtils.closeKeybord(dialog_et, UAskIAnswerActivity.this);
                addBudgetDialog.dismiss();
            }
        });
        //确定
        text_top.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm requires a non-empty number that passes checkPhoneNum. Only then does it
                // close the dialog, stop any preview and start toMp3 on absPath; tel stays in a
                // field because respondRequest and its success handler read it.
                tel = dialog_et.getText().toString();
                if (TextUtils.isEmpty(tel)) {
                    showToast("请输入联系电话!");
                    return;
                }
                if (!com.base.gaom.baselib.ui.BaseActivity.checkPhoneNum(tel)) {
                    showToast("手机号码格式不正确!");
                    return;
                }
                KeyBoardUtils.closeKeybord(dialog_et, UAskIAnswerActivity.this);
                addBudgetDialog.dismiss();
                stopPlay();
                toMp3(absPath);
            }
        });
        //打开键盘
        KeyBoardUtils.openKeybord(dialog_et, UAskIAnswerActivity.this);//打开键盘
        return view;
    }

    /**
     * Sends the converted file as a multipart POST tagged with this activity. No request is made
     * when the file is missing or larger than 50 MB (52,428,800 bytes).
     */
    private void respondRequest() {
        File file = new File(convertedFilePath);
        if (!file.exists()) {
            KLog.e("!file.exists()");
            return;
        }
        KLog.e("file.length()=" + file.length());
        if (file.length() > 1024 * 1024 * 50) {
            showToast("文件大于50M!");
            return;
        }
        PostRequest postRequest = OkGo.post(HttpService.respond);
        postRequest.tag(this);
        postRequest.isMultipart(true);
        // type is 1 here; city is added only when the application has a location, and token and
        // uid only when getUid is non-empty.
        postRequest.params("type", "1", new boolean[0]);
        postRequest.params("duration", duration + "", new boolean[0]);
        postRequest.params("tel", tel, new boolean[0]);
        if (!TextUtils.isEmpty(RWMApplication.getInstance().getLocationCity())) {
            postRequest.params("city", RWMApplication.getInstance().getLocationCity(), new boolean[0]);
        }
        if (!TextUtils.isEmpty(getUid())) {
            postRequest.params("token", getToken(), new boolean[0]);
            postRequest.params("uid", getUid(), new boolean[0]);
        }
        // The audio goes in the part named video.
        postRequest.params("video", file);
        postRequest.execute(new AbsCallback<Object>() {

            @Override
            public void onSuccess(Object obj, Call call, Response response) {
                KLog.e("onSuccess!");
                dismissDialog();
            }

            // Parses the body into ResponseData. Status 100 saves tel through AskTelDao, opens
            // UAskIAnswerWaittingActivity with the returned id and clears the recording a second
            // later; any other status shows the failure toast. UI work is wrapped in
            // runOnUiThread, and the method returns null, so onSuccess receives null and only
            // closes the dialog.
            @Override
            public Object convertSuccess(final Response response) throws Exception {
                try {
                    Gson gson = new Gson();
                    final ResponseData result = gson.fromJson(response.body().string(), ResponseData.class);
                    if (result != null && result.getStatus() == 100) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                AskTelDao dao = new AskTelDao(mContext);
                                AskTelORM askTelORM = new AskTelORM(tel);
                                dao.add(askTelORM);
                                String id = result.getData();
                                readyGoWithValue(UAskIAnswerWaittingActivity.class, "id", id);
                                // The reset runs 1000 ms after the next screen has been started.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                deleteVoice();
                                            }
                                        });
                                    }
                                }, 1000);
                            }
                        });
                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showToast("上传音频失败!");
                                dismissDialog();
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    dismissDialog();
                }
                return null;
            }

            @Override
            public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
                super.upProgress(currentSize, totalSize, progress, networkSpeed);
            }

            // Network or HTTP failures show the failure toast and close the progress dialog.
            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                e.printStackTrace();
                showToast("上传音频失败!");
                dismissDialog();
            }

        });
    }

    /**
     * Builds the notice dialog body from a title and a message; its button dismisses tipDialog,
     * which getConfigRequest assigns before the dialog is shown.
     */
    private View getTipView(String title, String messge) {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_youqiuby_time_tip, null);
        TextView dialog_tip = (TextView) view.findViewById(R.id.dialog_tip);
        TextView dialog_time = (TextView) view.findViewById(R.id.dialog_time);
        dialog_tip.setText(title);
        dialog_time.setText(messge);
        view.findViewById(R.id.dialog_tv_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tipDialog.dismiss();
            }
        });
        return view;
    }

    /**
     * Set only by a successful config response; the touch listener ignores presses while it is
     * false.
     */
    boolean isconfig;
    ConfigData configData;
    /**
     * Static, so the latest config texts are shared by every instance of this class.
     */
    static String start_content = "";
    static String ing_content = "";
    static String end_content = "";
    static String open_time = "";
    static String home_content = "";


    /**
     * 获取配置信息
     */
    private void getConfigRequest() {
        // Shows a progress dialog, then posts an empty parameter map to the config URL.
        showProgressDialog1();
        final String url = HttpService.getConfig;

        HashMap<String, String> params = new HashMap<>();
        post(url, params, ConfigData.class, false, new INetCallBack<ConfigData>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(ConfigData bean) {
                if (bean != null) {
                    // Only status 100 with data is accepted; any other status leaves isconfig
                    // false, so recording stays locked.
                    if (bean.getStatus() == 100 && bean.getData() != null) {
                        isconfig = true;
                        configData = bean;
                        home_content = bean.getData().getHome_content();
                        open_time = bean.getData().getService_time();
                        start_content = bean.getData().getStart_content();
                        ing_content = bean.getData().getIng_content();
                        end_content = bean.getData().getEnd_content();
                        //是否弹出弹框
                        if (bean.getData().getOn_off().equals("1")) {
                            // When on_off is "1", a notice dialog shows home_content and the
                            // service time, sized to 0.777 of the display width like the phone
                            // dialog.
                            tipDialog = new AlertDialog.Builder(UAskIAnswerActivity.this).
                                    setView(getTipView(home_content, open_time)).create();
                            tipDialog.show();
                            tipDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                    KeyBoardUtils.closeKeybord(UAskIAnswerActivity.this);
                                }
                            });
                            //动态设置宽度
                            WindowManager windowManager = getWindowManager();
                            Display display = windowManager.getDefaultDisplay();
                            WindowManager.LayoutParams lp = tipDialog.getWindow().getAttributes();
                            lp.width = (int) (display.getWidth() * 0.777); //设置宽度
                            tipDialog.getWindow().setAttributes(lp);
                        }
                        //填充内容
                        final List<String> list = bean.getData().getBarrage();
                        // The barrage list is split in half with the larger part on top: 5 items
                        // give topSize 3, so the top row shows items 0 to 2 and the bottom row
                        // shows items 3 and 4. With topSize 0 or 1 (up to 2 items), both rows show
                        // the whole list.
                        int topSize = (int) Math.ceil(list.size() * 1.0 / 2);
                        if (topSize <= 1) {
                            recyclerViewBottom.setVisibility(View.VISIBLE);
                            reecyclerViewTop.setVisibility(View.VISIBLE);
                            adapterTop.setmData(list);
                            reecyclerViewTop.start();
                            adapterBottom.setmData(list);
                            recyclerViewBottom.start();
                        } else {
                            // If the split throws, both rows fall back to the whole list.
                            try {
                                recyclerViewBottom.setVisibility(View.VISIBLE);
                                reecyclerViewTop.setVisibility(View.VISIBLE);
                                adapterTop.setmData(list.subList(0, topSize));
                                reecyclerViewTop.start();
                                adapterBottom.setmData(list.subList(topSize, list.size()));
                                recyclerViewBottom.start();
                            } catch (Exception e) {
                                e.printStackTrace();
                                recyclerViewBottom.setVisibility(View.VISIBLE);
                                reecyclerViewTop.setVisibility(View.VISIBLE);
                                adapterTop.setmData(list);
                                reecyclerViewTop.start();
                                adapterBottom.setmData(list);
                                recyclerViewBottom.start();
                            }
                        }
                    }
                } else {
                    dismissDialog();
                }
            }

            @Override
            public void onError(int errorCode, Exception e) {
                dismissDialog();
            }

            @Override
            public void onAfter(Object obj) {
            }
        });
    }

    //请求需要录音权限
    public void onCallPermission() {
        // On API 23 and above, requests RECORD_AUDIO with request code 1 when it is not granted,
        // first showing explainDialog if the system reports that a rationale should be shown;
        // below 23 nothing is checked.
        if (Build.VERSION.SDK_INT >= 23) {
            int hasWriteContactsPermission = checkSelfPermission(Manifest.permission.RECORD_AUDIO);
            if (hasWriteContactsPermission == PackageManager.PERMISSION_GRANTED) {
                Log.i("wei", "onClick granted");
            } else {
                if (shouldShowRequestPermissionRationale(Manifest.permission.RECORD_AUDIO)) {
                    explainDialog();
                }
                requestPermissions(new String[] { Manifest.permission.RECORD_AUDIO }, 1);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request code 1 is handled; a denial or an empty result shows a toast, and a grant
        // does nothing further.
        if (requestCode == 1) {
            if (permissions.length > 0 && grantResults.length > 0
                    && permissions[0].equals(Manifest.permission.RECORD_AUDIO) && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

            } else {
                Toast.makeText(this, "你不给权限我就不好干事了啦", Toast.LENGTH_SHORT).show();
            }
        }

    }

    //权限解释
    private void explainDialog() {

        // The confirm button repeats the RECORD_AUDIO request with code 1 through ActivityCompat,
        // and cancel just closes the dialog.
        new AlertDialog.Builder(this)
                .setMessage("应用需要获取您的录音权限,是否授权？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ActivityCompat.requestPermissions(UAskIAnswerActivity.this, new String[] { Manifest.permission.RECORD_AUDIO }, 1);
                    }
                })
                .setNegativeButton("取消", null)
                .create().show();

    }
}
