/*
 * Runs a business-license verification screen that shows the user's profile header, then either an
 * entry form or a read-only status panel, chosen by which intent extra is present. In the form, a
 * picked photo is compressed and uploaded. A successful upload stores the returned address in
 * Aurl, and only then will the save button submit the company name, registration number and that
 * address. absolutePath and Aurl are shared by the compress, upload and submit callbacks, which
 * finish at different times. A successful submit returns result code 1004 to the caller and closes
 * the screen.
 */
package com.example.administrator.rwm.module.others;

import android.content.Intent;
import android.os.Environment;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerActivity;

import com.base.gaom.baselib.glidutil.GlideUtil;
import com.base.gaom.baselib.httputil.INetCallBack;
import com.base.gaom.baselib.log.KLog;
import com.example.administrator.rwm.R;
import com.example.administrator.rwm.app.RWMApplication;
import com.example.administrator.rwm.base.BaseActivity;
import com.example.administrator.rwm.data.AlbumUpLoadPicBean;
import com.example.administrator.rwm.data.LAAData;
import com.example.administrator.rwm.data.StatusInfoBean;
import com.example.administrator.rwm.data.UserORM;
import com.example.administrator.rwm.db.UserDao;
import com.example.administrator.rwm.net.HttpService;
import com.example.administrator.rwm.util.Utils;
import com.google.gson.Gson;
import com.gyf.barlibrary.ImmersionBar;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.AbsCallback;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * 营业执照认证
 */
public class LicenseAuthorationActivity extends BaseActivity {
    /**
     * Sent with the photo-picker launch and checked in onActivityResult, so results from other
     * launched activities are ignored.
     */
    private static final int REQUEST_CODE_CHOOSE_PHOTO = 1;

    @InjectView(R.id.upload)
    ImageView upload;
    @InjectView(R.id.fragment_person_bg)
    ImageView fragmentPersonBg;
    @InjectView(R.id.fragment_person_head)
    CircleImageView fragmentPersonHead;
    @InjectView(R.id.fragment_person_name)
    TextView fragmentPersonName;
    @InjectView(R.id.fragment_person_level)
    TextView fragmentPersonLevel;
    @InjectView(R.id.realname)
    EditText realname;
    @InjectView(R.id.idcard)
    EditText idcard;
    @InjectView(R.id.name)
    TextView name;
    @InjectView(R.id.code)
    TextView code;
    @InjectView(R.id.status)
    TextView status;
    @InjectView(R.id.normal)
    View normal;
    @InjectView(R.id.over)
    View over;

    Toolbar toolbar;
    TextView title;
    /**
     * Holds the path of the most recent compressed image. The compress callback writes it, and the
     * upload response later reads it to show a preview, so with several images in flight the
     * preview uses whichever path was written last.
     */
    String absolutePath;
    /**
     * Holds the server address of the uploaded license image. It stays null until an upload
     * returns status 100, and the save button refuses to submit while it is empty.
     */
    String Aurl;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_license_authoration;
    }

    @Override
    protected void initViews() {
        ImmersionBar.with(this).titleBar(R.id.toolbar).init();
        title = (TextView) findViewById(R.id.title);
        // The header's right-side control is hidden but keeps its layout space, because INVISIBLE
        // is used rather than GONE.
        findViewById(R.id.fragment_person_right).setVisibility(View.INVISIBLE);
        title.setText("营业执照认证");
    }

    @Override
    protected void initListener() {
        // Only the presence of the extra matters, not its value. If both "1" and "2" are set, the
        // pending-review branch wins and the server is not queried.
        if (getIntent().getStringExtra("1") != null) {
            over.setVisibility(View.VISIBLE);
            normal.setVisibility(View.GONE);
            status.setText("审核中");
        } else if (getIntent().getStringExtra("2") != null) {
            over.setVisibility(View.VISIBLE);
            normal.setVisibility(View.GONE);
            status.setText("已认证");
            // Only the verified state fetches the stored company name and registration number to
            // fill the read-only panel.
            getAuthentRequest();
        } else {
            over.setVisibility(View.GONE);
            normal.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initData() {
        changeUserInfo();
    }

    private void changeUserInfo() {
        // Prefers the in-memory user and falls back to the first row of the local user table when
        // that is null. If both are null, the header is left unchanged apart from a log line.
        UserORM userORM = RWMApplication.getInstance().getUserORM();
        if (userORM == null) {
            UserDao userDao = new UserDao(this);
            userORM = userDao.queryOne();
            Log.e("gaom ", "PersonFragment userORM==null 1");
        }
        if (userORM == null) {
            Log.e("gaom ", "PersonFragment userORM==null 2");
        } else {
            // 头像地址
            GlideUtil.getInstance().loadImage(fragmentPersonHead, HttpService.IMG + userORM.getHead_pic());
            if (!TextUtils.isEmpty(userORM.getBg_pic())) {
                // 个人背景图
                GlideUtil.getInstance().loadImage(fragmentPersonBg, HttpService.IMG + userORM.getBg_pic());
            } else {
                // With no background picture set, the avatar image is reused as the header
                // background.
                GlideUtil.getInstance().loadImage(fragmentPersonBg, HttpService.IMG + userORM.getHead_pic());
            }
            // 昵称
            if (!TextUtils.isEmpty(userORM.getNick_name())) {
                fragmentPersonName.setText(userORM.getNick_name());
            }
            // 年龄
            if (!TextUtils.isEmpty(Utils.getAge(userORM.getBirthday()))) {
                fragmentPersonLevel.setText(Utils.getAge(userORM.getBirthday()));
            }
            // 性别对应的背景色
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both checks are needed: a cancelled picker returns a non-OK result, and other request
        // codes belong to other launches.
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_CHOOSE_PHOTO) {
            ArrayList<String> selectedImages = BGAPhotoPickerActivity.getSelectedImages(data);

            for (int i = 0; i < selectedImages.size(); i++) {
                Log.e("gaom ", "selectedImages.get(i)=" + selectedImages.get(i));
                File file = new File(selectedImages.get(i));
                // Copies the loop index into an effectively final local so the anonymous listener
                // can capture it.
                final int finalI = i;
                // Each picked image is compressed with Luban first, and the compressed file, not
                // the original, is what postFile sends. On a compression error, the image is
                // skipped with no message.
                Luban.with(this).load(file).setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(File file) {
                        absolutePath = file.getAbsolutePath();
                        Log.e("gaom ", "s=absolutePath=" + absolutePath);
                        postFile(absolutePath, finalI);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                }).launch();
            }
        }
    }

    @OnClick({R.id.btn_save, R.id.upload})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.upload:
                // Photos taken with the camera from the picker are saved under a
                // BGAPhotoPickerTakePhoto folder at the root of external storage.
                File takePhotoDir = new File(Environment.getExternalStorageDirectory(), "BGAPhotoPickerTakePhoto");
                startActivityForResult(BGAPhotoPickerActivity.newIntent(this, takePhotoDir
                        , 1, null, false), REQUEST_CODE_CHOOSE_PHOTO);
                break;

            case R.id.btn_save:
                // The checks run in the order company name, registration number, then uploaded
                // image, so the user sees only the first missing item. The image check relies on
                // Aurl, which only a successful upload sets.
                if (TextUtils.isEmpty(realname.getText().toString())) {
                    showToast("请填写公司全称!");
                    return;
                }
                if (TextUtils.isEmpty(idcard.getText().toString())) {
                    showToast("请填写注册号!");
                    return;
                }
                if (TextUtils.isEmpty(Aurl)) {
                    showToast("请上传图片!");
                    return;
                }
                realAuthentRequest();
                break;
        }
    }

    private void postFile(String s, int finalI) {
        KLog.e("filePath=" + s);
        File file = new File(s);
        // A missing file ends the upload with only a log entry and no toast.
        if (!file.exists()) {
            KLog.e("!file.exists()");
            return;
        } else {
            KLog.e("file---------exists!");
            KLog.e("file.length()=" + file.length());
            // 50 * 1024 * 1024 is 52,428,800 bytes; a file even one byte larger is rejected with a
            // toast before any request is made.
            if (file.length() > 50 * 1024 * 1024) {
                showToast("文件大于50M!");
                return;
            }
        }
        // Sends a multipart POST tagged with this activity. The form carries type "1", the session
        // token, the uid, and the image file under the key "name".
        OkGo.post(HttpService.idCardimgUpload)
                .tag(this)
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
                        // convertSuccess parses the raw body into AlbumUpLoadPicBean itself and
                        // returns null, so onSuccess receives null and only logs. Every UI change
                        // made here is posted through runOnUiThread.
                        try {
                            final AlbumUpLoadPicBean o = new Gson().fromJson(response.body().string(),
                                    AlbumUpLoadPicBean.class);
                            // Status 100 counts as success; any other status, or a null parse
                            // result, shows an upload-failed toast.
                            if (o != null && o.getStatus() == 100) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Storing the returned address is what unlocks submission.
                                        // The preview is loaded from the local compressed file,
                                        // not from the server copy.
                                        Aurl = o.getData();
                                        GlideUtil.getInstance().loadLocalImage(LicenseAuthorationActivity.this,
                                                upload, absolutePath);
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
                            // A read or parse exception is only printed: no toast is shown, and
                            // Aurl keeps its previous value.
                            e.printStackTrace();
                        }
                        return null;
                    }

                    @Override
                    public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
                        super.upProgress(currentSize, totalSize, progress, networkSpeed);
                        // progress is a fraction from 0 to 1, so 0.425 becomes 42 after scaling
                        // and truncation to int.
                        int p = (int) (progress * 100);
                        KLog.e("progress = " + p);
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        e.printStackTrace();
                        showToast("上传图片失败!");
                    }
                });
    }

    private void realAuthentRequest() {
        // Sends the uid, company name, registration number and uploaded image address. The
        // progress dialog opened here is dismissed in both onSuccess and onError.
        showProgressDialog1();
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("uid", getUid());
        hashMap.put("name", realname.getText().toString());// 公司全称
        hashMap.put("card_no", idcard.getText().toString());// 注册号
        hashMap.put("pic", Aurl);// 上传后的图片地址
        post(true, HttpService.businessAuthent, hashMap, StatusInfoBean.class, false, new INetCallBack<StatusInfoBean>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(StatusInfoBean bean) {
                dismissDialog();
                if (bean != null) {
                    // On status 100, the caller receives result code 1004 with extra "s" set to
                    // "1" and this screen finishes; the server's info text is then toasted. A null
                    // response only closes the dialog.
                    if (bean.getStatus() == 100) {
                        Intent intent = new Intent();
                        intent.putExtra("s", "1");
                        setResult(1004, intent);
                        finish();
                        showToast(bean.getInfo());
                    } else {
                        showToast(bean.getInfo());
                    }
                }
            }

            @Override
            public void onAfter(Object obj) {

            }

            @Override
            public void onError(int id, Exception e) {
                dismissDialog();
            }
        });
    }

    private void getAuthentRequest() {
        showProgressDialog1();
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("uid", getUid());
        // Fetches the stored license record for this uid to fill the read-only panel.
        post(true, HttpService.getBusinessAuthent, hashMap, LAAData.class, false, new INetCallBack<LAAData>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(LAAData bean) {
                dismissDialog();
                if (bean != null) {
                    if (bean.getStatus() == 100) {
                        // Only non-empty values overwrite the name and registration-number labels;
                        // empty ones leave the existing text in place.
                        if (!TextUtils.isEmpty(bean.getData().getName())) {
                            name.setText(bean.getData().getName());
                        }
                        if (!TextUtils.isEmpty(bean.getData().getCard_no())) {
                            code.setText(bean.getData().getCard_no());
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
            public void onError(int id, Exception e) {
                dismissDialog();
            }
        });
    }
}
