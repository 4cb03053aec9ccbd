/*
 * Lets a user rate an order: it loads the other party's avatar for the order passed in the "id"
 * extra, then collects four star ratings, a text remark and up to four photos, and posts them as
 * one evaluation. Each picked photo is compressed with Luban and uploaded on its own straight
 * away, and the URL the server returns is kept in stringmap under a key that photoKeys links back
 * to the photo's path. Deleting or deselecting a photo drops its key and URL, so only URLs of
 * photos still in the grid are sent. On submit, onClick validates the input and setRegInfoRequest
 * builds and posts the request.
 */
package com.example.administrator.rwm.module.task;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerActivity;
import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerPreviewActivity;
import cn.bingoogolapple.photopicker.widget.BGASortableNinePhotoLayout;

import com.base.gaom.baselib.glidutil.GlideUtil;
import com.base.gaom.baselib.httputil.INetCallBack;
import com.base.gaom.baselib.log.KLog;
import com.example.administrator.rwm.R;
import com.example.administrator.rwm.base.BaseActivity;
import com.example.administrator.rwm.data.AlbumUpLoadPicBean;
import com.example.administrator.rwm.data.CommentInfoData;
import com.example.administrator.rwm.data.StatusInfoBean;
import com.example.administrator.rwm.net.HttpService;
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
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * Acts as the photo grid's delegate, so the grid's add, delete and tap events arrive in the three
 * NinePhotoItem callbacks below.
 */
public class CommentToOrderActivity extends BaseActivity implements BGASortableNinePhotoLayout.Delegate {
    @InjectView(R.id.et_content)
    EditText et_content;
    @InjectView(R.id.fragment_person_head)
    CircleImageView fragmentPersonHead;
    @InjectView(R.id.xjpz)
    RatingBar xjpz;
    @InjectView(R.id.wczl)
    RatingBar wczl;
    @InjectView(R.id.fwnx)
    RatingBar fwnx;
    @InjectView(R.id.mszq)
    RatingBar mszq;
    private BGASortableNinePhotoLayout mPhotosSnpl;
    Toolbar toolbar;
    private static final int REQUEST_CODE_CHOOSE_PHOTO = 1;
    private static final int REQUEST_CODE_PHOTO_PREVIEW = 2;
    String id;
    ProgressDialog progressDialog;
    /**
     * Each score stays -1 until onClick overwrites it with the truncated value of its rating bar.
     */
    private int nicety_score = -1;//描述真确
    private int patient_score = -1;//服务耐心
    private int detail_score = -1;//细及品质
    private int quality_score = -1;//完成质量
    /**
     * Counts uploads of the current batch that the server accepted; it is reset for each new pick
     * and compared with selectedImages.size() to close the progress dialog.
     */
    int upNum=0;
    /**
     * Maps a key that is unique for each picked photo to the URL the server returned for it; entries
     * arrive in upload completion order, not pick order.
     */
    Map<Integer,String> stringmap=new HashMap<>();
    /**
     * Only ever incremented, so no two photos share a key, even across several picks.
     */
    private int nextKey=0;
    /**
     * Links a photo's local path to its key, letting delete and preview find which uploaded URL to
     * drop.
     */
    private Map<String,Integer> photoKeys=new HashMap<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_task_comment;
    }

    @Override
    protected void initViews() {
        setTitle("订单评价");

    }

    @Override
    protected void initListener() {

        mPhotosSnpl = (BGASortableNinePhotoLayout) findViewById(R.id.add_photos);
        mPhotosSnpl.setMaxItemCount(4);
        mPhotosSnpl.setEditable(true);
        mPhotosSnpl.setPlusEnable(true);
        mPhotosSnpl.setSortable(true);
        mPhotosSnpl.setDeleteDrawableResId(R.drawable.public_service_delete);


        mPhotosSnpl.setDelegate(this);
    }

    @Override
    protected void initData() {
         toolbar = (Toolbar) findViewById(R.id.toolbar);
        ImmersionBar.with(this)
                .titleBar(toolbar)
                .statusBarDarkFont(true,0.2f)
                .init();
        id = getIntent().getStringExtra("id");
        // Runs once per start of the screen to fetch the order's evaluation info and show the
        // avatar.
        payOrderToPingTai();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImmersionBar.with(this).destroy();
    }

    /**
     * Posts uid and order_id; on status 100 the head picture path is prefixed with
     * HttpService.IP_s and loaded into the circle image, and any other status shows the server's
     * info text.
     */
    private void payOrderToPingTai() {
        showProgressDialog1();
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", getUid());
        params.put("order_id", id);

        post(true, HttpService.userEvaluation, params, CommentInfoData.class, false, new INetCallBack<CommentInfoData>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(CommentInfoData bean) {
                dismissDialog();
                if (bean != null) {
                    if (bean.getStatus() == 100) {
                        if (bean.getData() != null) {
                            if (bean.getData().getHead_pic() != null) {
                                GlideUtil.getInstance().loadImage(mContext, fragmentPersonHead, HttpService.IP_s + bean.getData().getHead_pic(), true);

                            }
                        }
                    } else {
                        showToast(bean.getInfo());
                    }

                }
            }

            @Override
            public void onAfter(Object o) {

            }

            @Override
            public void onError(int id, Exception e) {
                dismissDialog();

            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the annotated fields and the btn_next handler through the generated injector;
        // every lookup there is required, so the layout must already hold those views.
        ButterKnife.inject(this);
    }

    @Override
    public void onClickAddNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, ArrayList<String> models) {
        File takePhotoDir = new File(Environment.getExternalStorageDirectory(), "BGAPhotoPickerTakePhoto");
        // Asks for only as many photos as still fit: with a limit of 4 and 1 photo in the grid,
        // the picker allows 3.
        startActivityForResult(BGAPhotoPickerActivity.newIntent(this, takePhotoDir,
                mPhotosSnpl.getMaxItemCount()-mPhotosSnpl.getItemCount(), null, false),
                REQUEST_CODE_CHOOSE_PHOTO);
    }

    @Override
    public void onClickDeleteNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, String model, ArrayList<String> models) {
        // The view is removed first; the uploaded URL, if one has arrived, is dropped next so it
        // is not sent on submit.
        mPhotosSnpl.removeItem(position);
        // The key is looked up by the photo's path, since the grid position can change.
        Integer key = photoKeys.remove(model);
        if(key != null && !TextUtils.isEmpty(stringmap.get(key))){
            stringmap.remove(key);
        }
    }

    @Override
    public void onClickNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, String model, ArrayList<String> models) {
        // Passes the grid's photos as both the full and the selected list, opening on the tapped
        // one; the kept selection comes back in onActivityResult.
        startActivityForResult(BGAPhotoPickerPreviewActivity.newIntent(this,
                mPhotosSnpl.getMaxItemCount(), models,
                models, position, false), REQUEST_CODE_PHOTO_PREVIEW);
    }
    /**
     * Dismisses any earlier dialog so only one is shown; max is the batch size and each accepted
     * upload adds 1.
     */
    private void showProgressDialog(int max) {
        if (progressDialog != null)
            progressDialog.dismiss();
        progressDialog = new ProgressDialog(this);
        progressDialog.setMax(max);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setTitle("正在上传图片...");
        progressDialog.show();
    }

    /**
     * The latest batch from the picker; its size is the count at which the progress dialog closes.
     */
    ArrayList<String> selectedImages;
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a confirmed pick starts uploads, and the new paths are appended to the grid before
        // any upload finishes.
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_CHOOSE_PHOTO) {
            mPhotosSnpl.addMoreData(BGAPhotoPickerActivity.getSelectedImages(data));
            selectedImages=BGAPhotoPickerActivity.getSelectedImages(data);
            // An empty batch shows no dialog.
            if(selectedImages.size() > 0) {
                showProgressDialog(selectedImages.size());
            }
            upNum=0;
            for(int i=0;i<selectedImages.size();i++){
                Log.e("photo ",   "selectedImages.get(i)="+selectedImages.get(i));
                File file=new File(selectedImages.get(i));
                // A unique key is captured so that the returned URL is stored under this photo
                // even if uploads finish out of order.
                final int key = nextKey++;
                // If the same path is picked twice, the later key replaces the earlier one, and
                // the earlier upload's URL is then not stored.
                photoKeys.put(selectedImages.get(i), key);
                // Luban writes a compressed copy, and its path, not the original, is what postFile
                // uploads.
                Luban.with(this)
                        .load(file)                     //传入要压缩的图片
                        .setCompressListener(new OnCompressListener() { //设置回调
                            @Override
                            public void onStart() {
                            }

                            @Override
                            public void onSuccess(File file) {

                                        String s= file.getAbsolutePath();
                                        Log.e("photo ",   "s=absolutePath="+s);
                                        postFile(s,key);

                            }

                            @Override
                            public void onError(Throwable e) {
                            }
                        }).launch();    //启动压缩
            }
        } else if (requestCode == REQUEST_CODE_PHOTO_PREVIEW) {
            mPhotosSnpl.setData(BGAPhotoPickerPreviewActivity.getSelectedImages(data));
            // Keeps keys only for photos still in the grid, then keeps URLs only for those keys,
            // so deselected photos lose their URLs too.
            photoKeys.keySet().retainAll(mPhotosSnpl.getData());
            stringmap.keySet().retainAll(photoKeys.values());
        }
    }

    /**
     * Uploads one compressed file and, on success, stores the returned URL under key; files that
     * are gone or larger than 50 MB (52,428,800 bytes) are skipped before any request.
     */
    private void postFile(String filePath, final int key) {
        KLog.e("filePath="+filePath);
        File file = new File(filePath);
        if (!file.exists())
        {KLog.e("!file.exists()");
             return;
        }

        KLog.e("file"+"---------"+"exists!");
        KLog.e("file.length()=" + file.length());
        if (file.length() > 50 * 1024 * 1024) {
            showToast("文件大于50M!");
            return;
        }

        // Builds a multipart POST tagged with this activity, carrying type "1", the token and the
        // uid; the file itself goes in the "name" part.
        PostRequest request = (PostRequest) ((PostRequest) ((PostRequest) ((PostRequest) OkGo.post(HttpService.uploadEvaluate).tag(this))
                .isMultipart(true)
                .params("type", "1", new boolean[0]))
                .params("token",getToken(), new boolean[0]))
                .params("uid", getUid(), new boolean[0]);

        request.params("name", file).execute(new AbsCallback<Object>() {

            @Override
            public void onSuccess(Object o, Call call, Response response) {
                KLog.e("onSuccess!");
            }

            @Override
            public Object convertSuccess(Response response) throws Exception {
                try {
                    // The body is parsed here into AlbumUpLoadPicBean, where status 100 means
                    // accepted and getData holds the stored photo's URL.
                    final AlbumUpLoadPicBean o = new Gson().fromJson(response.body().string(), AlbumUpLoadPicBean.class);

                    if (o != null && o.getStatus() == 100) {
                        // The map and dialog are touched through runOnUiThread, so they are only
                        // changed on the UI thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                String url = o.getData();
                                // A photo deleted while its upload was running no longer has its
                                // key in photoKeys, so its URL is discarded.
                                if (photoKeys.containsValue(key)) {
                                    stringmap.put(key,url);
                                }
                                upNum++;
                                progressDialog.incrementProgressBy(1);
                                if(selectedImages.size() ==  upNum){progressDialog.dismiss();}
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
                // Returning null means onSuccess gets no data; all handling of the result happens
                // above.
                return null;
            }

            @Override
            public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
                super.upProgress(currentSize, totalSize, progress, networkSpeed);
                // progress is a fraction, so 0.42 is logged as 42.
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

    @OnClick({R.id.btn_next})
    public void onClick(View view) {
        // Checks the remark first and then the ratings, stopping at the first failure with a
        // toast.
        switch (view.getId()) {
            case R.id.btn_next:
                String e =et_content.getText().toString();
                if(TextUtils.isEmpty(e)){
                    showToast("请填写评价!");
                    return;
                }
                // Casting truncates the rating, so 3.5 stars becomes 3 and 0.5 becomes 0.
                nicety_score= (int) mszq.getRating();
                detail_score= (int) xjpz.getRating();
                patient_score= (int) fwnx.getRating();
                quality_score= (int) wczl.getRating();

                // A zero means that bar was not rated, and the request is not sent.
                if(nicety_score==0 || patient_score==0 ||detail_score==0 ||quality_score==0 ){
                    showToast("请完成星级评价!");
                    return;
                }

                setRegInfoRequest();
                break;
            default:
                break;
        }

    }

    /**
     * Sends the evaluation: scores, remark, and the uploaded URLs joined in the map's iteration
     * order.
     */
    private void setRegInfoRequest() {
        showProgressDialog1();
        HashMap<String, String> params = new HashMap<>();

        List<String> urlParams = new ArrayList<String>();
        for (Map.Entry<Integer, String> entry : stringmap.entrySet()) {
            System.out.println("Key = " + entry.getKey() + ", Value = " + entry.getValue());
            urlParams.add(entry.getValue());
        }
        // Joins the URLs with "|", so three URLs a, b and c become "a|b|c".
        String s="";
        for (int i=0;i<urlParams.size();i++ ){
            if(i ==0 ){
                s=s+urlParams.get(i);
            }else{
                s=s+"|"+urlParams.get(i);
            }
        }
        params.put("uid", getUid());
        params.put("order_id", id);
        params.put("nicety_score", nicety_score+"");
        params.put("patient_score", patient_score+"");
        params.put("detail_score", detail_score+"");
        params.put("quality_score", quality_score+"");
        params.put("remark", et_content.getText().toString());
        // With no URLs, is_img is "0" and no photo field is sent; otherwise is_img is "1" and
        // photo holds the joined string.
        if(urlParams.size() ==0){
            params.put("is_img", "0");
        }else{
            params.put("is_img", "1");
            params.put("photo", s);
        }
        post(true, HttpService.doUserEvaluation, params, StatusInfoBean.class, false, new INetCallBack<StatusInfoBean>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(StatusInfoBean bean) {
                dismissDialog();
                if (bean != null) {
                    if (bean.getStatus() == 100) {
                        // Status 100 closes the screen; the server's info text is shown as a toast
                        // in every case.
                        finish();
                    }
                    showToast(bean.getInfo());

                }
            }

            @Override
            public void onAfter(Object o) {

            }

            @Override
            public void onError(int id, Exception e) {
                dismissDialog();

            }
        });

    }


}
