/*
 * Plays one video whose address comes from the "url" intent extra, with backslashes removed first.
 * initViews reads the extras, makes the status bar transparent and calls init, which prepares the
 * player, wires the fullscreen and back buttons and then calls initTransition. Playback starts at
 * once, or only after the shared-element enter transition ends when the TRANSITION extra is true
 * on API 21 and above. A back press first leaves landscape, and only a second one releases the
 * players and closes the screen. OrientationUtils is created in init and used by the fullscreen
 * button, onBackPressed and onDestroy.
 */
package com.example.administrator.rwm.module.common;

import android.annotation.TargetApi;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.Toolbar;
import android.transition.Transition;
import android.view.View;

import com.example.administrator.rwm.R;
import com.example.administrator.rwm.base.BaseActivity;
import com.example.administrator.rwm.function.video.OnTransitionListener;
import com.example.administrator.rwm.function.video.SampleVideo;
import com.gyf.barlibrary.ImmersionBar;
import com.shuyu.gsyvideoplayer.GSYVideoPlayer;
import com.shuyu.gsyvideoplayer.utils.FileUtils;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;

import java.io.File;

public class VideoDetailActivity extends BaseActivity {
    /**
     * Name given to the player view in initTransition; a shared-element transition pairs views
     * that carry the same transition name.
     */
    public static final String IMG_TRANSITION = "IMG_TRANSITION";
    /**
     * Intent extra key; true asks for playback to wait for the shared-element enter transition.
     */
    public static final String TRANSITION = "TRANSITION";

    Toolbar mToolbar;
    SampleVideo videoPlayer;
    OrientationUtils orientationUtils;

    private boolean isTransition;
    private Transition transition;
    private String url;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_detail;
    }

    @Override
    protected void initViews() {
        videoPlayer = (SampleVideo) findViewByID(R.id.video_player);
        mToolbar = (Toolbar) findViewByID(R.id.toolbar);
        isTransition = getIntent().getBooleanExtra(TRANSITION, false);
        url = getIntent().getStringExtra("url");
        if (url.contains("\\")) {
            url = url.replaceAll("\\\\", "");
        }

        ImmersionBar.with(this)
                .titleBar(mToolbar, false).transparentBar().init();//全透明状态栏
        // Must run after url is read, because init passes url to the player.
        init();
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {

    }


    private void init() {
        // Only prepares the source with an empty title; playback is started later by
        // initTransition or by the transition listener.
        videoPlayer.setUp(url, true, new File(FileUtils.getPath()), "");
        videoPlayer.getTitleTextView().setVisibility(View.VISIBLE);
        videoPlayer.getTitleTextView().setText("");
        videoPlayer.getBackButton().setVisibility(View.VISIBLE);

        //外部辅助的旋转，帮助全屏
        orientationUtils = new OrientationUtils(this, videoPlayer);

        //设置旋转
        videoPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the orientation between portrait and fullscreen landscape.
                orientationUtils.resolveByClick();
            }
        });

        //是否可以滑动调整
        videoPlayer.setIsTouchWiget(true);

        //设置返回按键功能
        videoPlayer.getBackButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Routed through onBackPressed so the on-screen back button also leaves landscape
                // before closing.
                onBackPressed();
            }
        });
        // Called last so the buttons and orientation helper are set up before playback can begin.
        initTransition();
    }

    @Override
    protected void onPause() {
        super.onPause();
        try {
            // Any exception from pausing is swallowed, so onPause always completes.
            videoPlayer.onVideoPause();
        } catch (Exception e) {
        }
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImmersionBar.with(this).destroy();//必须调用该方法
        // orientationUtils is only assigned in init, so it can still be null here.
        if (orientationUtils != null)
            orientationUtils.releaseListener();
    }

    @Override
    public void onBackPressed() {
        //先返回正常状态
        if (orientationUtils.getScreenType() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            // Clicking the fullscreen button runs resolveByClick and returns to portrait; the back
            // press is consumed and the screen stays open.
            videoPlayer.getFullscreenButton().performClick();
            return;
        }
        //释放所有
        videoPlayer.setStandardVideoAllCallBack(null);
        GSYVideoPlayer.releaseAllVideos();
        this.finish();
    }

    /**
     * 转场动画
     */
    private void initTransition() {
        // Shared-element window transitions need API 21, so older devices and launches without the
        // extra start playing immediately.
        if (isTransition && Build.VERSION.SDK_INT >= 21) {
            // Postponing and then restarting right after the listener is attached makes the
            // listener catch this transition's end.
            postponeEnterTransition();
            ViewCompat.setTransitionName(videoPlayer, IMG_TRANSITION);
            addTransitionListener();
            startPostponedEnterTransition();
        } else {
            videoPlayer.startPlayLogic();
        }
    }

    /**
     * 过渡动画的监听，在过渡动画完成之后开始播放视频
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private boolean addTransitionListener() {
        // Returns true when a listener was attached and false when the window has no
        // shared-element enter transition; in the false case this method starts no playback.
        transition = getWindow().getSharedElementEnterTransition();
        if (transition != null) {
            transition.addListener(new OnTransitionListener() {
                @Override
                public void onTransitionEnd(Transition transition) {
                    super.onTransitionEnd(transition);
                    videoPlayer.startPlayLogic();
                    // The listener removes itself so a later run of the same transition does not
                    // restart playback.
                    transition.removeListener(this);
                }
            });
            return true;
        }
        return false;
    }

}
