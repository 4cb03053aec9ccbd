/*
 * Lets the user compose and publish a task for the category id passed in as the "cid" extra.
 * getCateProRequest loads that category's tag groups, units and service ways into bean. The header
 * list then shows the tag groups, a single package row holds the service way, prices, units and
 * address, and the footer holds count and total, times, location, phone visibility, extra payment,
 * a description and media. Photos, recorded video and recorded audio are uploaded as soon as they
 * are picked, and their server paths are kept. On publish, infoIsEmpty validates the form and
 * createTaskRequest posts everything as form fields and JSON strings.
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
import android.util.SparseBooleanArray;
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
import com.example.administrator.rwm.data.StatusInfoDataOBJ;
import com.example.administrator.rwm.data.StatusInfoDataStr;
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
import org.json.JSONObject;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * Single screen that also acts as the photo grid's delegate and as the click listener for most
 * header and footer views. All form state lives in fields of this activity and in the
 * PublishServiceData row held by pullToRefreshAdapter.
 */
public class PublishTaskActivity extends BaseActivity implements BGASortableNinePhotoLayout.Delegate, View.OnClickListener {
    /**
     * Request code for the multi-image picker; its result is compressed and uploaded in
     * onActivityResult.
     */
    private static final int REQUEST_CODE_CHOOSE_PHOTO = 1;
    /**
     * Request code for the full-screen photo preview; its result replaces the grid's data.
     */
    private static final int REQUEST_CODE_PHOTO_PREVIEW = 2;// 图片预览
    /**
     * Overwritten with the flow layout's checked array each time a multi-select tag group changes.
     */
    private SparseBooleanArray mCheckedTagArray = new SparseBooleanArray();
    private ArrayList<Map> mapArrayList = new ArrayList<>();
    TextView taocan_address_loc;//地址选择
    private RecyclerView mRecyclerView;
    private BaseQuickAdapter pullToRefreshAdapter;
    private CommonAdapter<PublishServiceInfoData.DataBean.OptionBean> serviceItemAdapter;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Category data from getCateProRequest. The row binder in initAdapter and the validation and
     * publish code all dereference it, so a row must only be added after it is set, which
     * onSuccess does.
     */
    private PublishServiceInfoData bean; // 项目标签bean
    private MyListView listview_service_item;
    Toolbar toolbar;
    TimePickerView timePickerView; //时间选择器
    TimePickerView endTimePickerView; //时间选择器
    /**
     * Whether this footer row is visible decides both whether an end time is required and whether
     * end_time is sent. Unit and way checkboxes toggle it.
     */
    View rl_service_over_time;//完成时间显示隐藏
    TextView service_share_tip;//分享佣金金额
    TextView service_total_money;//总金额
    TextView serviceName;//服务名称
    TextView service_num;//数量
    private double share_com;//分享佣金
    private EditText service_address;//详细地址
    TextView service_phone_num;//手机号码
    TextView tel_tips;//选择手机号码提示
    CheckBox service_phone_check_show;//显示手机号码
    CheckBox service_phone_check_hide;//隐藏手机号码
    CheckBox serviceOrtherPayCheckA;//其他方式付款
    CheckBox serviceOrtherPayCheckB;//其他方式付款
    CheckBox serviceOrtherPayCheckC;//其他方式付款
    LinearLayout serviceOrtherPayLl;//其他方式付款
    LinearLayout serviceOrtherPayTipLl;//其他方式付款提示
    TextView serviceOrtherPayTip;//其他方式付款提示详情
    private BGASortableNinePhotoLayout mPhotosSnpl;
    private EditText mContentEt;
    private ImageView add_video_shot;//视频截图
    private View iv_play_video_bg;//视频播放按钮背景
    private View iv_play_video;//视频播放按钮
    private View iv_play_audio;//音频播放按钮
    private View add_audio_shot;//音频图片
    /**
     * Either a local recording path or, when picked from the video list, the same server path as
     * uploadvideoUrl. The add_video click uses that equality to choose a player.
     */
    private String videoUri;//视频本地地址
    private String videoScreenshot;//视频截图
    /**
     * Path of the chosen audio: a local file after recording, or the server path when picked from
     * the audio list.
     */
    private String localAudioUrl;//音频本地地址
    /**
     * Server path returned by the video upload or taken from the video list. It is sent as the
     * type 2 resource and stays empty until an upload succeeds.
     */
    private String uploadvideoUrl;//视频上传地址
    /**
     * Server path of the audio. It is sent as the type 1 resource, and when non-empty, clicking
     * the audio view plays it instead of offering to record.
     */
    private String uploadaudioUrl;//音频上传地址
    /**
     * Horizontal dialog for one batch of photo uploads; showProgressDialog recreates it for each
     * batch.
     */
    ProgressDialog progressDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_publish_task;
    }

    @Override
    protected void initViews() {
        // The RecyclerView must be found before initAdapter, because the header and footer inflate
        // against its parent.
        mRecyclerView = findViewById(R.id.main_view);
        findViewById(R.id.make_sure).setOnClickListener(this);
        setTitle("发布任务");
        // Configures the recording SDK's cache path and initialises it, so the recorder can be
        // launched later from the add_video dialog.
        initSmallVideo(this);
        // Builds the adapter plus header and footer, which also assigns every footer view field
        // used by the rest of the class.
        initAdapter();
    }

    /**
     * 监听录制视频返回
     *
     * @param intent
     */
    @Override
    protected void onNewIntent(Intent intent) {
        // The recorder comes back to this activity through a new intent rather than a result.
        // setIntent makes getIntent return that intent so getRecordVideoUrl reads the fresh
        // video_uri extra.
        super.onNewIntent(intent);
        L("onNewIntent");
        setIntent(intent);
        getRecordVideoUrl();
    }

    /**
     * 视频录制结果
     */
    public void getRecordVideoUrl() {
        // Reads the current intent, which after onNewIntent is the one delivered by the recorder.
        Intent intent = getIntent();
        // A missing video_uri, as on a normal launch, leaves the video state untouched.
        if (intent.getStringExtra("video_uri") != null) {
            L(intent.getStringExtra("video_uri"));
            videoUri = intent.getStringExtra("video_uri");
            videoScreenshot = intent.getStringExtra("video_screenshot");
            // The screenshot path is decoded straight into a bitmap for the thumbnail. If decoding
            // fails the thumbnail is simply empty.
            Bitmap bitmap = BitmapFactory.decodeFile(videoScreenshot);
            add_video_shot.setImageBitmap(bitmap);
            add_video_shot.setVisibility(View.VISIBLE);//显示视频截图
            iv_play_video_bg.setVisibility(View.VISIBLE);//显示视频播放按钮
            iv_play_video.setVisibility(View.VISIBLE);//显示视频播放按钮
            findViewByID(R.id.iv_delete_video).setVisibility(View.VISIBLE);//显示视频删除按钮
            // The upload starts immediately. Until it succeeds, uploadvideoUrl differs from
            // videoUri, so clicking the video plays the local file.
            postvideoUpload(videoUri);//上传
        }
    }

    /**
     * 视频初始化
     *
     * @param context
     */
    public static void initSmallVideo(Context context) {
        // 设置拍摄视频缓存路径
        File dcim = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        // On devices where DeviceUtils.isZte is true and DCIM does not exist, the path is
        // rewritten to the external card. For example, "/sdcard/DCIM" becomes "/sdcard-ext/DCIM"
        // before the cache folder name is appended.
        if (DeviceUtils.isZte()) {
            if (dcim.exists()) {
                VCamera.setVideoCachePath(dcim + "/mabeijianxi/");
            } else {
                VCamera.setVideoCachePath(dcim.getPath().replace("/sdcard/", "/sdcard-ext/")
                        + "/mabeijianxi/");
            }
        } else {
            // On all other devices the cache folder is placed directly under the public DCIM
            // directory.
            VCamera.setVideoCachePath(dcim + "/mabeijianxi/");
        }
        // 开启log输出,ffmpeg输出到logcat
        VCamera.setDebugMode(true);
        // 初始化拍摄SDK，必须
        VCamera.initialize(context);
    }

    @Override
    protected void initListener() {
        // Relies on pullToRefreshAdapter already existing, which initAdapter guarantees through
        // initViews.
        pullToRefreshAdapter.notifyDataSetChanged();
        /**
         *
         * 服务项目标签
         */
        serviceItemAdapter = new CommonAdapter<PublishServiceInfoData.DataBean.OptionBean>(this, new ArrayList<>(), R.layout.item_service_item) {
            @Override
            public void convert(ViewHolder helper, final PublishServiceInfoData.DataBean.OptionBean item) {
                TextView except_item = helper.getView(R.id.except_item);
                // An empty option name leaves the label with whatever text the item layout or a
                // recycled view had.
                if (!TextUtils.isEmpty(item.getOption_name())) {
                    except_item.setText(item.getOption_name());
                }
                // Groups without values bind no tag adapter or listener, yet infoIsEmpty still
                // requires a selection in every group.
                if (item.getValue() != null && item.getValue().size() > 0) {
                    final List<PublishServiceInfoData.DataBean.OptionBean.ValueBean> value = item.getValue();
                    TagAdapter<PublishServiceInfoData.DataBean.OptionBean.ValueBean> mSizeTagAdapter;
                    FlowTagLayout mSizeFlowTagLayout = helper.getView(R.id.flow_layout1);
                    // An is_select of "0" makes the group multi-select (mode 2); any other value
                    // gives single-select (mode 1).
                    if (item.getIs_select().equals("0")) {
                        mSizeTagAdapter = new TagAdapter<>(PublishTaskActivity.this);
                        mSizeFlowTagLayout.setTagCheckedMode(2);//多选
                        mSizeFlowTagLayout.setAdapter(mSizeTagAdapter);
                        mSizeFlowTagLayout.setOnTagSelectListener(new OnTagSelectListener() {
                            @Override
                            public void onItemSelect(FlowTagLayout parent, List<Integer> selectedList) {
                                // Keeps a reference to the layout's own checked array; that array
                                // is replaced on every change in a multi-select group.
                                mCheckedTagArray = mSizeFlowTagLayout.getmCheckedTagArray();
                                // The selection model is rebuilt from scratch on each change. For
                                // example, with selectedList [0, 2] every value is first cleared,
                                // then values 0 and 2 are marked selected.
                                if (selectedList != null && selectedList.size() > 0) {
                                    //清除选中
                                    int position = helper.getPosition();
                                    // The item is looked up by the holder's position at callback
                                    // time, not by the captured item, so the flags land on the
                                    // group now shown in that row.
                                    List<PublishServiceInfoData.DataBean.OptionBean.ValueBean> value1 = getItem(position).getValue();
                                    for (int i = 0; i < value1.size(); i++) {
                                        value1.get(i).setSelected(false);
                                    }
                                    //重新设置选中
                                    for (int i = 0; i < selectedList.size(); i++) {
                                        value1.get(selectedList.get(i)).setSelected(true);
                                    }
                                    int position1 = helper.getPosition();
                                    // Writes back the same list instance, so the flags set above
                                    // are what infoIsEmpty and createTaskRequest later read.
                                    getItem(position1).setValue(value1);
                                } else {
                                    int position = helper.getPosition();
                                    List<PublishServiceInfoData.DataBean.OptionBean.ValueBean> value1 = getItem(position).getValue();
                                    //清除所有选中
                                    for (int i = 0; i < value1.size(); i++) {
                                        value1.get(i).setSelected(false);
                                    }
                                }
                            }
                        });
                    } else {
                        mSizeTagAdapter = new TagAdapter<>(PublishTaskActivity.this);
                        mSizeFlowTagLayout.setTagCheckedMode(1);//单选
                        mSizeFlowTagLayout.setAdapter(mSizeTagAdapter);
                        mSizeFlowTagLayout.setOnTagSelectListener(new OnTagSelectListener() {
                            @Override
                            public void onItemSelect(FlowTagLayout parent, List<Integer> selectedList) {
                                // Same clear-then-set logic as the multi-select branch. In single
                                // mode selectedList normally holds at most one index.
                                if (selectedList != null && selectedList.size() > 0) {
                                    //清除选中
                                    int position = helper.getPosition();
                                    List<PublishServiceInfoData.DataBean.OptionBean.ValueBean> value1 = getItem(position).getValue();
                                    for (int i = 0; i < value1.size(); i++) {
                                        value1.get(i).setSelected(false);
                                    }
                                    //重新设置选中
                                    for (int i = 0; i < selectedList.size(); i++) {
                                        value1.get(selectedList.get(i)).setSelected(true);
                                    }
                                    int position1 = helper.getPosition();
                                    getItem(position1).setValue(value1);
                                } else {
                                    int position = helper.getPosition();
                                    List<PublishServiceInfoData.DataBean.OptionBean.ValueBean> value1 = getItem(position).getValue();
                                    //清除所有选中
                                    for (int i = 0; i < value1.size(); i++) {
                                        value1.get(i).setSelected(false);
                                    }
                                }
                            }
                        });
                    }
                    // Fills the tag layout with this group's values after the mode and listener
                    // are set.
                    mSizeTagAdapter.onlyAddAll(value);
                }
            }
        };
        // The header list shows nothing until getCateProRequest supplies the groups.
        listview_service_item.setAdapter(serviceItemAdapter);
    }

    /**
     * 任务套餐信息
     */
    private void initAdapter() {
        // Binds the package row. One PublishServiceData is added per successful getCateProRequest,
        // and every widget writes its state into that item. The create request is later assembled
        // from those item fields.
        pullToRefreshAdapter = new BaseQuickAdapter<PublishServiceData, BaseViewHolder>(R.layout.item_taocan_task, new ArrayList()) {
            @Override
            protected void convert(BaseViewHolder helper, final PublishServiceData item) {
                //详细地址
                final EditText taocan_address = helper.getView(R.id.taocan_address);
                // Watchers are added on every bind, so a rebound row accumulates listeners that
                // all write to their own captured item.
                taocan_address.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // Stores the raw text on each keystroke. Only way 1 requires this address
                        // in infoIsEmpty, but any non-empty address is attached to every item.
                        item.setAddress(s.toString());
                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                });
                //价格1
                final EditText et_money_1 = helper.getView(R.id.et_money_1);
                et_money_1.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // The stored price is the text after Utils.trim with ".". The total below
                        // parses the untrimmed text instead.
                        item.setPrice1(Utils.trim(s.toString(),"."));
                        try {
                            // Parsing fails on input such as "" or ".", and the empty catch then
                            // leaves s_money and the total unchanged.
                            s_money = Double.parseDouble(s.toString());
                            // s_money is shared by all six price fields, so whichever field was
                            // edited last drives the total. For example, with s_num 3, typing 12.5
                            // here shows the result of MathUtil.mul(3, 12.5).
                            service_total_money.setText(MathUtil.mul(s_num, s_money) + "");
                        } catch (Exception e) {

                        }

                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                });
                //价格2
                final EditText et_money_2 = helper.getView(R.id.et_money_2);
                et_money_2.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // Same as price 1, but for way 2; it writes price2 and also overwrites the
                        // shared s_money.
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
                //价格3
                final EditText et_money_3 = helper.getView(R.id.et_money_3);
                et_money_3.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // Same as price 1, for way 3.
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
                //价格4
                final EditText et_money_4 = helper.getView(R.id.et_money_4);
                et_money_4.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // Same as price 1, for way 4.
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
                //价格5
                final EditText et_money_5 = helper.getView(R.id.et_money_5);
                et_money_5.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // Same as price 1, for way 5.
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
                //价格6
                final EditText et_money_6 = helper.getView(R.id.et_money_6);
                et_money_6.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // Same as price 1, for way 6.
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

                /**
                 * 到店
                 */
                final CheckBox taocan_unit_1_cb_1 = helper.getView(R.id.taocan_unit_1_cb_1);
                // The two boxes of each unit pair act as radio buttons. Box 1 maps to index 0 of
                // bean's unit list and box 2 to index 1, supplying the unit text, is_cycle and id
                // for its way.
                final CheckBox taocan_unit_1_cb_2 = helper.getView(R.id.taocan_unit_1_cb_2);
                taocan_unit_1_cb_1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Checking box 1 unchecks its partner, then copies unit 0's name (via the
                        // box text), is_cycle and id into the item.
                        if (taocan_unit_1_cb_1.isChecked()) {
                            taocan_unit_1_cb_2.setChecked(false);
                            item.setUnit1(taocan_unit_1_cb_1.getText().toString());
                            item.setIs_cycle1(bean.getData().getUnit().get(0).getIs_cycle());
                            item.setId1(bean.getData().getUnit().get(0).getId());
                            // Unit 0 with is_cycle "0" shows the end-time row and any other value
                            // hides it, so the most recently clicked unit decides whether an end
                            // time is required.
                            if (bean.getData().getUnit().get(0).getIs_cycle().equals("0")) {
                                rl_service_over_time.setVisibility(View.VISIBLE);
                            } else {
                                rl_service_over_time.setVisibility(View.GONE);
                            }
                        } else {
                            // Unchecking clears only the unit text, while is_cycle1 and id1 keep
                            // the values from the last check.
                            item.setUnit1("");
                        }
                    }
                });
                taocan_unit_1_cb_2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Mirror of box 1, using index 1 of the unit list. This box is hidden when
                        // the category has a single unit.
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
                /**
                 * 到家
                 */
                final CheckBox taocan_unit_2_cb_1 = helper.getView(R.id.taocan_unit_2_cb_1);
                // Unit pair for way 2. It reads the same unit list as way 1 and writes unit2,
                // is_cycle2 and id2.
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
                /**
                 * 另约地点
                 */
                final CheckBox taocan_unit_3_cb_1 = helper.getView(R.id.taocan_unit_3_cb_1);
                // Unit pair for way 3. It uses the shared unit list and writes the item's
                // third-way fields.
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
                /**
                 * 远程
                 */
                final CheckBox taocan_unit_6_cb_1 = helper.getView(R.id.taocan_unit_6_cb_1);
                // Unit pair for way 6, the only pair read from bean's far_unit list instead of the
                // unit list.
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
                /**
                 * 语音
                 */
                final CheckBox taocan_unit_4_cb_1 = helper.getView(R.id.taocan_unit_4_cb_1);
                // The voice way has no unit choice. Any click, checked or not, shows the end-time
                // row and sets is_cycle4 and id4 to "1".
                taocan_unit_4_cb_1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        rl_service_over_time.setVisibility(View.VISIBLE);
                        item.setIs_cycle4("1");
                        item.setId4("1");
                    }
                });
                /**
                 * 视频
                 */
                final CheckBox taocan_unit_5_cb_1 = helper.getView(R.id.taocan_unit_5_cb_1);
                // Same as the voice box, for way 5: is_cycle5 and id5 become "1" on every click.
                taocan_unit_5_cb_1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        rl_service_over_time.setVisibility(View.VISIBLE);
                        item.setIs_cycle5("1");
                        item.setId5("1");
                    }
                });
                // Ways 4 and 5 always carry the unit "分钟" (minutes); it is reset on every bind and
                // sent as their unit.
                item.setUnit4("分钟");
                item.setUnit5("分钟");
                // With one unit, the first box of each pair gets its name and the second box is
                // hidden. With two units, both boxes are labelled. Other counts keep the layout's
                // default texts.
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
                // For far units, a single entry labels box 1 and hides box 2. With two entries
                // only box 2 is relabelled here.
                if (bean.getData().getFar_unit() != null && bean.getData().getFar_unit().size() > 0) {
                    if (bean.getData().getFar_unit().size() == 1) {
                        taocan_unit_6_cb_1.setText(bean.getData().getFar_unit().get(0).getName());
                        taocan_unit_6_cb_2.setVisibility(View.GONE);
                    }
                    if (bean.getData().getFar_unit().size() == 2) {
                        taocan_unit_6_cb_2.setText(bean.getData().getFar_unit().get(1).getName());
                    }
                }
                /**
                 * 服务方式 item
                 */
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

                View cb_l1 = helper.getView(R.id.cb_l1);
                View cb_l2 = helper.getView(R.id.cb_l2);

                // Everything starts hidden. The services string below reveals only the way boxes
                // this category allows, and a way's detail row appears only when its box is
                // checked.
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
                cb_l1.setVisibility(View.GONE);
                cb_l2.setVisibility(View.GONE);
                // The six way boxes behave as radio buttons. Checking one unchecks the other five,
                // hides all detail rows and shows its own row. Unchecking hides its row.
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
                            // Set here and set again by the resync below. The resync is what
                            // guarantees a single way name per item.
                            item.setWay_name1("去卖家那");
                        } else {
                            rl_1.setVisibility(View.GONE);
                            item.setWay_name1("");
                        }

                        // Rewrites all six way names from the current box states, so only the
                        // checked way has a name. For example, with cb2 checked, clicking cb1
                        // leaves way_name1 "去卖家那" and way_name2 empty.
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
                // Same radio logic for way 2 ("来买家这"), which shows rl_2 when checked.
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
                // Same radio logic for way 3 ("另约地点"), which shows rl_3.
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
                // Same radio logic for way 4 ("语音服务"). Publishing this way sets task_type "0".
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
                // Same radio logic for way 5 ("视频服务"). Publishing this way sets task_type "1".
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
                // Same radio logic for way 6 ("远程服务"). Publishing this way sets task_type "2".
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

                // services is a comma-separated list of way codes "1" to "6". For example, "1,4"
                // reveals cb1 and cb4, plus both group rows. Unknown codes are ignored.
                if (bean != null && !TextUtils.isEmpty(bean.getData().getServices())) {
                    String service = bean.getData().getServices();
                    String[] split = service.split(",");
                    // Logs the array object itself, not its elements.
                    Log.e("gaom ", "split:" + split.toString());
                    for (int i = 0; i < split.length; i++) {
                        String s = split[i];
                        switch (s) {
                            case "1":
                                cb1.setVisibility(View.VISIBLE);
                                // cb_l2 is revealed for codes 1 to 3 and cb_l1 for codes 4 to 6,
                                // so a group row appears only when at least one of its ways is
                                // offered.
                                cb_l2.setVisibility(View.VISIBLE);
                                break;

                            case "2":
                                cb2.setVisibility(View.VISIBLE);
                                cb_l2.setVisibility(View.VISIBLE);
                                break;

                            case "3":
                                cb3.setVisibility(View.VISIBLE);
                                cb_l2.setVisibility(View.VISIBLE);
                                break;

                            case "4":
                                cb4.setVisibility(View.VISIBLE);
                                cb_l1.setVisibility(View.VISIBLE);
                                break;

                            case "5":
                                cb5.setVisibility(View.VISIBLE);
                                cb_l1.setVisibility(View.VISIBLE);
                                break;

                            case "6":
                                cb6.setVisibility(View.VISIBLE);
                                cb_l1.setVisibility(View.VISIBLE);
                                break;
                        }
                    }
                }


            }
        };
        // Header and footer are attached before setAdapter. Their views become fields that the
        // click handling and validation read.
        linearLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        addHeadView();
        addFootView();
        mRecyclerView.setAdapter(pullToRefreshAdapter);
    }

    /**
     * 头部
     */
    private void addHeadView() {
        // Inflated against the RecyclerView's parent without attaching, so the layout params fit
        // that parent while the adapter owns the view.
        View headView = LayoutInflater.from(this).inflate(R.layout.activity_pub_header, (ViewGroup) mRecyclerView.getParent(), false);
        // Assigned here, so initListener can only set its adapter after initAdapter has run.
        listview_service_item = headView.findViewById(R.id.listview_service_item);
        // re_select is handled in onClick by closing this screen and ThrItemActivity.
        headView.findViewById(R.id.re_select).setOnClickListener(this);
        serviceName = headView.findViewById(R.id.service_name);
        pullToRefreshAdapter.addHeaderView(headView);
    }

    /**
     * 底部
     */
    private void addFootView() {
        // Footer holding the count and total, times, location, phone, extra payment, description
        // and media pickers. Every footer field is assigned here.
        View footer = LayoutInflater.from(this).inflate(R.layout.activity_pub_task_footer, (ViewGroup) mRecyclerView.getParent(), false);
        View rl_loc = footer.findViewById(R.id.rl_loc);
        rl_loc.setOnClickListener(this);
        taocan_address_loc = footer.findViewById(R.id.service_loc);
        // Defaults the area text to the application's stored province/city/area. Choosing a place
        // on the map overwrites it.
        if (!TextUtils.isEmpty(RWMApplication.getInstance().getProvice_city_area())) {
            taocan_address_loc.setText(RWMApplication.getInstance().getProvice_city_area());
        }
        footer.findViewById(R.id.jian).setOnClickListener(this);
        footer.findViewById(R.id.jia).setOnClickListener(this);
        footer.findViewById(R.id.rl_service_start_time).setOnClickListener(this);
        footer.findViewById(R.id.rl_service_over_time).setOnClickListener(this);
        // Held so the unit checkboxes can toggle it and validation can test its visibility.
        rl_service_over_time = footer.findViewById(R.id.rl_service_over_time);
        service_address = footer.findViewById(R.id.service_address);
        tvServiceStartTime = (TextView) footer.findViewById(R.id.tv_service_start_time);
        tvServiceOverTime = (TextView) footer.findViewById(R.id.tv_service_over_time);
        service_num = footer.findViewById(R.id.service_num);
        service_total_money = footer.findViewById(R.id.service_total_money);
        tel_tips = footer.findViewById(R.id.tel_tips);
        serviceOrtherPayCheckA = footer.findViewById(R.id.service_orther_pay_check_a);
        serviceOrtherPayCheckB = footer.findViewById(R.id.service_orther_pay_check_b);
        serviceOrtherPayCheckC = footer.findViewById(R.id.service_orther_pay_check_c);
        serviceOrtherPayLl = footer.findViewById(R.id.service_orther_pay_ll);
        serviceOrtherPayTipLl = footer.findViewById(R.id.service_orther_pay_tip_ll);
        serviceOrtherPayTip = footer.findViewById(R.id.service_orther_pay_tip);
        serviceOrtherPayCheckA.setOnClickListener(this);
        serviceOrtherPayCheckB.setOnClickListener(this);
        serviceOrtherPayCheckC.setOnClickListener(this);
        service_share_tip = footer.findViewById(R.id.service_share_tip);
        service_phone_num = footer.findViewById(R.id.service_phone_num);
        service_phone_check_show = footer.findViewById(R.id.service_phone_check_show);
        service_phone_check_hide = footer.findViewById(R.id.service_phone_check_hide);
        service_phone_check_hide.setOnClickListener(this);
        service_phone_check_show.setOnClickListener(this);
        mContentEt = footer.findViewById(R.id.content_et);
        iv_play_audio = footer.findViewById(R.id.iv_play_audio);
        add_audio_shot = footer.findViewById(R.id.add_audio_shot);
        iv_play_video_bg = footer.findViewById(R.id.iv_play_video_bg);
        iv_play_video = footer.findViewById(R.id.iv_play_video);
        add_video_shot = footer.findViewById(R.id.add_video_shot);
        mPhotosSnpl = footer.findViewById(R.id.add_photos);
        // The grid accepts up to 8 photos. The picker is asked for the remaining slots, and
        // infoIsEmpty rejects more than 8.
        mPhotosSnpl.setMaxItemCount(8);
        mPhotosSnpl.setEditable(true);
        mPhotosSnpl.setPlusEnable(true);
        mPhotosSnpl.setSortable(true);
        mPhotosSnpl.setDeleteDrawableResId(R.drawable.public_service_delete);
        mPhotosSnpl.setDelegate(this);
        footer.findViewById(R.id.add_video).setOnClickListener(this);

        // Removing the video clears the local path, screenshot and server path, so no type 2
        // resource is sent, and hides the thumbnail and buttons.
        footer.findViewById(R.id.iv_delete_video).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                videoUri = "";
                videoScreenshot = "";
                uploadvideoUrl = "";
                add_video_shot.setImageResource(R.drawable.demo_error);
                add_video_shot.setVisibility(View.GONE);//隐藏视频截图
                iv_play_video_bg.setVisibility(View.GONE);//隐藏视频播放按钮
                iv_play_video.setVisibility(View.GONE);//隐藏视频播放按钮
                findViewByID(R.id.iv_delete_video).setVisibility(View.GONE);//隐藏视频删除按钮
            }
        });
        footer.findViewById(R.id.audio).setOnClickListener(this);
        // Removing audio clears both paths, so no type 1 resource is sent and the next click
        // offers recording again.
        footer.findViewById(R.id.iv_delete_audio).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                localAudioUrl = "";
                uploadaudioUrl = "";
                add_audio_shot.setVisibility(View.GONE);
                iv_play_audio.setVisibility(View.GONE);
                findViewByID(R.id.iv_delete_audio).setVisibility(View.GONE);//隐藏音频删除按钮
            }
        });
        pullToRefreshAdapter.addFooterView(footer);
    }


    @Override
    protected void initData() {
        // service_phone_num exists only after addFootView. When it and the user are available, the
        // phone is pre-filled from the user record.
        if (getUserORM() != null && service_phone_num != null) {
            service_phone_num.setText(getUserORM().getPhone());
        }
        toolbar = findViewById(R.id.toolbar);
        ImmersionBar.with(this)
                .titleBar(toolbar)
                .statusBarDarkFont(true, 0.2f)
                .init();
        // cid stays "" when the extra is absent, and getCateProRequest is then sent with an empty
        // cid.
        if ((getIntent().getStringExtra("cid")) != null) {
            cid = getIntent().getStringExtra("cid");
        }
        getCateProRequest(cid);
    }

    /**
     * Category id sent to getCatePro and later as thr_id.
     */
    String cid = "";

    @Override
    public void onDestroy() {
        // Cancels pending frame extraction so its listener does not touch views after destroy. Any
        // exception from the cancel is swallowed.
        try {
            if (videoFrameImageLoader != null)
                videoFrameImageLoader.cancelTask();
        } catch (Exception e) {

        }
        super.onDestroy();
        ImmersionBar.with(this).destroy();
    }

    /**
     * Created lazily when a server video is picked, and reused for later picks.
     */
    VideoFrameImageLoader videoFrameImageLoader;

    @Override
    public void onClickAddNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, ArrayList<String> models) {
        // Offers a choice between picking device images and picking from the user's online album
        // (request 580).
        DialogUtil.show2Btn(this, "选择", "添加手机图片", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                File takePhotoDir = new File(Environment.getExternalStorageDirectory(), "BGAPhotoPickerTakePhoto");
                // Asks for only the free slots. For example, with 3 photos in the grid out of a
                // maximum of 8, the picker allows 5.
                startActivityForResult(BGAPhotoPickerActivity.newIntent(PublishTaskActivity.this, takePhotoDir, mPhotosSnpl.getMaxItemCount() - mPhotosSnpl.getItemCount(), null, false), REQUEST_CODE_CHOOSE_PHOTO);
            }
        }, "选择已有相册", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(PublishTaskActivity.this, MyAlbumActivity.class);
                intent.putExtra("uid", getUid());
                intent.putExtra("type", "se");
                // The album answers with result code 502 and a "urls" list of relative paths,
                // handled in onActivityResult.
                startActivityForResult(intent, 580);
            }
        });
    }

    @Override
    public void onClickDeleteNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, String model, ArrayList<String> models) {
        // Removes only the tapped entry; any uploaded server copy is left alone.
        mPhotosSnpl.removeItem(position);
    }

    @Override
    public void onClickNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, String model, ArrayList<String> models) {
        // Preview runs over the current list, and its result replaces the grid contents.
        startActivityForResult(BGAPhotoPickerPreviewActivity.newIntent(this, mPhotosSnpl.getMaxItemCount(), models, models, position, false), REQUEST_CODE_PHOTO_PREVIEW);
    }

    /**
     * Any earlier dialog is dismissed first. The new maximum equals the batch size, so each
     * successful upload adds one step.
     */
    private void showProgressDialog(int max) {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }

        progressDialog = new ProgressDialog(this);
        progressDialog.setMax(max); // 设置最大值
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setTitle("正在上传图片...");
        progressDialog.show();
    }

    /**
     * The current picker batch. postFile compares its size with upNum to know when every upload
     * has succeeded.
     */
    ArrayList<String> selectedImages;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Album paths are relative, so IP_s is prefixed for display. For example, "a.jpg" is shown
        // as IP_s + "a.jpg", and the prefix is stripped again when publishing.
        if (resultCode == 502 && requestCode == 580) {
            if (data != null && data.getStringArrayListExtra("urls") != null) {
                ArrayList<String> strings = data.getStringArrayListExtra("urls");
                ArrayList<String> strings_s = new ArrayList<>();
                for (int i = 0; i < strings.size(); i++) {
                    strings_s.add(HttpService.IP_s + strings.get(i));
                }
                mPhotosSnpl.addMoreData(strings_s);
            }
        } else if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_CHOOSE_PHOTO) {
            // Picked local files are each compressed with Luban, and only the compressed copy is
            // uploaded.
            selectedImages = BGAPhotoPickerActivity.getSelectedImages(data);

            // An empty batch opens no dialog, and the loop below does nothing.
            if (selectedImages.size() > 0) {
                showProgressDialog(selectedImages.size());
            }
            // Reset before each batch so the completion check counts only this batch's successes.
            upNum = 0;
            for (int i = 0; i < selectedImages.size(); i++) {
                android.util.Log.e("gaom ", "selectedImages.get(i)=" + selectedImages.get(i));
                File file = new File(selectedImages.get(i));

                final int finalI = i;
                // Compression runs asynchronously. Each success hands the compressed file path to
                // postFile, so uploads can finish in any order.
                Luban.with(this)
                        .load(file)
                        .setCompressListener(new OnCompressListener() { //设置回调
                            @Override
                            public void onStart() {

                            }

                            @Override
                            public void onSuccess(File file) {
                                String s = file.getAbsolutePath();
                                android.util.Log.e("gaom ", "s=absolutePath=" + s);
                                postFile(s, finalI);
                            }

                            // A compression error uploads nothing for that image.
                            @Override
                            public void onError(Throwable e) {

                            }
                        }).launch();    //启动压缩

            }
        } else if (requestCode == REQUEST_CODE_PHOTO_PREVIEW) {
            mPhotosSnpl.setData(BGAPhotoPickerPreviewActivity.getSelectedImages(data));
        } else if (requestCode == 381) {
            if (data != null && data.getStringExtra("url") != null) {
                videoUri = data.getStringExtra("url");
                uploadvideoUrl = data.getStringExtra("url");
                if (videoFrameImageLoader == null) {
                    videoFrameImageLoader = new VideoFrameImageLoader(mContext);
                }
                // 显示网络获取的视频
                Bitmap bitmap = videoFrameImageLoader.cutVideoFrameImage(HttpService.IP_s + uploadvideoUrl, new VideoFrameImageLoader.OnFrameImageLoaderListener() {
                    @Override
                    public void onImageLoader(Bitmap bitmap, String url) {
                        KLog.e("gaom bitmap url = ", url);
                        if (add_video_shot == null || bitmap == null) {
                            return;
                        }
                        add_video_shot.setImageBitmap(bitmap);
                    }
                });
                if ((add_video_shot != null) && (bitmap != null)) {
                    add_video_shot.setImageBitmap(bitmap);
                }
                add_video_shot.setVisibility(View.VISIBLE);//显示视频截图
                iv_play_video_bg.setVisibility(View.VISIBLE);//显示视频播放按钮
                iv_play_video.setVisibility(View.VISIBLE);//显示视频播放按钮
                findViewByID(R.id.iv_delete_video).setVisibility(View.VISIBLE);//显示视频删除按钮
            }
        } else if (requestCode == 380) {
            if (data != null && data.getStringExtra("url") != null) {
                localAudioUrl = data.getStringExtra("url");
                uploadaudioUrl = data.getStringExtra("url");
                KLog.e("gaom ", "audioUrl = " + localAudioUrl);

                add_audio_shot.setVisibility(View.VISIBLE);
                iv_play_audio.setVisibility(View.VISIBLE);
                findViewByID(R.id.iv_delete_audio).setVisibility(View.VISIBLE);//显示音频删除按钮
            }
        } else if (requestCode == 2002) {
            if (data != null && data.getStringExtra("url") != null) {
                localAudioUrl = data.getStringExtra("url");
                KLog.e("gaom ", "audioUrl = " + localAudioUrl);

                add_audio_shot.setVisibility(View.VISIBLE);
                iv_play_audio.setVisibility(View.VISIBLE);
                findViewByID(R.id.iv_delete_audio).setVisibility(View.VISIBLE);//显示音频删除按钮

                audioUploadUpload(localAudioUrl);//录音上传
            }
        } else if (requestCode == 1010) {
            if (data != null) {
                loc_lat = data.getStringExtra("loc_lat");
                loc_log = data.getStringExtra("loc_log");
                loc_address = data.getStringExtra("loc_address");
                loc_city = data.getStringExtra("loc_city");
                loc_city_code = data.getStringExtra("loc_city_code");
                loc_provice_city_area = data.getStringExtra("loc_provice_city_area");
                loc_title = data.getStringExtra("loc_title");
                // Only the province/city/area text is shown; the title and coordinates are used
                // when publishing.
                taocan_address_loc.setText(loc_provice_city_area);
            }
        }

    }

    /**
     * Successful photo uploads in the current batch, updated only on the UI thread.
     */
    int upNum = 0;

    /**
     * 图片上传
     *
     * @param filePath
     * @param finalI
     */
    private void postFile(String filePath, final int finalI) {
        // Uploads one compressed image. On success it appends the prefixed server path to the grid
        // and advances the batch dialog.
        KLog.e("filePath=" + filePath);
        File file = new File(filePath);
        if (!file.exists()) {
            KLog.e("!file.exists()");
        } else {
            KLog.e("file---------exists!");
            KLog.e("file.length()=" + file.length());
            //不大于50M
            if (file.length() > 52428800L) {
                showToast("文件大于50M!");
            } else {

                // Multipart form with type "1", the session token and uid, and the file under the
                // "name" field.
                PostRequest postRequest = OkGo.post(HttpService.photoUpload)//
                        .tag(this)//
                        .isMultipart(true)       // 启用表单上传
                        .params("type", "1")
                        .params("token", getToken())
                        .params("uid", getUid())
                        .params("name", file);     // 可以添加文件上传
                postRequest.execute(new AbsCallback<Object>() {
                    @Override
                    public void onSuccess(Object obj, Call call, Response response) {
                        KLog.e("onSuccess!");

                    }

                    @Override
                    public Object convertSuccess(Response response) throws Exception {
                        try {
                            Gson gson = new Gson();
                            final AlbumUpLoadPicBean o = gson.fromJson(response.body().string(), AlbumUpLoadPicBean.class);

                            // Status 100 means success, with the server path of the stored image
                            // in getData.
                            if ((o != null) && (o.getStatus() == 100)) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        String url = o.getData();
                                        // Once upNum reaches the batch size the dialog closes. For
                                        // example, with 3 images it closes after the third
                                        // success.
                                        upNum++;
                                        progressDialog.incrementProgressBy(1);
                                        // Stored with the IP_s prefix for display; infoIsEmpty
                                        // strips it before sending.
                                        mPhotosSnpl.addLastItem(HttpService.IP_s + url);

                                        /**
                                         * 全部上传成功
                                         */
                                        if (selectedImages.size() == upNum) {
                                            progressDialog.dismiss();
                                        }
                                    }
                                });
                            } else {
                                // Any non-100 status dismisses the whole batch dialog after the
                                // first failure.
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
                        // The fraction is only logged as a percentage; for example, 0.42 logs 42.
                        int p = (int) (progress * 100);
                        KLog.e("progress = " + p);
                    }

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

    TextView tvServiceStartTime;//开始时间
    TextView tvServiceOverTime;//结束时间

    /**
     * 请求项目标签
     *
     * @param cid
     */
    private void getCateProRequest(String cid) {
        // Requests the category's tags, units, ways and extra-payment settings. Success stores
        // bean and adds the single package row.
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
                        PublishTaskActivity.this.bean = bean;
                        // Added only after bean is set, because binding this row reads bean's
                        // units and services.
                        pullToRefreshAdapter.addData(new PublishServiceData());
                        // Fills the header tag groups that infoIsEmpty and createTaskRequest
                        // iterate.
                        serviceItemAdapter.setData(bean.getData().getOption());
                        if (!TextUtils.isEmpty(bean.getData().getName())) {
                            serviceName.setText(bean.getData().getName());
                        }
                        // When is_other is "1" the extra-payment section stays and shows the
                        // remark. Any other value, or none, hides it, matching the "0" sent as
                        // other_cost.
                        if (bean.getData().getIs_other() != null && bean.getData().getIs_other().equals("1")) {

                            if (!TextUtils.isEmpty(bean.getData().getOther_remark().toString())) {
                                serviceOrtherPayTip.setText(bean.getData().getOther_remark().toString());
                            }
                        } else {
                            serviceOrtherPayLl.setVisibility(View.GONE);
                            serviceOrtherPayTipLl.setVisibility(View.GONE);
                        }
                    } else {
                        // A non-100 status only shows the server message, and no package row is
                        // added.
                        showToast(bean.getInfo());
                    }
                } else {
                    // A null bean just closes the loading dialog.
                    dismissDialog();
                }
            }

            @Override
            public void onAfter(Object o) {

            }

            @Override
            public void onError(int errorType, Exception e) {
                dismissDialog();
            }
        });
    }

    /**
     * 上传音频文件
     *
     * @param filePath
     */
    private void audioUploadUpload(String filePath) {
        // Uploads a recorded audio file with the same 50 MiB limit. The form carries only the file
        // under "name".
        KLog.e("filePath=" + filePath);
        File file = new File(filePath);
        if (!file.exists()) {
            KLog.e("!file.exists()");
        } else {
            KLog.e("file---------exists!");
            KLog.e("file.length()=" + file.length());
            //不大于50M
            if (file.length() > 52428800L) {
                showToast("文件大于50M!");
            } else {
                PostRequest post = OkGo.post(HttpService.audioUpload)//
                        .tag(this)//
                        .isMultipart(true)       // 启用表单上传
                        .params("name", file);     // 可以添加文件上传

                post.execute(new AbsCallback<Object>() {
                    @Override
                    public void onSuccess(Object obj, Call call, Response response) {
                        KLog.e("onSuccess!");

                    }

                    @Override
                    public Object convertSuccess(Response response) throws Exception {
                        try {
                            Gson gson = new Gson();
                            final StatusInfoDataStr o = gson.fromJson(response.body().string(), StatusInfoDataStr.class);
                            if ((o != null) && (o.getStatus() == 100)) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The stored server path is what gets sent as the type 1
                                        // resource and played on the next click.
                                        uploadaudioUrl = o.getData();
                                        KLog.e("gaom uploadaudioUrl="+uploadaudioUrl);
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
                        int p = (int) (progress * 100);
                        KLog.e("progress = " + p);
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
     * 上传视频文件
     *
     * @param filePath
     */
    private void postvideoUpload(String filePath) {
        // Uploads a locally recorded video with the same 50 MiB limit and "name" file field.
        KLog.e("filePath=" + filePath);
        File file = new File(filePath);
        if (!file.exists()) {
            KLog.e("!file.exists()");
        } else {
            KLog.e("file---------exists!");
            KLog.e("file.length()=" + file.length());
            //不大于50M
            if (file.length() > 52428800L) {
                showToast("文件大于50M!");
            } else {
                PostRequest post = OkGo.post(HttpService.videoUpload)//
                        .tag(this)//
                        .isMultipart(true)       // 启用表单上传
                        .params("name", file);     // 可以添加文件上传

                post.execute(new AbsCallback<Object>() {
                    @Override
                    public void onSuccess(Object obj, Call call, Response response) {
                        KLog.e("onSuccess!");

                    }

                    @Override
                    public Object convertSuccess(Response response) throws Exception {
                        try {
                            Gson gson = new Gson();
                            final StatusInfoDataStr o = gson.fromJson(response.body().string(), StatusInfoDataStr.class);
                            if ((o != null) && (o.getStatus() == 100)) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Setting this makes uploadvideoUrl differ from the local
                                        // videoUri, so clicking the video keeps playing the local
                                        // file.
                                        uploadvideoUrl = o.getData();
                                        KLog.e("gaom url="+uploadvideoUrl);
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
                        int p = (int) (progress * 100);
                        KLog.e("progress = " + p);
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
     * Returns the four-digit year of the given date, used as the lower bound of the time pickers.
     */
    public String getYearToString(Date data) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy");
        return sdf.format(data);
    }

    /**
     * Task count, never below 1 through the minus button. s_money is the last parsed price from
     * any price field. Both feed the shown total.
     */
    int s_num = 1;
    double s_money = 0;

    /**
     * Location chosen on the map. Each field is null until a map result arrives, and
     * createTaskRequest then falls back to the application's location.
     */
    private String loc_lat;
    private String loc_log;
    private String loc_address;
    private String loc_city;
    private String loc_city_code;
    private String loc_provice_city_area;
    private String loc_title;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The count is re-read from the view text, then lowered only while it stays at least
            // 1. For example, 1 stays 1 and 3 becomes 2, and the total is recomputed.
            case R.id.jian://减
                String rate_str = service_num.getText().toString();
                s_num = Integer.valueOf(rate_str);
                if (s_num > 1) {
                    s_num--;
                    service_num.setText(s_num + "");
                    service_total_money.setText(MathUtil.mul(s_num, s_money) + "");
                }
                break;
            // There is no upper bound. For example, 2 becomes 3, and MathUtil.mul(3, s_money) is
            // shown as the total.
            case R.id.jia://加
                String rate_str2 = service_num.getText().toString();
                s_num = Integer.valueOf(rate_str2);
                s_num++;
                service_num.setText(s_num + "");
                service_total_money.setText(MathUtil.mul(s_num, s_money) + "");
                break;

            // A new picker is built on every click, after dismissing the previous one. Its
            // selection text goes to tvServiceStartTime.
            case R.id.rl_service_start_time://选择开始时间
                if (timePickerView != null) {
                    timePickerView.dismiss();
                }
                timePickerView = new TimePickerView(this, TimePickerView.Type.ALL);
                timePickerView.setCyclic(true);
                // Years run from the current year to 2050. If formatting or parsing somehow fails,
                // 2017 is the start instead.
                int start_year = 0;
                try {
                    start_year = Integer.parseInt(getYearToString(new Date()));
                } catch (Exception e) {
                    start_year = 2017;
                }

                timePickerView.setRange(start_year, 2050);

                // 设置选择回调
                timePickerView.setOnTimeSelectListener2(new TimePickerView.OnTimeSelectListener2() {
                    @Override
                    public void onTimeSelect(String date) {
                        tvServiceStartTime.setText(date);
                    }
                });

                timePickerView.setTime(new Date());
                timePickerView.show();

                KeyBoardUtils.closeKeybord(this);
                break;
            // Same setup as the start picker, writing to tvServiceOverTime. The value is used only
            // while the end-time row is visible.
            case R.id.rl_service_over_time://选择结束时间
                if (endTimePickerView != null) {
                    endTimePickerView.dismiss();
                }
                endTimePickerView = new TimePickerView(this, TimePickerView.Type.ALL);
                endTimePickerView.setCyclic(true);
                int end_year = 0;
                try {
                    end_year = Integer.parseInt(getYearToString(new Date()));
                } catch (Exception e) {
                    end_year = 2017;
                }

                endTimePickerView.setRange(end_year, 2050);

                // 设置选择回调
                endTimePickerView.setOnTimeSelectListener2(new TimePickerView.OnTimeSelectListener2() {
                    @Override
                    public void onTimeSelect(String date) {
                        tvServiceOverTime.setText(date);
                    }
                });

                endTimePickerView.setTime(new Date());
                endTimePickerView.show();

                KeyBoardUtils.closeKeybord(this);

                break;
            // Results come back as request 1010.
            case R.id.rl_loc://地址选择
                startActivityForResult(new Intent(this, AmapActivity.class), 1010);
                break;
            // The two phone boxes act as radio buttons. Hidden is sent as tel_see "1" and shown as
            // "0".
            case R.id.service_phone_check_hide://选择隐藏
                tel_tips.setText(getString(R.string.tel_tips_hide));
                service_phone_check_show.setChecked(false);
                service_phone_check_hide.setChecked(true);

                break;
            case R.id.service_phone_check_show://选择显示
                tel_tips.setText(getString(R.string.tel_tips_show));
                service_phone_check_show.setChecked(true);
                service_phone_check_hide.setChecked(false);
                break;
            // Validation and the request are both handled by createTaskRequest.
            case R.id.make_sure://发布
                createTaskRequest();
                break;
            // The three extra-payment boxes act as radio buttons, sent as other_cost "1", "2" or
            // "3" when the category's is_other is "1".
            case R.id.service_orther_pay_check_a://选择 a
                serviceOrtherPayCheckA.setChecked(true);
                serviceOrtherPayCheckB.setChecked(false);
                serviceOrtherPayCheckC.setChecked(false);
                break;
            case R.id.service_orther_pay_check_b://选择 b
                serviceOrtherPayCheckA.setChecked(false);
                serviceOrtherPayCheckB.setChecked(true);
                serviceOrtherPayCheckC.setChecked(false);
                break;
            case R.id.service_orther_pay_check_c://选择 c
                serviceOrtherPayCheckA.setChecked(false);
                serviceOrtherPayCheckB.setChecked(false);
                serviceOrtherPayCheckC.setChecked(true);
                break;
            // With a server audio path set, the click plays it. Otherwise it offers recording
            // (request 2002) or the saved audio list (request 380).
            case R.id.audio://点击音频
                if (!TextUtils.isEmpty(uploadaudioUrl)) {
                    Intent intent5 = new Intent(this, Mp3Activity.class);
                    intent5.putExtra("url", uploadaudioUrl);
                    startActivity(intent5);
                } else {
                    DialogUtil.show2Btn(this, "选择", "录音", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent(PublishTaskActivity.this, AudioRecordActivity.class);
                            startActivityForResult(intent, 2002);
                        }
                    }, "选择已有录音", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent(PublishTaskActivity.this, AudioListActivity.class);
                            intent.putExtra("uid", getUid());
                            startActivityForResult(intent, 380);
                        }
                    });
                }
                break;
            case R.id.add_video://点击视频
                // Sets a static flag on the player class before either player or the recorder is
                // opened.
                VideoPlayerActivity.from = 1;
                // Equal paths mean a server video from the list, played from IP_s + path. A
                // different non-empty videoUri is a local recording. An empty one opens the choice
                // dialog.
                if (!TextUtils.isEmpty(videoUri) && videoUri.equals(uploadvideoUrl)) {//服务器视频地址
                    Intent intent1 = new Intent(this, VideoDetailActivity.class);
                    intent1.putExtra("TRANSITION", false);
                    intent1.putExtra("url", HttpService.IP_s + uploadvideoUrl);
                    startActivity(intent1);
                    overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);

                } else {
                    if (!TextUtils.isEmpty(videoUri)) {//本地视频播放
                        Intent intent1 = new Intent(this, VideoPlayerActivity.class);
                        intent1.putExtra("video_uri", videoUri);
                        intent1.putExtra("btn_hide", true);
                        intent1.putExtra("from", "PublishTaskActivity");
                        startActivity(intent1);
                    } else {
                        DialogUtil.show2Btn(this, "选择", "拍摄小视频", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Recorder settings: 480×480 at up to 20 fps, at least 3 s and at
                                // most 10 s, with ultrafast encoding. The recorder is given
                                // VideoPlayerActivity's class name, and the video_uri result is
                                // read in onNewIntent.
                                MediaRecorderConfig config = new MediaRecorderConfig.Buidler()
                                        .doH264Compress(new AutoVBRMode()
                                                .setVelocity("ultrafast"))
                                        .setMediaBitrateConfig(new AutoVBRMode()
                                                .setVelocity("ultrafast"))
                                        .smallVideoWidth(480)
                                        .smallVideoHeight(480)
                                        .recordTimeMax(10 * 1000)
                                        .maxFrameRate(20)
                                        .captureThumbnailsTime(1)
                                        .recordTimeMin(3 * 1000)
                                        .build();
                                MediaRecorderActivity.goSmallVideoRecorder(PublishTaskActivity.this, VideoPlayerActivity.class.getName(), config);
                            }
                        }, "选择已有视频", new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Intent intent = new Intent(PublishTaskActivity.this, VideoListActivity.class);
                                intent.putExtra("uid", getUid());
                                // Results come back as request 381.
                                startActivityForResult(intent, 381);
                            }
                        });
                    }
                }
                break;
            // Closes this screen and the item-selection screen.
            case R.id.re_select:
                finishActivity(PublishTaskActivity.class);
                finishActivity(ThrItemActivity.class);
                break;
        }
    }

    /**
     * 判空
     */
    @Nullable
    private List<PublishServiceData> infoIsEmpty() {
        //服务项目标签bean
        List<PublishServiceInfoData.DataBean.OptionBean> optionBeen = serviceItemAdapter.getmDatas();
        // Every tag group needs at least one selected value. For example, a group with values A
        // and B and neither selected fails with the tag toast; a group with no values always
        // fails.
        for (int i = 0; i < optionBeen.size(); i++) {
            List<PublishServiceInfoData.DataBean.OptionBean.ValueBean> value = optionBeen.get(i).getValue();
            int count = 0;
            for (int j = 0; j < value.size(); j++) {
                if (value.get(j).isSelected()) {
                    count++;
                }
            }
            if (count == 0) {
                showToast("请选择服务项目标签!");
                return null;
            }
        }

        // The adapter's live list of package rows, returned as-is when all checks pass.
        List<PublishServiceData> data = pullToRefreshAdapter.getData();

        for (int i = 0; i < data.size(); i++) {
            // The non-short-circuit & still yields true only when all six way names are empty,
            // meaning no way was chosen.
            if (TextUtils.isEmpty(data.get(i).getWay_name1()) & TextUtils.isEmpty(data.get(i).getWay_name2()) & TextUtils.isEmpty(data.get(i).getWay_name3())
                    & TextUtils.isEmpty(data.get(i).getWay_name4()) & TextUtils.isEmpty(data.get(i).getWay_name5()) & TextUtils.isEmpty(data.get(i).getWay_name6())) {
                showToast("请选择任务方式!");
                return null;
            }

            // A chosen way needs both a price and a cycle flag. For ways 4 and 5 the flag is set
            // by clicking their unit box, and for the others by checking a unit.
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

            // Only way 1 requires the detail address.
            if (!TextUtils.isEmpty(data.get(i).getWay_name1())) {
                if (TextUtils.isEmpty(data.get(i).getAddress())) {
                    showToast("请填写详细地址!");
                    return null;
                }
            }
        }
        // A missing is_other is treated as no extra payment, as in onSuccess.
        if ("1".equals(bean.getData().getIs_other())) {
            if (!serviceOrtherPayCheckA.isChecked() && !serviceOrtherPayCheckB.isChecked() && !serviceOrtherPayCheckC.isChecked()) {
                showToast("请选择额外支出!");
                return null;
            }
        }
        // A start time is always required.
        if (TextUtils.isEmpty(tvServiceStartTime.getText().toString())) {
            showToast("请填写任务开始时间!");
            return null;
        }
        // An end time is required only while the end-time row is visible.
        if (rl_service_over_time.getVisibility() == View.VISIBLE && TextUtils.isEmpty(tvServiceOverTime.getText().toString())) {
            showToast("请填写任务完成时间!");
            return null;
        }

        // Utils.compareTime must accept the start/end pair, otherwise the form is rejected as
        // ending before it starts.
        if (rl_service_over_time.getVisibility() == View.VISIBLE && !Utils.compareTime(tvServiceStartTime.getText().toString(), tvServiceOverTime.getText().toString())) {
            showToast("完成时间不能早于开始时间!");
            return null;
        }

        // The area text comes either from the application default or from the map result.
        if (TextUtils.isEmpty(taocan_address_loc.getText().toString())) {
            showToast("请选择地址!");
            return null;
        }

        if (TextUtils.isEmpty(service_phone_num.getText().toString())) {
            showToast("请填写电话号码!");
            return null;
        }
        // One of the two phone visibility boxes must be checked.
        if (!service_phone_check_show.isChecked() && !service_phone_check_hide.isChecked()) {
            showToast("请选择电话号码是否显示!");
            return null;
        }

        // The description must be at least 20 characters as counted by String.length; for example,
        // 19 characters is rejected.
        if (TextUtils.isEmpty(mContentEt.getText().toString())) {
            showToast("请填写任务描述!");
            return null;
        } else if (mContentEt.getText().toString().length() < 20) {
            showToast("任务描述最少20字!");
            return null;
        }
        // Rebuilt on each attempt. Grid entries lose their IP_s prefix, so the server receives
        // relative paths, while local paths pass through unchanged.
        stringArrayList.clear();
        for (int i = 0; i < mPhotosSnpl.getData().size(); i++) {
            String replace = mPhotosSnpl.getData().get(i);
            if (replace.contains(HttpService.IP_s)) {
                replace = replace.replace(HttpService.IP_s, "");
            }
            stringArrayList.add(replace);
        }
        // Extra check on the final list size; the picker already caps selection at the free slots.
        if (stringArrayList.size() > 8) {
            showToast("图片不能多于8张!");
            return null;
        }

        // Non-null return means all checks passed.
        return data;
    }

    /**
     * Filled by infoIsEmpty and read by createTaskRequest, so validation must run first.
     */
    ArrayList<String> stringArrayList = new ArrayList<>();
    /**
     * 1 when any remote-style way (4, 5 or 6) is included, else 0. It is sent as "type" and passed
     * to PublishTaskOverActivity.
     */
    int type = 0;

    /**
     * 发布任务
     */
    private void createTaskRequest() {
        // Stops on the first failed check; infoIsEmpty has already shown its toast.
        final List<PublishServiceData> data = infoIsEmpty();
        if (data == null) return;
        showProgressDialog1();

        HashMap<String, String> params = new HashMap<>();
        params.put("uid", getUid());
        params.put("thr_id", cid);//服务产品id

        params.put("tas_num", s_num + "");//任务数量

        // Sends the displayed total text, not a recomputation, so it reflects the last price field
        // edited.
        params.put("tas_money", service_total_money.getText().toString());//订单总金额

        params.put("start_time", tvServiceStartTime.getText().toString());

        // end_time is sent only while the end-time row is visible.
        if (rl_service_over_time.getVisibility() == View.VISIBLE) {
            params.put("end_time", tvServiceOverTime.getText().toString());
        }

        // Category ids come from the item bean stored in the application.
        params.put("one_id", RWMApplication.getInstance().getItemDataBean().getOneId());
        params.put("cate_id", RWMApplication.getInstance().getItemDataBean().getTwoId());

        params.put("content", mContentEt.getText().toString());


        params.put("tel", service_phone_num.getText().toString());//联系方式
        // The address is the chosen place title, or the application's title, or neither, followed
        // by the typed detail. For example, title "Park" plus "Gate 2" sends "ParkGate 2".
        String ad = "";
        if (!TextUtils.isEmpty(service_address.getText().toString())) {
            ad = service_address.getText().toString();
        }
        if (!TextUtils.isEmpty(loc_title)) {
            params.put("address", loc_title + ad);
        } else if(!TextUtils.isEmpty(RWMApplication.getInstance().getLoc_title()))
        {
            params.put("address", RWMApplication.getInstance().getLoc_title()+ad);
        }else {
            params.put("address",ad);
        }
        params.put("area", taocan_address_loc.getText().toString());
        // Latitude, longitude and city code prefer the map result. Otherwise they use the
        // application values, and they are omitted when both are empty.
        if (!TextUtils.isEmpty(loc_lat)) {
            params.put("lat", loc_lat);
        } else {
            if (!TextUtils.isEmpty(RWMApplication.getInstance().getLatitude())) {
                params.put("lat", RWMApplication.getInstance().getLatitude());
            }
        }
        if (!TextUtils.isEmpty(loc_log)) {
            params.put("log", loc_log);
        } else {
            if (!TextUtils.isEmpty(RWMApplication.getInstance().getLongitude())) {
                params.put("log", RWMApplication.getInstance().getLongitude());
            }
        }
        if (!TextUtils.isEmpty(loc_city_code)) {
            params.put("city_code", loc_city_code);
        } else {
            if (!TextUtils.isEmpty(RWMApplication.getInstance().getCitycode())) {
                params.put("city_code", RWMApplication.getInstance().getCitycode());
            }
        }
        // A trailing "市" is removed from the map city, so "杭州市" is sent as "杭州". The application
        // fallback is sent unchanged.
        if (!TextUtils.isEmpty(loc_city)) {
            if (loc_city.endsWith("市")) {
                loc_city = loc_city.substring(0, loc_city.length() - 1);
            }
            params.put("city", loc_city);
        } else {
            if (!TextUtils.isEmpty(RWMApplication.getInstance().getLocationCity())) {
                params.put("city", RWMApplication.getInstance().getLocationCity());
            }
        }

        // tel_see is "0" when the number is shown and "1" otherwise.
        if (service_phone_check_show.isChecked()) {
            params.put("tel_see", "0");
        } else {
            params.put("tel_see", "1");
        }

        // Becomes true when any of ways 4 to 6 is present, which selects type "1".
        boolean isserver = false;
        /**
         * 任务套餐
         */
        try {
            // Builds one JSON object per chosen way per row. Since the way boxes are radio
            // buttons, a row normally yields one item.
            JSONArray itemArray = new JSONArray();
            for (int i = 0; i < data.size(); i++) {
                if (!TextUtils.isEmpty(data.get(i).getWay_name1())) {

                    JSONObject jb = new JSONObject();
                    jb.put("name", data.get(i).getName());
                    jb.put("money", data.get(i).getPrice1());
                    jb.put("unit", data.get(i).getUnit1());
                    // Ways 1 to 3 are sent with type "0" and ways 4 to 6 with type "1".
                    jb.put("type", "0");
                    // Finds the unit whose name equals the row's unit text. The later put of id1
                    // under the same key replaces whatever this loop stored.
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
                    // Reached only when is_cycle is empty. The request is abandoned after the
                    // toast, with the loading dialog closed.
                    if (TextUtils.isEmpty(data.get(i).getIs_cycle1())) {
                        showToast("请选择单位!");
                        dismissDialog();
                        return;
                    }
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
                    if (TextUtils.isEmpty(data.get(i).getIs_cycle2())) {
                        showToast("请选择单位!");
                        dismissDialog();
                        return;
                    }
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
                    if (TextUtils.isEmpty(data.get(i).getIs_cycle3())) {
                        showToast("请选择单位!");
                        dismissDialog();
                        return;
                    }
                }
                if (!TextUtils.isEmpty(data.get(i).getWay_name4())) {

                    JSONObject jb = new JSONObject();
                    jb.put("name", data.get(i).getName());
                    jb.put("money", data.get(i).getPrice4());
                    jb.put("unit", data.get(i).getUnit4());
                    // The fixed u_id "1" is replaced by id4 on the next lines, and id4 is "1" once
                    // the unit box was clicked.
                    jb.put("type", "1");
                    jb.put("u_id", "1");
                    if (!TextUtils.isEmpty(data.get(i).getAddress())) {
                        jb.put("address", data.get(i).getAddress());
                    }
                    jb.put("way_name", data.get(i).getWay_name4());
                    jb.put("model", data.get(i).getIs_cycle4());
                    jb.put("u_id", data.get(i).getId4());
                    itemArray.put(jb);
                    isserver = true;
                    // task_type is 0 for voice, 1 for video and 2 for remote; if several ways
                    // appeared, the last one processed would win.
                    params.put("task_type", "0");
                    if (TextUtils.isEmpty(data.get(i).getIs_cycle4())) {
                        showToast("请选择单位!");
                        dismissDialog();
                        return;
                    }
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
                    isserver = true;
                    params.put("task_type", "1");
                    if (TextUtils.isEmpty(data.get(i).getIs_cycle5())) {
                        showToast("请选择单位!");
                        dismissDialog();
                        return;
                    }
                }
                if (!TextUtils.isEmpty(data.get(i).getWay_name6())) {

                    JSONObject jb = new JSONObject();
                    jb.put("name", data.get(i).getName());
                    jb.put("money", data.get(i).getPrice6());
                    jb.put("unit", data.get(i).getUnit6());
                    jb.put("type", "1");
                    // Way 6 looks its unit up in the shared unit list before id6 replaces u_id.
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
                    isserver = true;
                    params.put("task_type", "2");
                    if (TextUtils.isEmpty(data.get(i).getIs_cycle6())) {
                        showToast("请选择单位!");
                        dismissDialog();
                        return;
                    }
                }
            }
            // Sent as a JSON string; an exception while building skips this put and the request
            // still goes out.
            params.put("item", itemArray.toString());
        } catch (Exception e) {
            e.printStackTrace();
            KLog.e(e.getMessage());
        }
        // type is sent as "1" when any remote-style way is present and "0" otherwise, and the same
        // value is kept for the completion screen.
        if (isserver == true) {
            params.put("type", "1");
            type = 1;
        } else {
            type = 0;
            params.put("type", String.valueOf("0"));
        }
        /**
         * 服务项目标签
         */
        List<PublishServiceInfoData.DataBean.OptionBean> optionBeen = serviceItemAdapter.getmDatas();
        try {

            JSONArray jsonArray = new JSONArray();
            int count = 0;
            // Each group becomes an object keyed by its op_id whose array holds the va_id of each
            // selected value. For example, op_id 7 with values 3 and 5 selected gives
            // [{"7":[3,5]}].
            if (optionBeen.size() > 0) {
                for (int i = 0; i < optionBeen.size(); i++) {
                    JSONObject jb = new JSONObject();
                    List<PublishServiceInfoData.DataBean.OptionBean.ValueBean> value = optionBeen.get(i).getValue();
                    JSONArray itemArray2 = new JSONArray();
                    for (int j = 0; j < value.size(); j++) {
                        if (value.get(j).isSelected()) {
                            itemArray2.put(value.get(j).getVa_id());
                            count++;
                        }
                    }
                    jb.put(optionBeen.get(i).getOp_id(), itemArray2);

                    jsonArray.put(jb);
                }
                KLog.e("gaom jsonArray=", jsonArray.toString());
                // user_select is omitted when nothing at all is selected, although validation
                // already requires a choice in every group.
                if (count > 0) {
                    params.put("user_select", jsonArray.toString());//服务item
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            KLog.e(e.getMessage());
        }
        /**
         * 其他支出
         */
        if ("1".equals(bean.getData().getIs_other())) {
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

        /**
         * 图片 视频 音频
         */
        try {
            // Resources are photos as type "0", then the video as type "2", then the audio as type
            // "1". Only server paths are included.
            JSONArray jsonArray2 = new JSONArray();
            for (int i = 0; i < stringArrayList.size(); i++) {
                JSONObject jb = new JSONObject();
                jb.put("type", "0");
                jb.put("save_url", stringArrayList.get(i));
                jsonArray2.put(jb);
            }
            if (!TextUtils.isEmpty(uploadvideoUrl)) {
                JSONObject jb = new JSONObject();
                jb.put("type", "2");
                jb.put("save_url", uploadvideoUrl);
                jsonArray2.put(jb);
            }
            if (!TextUtils.isEmpty(uploadaudioUrl)) {
                JSONObject jb = new JSONObject();
                jb.put("type", "1");
                jb.put("save_url", uploadaudioUrl);
                jsonArray2.put(jb);
            }
            params.put("resource", jsonArray2.toString());
        } catch (Exception e) {
            e.printStackTrace();
            KLog.e(e.getMessage());
        }

        // Posts all collected fields to createTask; onSuccess and onError both close the loading
        // dialog.
        post(true, HttpService.createTask, params, StatusInfoDataOBJ.class, false, new INetCallBack<StatusInfoDataOBJ>() {

            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(StatusInfoDataOBJ bean) {
                dismissDialog();
                if (bean != null) {
                    // On status 100 the new task id and type go to PublishTaskOverActivity and
                    // this screen finishes. The server message is shown in either case.
                    if (bean.getStatus() == 100) {
                        Intent intent = new Intent(mContext, PublishTaskOverActivity.class);
                        intent.putExtra("id", bean.getData().toString());
                        intent.putExtra("type", type);
                        startActivity(intent);//跳转到完成
                        finish();
                    }
                    showToast(bean.getInfo());
                }
            }

            @Override
            public void onAfter(Object o) {

            }

            @Override
            public void onError(int errorType, Exception e) {
                // Errors only close the dialog, and the form stays as filled.
                dismissDialog();
            }
        });
    }

}
