/*
 * Lets the user add a written reason and up to eight photos to an existing appeal, whose id comes
 * in the starting intent's "id" extra. Each picked photo is compressed with Luban and uploaded on
 * its own. Every upload gets a fresh integer key: uploadPaths maps that key to the local path, and
 * stringmap maps it to the returned URL once the server answers with status 100. Deleting or
 * previewing photos trims stringmap to the paths still shown. On save the text must be non-empty,
 * and the remaining URLs are joined with "|" and sent with the remark to the appeal update
 * endpoint.
 */
package com.example.administrator.rwm.module.others;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Environment;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import butterknife.InjectView;
import butterknife.OnClick;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerActivity;
import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerPreviewActivity;
import cn.bingoogolapple.photopicker.widget.BGASortableNinePhotoLayout;

import com.base.gaom.baselib.httputil.INetCallBack;
import com.base.gaom.baselib.log.KLog;
import com.example.administrator.rwm.R;
import com.example.administrator.rwm.base.BaseActivity;
import com.example.administrator.rwm.data.AlbumUpLoadPicBean;
import com.example.administrator.rwm.data.StatusInfoDataStr;
import com.example.administrator.rwm.net.HttpService;
import com.google.gson.Gson;
import com.gyf.barlibrary.ImmersionBar;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.request.PostRequest;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class AddAppealsActivity extends BaseActivity implements BGASortableNinePhotoLayout.Delegate {
    /**
     * Shared by every upload batch; showProgressDialog dismisses the previous dialog before it
     * makes a new one.
     */
    ProgressDialog progressDialog;

    // 上传图片
    private BGASortableNinePhotoLayout mPhotosSnpl;
    private static final int REQUEST_CODE_CHOOSE_PHOTO = 1;
    private static final int REQUEST_CODE_PHOTO_PREVIEW = 2;
    /**
     * Paths from the latest picker batch; upNum must reach its size before the progress dialog
     * closes.
     */
    ArrayList<String> selectedImages;
    /**
     * Successful uploads in the current batch; it is reset to 0 when a batch starts and raised
     * only inside runOnUiThread.
     */
    int upNum = 0;

    @InjectView(R.id.et_des)
    EditText ideaEditText;

    private String appealid;

    Toolbar toolbar;
    /**
     * Uploaded photo URLs keyed by an upload id that is unique across batches; uploadPaths maps the
     * same id to the local path shown in the grid.
     */
    Map<Integer, String> stringmap = new HashMap<>();
    private Map<Integer, String> uploadPaths = new HashMap<>();
    /**
     * Source of upload keys. It only grows, so a key is never reused, even after its photo is
     * deleted, and photos from different batches never share a key.
     */
    private int nextKey = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_appeals_add;
    }

    @Override
    protected void initViews() {
        // The appeal id is sent back unchanged as the appealid parameter on save.
        appealid = getIntent().getStringExtra("id");
        setTitle("补充申诉");
    }

    @Override
    protected void initListener() {
        mPhotosSnpl = (BGASortableNinePhotoLayout) findViewById(R.id.add_photos);
        mPhotosSnpl.setMaxItemCount(8);//最大8张
        mPhotosSnpl.setEditable(true);//可编辑
        mPhotosSnpl.setPlusEnable(true);//最后一张为添加按钮
        mPhotosSnpl.setSortable(true);//可拖拽排序
        mPhotosSnpl.setDeleteDrawableResId(R.drawable.public_service_delete);
        // Clicks on the add button, the delete badge and the photos come back to this activity
        // through the Delegate methods below.
        mPhotosSnpl.setDelegate(this);
    }

    @Override
    protected void initData() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        // Fits the toolbar under the status bar; onDestroy releases the same ImmersionBar.
        ImmersionBar.with(this).titleBar(toolbar).statusBarDarkFont(true, 0.2f).init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImmersionBar.with(this).destroy();
    }

    @OnClick({R.id.btn_save})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_save:
                // Only the text is required; saving with no uploaded photos sends no photo
                // parameter.
                if (TextUtils.isEmpty(ideaEditText.getText().toString())) {
                    showToast("请填写补充依据内容!");
                    return;
                }
                appealOrderRequest();
                break;
        }
    }

    @Override
    public void onClickAddNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, ArrayList<String> models) {
        File takePhotoDir = new File(Environment.getExternalStorageDirectory(), "BGAPhotoPickerTakePhoto");
        // The picker may add only as many photos as there are free slots: with 8 allowed and 3
        // already in the grid, it allows 5. Photos taken with the camera go into a
        // BGAPhotoPickerTakePhoto folder on external storage.
        startActivityForResult(BGAPhotoPickerActivity.newIntent(this, takePhotoDir, mPhotosSnpl.getMaxItemCount() - mPhotosSnpl.getItemCount(), null, false), REQUEST_CODE_CHOOSE_PHOTO);
    }

    @Override
    public void onClickDeleteNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, String model, ArrayList<String> models) {
        mPhotosSnpl.removeItem(position);
        // Drops the URLs whose local path is no longer in the grid.
        keepUrlsFor(mPhotosSnpl.getData());
    }

    /**
     * Removes from stringmap each entry whose key maps, through uploadPaths, to a path no longer
     * in the list. Example: with 0→/a.jpg and 1→/b.jpg uploaded and only /b.jpg left in the grid,
     * key 0 is dropped. Removal goes through the iterator, so the loop does not throw.
     */
    private void keepUrlsFor(List<String> paths) {
        Iterator<Map.Entry<Integer, String>> it = stringmap.entrySet().iterator();
        while (it.hasNext()) {
            if (!paths.contains(uploadPaths.get(it.next().getKey()))) {
                it.remove();
            }
        }
    }

    @Override
    public void onClickNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, String model, ArrayList<String> models) {
        // Preview opens at the tapped position and gets the whole grid list as both all and
        // selected photos; onActivityResult handles its result under REQUEST_CODE_PHOTO_PREVIEW.
        startActivityForResult(BGAPhotoPickerPreviewActivity.newIntent(this, mPhotosSnpl.getMaxItemCount(), models, models, position, false), REQUEST_CODE_PHOTO_PREVIEW);
    }

    private void showProgressDialog(int size) {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        progressDialog = new ProgressDialog(this);
        // The maximum is the batch size, so each incrementProgressBy(1) from a finished upload
        // moves the bar by one photo.
        progressDialog.setMax(size);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setTitle("正在上传图片...");
        progressDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The grid shows the local paths at once, before any upload has finished. A cancelled
        // picker matches neither branch and changes nothing.
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_CHOOSE_PHOTO) {
            mPhotosSnpl.addMoreData(BGAPhotoPickerActivity.getSelectedImages(data));
            selectedImages = BGAPhotoPickerActivity.getSelectedImages(data);
            // An empty selection opens no dialog and starts no upload.
            if (selectedImages.size() > 0) {
                showProgressDialog(selectedImages.size());
            }
            upNum = 0;
            for (int i = 0; i < selectedImages.size(); i++) {
                Log.e("gaom ", "selectedImages.get(i)=" + selectedImages.get(i));
                //开始上传选择的图片
                File ff = new File(selectedImages.get(i));
                //先压缩
                final int key = nextKey++;
                // The key is fixed before the asynchronous compression starts, so each upload is
                // matched to its own local path whatever order the callbacks arrive in.
                uploadPaths.put(key, selectedImages.get(i));
                Luban.with(this)
                        .load(ff)                                   //传入要压缩的图片
                        .setCompressListener(new OnCompressListener() { //设置回调
                            @Override
                            public void onStart() {
                            }

                            @Override
                            public void onSuccess(File file) {
                                // 压缩成功后上传压缩后的图片文件
                                String s = file.getAbsolutePath();
                                Log.e("gaom ", "s=absolutePath=" + s);

                                // Uploads the compressed copy, not the original; the key ties the
                                // returned URL to this photo in the grid.
                                postFile(s, key);
                            }

                            @Override
                            public void onError(Throwable e) {
                            }
                        }).launch();    //启动压缩
            }

        } else if (requestCode == REQUEST_CODE_PHOTO_PREVIEW && data != null) {
            // Preview can remove or reorder photos; the grid is replaced and stringmap keeps only
            // the photos still shown.
            mPhotosSnpl.setData(BGAPhotoPickerPreviewActivity.getSelectedImages(data));
            keepUrlsFor(mPhotosSnpl.getData());
        }


    }


    /**
     * Sends one file as a multipart POST with type "1", token, uid, and the file under "name". A
     * missing file, or one over 50 MiB (52,428,800 bytes), is not sent; the oversize case shows a
     * toast.
     */
    private void postFile(String s, final int key) {
        KLog.e("filePath=" + s);
        File file = new File(s);
        if (!file.exists()) {
            KLog.e("!file.exists()");
        } else {
            KLog.e("file---------exists!");
            KLog.e("file.length()=" + file.length());
            if (file.length() > 50 * 1024 * 1024) {
                showToast("文件大于50M!");
            } else {
                PostRequest postRequest = (PostRequest) ((PostRequest) ((PostRequest) ((PostRequest) OkGo
                        .post(HttpService.uploadAppealPhoto)
                        .tag(this)
                        .isMultipart(true)
                        .params("type", "1"))
                        .params("token", getToken()))
                        .params("uid", getUid()))
                        .params("name", file);

                postRequest
                        .execute(new AbsCallback<Object>() {
                            @Override
                            public Object convertSuccess(Response response) throws Exception {

                                try {
                                    Gson gson = new Gson();
                                    // Map, counter and dialog updates are posted with
                                    // runOnUiThread so they run on the UI thread. A body that
                                    // fails to parse is only printed.
                                    final AlbumUpLoadPicBean bean = gson.fromJson(response.body().string(), AlbumUpLoadPicBean.class);
                                    // Only status 100 counts as success. A null bean or any other
                                    // status shows the failure toast and leaves upNum unchanged.
                                    if (bean != null && bean.getStatus() == 100) {
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                String url = bean.getData();
                                                stringmap.put(key, url);
                                                upNum++;
                                                progressDialog.incrementProgressBy(1);
                                                // The dialog closes when successes reach the batch
                                                // size, for example on the third success of a
                                                // three-photo batch.
                                                if (selectedImages.size() == upNum) {
                                                    progressDialog.dismiss();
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


                                // Returning null gives onSuccess below no converted object; it
                                // only logs.
                                return null;
                            }

                            @Override
                            public void onSuccess(Object o, Call call, Response response) {
                                KLog.e("onSuccess!");

                            }

                            @Override
                            public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
                                super.upProgress(currentSize, totalSize, progress, networkSpeed);
                                // Turns the library's fraction into a percent for the log only,
                                // e.g. 0.37 becomes 37; the dialog is not driven by it.
                                int i = (int) (progress * 100);
                                KLog.e("progress = " + (i));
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

    /**
     * Builds the request from the URLs still in stringmap, in the map's iteration order. It shows
     * the progress dialog before posting through the base class's post.
     */
    private void appealOrderRequest() {
        List<String> urllist = new ArrayList<>();
        for (Map.Entry<Integer, String> entry : stringmap.entrySet()) {
            System.out.println("Key = " + entry.getKey() + ", Value = " + entry.getValue());
            urllist.add(entry.getValue());
        }


        // Joins the URLs with "|": a, b and c give "a|b|c", and a single URL is sent with no
        // separator.
        String photostr = "";
        for (int i = 0; i < urllist.size(); i++) {
            if (i == 0) {
                photostr += urllist.get(i);
            } else {
                photostr += "|" + urllist.get(i);
            }
        }


        showProgressDialog1();
        final HashMap<String, String> params = new HashMap<>();
        params.put("uid", getUid());
        params.put("appeal_code", getUserORM().getUsername());
        params.put("remark", ideaEditText.getText().toString());
        params.put("appealid", appealid);

        // With no uploaded photos, the photo key is left out rather than sent empty.
        if (urllist.size() != 0) {
            params.put("photo", photostr);
        }
        post(true, HttpService.updateAppealInfo, params, StatusInfoDataStr.class, false, new INetCallBack<StatusInfoDataStr>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(StatusInfoDataStr data) {
                // On status 100 the activity closes and shows the server's data text; any other
                // status shows the server's info text.
                if (data != null) {
                    if (data.getStatus() == 100) {
                        finish();
                        showToast(data.getData());
                    } else {
                        showToast(data.getInfo());
                    }
                } else {
                    dismissDialog();
                }
            }

            @Override
            public void onAfter(Object o) {

            }

            @Override
            public void onError(int httpCode, Exception exception) {
                // A network error only closes the dialog, so the screen stays open and the user
                // can save again.
                dismissDialog();
            }
        });
    }


}
