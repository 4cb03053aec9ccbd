/*
 * Lets the user name a new album, add photos to it and save it. Photos are shown in a four-column
 * grid whose last cell is an "add" tile; tapping that tile opens a photo picker. Each picked image
 * is compressed, uploaded on its own, and the server path it returns is inserted as a photo item
 * just before the tile, while a progress dialog counts finished uploads. Saving checks the name,
 * joins the uploaded paths and posts them to create the album, then returns a result to the caller
 * and finishes. initData needs the adapter that initViews creates.
 */
package com.example.administrator.rwm.module.others;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Environment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.InjectView;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerActivity;
import cn.bingoogolapple.photopicker.util.BGASpaceItemDecoration;

import com.base.gaom.baselib.glidutil.GlideUtil;
import com.base.gaom.baselib.httputil.INetCallBack;
import com.base.gaom.baselib.log.KLog;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.administrator.rwm.R;
import com.example.administrator.rwm.base.BaseActivity;
import com.example.administrator.rwm.data.AlbumItemData;
import com.example.administrator.rwm.data.AlbumUpLoadPicBean;
import com.example.administrator.rwm.data.StatusInfoInfoBean;
import com.example.administrator.rwm.net.HttpService;
import com.google.gson.Gson;
import com.gyf.barlibrary.ImmersionBar;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.request.PostRequest;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * 创建相册
 */
public class AlbumCreatActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Matched in onActivityResult so that only results coming back from the photo picker start
     * uploads.
     */
    private static final int REQUEST_CODE_CHOOSE_PHOTO = 1;

    /**
     * Belongs to the upload batch: showProgressDialog replaces it, and each upload callback
     * advances or dismisses it.
     */
    ProgressDialog progressDialog;
    /**
     * The images from the latest picker result; its size is the batch target that upNum is
     * compared with.
     */
    ArrayList<String> selectedImages;
    Toolbar toolbar;
    /**
     * Holds type 1 photo items followed by the single type 2 add tile; uploads insert at size - 1
     * so the tile stays last.
     */
    private BaseMultiItemQuickAdapter pullToRefreshAdapter;
    private RecyclerView mRecyclerView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_album_edit;
    }

    @InjectView(R.id.et_des)
    EditText et_des;

    @Override
    protected void initViews() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        mRecyclerView = (RecyclerView) findViewById(R.id.main_view);

        initAdapter();
    }

    @Override
    protected void initListener() {

    }


    @Override
    protected void initData() {
        setTitle("创建相册");
        findViewById(R.id.delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                et_des.setText("");
            }
        });
        findViewById(R.id.tv_save).setOnClickListener(this);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        //沉浸式状态栏
        ImmersionBar.with(this).titleBar(toolbar).statusBarDarkFont(true, 0.2f).init();
        // 末尾的“添加图片”项
        AlbumItemData.DataBean dataBean = new AlbumItemData.DataBean();
        // Type 2 maps to item_photo_album_add, which convert leaves untouched, so this item only
        // acts as the add tile.
        dataBean.setItemType(2);
        pullToRefreshAdapter.addData(dataBean);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //必调方法
        ImmersionBar.with(this).destroy();

    }

    private void initAdapter() {
        pullToRefreshAdapter = new BaseMultiItemQuickAdapter<AlbumItemData.DataBean, BaseViewHolder>(new ArrayList<>()) {

            @Override
            public void onAttachedToRecyclerView(RecyclerView recyclerView) {
                super.onAttachedToRecyclerView(recyclerView);
                // Both view types are registered when the adapter is attached, before any item
                // views are created.
                addItemType(1, R.layout.item_photo_album);
                addItemType(2, R.layout.item_photo_album_add);
            }

            @Override
            protected void convert(BaseViewHolder holder, AlbumItemData.DataBean item) {
                // Only photo items need binding; the add tile's layout is static.
                switch (holder.getItemViewType()) {
                    case 1:
                        ImageView imageView = holder.getView(R.id.iv_item_photo_picker_photo);
                        ImageView iv_item_photo_picker_flag = holder.getView(R.id.iv_item_photo_picker_flag);
                        // The upload response holds a path that is shown by prefixing
                        // HttpService.IP_s; an item with no path shows the demo_error image.
                        if (!TextUtils.isEmpty(item.getLocalUrlUpLoadUrl())) {
                            com.base.gaom.baselib.glidutil.GlideUtil.getInstance().loadLocalImage(mContext, imageView, HttpService.IP_s + item.getLocalUrlUpLoadUrl());
                        } else {
                            imageView.setImageResource(R.drawable.demo_error);
                        }

                        iv_item_photo_picker_flag.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The position is read at click time instead of bind time, so the
                                // right item is removed even after earlier removals have shifted
                                // the rows.
                                int adapterPosition = holder.getAdapterPosition();
                                remove(adapterPosition);
                            }
                        });
                        break;
                }

            }
        };
        GridLayoutManager manager = new GridLayoutManager(this, 4);
        mRecyclerView.setLayoutManager(manager);

        mRecyclerView.addItemDecoration(new BGASpaceItemDecoration((int) getResources().getDimension(R.dimen.x12)));
        mRecyclerView.setAdapter(pullToRefreshAdapter);
        pullToRefreshAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the last position, which is the add tile, opens the picker; for example,
                // with three photos the data size is 4 and only position 3 responds.
                if (position == adapter.getData().size() - 1) {
                    File takePhotoDir = new File(Environment.getExternalStorageDirectory(), "BGAPhotoPickerTakePhoto");
                    // Camera shots go to BGAPhotoPickerTakePhoto on external storage, and at most
                    // 9 images can be picked.
                    startActivityForResult(BGAPhotoPickerActivity.newIntent(AlbumCreatActivity.this, takePhotoDir, 9, null, false), REQUEST_CODE_CHOOSE_PHOTO);
                }
            }
        });

    }


    /**
     * Any earlier dialog is dismissed first so that only one is shown; max is the batch size
     * because each successful upload adds 1.
     */
    private void showProgressDialog(int max) {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        progressDialog = new android.app.ProgressDialog(this);
        progressDialog.setMax(max);
        //设置进度条的形式为水平进度条
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setTitle("正在上传图片...");
        progressDialog.show();
    }

    /**
     * Counts successful uploads in the current batch and is set back to 0 for each new picker
     * result.
     */
    int upNum = 0;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker, or a result for another request, is ignored.
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_CHOOSE_PHOTO) {
            selectedImages = BGAPhotoPickerActivity.getSelectedImages(data);

            // With an empty selection no dialog is shown.
            if (selectedImages.size() > 0) {
                showProgressDialog(selectedImages.size());
            }
            upNum = 0;

            final int lastSum = pullToRefreshAdapter.getData().size();

            for (int i = 0; i < selectedImages.size(); i++) {
                Log.e("devlog ", "selectedImages.get(i)=" + selectedImages.get(i));
                File file = new File(selectedImages.get(i));
                // The compression listener is an anonymous class, so it needs an effectively final
                // copy of the loop index.
                final int finalI = i;
                // Each file is compressed and uploaded on its own, so uploads can finish out of
                // order, and items are added in the order they finish.
                Luban.with(this)
                        .load(file)
                        .setCompressListener(new OnCompressListener() {
                            @Override
                            public void onStart() {

                            }

                            @Override
                            public void onSuccess(File file) {
                                String s = file.getAbsolutePath();
                                Log.e("devlog ", "s=absolutePath=" + s);
                                postFile(s, lastSum + finalI);
                            }

                            @Override
                            public void onError(Throwable e) {
                            }
                        }).launch();
            }
        }
    }

    /**
     * Quietly skips a file that no longer exists and rejects anything over 50 * 1024 * 1024 =
     * 52,428,800 bytes with a toast, so neither case is counted toward upNum.
     */
    private void postFile(String filePath, int finalI) {
        KLog.e("filePath=" + filePath);
        File file = new File(filePath);
        if (!file.exists()) {
            KLog.e("!file.exists()");
            return;
        }
        KLog.e("file---------exists!");
        KLog.e("file.length()=" + file.length());
        if (file.length() > 50 * 1024 * 1024) {
            showToast("文件大于50M!");
            return;
        }
        // A multipart post that sends type "1", the session token and uid, and the compressed file
        // under the "name" part; the tag links the request to this activity.
        PostRequest request = OkGo.post(HttpService.uploadAlbum)
                .tag(this)
                .isMultipart(true)
                .params("type", "1")
                .params("token", getToken())
                .params("uid", getUid())
                .params("name", file);
        request.execute(new com.lzy.okgo.callback.AbsCallback<Object>() {


            @Override
            public void onSuccess(Object objectResponse, Call call, Response response) {
                KLog.e("onSuccess!");
            }

            @Override
            public Object convertSuccess(Response response) throws Exception {
                try {
                    AlbumUpLoadPicBean o = new Gson().fromJson(response.body().string(), AlbumUpLoadPicBean.class);
                    // Status 100 counts as success, and getData is the stored path shown later and
                    // sent when the album is saved.
                    if (o != null && o.getStatus() == 100) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                String url = o.getData();
                                AlbumItemData.DataBean dataBean = new AlbumItemData.DataBean();
                                dataBean.setLocalUrlUpLoadUrl(url);

                                // 插入到“添加图片”项之前
                                pullToRefreshAdapter.addData(pullToRefreshAdapter.getData().size() - 1, dataBean);
                                upNum++;

                                progressDialog.incrementProgressBy(1);
                                // The dialog closes once every image in the batch has succeeded;
                                // for example, with 3 selected it closes after the third insert.
                                if (selectedImages.size() == upNum) {
                                    progressDialog.dismiss();
                                }
                            }
                        });

                    } else {
                        // A rejected upload closes the whole batch dialog, even while other
                        // uploads are still running.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showToast("上传图片失败!");
                                progressDialog.dismiss();
                            }
                        });

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    progressDialog.dismiss();
                }
                return null;
            }


            @Override
            public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
                super.upProgress(currentSize, totalSize, progress, networkSpeed);
                // progress is a fraction from 0 to 1 and is scaled to a percent only for logging,
                // so 0.375 logs 37.
                int j = (int) (progress * 100f);
                KLog.e("progress = " + j);
            }

            @Override
            public void onError(Call call, final Response response, Exception e) {
                super.onError(call, response, e);
                e.printStackTrace();
                progressDialog.dismiss();
                showToast("上传图片失败!");

            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_save:
                // The name is required and must be 2 to 7 characters long, counted as Java chars;
                // "ab" passes and an 8-character name is rejected.
                if (TextUtils.isEmpty(et_des.getText().toString())) {
                    showToast("请填写名称!");
                    return;
                } else {
                    if (et_des.getText().toString().length() >= 2 && et_des.getText().toString().length() <= 7) {
                        updateMyAlbumRequest();
                    } else {
                        showToast("名称，长度2-7个字");
                    }
                }
                break;
            default:
                break;
        }

    }

    private void updateMyAlbumRequest() {
        // Collects the server paths of the uploaded photos; the add tile has no path, so it is
        // skipped.
        List<AlbumItemData.DataBean> data = pullToRefreshAdapter.getData();
        List<String> urlParams = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            if (!TextUtils.isEmpty(data.get(i).getLocalUrlUpLoadUrl())) {
                urlParams.add(data.get(i).getLocalUrlUpLoadUrl());
            }
        }
        // An album needs at least one uploaded photo before the request is sent.
        if (urlParams.size() == 0) {
            showToast("请上传图片!");
            return;
        }
        // Paths are joined with "|", so ["a.jpg", "b.jpg"] becomes "a.jpg|b.jpg".
        String url = "";
        for (int i = 0; i < urlParams.size(); i++) {
            if (i == 0) {
                url += urlParams.get(i);
            } else {
                url += "|" + urlParams.get(i);
            }
        }
        // This loading dialog is separate from the upload progress dialog and is closed by
        // dismissDialog in both the success and error callbacks.
        showProgressDialog1();
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", getUid());
        params.put("token", getToken());
        params.put("type", "1");
        params.put("name", et_des.getText().toString());
        params.put("album", url);
        post(true, HttpService.createMyAlbum, params, StatusInfoInfoBean.class, false, new INetCallBack<StatusInfoInfoBean>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(StatusInfoInfoBean data) {
                dismissDialog();
                if (data != null) {
                    if (data.getStatus() == 100) {
                        // Only when both the outer status and the nested code are 100 does the
                        // caller get result code 1002 with extra "s" set to "1" before this screen
                        // finishes; the toast uses the response's info text.
                        if (data.getData().getCode() == 100) {
                            Intent intent = new Intent();
                            intent.putExtra("s", "1");
                            setResult(1002, intent);
                            finish();
                            showToast(data.getInfo());

                        }
                    } else {
                        // When the outer status is not 100, the server's info text is shown and
                        // the screen stays open so the user can retry.
                        showToast(data.getInfo());
                    }
                }
            }

            @Override
            public void onAfter(Object data) {
            }

            @Override
            public void onError(int errCode, Exception e) {
                dismissDialog();

            }
        });
    }
}
