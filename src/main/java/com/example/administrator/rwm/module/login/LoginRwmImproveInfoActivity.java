/*
 * Collects a new user's nickname, gender, birthday and avatar, sends them to the server, and
 * stores the user returned by the server locally. The avatar goes through a chain of steps: the
 * photo picker, a square crop, compression, then an upload. The image name returned by the upload
 * is kept in imgName, and the submit button is blocked until it is set. When the screen is opened
 * with an activityName extra, gender, nickname and avatar are prefilled from static values on
 * LoginRwmActivity, and that avatar is downloaded and then uploaded. After a successful submit the
 * user either goes to MainActivity or is logged into the chat client, which then closes the login
 * and registration screens. Leaving while the stored user's reg_status is "0" wipes that user and
 * posts a logout event.
 */
package com.example.administrator.rwm.module.login;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.InjectView;
import butterknife.OnClick;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerActivity;

import com.base.gaom.baselib.baseutil.DownLoadImageService;
import com.base.gaom.baselib.baseutil.KeyBoardUtils;
import com.base.gaom.baselib.eventutil.RxBus;
import com.base.gaom.baselib.glidutil.GlideUtil;
import com.base.gaom.baselib.httputil.INetCallBack;
import com.base.gaom.baselib.log.KLog;
import com.bigkoo.pickerview.TimePickerView;
import com.example.administrator.rwm.R;
import com.example.administrator.rwm.app.RWMApplication;
import com.example.administrator.rwm.base.BaseActivity;
import com.example.administrator.rwm.data.LoginBean;
import com.example.administrator.rwm.data.UpLoadPicBean;
import com.example.administrator.rwm.data.UserORM;
import com.example.administrator.rwm.db.UserDao;
import com.example.administrator.rwm.event.ChangeUserInfoEvent;
import com.example.administrator.rwm.event.LoginOutEvent;
import com.example.administrator.rwm.module.mainpage.MainActivity;
import com.example.administrator.rwm.net.HttpService;
import com.example.administrator.rwm.util.Utils;
import com.google.gson.Gson;
import com.gyf.barlibrary.ImmersionBar;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chatuidemo.DemoHelper;
import com.hyphenate.easeui.domain.EaseUser;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.request.PostRequest;
import com.soundcloud.android.crop.Crop;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * gender, imgName, absolutePath and token are each written by a different callback or lifecycle
 * step, and all of them are read together when the form is submitted.
 */
public class LoginRwmImproveInfoActivity extends BaseActivity {


    @InjectView(R.id.tv_nan)
    TextView tvNan;
    @InjectView(R.id.fl_nan)
    FrameLayout flNan;
    @InjectView(R.id.tv_nv)
    TextView tvNv;
    @InjectView(R.id.fl_nvv)
    FrameLayout flNvv;
    @InjectView(R.id.name)
    EditText name;
    @InjectView(R.id.birthday)
    TextView birthday;
    @InjectView(R.id.head)
    CircleImageView circleImageView;

    /**
     * Opens the screen with no extras. isStartActivity is then false, so back and the close button
     * just finish the screen.
     */
    public static void goLoginActivity(Activity activity) {
        Intent i = new Intent(activity, LoginRwmImproveInfoActivity.class);
        activity.startActivity(i);
        activity.overridePendingTransition(R.anim.activity_open, 0);
    }

    /**
     * Puts isStartActivity as true on the intent. With that flag, back, the close button and a
     * successful submit all hand off to MainActivity.
     */
    public static void goLoginActivity(Activity activity, boolean isStart) {

        Intent i = new Intent(activity, LoginRwmImproveInfoActivity.class);
        i.putExtra("isStartActivity", true);
        activity.startActivity(i);
        activity.overridePendingTransition(R.anim.activity_open, 0);
    }

    /**
     * Only the presence of the activityName extra matters, not its value: it makes initViews
     * prefill the form from LoginRwmActivity's static fields.
     */
    public static void goLoginActivity(Activity activity, String activityName) {

        Intent i = new Intent(activity, LoginRwmImproveInfoActivity.class);
        i.putExtra("activityName", activityName);
        activity.startActivity(i);
        activity.overridePendingTransition(R.anim.activity_open, 0);
    }

    /**
     * Plays the close animation on exit, matching the activity_open animation that every
     * goLoginActivity variant uses on entry.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, R.anim.activity_close);
    }

    /**
     * 1 means male and 2 means female. The value is sent as the sex parameter. It starts as male
     * until a gender frame tap or the prefill changes it.
     */
    private int gender = 1;//性别


    @Override
    protected int getLayoutId() {
        return R.layout.activity_login_rwm_improve_info;
    }

    /**
     * Read once in initViews. It decides whether back, the close button and a successful submit
     * route to MainActivity.
     */
    private boolean isStartActivity;

    /**
     * Runs on every destroy, including a plain back press. If the first stored user still has
     * reg_status "0", leaving ends the login: the table and the app-wide user are cleared and a
     * LoginOutEvent is posted. After a successful submit, the stored record is the one rebuilt
     * from the server response.
     */
    @Override
    protected void onDestroy() {
        UserDao userDao = new UserDao(this);
        List<UserORM> query1 = userDao.queryForAll();
        if (query1 != null) {
            Log.e("gaom query1 size1 = ", query1.size() + "");
            if (query1.size() > 0) {
                if (query1.get(0).getReg_status().equals("0")) {
                    userDao.deleteAll();
                    RWMApplication.getInstance().setUserORM(null);
                    RxBus.getDefault().post(new LoginOutEvent());
                }
            }
        }
        super.onDestroy();
        // Releases the ImmersionBar set up at the end of initViews.
        ImmersionBar.with(this).destroy();
    }

    @Override
    protected void initViews() {
        // Defaults to false when the extra is absent, as with the first goLoginActivity variant.
        isStartActivity = getIntent().getBooleanExtra("isStartActivity", false);
        // Prefill happens only when activityName is present. Gender is applied only if
        // LoginRwmActivity.gender is non-empty: "m" selects male, and any other value selects
        // female. Each choice swaps the two frame backgrounds in the same way onClick does.
        if (getIntent().getStringExtra("activityName") != null) {


            if (!TextUtils.isEmpty(LoginRwmActivity.gender)) {
                if (LoginRwmActivity.gender.equals("m")) {
                    gender = 1;
                    flNan.setBackgroundResource(R.drawable.shape_bg_blue);
                    flNvv.setBackgroundResource(R.drawable.shape_bg_blue_solid);
                } else {
                    gender = 2;
                    flNan.setBackgroundResource(R.drawable.shape_bg_blue_solid);
                    flNvv.setBackgroundResource(R.drawable.shape_bg_blue);
                }
            }
            // The remote avatar is downloaded and then uploaded like a picked photo. That sets
            // imgName, so submit can pass without the user picking an image.
            if (!TextUtils.isEmpty(LoginRwmActivity.headicon)) {
                onDownLoad(LoginRwmActivity.headicon);
            }
            if (!TextUtils.isEmpty(LoginRwmActivity.nickname)) {
                name.setText(LoginRwmActivity.nickname);
                name.setSelection(LoginRwmActivity.nickname.length());//将光标移至文字末尾
            }
        }
        ImmersionBar.with(this)
                .transparentBar()
                .init();

    }

    /**
     * Runs the download on a new plain Thread. When a file arrives, it is recorded in absolutePath
     * so postFile can upload it and Glide can later show it. The bitmap and failure callbacks only
     * log.
     */
    private void onDownLoad(String url) {
        Log.e("gaom ", "url=" + url);
        DownLoadImageService service = new DownLoadImageService(getApplicationContext(),
                url,
                new DownLoadImageService.ImageDownLoadCallBack() {

                    @Override
                    public void onDownLoadSuccess(File file) {
                        // 下载成功后上传头像
                        absolutePath = file.getAbsolutePath();
                        Log.e("gaom ", "url=" + absolutePath);
                        postFile(absolutePath);
                    }

                    @Override
                    public void onDownLoadSuccess(Bitmap bitmap) {
                        Log.e("gaom ", "onDownLoadSuccess=bitmap");
                    }

                    @Override
                    public void onDownLoadFailed() {
                        // 图片下载失败
                        Log.e("gaom ", "onDownLoadFailed=");
                    }
                });
        //启动图片下载线程
        new Thread(service).start();
    }

    /**
     * Builds a new SimpleDateFormat on each call, using the default locale.
     */
    public String dateToString(Date data, String formatType) {
        return new SimpleDateFormat(formatType).format(data);
    }

    @Override
    protected void initListener() {

    }

    /**
     * Taken from the first stored user in initData and sent as the token parameter of setRegInfo.
     * It stays null if no user is stored.
     */
    private String token;

    @Override
    protected void initData() {
        UserDao userDao = new UserDao(mContext);
        List<UserORM> query1 = userDao.queryForAll();
        if (query1 != null && query1.size() > 0) {
            token = query1.get(0).getToken();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Back is handled only on key-down; the matching key-up falls to super. With isStartActivity,
     * back hands off to readyGoThenKill with MainActivity and consumes the event. Otherwise it
     * finishes this screen.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean flag = false;
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (isStartActivity) {
                readyGoThenKill(MainActivity.class);
                return true;
            } else {
                finish();
                flag = true;
            }

        } else {
            flag = super.dispatchKeyEvent(event);
        }
        return flag;
    }

    /**
     * Handles the six views wired by the view injector. The two gender frames set gender and swap
     * backgrounds, so the chosen frame gets shape_bg_blue and the other gets shape_bg_blue_solid.
     */
    @OnClick({R.id.fl_nan, R.id.fl_nvv, R.id.birthday, R.id.login, R.id.head, R.id.finish})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.head://选择头像
                // Photos taken inside the picker are saved under this external-storage folder. The
                // choice comes back in onActivityResult with REQUEST_CODE_CHOOSE_PHOTO.
                File takePhotoDir = new File(Environment.getExternalStorageDirectory(), "BGAPhotoPickerTakePhoto");
                startActivityForResult(BGAPhotoPickerActivity.newIntent(this, takePhotoDir, REQUEST_CODE_CHOOSE_PHOTO, null, false), REQUEST_CODE_CHOOSE_PHOTO);
                break;
            case R.id.fl_nan: //选择男
                gender = 1;
                flNan.setBackgroundResource(R.drawable.shape_bg_blue);
                flNvv.setBackgroundResource(R.drawable.shape_bg_blue_solid);
                break;
            case R.id.fl_nvv:
                gender = 2;
                flNan.setBackgroundResource(R.drawable.shape_bg_blue_solid);
                flNvv.setBackgroundResource(R.drawable.shape_bg_blue);
                break;
            case R.id.birthday://选择生日
                // Dismisses any earlier picker so that repeated taps do not stack dialogs.
                if (timePickerView != null) {
                    timePickerView.dismiss();
                }
                timePickerView = new TimePickerView(this, TimePickerView.Type.YEAR_MONTH_DAY);
                timePickerView.setCyclic(true);
                // Fallback upper bound in case reading the current year fails. The selectable
                // range then runs from 1900 to the current year.
                int year = 2017;
                try {
                    year = Integer.parseInt(getYearToString(new Date()));
                } catch (Exception e) {
                }
                //年份范围
                timePickerView.setRange(1900, year);
                timePickerView.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date) {
                        try {
                            // The picked date is written only when Utils.compare accepts it
                            // against the current time. Otherwise a toast asks the user to choose
                            // the birth date carefully.
                            boolean compare = Utils.compare(date, new Date());
                            if (compare) {
                                // Stored as yyyy-MM-dd. This is the same pattern str2Date parses
                                // when the picker is opened again, and the same text is sent as
                                // the birthday parameter.
                                birthday.setText(new SimpleDateFormat("yyyy-MM-dd").format(date));
                            } else {
                                showToast("请认真选择您的出生日期!");
                            }

                        } catch (ParseException e) {
                            e.printStackTrace();
                        }

                    }
                });
                // The wheel starts at the date parsed from the current text, or at str2Date's
                // fallback.
                timePickerView.setTime(str2Date(birthday.getText().toString()));//以此时间为中心上下滚动
                timePickerView.show();
                break;

            // Checks run in order: nickname, birthday, gender, then imgName. The first missing
            // item shows a toast and returns without a request. imgName is set only once an avatar
            // upload succeeds, so a picked image still blocks submission while its upload is
            // pending or has failed.
            case R.id.login:
                String names = name.getText().toString();
                String birthdays = birthday.getText().toString();
                if (TextUtils.isEmpty(names)) {
                    Toast.makeText(this, "请填写昵称!", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(birthdays)) {
                    Toast.makeText(this, "请选择生日!", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (gender == 0) {
                    Toast.makeText(this, "请选择性别!", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(imgName)) {
                    Toast.makeText(this, "请选择头像!", Toast.LENGTH_SHORT).show();
                    return;
                }
                setRegInfoRequest();
                break;
            case R.id.finish:
                // Same routing as the back key: to MainActivity when isStartActivity is set,
                // otherwise just finish.
                if (isStartActivity) {
                    readyGoThenKill(MainActivity.class);
                } else {
                    finish();
                }
                break;
        }
    }

    /**
     * @param data String 获取年
     * @return
     */
    public String getYearToString(Date data) {
        // Four-digit year of the given date. onClick parses it as the picker's upper year.
        return new SimpleDateFormat("yyyy").format(data);
    }

    /**
     * 从字符串变日期类型
     *
     * @param param
     * @return
     */
    private Date str2Date(String param) {
        // Converts the birthday text into the picker's starting date. The prompt text gives
        // today's month and day, 18 years back: for a current year Y, the result is Y-18 with
        // today's month and day. An empty string gives now. Anything else is parsed as yyyy-MM-dd,
        // and any exception falls back to now.
        DateFormat tf = new SimpleDateFormat("yyyy-MM-dd");
        Date date = null;
        try {
            if (param.equals("请选择")) {
                SimpleDateFormat y = new SimpleDateFormat("yyyy");
                String sy = y.format(new Date());
                int syy = Integer.parseInt(sy);
                String syyy = String.valueOf(syy - 18);
                SimpleDateFormat m = new SimpleDateFormat("MM");
                String sm = m.format(new Date());
                SimpleDateFormat d = new SimpleDateFormat("dd");
                String sd = d.format(new Date());
                // The date is rebuilt from separate year, month and day strings and parsed again,
                // so the result carries no time of day.
                date = tf.parse(syyy + "-" + sm + "-" + sd);
            } else if (param.equals("")) {
                date = new Date();
            } else {
                date = tf.parse(param);
            }

        } catch (Exception e) {
            date = new Date();
        }
        return date;

    }

    /**
     * Request code for the photo picker. onActivityResult checks it before Crop.REQUEST_CROP.
     */
    private static final int REQUEST_CODE_CHOOSE_PHOTO = 1;
    TimePickerView timePickerView;
    /**
     * File behind the avatar. getImageStreamFromExternal sets it to the crop destination,
     * handleCrop replaces it with the compressed copy, and onDownLoad sets it to the downloaded
     * file. postFile's success path then loads it into circleImageView.
     */
    private String absolutePath;

    /**
     * Two stages share this method. A picker result is turned into a source Uri and sent to
     * cropping. A crop result is passed to handleCrop. Only the first selected image is used, and
     * any exception in the first stage, such as an empty selection, is caught and only printed.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE_CHOOSE_PHOTO && resultCode == Activity.RESULT_OK) {
            try {
                String mSelectPath = (String) BGAPhotoPickerActivity.getSelectedImages(data).get(0);
                fixMediaDir();
                Log.e("gaom ", "mSelectPath=" + mSelectPath);
                Uri sourceUri = getMediaUriFromPath(mSelectPath);
                Log.e("gaom ", "sourceUri111=" + sourceUri);
                // Falls back to a file Uri when the media store has no image with that file name.
                if (sourceUri == null) sourceUri = Uri.fromFile(new File(mSelectPath));
                else Log.e("gaom ", "sourceUri=null and  Uri.parse=" + sourceUri);
                //开始裁剪，结果回到handleCrop
                Log.e("gaom ", "sourceUri222=" + sourceUri);
                beginCrop(sourceUri);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (requestCode == Crop.REQUEST_CROP) {//crop 裁剪结果
            handleCrop(resultCode, data);
        }

    }


    /**
     * Creates DCIM/Camera on external storage if it is missing, because the crop destination is
     * placed there.
     */
    void fixMediaDir() {
        File sdcard = Environment.getExternalStorageDirectory();
        if (sdcard != null) {
            File mediaDir = new File(sdcard, "DCIM/Camera");
            if (!mediaDir.exists()) {
                mediaDir.mkdirs();
            }
        }
    }

    /**
     * 根据文件名在媒体库中查找图片的uri
     *
     * @param path
     * @return
     */
    public Uri getMediaUriFromPath(String path) {
        Uri mediaUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        Uri mediaPathUri = null;
        Cursor cursor = getContentResolver().query(mediaUri,
                null,
                MediaStore.Images.Media.DISPLAY_NAME + "= ?",
                new String[] {path.substring(path.lastIndexOf("/") + 1)},
                null);
        if (cursor.moveToFirst()) {
            int columnIndex = cursor.getColumnIndex(MediaStore.Images.Media._ID);
            long id = cursor.getLong(columnIndex);
            mediaPathUri = ContentUris.withAppendedId(mediaUri, id);
        }
        cursor.close();
        return mediaPathUri;
    }


    /**
     * Besides returning a file Uri under DCIM/Camera, this sets absolutePath to the same file.
     * handleCrop later reads that path to find the cropped image.
     */
    public Uri getImageStreamFromExternal(String imageName) {
        fixMediaDir();
        File sdcard = Environment.getExternalStorageDirectory();

        File picPath = new File(sdcard.getAbsolutePath() + "/DCIM/Camera/" + imageName);
        absolutePath = picPath.getAbsolutePath();
        Uri uri = Uri.fromFile(picPath);

        return uri;
    }

    //开始裁剪，裁剪结果写入destination
    private void beginCrop(Uri source) {
        // The millisecond timestamp gives each crop its own file name, with no extension.
        Uri destination =
                getImageStreamFromExternal("cropped" + System.currentTimeMillis());
        Log.e("gaom ", "destination=" + destination);
        // asSquare fixes a 1:1 crop. The result returns to onActivityResult with
        // Crop.REQUEST_CROP.
        Crop.of(source, destination).asSquare().start(this);
    }

    /**
     * On success, compresses the file at absolutePath with Luban rather than the Uri from the
     * result, then uploads the compressed copy. A crop error shows its message in a toast. Any
     * other result code, such as a cancel, does nothing.
     */
    private void handleCrop(int resultCode, Intent result) {

        if (resultCode == Activity.RESULT_OK) {

            Log.e("handleCrop destination ", "" + Crop.getOutput(result));
            File file = new File(absolutePath);
            Luban.with(this)
                    .load(file)                     //传人要压缩的图片
                    .setCompressListener(new OnCompressListener() { //设置回调

                        @Override
                        public void onStart() {
                        }

                        @Override
                        public void onSuccess(File file) {
                            absolutePath = file.getAbsolutePath();
                            Log.e("gaom ", "s=absolutePath=" + absolutePath);
                            postFile(absolutePath);
                        }

                        @Override
                        public void onError(Throwable e) {
                        }
                    }).launch();    //启动压缩
        } else if (resultCode == Crop.RESULT_ERROR) {

            Toast.makeText(this, Crop.getError(result).getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Server-side name of the uploaded avatar, set from the upload response and sent as head_pic.
     * Submission is refused while it is empty.
     */
    private String imgName;

    /**
     * 设置注册信息
     */
    private void setRegInfoRequest() {
        // Sends token, head_pic, nick_name, sex and birthday. The progress dialog shown here is
        // dismissed in both onSuccess and onError.
        showProgressDialog1();
        HashMap<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("head_pic", imgName);
        params.put("nick_name", name.getText().toString());
        params.put("sex", gender + "");
        params.put("birthday", birthday.getText().toString());
        post(HttpService.setRegInfo, params, LoginBean.class, false, new INetCallBack<LoginBean>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(LoginBean bean) {
                dismissDialog();
                if (bean != null) {
                    // Status 100 means success, as in the upload response. Any other status shows
                    // the server's info text.
                    if (bean.getStatus() == 100) {
                        UserDao userDao = new UserDao(mContext);
                        List<UserORM> userORMs = userDao.queryForAll();
                        if (userORMs != null) {
                            Log.e("gaom query1 size1 = ", userORMs.size() + "");
                        }
                        // All stored users are deleted before the user built from the response is
                        // added. The table then holds one record, which is what initData and
                        // onDestroy read as the first entry.
                        userDao.deleteAll();
                        List<UserORM> userORMs1 = userDao.queryForAll();
                        if (userORMs1 != null) {
                            Log.e("gaom query1 size1 = ", userORMs1.size() + "");
                        }
                        UserORM userORM = new UserORM(bean.getData().getUid(),
                                bean.getData().getPhone(),
                                bean.getData().getUsername(),
                                bean.getData().getType(),
                                bean.getData().getReg_status(),
                                bean.getData().getToken(),
                                bean.getData().getStatus(),
                                bean.getData().getHead_pic(),
                                bean.getData().getNick_name(),
                                bean.getData().getSex(),
                                bean.getData().getSignature(),
                                bean.getData().getBg_pic(),
                                bean.getData().getBirthday());
                        userDao.add(userORM);
                        List<UserORM> userORMs2 = userDao.queryForAll();
                        if (userORMs2 != null) {
                            Log.e("gaom query1 size1 = ", userORMs2.size() + "");
                        }
                        // Also set app-wide, so the chat login callback can read username,
                        // head_pic and nick_name from it.
                        RWMApplication.getInstance().setUserORM(userORM);
                        // With isStartActivity, the user goes straight to MainActivity and no chat
                        // login happens. Otherwise the alias is set, and the result of the chat
                        // login decides when this screen closes.
                        if (isStartActivity) {
                            readyGoThenKill(MainActivity.class);
                            RxBus.getDefault().post(new ChangeUserInfoEvent());
                            showToastShort("登录成功!");
                        } else {
                            RWMApplication.instance.setAlias(userORM.getUid(), LoginRwmImproveInfoActivity.this);
                            RxBus.getDefault().post(new ChangeUserInfoEvent());
                            loginEMClient(userORM.getUsername());
                        }

                    } else {
                        showToast(bean.getInfo());
                    }
                }
            }

            @Override
            public void onAfter(Object obj) {

            }

            @Override
            public void onError(int code, Exception e) {
                dismissDialog();
            }
        });
    }

    /**
     * Logs into the chat service with the user's username. Success and failure both close this
     * screen and the login and registration activities. Only success saves the user's chat profile
     * and loads groups and conversations first.
     */
    private void loginEMClient(String username) {
        String password = "IM_PASSWORD_PLACEHOLDER";
        EMClient.getInstance().login(username, password, new EMCallBack() {
            @Override
            public void onSuccess() {
                // The success work is posted to the UI thread because it closes the keyboard and
                // finishes activities.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // The avatar URL is HttpService.IP_s followed by the stored head_pic.
                            // Any exception, for example a null user, is caught and printed, so
                            // the screens still close.
                            EaseUser easeUserMe = new EaseUser(RWMApplication.getInstance().getUserORM().getUsername());
                            easeUserMe.setAvatar(HttpService.IP_s + RWMApplication.getInstance().getUserORM().getHead_pic());
                            easeUserMe.setNick(RWMApplication.getInstance().getUserORM().getNick_name());
                            DemoHelper.getInstance().savePeopel(easeUserMe);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        EMClient.getInstance().groupManager().loadAllGroups();
                        EMClient.getInstance().chatManager().loadAllConversations();
                        Log.e("gaom", "登录聊天服务器成功");
                        KeyBoardUtils.closeKeybord(LoginRwmImproveInfoActivity.this);
                        finish();
                        finishActivity(LoginRwmActivity.class);
                        finishActivity(RegisterRwmNextActivity.class);
                        finishActivity(RegisterRwmActivity.class);
                        finishActivity(LoginRwmImproveInfoActivity.class);
                    }
                });
            }

            @Override
            public void onProgress(int progress, String status) {

            }

            @Override
            public void onError(int code, String message) {
                Log.e("gaom", "登录聊天服务器失败");
                KeyBoardUtils.closeKeybord(LoginRwmImproveInfoActivity.this);
                dismissDialog();
                finish();
                finishActivity(LoginRwmActivity.class);
                finishActivity(RegisterRwmNextActivity.class);
                finishActivity(RegisterRwmActivity.class);
                finishActivity(LoginRwmImproveInfoActivity.class);
            }
        });
    }

    /**
     * 上传图片
     *
     * @param filePath
     **/
    private void postFile(final String filePath) {
        KLog.e("filePath=" + filePath);
        File file = new File(filePath);
        if (!file.exists()) {
            KLog.e("!file.exists()");
        } else {
            KLog.e("file---------exists!");
            KLog.e("file.length()=" + file.length());
            if (file.length() > 50 * 1024 * 1024) {
                showToast("文件大于50M!");
                return;
            }
            PostRequest request = OkGo.post(HttpService.imgUpload)
                    .tag(this)
                    .isMultipart(true)
                    .params("name", file);
            // The response is parsed in convertSuccess, and each UI change there is posted through
            // runOnUiThread. Because convertSuccess returns null, onSuccess receives no bean and
            // only logs.
            request.execute(new AbsCallback<Object>() {
                @Override
                public void onSuccess(Object o, Call call, Response response) {
                    KLog.e("onSuccess!");
                }

                @Override
                public Object convertSuccess(Response response) throws Exception {
                    try {
                        Gson gson = new Gson();
                        final UpLoadPicBean picBean = gson.fromJson(response.body().string(), UpLoadPicBean.class);
                        // Status 100 marks a successful upload. Any other status, or a body that
                        // parses to null, shows the upload failure toast.
                        if (picBean != null && picBean.getStatus() == 100) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Stores the server image name for submission, then shows the
                                    // local file at absolutePath rather than any server URL.
                                    imgName = picBean.getData().getImgName();
                                    circleImageView.setVisibility(View.VISIBLE);
                                    GlideUtil.getInstance().loadLocalImage(LoginRwmImproveInfoActivity.this, circleImageView, absolutePath);
                                }
                            });

                        } else {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    showToast("上传图片失败!");
                                }
                            });

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return null;
                }

                @Override
                public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
                    super.upProgress(currentSize, totalSize, progress, networkSpeed);
                    // progress is a fraction, so a value of 0.5 logs as 50.
                    int i = (int) (progress * 100);
                    KLog.e("progress = " + i);
                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                    super.onError(call, response, e);
                    e.printStackTrace();
                    showToast("上传图片失败!");
                }
            });
        }
    }

}
