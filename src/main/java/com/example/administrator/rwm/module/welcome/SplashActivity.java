/*
 * Shows a start screen that, after a three-second delay or at once when skipped, opens the guide
 * screen when no "isFirstIn" value is saved, or otherwise the main screen or the
 * profile-completion login, chosen by the first locally stored user. While it waits, it asks the
 * server for a start-up advert for the current city. It saves that advert's image URL and link in
 * shared preferences and shows the image with a tap-through to a web page. Navigation runs through
 * one Handler whose GO_HOME and GO_GUIDE messages are posted with a delay and cleared on skip or
 * destroy.
 */
package com.example.administrator.rwm.module.welcome;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import cn.jpush.android.api.JPushInterface;
import cn.sharesdk.framework.ShareSDK;

import com.base.gaom.baselib.baseutil.AsyncImageLoader;
import com.base.gaom.baselib.baseutil.SharedPrefsStrListUtil;
import com.base.gaom.baselib.httputil.INetCallBack;
import com.example.administrator.rwm.R;
import com.example.administrator.rwm.app.RWMApplication;
import com.example.administrator.rwm.base.BaseActivity;
import com.example.administrator.rwm.data.StartAdData;
import com.example.administrator.rwm.data.UserORM;
import com.example.administrator.rwm.db.UserDao;
import com.example.administrator.rwm.function.html5.WebActivity;
import com.example.administrator.rwm.module.login.LoginRwmImproveInfoActivity;
import com.example.administrator.rwm.module.mainpage.MainActivity;
import com.example.administrator.rwm.net.HttpService;
import com.gyf.barlibrary.ImmersionBar;
import com.tencent.bugly.crashreport.CrashReport;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;

public class SplashActivity extends BaseActivity {
    /**
     * Delay before automatic navigation; the skip button replaces it with a zero delay.
     */
    private static final long SPLASH_DELAY_MILLIS = 3000;

    /**
     * Assigned in initData; init and the skip listener post to it, and onDestroy clears it.
     */
    private Handler handler;
    private static final int GO_HOME = 1000;
    private static final int GO_GUIDE = 1001;
    View skip;
    ImageView activity_start;
    ImageView top_img;
    /**
     * An empty value means first launch and leads to the guide; any non-empty value leads to
     * GO_HOME. It is read again at each decision.
     */
    String isFirstIn;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_start;
    }

    @Override
    protected void initViews() {
        ImmersionBar.with(this).transparentBar().init();
        skip = (View) findViewById(R.id.skip);
        activity_start = (ImageView) findViewById(R.id.activity_start);
        top_img = (ImageView) findViewById(R.id.top_img);
        skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Drops the delayed message queued by init, so the screen navigates only once, now
                // instead of after the delay.
                handler.removeCallbacksAndMessages(null);
                isFirstIn = SharedPrefsStrListUtil.getStringValue(mContext, "isFirstIn", "");

                if (!TextUtils.isEmpty(isFirstIn)) {
                    handler.sendEmptyMessageDelayed(GO_HOME, 0);
                } else {
                    handler.sendEmptyMessageDelayed(GO_GUIDE, 0);
                }
            }
        });
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void initData() {
        // MyHandler holds the activity only weakly, so a pending delayed message does not keep the
        // screen in memory.
        handler = new MyHandler(this);
        updatePicUrlForNet();
        // Posting to the root view defers this work until the view is attached. init then shows
        // the image saved on an earlier launch and starts the countdown.
        findViewById(R.id.splash_root).post(new Runnable() {
            @Override
            public void run() {
                init();
                RWMApplication.getInstance().setUser_select_city(SharedPrefsStrListUtil.getStringValue(getApplicationContext(), "user_select_city", ""));
                RWMApplication.getInstance().setProvice_city_area(SharedPrefsStrListUtil.getStringValue(getApplicationContext(), "loc_provice_city_area", ""));
                RWMApplication.getInstance().setCitycode(SharedPrefsStrListUtil.getStringValue(getApplicationContext(), "citycode", ""));
                // Only province and location city fall back to fixed default names when nothing is
                // saved; the other values default to empty.
                RWMApplication.getInstance().setProvice(SharedPrefsStrListUtil.getStringValue(getApplicationContext(), "loc_provice", "辽宁省"));
                RWMApplication.getInstance().setAddress(SharedPrefsStrListUtil.getStringValue(getApplicationContext(), "address", ""));
                RWMApplication.getInstance().setArea(SharedPrefsStrListUtil.getStringValue(getApplicationContext(), "loc_area", ""));
                RWMApplication.getInstance().setLoc_title(SharedPrefsStrListUtil.getStringValue(getApplicationContext(), "loc_title", ""));
                RWMApplication.getInstance().setLatitude(SharedPrefsStrListUtil.getStringValue(getApplicationContext(), "Latitude", ""));
                RWMApplication.getInstance().setLongitude(SharedPrefsStrListUtil.getStringValue(getApplicationContext(), "Longitude", ""));
                RWMApplication.getInstance().setLocationCity(SharedPrefsStrListUtil.getStringValue(getApplicationContext(), "locationCity", "沈阳市"));

                // The crash reporting, push, share and IM setup run on the main thread in the same
                // posted runnable, after the cached location values are copied.
                CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
                JPushInterface.setDebugMode(true);
                JPushInterface.init(RWMApplication.getInstance().getApplicationContext());
                ShareSDK.initSDK(RWMApplication.getInstance().getApplicationContext());
                RWMApplication.getInstance().initIM();
            }
        });
    }


    /**
     * Uses the imgUrl and weburl saved by updatePicUrlForNet on an earlier launch. The fresh
     * server response may later replace this image through its own downLoadImg call.
     */
    private void init() {
        String url = SharedPrefsStrListUtil.getStringValue(mContext, "imgUrl", "");
        final String weburl = SharedPrefsStrListUtil.getStringValue(mContext, "weburl", "");
        downLoadImg(url, weburl);

        isFirstIn = SharedPrefsStrListUtil.getStringValue(mContext, "isFirstIn", "");
        if (!TextUtils.isEmpty(isFirstIn)) {
            handler.sendEmptyMessageDelayed(GO_HOME, SPLASH_DELAY_MILLIS);
        } else {
            handler.sendEmptyMessageDelayed(GO_GUIDE, SPLASH_DELAY_MILLIS);
        }
    }

    /**
     * Does nothing for an empty url. The loader caches to a file in the app cache dir. Its
     * callback may arrive off the main thread, so view changes go through runOnUiThread. A null
     * bitmap changes nothing and leaves skip at its layout visibility.
     */
    private void downLoadImg(final String url, final String weburl) {
        if (!TextUtils.isEmpty(url)) {
            AsyncImageLoader asyncImageLoader = new AsyncImageLoader(getApplicationContext());
            asyncImageLoader.setCache2File(true);
            asyncImageLoader.setCachedDir(getCacheDir().getAbsolutePath());
            asyncImageLoader.downloadImage(url, true, new AsyncImageLoader.ImageCallback() {
                @Override
                public void onImageLoaded(final Bitmap bitmap,
                                          String imageUrl) {
                    if (bitmap != null && top_img != null) {
                        runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                top_img.setImageBitmap(bitmap);
                                // For one fixed advert image path the skip button is hidden; any
                                // other image shows it.
                                if (url.contains("/Uploads/ad/2017-12-08/5a2a60a4ab057.png")) {
                                    skip.setVisibility(View.GONE);
                                } else {
                                    skip.setVisibility(View.VISIBLE);
                                }

                                // A listener is set only when a link is given. Calls with an empty
                                // link leave any earlier listener in place.
                                if (!TextUtils.isEmpty(weburl)) {
                                    top_img.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            goWeb(weburl);
                                        }
                                    });
                                }
                            }
                        });
                    }
                }
            });
        }
    }

    /**
     * 获取定位或者用户选择的城市
     */
    public String getLocationCity() {
        // Precedence is the user-selected city, then the saved location city, whose default is the
        // fixed city name, then the constant set just below. Example: user_select_city "" and
        // locationCity "沈阳市" give "沈阳市"; the trailing "市" is then cut, returning "沈阳".
        String locationCity = SharedPrefsStrListUtil.getStringValue(getApplicationContext(), "locationCity", "沈阳市");
        String user_select_city = SharedPrefsStrListUtil.getStringValue(getApplicationContext(),"user_select_city","");
        String cityStr="沈阳";
        if(!TextUtils.isEmpty(user_select_city)){
            cityStr=user_select_city;
        }else if(!TextUtils.isEmpty(locationCity)){
            cityStr=locationCity;
        }
        if(cityStr.endsWith("市")){
            cityStr=cityStr.substring(0,cityStr.length()-1);
        }
        return cityStr;
    }

    /**
     * Sends the trimmed city as area_name. onStart, onAfter and onError are empty, so a failed
     * request leaves the cached image and the countdown as they were.
     */
    private void updatePicUrlForNet() {
        String area_name = getLocationCity();
        HashMap<String, String> params = new HashMap<>();
        params.put("area_name", area_name);
        post(HttpService.getStartup, params, StartAdData.class, false, new INetCallBack<StartAdData>() {

            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(final StartAdData startAdData) {

                try {
                    if (null != startAdData) {
                        if (startAdData.getStatus() == 100) {
                            // The host is joined to the relative pic path with no separator added,
                            // so the pic value must carry any slash it needs. The result is saved
                            // for the next launch and shown now.
                            String imgUrl = HttpService.IP_Host + startAdData.getData().getPic();
                            SharedPrefsStrListUtil.putStringValue(mContext, "imgUrl",
                                    imgUrl);
                            // weburl is overwritten only when the response has a url. An empty url
                            // keeps the previously saved link for the next launch.
                            if (!TextUtils.isEmpty(startAdData.getData().getUrl())) {
                                SharedPrefsStrListUtil.putStringValue(mContext, "weburl",
                                        startAdData.getData().getUrl());
                                downLoadImg(imgUrl, "");

                            } else {
                                downLoadImg(imgUrl, "");
                            }
                            // downLoadImg is given no link here so it sets no listener; this one
                            // only opens the link when is_url equals "1".
                            if (top_img != null) {
                                // Replaces any listener set by init's downLoadImg. A tap opens the
                                // link only when is_url is exactly "1"; any other value, null or
                                // empty does nothing.
                                top_img.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (startAdData.getData() != null) {
                                            if (!TextUtils.isEmpty(startAdData.getData().getIs_url())) {
                                                if (startAdData.getData().getIs_url().equals("1")) {
                                                    goWeb(startAdData.getData().getUrl());
                                                }
                                            }

                                        }
                                    }
                                });
                            }
                        }
                    }
                } catch (Exception e) {
                    // Any exception, for example from getData() returning null, is printed and the
                    // advert update is skipped; the scheduled navigation is unaffected.
                    e.printStackTrace();
                }

            }

            @Override
            public void onAfter(Object result) {

            }

            @Override
            public void onError(int errorType, Exception e) {

            }
        });
    }

    /**
     * Opens the web page with a blank title and an empty isStartActivity extra, then finishes the
     * splash so that back does not return here.
     */
    private void goWeb(String url) {
        Intent intent = new Intent(SplashActivity.this, WebActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", " ");
        intent.putExtra("isStartActivity", "");
        startActivity(intent);
        finish();
    }

    /**
     * 按下键盘上返回按钮
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed so the user cannot leave the splash before navigation; other keys take
        // the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears pending GO_HOME or GO_GUIDE messages so that no navigation fires after
        // destruction.
        handler.removeCallbacksAndMessages(null);
        ImmersionBar.with(this).destroy();
    }

    /**
     * Static so it keeps no implicit reference to the activity; messages reach the activity only
     * through the weak reference.
     */
    private static class MyHandler extends Handler {
        WeakReference<SplashActivity> mWeakReferenceActivity;

        MyHandler(SplashActivity activity) {
            mWeakReferenceActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            SplashActivity activity = null;
            if (mWeakReferenceActivity != null) {
                activity = mWeakReferenceActivity.get();
                // GO_HOME: a null user list opens the main screen. If the first user's reg_status
                // is "0", the profile-completion login opens. Otherwise the first user, if any, is
                // set on the application and the main screen opens. An empty list therefore
                // reaches the main screen with no user set.
                switch (msg.what) {
                    case GO_HOME:
                        UserDao userDao = new UserDao(activity);
                        List<UserORM> users = userDao.queryForAll();
                        if (users == null) {
                            activity.readyGoThenKill(MainActivity.class);
                            activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                        } else if (users.size() > 0 && users.get(0).getReg_status().equals("0")) {
                            LoginRwmImproveInfoActivity.goLoginActivity(activity, true);
                            activity.finish();
                        } else {
                            if (users.size() > 0) {
                                RWMApplication.getInstance().setUserORM(users.get(0));
                            }
                            activity.readyGoThenKill(MainActivity.class);
                            activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                        }
                        break;

                    case GO_GUIDE:
                        // First launch: opens the guide screen with a fade transition and closes
                        // the splash.
                        activity.readyGoThenKill(GuideActivity.class);
                        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                        break;

                }
            }
        }
    }

}
