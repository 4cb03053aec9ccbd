/*
 * An activity that loads an existing task from the server, lets the user edit it, and posts the
 * edited task back. The editable parts are its priced service ways, category option tags, start
 * and end times, phone visibility, extra-cost choice, description and attached photos, video and
 * audio. initData calls getServiceInfoRequest, which fills the footer form and splits the task's
 * comma-joined item fields into strings. It also parses user_select into getUser_selectList and
 * then calls getCateProRequest with the task's thr_id. That response is stored in bean, marks
 * saved option values as selected, and folds strings into the single PublishServiceData row the
 * RecyclerView renders. On the confirm button, createTaskRequest runs infoIsEmpty and then builds
 * the item, user_select, other_cost and resource JSON from the shared fields.
 */
package com.example.administrator.rwm.module.task;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerActivity;
import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerPreviewActivity;
import cn.bingoogolapple.photopicker.widget.BGASortableNinePhotoLayout;

import com.base.gaom.baselib.adapter.CommonAdapter;
import com.base.gaom.baselib.adapter.ViewHolder;
import com.base.gaom.baselib.baseutil.DialogUtil;
import com.base.gaom.baselib.baseutil.KeyBoardUtils;
import com.base.gaom.baselib.httputil.INetCallBack;
import com.base.gaom.baselib.log.KLog;
import com.base.gaom.baselib.view.MyListView;
import com.bigkoo.pickerview.TimePickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.administrator.rwm.R;
import com.example.administrator.rwm.app.RWMApplication;
import com.example.administrator.rwm.base.BaseActivity;
import com.example.administrator.rwm.data.AlbumUpLoadPicBean;
import com.example.administrator.rwm.data.PublishServiceData;
import com.example.administrator.rwm.data.PublishServiceInfoData;
import com.example.administrator.rwm.data.ServiceDetailData;
import com.example.administrator.rwm.data.StatusInfoBean;
import com.example.administrator.rwm.data.StatusInfoDataStr;
import com.example.administrator.rwm.data.TaskDetailData;
import com.example.administrator.rwm.function.MathUtil;
import com.example.administrator.rwm.function.audio.AudioRecordActivity;
import com.example.administrator.rwm.function.flowtag.FlowTagLayout;
import com.example.administrator.rwm.function.flowtag.OnTagSelectListener;
import com.example.administrator.rwm.function.flowtag.TagAdapter;
import com.example.administrator.rwm.function.map.AmapActivity;
import com.example.administrator.rwm.function.player.Mp3Activity;
import com.example.administrator.rwm.function.video_record.VideoPlayerActivity;
import com.example.administrator.rwm.function.videopic.VideoFrameImageLoader;
import com.example.administrator.rwm.module.common.VideoDetailActivity;
import com.example.administrator.rwm.module.personal.AudioListActivity;
import com.example.administrator.rwm.module.personal.MyAlbumActivity;
import com.example.administrator.rwm.module.personal.VideoListActivity;
import com.example.administrator.rwm.module.publish.ThrItemActivity;
import com.example.administrator.rwm.net.HttpService;
import com.example.administrator.rwm.util.TimeUtils;
import com.example.administrator.rwm.util.Utils;
import com.google.gson.Gson;
import com.gyf.barlibrary.ImmersionBar;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.request.PostRequest;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import mabeijianxi.camera.MediaRecorderActivity;
import mabeijianxi.camera.VCamera;
import mabeijianxi.camera.model.AutoVBRMode;
import mabeijianxi.camera.model.MediaRecorderConfig;
import mabeijianxi.camera.util.DeviceUtils;
import mabeijianxi.camera.util.Log;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * Acts as the photo grid's delegate for add, delete and preview taps. It is also one click
 * listener whose onClick switches on the view id for the footer controls and the confirm button.
 */
public class EditTaskActivity extends BaseActivity implements BGASortableNinePhotoLayout.Delegate, View.OnClickListener {

    /**
     * Request code for the phone photo picker. onActivityResult only starts the
     * compress-and-upload path when this code arrives with RESULT_OK.
     */
    private static final int REQUEST_CODE_CHOOSE_PHOTO = 1;
    /**
     * Request code for the photo preview screen. Its branch in onActivityResult replaces the whole
     * grid with the list the preview returns.
     */
    private static final int REQUEST_CODE_PHOTO_PREVIEW = 2;
    /**
     * Photo grid holding full URLs: album and loaded paths are prefixed with HttpService.IP_s, and
     * uploaded photos are added the same way. infoIsEmpty strips that prefix again before the
     * paths are sent as resources.
     */
    private BGASortableNinePhotoLayout mPhotosSnpl;
    private EditText mContentEt;
    private EditText service_address;
    /**
     * service_num shows the task count s_num. service_total_money shows the total computed from
     * s_num and s_money, and its text is sent as tas_money exactly as displayed.
     */
    TextView service_num, service_total_money;
    /**
     * Extra-cost choices. onClick keeps exactly one of the three checked, and createTaskRequest
     * maps A, B and C to other_cost "1", "2" and "3".
     */
    CheckBox serviceOrtherPayCheckA, serviceOrtherPayCheckB, serviceOrtherPayCheckC;
    TextView service_share_tip, service_phone_num;
    /**
     * Task id from the launching intent extra "tid". It is sent as tid when the task is loaded and
     * as id when it is saved.
     */
    String tid;
    /**
     * Footer row for the end time, and its visibility is the switch for that field. infoIsEmpty
     * only requires an end time and createTaskRequest only sends end_time while it is VISIBLE. The
     * unit checkboxes, the fixed units of ways 4 and 5, and item 0's model on load all toggle it.
     */
    View rl_service_over_time;
    private MyListView listview_service_item;
    /**
     * Phone show and hide choices, kept mutually exclusive in onClick. Save sends tel_see "0" when
     * show is checked and "1" otherwise.
     */
    CheckBox service_phone_check_show, service_phone_check_hide;
    LinearLayout serviceOrtherPayLl;
    LinearLayout serviceOrtherPayTipLl;
    private View iv_play_audio, iv_play_video, iv_play_video_bg;
    private View add_audio_shot;
    private ImageView add_video_shot;
    /**
     * Category definition returned by getCateProRequest. The row binder, infoIsEmpty and
     * createTaskRequest all dereference it, so it must be set before a row is added or save is
     * pressed. getCateProRequest meets the first condition by assigning it before it calls
     * addData.
     */
    private PublishServiceInfoData bean;
    TextView serviceOrtherPayTip, taocan_address_loc;
    /**
     * Adapter for the option groups in the header list. The selected flags on its ValueBean
     * objects are the shared state that the tag listeners write and that infoIsEmpty and
     * createTaskRequest read.
     */
    private CommonAdapter<PublishServiceInfoData.DataBean.OptionBean> serviceItemAdapter;
    TextView serviceName, tel_tips;
    /**
     * Row adapter for the RecyclerView, with the option list as header and the form as footer. Its
     * data list is what infoIsEmpty validates and createTaskRequest turns into the item JSON.
     */
    private BaseQuickAdapter pullToRefreshAdapter;
    private ArrayList<Map> mapArrayList = new ArrayList<>();
    private RecyclerView mRecyclerView;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Set from the loaded task's thr_id. It is used to request the category and sent back as
     * thr_id on save.
     */
    String cid = "";
    TextView tvServiceStartTime, tvServiceOverTime;
    /**
     * Number of photos from the current picker batch that uploaded successfully. It is reset to 0
     * before each batch, and the progress dialog closes when it reaches selectedImages.size().
     */
    int upNum = 0;
    /**
     * Paths returned by the most recent phone picker result. postFile's success callback compares
     * its size with upNum.
     */
    ArrayList<String> selectedImages;
    /**
     * Created lazily the first time a remote video thumbnail is needed. onDestroy cancels its
     * pending task.
     */
    VideoFrameImageLoader videoFrameImageLoader;
    Toolbar toolbar;
    /**
     * Value of the intent extra "type", passed unchanged as type when the task is loaded.
     */
    String t_type;
    /**
     * Keeps the last task detail response after getServiceInfoRequest succeeds.
     */
    TaskDetailData serviceDetailData;
    private double share_com;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_publish_task;
    }

    /**
     * Photo paths with the server prefix removed. infoIsEmpty rebuilds this list on every run, and
     * createTaskRequest reads it right afterwards to build the type 0 resources.
     */
    ArrayList<String> stringArrayList = new ArrayList<>();
    /**
     * Task count, starting at 1. The minus and plus buttons change it, and the loaded tas_num
     * replaces it. It is sent as tas_num.
     */
    int s_num = 1;
    /**
     * Unit price used for the displayed total. Loading sets it from item 0's money, and afterwards
     * any of the six price fields overwrites it. The total therefore always follows the price
     * field edited last.
     */
    double s_money = 0;

    /**
     * Reads the task id and type from the intent, wires the confirm button, prepares the recorder
     * SDK and builds the row adapter. initAdapter also creates the header and footer views whose
     * fields initListener and initData use, so it has to run before them.
     */
    @Override
    protected void initViews() {
        tid = getIntent().getStringExtra("tid");
        t_type = getIntent().getStringExtra("type");
        mRecyclerView = (RecyclerView) findViewById(R.id.main_view);
        findViewById(R.id.make_sure).setOnClickListener(this);
        setTitle("编辑任务");
        initSmallVideo(this);
        initAdapter();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // getRecordVideoUrl reads getIntent(), so the new intent must be stored first. Otherwise
        // the method would look at the earlier intent and miss the new video_uri extra.
        setIntent(intent);
        getRecordVideoUrl();
    }

    /**
     * Runs when an intent carrying video_uri arrives. It shows the recorded clip's screenshot as
     * the thumbnail, reveals the play and delete controls, and starts uploading the clip. Until
     * the upload succeeds, uploadvideoUrl does not equal videoUri, so tapping the video opens the
     * local player rather than the remote detail screen.
     */
    public void getRecordVideoUrl() {
        Intent intent = getIntent();
        // Without a video_uri extra nothing changes, so an intent that carries no recording leaves
        // the current video untouched.
        if (intent.getStringExtra("video_uri") != null) {
            L(intent.getStringExtra("video_uri"));
            videoUri = intent.getStringExtra("video_uri");
            videoScreenshot = intent.getStringExtra("video_screenshot");
            // BitmapFactory.decodeFile returns null when the screenshot path cannot be decoded.
            // setImageBitmap(null) then leaves the thumbnail empty, but the controls are still
            // shown.
            Bitmap bitmap = BitmapFactory.decodeFile(videoScreenshot);
            add_video_shot.setImageBitmap(bitmap);
            add_video_shot.setVisibility(View.VISIBLE);
            iv_play_video_bg.setVisibility(View.VISIBLE);
            iv_play_video.setVisibility(View.VISIBLE);
            findViewByID(R.id.iv_delete_video).setVisibility(View.VISIBLE);
            // On success the server path goes into uploadvideoUrl and becomes the type 2 resource
            // on save. videoUri keeps the local path.
            postvideoUpload(videoUri);
        }
    }

    /**
     * Points the VCamera cache at a folder under the public DCIM directory, then turns on debug
     * mode and initializes the SDK with the given context. It is static and needs nothing from the
     * activity but the Context.
     */
    public static void initSmallVideo(Context context) {
        File dcim = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        // Only on devices where DeviceUtils.isZte() is true, and only when DCIM does not exist, is
        // the path rewritten. Other devices always use DCIM plus the subfolder.
        if (DeviceUtils.isZte()) {
            if (dcim.exists()) {
                VCamera.setVideoCachePath(dcim + "/mabeijianxi/");
            } else {
                // replace only acts when the path contains "/sdcard/". For example, "/sdcard/DCIM"
                // becomes "/sdcard-ext/DCIM/mabeijianxi/", while a path without that segment is
                // used as is.
                VCamera.setVideoCachePath(dcim.getPath().replace("/sdcard/", "/sdcard-ext/") + "/mabeijianxi/");
            }
        } else {
            VCamera.setVideoCachePath(dcim + "/mabeijianxi/");
        }
// 开启调试模式
        VCamera.setDebugMode(true);
// 初始化拍摄SDK
        VCamera.initialize(context);
    }

    /**
     * Refreshes the row adapter and installs the option-group adapter on the header list with an
     * empty list. getCateProRequest later supplies the groups through setData.
     */
    @Override
    protected void initListener() {
        pullToRefreshAdapter.notifyDataSetChanged();
        // Each group row binds its name and a tag layout of its values. Tag taps write the
        // selection straight into the group's ValueBean flags, which is how the choice reaches
        // validation and save.
        listview_service_item.setAdapter(serviceItemAdapter = new CommonAdapter<PublishServiceInfoData.DataBean.OptionBean>(this, new ArrayList<PublishServiceInfoData.DataBean.OptionBean>(), R.layout.item_service_item) {
            @Override
            public void convert(final ViewHolder helper, PublishServiceInfoData.DataBean.OptionBean item) {
                TextView except_item = helper.getView(R.id.except_item);
                if (!TextUtils.isEmpty(item.getOption_name())) {
                    except_item.setText(item.getOption_name());
                }
                if (item.getValue() != null && item.getValue().size() > 0) {
                    List<PublishServiceInfoData.DataBean.OptionBean.ValueBean> value = item.getValue();
                    FlowTagLayout mSizeFlowTagLayout = (FlowTagLayout) helper.getView(R.id.flow_layout1);
                    TagAdapter<PublishServiceInfoData.DataBean.OptionBean.ValueBean> mSizeTagAdapter;
                    // is_select "0" gives checked mode 2 and any other value gives mode 1. Both
                    // branches install the same selection listener and differ only in the mode
                    // passed to setTagCheckedMode.
                    if (item.getIs_select().equals("0")) {
                        mSizeTagAdapter = new TagAdapter<>(EditTaskActivity.this);
                        mSizeFlowTagLayout.setTagCheckedMode(2);
                        mSizeFlowTagLayout.setAdapter(mSizeTagAdapter);
                        mSizeFlowTagLayout.setOnTagSelectListener(new OnTagSelectListener() {
                            @Override
                            public void onItemSelect(FlowTagLayout parent, List<Integer> selectedList) {
                                if (selectedList != null && selectedList.size() > 0) {
                                    {
                                        // The group is looked up by the holder's position at tap
                                        // time rather than by the bound item. A recycled holder
                                        // therefore updates whichever group it currently shows.
                                        int position = helper.getPosition();
                                        List<PublishServiceInfoData.DataBean.OptionBean.ValueBean> value = getItem(position).getValue();
                                        for (int i = 0; i < value.size(); i++) {
                                            value.get(i).setSelected(false);
                                        }
                                        for (int i = 0; i < selectedList.size(); i++) {
                                            value.get(selectedList.get(i)).setSelected(true);
                                        }
                                        int position1 = helper.getPosition();
                                        getItem(position1).setValue(value);
                                    }
                                } else {
                                    // A null or empty selection clears every flag of the group.
                                    // infoIsEmpty then rejects the form until a tag is chosen
                                    // again.
                                    int position = helper.getPosition();
                                    List<PublishServiceInfoData.DataBean.OptionBean.ValueBean> value = getItem(position).getValue();
                                    for (int i = 0; i < value.size(); i++) {
                                        value.get(i).setSelected(false);
                                    }
                                }
                            }
                        });
                    } else {
                        // Same listener as the mode 2 branch. Only the checked mode passed to the
                        // layout differs.
                        mSizeTagAdapter = new TagAdapter<>(EditTaskActivity.this);
                        mSizeFlowTagLayout.setTagCheckedMode(1);
                        mSizeFlowTagLayout.setAdapter(mSizeTagAdapter);
                        mSizeFlowTagLayout.setOnTagSelectListener(new OnTagSelectListener() {
                            @Override
                            public void onItemSelect(FlowTagLayout parent, List<Integer> selectedList) {
                                if (selectedList != null && selectedList.size() > 0) {
                                    {
                                        int position = helper.getPosition();
                                        List<PublishServiceInfoData.DataBean.OptionBean.ValueBean> value = getItem(position).getValue();
                                        for (int i = 0; i < value.size(); i++) {
                                            value.get(i).setSelected(false);
                                        }
                                        for (int i = 0; i < selectedList.size(); i++) {
                                            value.get(selectedList.get(i)).setSelected(true);
                                        }
                                        int position1 = helper.getPosition();
                                        getItem(position1).setValue(value);
                                    }
                                } else {
                                    int position = helper.getPosition();
                                    List<PublishServiceInfoData.DataBean.OptionBean.ValueBean> value = getItem(position).getValue();
                                    for (int i = 0; i < value.size(); i++) {
                                        value.get(i).setSelected(false);
                                    }
                                }
                            }
                        });
                    }
                    // Fills the tag layout with this group's ValueBean objects, the same objects
                    // the listener above edits.
                    mSizeTagAdapter.onlyAddAll(value);

                }
            }
        });
    }

    /**
     * Creates the row adapter first, because addHeadView and addFootView call addHeaderView and
     * addFooterView on it. Only then does it attach the layout manager and the adapter to the
     * RecyclerView.
     */
    private void initAdapter() {
        pullToRefreshAdapter = new BaseQuickAdapter<PublishServiceData, BaseViewHolder>(R.layout.item_taocan_task, new ArrayList()) {
            @Override
            protected void convert(BaseViewHolder helper, final PublishServiceData item) {
                EditText taocan_address = helper.getView(R.id.taocan_address);
                if (!TextUtils.isEmpty(item.getAddress())) {
                    taocan_address.setText(item.getAddress());
                }
                // Copies each change of the address text into the item. Both the way 1 address
                // check in infoIsEmpty and the address of every JSON item come from this value.
                taocan_address.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        item.setAddress(s.toString());
                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                });
                EditText et_money_1 = helper.getView(R.id.et_money_1);

                // Prefilled only when the loaded price is non-empty, so an empty price leaves
                // whatever the field already shows.
                if (!TextUtils.isEmpty(item.getPrice1())) {
                    et_money_1.setText(item.getPrice1());
                }
                // Keeps price 1 in the item and recomputes the footer total from it.
                et_money_1.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // The item stores the text after Utils.trim with "." while s_money is
                        // parsed from the raw text. Input such as an empty field or "." throws
                        // during parsing, and the catch leaves both s_money and the total at their
                        // previous values.
                        item.setPrice1(Utils.trim(s.toString(),"."));
                        try {
                            s_money = Double.parseDouble(s.toString());
                            service_total_money.setText(MathUtil.mul(s_num, s_money) + "");
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                });

                // Price for way 2, bound the same way as price 1, including overwriting the shared
                // s_money used for the total.
                EditText et_money_2 = helper.getView(R.id.et_money_2);

                if (!TextUtils.isEmpty(item.getPrice2())) {
                    et_money_2.setText(item.getPrice2());
                }
                et_money_2.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        item.setPrice2(Utils.trim(s.toString(),"."));
                        try {
                            s_money = Double.parseDouble(s.toString());
                            service_total_money.setText(MathUtil.mul(s_num, s_money) + "");
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                });


                // Price for way 3 follows the same pattern and stores into price3.
                EditText et_money_3 = helper.getView(R.id.et_money_3);
                if (!TextUtils.isEmpty(item.getPrice3())) {
                    et_money_3.setText(item.getPrice3());
                }
                et_money_3.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        item.setPrice3(Utils.trim(s.toString(),"."));
                        try {
                            s_money = Double.parseDouble(s.toString());
                            service_total_money.setText(MathUtil.mul(s_num, s_money) + "");
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                });

                // Price for way 4 follows the same pattern and stores into price4.
                EditText et_money_4 = helper.getView(R.id.et_money_4);
                if (!TextUtils.isEmpty(item.getPrice4())) {
                    et_money_4.setText(item.getPrice4());
                }
                et_money_4.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        item.setPrice4(Utils.trim(s.toString(),"."));
                        try {
                            s_money = Double.parseDouble(s.toString());
                            service_total_money.setText(MathUtil.mul(s_num, s_money) + "");
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                });


                // Price for way 5 follows the same pattern and stores into price5.
                EditText et_money_5 = helper.getView(R.id.et_money_5);
                if (!TextUtils.isEmpty(item.getPrice5())) {
                    et_money_5.setText(item.getPrice5());
                }
                et_money_5.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        item.setPrice5(Utils.trim(s.toString(),"."));
                        try {
                            s_money = Double.parseDouble(s.toString());
                            service_total_money.setText(MathUtil.mul(s_num, s_money) + "");
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                });

                // Price for way 6 follows the same pattern and stores into price6.
                EditText et_money_6 = helper.getView(R.id.et_money_6);
                if (!TextUtils.isEmpty(item.getPrice6())) {
                    et_money_6.setText(item.getPrice6());
                }
                et_money_6.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        item.setPrice6(Utils.trim(s.toString(),"."));
                        try {
                            s_money = Double.parseDouble(s.toString());
                            service_total_money.setText(MathUtil.mul(s_num, s_money) + "");
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                });


                // Unit pair for way 1. The first box maps to entry 0 of bean's unit list and the
                // second to entry 1, and checking one unchecks the other. The chosen unit's
                // is_cycle and id are copied into the item, and is_cycle "0" shows the end-time
                // row while any other value hides it.
                final CheckBox taocan_unit_1_cb_1 = helper.getView(R.id.taocan_unit_1_cb_1);
                final CheckBox taocan_unit_1_cb_2 = helper.getView(R.id.taocan_unit_1_cb_2);


                taocan_unit_1_cb_1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (taocan_unit_1_cb_1.isChecked()) {
                            taocan_unit_1_cb_2.setChecked(false);
                            item.setUnit1(taocan_unit_1_cb_1.getText().toString());
                            item.setIs_cycle1(bean.getData().getUnit().get(0).getIs_cycle());
                            item.setId1(bean.getData().getUnit().get(0).getId());
                            if (bean.getData().getUnit().get(0).getIs_cycle().equals("0")) {
                                rl_service_over_time.setVisibility(View.VISIBLE);
                            } else {
                                rl_service_over_time.setVisibility(View.GONE);
                            }
                        } else {
                            // Unchecking clears only unit1; is_cycle1 and id1 keep their last
                            // values. infoIsEmpty tests is_cycle1, not unit1, for the unit
                            // requirement.
                            item.setUnit1("");
                        }
                    }
                });
                // The second unit box for way 1 mirrors the first, using unit entry 1 instead of
                // entry 0.
                taocan_unit_1_cb_2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (taocan_unit_1_cb_2.isChecked()) {
                            taocan_unit_1_cb_1.setChecked(false);
                            item.setUnit1(taocan_unit_1_cb_2.getText().toString());
                            item.setIs_cycle1(bean.getData().getUnit().get(1).getIs_cycle());
                            item.setId1(bean.getData().getUnit().get(1).getId());
                            if (bean.getData().getUnit().get(1).getIs_cycle().equals("0")) {
                                rl_service_over_time.setVisibility(View.VISIBLE);
                            } else {
                                rl_service_over_time.setVisibility(View.GONE);
                            }
                        } else {
                            item.setUnit1("");
                        }
                    }
                });

                // Unit pair for way 2, identical to way 1 but writing unit2, is_cycle2 and id2.
                final CheckBox taocan_unit_2_cb_1 = helper.getView(R.id.taocan_unit_2_cb_1);
                final CheckBox taocan_unit_2_cb_2 = helper.getView(R.id.taocan_unit_2_cb_2);

                taocan_unit_2_cb_1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (taocan_unit_2_cb_1.isChecked()) {
                            taocan_unit_2_cb_2.setChecked(false);
                            item.setUnit2(taocan_unit_2_cb_1.getText().toString());
                            item.setIs_cycle2(bean.getData().getUnit().get(0).getIs_cycle());
                            item.setId2(bean.getData().getUnit().get(0).getId());
                            if (bean.getData().getUnit().get(0).getIs_cycle().equals("0")) {
                                rl_service_over_time.setVisibility(View.VISIBLE);
                            } else {
                                rl_service_over_time.setVisibility(View.GONE);
                            }
                        } else {
                            item.setUnit2("");
                        }
                    }
                });
                taocan_unit_2_cb_2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (taocan_unit_2_cb_2.isChecked()) {
                            taocan_unit_2_cb_1.setChecked(false);
                            item.setUnit2(taocan_unit_2_cb_2.getText().toString());
                            item.setIs_cycle2(bean.getData().getUnit().get(1).getIs_cycle());
                            item.setId2(bean.getData().getUnit().get(1).getId());
                            if (bean.getData().getUnit().get(1).getIs_cycle().equals("0")) {
                                rl_service_over_time.setVisibility(View.VISIBLE);
                            } else {
                                rl_service_over_time.setVisibility(View.GONE);
                            }
                        } else {
                            item.setUnit2("");
                        }
                    }
                });

                // Unit pair for way 3, identical to way 1 but writing unit3, is_cycle3 and id3.
                final CheckBox taocan_unit_3_cb_1 = helper.getView(R.id.taocan_unit_3_cb_1);
                final CheckBox taocan_unit_3_cb_2 = helper.getView(R.id.taocan_unit_3_cb_2);

                taocan_unit_3_cb_1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (taocan_unit_3_cb_1.isChecked()) {
                            taocan_unit_3_cb_2.setChecked(false);
                            item.setUnit3(taocan_unit_3_cb_1.getText().toString());
                            item.setIs_cycle3(bean.getData().getUnit().get(0).getIs_cycle());
                            item.setId3(bean.getData().getUnit().get(0).getId());
                            if (bean.getData().getUnit().get(0).getIs_cycle().equals("0")) {
                                rl_service_over_time.setVisibility(View.VISIBLE);
                            } else {
                                rl_service_over_time.setVisibility(View.GONE);
                            }
                        } else {
                            item.setUnit3("");
                        }
                    }
                });
                taocan_unit_3_cb_2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (taocan_unit_3_cb_2.isChecked()) {
                            taocan_unit_3_cb_1.setChecked(false);
                            item.setUnit3(taocan_unit_3_cb_2.getText().toString());
                            item.setIs_cycle3(bean.getData().getUnit().get(1).getIs_cycle());
                            item.setId3(bean.getData().getUnit().get(1).getId());
                            if (bean.getData().getUnit().get(1).getIs_cycle().equals("0")) {
                                rl_service_over_time.setVisibility(View.VISIBLE);
                            } else {
                                rl_service_over_time.setVisibility(View.GONE);
                            }
                        } else {
                            item.setUnit3("");
                        }
                    }
                });
                // Unit pair for way 6 reads from bean's far_unit list instead of the unit list. It
                // writes unit6, is_cycle6 and id6.
                final CheckBox taocan_unit_6_cb_1 = helper.getView(R.id.taocan_unit_6_cb_1);
                final CheckBox taocan_unit_6_cb_2 = helper.getView(R.id.taocan_unit_6_cb_2);


                taocan_unit_6_cb_1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (taocan_unit_6_cb_1.isChecked()) {
                            taocan_unit_6_cb_2.setChecked(false);
                            item.setUnit6(taocan_unit_6_cb_1.getText().toString());
                            item.setIs_cycle6(bean.getData().getFar_unit().get(0).getIs_cycle());
                            item.setId6(bean.getData().getFar_unit().get(0).getId());
                            if (bean.getData().getFar_unit().get(0).getIs_cycle().equals("0")) {
                                rl_service_over_time.setVisibility(View.VISIBLE);
                            } else {
                                rl_service_over_time.setVisibility(View.GONE);
                            }
                        } else {
                            item.setUnit6("");
                        }
                    }
                });
                taocan_unit_6_cb_2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (taocan_unit_6_cb_2.isChecked()) {
                            taocan_unit_6_cb_1.setChecked(false);
                            item.setUnit6(taocan_unit_6_cb_2.getText().toString());
                            item.setIs_cycle6(bean.getData().getFar_unit().get(1).getIs_cycle());
                            item.setId6(bean.getData().getFar_unit().get(1).getId());
                            if (bean.getData().getFar_unit().get(1).getIs_cycle().equals("0")) {
                                rl_service_over_time.setVisibility(View.VISIBLE);
                            } else {
                                rl_service_over_time.setVisibility(View.GONE);
                            }
                        } else {
                            item.setUnit6("");
                        }
                    }
                });

                // Way 4 has one fixed unit box. Any click, checked or not, shows the end-time row
                // and sets is_cycle4 and id4 to "1". unit4 itself is forced further down on every
                // bind.
                final CheckBox taocan_unit_4_cb_1 = helper.getView(R.id.taocan_unit_4_cb_1);


                taocan_unit_4_cb_1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        {
                            rl_service_over_time.setVisibility(View.VISIBLE);
                            item.setIs_cycle4("1");
                            item.setId4("1");
                        }
                    }
                });


                // Way 5 behaves like way 4: any click shows the end-time row and sets is_cycle5
                // and id5 to "1".
                final CheckBox taocan_unit_5_cb_1 = helper.getView(R.id.taocan_unit_5_cb_1);

                taocan_unit_5_cb_1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        rl_service_over_time.setVisibility(View.VISIBLE);
                        item.setIs_cycle5("1");
                        item.setId5("1");
                    }
                });

                // unit4 and unit5 are overwritten with the fixed unit string on every bind,
                // replacing any loaded value. The restore chain below then matches them with
                // contains against the box labels.
                item.setUnit4("分钟");
                item.setUnit5("分钟");

                // Labels the unit boxes of ways 1 to 3 from bean's unit list. With units [X] only
                // the first boxes read X and the second boxes are hidden. With [X, Y] the first
                // read X and the second Y. An empty list or more than two entries leaves the
                // layout's own labels.
                if (bean.getData().getUnit() != null && bean.getData().getUnit().size() > 0) {
                    if (bean.getData().getUnit().size() == 1) {
                        taocan_unit_1_cb_1.setText(bean.getData().getUnit().get(0).getName());
                        taocan_unit_2_cb_1.setText(bean.getData().getUnit().get(0).getName());
                        taocan_unit_3_cb_1.setText(bean.getData().getUnit().get(0).getName());
                        taocan_unit_1_cb_2.setVisibility(View.GONE);
                        taocan_unit_2_cb_2.setVisibility(View.GONE);
                        taocan_unit_3_cb_2.setVisibility(View.GONE);
                    }
                    if (bean.getData().getUnit().size() == 2) {
                        taocan_unit_1_cb_1.setText(bean.getData().getUnit().get(0).getName());
                        taocan_unit_2_cb_1.setText(bean.getData().getUnit().get(0).getName());
                        taocan_unit_3_cb_1.setText(bean.getData().getUnit().get(0).getName());
                        taocan_unit_1_cb_2.setText(bean.getData().getUnit().get(1).getName());
                        taocan_unit_2_cb_2.setText(bean.getData().getUnit().get(1).getName());
                        taocan_unit_3_cb_2.setText(bean.getData().getUnit().get(1).getName());
                    }
                }
                // Same labelling for way 6 from far_unit. One entry hides the second box, and two
                // entries label both.
                if (bean.getData().getFar_unit() != null && bean.getData().getFar_unit().size() > 0) {
                    if (bean.getData().getFar_unit().size() == 1) {
                        taocan_unit_6_cb_1.setText(bean.getData().getFar_unit().get(0).getName());
                        taocan_unit_6_cb_2.setVisibility(View.GONE);
                    }
                    if (bean.getData().getFar_unit().size() == 2) {
                        taocan_unit_6_cb_1.setText(bean.getData().getFar_unit().get(0).getName());
                        taocan_unit_6_cb_2.setText(bean.getData().getFar_unit().get(1).getName());
                    }
                }

                // Restores at most one checked unit box. It compares the stored unit text with
                // each visible box's label in the order way 1, 2, 3, 4, 5, 6, and the else-if
                // chain stops at the first match even when several ways carry units. Because unit4
                // is always set above, the chain reaches way 4 whenever ways 1 to 3 find no match.
                if (!TextUtils.isEmpty(item.getUnit1()) && item.getUnit1().equals(taocan_unit_1_cb_1.getText().toString()) && taocan_unit_1_cb_1.getVisibility() == View.VISIBLE) {
                    taocan_unit_1_cb_1.setChecked(true);
                } else if (!TextUtils.isEmpty(item.getUnit1()) && item.getUnit1().equals(taocan_unit_1_cb_2.getText().toString()) && taocan_unit_1_cb_2.getVisibility() == View.VISIBLE) {
                    taocan_unit_1_cb_2.setChecked(true);
                } else if (!TextUtils.isEmpty(item.getUnit2()) && item.getUnit2().equals(taocan_unit_2_cb_1.getText().toString()) && taocan_unit_2_cb_1.getVisibility() == View.VISIBLE) {
                    taocan_unit_2_cb_1.setChecked(true);
                } else if (!TextUtils.isEmpty(item.getUnit2()) && item.getUnit2().equals(taocan_unit_2_cb_2.getText().toString()) && taocan_unit_2_cb_2.getVisibility() == View.VISIBLE) {
                    taocan_unit_2_cb_2.setChecked(true);

                } else if (!TextUtils.isEmpty(item.getUnit3()) && item.getUnit3().equals(taocan_unit_3_cb_1.getText().toString()) && taocan_unit_3_cb_1.getVisibility() == View.VISIBLE) {
                    taocan_unit_3_cb_1.setChecked(true);
                } else if (!TextUtils.isEmpty(item.getUnit3()) && item.getUnit3().equals(taocan_unit_3_cb_2.getText().toString()) && taocan_unit_3_cb_2.getVisibility() == View.VISIBLE) {
                    taocan_unit_3_cb_2.setChecked(true);
                } else if (!TextUtils.isEmpty(item.getUnit4()) && taocan_unit_4_cb_1.getText().toString().contains(item.getUnit4()) && taocan_unit_4_cb_1.getVisibility() == View.VISIBLE) {
                    taocan_unit_4_cb_1.setChecked(true);
                } else if (!TextUtils.isEmpty(item.getUnit5()) && taocan_unit_5_cb_1.getText().toString().contains(item.getUnit5()) && taocan_unit_5_cb_1.getVisibility() == View.VISIBLE) {
                    taocan_unit_5_cb_1.setChecked(true);
                } else if (!TextUtils.isEmpty(item.getUnit6()) && item.getUnit6().equals(taocan_unit_6_cb_1.getText().toString()) && taocan_unit_6_cb_1.getVisibility() == View.VISIBLE) {
                    taocan_unit_6_cb_1.setChecked(true);
                } else if (!TextUtils.isEmpty(item.getUnit6()) && item.getUnit6().equals(taocan_unit_6_cb_2.getText().toString()) && taocan_unit_6_cb_2.getVisibility() == View.VISIBLE) {
                    taocan_unit_6_cb_2.setChecked(true);
                }


                // The rl views are the per-way price panels and cb1 to cb6 the way checkboxes.
                // cb_l1 groups ways 4 to 6 and cb_l2 groups ways 1 to 3.
                final View rl_1 = helper.getView(R.id.one1);
                final View rl_2 = helper.getView(R.id.one2);
                final View rl_3 = helper.getView(R.id.one3);
                final View rl_4 = helper.getView(R.id.one4);
                final View rl_5 = helper.getView(R.id.one5);
                final View rl_6 = helper.getView(R.id.one6);
                final CheckBox cb1 = helper.getView(R.id.cb_a);
                final CheckBox cb2 = helper.getView(R.id.cb_b);
                final CheckBox cb3 = helper.getView(R.id.cb_c);
                final CheckBox cb4 = helper.getView(R.id.cb_d);
                final CheckBox cb5 = helper.getView(R.id.cb_e);
                final CheckBox cb6 = helper.getView(R.id.cb_f);
                final View cb_l1 = helper.getView(R.id.cb_l1);
                final View cb_l2 = helper.getView(R.id.cb_l2);
                // Everything is reset to GONE first, so a recycled view starts clean. Visibility
                // is then rebuilt from bean's services and the item's cb flags further down.
                rl_1.setVisibility(View.GONE);
                rl_2.setVisibility(View.GONE);
                rl_3.setVisibility(View.GONE);
                rl_4.setVisibility(View.GONE);
                rl_5.setVisibility(View.GONE);
                rl_6.setVisibility(View.GONE);
                cb1.setVisibility(View.GONE);
                cb2.setVisibility(View.GONE);
                cb3.setVisibility(View.GONE);
                cb4.setVisibility(View.GONE);
                cb5.setVisibility(View.GONE);
                cb6.setVisibility(View.GONE);
                // The way checkboxes are disabled, so user taps do not toggle them. The way set
                // loaded from the task stays as shown, and the listeners below only run if a click
                // reaches a box some other way.
                cb1.setEnabled(false);
                cb2.setEnabled(false);
                cb3.setEnabled(false);
                cb4.setEnabled(false);
                cb5.setEnabled(false);
                cb6.setEnabled(false);

                cb_l1.setVisibility(View.GONE);
                cb_l2.setVisibility(View.GONE);

                // Checking way 1 unchecks the other five ways and shows only panel 1, so a row
                // carries a single way after a click. Unchecking hides panel 1.
                cb1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (cb1.isChecked()) {
                            cb2.setChecked(false);
                            cb3.setChecked(false);
                            cb4.setChecked(false);
                            cb5.setChecked(false);
                            cb6.setChecked(false);
                            rl_1.setVisibility(View.GONE);
                            rl_2.setVisibility(View.GONE);
                            rl_3.setVisibility(View.GONE);
                            rl_4.setVisibility(View.GONE);
                            rl_5.setVisibility(View.GONE);
                            rl_6.setVisibility(View.GONE);
                            rl_1.setVisibility(View.VISIBLE);
                            item.setWay_name1("去卖家那");
                        } else {
                            rl_1.setVisibility(View.GONE);
                            item.setWay_name1("");
                        }

                        // Re-derives all six way names from the checkbox states, each set to its
                        // label when checked and to "" otherwise. infoIsEmpty's at-least-one-way
                        // check and the items createTaskRequest sends follow the boxes. Checking
                        // cb1 while cb3 was on, for example, leaves way_name1 set and way_name3
                        // empty.
                        if (cb1.isChecked()) {
                            item.setWay_name1("去卖家那");
                        } else {
                            item.setWay_name1("");
                        }
                        if (cb2.isChecked()) {
                            item.setWay_name2("来买家这");
                        } else {
                            item.setWay_name2("");
                        }
                        if (cb3.isChecked()) {
                            item.setWay_name3("另约地点");
                        } else {
                            item.setWay_name3("");
                        }
                        if (cb4.isChecked()) {
                            item.setWay_name4("语音服务");
                        } else {
                            item.setWay_name4("");
                        }
                        if (cb5.isChecked()) {
                            item.setWay_name5("视频服务");
                        } else {
                            item.setWay_name5("");
                        }
                        if (cb6.isChecked()) {
                            item.setWay_name6("远程服务");
                        } else {
                            item.setWay_name6("");
                        }
                    }
                });
                // Way 2 click: same exclusive behaviour as way 1, showing panel 2 and then
                // resyncing all six way names.
                cb2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (cb2.isChecked()) {
                            cb1.setChecked(false);
                            cb3.setChecked(false);
                            cb4.setChecked(false);
                            cb5.setChecked(false);
                            cb6.setChecked(false);
                            rl_1.setVisibility(View.GONE);
                            rl_2.setVisibility(View.GONE);
                            rl_3.setVisibility(View.GONE);
                            rl_4.setVisibility(View.GONE);
                            rl_5.setVisibility(View.GONE);
                            rl_6.setVisibility(View.GONE);
                            item.setWay_name2("来买家这");
                            rl_2.setVisibility(View.VISIBLE);
                        } else {
                            item.setWay_name2("");
                            rl_2.setVisibility(View.GONE);
                        }
                        if (cb1.isChecked()) {
                            item.setWay_name1("去卖家那");
                        } else {
                            item.setWay_name1("");
                        }
                        if (cb2.isChecked()) {
                            item.setWay_name2("来买家这");
                        } else {
                            item.setWay_name2("");
                        }
                        if (cb3.isChecked()) {
                            item.setWay_name3("另约地点");
                        } else {
                            item.setWay_name3("");
                        }
                        if (cb4.isChecked()) {
                            item.setWay_name4("语音服务");
                        } else {
                            item.setWay_name4("");
                        }
                        if (cb5.isChecked()) {
                            item.setWay_name5("视频服务");
                        } else {
                            item.setWay_name5("");
                        }
                        if (cb6.isChecked()) {
                            item.setWay_name6("远程服务");
                        } else {
                            item.setWay_name6("");
                        }
                    }
                });
                // Way 3 click: same exclusive behaviour, showing panel 3 and then resyncing all
                // six way names.
                cb3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (cb3.isChecked()) {
                            cb1.setChecked(false);
                            cb2.setChecked(false);
                            cb4.setChecked(false);
                            cb5.setChecked(false);
                            cb6.setChecked(false);
                            rl_1.setVisibility(View.GONE);
                            rl_2.setVisibility(View.GONE);
                            rl_3.setVisibility(View.GONE);
                            rl_4.setVisibility(View.GONE);
                            rl_5.setVisibility(View.GONE);
                            rl_6.setVisibility(View.GONE);
                            item.setWay_name3("另约地点");
                            rl_3.setVisibility(View.VISIBLE);
                        } else {
                            item.setWay_name3("");
                            rl_3.setVisibility(View.GONE);
                        }
                        if (cb1.isChecked()) {
                            item.setWay_name1("去卖家那");
                        } else {
                            item.setWay_name1("");
                        }
                        if (cb2.isChecked()) {
                            item.setWay_name2("来买家这");
                        } else {
                            item.setWay_name2("");
                        }
                        if (cb3.isChecked()) {
                            item.setWay_name3("另约地点");
                        } else {
                            item.setWay_name3("");
                        }
                        if (cb4.isChecked()) {
                            item.setWay_name4("语音服务");
                        } else {
                            item.setWay_name4("");
                        }
                        if (cb5.isChecked()) {
                            item.setWay_name5("视频服务");
                        } else {
                            item.setWay_name5("");
                        }
                        if (cb6.isChecked()) {
                            item.setWay_name6("远程服务");
                        } else {
                            item.setWay_name6("");
                        }
                    }
                });


                // Way 4 click: same exclusive behaviour, showing panel 4 and then resyncing all
                // six way names.
                cb4.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (cb4.isChecked()) {
                            cb1.setChecked(false);
                            cb2.setChecked(false);
                            cb3.setChecked(false);
                            cb5.setChecked(false);
                            cb6.setChecked(false);
                            rl_1.setVisibility(View.GONE);
                            rl_2.setVisibility(View.GONE);
                            rl_3.setVisibility(View.GONE);
                            rl_4.setVisibility(View.GONE);
                            rl_5.setVisibility(View.GONE);
                            rl_6.setVisibility(View.GONE);
                            item.setWay_name4("语音服务");
                            rl_4.setVisibility(View.VISIBLE);
                        } else {
                            item.setWay_name4("");
                            rl_4.setVisibility(View.GONE);
                        }
                        if (cb1.isChecked()) {
                            item.setWay_name1("去卖家那");
                        } else {
                            item.setWay_name1("");
                        }
                        if (cb2.isChecked()) {
                            item.setWay_name2("来买家这");
                        } else {
                            item.setWay_name2("");
                        }
                        if (cb3.isChecked()) {
                            item.setWay_name3("另约地点");
                        } else {
                            item.setWay_name3("");
                        }
                        if (cb4.isChecked()) {
                            item.setWay_name4("语音服务");
                        } else {
                            item.setWay_name4("");
                        }
                        if (cb5.isChecked()) {
                            item.setWay_name5("视频服务");
                        } else {
                            item.setWay_name5("");
                        }
                        if (cb6.isChecked()) {
                            item.setWay_name6("远程服务");
                        } else {
                            item.setWay_name6("");
                        }
                    }
                });


                // Way 5 click: same exclusive behaviour, showing panel 5 and then resyncing all
                // six way names.
                cb5.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (cb5.isChecked()) {
                            cb1.setChecked(false);
                            cb2.setChecked(false);
                            cb3.setChecked(false);
                            cb4.setChecked(false);
                            cb6.setChecked(false);
                            rl_1.setVisibility(View.GONE);
                            rl_2.setVisibility(View.GONE);
                            rl_3.setVisibility(View.GONE);
                            rl_4.setVisibility(View.GONE);
                            rl_5.setVisibility(View.GONE);
                            rl_6.setVisibility(View.GONE);
                            item.setWay_name5("视频服务");
                            rl_5.setVisibility(View.VISIBLE);
                        } else {
                            item.setWay_name5("");
                            rl_5.setVisibility(View.GONE);
                        }
                        if (cb1.isChecked()) {
                            item.setWay_name1("去卖家那");
                        } else {
                            item.setWay_name1("");
                        }
                        if (cb2.isChecked()) {
                            item.setWay_name2("来买家这");
                        } else {
                            item.setWay_name2("");
                        }
                        if (cb3.isChecked()) {
                            item.setWay_name3("另约地点");
                        } else {
                            item.setWay_name3("");
                        }
                        if (cb4.isChecked()) {
                            item.setWay_name4("语音服务");
                        } else {
                            item.setWay_name4("");
                        }
                        if (cb5.isChecked()) {
                            item.setWay_name5("视频服务");
                        } else {
                            item.setWay_name5("");
                        }
                        if (cb6.isChecked()) {
                            item.setWay_name6("远程服务");
                        } else {
                            item.setWay_name6("");
                        }
                    }
                });


                // Way 6 click: same exclusive behaviour, showing panel 6 and then resyncing all
                // six way names.
                cb6.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (cb6.isChecked()) {
                            cb1.setChecked(false);
                            cb2.setChecked(false);
                            cb3.setChecked(false);
                            cb4.setChecked(false);
                            cb5.setChecked(false);
                            rl_1.setVisibility(View.GONE);
                            rl_2.setVisibility(View.GONE);
                            rl_3.setVisibility(View.GONE);
                            rl_4.setVisibility(View.GONE);
                            rl_5.setVisibility(View.GONE);
                            rl_6.setVisibility(View.GONE);
                            item.setWay_name6("远程服务");
                            rl_6.setVisibility(View.VISIBLE);
                        } else {
                            item.setWay_name6("");
                            rl_6.setVisibility(View.GONE);
                        }
                        if (cb1.isChecked()) {
                            item.setWay_name1("去卖家那");
                        } else {
                            item.setWay_name1("");
                        }
                        if (cb2.isChecked()) {
                            item.setWay_name2("来买家这");
                        } else {
                            item.setWay_name2("");
                        }
                        if (cb3.isChecked()) {
                            item.setWay_name3("另约地点");
                        } else {
                            item.setWay_name3("");
                        }
                        if (cb4.isChecked()) {
                            item.setWay_name4("语音服务");
                        } else {
                            item.setWay_name4("");
                        }
                        if (cb5.isChecked()) {
                            item.setWay_name5("视频服务");
                        } else {
                            item.setWay_name5("");
                        }
                        if (cb6.isChecked()) {
                            item.setWay_name6("远程服务");
                        } else {
                            item.setWay_name6("");
                        }
                    }
                });

                // services is a comma-separated list of way codes "1" to "6". Each code reveals
                // its checkbox; codes 1 to 3 also reveal group cb_l2 and codes 4 to 6 reveal
                // cb_l1. For example "1,4" shows cb1 and cb4 and both groups, and unknown codes
                // are ignored.
                if (bean != null && !TextUtils.isEmpty(bean.getData().getServices())) {
                    String[] split = bean.getData().getServices().split(",");
                    Log.e("debug ", "split:" + split.toString());
                    for (int i = 0; i < split.length; i++) {
                        switch (split[i]) {
                            case "1"://去卖家那
                                cb1.setVisibility(View.VISIBLE);
                                cb_l2.setVisibility(View.VISIBLE);
                                break;
                            case "2"://来买家这
                                cb2.setVisibility(View.VISIBLE);
                                cb_l2.setVisibility(View.VISIBLE);
                                break;
                            case "3"://另约地点
                                cb3.setVisibility(View.VISIBLE);
                                cb_l2.setVisibility(View.VISIBLE);
                                break;
                            case "4"://语音服务
                                cb4.setVisibility(View.VISIBLE);
                                cb_l1.setVisibility(View.VISIBLE);
                                break;
                            case "5"://视频服务
                                cb5.setVisibility(View.VISIBLE);
                                cb_l1.setVisibility(View.VISIBLE);
                                break;
                            case "6"://远程服务
                                cb6.setVisibility(View.VISIBLE);
                                cb_l1.setVisibility(View.VISIBLE);
                                break;
                        }
                    }
                }
                // The cb flags were set by getCateProRequest for each way found in the loaded
                // task. Here they reopen the matching panels and check the boxes. setChecked does
                // not fire the click listeners, so the way names set on load are kept as they are.
                if (item.isCb1()) {
                    rl_1.setVisibility(View.VISIBLE);
                    cb1.setChecked(true);
                }
                if (item.isCb2()) {
                    rl_2.setVisibility(View.VISIBLE);
                    cb2.setChecked(true);
                }
                if (item.isCb3()) {
                    rl_3.setVisibility(View.VISIBLE);
                    cb3.setChecked(true);
                }
                if (item.isCb4()) {
                    rl_4.setVisibility(View.VISIBLE);
                    cb4.setChecked(true);
                }
                if (item.isCb5()) {
                    rl_5.setVisibility(View.VISIBLE);
                    cb5.setChecked(true);
                }
                if (item.isCb6()) {
                    rl_6.setVisibility(View.VISIBLE);
                    cb6.setChecked(true);
                }

            }
        };
        linearLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        // Header and footer are attached before setAdapter, and both must exist before
        // initListener and initData read the widgets they contain.
        addHeadView();
        addFootView();
        mRecyclerView.setAdapter(pullToRefreshAdapter);
    }


    /**
     * Inflates the option header with the RecyclerView's parent for layout parameters but without
     * attaching it, because the adapter adds it as a header. The category name and the option list
     * are kept for later binding.
     */
    private void addHeadView() {
        View headView = LayoutInflater.from(this).inflate(R.layout.activity_pub_header, (ViewGroup) mRecyclerView.getParent(), false);
        listview_service_item = (MyListView) headView.findViewById(R.id.listview_service_item);
        // re_select is made INVISIBLE, which keeps its space but hides it and takes no taps.
        headView.findViewById(R.id.re_select).setVisibility(View.INVISIBLE);
        serviceName = (TextView) headView.findViewById(R.id.service_name);
        pullToRefreshAdapter.addHeaderView(headView);
    }

    /**
     * Inflates the form footer, keeps references to every widget the other methods read, and
     * routes their clicks to onClick. It also configures the photo grid and installs the delete
     * handlers for video and audio.
     */
    private void addFootView() {
        View footer = LayoutInflater.from(this).inflate(R.layout.activity_pub_task_footer, (ViewGroup) mRecyclerView.getParent(), false);
        footer.findViewById(R.id.imageView5).setVisibility(View.INVISIBLE);
        taocan_address_loc = (TextView) footer.findViewById(R.id.service_loc);
        footer.findViewById(R.id.jian).setOnClickListener(this);
        footer.findViewById(R.id.jia).setOnClickListener(this);
        footer.findViewById(R.id.rl_service_start_time).setOnClickListener(this);
        footer.findViewById(R.id.rl_service_over_time).setOnClickListener(this);
        // Stored so the unit choices, the loaded model and the validation step can all read and
        // toggle the end-time row.
        rl_service_over_time = footer.findViewById(R.id.rl_service_over_time);
        service_address = (EditText) footer.findViewById(R.id.service_address);
        tvServiceStartTime = (TextView) footer.findViewById(R.id.tv_service_start_time);
        tvServiceOverTime = (TextView) footer.findViewById(R.id.tv_service_over_time);
        service_num = (TextView) footer.findViewById(R.id.service_num);
        service_total_money = (TextView) footer.findViewById(R.id.service_total_money);
        serviceOrtherPayCheckA = (CheckBox) footer.findViewById(R.id.service_orther_pay_check_a);
        serviceOrtherPayCheckB = (CheckBox) footer.findViewById(R.id.service_orther_pay_check_b);
        serviceOrtherPayCheckC = (CheckBox) footer.findViewById(R.id.service_orther_pay_check_c);
        serviceOrtherPayLl = (LinearLayout) footer.findViewById(R.id.service_orther_pay_ll);
        serviceOrtherPayTipLl = (LinearLayout) footer.findViewById(R.id.service_orther_pay_tip_ll);
        serviceOrtherPayTip = (TextView) footer.findViewById(R.id.service_orther_pay_tip);
        tel_tips = (TextView) footer.findViewById(R.id.tel_tips);

        // The three extra-cost boxes and the two phone boxes route to onClick, which enforces the
        // single choice in each group.
        serviceOrtherPayCheckA.setOnClickListener(this);
        serviceOrtherPayCheckB.setOnClickListener(this);
        serviceOrtherPayCheckC.setOnClickListener(this);
        service_share_tip = (TextView) footer.findViewById(R.id.service_share_tip);
        service_phone_num = (TextView) footer.findViewById(R.id.service_phone_num);
        service_phone_check_show = (CheckBox) footer.findViewById(R.id.service_phone_check_show);
        service_phone_check_hide = (CheckBox) footer.findViewById(R.id.service_phone_check_hide);
        service_phone_check_hide.setOnClickListener(this);
        service_phone_check_show.setOnClickListener(this);

        mContentEt = (EditText) footer.findViewById(R.id.content_et);

        iv_play_audio = footer.findViewById(R.id.iv_play_audio);
        add_audio_shot = footer.findViewById(R.id.add_audio_shot);
        iv_play_video_bg = footer.findViewById(R.id.iv_play_video_bg);
        iv_play_video = footer.findViewById(R.id.iv_play_video);
        add_video_shot = (ImageView) footer.findViewById(R.id.add_video_shot);


        mPhotosSnpl = (BGASortableNinePhotoLayout) footer.findViewById(R.id.add_photos);
        // The maximum of 8 matches the limit that infoIsEmpty checks before saving.
        mPhotosSnpl.setMaxItemCount(8);
        mPhotosSnpl.setEditable(true);
        mPhotosSnpl.setPlusEnable(true);
        mPhotosSnpl.setSortable(true);
        mPhotosSnpl.setDeleteDrawableResId(R.drawable.public_service_delete);
        // With this activity as delegate, add, delete and tap events on the grid arrive at
        // onClickAddNinePhotoItem, onClickDeleteNinePhotoItem and onClickNinePhotoItem.
        mPhotosSnpl.setDelegate(this);

        footer.findViewById(R.id.add_video).setOnClickListener(this);
        footer.findViewById(R.id.iv_delete_video).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing all three video fields means save sends no type 2 resource. The next
                // tap on add_video opens the record-or-choose dialog again.
                videoUri = "";
                videoScreenshot = "";
                uploadvideoUrl = "";
                add_video_shot.setImageResource(R.drawable.demo_error);
                add_video_shot.setVisibility(View.GONE);
                iv_play_video_bg.setVisibility(View.GONE);
                iv_play_video.setVisibility(View.GONE);
                findViewByID(R.id.iv_delete_video).setVisibility(View.GONE);
            }
        });
        footer.findViewById(R.id.audio).setOnClickListener(this);
        // Clearing both audio fields means save sends no type 1 resource. The next tap on audio
        // offers recording or choosing instead of playback.
        footer.findViewById(R.id.iv_delete_audio).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                localAudioUrl = "";
                uploadaudioUrl = "";
                add_audio_shot.setVisibility(View.GONE);
                iv_play_audio.setVisibility(View.GONE);
                findViewByID(R.id.iv_delete_audio).setVisibility(View.GONE);
            }
        });
        pullToRefreshAdapter.addFooterView(footer);
    }


    @Override
    protected void initData() {

        // The user's stored phone is only a default. getServiceInfoRequest later overwrites it
        // with the task's tel. The null check covers the case where the footer view does not exist
        // yet.
        if (getUserORM() != null && service_phone_num != null) {
            service_phone_num.setText(getUserORM().getPhone());
        }

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        ImmersionBar.with(this).titleBar(toolbar)
                .statusBarDarkFont(true, 0.2f)
                .init();
        // Starts the loading chain: the task detail first, then the category inside its success
        // handler.
        getServiceInfoRequest();
    }

    /**
     * Cancels any pending frame extraction before teardown, and ignores exceptions from
     * cancelling. The status bar helper is released after the superclass call.
     */
    @Override
    public void onDestroy() {
        try {
            if (videoFrameImageLoader != null) {
                videoFrameImageLoader.cancelTask();
            }
        } catch (Exception e) {
        }
        super.onDestroy();
        ImmersionBar.with(this).destroy();
    }

    /**
     * Offers two sources. The phone picker is opened with room for max minus current items: with 3
     * of 8 in the grid, up to 5 more can be picked. The user's album is opened with request code
     * 580 and answers with server paths.
     */
    @Override
    public void onClickAddNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, ArrayList<String> models) {
        DialogUtil.show2Btn(this, "选择", "添加手机图片", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Directory handed to the picker for photos taken with the camera, placed under
                // external storage.
                File takePhotoDir = new File(Environment.getExternalStorageDirectory(), "BGAPhotoPickerTakePhoto");

                startActivityForResult(BGAPhotoPickerActivity.newIntent(EditTaskActivity.this, takePhotoDir, mPhotosSnpl.getMaxItemCount()
                        - mPhotosSnpl.getItemCount(), null, false), REQUEST_CODE_CHOOSE_PHOTO);
            }
        }, "选择已有相册", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {


                Intent intent = new Intent(EditTaskActivity.this,
                        MyAlbumActivity.class);
                intent.putExtra("uid", getUid());
                intent.putExtra("type", "se");
                startActivityForResult(intent, 580);

            }
        });

    }

    /**
     * Removes only the tapped grid entry. Already uploaded files are not touched on the server
     * from here.
     */
    @Override
    public void onClickDeleteNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, String model, ArrayList<String> models) {
        mPhotosSnpl.removeItem(position);

    }

    /**
     * Opens the preview with the full model list as both the items and the selection, starting at
     * the tapped position. Its result replaces the grid in onActivityResult.
     */
    @Override
    public void onClickNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, String model, ArrayList<String> models) {
        startActivityForResult(BGAPhotoPickerPreviewActivity.newIntent(this, mPhotosSnpl.getMaxItemCount(), models, models, position, false), REQUEST_CODE_PHOTO_PREVIEW);
    }

    /**
     * Shows a horizontal progress dialog whose maximum is the number of images in the batch. Each
     * successful upload adds 1, so 4 images give a maximum of 4. A dialog that is still open is
     * dismissed first so only one exists.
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
     * Shared by showProgressDialog and the postFile callbacks, which advance and dismiss it.
     */
    ProgressDialog progressDialog;

    /**
     * Routes each returned result by request code, and for the album and picker also by result
     * code, into the grid, video, audio or location fields.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The album screen answers with result code 502 and server-relative paths. Each path gets
        // the HttpService.IP_s prefix so grid entries share one format, for example a path
        // "p/1.jpg" becomes the prefix plus "p/1.jpg".
        if (resultCode == 502
                && requestCode == 580) {
            if (data != null && data.getStringArrayListExtra("urls") != null) {
                ArrayList<String> strings = data.getStringArrayListExtra("urls");
                ArrayList<String> stringsIP_s = new ArrayList<>();
                for (int i = 0; i < strings.size(); i++) {
                    stringsIP_s.add(HttpService.IP_s + strings.get(i));
                }
                mPhotosSnpl.addMoreData(stringsIP_s);
            }
        } else if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_CHOOSE_PHOTO) {
            // Each picked file is compressed with Luban and then uploaded by postFile. upNum is
            // reset before the loop, so the count starts fresh for this batch.
            selectedImages = BGAPhotoPickerActivity.getSelectedImages(data);
            // The dialog is only shown for a non-empty selection, and an empty selection starts no
            // uploads.
            if (selectedImages.size() > 0) {
                showProgressDialog(selectedImages.size());
            }
            upNum = 0;
            for (int i = 0; i < selectedImages.size(); i++) {
                File file = new File(selectedImages.get(i));
                final int finalI = i;
                // Compression runs asynchronously. Only onSuccess continues to postFile, and
                // onError does nothing, so a file that fails to compress is never uploaded or
                // counted.
                Luban.with(this)
                        .load(file)
                        .setCompressListener(new OnCompressListener() { //设置回调
                            @Override
                            public void onStart() {
                                // 压缩开始前调用
                            }

                            @Override
                            public void onSuccess(File file) {
                                String absolutePath = file.getAbsolutePath();
                                postFile(absolutePath, finalI);
                            }

                            @Override
                            public void onError(Throwable e) {
                                // 压缩出错时调用
                            }
                        }).launch();    //启动压缩

            }
        } else if (requestCode == REQUEST_CODE_PHOTO_PREVIEW) {
            // Replaces the grid with the images kept in the preview.
            mPhotosSnpl.setData(BGAPhotoPickerPreviewActivity.getSelectedImages(data));
        } else if (requestCode == 381) {
            // An existing video chosen from the list is already on the server, so videoUri and
            // uploadvideoUrl get the same path. add_video then opens the remote detail screen.
            if (data != null && data.getStringExtra("url") != null) {
                videoUri = data.getStringExtra("url");
                uploadvideoUrl = data.getStringExtra("url");
                if (videoFrameImageLoader == null) {
                    videoFrameImageLoader = new VideoFrameImageLoader(mContext);
                }
                // The frame may come back immediately as the return value or later through the
                // listener. Both paths set the thumbnail when the bitmap and the view are
                // non-null.
                final Bitmap bitmap = videoFrameImageLoader.cutVideoFrameImage(HttpService.IP_s + uploadvideoUrl, new VideoFrameImageLoader.OnFrameImageLoaderListener() {
                    @Override
                    public void onImageLoader(Bitmap bitmap, String url) {
                        if (add_video_shot != null && bitmap != null) {
                            add_video_shot.setImageBitmap(bitmap);
                        }
                    }
                });
                if (add_video_shot != null && bitmap != null) {
                    add_video_shot.setImageBitmap(bitmap);
                }
                add_video_shot.setVisibility(View.VISIBLE);
                iv_play_video_bg.setVisibility(View.VISIBLE);
                iv_play_video.setVisibility(View.VISIBLE);
                findViewByID(R.id.iv_delete_video).setVisibility(View.VISIBLE);
            }
        } else if (requestCode == 380) {
            // An existing audio file chosen from the list is already uploaded, so both the local
            // and the upload fields hold its server path.
            if (data != null && data.getStringExtra("url") != null) {
                localAudioUrl = data.getStringExtra("url");
                uploadaudioUrl = data.getStringExtra("url");
                add_audio_shot.setVisibility(View.VISIBLE);
                iv_play_audio.setVisibility(View.VISIBLE);
                findViewByID(R.id.iv_delete_audio).setVisibility(View.VISIBLE);
            }
        } else if (requestCode == 2002) {
            // A fresh recording is shown at once but must still be uploaded. Until
            // audioUploadUpload succeeds, uploadaudioUrl keeps its previous value.
            if (data != null && data.getStringExtra("url") != null) {
                localAudioUrl = data.getStringExtra("url");
                add_audio_shot.setVisibility(View.VISIBLE);
                iv_play_audio.setVisibility(View.VISIBLE);
                findViewByID(R.id.iv_delete_audio).setVisibility(View.VISIBLE);
                audioUploadUpload(localAudioUrl);

            }
        } else if (requestCode == 1010) {
            // Stores every field the map screen returns, but only the province, city and area text
            // is displayed.
            if (data != null) {
                loc_lat = data.getStringExtra("loc_lat");
                loc_log = data.getStringExtra("loc_log");
                loc_address = data.getStringExtra("loc_address");
                loc_city = data.getStringExtra("loc_city");
                loc_city_code = data.getStringExtra("loc_city_code");
                loc_provice_city_area = data.getStringExtra("loc_provice_city_area");
                loc_title = data.getStringExtra("loc_title");
                taocan_address_loc.setText(loc_provice_city_area);
            }
        }
    }

    /**
     * Uploads one compressed photo as multipart with type "1", token, uid and the file. A file
     * that is missing or larger than 50 * 1024 * 1024 = 52,428,800 bytes is skipped with a log or
     * a toast, and neither case advances upNum or closes the dialog.
     */
    private void postFile(String filePath, int finalI) {
        KLog.e("filePath=" + filePath);
        File file = new File(filePath);
        if (!file.exists()) {
            KLog.e("!file.exists()");
        } else {
            KLog.e("file---------exists!");
            KLog.e("file.length()=" + file.length());
            if (file.length() > 50 * 1024 * 1024l) {
                showToast("文件大于50M!");
            } else {
                // Tagged with the activity. Each call sends its own request, so a batch uploads in
                // parallel and completions can arrive in any order.
                OkGo.post(HttpService.photoUpload).tag(this)
                        .isMultipart(true)

                        .params("type", "1")
                        .params("token", getToken())
                        .params("uid", getUid())
                        .params("name", file)// 这里可以上传文件
                        .execute(new AbsCallback<Object>() {
                            @Override
                            public void onSuccess(Object o, Call call, Response response) {
                                KLog.e("onSuccess!");
                            }

                            // The response is parsed here, on the network callback path. Every
                            // view change is therefore posted with runOnUiThread. Returning null
                            // means onSuccess receives null and only logs.
                            @Override
                            public Object convertSuccess(Response response) throws Exception {

                                try {
                                    final AlbumUpLoadPicBean o = new Gson().fromJson(response.body().string(),
                                            AlbumUpLoadPicBean.class);
                                    // Status 100 counts as success, and its data field is the
                                    // stored path of the uploaded image.
                                    if (o != null && o.getStatus() == 100) {
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                String url = o.getData();
                                                // The URL is appended in completion order, not
                                                // selection order. For example, with 3 images the
                                                // dialog closes when the third success makes upNum
                                                // equal 3.
                                                upNum++;
                                                progressDialog.incrementProgressBy(1);
                                                mPhotosSnpl.addLastItem(HttpService.IP_s + url);
                                                if (selectedImages.size() == upNum) {
                                                    progressDialog.dismiss();
                                                }
                                            }
                                        });

                                    } else {

                                        // A non-100 status shows a toast and closes the dialog.
                                        // The other uploads of the batch continue and can still
                                        // append their images.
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
                                }
                                return null;
                            }

                            @Override
                            public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
                                super.upProgress(currentSize, totalSize, progress, networkSpeed);
                            }

                            // A network failure also toasts and closes the shared dialog, even
                            // when other uploads of the batch are still running.
                            @Override
                            public void onError(Call call, Response response, Exception e) {
                                super.onError(call, response, e);
                                e.printStackTrace();
                                showToast("上传图片失败!");
                                progressDialog.dismiss();
                            }
                        });
            }
        }
    }


    /**
     * Fetches the category for cid and prepares the form from it: it stores bean, reselects the
     * saved option values, fills the header, configures the extra-cost rows and adds the single
     * editable row built from strings.
     */
    private void getCateProRequest(String cid) {
        showProgressDialog1();

        HashMap<String, String> params = new HashMap<>();
        params.put("cid", cid);
        post(HttpService.getCatePro, params, PublishServiceInfoData.class, false, new INetCallBack<PublishServiceInfoData>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(PublishServiceInfoData bean) {
                if (bean != null) {
                    if (bean.getStatus() == 100) {
                        // bean is assigned before addData below, so the row binder can always read
                        // the unit lists and services from it.
                        EditTaskActivity.this.bean = bean;

                        //为option 列表选中
                        for (int i = 0; i < bean.getData().getOption().size(); i++) {
                            // For each option group, the first saved entry with the same
                            // option_name is used. Every value whose value_name equals any saved
                            // name is marked selected. For example, a group with values [S, M, L]
                            // and saved entry [M] ends with M selected. Matching is by name only.
                            for (int g = 0; g < getUser_selectList.size(); g++) {
                                if (bean.getData().getOption().get(i).getOption_name().equals(getUser_selectList.get(g).getOption_name())) {
                                    for (int h = 0; h < bean.getData().getOption().get(i).getValue().size(); h++) {
                                        for (int x = 0; x < getUser_selectList.get(g).getValue().size(); x++) {
                                            if (bean.getData().getOption().get(i).getValue().get(h).getValue_name().
                                                    equals(getUser_selectList.get(g).getValue().get(x).getValue_name())) {
                                                bean.getData().getOption().get(i).getValue().get(h).setSelected(true);
                                                break;
                                            }
                                        }
                                    }
                                    // After the first saved entry with a matching name, the inner
                                    // search stops, so duplicate saved entries for the same option
                                    // are ignored.
                                    break;
                                }
                            }
                        }

                        // Hands the groups, with their restored flags, to the header adapter. Its
                        // tag listeners and the save code then work on these same objects.
                        serviceItemAdapter.setData(bean.getData().getOption());
                        if (!TextUtils.isEmpty(bean.getData().getName())) {
                            serviceName.setText(bean.getData().getName());
                        }
                        // When is_other is "1" the extra-cost choice stays visible with the server
                        // remark. Otherwise both rows are hidden, and save then sends other_cost
                        // "0" without checking the boxes.
                        if (bean.getData().getIs_other() != null && bean.getData().getIs_other().equals("1")) {
                            if (!TextUtils.isEmpty(bean.getData().getOther_remark().toString())) {
                                serviceOrtherPayTip.setText(bean.getData().getOther_remark().toString());
                            }
                        } else {
                            serviceOrtherPayLl.setVisibility(View.GONE);
                            serviceOrtherPayTipLl.setVisibility(View.GONE);
                        }
                        // Folds every loaded entry into one row, choosing the slot 1 to 6 by
                        // matching its way name against the six fixed labels. name and address are
                        // overwritten by each entry, so the last one wins. For example, entries
                        // for way 1 at money "20" and way 4 at money "5" give price1 "20", price4
                        // "5", and cb1 and cb4 set.
                        PublishServiceData publishServiceData = new PublishServiceData();
                        for (int i = 0; i < strings.size(); i++) {
                            publishServiceData.setName(strings.get(i).getName());
                            // The slot fields store u_id as the id and model as is_cycle.
                            // createTaskRequest sends them back as u_id and model.
                            if (!TextUtils.isEmpty(strings.get(i).getWay_name()) && strings.get(i).getWay_name().equals("去卖家那")) {
                                publishServiceData.setId1(strings.get(i).getU_id());
                                publishServiceData.setIs_cycle1(strings.get(i).getModel());
                                publishServiceData.setWay_name1(strings.get(i).getWay_name());
                                publishServiceData.setCb1(true);
                                publishServiceData.setUnit1(strings.get(i).getUnit());
                                publishServiceData.setPrice1(strings.get(i).getMoney());
                                publishServiceData.setAddress(strings.get(i).getAddress());
                            }
                            if (!TextUtils.isEmpty(strings.get(i).getWay_name()) && strings.get(i).getWay_name().equals("来买家这")) {
                                publishServiceData.setId2(strings.get(i).getU_id());

                                publishServiceData.setIs_cycle2(strings.get(i).getModel());
                                publishServiceData.setWay_name2(strings.get(i).getWay_name());
                                publishServiceData.setCb2(true);
                                publishServiceData.setUnit2(strings.get(i).getUnit());
                                publishServiceData.setPrice2(strings.get(i).getMoney());
                                publishServiceData.setAddress(strings.get(i).getAddress());
                            }

                            if (!TextUtils.isEmpty(strings.get(i).getWay_name()) && strings.get(i).getWay_name().equals("另约地点")) {
                                publishServiceData.setId3(strings.get(i).getU_id());
                                publishServiceData.setIs_cycle3(strings.get(i).getModel());
                                publishServiceData.setWay_name3(strings.get(i).getWay_name());
                                publishServiceData.setCb3(true);
                                publishServiceData.setUnit3(strings.get(i).getUnit());
                                publishServiceData.setPrice3(strings.get(i).getMoney());
                                publishServiceData.setAddress(strings.get(i).getAddress());
                            }

                            if (!TextUtils.isEmpty(strings.get(i).getWay_name()) && strings.get(i).getWay_name().equals("语音服务")) {
                                publishServiceData.setId4(strings.get(i).getU_id());
                                publishServiceData.setIs_cycle4(strings.get(i).getModel());
                                publishServiceData.setWay_name4(strings.get(i).getWay_name());
                                publishServiceData.setCb4(true);
                                publishServiceData.setUnit4(strings.get(i).getUnit());
                                publishServiceData.setPrice4(strings.get(i).getMoney());
                                publishServiceData.setAddress(strings.get(i).getAddress());
                            }

                            if (!TextUtils.isEmpty(strings.get(i).getWay_name()) && strings.get(i).getWay_name().equals("视频服务")) {
                                publishServiceData.setId5(strings.get(i).getU_id());
                                publishServiceData.setIs_cycle5(strings.get(i).getModel());
                                publishServiceData.setWay_name5(strings.get(i).getWay_name());
                                publishServiceData.setCb5(true);
                                publishServiceData.setUnit5(strings.get(i).getUnit());
                                publishServiceData.setPrice5(strings.get(i).getMoney());
                                publishServiceData.setAddress(strings.get(i).getAddress());
                            }

                            if (!TextUtils.isEmpty(strings.get(i).getWay_name()) && strings.get(i).getWay_name().equals("远程服务")) {
                                publishServiceData.setId6(strings.get(i).getU_id());
                                publishServiceData.setIs_cycle6(strings.get(i).getModel());
                                publishServiceData.setWay_name6(strings.get(i).getWay_name());
                                publishServiceData.setCb6(true);
                                publishServiceData.setUnit6(strings.get(i).getUnit());
                                publishServiceData.setPrice6(strings.get(i).getMoney());
                                publishServiceData.setAddress(strings.get(i).getAddress());
                            }
                        }
                        // The row is only added when the task had entries. With none, the list
                        // stays empty and infoIsEmpty's row checks pass vacuously.
                        if (!strings.isEmpty()) {
                            pullToRefreshAdapter.addData(publishServiceData);
                        }
                    } else {
                        // A non-100 status shows the server message. bean stays unset and no row
                        // is added.
                        showToast(bean.getInfo());
                    }
                } else {
                    // A null response only closes the loading dialog.
                    dismissDialog();
                }
            }

            @Override
            public void onAfter(Object response) {

            }

            @Override
            public void onError(int code, Exception exception) {
                dismissDialog();
            }

        });
    }

    /**
     * Uploads a recorded audio file as multipart with only the file parameter, after the same
     * existence and 52,428,800-byte checks as photos. On status 100 the returned path becomes
     * uploadaudioUrl, the value later sent as the type 1 resource.
     */
    private void audioUploadUpload(String filePath) {
        KLog.e("filePath=" + filePath);
        File file = new File(filePath);
        if (!file.exists()) {
            KLog.e("!file.exists()");
        } else {
            KLog.e("file---------exists!");
            KLog.e("file.length()=" + file.length());
            if (file.length() > 50 * 1024 * 1024l) {
                showToast("文件大于50M!");
            } else {
                OkGo.post(HttpService.audioUpload).tag(this)
                        .isMultipart(true)
                        .params("name", file)// 这里可以上传文件
                        .execute(new AbsCallback<Object>() {
                            @Override
                            public void onSuccess(Object o, Call call, Response response) {
                                KLog.e("onSuccess!");
                            }

                            @Override
                            public Object convertSuccess(Response response) throws Exception {

                                try {
                                    final StatusInfoDataStr o = new Gson().fromJson(response.body().string(),
                                            StatusInfoDataStr.class);
                                    if (o != null && o.getStatus() == 100) {
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                // Setting uploadaudioUrl also changes what the audio
                                                // button does: from now on it plays this file
                                                // instead of offering recording again.
                                                uploadaudioUrl = o.getData();
                                                showToast("上传成功!");
                                            }
                                        });

                                    } else {

                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                showToast("上传失败!");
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
                            }

                            // A network failure only shows a toast, and uploadaudioUrl keeps
                            // whatever value it had before.
                            @Override
                            public void onError(Call call, Response response, Exception e) {
                                super.onError(call, response, e);
                                e.printStackTrace();
                                showToast("上传失败!");
                            }
                        });
            }
        }
    }

    /**
     * Uploads a recorded video the same way as audio. On status 100 the returned path goes into
     * uploadvideoUrl, the value sent as the type 2 resource. videoUri keeps the local path, so the
     * two stay different.
     */
    private void postvideoUpload(String filePath) {
        KLog.e("filePath=" + filePath);
        File file = new File(filePath);
        if (!file.exists()) {
            KLog.e("!file.exists()");
        } else {
            KLog.e("file---------exists!");
            KLog.e("file.length()=" + file.length());
            if (file.length() > 50 * 1024 * 1024l) {
                showToast("文件大于50M!");
            } else {
                OkGo.post(HttpService.videoUpload).tag(this)
                        .isMultipart(true)
                        .params("name", file)// 这里可以上传文件
                        .execute(new AbsCallback<Object>() {
                            @Override
                            public void onSuccess(Object o, Call call, Response response) {
                                KLog.e("onSuccess!");
                            }

                            @Override
                            public Object convertSuccess(Response response) throws Exception {

                                try {
                                    final StatusInfoDataStr o = new Gson().fromJson(response.body().string(),
                                            StatusInfoDataStr.class);
                                    if (o != null && o.getStatus() == 100) {
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {

                                                // Runs on the main thread through runOnUiThread,
                                                // because createTaskRequest and the add_video branch
                                                // read this field there.
                                                uploadvideoUrl = o.getData();
                                                showToast("上传成功!");
                                            }
                                        });

                                    } else {

                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                showToast("上传失败!");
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
                            }

                            @Override
                            public void onError(Call call, Response response, Exception e) {
                                super.onError(call, response, e);
                                e.printStackTrace();
                                showToast("上传失败!");
                            }
                        });
            }
        }
    }

    /**
     * Location fields filled from the map screen result, request code 1010.
     */
    private String loc_lat;
    private String loc_log;
    private String loc_address;
    private String loc_city;
    private String loc_city_code;
    private String loc_provice_city_area;
    private String loc_title;
    /**
     * Path of the current audio: a local recording or a server path from the list or the loaded
     * task.
     */
    private String localAudioUrl;
    /**
     * Either a local recording path or a server path. add_video compares it with uploadvideoUrl to
     * choose between the local player and the remote detail screen.
     */
    private String videoUri;
    /**
     * Server path of the video that save sends as the type 2 resource. Deleting the video clears
     * it.
     */
    private String uploadvideoUrl;
    /**
     * Server path of the audio that save sends as the type 1 resource, and which the audio button
     * plays when set.
     */
    private String uploadaudioUrl;
    /**
     * Screenshot path taken from the recording intent and decoded for the thumbnail.
     */
    private String videoScreenshot;

    /**
     * Kept so a second tap on the end-time row dismisses the previous picker before opening a new
     * one.
     */
    TimePickerView endTimePickerView;

    /**
     * Formats the date with the pattern yyyy into a four-digit year string. The time pickers parse
     * it back into an int for the lower bound of their year range.
     */
    public String getYearToString(Date data) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy");
        String date = format.format(data);
        return date;
    }

    /**
     * Handles every footer control and the confirm button by view id: count, times, location,
     * phone visibility, extra cost, audio and video, then save.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Reads the displayed count back into s_num and decrements only above 1, so the count
            // never drops below 1. For example "3" becomes 2 while "1" stays 1. The total is
            // recomputed with the current s_money.
            case R.id.jian:
                String rate = service_num.getText().toString();
                s_num = Integer.valueOf(rate);
                if (s_num > 1) {
                    s_num--;
                    service_num.setText(s_num + "");
                    service_total_money.setText(MathUtil.mul(s_num, s_money) + "");
                }

                break;
            // Increments with no upper bound and recomputes the total the same way, so "3" becomes
            // 4.
            case R.id.jia:
                String num = service_num.getText().toString();
                s_num = Integer.valueOf(num);
                s_num++;
                service_num.setText(s_num + "");
                service_total_money.setText(MathUtil.mul(s_num, s_money) + "");

                break;
            // Opens a new full date-and-time picker. It dismisses any previous one, cycles its
            // wheels and limits years from the current year to the code's upper bound, falling
            // back to the literal default if parsing fails. The chosen string goes into
            // tvServiceStartTime, and the keyboard is closed.
            case R.id.rl_service_start_time:
                if (timePickerView != null) {
                    timePickerView.dismiss();
                }
                timePickerView = new TimePickerView(EditTaskActivity.this, TimePickerView.Type.ALL);
                timePickerView.setCyclic(true);
                int o = 2017;
                try {
                    o = Integer.parseInt(getYearToString(new Date()));
                } catch (Exception e1) {

                }

                timePickerView.setRange(o, 2050);
                timePickerView.setOnTimeSelectListener2(new TimePickerView.OnTimeSelectListener2() {
                    @Override
                    public void onTimeSelect(String date) {
                        tvServiceStartTime.setText(date);
                    }
                });
                //时间默认为当前的时间
                timePickerView.setTime(new Date());
                //弹出时间选择器
                timePickerView.show();
                KeyBoardUtils.closeKeybord(this);
                break;
            // Same picker setup for the completion time, writing into tvServiceOverTime.
            // infoIsEmpty requires it only while the end-time row is visible.
            case R.id.rl_service_over_time:
                if (endTimePickerView != null) {
                    endTimePickerView.dismiss();
                }
                endTimePickerView = new TimePickerView(EditTaskActivity.this, TimePickerView.Type.ALL);
                endTimePickerView.setCyclic(true);
                int a = 2017;
                try {
                    a = Integer.parseInt(getYearToString(new Date()));
                } catch (Exception e1) {

                }

                endTimePickerView.setRange(a, 2050);
                endTimePickerView.setOnTimeSelectListener2(new TimePickerView.OnTimeSelectListener2() {
                    @Override
                    public void onTimeSelect(String date) {
                        tvServiceOverTime.setText(date);
                    }
                });
                //时间默认为当前的时间
                endTimePickerView.setTime(new Date());
                //弹出时间选择器
                endTimePickerView.show();
                KeyBoardUtils.closeKeybord(this);
                break;
            // Opens the map screen. Its result, request code 1010, fills the loc fields and the
            // area label.
            case R.id.rl_loc:
                startActivityForResult(new Intent(this, AmapActivity.class), 1010);
                break;
            // Keeps the two phone boxes exclusive and updates the hint text. The choice becomes
            // tel_see on save.
            case R.id.service_phone_check_hide:
                tel_tips.setText(getString(R.string.tel_tips_hide));
                service_phone_check_show.setChecked(false);
                service_phone_check_hide.setChecked(true);
                break;
            case R.id.service_phone_check_show:
                tel_tips.setText(getString(R.string.tel_tips_show));
                service_phone_check_show.setChecked(true);
                service_phone_check_hide.setChecked(false);
                break;
            // Save starts with validation inside createTaskRequest. Nothing is posted when
            // infoIsEmpty returns null.
            case R.id.make_sure:
                createTaskRequest();
                break;
            // Each tap forces its own box on and the other two off, so tapping the already chosen
            // box leaves it checked.
            case R.id.service_orther_pay_check_a:
                serviceOrtherPayCheckA.setChecked(true);
                serviceOrtherPayCheckB.setChecked(false);
                serviceOrtherPayCheckC.setChecked(false);
                break;
            case R.id.service_orther_pay_check_b:
                serviceOrtherPayCheckA.setChecked(false);
                serviceOrtherPayCheckB.setChecked(true);
                serviceOrtherPayCheckC.setChecked(false);
                break;
            case R.id.service_orther_pay_check_c:
                serviceOrtherPayCheckA.setChecked(false);
                serviceOrtherPayCheckB.setChecked(false);
                serviceOrtherPayCheckC.setChecked(true);

                break;
            // With an uploaded audio path the tap plays it. Otherwise the user is asked to record,
            // request 2002, which uploads afterwards, or to choose an existing file, request 380,
            // which is already on the server.
            case R.id.audio:
                if (!TextUtils.isEmpty(uploadaudioUrl)) {
                    Intent intent55 = new Intent(this, Mp3Activity.class);
                    intent55.putExtra("url", uploadaudioUrl);
                    startActivity(intent55);
                } else {
                    DialogUtil.show2Btn(this, "选择", "录音", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            Intent intent = new Intent(EditTaskActivity.this, AudioRecordActivity.class);
                            startActivityForResult(intent, 2002);

                        }
                    }, "选择已有录音", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent(EditTaskActivity.this,
                                    AudioListActivity.class);
                            intent.putExtra("uid", getUid());
                            startActivityForResult(intent, 380);
                        }
                    });
                }
                break;
            // Three cases decide the action. If videoUri equals uploadvideoUrl, the remote detail
            // screen opens with the prefixed URL. A different non-empty videoUri plays the local
            // recording. With no videoUri, a dialog offers recording or choosing, request 381. A
            // video loaded from the task sets only uploadvideoUrl, so this case shows the dialog.
            case R.id.add_video:
                VideoPlayerActivity.from = 6;
                if (!TextUtils.isEmpty(videoUri) && videoUri.equals(uploadvideoUrl)) {
                    Intent intent1 = new Intent(this, VideoDetailActivity.class);
                    intent1.putExtra("TRANSITION", false);
                    intent1.putExtra("url", HttpService.IP_s + uploadvideoUrl);
                    startActivity(intent1);
                    overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);
                } else {
                    if (!TextUtils.isEmpty(videoUri)) {
                        Intent intent1 = new Intent(this, VideoPlayerActivity.class);
                        intent1.putExtra("video_uri", videoUri);
                        intent1.putExtra("btn_hide", true);
                        intent1.putExtra("from", "PublishTaskActivity");
                        startActivity(intent1);
                    } else {
                        DialogUtil.show2Btn(this, "选择", "拍摄小视频", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {


                                // Recording settings: 480 by 480 frames, at least 3,000 ms and at
                                // most 10,000 ms, 20 frames per second, ultrafast encoding for
                                // both compression and bitrate, and thumbnail capture time 1.
                                MediaRecorderConfig config = new MediaRecorderConfig.Buidler()
                                        .doH264Compress(new AutoVBRMode().setVelocity("ultrafast")) // 压缩视频
                                        .setMediaBitrateConfig(new AutoVBRMode().setVelocity("ultrafast"))
                                        .smallVideoWidth(480).smallVideoHeight(480).recordTimeMax(10 * 1000)
                                        .maxFrameRate(20).captureThumbnailsTime(1).recordTimeMin(3 * 1000)
                                        .build();
                                // The recorder is given the player activity's class name as the
                                // screen to continue to. The recording comes back through the
                                // video_uri intent extra handled in getRecordVideoUrl.
                                MediaRecorderActivity.goSmallVideoRecorder(EditTaskActivity.this, VideoPlayerActivity.class.getName(), config);
                            }
                        }, "选择已有视频", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Intent intent = new Intent(EditTaskActivity.this,
                                        VideoListActivity.class);
                                intent.putExtra("uid", getUid());
                                startActivityForResult(intent, 381);
                            }
                        });
                    }

                }

                break;
            case R.id.re_select:
                finishActivity(EditTaskActivity.class);
                finishActivity(ThrItemActivity.class);
                break;
            default:
                break;
        }

    }


    /**
     * Start-time picker, kept so a repeated tap dismisses the old picker.
     */
    TimePickerView timePickerView;

    /**
     * Validates the form in a fixed order, shows the first failing message and returns null. On
     * success it returns the row list and has rebuilt stringArrayList, which createTaskRequest
     * reads. The order runs: options, ways, prices and units, way 1 address, extra cost, times,
     * phone, phone visibility, description length, photo count.
     */
    @Nullable
    private List<PublishServiceData> infoIsEmpty() {
        List<PublishServiceInfoData.DataBean.OptionBean> optionBeen = serviceItemAdapter.getmDatas();
        int num;
        // Every option group needs at least one selected value. The first group with none fails,
        // even when other groups are complete.
        for (int i = 0; i < optionBeen.size(); i++) {
            List<PublishServiceInfoData.DataBean.OptionBean.ValueBean> value = optionBeen.get(i).getValue();
            num = 0;

            for (int j = 0; j < value.size(); j++) {
                if (value.get(j).isSelected()) {
                    num++;
                }
            }
            if (num == 0) {
                showToast("请选择服务项目标签!");
                return null;
            }

        }
        List<PublishServiceData> data = pullToRefreshAdapter.getData();
        for (int i = 0; i < data.size(); i++) {
            // b is true only when ways 1 to 5 are all empty. Together with way 6 the row fails
            // when no way name is set at all, and the non-short-circuit & still gives the same
            // result.
            boolean b = TextUtils.isEmpty(data.get(i).getWay_name1()) & TextUtils.isEmpty(data.get(i).getWay_name2()) & TextUtils.isEmpty(data.get(i).getWay_name3()) & TextUtils.isEmpty(data.get(i).getWay_name4()) & TextUtils.isEmpty(data.get(i).getWay_name5());
            if (TextUtils.isEmpty(data.get(i).getWay_name6()) & b) {
                showToast("请选择任务方式!");
                return null;
            }
            // For each chosen way the price must be non-empty, and the is_cycle value copied from
            // the chosen unit must be non-empty. That is why choosing a unit box, or loading a
            // model, satisfies the unit message.
            if (!TextUtils.isEmpty(data.get(i).getWay_name1())) {
                if (TextUtils.isEmpty(data.get(i).getPrice1())) {
                    showToast("请填写价格!");
                    return null;
                }
                if (TextUtils.isEmpty(data.get(i).getIs_cycle1())) {
                    showToast("请填写单位!");
                    return null;
                }
            }

            if (!TextUtils.isEmpty(data.get(i).getWay_name2())) {
                if (TextUtils.isEmpty(data.get(i).getPrice2())) {
                    showToast("请填写价格!");
                    return null;
                }

                if (TextUtils.isEmpty(data.get(i).getIs_cycle2())) {
                    showToast("请填写单位!");
                    return null;
                }
            }

            if (!TextUtils.isEmpty(data.get(i).getWay_name3())) {
                if (TextUtils.isEmpty(data.get(i).getPrice3())) {
                    showToast("请填写价格!");
                    return null;
                }

                if (TextUtils.isEmpty(data.get(i).getIs_cycle3())) {
                    showToast("请填写单位!");
                    return null;
                }
            }

            if (!TextUtils.isEmpty(data.get(i).getWay_name4())) {
                if (TextUtils.isEmpty(data.get(i).getPrice4())) {
                    showToast("请填写价格!");
                    return null;
                }

                if (TextUtils.isEmpty(data.get(i).getIs_cycle4())) {
                    showToast("请填写单位!");
                    return null;
                }
            }

            if (!TextUtils.isEmpty(data.get(i).getWay_name5())) {
                if (TextUtils.isEmpty(data.get(i).getPrice5())) {
                    showToast("请填写价格!");
                    return null;
                }

                if (TextUtils.isEmpty(data.get(i).getIs_cycle5())) {
                    showToast("请填写单位!");
                    return null;
                }
            }
            if (!TextUtils.isEmpty(data.get(i).getWay_name6())) {
                if (TextUtils.isEmpty(data.get(i).getPrice6())) {
                    showToast("请填写价格!");
                    return null;
                }

                if (TextUtils.isEmpty(data.get(i).getIs_cycle6())) {
                    showToast("请填写单位!");
                    return null;
                }
            }
            // Only way 1 requires the address. Other ways may be saved without one.
            if (!TextUtils.isEmpty(data.get(i).getWay_name1())) {
                if (TextUtils.isEmpty(data.get(i).getAddress())) {
                    showToast("请填写详细地址!");
                    return null;
                }

            }
        }


        // The extra-cost choice is required only when the category's is_other is "1".
        if (bean.getData().getIs_other().equals("1") && (!serviceOrtherPayCheckA.isChecked() && !serviceOrtherPayCheckB.isChecked() && !serviceOrtherPayCheckC.isChecked())) {
            showToast("请选择额外支出!");
            return null;
        }
        if (TextUtils.isEmpty(tvServiceStartTime.getText().toString())) {
            showToast("请填写任务开始时间!");
            return null;
        }
        // The end time is checked only while its row is visible. A hidden row means no end time is
        // required or sent.
        if (rl_service_over_time.getVisibility() == View.VISIBLE && TextUtils.isEmpty(tvServiceOverTime.getText().toString())) {
            showToast("请填写任务完成时间!");
            return null;
        }

        // Fails when Utils.compareTime returns false for the start and end text in that order.
        if (rl_service_over_time.getVisibility() == View.VISIBLE && !Utils.compareTime(tvServiceStartTime.getText().toString(), tvServiceOverTime.getText().toString())) {
            showToast("完成时间不能早于开始时间!");
            return null;
        }
        if (TextUtils.isEmpty(service_phone_num.getText().toString())) {
            showToast("请填写电话号码!");
            return null;
        }
        if (!service_phone_check_show.isChecked() && !service_phone_check_hide.isChecked()) {
            showToast("请选择电话号码是否显示!");
            return null;
        }
        if (TextUtils.isEmpty(mContentEt.getText().toString())) {
            showToast("请填写任务描述!");
            return null;
        }

        // Counts UTF-16 characters, so a 19-character description fails and exactly 20 passes. An
        // empty description was already rejected above with its own message.
        if (mContentEt.getText().toString().length() < 20) {
            showToast("任务描述最少20字!");
            return null;
        }
        // Rebuilt on every validation so repeated saves do not accumulate paths.
        stringArrayList.clear();
        for (int i = 0; i < mPhotosSnpl.getData().size(); i++) {
            String url = mPhotosSnpl.getData().get(i);
            // Removes the server prefix so the server receives stored paths. A grid URL of the
            // prefix plus "p/1.jpg" becomes "p/1.jpg", and a path without the prefix is sent
            // unchanged.
            if (url.contains(HttpService.IP_s)) {
                url = url.replace(HttpService.IP_s, "");
            }
            stringArrayList.add(url);
        }

        // The grid is limited to 8 too, so this only fails if more than 8 entries reached it some
        // other way.
        if (stringArrayList.size() > 8) {
            showToast("图片不能多于8张!");
            return null;
        }
        // The row list returned here is the adapter's data, the same list createTaskRequest
        // iterates to build the items.
        return data;
    }

    /**
     * Builds and posts the edited task once infoIsEmpty accepts it. Simple fields come from the
     * views and the shared ids; item, user_select and resource are JSON strings built from the
     * row, the option flags and the media fields. On status 100 the screen closes, and any
     * non-null response shows its message.
     */
    private void createTaskRequest() {
        List<PublishServiceData> data = infoIsEmpty();
        if (data != null) {
            showProgressDialog1();
            HashMap<String, String> params = new HashMap<>();
            params.put("uid", getUid());
            // The task id from the intent identifies which task is edited. thr_id comes from the
            // loaded task.
            params.put("id", tid);
            params.put("thr_id", cid);
            params.put("tas_num", s_num + "");
            // tas_money is the displayed total text, not a value recomputed here.
            params.put("tas_money", service_total_money.getText().toString());
            params.put("start_time", tvServiceStartTime.getText().toString());
            // end_time is sent only while its row is visible, so a hidden row omits the key
            // entirely.
            if (rl_service_over_time.getVisibility() == View.VISIBLE) {
                params.put("end_time", tvServiceOverTime.getText().toString());
            }
            params.put("one_id", one_id);
            params.put("cate_id", two_id);
            params.put("content", mContentEt.getText().toString());
            params.put("tel", service_phone_num.getText().toString());
            // A checked show box sends "0" and anything else "1". Validation has already required
            // one of the two boxes.
            if (service_phone_check_show.isChecked()) {
                params.put("tel_see", "0");
            } else {
                params.put("tel_see", "1");
            }
            // m becomes 1 when ways 4, 5 or 6 are present, giving type "1"; otherwise type is "0".
            // task_type follows the last of those ways in order 4, 5, 6, so a row with ways 4 and
            // 6 sends "2", and it is not sent when only ways 1 to 3 are set.
            int m = 0;
            try {
                JSONArray itemArray = new JSONArray();

                // Each non-empty way name becomes one JSON item carrying the shared name and
                // address, the way's price, unit, way name and model. Ways 1 to 3 get type "0" and
                // ways 4 to 6 type "1".
                for (int i = 0; i < data.size(); i++) {
                    if (!TextUtils.isEmpty(data.get(i).getWay_name1())) {
                        JSONObject jb = new JSONObject();
                        jb.put("name", data.get(i).getName());
                        jb.put("money", data.get(i).getPrice1());
                        jb.put("unit", data.get(i).getUnit1());
                        jb.put("type", "0");
                        // The u_id found by matching the unit name in bean's unit list is replaced
                        // a few lines later. JSONObject.put overwrites the key, so the u_id sent
                        // is id1, and a null id removes the key.
                        for (int j = 0; j < bean.getData().getUnit().size(); j++) {
                            if (bean.getData().getUnit().get(j).getName().equals(data.get(i).getUnit1())) {
                                jb.put("u_id", bean.getData().getUnit().get(j).getId());
                                break;
                            }
                        }
                        if (!TextUtils.isEmpty(data.get(i).getAddress())) {
                            jb.put("address", data.get(i).getAddress());
                        }
                        jb.put("way_name", data.get(i).getWay_name1());

                        jb.put("model", data.get(i).getIs_cycle1());
                        jb.put("u_id", data.get(i).getId1());
                        itemArray.put(jb);
                    }


                    if (!TextUtils.isEmpty(data.get(i).getWay_name2())) {
                        JSONObject jb = new JSONObject();
                        jb.put("name", data.get(i).getName());
                        jb.put("money", data.get(i).getPrice2());
                        jb.put("unit", data.get(i).getUnit2());
                        jb.put("type", "0");
                        for (int j = 0; j < bean.getData().getUnit().size(); j++) {
                            if (bean.getData().getUnit().get(j).getName().equals(data.get(i).getUnit2())) {
                                jb.put("u_id", bean.getData().getUnit().get(j).getId());
                                break;
                            }
                        }
                        if (!TextUtils.isEmpty(data.get(i).getAddress())) {
                            jb.put("address", data.get(i).getAddress());
                        }
                        jb.put("way_name", data.get(i).getWay_name2());

                        jb.put("model", data.get(i).getIs_cycle2());
                        jb.put("u_id", data.get(i).getId2());
                        itemArray.put(jb);
                    }

                    if (!TextUtils.isEmpty(data.get(i).getWay_name3())) {
                        JSONObject jb = new JSONObject();
                        jb.put("name", data.get(i).getName());
                        jb.put("money", data.get(i).getPrice3());
                        jb.put("unit", data.get(i).getUnit3());
                        jb.put("type", "0");
                        for (int j = 0; j < bean.getData().getUnit().size(); j++) {
                            if (bean.getData().getUnit().get(j).getName().equals(data.get(i).getUnit3())) {
                                jb.put("u_id", bean.getData().getUnit().get(j).getId());
                                break;
                            }
                        }
                        if (!TextUtils.isEmpty(data.get(i).getAddress())) {
                            jb.put("address", data.get(i).getAddress());
                        }
                        jb.put("way_name", data.get(i).getWay_name3());

                        jb.put("model", data.get(i).getIs_cycle3());
                        jb.put("u_id", data.get(i).getId3());
                        itemArray.put(jb);
                    }

                    // Way 4 first writes u_id "1" and then id4, which the later put overwrites. A
                    // click sets id4 to "1" and loading sets it to the task's u_id.
                    if (!TextUtils.isEmpty(data.get(i).getWay_name4())) {
                        JSONObject jb = new JSONObject();
                        jb.put("name", data.get(i).getName());
                        jb.put("money", data.get(i).getPrice4());
                        jb.put("unit", data.get(i).getUnit4());
                        jb.put("type", "1");
                        jb.put("u_id", "1");
                        if (!TextUtils.isEmpty(data.get(i).getAddress())) {
                            jb.put("address", data.get(i).getAddress());
                        }
                        jb.put("way_name", data.get(i).getWay_name4());

                        jb.put("model", data.get(i).getIs_cycle4());
                        jb.put("u_id", data.get(i).getId4());
                        itemArray.put(jb);
                        m = 1;
                        // Setting task_type inside the loop means a later way overwrites an
                        // earlier one.
                        params.put("task_type", "0");
                    }

                    if (!TextUtils.isEmpty(data.get(i).getWay_name5())) {
                        JSONObject jb = new JSONObject();
                        jb.put("name", data.get(i).getName());
                        jb.put("money", data.get(i).getPrice5());
                        jb.put("unit", data.get(i).getUnit5());
                        jb.put("type", "1");
                        jb.put("u_id", "1");
                        if (!TextUtils.isEmpty(data.get(i).getAddress())) {
                            jb.put("address", data.get(i).getAddress());
                        }
                        jb.put("way_name", data.get(i).getWay_name5());

                        jb.put("model", data.get(i).getIs_cycle5());
                        jb.put("u_id", data.get(i).getId5());
                        itemArray.put(jb);
                        m = 1;
                        params.put("task_type", "1");
                    }

                    // Way 6 looks its unit up in the unit list, although its boxes are labelled
                    // from far_unit. The put of id6 below replaces that lookup in any case.
                    if (!TextUtils.isEmpty(data.get(i).getWay_name6())) {
                        JSONObject jb = new JSONObject();
                        jb.put("name", data.get(i).getName());
                        jb.put("money", data.get(i).getPrice6());
                        jb.put("unit", data.get(i).getUnit6());
                        jb.put("type", "1");
                        for (int j = 0; j < bean.getData().getUnit().size(); j++) {
                            if (bean.getData().getUnit().get(j).getName().equals(data.get(i).getUnit6())) {
                                jb.put("u_id", bean.getData().getUnit().get(j).getId());
                                break;
                            }
                        }
                        if (!TextUtils.isEmpty(data.get(i).getAddress())) {
                            jb.put("address", data.get(i).getAddress());
                        }
                        jb.put("way_name", data.get(i).getWay_name6());

                        jb.put("model", data.get(i).getIs_cycle6());
                        jb.put("u_id", data.get(i).getId6());
                        itemArray.put(jb);
                        m = 1;
                        params.put("task_type", "2");
                    }
                }
                // If any JSON step throws, the exception is logged and item is left out of params
                // while the request still goes ahead.
                params.put("item", itemArray.toString());
            } catch (Exception e) {
                e.printStackTrace();
                KLog.e(e.getMessage());
            }

            if (m == 1) {
                params.put("type", "1");
                type = 1;
            } else {
                type = 0;
                params.put("type", "0");
            }

            // Builds one object per option group keyed by op_id, holding the selected va_ids: for
            // example [{"a":[x,y]},{"b":[]}]. Groups with no selection are still listed with an
            // empty array. The whole value is sent only when at least one value is selected
            // overall.
            List<PublishServiceInfoData.DataBean.OptionBean> optionBeen = serviceItemAdapter.getmDatas();
            try {
                JSONArray jsonArray = new JSONArray();
                int num=0;
                for (int i = 0; i < optionBeen.size(); i++) {
                    JSONObject jb = new JSONObject();
                    List<PublishServiceInfoData.DataBean.OptionBean.ValueBean> value = optionBeen.get(i).getValue();
                    JSONArray jsonArray1 = new JSONArray();
                    for (int j = 0; j < value.size(); j++) {
                        if (value.get(j).isSelected()) {
                            num++;
                            jsonArray1.put(value.get(j).getVa_id());
                        }
                    }
                    jb.put(optionBeen.get(i).getOp_id(), jsonArray1);
                    jsonArray.put(jb);
                }
                if(num>0){
                    params.put("user_select", jsonArray.toString());
                }
            } catch (Exception e) {
                e.printStackTrace();
                KLog.e(e.getMessage());
            }

            // With is_other "1" the checked box decides the code. Validation guarantees one is
            // checked, so the else-if chain always sets a value. Other categories send "0".
            if (bean.getData().getIs_other().equals("1")) {
                if (serviceOrtherPayCheckA.isChecked()) {
                    params.put("other_cost", "1");
                } else if (serviceOrtherPayCheckB.isChecked()) {
                    params.put("other_cost", "2");
                } else if (serviceOrtherPayCheckC.isChecked()) {
                    params.put("other_cost", "3");
                }

            } else {
                params.put("other_cost", "0");
            }

            try {

                // Resources are listed as photos first in grid order with type "0", then the video
                // with type "2" and the audio with type "1". Each non-empty upload path is
                // included.
                JSONArray resourceArray = new JSONArray();
                for (int i = 0; i < stringArrayList.size(); i++) {
                    JSONObject jb = new JSONObject();
                    jb.put("type", "0");
                    jb.put("save_url", stringArrayList.get(i));
                    resourceArray.put(jb);
                }
                if (!TextUtils.isEmpty(uploadvideoUrl)) {
                    JSONObject jb = new JSONObject();
                    jb.put("type", "2");
                    jb.put("save_url", uploadvideoUrl);
                    resourceArray.put(jb);
                }
                if (!TextUtils.isEmpty(uploadaudioUrl)) {
                    JSONObject jb = new JSONObject();
                    jb.put("type", "1");
                    jb.put("save_url", uploadaudioUrl);
                    resourceArray.put(jb);
                }
                params.put("resource", resourceArray.toString());
            } catch (Exception e) {
                e.printStackTrace();
                KLog.e(e.getMessage());
            }
            // Save response handling: the dialog is closed in every case, a non-null response
            // toasts its info, and status 100 also finishes the activity.
            post(true, HttpService.editTask, params, StatusInfoBean.class, false, new INetCallBack<StatusInfoBean>() {

                @Override
                public void onStart() {

                }

                @Override
                public void onSuccess(StatusInfoBean bean) {
                    dismissDialog();
                    if (bean != null) {
                        if (bean.getStatus() == 100) {
                            finish();
                        }
                        showToast(bean.getInfo());
                    }
                }

                @Override
                public void onAfter(Object response) {

                }

                @Override
                public void onError(int code, Exception exception) {
                    dismissDialog();
                }

            });
        }

    }

    /**
     * Requests the task detail with tid, type, userid when known, and lat, log and city when the
     * application has them. The success handler fills the form and starts getCateProRequest.
     */
    private void getServiceInfoRequest() {
        showProgressDialog1();
        HashMap<String, String> params = new HashMap<>();
        // Each optional parameter is added only when non-empty, so the request omits a key rather
        // than sending a blank value.
        if (!TextUtils.isEmpty(getUid())) {
            params.put("userid", getUid());
        }
        params.put("tid", tid);
        params.put("type", t_type);
        if (!TextUtils.isEmpty(RWMApplication.getInstance().getLatitude())) {
            params.put("lat", RWMApplication.getInstance().getLatitude());
        }
        if (!TextUtils.isEmpty(RWMApplication.getInstance().getLongitude())) {
            params.put("log", RWMApplication.getInstance().getLongitude());
        }
        if (!TextUtils.isEmpty(RWMApplication.getInstance().getLocationCity())) {
            params.put("city", RWMApplication.getInstance().getLocationCity());
        }
        post(HttpService.getTaskInfo, params, TaskDetailData.class, false, new INetCallBack<TaskDetailData>() {

            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(TaskDetailData bean) {
                if (bean != null) {
                    if (bean.getStatus() == 100) {
                        // cid is stored here because createTaskRequest sends it as thr_id.
                        cid = bean.getData().getThr_id();
                        // Started before strings and getUser_selectList are filled below. Its
                        // success handler reads both lists, so it relies on that response being
                        // handled after this method returns.
                        getCateProRequest(bean.getData().getThr_id());

                        serviceDetailData = bean;
                        // Each item's fields are comma-joined parallel lists, one position per
                        // way. Every field is normalised, then split by the way-name count into
                        // separate ItemBeans. The j-th part of each field is trimmed and copied;
                        // empty fields stay unset.
                        for (int i = 0; i < serviceDetailData.getData().getItem().size(); i++) {
                            String unit = serviceDetailData.getData().getItem().get(i).getUnit();
                            String address = serviceDetailData.getData().getItem().get(i).getAddress();
                            String money = serviceDetailData.getData().getItem().get(i).getMoney();
                            String Way_name = serviceDetailData.getData().getItem().get(i).getWay_name();
                            String model = serviceDetailData.getData().getItem().get(i).getModel();
                            String u_id = serviceDetailData.getData().getItem().get(i).getU_id();
                            // A field containing commas gets spaces around each comma, which trim
                            // removes after the split. A single non-empty value gains a trailing
                            // comma so the split yields it. For example money "10,20" gives "10"
                            // and "20", and "15" becomes "15," which splits to ["15"].
                            if (!TextUtils.isEmpty(unit) && unit.contains(",")) {
                                unit = unit.replaceAll(",", " , ");
                            } else if (!TextUtils.isEmpty(unit)) {
                                unit = unit + ",";
                            }
                            if (!TextUtils.isEmpty(u_id) && u_id.contains(",")) {
                                u_id = u_id.replaceAll(",", " , ");
                            } else if (!TextUtils.isEmpty(u_id)) {
                                u_id = u_id + ",";
                            }
                            if (!TextUtils.isEmpty(address) && address.contains(",")) {
                                address = address.replaceAll(",", " , ");
                            } else if (!TextUtils.isEmpty(address)) {
                                address = address + ",";
                            }
                            if (!TextUtils.isEmpty(money) && money.contains(",")) {
                                money = money.replaceAll(",", " , ");
                            } else if (!TextUtils.isEmpty(money)) {
                                money = money + ",";
                            }
                            if (!TextUtils.isEmpty(Way_name) && Way_name.contains(",")) {
                                Way_name = Way_name.replaceAll(",", " , ");
                            } else if (!TextUtils.isEmpty(Way_name)) {
                                Way_name = Way_name + ",";
                            }
                            if (!TextUtils.isEmpty(model) && model.contains(",")) {
                                model = model.replaceAll(",", " , ");
                            } else if (!TextUtils.isEmpty(model)) {
                                model = model + ",";
                            }
                            // One bean is built per way name. With way names "A,B" and money
                            // "10,20", the result is two entries, (A, 10) and (B, 20), appended to
                            // strings.
                            if (!TextUtils.isEmpty(Way_name)) {
                                for (int j = 0; j < Way_name.split(",").length; j++) {
                                    ServiceDetailData.DataBean.ItemBean itemBean = new ServiceDetailData.DataBean.ItemBean();
                                    if (!TextUtils.isEmpty(unit) && unit.contains(",")) {
                                        itemBean.setUnit(unit.split(",")[j].trim());
                                    }
                                    if (!TextUtils.isEmpty(address) && address.contains(",")) {
                                        itemBean.setAddress(address.split(",")[j].trim());
                                    }
                                    if (!TextUtils.isEmpty(money) && money.contains(",")) {
                                        itemBean.setMoney(money.split(",")[j].trim());
                                    }

                                    if (!TextUtils.isEmpty(model) && model.contains(",")) {
                                        itemBean.setModel(model.split(",")[j].trim());
                                    }
                                    if (!TextUtils.isEmpty(Way_name) && Way_name.contains(",")) {
                                        itemBean.setWay_name(Way_name.split(",")[j].trim());
                                    }
                                    if (!TextUtils.isEmpty(u_id) && u_id.contains(",")) {
                                        itemBean.setU_id(u_id.split(",")[j].trim());
                                    }

                                    strings.add(itemBean);
                                }

                            }
                        }


                        // user_select is parsed as an array of objects whose keys become option
                        // names and whose string arrays become value names. Every key yields one
                        // OptionBean in getUser_selectList, which getCateProRequest matches by
                        // name. A parse error is logged and keeps the entries already added.
                        try {
                            JSONArray itemArray = new JSONArray(bean.getData().getUser_select());
                            for (int i = 0; i < itemArray.length(); i++) {
                                JSONObject jsonobject = itemArray.getJSONObject(i);
                                Iterator<String> it = jsonobject.keys();
                                List<PublishServiceInfoData.DataBean.OptionBean> user_selectList = new ArrayList<>();
                                while (it.hasNext()) {
                                    String key = it.next();
                                    String value = jsonobject.getString(key);
                                    PublishServiceInfoData.DataBean.OptionBean o = new PublishServiceInfoData.DataBean.OptionBean();
                                    JSONArray valueJsonArray = new JSONArray(value);
                                    List<PublishServiceInfoData.DataBean.OptionBean.ValueBean> vList = new ArrayList<>();
                                    for (int j = 0; j < valueJsonArray.length(); j++) {
                                        PublishServiceInfoData.DataBean.OptionBean.ValueBean v = new PublishServiceInfoData.DataBean.OptionBean.ValueBean();
                                        String s = valueJsonArray.optString(j);
                                        v.setValue_name(s);
                                        vList.add(v);
                                    }
                                    o.setOption_name(key);
                                    o.setValue(vList);
                                    getUser_selectList.add(o);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Both times are converted with TimeUtils.stampToDate. If either
                        // conversion throws, the rest of this block is skipped and the field stays
                        // as it was.
                        try {
                            tvServiceStartTime.setText(TimeUtils.stampToDate(bean.getData().getStart_time()));
                            tvServiceOverTime.setText(TimeUtils.stampToDate(bean.getData().getEnd_time()));
                        } catch (Exception e) {
                        }


                        // When item 0's model is "1" the end-time row is hidden, so no end time is
                        // required or sent. Missing items make this throw, and the catch leaves
                        // the row visible.
                        try {
                            if (bean.getData().getItem().get(0).getModel().equals("1")) {
                                rl_service_over_time.setVisibility(View.GONE);
                            }
                        } catch (Exception e) {
                        }

                        service_phone_num.setText(bean.getData().getTel());

                        // tel_see "0" checks show and any other value checks hide. Save maps the
                        // boxes back the same way.
                        if (bean.getData().getTel_see().equals("0")) {
                            service_phone_check_show.setChecked(true);
                        } else {
                            service_phone_check_hide.setChecked(true);
                        }

                        // Restores the extra-cost choice for codes "1" to "3". Other codes leave
                        // all three boxes unchecked.
                        if (!TextUtils.isEmpty(bean.getData().getOther_cost())) {
                            if (bean.getData().getOther_cost().equals("1")) {
                                serviceOrtherPayCheckA.setChecked(true);
                            } else if (bean.getData().getOther_cost().equals("2")) {
                                serviceOrtherPayCheckB.setChecked(true);
                            } else if (bean.getData().getOther_cost().equals("3")) {
                                serviceOrtherPayCheckC.setChecked(true);
                            }
                        }

                        if (!TextUtils.isEmpty(bean.getData().getContent())) {
                            mContentEt.setText(bean.getData().getContent());
                        }
                        // Each step depends on the previous one succeeding. A count that is not a
                        // number stops before s_money is set, and a comma-joined money such as
                        // "10,20" fails to parse and leaves s_money at its previous value.
                        try {
                            service_num.setText(bean.getData().getTas_num());
                            service_total_money.setText(bean.getData().getTas_money());
                            s_num = Integer.valueOf(bean.getData().getTas_num());
                            s_money = Double.parseDouble(bean.getData().getItem().get(0).getMoney());
                        } catch (Exception e) {
                        }


                        // Media paths are sorted by their case-sensitive suffix. ".mp4" sets the
                        // video upload path, ".mp3" sets both audio fields, and ".jpg" or ".png"
                        // is added to the grid with the server prefix. Any other suffix, including
                        // upper-case ones, is ignored.
                        if (bean.getData().getPic() != null && bean.getData().getPic().size() > 0) {
                            for (int i = 0; i < bean.getData().getPic().size(); i++) {
                                // Only uploadvideoUrl is set here, not videoUri, so a later tap on
                                // add_video shows the record-or-choose dialog.
                                if (!TextUtils.isEmpty(bean.getData().getPic().get(i)) && bean.getData().getPic().get(i).endsWith(".mp4")) {
                                    uploadvideoUrl = bean.getData().getPic().get(i);
                                    if (videoFrameImageLoader == null) {
                                        videoFrameImageLoader = new VideoFrameImageLoader(mContext);
                                    }
                                    final Bitmap bitmap = videoFrameImageLoader.cutVideoFrameImage(HttpService.IP_s + uploadvideoUrl, new VideoFrameImageLoader.OnFrameImageLoaderListener() {
                                        @Override
                                        public void onImageLoader(Bitmap bitmap, String url) {
                                            if (add_video_shot != null && bitmap != null) {
                                                add_video_shot.setImageBitmap(bitmap);
                                            }
                                        }
                                    });
                                    if (add_video_shot != null && bitmap != null) {
                                        add_video_shot.setImageBitmap(bitmap);
                                    }
                                    add_video_shot.setVisibility(View.VISIBLE);
                                    iv_play_video_bg.setVisibility(View.VISIBLE);
                                    iv_play_video.setVisibility(View.VISIBLE);
                                    findViewByID(R.id.iv_delete_video).setVisibility(View.VISIBLE);
                                }

                                if (!TextUtils.isEmpty(bean.getData().getPic().get(i)) && bean.getData().getPic().get(i).endsWith(".mp3")) {
                                    localAudioUrl = bean.getData().getPic().get(i);
                                    uploadaudioUrl = bean.getData().getPic().get(i);
                                    add_audio_shot.setVisibility(View.VISIBLE);
                                    iv_play_audio.setVisibility(View.VISIBLE);
                                    findViewByID(R.id.iv_delete_audio).setVisibility(View.VISIBLE);
                                }


                                if (!TextUtils.isEmpty(bean.getData().getPic().get(i)) && bean.getData().getPic().get(i).endsWith(".jpg")) {
                                    mPhotosSnpl.addLastItem(HttpService.IP_s + bean.getData().getPic().get(i));
                                }

                                if (!TextUtils.isEmpty(bean.getData().getPic().get(i)) && bean.getData().getPic().get(i).endsWith(".png")) {
                                    mPhotosSnpl.addLastItem(HttpService.IP_s + bean.getData().getPic().get(i));
                                }
                            }
                        }
                        // one_id and two_id are sent back on save as one_id and cate_id. The
                        // location values are only stored, and the area text is shown in the
                        // footer.
                        two_id = bean.getData().getCate_id();
                        one_id = bean.getData().getOne_id();
                        address = bean.getData().getAddress();
                        area = bean.getData().getArea();
                        log = bean.getData().getLog();
                        lat = bean.getData().getLat();
                        city_code = bean.getData().getCity_code();

                        taocan_address_loc.setText(bean.getData().getArea());
                    } else {
                        // A non-100 status closes the screen and shows the server message briefly.
                        finish();
                        showToastShort(bean.getInfo());
                    }
                } else {
                    dismissDialog();
                }
            }

            @Override
            public void onAfter(Object response) {

            }

            @Override
            public void onError(int code, Exception exception) {
                dismissDialog();
            }

        });
    }

    int type = 0;
    /**
     * Per-way entries expanded from the loaded task. getServiceInfoRequest fills it and
     * getCateProRequest folds it into the editable row.
     */
    List<ServiceDetailData.DataBean.ItemBean> strings = new ArrayList<>();
    /**
     * Saved option selections by name, filled from user_select and read by getCateProRequest to
     * mark matching values as selected.
     */
    List<PublishServiceInfoData.DataBean.OptionBean> getUser_selectList = new ArrayList<>();
    String address;
    String city;
    String city_code;

    /**
     * Category ids from the loaded task, sent on save as one_id and cate_id.
     */
    String one_id;
    String two_id;
    String log;
    String lat;
    String area;


}
