/*
 * Settings screen that shows the signed-in user's header, the image cache size and the installed
 * version, and handles five taps: logout, cache clearing, update check, push settings and the
 * about page. initViews sets the title and version label, and initData fills the cache size and
 * either the user header or a signed-out placeholder. Logout runs in two stages: the chat logout
 * through DemoHelper, then loginOutRequest, whose onAfter wipes the local user, notifies other
 * screens through RxBus, opens the login screen and finishes this one. The update check hands
 * UpdateManager a JSON parser that turns the server reply into an UpdateInfo.
 */
package com.example.administrator.rwm.module.personal;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.base.gaom.baselib.baseutil.GlideCacheUtil;
import com.base.gaom.baselib.eventutil.RxBus;
import com.base.gaom.baselib.glidutil.GlideUtil;
import com.base.gaom.baselib.httputil.INetCallBack;
import com.base.gaom.baselib.log.KLog;
import com.example.administrator.rwm.R;
import com.example.administrator.rwm.app.RWMApplication;
import com.example.administrator.rwm.base.BaseActivity;
import com.example.administrator.rwm.data.StatusInfoBean;
import com.example.administrator.rwm.data.UpDateData;
import com.example.administrator.rwm.data.UserORM;
import com.example.administrator.rwm.db.UserDao;
import com.example.administrator.rwm.event.LoginOutEvent;
import com.example.administrator.rwm.function.videopic.VideoFrameImageLoader;
import com.example.administrator.rwm.module.login.LoginRwmActivity;
import com.example.administrator.rwm.net.HttpService;
import com.example.administrator.rwm.util.Utils;
import com.google.gson.Gson;
import com.gyf.barlibrary.ImmersionBar;
import com.hyphenate.EMCallBack;
import com.hyphenate.chatuidemo.DemoHelper;
import com.lzy.okgo.cache.CacheManager;

import de.hdodenhof.circleimageview.CircleImageView;

import ezy.boost.update.UpdateAgent;
import ezy.boost.update.UpdateError;
import ezy.boost.update.UpdateInfo;
import ezy.boost.update.UpdateManager;
import ezy.boost.update.UpdateUtil;

import java.util.HashMap;

public class SettingActivity extends BaseActivity {


    @InjectView(R.id.fragment_person_bg)
    ImageView      fragmentPersonBg;
    @InjectView(R.id.fragment_person_head)
    CircleImageView fragmentPersonHead;
    @InjectView(R.id.fragment_person_name)
    TextView       fragmentPersonName;
    @InjectView(R.id.fragment_person_level)
    TextView       fragmentPersonLevel;
    Toolbar toolbar;
    /**
     * Found by id in initViews rather than injected.
     */
    TextView title;
    @InjectView(R.id.btn_exit)
    TextView       btn_exit;
    /**
     * Shows the image cache size with an "M" suffix, whatever its name says.
     */
    @InjectView(R.id.status_realname)
    TextView       status_realname;
    /**
     * Shows the installed version name.
     */
    @InjectView(R.id.status_zhima)
    TextView       status_zhima;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void initViews() {
        ImmersionBar.with(this)
              .titleBar(R.id.toolbar)
              .init();
        title = (TextView) findViewById(R.id.title);
        findViewById(R.id.fragment_person_right).setVisibility(View.INVISIBLE);
        title.setText("设置");
        try {
            // getVersionName throws when the package lookup fails, and the catch then shows a
            // fixed "V 1.0". Example: versionName "2.1" gives "V 2.1".
            status_zhima.setText(String.format("V %s", getVersionName()));
        } catch (Exception e) {
            status_zhima.setText("V 1.0");
        }

    }

    /**
     * Reads versionName of this app's own package; flags 0 asks for no extra package details.
     */
    private String getVersionName() throws Exception {
        // 获取packagemanager的实例
        PackageManager packageManager = getPackageManager();
        // getPackageName()是你当前类的包名
        PackageInfo packInfo = packageManager.getPackageInfo(getPackageName(), 0);
        String version = packInfo.versionName;
        return version;
    }

    @Override
    protected void initListener() {


    }

    @Override
    protected void initData() {
        GlideCacheUtil instance = GlideCacheUtil.getInstance();
        // getCacheSize measures the image cache for this context and getFormatSize turns it into a
        // number. Exactly 0.0 shows "0M"; otherwise two decimals are kept, e.g. 1.5 shows "1.50M".
        double v2 = instance.getFormatSize(instance.getCacheSize(this));
        if (v2 == 0.0) {
            status_realname.setText("0M");

        } else {
            status_realname.setText(String.format("%.2f", v2) + "M");

        }
        // An empty uid means no one is signed in. The logout button is hidden and the header falls
        // back to bundled images, with name and age cleared and hidden.
        if (TextUtils.isEmpty(getUid())) {
            findViewById(R.id.btn_exit).setVisibility(View.GONE);
            GlideUtil.getInstance().loadLocalImage(fragmentPersonHead, R.drawable.defalt_head);
            GlideUtil.getInstance().loadLocalImage(fragmentPersonBg, R.drawable.defalt_bg);
            fragmentPersonName.setText("");
            fragmentPersonLevel.setText("");
            fragmentPersonName.setVisibility(View.GONE);
            fragmentPersonLevel.setVisibility(View.GONE);
        } else {
            changeUserInfo();

        }
    }

    /**
     * Prefers the user held by RWMApplication and falls back to the first row from UserDao. With
     * neither, only the logout button is hidden and the header keeps whatever it showed.
     */
    private void changeUserInfo() {
        UserORM userORM = RWMApplication.getInstance().getUserORM();
        if (userORM == null) {
            userORM = new UserDao(this).queryOne();
            Log.e("gaom ", "PersonFragment userORM==null 1");
        }

        if (userORM == null) {
            Log.e("gaom ", "PersonFragment userORM==null 2");
            btn_exit.setVisibility(View.GONE);

        } else {
            // The avatar is always requested, even with an empty head_pic. The background uses
            // bg_pic when set and otherwise the avatar image.
            GlideUtil.getInstance().loadImage(fragmentPersonHead, HttpService.IMG + userORM.getHead_pic());
            if (!TextUtils.isEmpty(userORM.getBg_pic())) {
                GlideUtil.getInstance().loadImage(fragmentPersonBg, HttpService.IMG + userORM.getBg_pic());

            } else {
                GlideUtil.getInstance().loadImage(fragmentPersonBg, HttpService.IMG + userORM.getHead_pic());

            }
            if (!TextUtils.isEmpty(userORM.getNick_name())) {
                fragmentPersonName.setText(userORM.getNick_name());
            }
            // Age comes from Utils.getAge on the birthday and is set only when non-empty, so an
            // unknown birthday leaves the label's earlier text.
            if (!TextUtils.isEmpty(Utils.getAge(userORM.getBirthday()))) {
                fragmentPersonLevel.setText(Utils.getAge(userORM.getBirthday()));
            }
            // Sex "2" picks the woman badge; any other value, including empty or null, picks the
            // man badge.
            if (!TextUtils.isEmpty(userORM.getSex()) && userORM.getSex().equals("2")) {
                fragmentPersonLevel.setBackgroundResource(R.drawable.shape_woman);
            } else {
                fragmentPersonLevel.setBackgroundResource(R.drawable.shape_man);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImmersionBar.with(this).destroy();
    }


    /**
     * One handler for all five clicks wired by the injector; cases are chosen by view id.
     */
    @OnClick({R.id.btn_exit, R.id.rl_realname, R.id.rl_zhima, R.id.rl_zfb, R.id.rl_wx})
    public void onClick(View view) {
        switch (view.getId()) {


            case R.id.btn_exit:

                // Both outcomes of the chat logout go on to loginOutRequest, so a failed chat
                // logout still signs the user out of the server and locally.
                DemoHelper.getInstance().logout(false, new EMCallBack() {

                    @Override
                    public void onSuccess() {
                       Log.e("gaom","退出聊天服务器成功");
                        loginOutRequest();
                    }

                    @Override
                    public void onProgress(int progress, String status) {

                    }

                    @Override
                    public void onError(int code, String message) {
                        loginOutRequest();
                        Log.e("gaom","退出聊天服务器失败："+message);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                            }
                        });
                    }
                });

                break;
            case R.id.rl_realname:
                // Clears three stores: the image cache, the files kept by VideoFrameImageLoader's
                // file manager, and OkGo's CacheManager. The label is then set to "0M" directly
                // instead of being measured again.
                GlideCacheUtil.getInstance().clearImageAllCache(this);
                VideoFrameImageLoader videoFrameImageLoader = new VideoFrameImageLoader(mContext);
                videoFrameImageLoader.getFileManager().deleteFile();
                CacheManager.INSTANCE.clear();

                status_realname.setText("0M");

                break;
            case R.id.rl_zhima:
                // Starts a user-triggered update check. The parser takes isSilent and isIngnorable
                // from these arguments, and 998 becomes the notification id.
                check(true, true, false, false, false, 998);

                break;
            case R.id.rl_zfb:
                readyGo(PushSetActivity.class);
                break;
            case R.id.rl_wx:
                readyGo(AboutActivity.class);
                break;
            default:
                break;


        }
    }

    /**
     * Sends the uid to the logout endpoint. The local sign-out lives in onAfter rather than
     * onSuccess, so it does not depend on the reply's status code.
     */
    private void loginOutRequest() {
        showProgressDialog1();
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", getUid());

        post(true, HttpService.loginOut, params, StatusInfoBean.class, true, new INetCallBack<StatusInfoBean>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(StatusInfoBean data) {
                // The dialog closes on every reply, whatever its status.
                dismissDialog();
                if (data != null) {
                    if (data.getStatus() == 100) {

                    }
                }

            }

            @Override
            public void onAfter(Object o) {
                // Order matters here. The user rows are deleted before the cached user is nulled,
                // so changeUserInfo's database fallback would find nothing. LoginOutEvent is
                // posted only after both are gone, so any receiver reading them sees the
                // signed-out state. The alias is then set to an empty string, and this screen
                // finishes behind the login screen.
                UserDao userDao = new UserDao(mContext);
                userDao.deleteAll();
                RWMApplication.getInstance().setUserORM(null);
                RxBus.getDefault().post(new LoginOutEvent());
                LoginRwmActivity.goLoginActivity(SettingActivity.this);
                  RWMApplication.instance.setAlias("",SettingActivity.this);

                finish();
            }

            @Override
            public void onError(int e, Exception error) {
                dismissDialog();
            }
        });

    }
    /**
     * Manual mode and checking on any network are fixed on the builder. Any UpdateError, whatever
     * its cause, shows the already-latest-version toast.
     */
    private void check(boolean isManual, boolean hasUpdate, boolean isForce, boolean isSilent, boolean isIngnorable, int notifyId) {
        UpdateManager.create(this).setOnFailure(new UpdateAgent.OnFailureListener() {
            @Override
            public void onFailure(UpdateError error) {
                showToast("已经是最新版了");
            }
        }).setUrl(HttpService.AppUpload)
                .setManual(true)
                .setNotifyId(notifyId)
                .setWifiOnly(false)
                .setParser(new UpdateAgent.InfoParser() {
                    @Override
                    public UpdateInfo parse(String source) throws Exception {
                        Log.e("parse", "parse");
                        Gson gson = new Gson();
                        UpDateData upDateData = gson.fromJson(source, UpDateData.class);
                        UpdateInfo info = new UpdateInfo();
                        // An update is offered only when the server's appup_code is above the
                        // installed version code: server 12 against installed 11 offers it, while
                        // 11 against 11 does not.
                        if (upDateData.getData().getAppup_code() > UpdateUtil.getVersionCode(SettingActivity.this)) {
                            info.hasUpdate = true;

                        } else {
                            info.hasUpdate = false;

                        }
                        info.updateContent = upDateData.getData().getAppup_discript();
                        info.versionCode = upDateData.getData().getAppup_code();
                        info.versionName = upDateData.getData().getAppup_edition();
                        info.url = "http://" + upDateData.getData().getAppup_upload_url();
                        info.size = upDateData.getData().getAppup_size();
                        // An empty md5 cancels the update even when the version code is newer, and
                        // it leaves info.md5 unset.
                        if (TextUtils.isEmpty(upDateData.getData().getMd5())) {
                            info.hasUpdate = false;
                        } else {

                            info.md5 = upDateData.getData().getMd5();
                        }
                        // appup_status "1" makes the update optional and any other value forces
                        // it; a null status throws here, inside parse.
                        if (upDateData.getData().getAppup_status().equals("1")) {
                            info.isForce = false;
                        } else {
                            info.isForce = true;
                        }

                        info.isIgnorable = isIngnorable;
                        info.isSilent = isSilent;
                        KLog.e("gaom md5 info :" + info.toString());

                        return info;
                    }
                })
                .check();

    }
}
