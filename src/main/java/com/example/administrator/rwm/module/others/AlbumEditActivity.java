/*
 * Lets the user rename an existing album and change its photos. On start, the album's images are
 * fetched by aid and shown in a four-column grid whose last cell is an add tile. Tapping that tile
 * opens the photo picker; each picked file is compressed with Luban and uploaded at once, and its
 * returned server path is stored on a new grid item inserted just before the add tile. Removing a
 * photo that came from the server records its id in del_idList, while removing a freshly uploaded
 * one only drops it from the grid. Saving validates the name and sends the new paths and deleted
 * ids together in one update request.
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

import okhttp3.Response;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class AlbumEditActivity extends BaseActivity implements View.OnClickListener{

    private RecyclerView mRecyclerView;
    private BaseMultiItemQuickAdapter pullToRefreshAdapter;
    /**
     * Request code checked in onActivityResult to recognise the photo picker's result.
     */
    private static final int REQUEST_CODE_CHOOSE_PHOTO = 1;
    ProgressDialog progressDialog;
    /**
     * Uploads of the current batch that have succeeded. It is reset to 0 for each batch and
     * compared with selectedImages.size() to know when to close the progress dialog.
     */
    int upNum = 0;
    Toolbar toolbar;
    /**
     * Paths returned by the picker for the latest batch; its size is the number of uploads the
     * batch expects.
     */
    ArrayList<String> selectedImages;
    /**
     * Ids of photos that already existed on the server and were removed from the grid, sent as
     * del_id on save.
     */
    ArrayList<String> del_idList = new ArrayList();
    ArrayList<String> albumList = new ArrayList();
    /**
     * Last getAllByAid response with status 100, kept after the grid is filled.
     */
    private AlbumItemData bean;
    /**
     * Album id from the launching intent, sent with both the fetch and the update request.
     */
    private String aid;
    private String name;
    @InjectView(R.id.et_des)
    EditText et_des;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_album_edit;
    }

    @Override
    protected void initViews() {
        toolbar = (Toolbar)findViewById(R.id.toolbar);
        mRecyclerView = (RecyclerView)findViewById(R.id.main_view);
        initAdapter();
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        setTitle("编辑相册");
        findViewById(R.id.delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                et_des.setText("");
            }
        });
        findViewById(R.id.tv_save).setOnClickListener(this);
        aid = getIntent().getStringExtra("aid");
        name = getIntent().getStringExtra("name");
        // Any non-null editenble extra, whatever its value, locks the name: the field is disabled
        // and its clear button hidden, so only the photos can change.
        if(getIntent().getStringExtra("editenble")!=null){
            et_des.setEnabled(false);
            findViewById(R.id.delete).setVisibility(View.GONE);
        }
        // Prefills the name and puts the cursor after its last character; both lines read the name
        // extra, so it must be present in the intent.
        et_des.setText(getIntent().getStringExtra("name"));
        et_des.setSelection(getIntent().getStringExtra("name").length());
        toolbar = (Toolbar)findViewById(R.id.toolbar);
        ImmersionBar.with(this)
                .titleBar(toolbar)   //解决状态栏和布局重叠问题，任选其一
                .statusBarDarkFont(true, 0.2f)
                .init();
        // The fetch callback adds items to pullToRefreshAdapter, so initAdapter must already have
        // created the adapter.
        getAllByAidRequest();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImmersionBar.with(this).destroy();  //必须调用该方法，防止内存泄漏
    }

    /**
     * Builds the grid adapter with two item types and lays it out four per row. A tap on the last
     * cell, the add tile, opens the photo picker.
     */
    private void initAdapter() {
        pullToRefreshAdapter = new BaseMultiItemQuickAdapter<AlbumItemData.DataBean, BaseViewHolder>(new ArrayList<AlbumItemData.DataBean>()) {

            @Override
            public void onAttachedToRecyclerView(RecyclerView recyclerView) {
                super.onAttachedToRecyclerView(recyclerView);
                // Type 1 is a photo cell with a delete flag. Type 2 is the add tile, which convert
                // leaves unbound.
                addItemType(1, R.layout.item_photo_album);
                addItemType(2,R.layout.item_photo_album_add);
            }

            @Override
            protected void convert(final BaseViewHolder holder, final AlbumItemData.DataBean item) {

                switch (holder.getItemViewType()){
                    case 1:
                        ImageView imageView = holder.getView(R.id.iv_item_photo_picker_photo);
                        ImageView iv_item_photo_picker_flag = holder.getView(R.id.iv_item_photo_picker_flag);
                        // A path set by an upload in this session takes precedence over the server
                        // url. Both are relative paths and are prefixed with HttpService.IP_s.
                        if(!TextUtils.isEmpty(item.getLocalUrlUpLoadUrl())){
                            GlideUtil.getInstance().loadLocalImage(mContext,imageView,HttpService.IP_s+item.getLocalUrlUpLoadUrl());
                        }else {
                            if(!TextUtils.isEmpty(item.getUrl())){
                                GlideUtil.getInstance().loadImage(mContext,imageView, HttpService.IP_s+item.getUrl(),true);
                            }
                        }
                        iv_item_photo_picker_flag.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The position is read from the holder at click time, not captured
                                // at bind time, so it stays correct after earlier removals have
                                // shifted the list.
                                int adapterPosition = holder.getAdapterPosition();
                                remove(adapterPosition);
                                // Only photos without a local upload path came from the server, so
                                // only their ids need deleting there. A freshly uploaded photo
                                // simply leaves the grid and is then not sent in the album list on
                                // save.
                                if(TextUtils.isEmpty(item.getLocalUrlUpLoadUrl())){
                                    del_idList.add(item.getId());
                                }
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
                // Only the last cell reacts, because the add tile is appended after the server
                // photos and new uploads are inserted before it. With 3 photos plus the tile,
                // position 3 opens the picker.
                if (position == adapter.getData().size() - 1) {
                    File takePhotoDir = new File(Environment.getExternalStorageDirectory(), "BGAPhotoPickerTakePhoto");
                    // Opens the picker with a limit of 9 images, no preselection, and takePhotoDir
                    // as the folder for camera shots. The result returns to onActivityResult under
                    // REQUEST_CODE_CHOOSE_PHOTO.
                    startActivityForResult(BGAPhotoPickerActivity.newIntent(AlbumEditActivity.this, takePhotoDir, 9, null, false), REQUEST_CODE_CHOOSE_PHOTO);
                }
            }
        });

    }

    /**
     * Replaces any open dialog with a horizontal bar whose max is the number of files in the
     * batch, so each finished upload can advance it by one.
     */
    private void showProgressDialog(int max) {
        if(progressDialog!=null){
            progressDialog.dismiss();
        }
        progressDialog = new ProgressDialog(this);
        progressDialog.setMax(max);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setTitle("正在上传图片...");
        progressDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, final int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

                // Only an OK result from the photo picker is handled; a cancelled picker leaves
                // the grid as it was.
                if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_CHOOSE_PHOTO) {
                    selectedImages = BGAPhotoPickerActivity.getSelectedImages(data);

                    // An empty selection shows no dialog. upNum is reset for every batch so that
                    // the completion check in postFile counts only this batch.
                    if (selectedImages.size() > 0) {
                        showProgressDialog(selectedImages.size());
                    }
                    upNum = 0;
                    for (int i = 0; i < selectedImages.size(); i++) {
                        Log.e("gaom ", "selectedImages.get(i)=" + selectedImages.get(i));
                        File file = new File(selectedImages.get(i));
                        final int finalI = i;
                        // Each file is compressed asynchronously and uploaded as soon as its
                        // compression succeeds, so uploads can finish in any order. The grid order
                        // follows upload completion, not selection order.
                        Luban.with(this)
                                .load(file)
                                .setCompressListener(new OnCompressListener() { //设置回调
                                    @Override
                                    public void onStart() {
                                    }

                                    @Override
                                    public void onSuccess(File file) {
                                        String absolutePath = file.getAbsolutePath();
                                        Log.e("gaom ", "s=absolutePath=" + absolutePath);
                                        // The compressed copy is uploaded, not the originally
                                        // picked file.
                                        postFile(absolutePath, finalI);
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                    }
                                }).launch();    //启动压缩
                    }
                }

    }

    /**
     * Uploads one image as a multipart POST. When the server answers with status 100, it inserts a
     * grid item for the returned path and advances the batch progress.
     */
    private void postFile(final String filePath, int finalI) {
        KLog.e("filePath=" + filePath);
        File file = new File(filePath);
        if (!file.exists()) {
            KLog.e("!file.exists()");
        } else {
            KLog.e("file---------exists!");
            KLog.e("file.length()=" + file.length());
            // The limit is 50 * 1024 * 1024 = 52,428,800 bytes. A larger file is refused with a
            // toast and is never counted in upNum.
            if (file.length() > 50 * 1024 * 1024) {
                showToast("文件大于50M!");
                return;
            }
            // The file travels in the multipart field called name, alongside type 1, the token and
            // the uid.
            PostRequest post = OkGo.post(HttpService.uploadAlbum)
                    .tag(this)
                    .isMultipart(true)
                    .params("type", "1", new boolean[0])
                    .params("token", getToken(), new boolean[0])
                    .params("uid", getUid(), new boolean[0])
                    .params("name", file);
            post.execute(new AbsCallback<Object>() {
                @Override
                public void onSuccess(Object o, okhttp3.Call call, Response response) {
                    KLog.e("onSuccess!");
                }

                @Override
                public Object convertSuccess(Response response) throws Exception {
                    // The body is parsed here with Gson and the method returns null, so onSuccess
                    // always receives null and all result handling happens in this method.
                    try {
                        Gson gs = new Gson();
                        final AlbumUpLoadPicBean o = gs.fromJson(response.body().string(), AlbumUpLoadPicBean.class);
                        if (o != null && o.getStatus() == 100) {
                            // Adapter and dialog changes are posted with runOnUiThread so they run
                            // on the main thread.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // data holds the server path of the stored image. It is kept
                                    // as localUrlUpLoadUrl so that convert shows it and the save
                                    // request sends it.
                                    String url = o.getData();

                                    AlbumItemData.DataBean dataBean = new AlbumItemData.DataBean();
                                    dataBean.setLocalUrlUpLoadUrl(url);
                                    // Inserting at size() - 1 places the photo just before the add
                                    // tile, so the tile stays last. With 2 photos and the tile
                                    // (size 3), the new item goes to index 2 and the tile moves to
                                    // index 3.
                                    pullToRefreshAdapter.addData(pullToRefreshAdapter.getData().size() - 1, dataBean);

                                    upNum++;
                                    progressDialog.incrementProgressBy(1);
                                    // Closes the dialog once every picked file has uploaded. With
                                    // 3 picked, the third success makes upNum 3, which equals the
                                    // selection size.
                                    if (selectedImages.size() == upNum) {
                                        progressDialog.dismiss();
                                    }
                                }
                            });
                        } else {
                            // A status other than 100 closes the progress dialog and reports the
                            // failure.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    progressDialog.dismiss();
                                    showToast("上传图片失败!");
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
                    // progress is a fraction from 0 to 1, so 0.37 logs as 37; the value is only
                    // logged.
                    int i = (int) (progress * 100);
                    KLog.e("progress = " + i);
                }

                @Override
                public void onError(okhttp3.Call call, Response response, Exception e) {
                    super.onError(call, response, e);
                    e.printStackTrace();
                    showToast("上传图片失败!");
                    progressDialog.dismiss();
                }
            });
        }
    }

    /**
     * Loads the album's photos by aid and uid and fills the grid, ending it with one add tile.
     */
    private void getAllByAidRequest() {
        showProgressDialog1();
        HashMap<String, String> params = new HashMap<>();
        params.put("aid", aid);
        params.put("uid", getUid());
        post(true, HttpService.getAllByAid, params, AlbumItemData.class, false, new INetCallBack<AlbumItemData>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(AlbumItemData bean) {
                if (bean != null) {
                    if (bean.getStatus() == 100) {
                        AlbumEditActivity.this.bean = bean;
                        // If the album has photos, the add tile is appended to the server list
                        // before the whole list is added, so the tile lands last. An empty album
                        // gets the add tile alone.
                        if (bean.getData() != null && bean.getData().size() > 0) {
                            AlbumItemData.DataBean dataBean = new AlbumItemData.DataBean();
                            dataBean.setItemType(2);
                            bean.getData().add(dataBean);
                            pullToRefreshAdapter.addData(bean.getData());
                        } else {
                            AlbumItemData.DataBean dataBean = new AlbumItemData.DataBean();
                            dataBean.setItemType(2);
                            pullToRefreshAdapter.addData(dataBean);
                        }
                    } else
                        showToast(bean.getInfo());
                } else {
                    dismissDialog();
                }
            }

            @Override
            public void onAfter(Object o) {

            }

            @Override
            public void onError(int status_code, Exception e) {
                dismissDialog();
            }

        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_save:
                //验证名称不能为空
                if(TextUtils.isEmpty(et_des.getText().toString())){
                    showToast("请填写名称!");
                    return;
                }else {
                    // Length is counted in chars, so names of 2 to 7 characters pass. 相册 (2
                    // characters) is accepted; an 8-character name is rejected.
                    if(et_des.getText().toString().length()<2||et_des.getText().toString().length()>7){
                        showToast("名称，长度2-7个字");
                        return;
                    }
                }
                updateMyAlbumRequest();
                break;
        }
    }
    //更新我的相册
    private void updateMyAlbumRequest() {
        // Only items with a local upload path, meaning photos added in this session, are
        // collected. Photos already on the server are left out, and removals travel separately in
        // del_id.
        List<AlbumItemData.DataBean> data = pullToRefreshAdapter.getData();
        List<String> urlParams = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            if(!TextUtils.isEmpty(data.get(i).getLocalUrlUpLoadUrl()))
                urlParams.add(data.get(i).getLocalUrlUpLoadUrl());
        }

        String albums = "";
        // Paths are joined with | and no trailing separator: ["a.jpg","b.jpg"] becomes
        // "a.jpg|b.jpg".
        for (int i = 0; i < urlParams.size(); i++) {
            if (i == 0) {
                albums += urlParams.get(i);
            } else {
                albums += "|" + urlParams.get(i);
            }
        }

        String delids = "";
        // Deleted ids use the same | join, one entry per server photo removed from the grid.
        for (int i = 0; i < del_idList.size(); i++) {
            if (i == 0) {
                delids += del_idList.get(i);
            } else {
                delids += "|" + del_idList.get(i);
            }
        }

        showProgressDialog1();

        HashMap<String, String> params = new HashMap<>();
        params.put("uid",getUid());
        params.put("type","1");
        params.put("name",et_des.getText().toString());
        params.put("aid",aid);
        // del_id and album are left out entirely when empty, so a rename alone sends only uid,
        // type, name and aid.
        if(!TextUtils.isEmpty(delids)){
            params.put("del_id",delids);
        }
        if(!TextUtils.isEmpty(albums)){
            params.put("album",albums);
        }

        post(true, HttpService.updateMyAlbum, params, StatusInfoInfoBean.class, false, new INetCallBack<StatusInfoInfoBean>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(StatusInfoInfoBean bean) {
                dismissDialog();
                if (bean != null) {
                    if (bean.getStatus() == 100) {

                        // Success needs both status 100 and data code 100. Only then is result
                        // code 1003 with s=1 returned to the caller and the screen closed.
                        if(bean.getData().getCode()==100){
                            Intent intent = new Intent();
                            intent.putExtra("s","1");
                            setResult(1003,intent);
                            finish();
                            showToast(bean.getInfo());
                        }
                    } else
                        showToast(bean.getInfo());
                }
            }

            @Override
            public void onAfter(Object o) {

            }

            @Override
            public void onError(int status_code, Exception e) {
                dismissDialog();
            }

        });
    }


}
