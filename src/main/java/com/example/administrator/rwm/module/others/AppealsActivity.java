/*
 * Lets the user file an appeal or report on an order, with a required text description and up to
 * eight optional photos. On start it asks the server for a user name, user id and order id for the
 * order, and shows the order id and the user name. Luban compresses each picked photo one by one,
 * and each compressed file is uploaded right away; the URL the server returns is stored under a
 * key made for that photo. The photo layout, keymap and stringmap are kept in step on add, delete
 * and preview. On save, appealOrderRequest sends the URLs of the photos still shown, together with
 * the description and the fetched user details.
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
import android.widget.TextView;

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
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * 新建申诉举报
 */
public class AppealsActivity extends BaseActivity implements BGASortableNinePhotoLayout.Delegate
{

    /**
     * These request codes let onActivityResult tell a result from the photo picker apart from a
     * result from the preview.
     */
    private static final int REQUEST_CODE_CHOOSE_PHOTO = 1;
    private static final int REQUEST_CODE_PHOTO_PREVIEW = 2;

    @InjectView(R.id.et_des)
    EditText ideaEditText;
    /**
     * Holds the paths from the most recent picker result only. Its size is the count upNum must
     * reach before the upload dialog closes.
     */
    ArrayList<String> selectedImages;
    /**
     * Counts the successful uploads in the current batch. It is reset to 0 when a new batch is
     * picked and raised on the UI thread for each stored URL.
     */
    int upNum = 0;

    private BGASortableNinePhotoLayout mPhotosSnpl;
    /**
     * Maps a photo's upload key, unique across batches, to the URL the server returned for it.
     * appealOrderRequest joins the values with "|".
     */
    Map<Integer, String> stringmap = new HashMap<>();
    /**
     * Maps each picked file path to the key its uploaded URL is stored under in stringmap, so
     * delete and preview can find that URL by path.
     */
    private Map<String, Integer> keymap = new HashMap<>();
    /**
     * Hands out upload keys and only ever grows, so no key is given out twice while the activity
     * lives. For example, a first batch of 2 takes keys 0 and 1, and the next batch starts at 2.
     */
    private int nextKey = 0;

    @InjectView(R.id.meng_code)
    TextView meng_code;
    @InjectView(R.id.order_id)
    TextView order_id;

    Toolbar toolbar;

    /**
     * orderid and identity come from the launching intent. user_name and user_id are filled by
     * appealOrderGetNumRequest and stay null until that request succeeds.
     */
    private String orderid;
    private String user_name;
    private String user_id;
    private String identity;

    @Override
    protected int getLayoutId()
    {
        return R.layout.activity_appeals;
    }

    @Override
    protected void initViews()
    {
        orderid = getIntent().getStringExtra("orderid");
        identity = getIntent().getStringExtra("identity");
        setTitle("新建申诉举报");
    }

    @Override
    protected void initListener()
    {
        mPhotosSnpl = (BGASortableNinePhotoLayout) findViewById(R.id.add_photos);
        // Caps the layout at 8 photos; onClickAddNinePhotoItem passes the room that is left to the
        // picker.
        mPhotosSnpl.setMaxItemCount(8);
        mPhotosSnpl.setEditable(true);
        mPhotosSnpl.setPlusEnable(true);
        mPhotosSnpl.setSortable(true);
        mPhotosSnpl.setDeleteDrawableResId(R.drawable.public_service_delete);
        mPhotosSnpl.setDelegate(this);
    }

    @Override
    protected void initData()
    {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        ImmersionBar.with(this).titleBar(toolbar).statusBarDarkFont(true, 0.2f).init();
        // Loads the user and order details that the save request later reuses.
        appealOrderGetNumRequest();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        ImmersionBar.with(this).destroy();
    }

    /**
     * Upload progress dialog. showProgressDialog replaces it, and the upload callbacks advance or
     * dismiss whichever instance is current.
     */
    ProgressDialog progressDialog;

    @OnClick({
                     R.id.btn_save
             })
    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.btn_save:
                // An empty description blocks submission.
                if (TextUtils.isEmpty(ideaEditText.getText().toString()))
                {
                    showToast("请填写申诉举报内容!");
                    return;
                } else
                {
                    appealOrderRequest();
                }

                break;
            default:
                break;
        }
    }

    @Override
    public void onClickAddNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, ArrayList<String> models)
    {
        // Photos taken with the camera from inside the picker are saved in this folder on external
        // storage.
        File takePhotoDir = new File(Environment.getExternalStorageDirectory(), "BGAPhotoPickerTakePhoto");
        // Lets the picker select only as many photos as still fit: with 3 already shown and a
        // maximum of 8, it allows 5.
        startActivityForResult(BGAPhotoPickerActivity.newIntent(this, takePhotoDir, mPhotosSnpl.getMaxItemCount() - mPhotosSnpl.getItemCount(), null, false), REQUEST_CODE_CHOOSE_PHOTO);
    }

    @Override
    public void onClickDeleteNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, String model, ArrayList<String> models)
    {
        // Removes the photo from the layout and drops the URL stored under the photo's key.
        // Other keys are not renumbered.
        mPhotosSnpl.removeItem(position);
        Integer key = keymap.remove(model);
        if (key != null && !TextUtils.isEmpty(stringmap.get(key)))
        {
            stringmap.remove(key);
        }

    }

    @Override
    public void onClickNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, String model, ArrayList<String> models)
    {
        // Opens the preview on the tapped photo and passes the current list as both the full set
        // and the selected set; the result comes back under REQUEST_CODE_PHOTO_PREVIEW.
        startActivityForResult(BGAPhotoPickerPreviewActivity.newIntent(this, mPhotosSnpl.getMaxItemCount(), models, models, position, false), REQUEST_CODE_PHOTO_PREVIEW);
    }

    private void showProgressDialog(int i)
    {
        // Dismisses any earlier dialog first, so only one progress dialog is on screen. The new
        // dialog counts up to i, one step per finished upload.
        if (progressDialog != null)
        {
            progressDialog.dismiss();
        }
        progressDialog = new ProgressDialog(this);
        progressDialog.setMax(i);
        progressDialog.setProgressStyle(
                ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setTitle("正在上传图片...");
        progressDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_CHOOSE_PHOTO)
        {
            // The same batch is added to the layout and kept in selectedImages. The dialog opens
            // only when the batch is not empty.
            mPhotosSnpl.addMoreData(BGAPhotoPickerActivity.getSelectedImages(data));
            selectedImages = BGAPhotoPickerActivity.getSelectedImages(data);
            if (selectedImages.size() > 0)
            {
                showProgressDialog(selectedImages.size());
            }
            // Counting restarts for each batch. With 3 photos, the dialog closes after the third
            // successful upload of this batch, whatever earlier batches did.
            upNum = 0;
            for (int i = 0; i < selectedImages.size(); i++)
            {
                Log.e("gaom ", "selectedImages.get(i)=" + selectedImages.get(i));
                final File file = new File(selectedImages.get(i));
                // Takes a key unique across batches into a final variable because the anonymous
                // listener cannot capture the changing loop counter.
                final int key = nextKey++;
                // The key is recorded by path before compression starts, so a delete or preview
                // during the upload already finds it.
                keymap.put(selectedImages.get(i), key);
                // Luban compresses the file asynchronously. Only onSuccess hands the compressed
                // copy on to postFile; onStart and onError do nothing.
                Luban.with(this)
                        .load(file)
                        .setCompressListener(new OnCompressListener()
                        {
                            @Override
                            public void onStart()
                            {
                                // TODO 压缩开始前调用，可以在方法内启动 loading UI
                            }

                            @Override
                            public void onSuccess(File file)
                            {
                                // TODO 压缩成功后调用，返回压缩后的图片文件
                                String s = file.getAbsolutePath();
                                Log.e("gaom ", "s=absolutePath=" + s);
                                // The key captured for this photo travels with the upload, so its
                                // URL lands in the right stringmap slot even if uploads finish out
                                // of order.
                                postFile(s, key);
                            }

                            @Override
                            public void onError(Throwable e)
                            {
                                // TODO 当压缩过程出现问题时调用
                            }
                        }).launch();
            }

        } else if (requestCode == REQUEST_CODE_PHOTO_PREVIEW)
        {
            // The preview result replaces the layout's data wholesale, and only the URLs of the
            // photos still shown are kept. This branch does not check resultCode.
            mPhotosSnpl.setData(BGAPhotoPickerPreviewActivity.getSelectedImages(data));
            // Example: keymap {a=0, b=1, c=2} and a preview that returns [a, c] leave keymap {a=0,
            // c=2}. stringmap then keeps only keys 0 and 2.
            keymap.keySet().retainAll(mPhotosSnpl.getData());
            stringmap.keySet().retainAll(keymap.values());
        }
    }

    //上传图片
    private void postFile(String filePath, final int key)
    {
        KLog.e("filePath=" + filePath);
        File file = new File(filePath);
        // A missing file is only logged, and nothing is sent.
        if (!file.exists())
        {
            KLog.e("!file.exists()");

        } else
        {
            KLog.e("file---------exists!");
            KLog.e("file.length()=" + file.length());
            // 52428800 bytes is 50 × 1024 × 1024, the 50M limit the toast names. A larger file is
            // not sent.
            if (file.length() > 52428800)
            {
                showToast("文件大于50M!");
                return;
            }
            // Multipart upload with type "1", the session token, the user id and the file as the
            // "name" part. tag(this) ties the request to this activity.
            PostRequest postreq = OkGo.post(HttpService.uploadAppealPhoto)//
                    .tag(this)//
                    .isMultipart(true)//
                    .params("type", "1", new boolean[0])//
                    .params("token", getToken(), new boolean[0])//
                    .params("uid", getUid(), new boolean[0])//
                    .params("name", file);//
            postreq.execute(new AbsCallback<Object>()
            {
                @Override
                public Object convertSuccess(Response response) throws Exception
                {
                    try
                    {
                        Gson gson = new Gson();
                        // The body is parsed with Gson here. A status of 100 counts as success,
                        // and data holds the uploaded photo's URL.
                        final AlbumUpLoadPicBean o = gson.fromJson(response.body().string(), AlbumUpLoadPicBean.class);
                        if (o != null && o.getStatus() == 100)
                        {
                            // The map, counter and dialog changes are posted to the UI thread, so
                            // stringmap and upNum are only changed there.
                            runOnUiThread(new Runnable()
                            {
                                @Override
                                public void run()
                                {
                                    String url = o.getData();
                                    stringmap.put(key, url);
                                    upNum++;
                                    progressDialog.incrementProgressBy(1);
                                    // Closes the dialog once every photo of the current batch has
                                    // a URL: with a batch of 4, after the fourth increment.
                                    if (selectedImages.size() == upNum)
                                    {
                                        progressDialog.dismiss();
                                    }

                                }
                            });
                        } else
                        {
                            // Any other status closes the dialog and reports failure. No URL is
                            // stored, so that photo is left out of the submission.
                            runOnUiThread(new Runnable()
                            {
                                @Override
                                public void run()
                                {
                                    progressDialog.dismiss();
                                    showToast("上传图片失败!");
                                }
                            });
                        }

                    } catch (Exception e)
                    {
                        // Parse errors are printed and swallowed. Returning null means onSuccess
                        // receives null.
                        e.printStackTrace();
                    }
                    return null;
                }

                @Override
                public void onSuccess(Object o, Call call, Response response)
                {
                    KLog.e("onSuccess!");
                }

                @Override
                public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed)
                {
                    super.upProgress(currentSize, totalSize, progress, networkSpeed);
                    // Scales progress by 100 and truncates it, so 0.37 becomes 37; the result is
                    // used only for logging.
                    int i = (int) (progress * 100);
                    KLog.e("progress = " + i);
                }

                @Override
                public void onError(Call call, Response response, Exception e)
                {
                    super.onError(call, response, e);
                    e.printStackTrace();
                    // A transport failure closes the dialog for the whole batch and shows the
                    // failure toast.
                    progressDialog.dismiss();
                    showToast("上传图片失败!");
                }
            });
        }
    }

    /***
     * 提交申诉举报
     */
    private void appealOrderRequest()
    {
        // Collects the stored URLs in the HashMap's iteration order, which need not match the
        // order of photos in the layout.
        List<String> urlParams = new ArrayList<>();

        for (Map.Entry<Integer, String> entry : stringmap.entrySet())
        {
            System.out.println("Key = " + entry.getKey() + ", Value = " + entry.getValue());
            urlParams.add(entry.getValue());
        }

        // Joins the URLs with "|" and no trailing separator: u1, u2, u3 give "u1|u2|u3", and a
        // single URL gives just that URL.
        String s = "";
        for (int i = 0; i < urlParams.size(); i++)
        {
            if (i == 0)
            {
                s += urlParams.get(i);
            } else
            {
                s += "|" + urlParams.get(i);
            }
        }
        showProgressDialog1();
        final HashMap<String, String> params = new HashMap<>();
        params.put("uid", getUid());
        params.put("content", ideaEditText.getText().toString());
        // user_name comes from appealOrderGetNumRequest. The "identity" parameter carries user_id
        // from that response, not the identity extra. appeal_code is the logged-in user's
        // username.
        params.put("user_name", user_name);
        params.put("appeal_code", getUserORM().getUsername());
        params.put("identity", user_id);
        params.put("orderid", orderid);
        // The photo parameter is left out entirely when no upload succeeded or every uploaded
        // photo was removed.
        if (urlParams.size() != 0)
        {
            params.put("photo", s);
        }

        post(true, HttpService.appealOrder, params, StatusInfoInfoBean.class, false, new INetCallBack<StatusInfoInfoBean>()
        {
            @Override
            public void onStart()
            {
            }

            @Override
            public void onSuccess(StatusInfoInfoBean bean)
            {
                if (bean != null)
                {
                    // Only status 100 together with data code 100 closes the screen. The server's
                    // info message is shown for any non-null response.
                    if (bean.getStatus() == 100 && bean.getData().getCode() == 100)
                    {
                        finish();
                    }
                    showToast(bean.getInfo());
                } else
                {
                    dismissDialog();
                }
            }

            @Override
            public void onAfter(Object bean)
            {

            }

            @Override
            public void onError(int status, Exception e)
            {
                dismissDialog();
            }
        });
    }

    /***
     * 请求获取申诉信息
     */
    private void appealOrderGetNumRequest()
    {
        showProgressDialog1();
        final HashMap<String, String> params = new HashMap<>();
        params.put("uid", getUid());
        // Sends the identity extra from the intent along with the order id.
        params.put("identity", identity);
        params.put("orderid", orderid);
        post(true, HttpService.appealOrderGetNum, params, InfoBean.class, false, new INetCallBack<InfoBean>()
        {
            @Override
            public void onStart()
            {
            }

            @Override
            public void onSuccess(InfoBean bean)
            {
                if (bean != null)
                {
                    // On status 100, keeps user_name and user_id for the later submission and
                    // shows the order id and user name. Otherwise the server's message is shown.
                    if (bean.getStatus() == 100)
                    {
                        user_name = bean.getData().getUsername();
                        user_id = bean.getData().getUser_id();
                        order_id.setText(bean.getData().getOrderid());
                        meng_code.setText(bean.getData().getUsername());
                    } else
                    {
                        showToast(bean.getInfo());

                    }
                } else
                {
                    dismissDialog();
                }
            }

            @Override
            public void onAfter(Object bean)
            {

            }

            @Override
            public void onError(int status, Exception e)
            {
                dismissDialog();
            }
        });
    }

    /**
     * 申诉订单信息数据结构
     */
    public class InfoBean
    {

        /**
         * A status of 100 marks success in appealOrderGetNumRequest; info is the message shown
         * otherwise.
         */
        private int status;
        private String info;
        private DataBean data;

        public int getStatus()
        {
            return status;
        }

        public void setStatus(int status)
        {
            this.status = status;
        }

        public String getInfo()
        {
            return info;
        }

        public void setInfo(String info)
        {
            this.info = info;
        }

        public DataBean getData()
        {
            return data;
        }

        public void setData(DataBean data)
        {
            this.data = data;
        }

        /**
         * Holds the values copied into user_id and user_name and shown in the two header labels.
         */
        public class DataBean
        {

            private String user_id;
            private String username;
            private String orderid;

            public String getUser_id()
            {
                return user_id;
            }

            public void setUser_id(String user_id)
            {
                this.user_id = user_id;
            }

            public String getUsername()
            {
                return username;
            }

            public void setUsername(String username)
            {
                this.username = username;
            }

            public String getOrderid()
            {
                return orderid;
            }

            public void setOrderid(String orderid)
            {
                this.orderid = orderid;
            }
        }
    }
}
