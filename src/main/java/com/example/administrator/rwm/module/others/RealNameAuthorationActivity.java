/*
 * Shows a real-name verification screen whose header is filled from the in-memory or stored user
 * record. Intent extras decide whether the entry form or a read-only status panel appears. Tapping
 * either ID image view opens a photo picker; each returned photo is compressed and uploaded, and
 * its server path is kept in Aurl for iv_apic or Burl for iv_bpic. Saving checks the name, the ID
 * number and both paths before posting them together. The fields uploadBack, absolutePath, Aurl
 * and Burl are shared between the click handler and the asynchronous compress and upload
 * callbacks.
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

import com.base.gaom.baselib.baseutil.IDCardUtil;
import com.base.gaom.baselib.glidutil.GlideUtil;
import com.base.gaom.baselib.httputil.INetCallBack;
import com.base.gaom.baselib.log.KLog;
import com.example.administrator.rwm.R;
import com.example.administrator.rwm.app.RWMApplication;
import com.example.administrator.rwm.base.BaseActivity;
import com.example.administrator.rwm.data.AlbumUpLoadPicBean;
import com.example.administrator.rwm.data.RealNameStatusBean;
import com.example.administrator.rwm.data.StatusInfoInfoBean;
import com.example.administrator.rwm.data.UserORM;
import com.example.administrator.rwm.data.ZhiMaDataBean;
import com.example.administrator.rwm.db.UserDao;
import com.example.administrator.rwm.function.html5.HTML5WebViewCustomAD;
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

import okhttp3.Call;
import okhttp3.Response;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * Description:实名认证页面
 */
public class RealNameAuthorationActivity extends BaseActivity {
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
    @InjectView(R.id.iv_apic)
    ImageView iv_apic;
    @InjectView(R.id.iv_bpic)
    ImageView iv_bpic;
    @InjectView(R.id.name)
    TextView name;
    @InjectView(R.id.normal)
    View normal;
    @InjectView(R.id.over)
    View over;
    @InjectView(R.id.code)
    TextView code;
    @InjectView(R.id.status)
    TextView status;
    Toolbar toolbar;
    TextView title;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_realname_authoration;
    }

    @Override
    protected void initViews() {
        // ImmersionBar pads the view with id toolbar under the status bar; the matching destroy
        // call in onDestroy releases it.
        ImmersionBar.with(this).titleBar(R.id.toolbar).init();
        title = (TextView) findViewById(R.id.title);
        findViewById(R.id.fragment_person_right).setVisibility(View.INVISIBLE);
        title.setText("实名认证");
    }

    @Override
    protected void initListener() {
        // Extras "1" and "2" are only checked for presence, not value. The normal form is shown
        // only when neither is present.
        if (getIntent().getStringExtra("1") != null) {
            //审核中
            over.setVisibility(View.VISIBLE);
            normal.setVisibility(View.GONE);
            status.setText("审核中");
        }
        // This runs after the extra 1 check, so when both extras are present the status text ends
        // as verified and the stored name and card number are fetched.
        if (getIntent().getStringExtra("2") != null) {
            //已认证
            over.setVisibility(View.VISIBLE);
            normal.setVisibility(View.GONE);
            status.setText("已实名认证");
            getUserRealAuthentInfoRequest();
        } else if (getIntent().getStringExtra("1") == null) {
            over.setVisibility(View.GONE);
            normal.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initData() {
        changeUserInfo();
    }

    /**
     * 设置用户数据
     */
    private void changeUserInfo() {
        //内存中没有用户信息时从数据库获取
        UserORM userORM = RWMApplication.getInstance().getUserORM();
        // When the in-memory user is null, the user from UserDao.queryOne is used. If that is null
        // too, only a log is written and the header keeps its layout defaults.
        if (null == userORM){
            userORM = new UserDao(this).queryOne();
            Log.e("rwmdev ","PersonFragment userORM==null 1");
        }
        if (userORM == null){
            Log.e("rwmdev ","PersonFragment userORM==null 2");
        }else {
            GlideUtil.getInstance().loadImage(fragmentPersonHead, HttpService.IMG + userORM.getHead_pic());
            // Without a background picture, the head picture fills the background as well.
            if (!TextUtils.isEmpty(userORM.getBg_pic())) {
                GlideUtil.getInstance().loadImage(fragmentPersonBg, HttpService.IMG + userORM.getBg_pic());
            } else {
                GlideUtil.getInstance().loadImage(fragmentPersonBg, HttpService.IMG + userORM.getHead_pic());
            }
            if (!TextUtils.isEmpty(userORM.getNick_name())) {
                fragmentPersonName.setText(userORM.getNick_name());
            }

            // The age text replaces the level label only when Utils.getAge returns something
            // non-empty for the birthday.
            if (!TextUtils.isEmpty(Utils.getAge(userORM.getBirthday()))) {
                fragmentPersonLevel.setText(Utils.getAge(userORM.getBirthday()));
            }

            // Only a sex of "2" picks the woman shape; an empty, null or any other value falls
            // back to the man shape.
            if (!TextUtils.isEmpty(userORM.getSex()) &&userORM.getSex().equals("2")){
                fragmentPersonLevel.setBackgroundResource(R.drawable.shape_woman);
            }else{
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
     * Both image views share this one request code, so the upload callback relies on uploadBack,
     * not the code, to know which slot a photo fills.
     */
    private static final int REQUEST_CODE_CHOOSE_PHOTO = 1;
    /**
     * These hold the server-side paths of the two uploaded images, filled in the upload callback.
     * Both must be non-empty before save will submit.
     */
    String Aurl,Burl;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and other request codes are ignored, which leaves Aurl and Burl as they
        // were.
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_CHOOSE_PHOTO) {
            final ArrayList<String> picList = BGAPhotoPickerActivity.getSelectedImages(data);
            for (int i = 0; i < picList.size(); i++) {
                Log.e("rwmdev ", "selectedImages.get(i)=" + picList.get(i));
                final File file = new File(picList.get(i));
                final int finalI = i;
                // Luban compresses asynchronously, and the upload starts only from onSuccess. A
                // failed compression drops that photo with no message.
                Luban.with(this)
                        .load(file)
                        .setCompressListener(new OnCompressListener() {
                            @Override
                            public void onStart() {
                            }

                            @Override
                            public void onSuccess(File s) {
                                // The compressed path goes into the shared field, which the upload
                                // callback later reads to preview the local file.
                                absolutePath = s.getAbsolutePath();
                                Log.e("rwmdev ", "s=absolutePath=" + absolutePath);
                                postFile(absolutePath, finalI);
                            }

                            @Override
                            public void onError(Throwable e) {
                            }
                        }).launch();
            }
        }
    }

    String absolutePath;

    private void postFile(String filePath, final int finalI) {
        KLog.e("filePath=" + filePath);
        File file = new File(filePath);
        if (!file.exists()) {
            KLog.e("!file.exists()");
        } else {
            KLog.e("file---------" + "exists!");
            KLog.e("file.length()=" + file.length());
            // 50 * 1024 * 1024 is 52,428,800 bytes. A compressed file of, say, 60,000,000 bytes is
            // refused with a toast and never sent.
            if (file.length() > 1024 * 1024 * 50) {
                showToast("文件大于50M!");
                return;
            }

            // A multipart post tagged with this activity, carrying type 1, token and uid as form
            // fields and the file under the key name.
            PostRequest request = OkGo.post(HttpService.idCardimgUpload)
                    .tag(this)
                    .isMultipart(true)
                    .params("type", "1")
                    .params("token", getToken())
                    .params("uid", getUid());

            request.params("name", file);

            request.execute(new AbsCallback<Object>() {
                @Override
                public void onSuccess(Object o, Call call, Response response) {
                    KLog.e("onSuccess!");
                }

                @Override
                public Object convertSuccess(Response response) throws Exception {
                    try {
                        final AlbumUpLoadPicBean o = new Gson().fromJson(response.body().string(), AlbumUpLoadPicBean.class);
                        if (null != o && o.getStatus() == 100) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // uploadBack picks the slot. False, set by tapping iv_apic,
                                    // stores the returned path in Aurl and previews it in iv_apic;
                                    // true stores it in Burl for iv_bpic. The field starts as
                                    // true, so a result before any tap counts as the second image.
                                    if (!uploadBack) {
                                        Aurl = o.getData();
                                        iv_apic.setVisibility(View.VISIBLE);
                                        // The preview shows the local compressed file from
                                        // absolutePath, not the uploaded copy.
                                        GlideUtil.getInstance().loadLocalImage(RealNameAuthorationActivity.this, iv_apic, absolutePath);
                                    } else {
                                        iv_bpic.setVisibility(View.VISIBLE);
                                        GlideUtil.getInstance().loadLocalImage(RealNameAuthorationActivity.this, iv_bpic, absolutePath);
                                        Burl = o.getData();
                                    }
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
                    // progress is a fraction that is scaled and then truncated: 0.456 becomes 45.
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
    }

    boolean uploadBack = true;

    @OnClick({R.id.iv_apic, R.id.iv_bpic, R.id.btn_save})
    public void onClick(View v) {
        switch (v.getId()) {
            // Checks run in order and stop at the first failure, so only one toast shows. The ID
            // number must pass both the empty check and IDCardUtil.isIDCard. Both image paths must
            // be present, and the same message is used for either one that is missing.
            case R.id.btn_save:
                if (TextUtils.isEmpty(realname.getText().toString())){
                    showToast("请填写真实姓名!");
                }else if (TextUtils.isEmpty(idcard.getText().toString())){
                    showToast("请填写身份证号!");
                }else if (!IDCardUtil.isIDCard(idcard.getText().toString())){
                    showToast("请填写正确格式的身份证号!");
                }else if (TextUtils.isEmpty(Aurl)){
                    showToast("请上传图片!");
                }else if (TextUtils.isEmpty(Burl)){
                    showToast("请上传图片!");
                }else {
                    //实名认证
                    realAuthentRequest();
                }
                break;
            case R.id.iv_apic:
                // Set before launching the picker so the upload callback later knows this photo
                // belongs to iv_apic and Aurl.
                uploadBack = false;
                File takePhotoDir = new File(Environment.getExternalStorageDirectory(), "BGAPhotoPickerTakePhoto");
                Intent photoPickerIntent = BGAPhotoPickerActivity.newIntent(this, takePhotoDir, 1, null, false);
                startActivityForResult(photoPickerIntent, REQUEST_CODE_CHOOSE_PHOTO);
                break;
            case R.id.iv_bpic:
                //反
                uploadBack = true;
                File takePhotoDir1 = new File(Environment.getExternalStorageDirectory(), "BGAPhotoPickerTakePhoto");
                Intent photoPickerIntent1 = BGAPhotoPickerActivity.newIntent(this, takePhotoDir1, 1, null, false);
                startActivityForResult(photoPickerIntent1, REQUEST_CODE_CHOOSE_PHOTO);
                break;
            default:
                break;
        }
    }

    /**
     * 获取用户实名认证信息请求
     */
    private void getUserRealAuthentInfoRequest() {
        // The dialog is dismissed in both onSuccess and onError.
        showProgressDialog1();
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", getUid());
        post(true, HttpService.getUserRealAuthentInfo, params, RealNameStatusBean.class, false, new INetCallBack<RealNameStatusBean>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(RealNameStatusBean bean) {
                dismissDialog();
                if (bean != null) {
                    // Only status 100 fills the panel. Name and card number are each written only
                    // when non-empty, so blank values leave the layout's text. Any other status
                    // shows the server's info message.
                    if (bean.getStatus() == 100) {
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
            public void onAfter(Object deserObjData) {
            }

            @Override
            public void onError(int i, Exception excepMsg) {
                dismissDialog();
            }
        });
    }

    /**
     * 实名认证
     */
    private void realAuthentRequest() {
        showProgressDialog1();
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", getUid());
        params.put("token", getToken());
        params.put("real_name", realname.getText().toString());
        params.put("cardno", idcard.getText().toString());
        // Both image paths travel as one value joined by a bar: an Aurl of a.jpg and a Burl of
        // b.jpg become a.jpg|b.jpg.
        params.put("idImg", Aurl + "|" + Burl);
        post(true, HttpService.realAuthent, params, StatusInfoInfoBean.class, false, new INetCallBack<StatusInfoInfoBean>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(StatusInfoInfoBean bean) {
                dismissDialog();
                if (bean != null) {
                    if (bean.getStatus() == 100) {
                        // Both the outer status and the inner data code must be 100. Then the
                        // caller receives result code 1002 with extra s set to 1, and the screen
                        // closes. An outer 100 with any other inner code only dismisses the
                        // dialog.
                        if (bean.getData().getCode() == 100) {
                            //返回待回传
                            Intent intent = new Intent();
                            intent.putExtra("s", "1");
                            setResult(1002, intent);
                            finish();
                            showToast(bean.getInfo());
                        }
                    } else {
                        showToast(bean.getInfo());
                    }
                }
            }

            @Override
            public void onAfter(Object deserObjData) {
            }

            @Override
            public void onError(int i, Exception excepMsg) {
                dismissDialog();
            }
        });
    }

    /**
     * 芝麻认证请求
     */
    private void zhiMaAuthentRequest() {
        showProgressDialog1();
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", getUid());
        params.put("token", getToken());
        params.put("name", realname.getText().toString());
        params.put("idcardno", idcard.getText().toString());
        post(true, HttpService.zhiMaAuthent, params, ZhiMaDataBean.class, false, new INetCallBack<ZhiMaDataBean>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(ZhiMaDataBean bean) {
                dismissDialog();
                if (bean != null) {
                    if (bean.getStatus() == 100) {
                        if (!TextUtils.isEmpty(bean.getData())) {
                            Intent intent = new Intent(RealNameAuthorationActivity.this, HTML5WebViewCustomAD.class);
                            intent.putExtra("url", bean.getData());
                            intent.putExtra("title", "认证");
                            startActivity(intent);
                        }
                    } else {
                        showToast(bean.getInfo());
                    }
                }
            }

            @Override
            public void onAfter(Object deserObjData) {
            }

            @Override
            public void onError(int i, Exception excepMsg) {
                dismissDialog();
            }
        });
    }
}
