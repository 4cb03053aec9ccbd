/*
 * Shows a user's header (avatar, background, name, age and sex badge) above a two-page pager of
 * audio and video fragments, and lets the user record new audio or video and add it to their
 * album. Audio comes back through onActivityResult with request code 2002 and goes straight to
 * audioUploadUpload. Video results are read from a new intent carrying video_uri. Video publishing
 * is a chain: the cover image is uploaded first and its URL is kept in uploadShotVideoBackUrl,
 * then the video file is uploaded, and only then is the album entry created with that thumbnail.
 * Each successful chain ends in updateMyAlbumRequestVesion2, which registers the uploaded URL and
 * reloads the fragment on the visible page.
 */
package com.example.administrator.rwm.module.personal;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;

import com.base.gaom.baselib.glidutil.GlideUtil;
import com.base.gaom.baselib.httputil.INetCallBack;
import com.base.gaom.baselib.log.KLog;
import com.example.administrator.rwm.R;
import com.example.administrator.rwm.app.RWMApplication;
import com.example.administrator.rwm.base.BaseActivity;
import com.example.administrator.rwm.data.StatusInfoDataStr;
import com.example.administrator.rwm.data.StatusInfoInfoBean;
import com.example.administrator.rwm.data.UserORM;
import com.example.administrator.rwm.db.UserDao;
import com.example.administrator.rwm.function.audio.AudioRecordActivity;
import com.example.administrator.rwm.function.stickyviewpager.SimpleViewPagerIndicator;
import com.example.administrator.rwm.function.stickyviewpager.StickyNavLayout;
import com.example.administrator.rwm.function.video_record.VideoPlayerActivity;
import com.example.administrator.rwm.module.personal.fragment.AudioFragment;
import com.example.administrator.rwm.module.personal.fragment.VideoFragment;
import com.example.administrator.rwm.net.HttpService;
import com.example.administrator.rwm.util.Utils;
import com.google.gson.Gson;
import com.gyf.barlibrary.ImmersionBar;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.request.PostRequest;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import mabeijianxi.camera.MediaRecorderActivity;
import mabeijianxi.camera.VCamera;
import mabeijianxi.camera.model.AutoVBRMode;
import mabeijianxi.camera.model.MediaRecorderConfig;
import mabeijianxi.camera.util.DeviceUtils;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VideoAudioActivity extends BaseActivity implements View.OnClickListener {

    private StickyNavLayout id_stick;
    private View view_layer;
    private SimpleViewPagerIndicator mIndicator;
    private ViewPager mViewPager;
    /**
     * The user whose media the pages list. changeUserInfo sets it before initData builds the
     * fragments, and it is null until then.
     */
    String uid = null;


    /**
     * Page titles. Their count (2) sets both the fragment array size and the adapter's page count.
     * Index 0 is audio and index 1 is video, matching the getCurrentItem checks elsewhere.
     */
    private String[] mTitles = new String[]{"音频", "视频",
    };
    private Fragment[] mFragments = new Fragment[mTitles.length];
    TextView title;
    Toolbar toolbar;
    private FragmentPagerAdapter mAdapter;
    /**
     * Path of the last recorded audio file, as returned in the url extra.
     */
    private String localAudioUrl;
    UserORM userORM=new UserORM();

    /**
     * Filled by the generated injector. These must be bound before changeUserInfo runs, because it
     * writes to them directly.
     */
    @InjectView(R.id.fragment_person_bg)
    ImageView fragmentPersonBg;
    @InjectView(R.id.fragment_person_head)
    CircleImageView fragmentPersonHead;
    @InjectView(R.id.fragment_person_level)
    TextView fragmentPersonLevel;
    @InjectView(R.id.fragment_person_name)
    TextView fragmentPersonName;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_audio_video;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        //录制音频返回后上传
        if (requestCode == 2002 && data != null && data.getStringExtra("url") != null) {
            localAudioUrl = data.getStringExtra("url");
            String audioTime = data.getStringExtra("time");
            audioUploadUpload(localAudioUrl,audioTime);

        }
    }

    @Override
    protected void initData() {
        // Must run before the fragments are built, because it sets uid, which both fragments
        // receive.
        changeUserInfo();
        mIndicator.setTitles(mTitles);
        // Tapping an indicator title switches the pager to that page.
        mIndicator.setiDel(new SimpleViewPagerIndicator.IDel() {
            @Override
            public void del(int position) {
                mViewPager.setCurrentItem(position);
            }
        });

        mFragments[0] = AudioFragment.newInstance(mTitles[0], uid, "1");
        mFragments[1] = VideoFragment.newInstance(mTitles[1], uid, "1");


        // Returns the prebuilt instances instead of creating new ones, so mFragments holds the
        // same objects the pager shows; the upload callbacks cast and refresh those objects.
        mAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return mTitles.length;
            }

            @Override
            public Fragment getItem(int position) {
                return mFragments[position];
            }
        };
        mViewPager.setAdapter(mAdapter);
        mViewPager.setCurrentItem(0);
    }

    /**
     * Chooses whose profile to show. A UserORM passed as the "data" extra wins and supplies uid.
     * Otherwise uid comes from the "uid" extra and the header shows the application's current
     * user, falling back to the one stored through UserDao when that is null.
     */
    private void changeUserInfo() {
        UserORM userORM;
        if (getIntent().getSerializableExtra("data") != null) {
            userORM = (UserORM) getIntent().getSerializableExtra("data");
            uid = userORM.getUid();
        } else {
            uid = getIntent().getStringExtra("uid");
            userORM = RWMApplication.getInstance().getUserORM();
        }

        if (userORM == null) {
            userORM = new UserDao(this).queryOne();
        }

        if (userORM != null) {
            // Image URLs are the HttpService.IMG prefix followed by the stored picture path.
            GlideUtil.getInstance().loadImage(fragmentPersonHead,
                    HttpService.IMG + userORM.getHead_pic());

            // With no background picture, the avatar is reused as the background.
            if (!TextUtils.isEmpty(userORM.getBg_pic())) {
                GlideUtil.getInstance().loadImage(fragmentPersonBg,
                        HttpService.IMG + userORM.getBg_pic());
            } else {
                GlideUtil.getInstance().loadImage(fragmentPersonBg,
                        HttpService.IMG + userORM.getHead_pic());
            }
            if (!TextUtils.isEmpty(userORM.getNick_name())) {
                fragmentPersonName.setText(userORM.getNick_name());
            }
            // When Utils.getAge returns an empty string, the label keeps its layout text.
            if (!TextUtils.isEmpty(Utils.getAge(userORM.getBirthday()))) {
                fragmentPersonLevel.setText(Utils.getAge(userORM.getBirthday()));
            }
            // Only sex "2" gets the shape_woman badge. Every other value, including null or empty,
            // gets shape_man.
            if (!TextUtils.isEmpty(userORM.getSex()) && userORM.getSex().equals("2")) {
                fragmentPersonLevel.setBackgroundResource(R.drawable.shape_woman);
            } else {
                fragmentPersonLevel.setBackgroundResource(R.drawable.shape_man);
            }
        }

    }

    @Override
    protected void initListener() {

        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {
                // Passes the swipe progress to the indicator. For example, halfway from page 0 to
                // page 1 arrives as position 0 with offset 0.5.
                mIndicator.scroll(position, positionOffset);
            }

            @Override
            public void onPageSelected(int position) {
                // Colours the selected title text_black2b and every other title text_color_five.
                for (int i = 0; i < mIndicator.getTextViews().length; i++) {
                    if (i == position) {
                        mIndicator.getTextViews()[i].setTextColor(getResources().getColor(R.color.text_black2b));
                    } else {
                        mIndicator.getTextViews()[i].setTextColor(getResources().getColor(R.color.text_color_five));
                    }
                }
            }
        });

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.fragment_person_right:
                // The same button records video when the video page (index 1) is showing, and
                // audio otherwise.
                if (mViewPager.getCurrentItem() == 1) {
                    //mabeijianxi 视频 录制
                    VideoPlayerActivity.from = 3;
                    // Output is a square 480x480 clip, with the ultrafast preset used both for
                    // H.264 compression and for the bitrate mode.
                    MediaRecorderConfig config = new MediaRecorderConfig.Buidler()
                            .doH264Compress(new AutoVBRMode().setVelocity("ultrafast"))
                            .setMediaBitrateConfig(new AutoVBRMode().setVelocity("ultrafast"))
                            .smallVideoWidth(480)
                            .smallVideoHeight(480)
                            .recordTimeMax(10 * 1000) //录制视频最长10秒
                            .maxFrameRate(20)   //不建议调太大
                            .captureThumbnailsTime(1) //缩略图在1秒位置获取
                            .recordTimeMin(3 * 1000) //录制时长限制最短为3秒
                            .build();


                    // No request code is used here, so the result does not arrive in
                    // onActivityResult. getRecordVideoUrl reads the video paths when a new intent
                    // with video_uri arrives.
                    MediaRecorderActivity.goSmallVideoRecorder(this, VideoPlayerActivity.class.getName(), config);
                } else {
                    Intent intent = new Intent(this, AudioRecordActivity.class);
                    // Request code 2002 ties the reply to the branch in onActivityResult.
                    startActivityForResult(intent, 2002);
                }
                break;
        }
    }

    /**
     * Points the recorder library's cache at a mabeijianxi folder under the public DCIM directory,
     * then turns on its debug output and initializes it. initViews calls this on each creation,
     * before the record button is wired.
     */
    public static void initSmallVideo(Context context) {

        File dcim = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);  //缓存文件在系统相册的DCIM目录

        //ZTE设备特殊处理缓存路径
        if (DeviceUtils.isZte()) {
            // On devices flagged by DeviceUtils.isZte() that have no DCIM folder, the path is
            // moved to the external card. For example, /sdcard/DCIM becomes
            // /sdcard-ext/DCIM/mabeijianxi/. The swap happens only when the path contains /sdcard/
            // with both slashes.
            if (dcim.exists()) {
                VCamera.setVideoCachePath(dcim + "/mabeijianxi/");
            } else {
                VCamera.setVideoCachePath(dcim.getPath().replace("/sdcard/", "/sdcard-ext/") + "/mabeijianxi/");
            }
        } else {
            VCamera.setVideoCachePath(dcim + "/mabeijianxi/");
        }


        //开启log输出,ffmpeg输出到logcat
        VCamera.setDebugMode(true);
        //初始化拍摄
        VCamera.initialize(context);
    }

    @Override
    protected void initViews() {
        initSmallVideo(this);
        title = (TextView) findViewById(R.id.title);
        title.setText("音视频");
        ImmersionBar.with(this).titleBar(R.id.toolbar).init();
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        findViewById(R.id.fragment_person_right).setOnClickListener(this);
        // When a profile is passed in as "data", the record button is hidden. INVISIBLE keeps the
        // button's space in the layout.
        if (getIntent().getSerializableExtra("data")!=null){
            findViewById(R.id.fragment_person_right).setVisibility(View.INVISIBLE);
        }

        mIndicator = (SimpleViewPagerIndicator) findViewById(R.id.indicator);


        id_stick = (StickyNavLayout) findViewById(R.id.id_stick);

        view_layer = findViewById(R.id.view_layer);


        // The sticky offset is the x90 dimension plus the status bar height. For example, 90 px
        // and a 24 px status bar give 114 px.
        int stickOffset = getResources().getDimensionPixelSize(R.dimen.x90);
        stickOffset += getStatusBarHeight();
        id_stick.setStickOffset(stickOffset);
        id_stick.setOnStickStateChangeListener(new StickyNavLayout.onStickStateChangeListener() {
            @Override
            public void isStick(boolean isStick) {
            }

            @Override
            public void scrollPercent(float percent) {
                // The overlay's alpha follows the scroll progress directly. For example, 40%
                // scrolled gives alpha 0.4.
                view_layer.setAlpha(percent);
            }
        });

        // The pager must be found here, because initData sets its adapter and initListener
        // attaches its page listener.
        mViewPager = (ViewPager) findViewById(R.id.id_stickynavlayout_viewpager);
    }

    //获取statusBar高度
    private int getStatusBarHeight() {
        // Reads the platform's status_bar_height dimension. getIdentifier returns 0 when that
        // resource does not exist, and the result then stays 0.
        int result = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the ImmersionBar state set up by init in initViews.
        ImmersionBar.with(this).destroy();
    }


    //音频上传
    private void audioUploadUpload(String filePath, final String time) {
        File file = new File(filePath);
        if (file.exists()) {
            if (file.length() > 50 * 1024 * 1024) {
                showToast("文件大于50M!");
                return;
            }
            OkGo.<Object>post(HttpService.uploadAlbum)//
                    .tag(this)//
                    .isMultipart(true)
                    .params("type", "2")
                    .params("token", getToken())
                    .params("uid", getUid())
                    .params("name", file)
                    .execute(new AbsCallback<Object>() {

                        @Override
                        public void onSuccess(Object o, Call call, Response response) {
                            KLog.e("onSuccess!");
                        }

                        @Override
                        public Object convertSuccess(Response response) throws Exception {
                            try {
                                StatusInfoDataStr o = new Gson().fromJson(response.body().string(), StatusInfoDataStr.class);
                                if (o != null && o.getStatus() == 100) {//上传成功
                                    // The server's data field is the uploaded audio URL. It is
                                    // stored as album type "3" with the recording time, from the
                                    // UI thread because album creation opens a progress dialog.
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            String uploadaudioUrl = o.getData();
                                            updateMyAlbumRequestVesion2("3",uploadaudioUrl,time);

                                        }
                                    });

                                } else {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            showToast("上传失败!");
                                        }
                                    });
                                }
                            } catch (Exception e) {
                                // Parse or read failures are only printed, and no toast is shown
                                // for them.
                                e.printStackTrace();
                            }
                            return null;
                        }

                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            super.onError(call, response, e);
                            e.printStackTrace();
                            showToast("上传失败!");
                        }

                    });
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent lets getRecordVideoUrl read the latest extras rather than
        // those the activity was first started with.
        setIntent(intent);
        getRecordVideoUrl();
    }

    //拍摄视频回来的url和它的封面
    public void getRecordVideoUrl() {
        Intent intent = getIntent();
        if (intent.getStringExtra("video_uri") != null) {
            L(intent.getStringExtra("video_uri"));
            final String videoUri = intent.getStringExtra("video_uri");
            final String videoScreenshot = intent.getStringExtra("video_screenshot");
            final String time = intent.getStringExtra("time");
            postVideoShotUpload(videoScreenshot,videoUri,time);
        }
    }

    //视频封面图上传
    private void postVideoShotUpload(String filePath, String videoPath, String time) {
        File file = new File(filePath);
        if (file.exists()) {
            if (file.length() > 50 * 1024 * 1024) {
                showToast("文件大于50M!");
                return;
            }
            OkGo.<Object>post(HttpService.uploadAlbum)//
                    .tag(this)//
                    .isMultipart(true)
                    .params("type", "1")
                    .params("token", getToken())
                    .params("uid", getUid())
                    .params("name", file)
                    .execute(new AbsCallback<Object>() {

                        @Override
                        public void onSuccess(Object o, Call call, Response response) {
                            KLog.e("onSuccess!");
                        }

                        @Override
                        public Object convertSuccess(Response response) throws Exception {
                            try {
                                StatusInfoDataStr o = new Gson().fromJson(response.body().string(), StatusInfoDataStr.class);
                                if (o != null && o.getStatus() == 100) {//上传成功
                                    uploadShotVideoBackUrl = o.getData();
                                    postvideoUpload(videoPath,time);
                                } else {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            showToast("上传失败!");
                                        }
                                    });
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            return null;
                        }

                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            super.onError(call, response, e);
                            e.printStackTrace();
                            showToast("上传失败!");
                        }

                    });
        }
    }
    /**
     * Shared between the cover upload and album creation. It is read only for type "2" entries and
     * keeps its value until the next cover upload overwrites it.
     */
    String uploadShotVideoBackUrl;//视频封面的Url

    //视频上传
    private void postvideoUpload(String filePath, final String time) {
        File file = new File(filePath);
        if (file.exists()) {
            if (file.length() > 50 * 1024 * 1024) {
                showToast("文件大于50M!");
                return;
            }
            OkGo.<Object>post(HttpService.uploadAlbum)//
                    .tag(this)//
                    .isMultipart(true)
                    .params("type", "3")
                    .params("token", getToken())
                    .params("uid", getUid())
                    .params("name", file)
                    .execute(new AbsCallback<Object>() {

                        @Override
                        public void onSuccess(Object o, Call call, Response response) {
                            KLog.e("onSuccess!");
                        }

                        @Override
                        public Object convertSuccess(Response response) throws Exception {
                            try {
                                StatusInfoDataStr o = new Gson().fromJson(response.body().string(), StatusInfoDataStr.class);
                                if (o != null && o.getStatus() == 100) {//上传成功
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            String uploadvideoUrl = o.getData();
                                            updateMyAlbumRequestVesion2("2",uploadvideoUrl,time);

                                        }
                                    });
                                } else {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            showToast("上传失败!");
                                        }
                                    });
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            return null;
                        }

                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            super.onError(call, response, e);
                            e.printStackTrace();
                            showToast("上传失败!");
                        }

                    });
        }
    }
/**
 * Creates one album entry as a JSON array holding a single object with url, second and, for type
 * "2", thumb. For example, url "v.mp4" and time "8" give
 * [{"url":"v.mp4","second":"8","thumb":...}], sent as album_info. A null value leaves its key out,
 * since JSONObject.put with null removes the mapping.
 */
private void updateMyAlbumRequestVesion2(String type, String url, String time){
        //新的保存数据的方式
        JSONArray itemArray = new JSONArray();
        JSONObject jb = new JSONObject();
    try {
        jb.put("url", url);
        jb.put("second", time);
        if (type.equals("2")) {
            jb.put("thumb", uploadShotVideoBackUrl);
        }
    } catch (JSONException e) {
        e.printStackTrace();
    }
    itemArray.put(jb);
    String s1 = itemArray.toString();
    // The progress dialog is dismissed in both onSuccess and onError.
    showProgressDialog1();
    HashMap<String, String> params = new HashMap<String, String>();
    params.put("uid", getUid());
    params.put("token", getToken());
    params.put("type", type);
    params.put("album_info", s1);
    post(true, HttpService.createMyAlbum, params, StatusInfoInfoBean.class, false, new INetCallBack<StatusInfoInfoBean>() {
        @Override
        public void onStart() {
        }

        @Override
        public void onSuccess(StatusInfoInfoBean bean) {
            dismissDialog();
            if (bean != null) {
                // Success needs both the outer status and the inner data code to be 100. An outer
                // failure shows the server's info text, while an inner one shows nothing.
                if (bean.getStatus() == 100) {
                    if (bean.getData().getCode() == 100) {
                        showToast("上传成功!");
                        // The list that is reloaded is chosen by the visible page, not by type.
                        // Page 0 is cast to AudioFragment and any other page to VideoFragment.
                        if (mViewPager.getCurrentItem() == 0) {
                            AudioFragment audioFragment = (AudioFragment) mFragments[mViewPager.getCurrentItem()];
                            audioFragment.request();
                        } else {
                            VideoFragment videoFragment = (VideoFragment) mFragments[mViewPager.getCurrentItem()];
                            videoFragment.request();
                        }
                    }
                } else {
                    showToast(bean.getInfo());
                }
            }
        }

        @Override
        public void onAfter(Object originalResponse) {
        }

        @Override
        public void onError(int id, Exception e) {
            dismissDialog();
        }
    });
}

    @Deprecated
        //音频、视频里面的方法
    private void updateMyAlbumRequest(String type, String url) {
        List<String> urlParams = new ArrayList<>();
        urlParams.add(url);

        if (urlParams.size() == 0) {
            return;
        }
        String s1 = "";
        for (int i = 0; i < urlParams.size(); i++) {
            if (i == 0) {
                s1 = s1 + urlParams.get(i);
            } else {
                s1 = s1 + "|" + urlParams.get(i);

            }
        }

        showProgressDialog1();
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("uid", getUid());
        params.put("token", getToken());
        params.put("type", type);
        params.put("album", s1);

        post(true, HttpService.createMyAlbum, params, StatusInfoInfoBean.class, false, new INetCallBack<StatusInfoInfoBean>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(StatusInfoInfoBean bean) {
                dismissDialog();
                if (bean != null) {
                    if (bean.getStatus() == 100) {
                        // Same double check of status and data code as
                        // updateMyAlbumRequestVesion2, but without a success toast.
                        if (bean.getData().getCode() == 100) {//更新成功
                            if (mViewPager.getCurrentItem() == 0) {
                                AudioFragment audioFragment = (AudioFragment) mFragments[mViewPager.getCurrentItem()];
                                audioFragment.request();
                            } else {
                                VideoFragment videoFragment = (VideoFragment) mFragments[mViewPager.getCurrentItem()];
                                videoFragment.request();
                            }
                        }
                    } else {
                        showToast(bean.getInfo());
                    }
                }
            }

            @Override
            public void onAfter(Object originalResponse) {
            }

            @Override
            public void onError(int id, Exception e) {
                dismissDialog();
            }
        });
    }
}
