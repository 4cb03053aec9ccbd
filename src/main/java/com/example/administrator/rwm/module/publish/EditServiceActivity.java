/*
 * Builds the form for publishing a new service or editing a stored one, and submits it. initData
 * picks the load path. When editing, getServiceInfoRequest spreads the stored service over the
 * views, flattens its packages into strings and its saved choices into getUser_selectList, then
 * starts getCateProRequest, which turns both into tag selections and package rows. Photos, video
 * and audio are uploaded as soon as they are chosen, and their server paths are kept in fields for
 * later. On confirm, infoIsEmpty checks the form and fills stringArrayList, and
 * createServiceRequest then posts everything as one parameter map.
 */
package com.example.administrator.rwm.module.publish;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerActivity;
import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerPreviewActivity;
import cn.bingoogolapple.photopicker.widget.BGASortableNinePhotoLayout;

import com.base.gaom.baselib.adapter.CommonAdapter;
import com.base.gaom.baselib.adapter.ViewHolder;
import com.base.gaom.baselib.baseutil.DialogUtil;
import com.base.gaom.baselib.httputil.INetCallBack;
import com.base.gaom.baselib.log.KLog;
import com.base.gaom.baselib.view.MyListView;
import com.example.administrator.rwm.R;
import com.example.administrator.rwm.app.RWMApplication;
import com.example.administrator.rwm.base.BaseActivity;
import com.example.administrator.rwm.data.AlbumUpLoadPicBean;
import com.example.administrator.rwm.data.PublishServiceData;
import com.example.administrator.rwm.data.PublishServiceInfoData;
import com.example.administrator.rwm.data.PublishServiceOverData;
import com.example.administrator.rwm.data.ServiceDetailData;
import com.example.administrator.rwm.data.StatusInfoDataOBJ;
import com.example.administrator.rwm.data.StatusInfoDataStr;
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
import com.example.administrator.rwm.module.publish.adapter.PubSerEditAdapter;
import com.example.administrator.rwm.module.service.PublishServiceOverActivity;
import com.example.administrator.rwm.net.HttpService;
import com.example.administrator.rwm.view.ProcessImageView;
import com.google.gson.Gson;
import com.gyf.barlibrary.ImmersionBar;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.request.PostRequest;
import com.piotrek.customspinner.CustomSpinner;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import mabeijianxi.camera.MediaRecorderActivity;
import mabeijianxi.camera.VCamera;
import mabeijianxi.camera.model.AutoVBRMode;
import mabeijianxi.camera.model.MediaRecorderConfig;
import mabeijianxi.camera.util.DeviceUtils;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * Screen for editing an already published service. It loads the service by "sid", rebuilds the
 * option tags, packages, schedule, phone and media from the server, and sends everything back to
 * editService on confirm. Without a "sid" it publishes a new service of the category "cid"
 * through createService.
 */
public class EditServiceActivity extends BaseActivity implements BGASortableNinePhotoLayout.Delegate, View.OnClickListener {
    /**
     * Request code for the phone photo picker started from onClickAddNinePhotoItem. Its result is
     * compressed and uploaded image by image in onActivityResult.
     */
    private static final int REQUEST_CODE_CHOOSE_PHOTO = 1;
    /**
     * Request code for the preview screen opened by onClickNinePhotoItem. Whatever list it returns
     * replaces the whole photo grid.
     */
    private static final int REQUEST_CODE_PHOTO_PREVIEW = 2;
    /**
     * Photo grid of at most 8 URLs. Each is held with the HttpService.IP_s prefix so it can be
     * displayed, and infoIsEmpty strips that prefix again before submit.
     */
    private BGASortableNinePhotoLayout mPhotosSnpl;
    CustomSpinner spinner1;
    Toolbar toolbar;
    TextView serviceName;
    TextView service_phone_num;
    CheckBox service_phone_check_show;
    CheckBox service_phone_check_hide;
    TextView tel_tips;
    /**
     * Service id from the launching intent. When it is empty this is a new service: it sets the
     * title, the load path in initData and the endpoint chosen in createServiceRequest.
     */
    String sid;
    /**
     * Passed unchanged as the type parameter of getServiceInfoRequest.
     */
    String type;
    private EditText mContentEt;
    ProcessImageView processImageView_audio=null;
    ProcessImageView processImageView_video=null;
    /**
     * Three exclusive extra-cost choices. onClick checks the tapped box and unchecks the other
     * two, and createServiceRequest maps them to other_cost 1, 2 and 3.
     */
    CheckBox serviceOrtherPayCheckA;
    CheckBox serviceOrtherPayCheckB;
    CheckBox serviceOrtherPayCheckC;

    /**
     * Day boxes, where box n adds n to the open_time list. infoIsEmpty and createServiceRequest
     * build that list the same way, and getServiceInfoRequest ticks the boxes back from it.
     */
    CheckBox cb_week_1;
    CheckBox cb_week_2;
    CheckBox cb_week_3;
    CheckBox cb_week_4;
    CheckBox cb_week_5;
    CheckBox cb_week_6;
    CheckBox cb_week_7;
    private MyListView listview_service_item;
    /**
     * Adapter over the category options. Each row shows one option's values as tags and records
     * the user's choice in each ValueBean's selected flag, which infoIsEmpty checks and
     * createServiceRequest sends.
     */
    private CommonAdapter<PublishServiceInfoData.DataBean.OptionBean> serviceItemAdapter;
    private ImageView add_video_shot;
    private View iv_play_audio;
    private View iv_play_video;
    private View iv_play_video_bg;
    private View add_audio_shot;
    /**
     * Location returned by AmapActivity under request 1010. Only the province/city/area text is
     * shown on screen.
     */
    private String loc_lat;
    private String loc_log;
    private String loc_address;
    private String loc_provice_city_area;
    private String loc_title;
    private String loc_city;
    private String loc_city_code;
    TextView taocan_address_loc;
    /**
     * Category data from getCatePro. infoIsEmpty and createServiceRequest read its is_other flag,
     * so confirming needs this response to have arrived.
     */
    private PublishServiceInfoData bean;
    /**
     * Share percentages offered by spinner1, indexed by spinner position.
     */
    private String[] types;
    /**
     * Server-relative path of the video to submit; empty means no video. It is set by a finished
     * upload, a pick from the video list or a loaded service, and cleared by the delete button.
     */
    private String uploadvideoUrl;
    /**
     * Server-relative path of the audio to submit; empty means none. onClick also uses it to
     * decide between playing the audio and offering the record/pick chooser.
     */
    private String uploadaudioUrl;
    private ArrayList<Map> mapArrayList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_publish_ser;
    }

    @Override
    protected void initViews() {
        // Read before any view is set up, because the title and the load path in initData depend
        // on it.
        sid = getIntent().getStringExtra("sid");
        type = getIntent().getStringExtra("type");
        // These helpers only look up and configure views. The option adapter itself is built
        // later, in initListener.
        addHeadView();
        addHeadView2();
        addFootView();
        findViewById(R.id.make_sure).setOnClickListener(this);
        setTitle(TextUtils.isEmpty(sid) ? "发布服务" : "编辑服务");
        // Sets up the small-video recorder so the "shoot video" choice in onClick can start it.
        initSmallVideo(this);
    }

    public static void initSmallVideo(Context mContext) {
        // 设置拍摄视频缓存路径：
        File dcim = Environment
                .getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        // On ZTE devices, when the DCIM folder is missing, the path is tried under /sdcard-ext/
        // instead by swapping that part of the path. Other devices use DCIM directly.
        if (DeviceUtils.isZte()) {
            if (dcim.exists()) {
                VCamera.setVideoCachePath(dcim + "/mabeijianxi/");
            } else {
                VCamera.setVideoCachePath(dcim.getPath().replace("/sdcard/",
                        "/sdcard-ext/") + "/mabeijianxi/");
            }
        } else {
            VCamera.setVideoCachePath(dcim + "/mabeijianxi/");
        }
        // 开启log输出,ffmpeg输出到logcat
         VCamera.setDebugMode(true);
        // 初始化拍摄SDK，必须
        VCamera.initialize(mContext);
    }

    @Override
    protected void initListener() {
        // Created here with an empty list. getCateProRequest fills it with setData, so this
        // adapter must exist before any category response is handled.
        listview_service_item.setAdapter(serviceItemAdapter = new CommonAdapter<PublishServiceInfoData.DataBean.OptionBean>(EditServiceActivity.this, new ArrayList<PublishServiceInfoData.DataBean.OptionBean>(), R.layout.item_service_item) {
            @Override
            public void convert(ViewHolder helper, PublishServiceInfoData.DataBean.OptionBean item) {
                TextView except_item = helper.getView(R.id.except_item);
                if (!TextUtils.isEmpty(item.getOption_name())) {
                    except_item.setText(item.getOption_name());
                }
                // Tags are built only for options that have at least one value.
                if (item.getValue() != null && item.getValue().size() > 0) {
                    final List<PublishServiceInfoData.DataBean.OptionBean.ValueBean> value = item.getValue();
                    FlowTagLayout mSizeFlowTagLayout = helper.getView(R.id.flow_layout1);
                    // An is_select of "0" lets several values be picked; any other value sets
                    // single-choice mode. Apart from the checked mode the two branches are the
                    // same.
                    if(item.getIs_select().equals("0")){
                    TagAdapter<PublishServiceInfoData.DataBean.OptionBean.ValueBean> mSizeTagAdapter = new TagAdapter<PublishServiceInfoData.DataBean.OptionBean.ValueBean>(EditServiceActivity.this);
                    // 多选
                    mSizeFlowTagLayout.setTagCheckedMode(2);
                    mSizeFlowTagLayout.setAdapter(mSizeTagAdapter);
                    mSizeFlowTagLayout.setOnTagSelectListener(new OnTagSelectListener() {
                        @Override
                        public void onItemSelect(FlowTagLayout parent, List<Integer> selectedList) {
                            // Rebuilds the selected flags from scratch: every flag is cleared,
                            // then each index in selectedList is set. For example, values [A, B,
                            // C] with selectedList [0, 2] leave A and C selected and B not.
                            if (selectedList != null && selectedList.size() > 0) {
                                // The option is looked up through helper.getPosition() at tap
                                // time, so the flags land on the option the holder shows when it
                                // is tapped.
                                int position = helper.getPosition();
                                List<PublishServiceInfoData.DataBean.OptionBean.ValueBean> value = getItem(position).getValue();
                                for (int i = 0; i < value.size(); i++) {
                                    value.get(i).setSelected(false);
                                }
                                for (int i = 0; i < selectedList.size(); i++) {
                                    value.get(selectedList.get(i)).setSelected(true);
                                }
                                int position1 = helper.getPosition();
                                // Writes the same list back. Its flags were already changed in
                                // place above.
                                getItem(position1).setValue(value);
                            } else {
                                // An empty selection clears every flag of this option, which later
                                // makes infoIsEmpty reject the form.
                                int position = helper.getPosition();
                                List<PublishServiceInfoData.DataBean.OptionBean.ValueBean> value = getItem(position).getValue();
                                for (int i = 0; i < value.size(); i++) {
                                    value.get(i).setSelected(false);
                                }
                            }
                        }
                    });
                    // Fills the tags from the same ValueBean list that the listener edits.
                    mSizeTagAdapter.onlyAddAll(value);
                }else {
                        TagAdapter<PublishServiceInfoData.DataBean.OptionBean.ValueBean> mSizeTagAdapter = new TagAdapter<PublishServiceInfoData.DataBean.OptionBean.ValueBean>(EditServiceActivity.this);
                        // 单选
                        mSizeFlowTagLayout.setTagCheckedMode(1);
                        mSizeFlowTagLayout.setAdapter(mSizeTagAdapter);
                        mSizeFlowTagLayout.setOnTagSelectListener(new OnTagSelectListener() {
                            @Override
                            public void onItemSelect(FlowTagLayout parent, List<Integer> selectedList) {
                                // Same flag handling as the multi-choice listener: all flags
                                // cleared, then the indices in selectedList set.
                                if (selectedList != null && selectedList.size() > 0) {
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
                                } else {
                                    int position = helper.getPosition();
                                    List<PublishServiceInfoData.DataBean.OptionBean.ValueBean> value = getItem(position).getValue();
                                    for (int i = 0; i < value.size(); i++) {
                                        value.get(i).setSelected(false);
                                    }
                                }
                            }
                        });
                        mSizeTagAdapter.onlyAddAll(value);
                    }
                }
            }
        });
    }

    /**
     * Binds the option list and the category name label. The re_select control is hidden on this
     * screen.
     */
    private void addHeadView() {
        listview_service_item = (MyListView) findViewById(R.id.listview_service_item);
        findViewById(R.id.re_select).setVisibility(View.INVISIBLE);
        serviceName = (TextView) findViewById(R.id.service_name);
    }

    /**
     * The package list starts empty. initData adds one blank package for a new service, and
     * getCateProRequest adds the stored packages when editing.
     */
    private void addHeadView2() {
        listview_item = (ListView) findViewById(R.id.listview_item);
        pubSerAddAdapter = new PubSerEditAdapter(new ArrayList<PublishServiceData>(), this, listview_item);
        listview_item.setAdapter(pubSerAddAdapter);
    }

    ListView listview_item;

    /**
     * Binds the lower part of the form (location, schedule, extra cost, phone visibility, sharing,
     * description and media) and registers the click handlers that onClick dispatches.
     */
    private void addFootView() {
        findViewById(R.id.imageView5).setVisibility(View.INVISIBLE);
        taocan_address_loc = (TextView) findViewById(R.id.taocan_address_loc);
        processImageView_video = (ProcessImageView) findViewById(R.id.processImageView_video);
        processImageView_audio = (ProcessImageView) findViewById(R.id.processImageView_audio);

        cb_week_1 = (CheckBox) findViewById(R.id.cb_week_1);
        cb_week_2 = (CheckBox) findViewById(R.id.cb_week_2);
        cb_week_3 = (CheckBox) findViewById(R.id.cb_week_3);
        cb_week_4 = (CheckBox) findViewById(R.id.cb_week_4);
        cb_week_5 = (CheckBox) findViewById(R.id.cb_week_5);
        cb_week_6 = (CheckBox) findViewById(R.id.cb_week_6);
        cb_week_7 = (CheckBox) findViewById(R.id.cb_week_7);
        serviceOrtherPayCheckA = (CheckBox) findViewById(R.id.service_orther_pay_check_a);
        serviceOrtherPayCheckB = (CheckBox) findViewById(R.id.service_orther_pay_check_b);
        serviceOrtherPayCheckC = (CheckBox) findViewById(R.id.service_orther_pay_check_c);
        serviceOrtherPayLl = (LinearLayout) findViewById(R.id.service_orther_pay_ll);
        serviceOrtherPayTipLl = (LinearLayout) findViewById(R.id.service_orther_pay_tip_ll);
        serviceOrtherPayTip = (TextView) findViewById(R.id.service_orther_pay_tip);
        tel_tips = (TextView) findViewById(R.id.tel_tips);
        // The extra-cost and phone boxes go through onClick, which makes each group behave like
        // radio buttons.
        serviceOrtherPayCheckA.setOnClickListener(this);
        serviceOrtherPayCheckB.setOnClickListener(this);
        serviceOrtherPayCheckC.setOnClickListener(this);

        service_share_tip = (TextView) findViewById(R.id.service_share_tip);
        service_phone_num = (TextView) findViewById(R.id.service_phone_num);
        service_share_true = (CheckBox) findViewById(R.id.service_share_true);
        service_phone_check_show = (CheckBox) findViewById(R.id.service_phone_check_show);
        service_phone_check_hide = (CheckBox) findViewById(R.id.service_phone_check_hide);
        service_phone_check_show.setOnClickListener(this);
        service_phone_check_hide.setOnClickListener(this);

        service_share_false = (CheckBox) findViewById(R.id.service_share_false);
        spinner1 = (CustomSpinner) findViewById(R.id.spinner1);
        // Ten steps of ten percent. The position reported by the spinner indexes this array.
        types = new String[]{"10%", "20%", "30%", "40%", "50%", "60%", "70%", "80%", "90%", "100%"};
        spinner1.initializeStringValues(types);
        spinner1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Turns the picked label into a fraction. For example, "30%" splits to "30",
                // parses to 30.0, and 30.0 / 100 gives 0.3, which is later sent as share_com
                // "0.3".
                String s = types[position].split("%")[0];
                double v = Double.parseDouble(s);
                share_com = v / 100;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        //SPINNER的回调。
        spinner1.setSpinnerEventsListener(new CustomSpinner.OnSpinnerEventsListener() {
            @Override
            public void onSpinnerOpened() {
            }

            @Override
            public void onSpinnerClosed() {
            }
        });
        mContentEt = (EditText) findViewById(R.id.content_et);
        iv_play_video_bg = findViewById(R.id.iv_play_video_bg);
        iv_play_video = findViewById(R.id.iv_play_video);
        add_video_shot = (ImageView) findViewById(R.id.add_video_shot);
        iv_play_audio = findViewById(R.id.iv_play_audio);
        add_audio_shot = findViewById(R.id.add_audio_shot);
        mPhotosSnpl = (BGASortableNinePhotoLayout) findViewById(R.id.add_photos);
        // At most 8 photos. The picker is asked only for the free slots, and infoIsEmpty also
        // refuses more than 8.
        mPhotosSnpl.setMaxItemCount(8);
        mPhotosSnpl.setEditable(true);
        mPhotosSnpl.setPlusEnable(true);
        mPhotosSnpl.setSortable(true);
        mPhotosSnpl.setDeleteDrawableResId(R.drawable.public_service_delete);
        // Sends taps on the add button, the delete badge and the photos to the three Delegate
        // methods of this class.
        mPhotosSnpl.setDelegate(this);
        findViewById(R.id.add_video).setOnClickListener(this);

        findViewById(R.id.iv_delete_video).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing all three paths removes the video. An empty uploadvideoUrl drops it
                // from the resource list, and an empty videoUri makes add_video open the chooser
                // again.
                videoUri="";
                videoScreenshot="";
                add_video_shot.setImageResource(R.drawable.demo_error);
                uploadvideoUrl="";
                add_video_shot.setVisibility(View.GONE);
                iv_play_video_bg.setVisibility(View.GONE);
                iv_play_video.setVisibility(View.GONE);
                findViewByID(R.id.iv_delete_video).setVisibility(View.GONE);
            }
        });

        findViewById(R.id.audio).setOnClickListener(this);
        findViewById(R.id.iv_delete_audio).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing both paths removes the audio. An empty uploadaudioUrl drops it from
                // resource and makes the audio control offer recording or picking again.
                localAudioUrl = "";
                uploadaudioUrl="";
                add_audio_shot.setVisibility(View.GONE);
                iv_play_audio.setVisibility(View.GONE);
                findViewByID(R.id.iv_delete_audio).setVisibility(View.GONE);
            }
        });
    }

    /**
     * Path of the chosen audio. A fresh recording keeps its local file here for upload, while list
     * picks and loaded services store the server path.
     */
    private String localAudioUrl;
    /**
     * The video as last chosen: the local file of a fresh recording, or the server path otherwise.
     * onClick compares it with uploadvideoUrl to decide how to play it.
     */
    private String videoUri;
    /**
     * Created on first use to cut a thumbnail frame from a server video, and cancelled in
     * onDestroy.
     */
    VideoFrameImageLoader videoFrameImageLoader;
    @Override
    protected void initData() {
        // Prefills the phone with the account's number. When editing, getServiceInfoRequest later
        // overwrites it with the service's stored tel.
        if (getUserORM() != null && service_phone_num != null) {
            service_phone_num.setText(getUserORM().getPhone());
        }
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        // 初始化布局后或者键盘状态变化后可以重置需要ImmersionBar处理布局的view
        ImmersionBar.with(this).titleBar(toolbar).statusBarDarkFont(true, 0.2f).init();
        // Everything else loads from here: service info first, and from its thr_id the category
        // options (getCateProRequest).
        // Without a sid this is the publish form that ThrItemActivity opens with the chosen "cid",
        // starting with one empty package.
        if (TextUtils.isEmpty(sid)) {
            // one_id and two_id come from the item chosen earlier and held by the application
            // object. They are sent as one_id and cate_id on submit.
            cid = getIntent().getStringExtra("cid");
            one_id = RWMApplication.getInstance().getItemDataBean().getOneId();
            two_id = RWMApplication.getInstance().getItemDataBean().getTwoId();
            pubSerAddAdapter.addData(new PublishServiceData());
            getCateProRequest(cid);
        } else {
            // The edit path reaches getCateProRequest from inside this request's response, once
            // the service's thr_id is known.
            getServiceInfoRequest();
        }
    }

    @Override
    public void onClickAddNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, ArrayList<String> models) {
        // Offers two sources: the phone gallery through the photo picker, or the user's photos
        // already on the server through MyAlbumActivity (request 580).
        DialogUtil.show2Btn(this, "选择", "添加手机图片", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                File takePhotoDir = new File(Environment.getExternalStorageDirectory(), "BGAPhotoPickerTakePhoto");
                // Asks only for the free slots. For example, with 3 photos already in the grid it
                // asks for 8 - 3 = 5. Photos taken with the camera go to BGAPhotoPickerTakePhoto
                // on external storage.
                startActivityForResult(BGAPhotoPickerActivity.newIntent(EditServiceActivity.this, takePhotoDir, mPhotosSnpl.getMaxItemCount() - mPhotosSnpl.getItemCount(), null, false), REQUEST_CODE_CHOOSE_PHOTO);
            }
        }, "选择已有相册", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The album answers with server-relative paths. onActivityResult accepts them only
                // with result code 502 and prefixes them before adding them to the grid.
                Intent in = new Intent(EditServiceActivity.this, MyAlbumActivity.class);
                in.putExtra("uid", getUid());
                in.putExtra("type", "se");
                startActivityForResult(in, 580);
            }
        });
    }

    @Override
    public void onClickDeleteNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, String model, ArrayList<String> models) {
        // No server call is made here. The photo simply drops out of the grid, and so out of the
        // resource list built at submit.
        mPhotosSnpl.removeItem(position);
    }

    @Override
    public void onClickNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, String model, ArrayList<String> models) {
        // The current list is passed as both the full and the selected list, opened at the tapped
        // position. Whatever comes back replaces the grid.
        startActivityForResult(BGAPhotoPickerPreviewActivity.newIntent(this, mPhotosSnpl.getMaxItemCount(), models, models, position, false), REQUEST_CODE_PHOTO_PREVIEW);
    }

    ProgressDialog progressDialog;

    /**
     * Shows a single horizontal progress dialog whose maximum is the number of images in the
     * batch. Any earlier dialog is dismissed first so repeated picks do not stack, and postFile
     * advances it by one per successful upload.
     */
    private void showProgressDialog(int max) {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        progressDialog = new ProgressDialog(EditServiceActivity.this);
        progressDialog.setMax(max);//设置进度条的最大值
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);//进度条样式为水平
        progressDialog.setTitle("正在上传图片...");//对话框标题
        progressDialog.show();//显示对话框
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent is needed because getRecordVideoUrl reads getIntent(). Without it, the extras
        // of the intent that started the screen would be read instead of the new ones.
        setIntent(intent);
        getRecordVideoUrl();
    }
    /**
     * Handles a new local recording: it shows its screenshot, reveals the play and delete controls
     * and uploads the file. uploadvideoUrl is set only when that upload succeeds, so from then on
     * videoUri (local) and uploadvideoUrl (server) differ, and onClick plays the local file.
     */
    public void getRecordVideoUrl() {
        Intent intent=getIntent();
        if(intent.getStringExtra("video_uri")!=null){
            L(intent.getStringExtra("video_uri"));
             videoUri=intent.getStringExtra("video_uri");
             videoScreenshot=intent.getStringExtra("video_screenshot");
            // The screenshot is decoded from its local path. A null bitmap from a missing file
            // just leaves the image empty.
            Bitmap bitmap=BitmapFactory.decodeFile(videoScreenshot);
            add_video_shot.setImageBitmap(bitmap);
            add_video_shot.setVisibility(View.VISIBLE);
            iv_play_video_bg.setVisibility(View.VISIBLE);
            iv_play_video.setVisibility(View.VISIBLE);
            findViewByID(R.id.iv_delete_video).setVisibility(View.VISIBLE);
            // The upload runs in the background; submitting before it finishes sends no video,
            // because uploadvideoUrl is still unset.
            postvideoUpload(videoUri);
        }

    }


    private String videoScreenshot;
    @Override
    public void onDestroy() {
        // Cancels a pending thumbnail task before teardown. Any exception from the cancel is
        // ignored so that super.onDestroy and the ImmersionBar cleanup still run.
        try {
            if(videoFrameImageLoader!=null){
                videoFrameImageLoader.cancelTask();
            }
        }catch (Exception e){
        }
        super.onDestroy();
        ImmersionBar.with(this).destroy(); //必须调用该方法，防止内存泄漏，不调用该方法，如果界面bar发生改变，在不关闭app的情况下，退出此界面再进入将记忆最后一次bar改变的状态
    }

    /**
     * Location of a loaded service, filled at the end of getServiceInfoRequest. Its area is also
     * shown in taocan_address_loc.
     */
    String address;
    String area;
    String log;
    String lat;
    String city;
    String city_code;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The album must answer with 502. Its paths are server-relative, so "a.jpg" becomes
        // HttpService.IP_s + "a.jpg" for the grid to load it.
        if (resultCode == 502 && requestCode == 580) {
            if (data != null && data.getStringArrayListExtra("urls") != null) {
                ArrayList<String> strings = data.getStringArrayListExtra("urls");
                ArrayList<String> stringsIP_s = new ArrayList<>();
                for (int i = 0; i < strings.size(); i++) {
                    stringsIP_s.add(HttpService.IP_s + strings.get(i));
                }
                mPhotosSnpl.addMoreData(stringsIP_s);
            }
        } else if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_CHOOSE_PHOTO) {
            // Each picked file is compressed with Luban and then uploaded on its own. upNum counts
            // successful uploads against selectedImages.size() to know when the batch is complete.
            selectedImages = BGAPhotoPickerActivity.getSelectedImages(data);
            // An empty pick shows no dialog, and the loop below then does nothing.
            if(selectedImages.size() > 0){
                showProgressDialog(selectedImages.size());
            }
            // Reset before each batch, because postFile compares it with this batch's size.
            upNum=0;
            for (int i = 0; i < selectedImages.size(); i++) {
                final File file = new File(selectedImages.get(i));
                final int finalI = i;
                Luban.with(this)
                        .load(file)
                        .setCompressListener(new OnCompressListener() {
                            @Override
                            public void onStart() {
                                // 压缩开始前调用
                            }

                            @Override
                            public void onSuccess(File file) {
                                // 压缩成功后调用，返回压缩后的图片文件
                                String absolutePath = file.getAbsolutePath();
                                // The compressed file, not the original, is uploaded, along with
                                // the index it had in the picked list.
                                postFile(absolutePath, finalI);
                            }

                            @Override
                            public void onError(Throwable e) {
                                // 当压缩过程出现问题时调用
                            }
                        }).launch();    //启动压缩
            }
        } else if (requestCode == REQUEST_CODE_PHOTO_PREVIEW) {
            // Applied for any result code. getSelectedImages(data) decides what the grid holds
            // next.
            mPhotosSnpl.setData(BGAPhotoPickerPreviewActivity.getSelectedImages(data));
        } else if (requestCode == 381) {
            if (data != null && data.getStringExtra("url") != null) {
                // A video from the list is already on the server, so both fields get the same
                // path. onClick then treats it as a server video and opens VideoDetailActivity.
                videoUri=data.getStringExtra("url");
                uploadvideoUrl=data.getStringExtra("url");
                if(videoFrameImageLoader==null){
                    videoFrameImageLoader=new VideoFrameImageLoader(mContext);
                }
                // The thumbnail may be returned at once or later through the listener, so both
                // routes set the same image view.
                Bitmap bitmap= videoFrameImageLoader.cutVideoFrameImage(HttpService.IP_s+uploadvideoUrl, new VideoFrameImageLoader.OnFrameImageLoaderListener() {
                    @Override
                    public void onImageLoader(Bitmap bitmap, String url) {
                        if (add_video_shot != null && bitmap != null) {
                            add_video_shot.setImageBitmap(bitmap);
                        }
                    }
                });
                if (add_video_shot != null&&bitmap!=null) {
                    add_video_shot.setImageBitmap(bitmap);
                }
                add_video_shot.setVisibility(View.VISIBLE);
                iv_play_video_bg.setVisibility(View.VISIBLE);
                iv_play_video.setVisibility(View.VISIBLE);
                findViewByID(R.id.iv_delete_video).setVisibility(View.VISIBLE);
            }
        } else if (requestCode == 380) {
            if (data != null && data.getStringExtra("url") != null) {
                // An audio from the list is already uploaded, so the local and upload fields get
                // the same server path.
                localAudioUrl = data.getStringExtra("url");
                uploadaudioUrl=data.getStringExtra("url");
                add_audio_shot.setVisibility(View.VISIBLE);
                iv_play_audio.setVisibility(View.VISIBLE);
                findViewByID(R.id.iv_delete_audio).setVisibility(View.VISIBLE);
            }
        }else if (requestCode == 2002 ) {
            if (data != null && data.getStringExtra("url") != null) {
                // A fresh recording is a local file. uploadaudioUrl keeps its previous value until
                // audioUploadUpload succeeds and replaces it.
                localAudioUrl = data.getStringExtra("url");
                add_audio_shot.setVisibility(View.VISIBLE);
                iv_play_audio.setVisibility(View.VISIBLE);
                findViewByID(R.id.iv_delete_audio).setVisibility(View.VISIBLE);
                audioUploadUpload(localAudioUrl);
            }
        } else if (requestCode == 1010 && data != null) {
            // Keeps the full picked location, but only the province/city/area text is shown.
            loc_lat = data.getStringExtra("loc_lat");
            loc_log = data.getStringExtra("loc_log");
            loc_address = data.getStringExtra("loc_address");
            loc_provice_city_area = data.getStringExtra("loc_provice_city_area");
            loc_title = data.getStringExtra("loc_title");
            loc_city = data.getStringExtra("loc_city");
            loc_city_code = data.getStringExtra("loc_city_code");
            taocan_address_loc.setText(loc_provice_city_area);
        }
    }

    /**
     * Paths of the latest picker batch. postFile compares its size with upNum.
     */
    ArrayList<String> selectedImages;
    int upNum = 0;
    /**
     * Server-relative photo paths rebuilt by infoIsEmpty on each confirm. createServiceRequest
     * sends them in resource and uses the first as the finish screen's logo, so infoIsEmpty must
     * run first.
     */
    ArrayList<String> stringArrayList = new ArrayList<>();

    /**
     * Uploads one compressed image as the multipart field name, with type 1, token and uid. On a
     * status-100 reply the returned path is prefixed and appended to the grid, so photos appear in
     * the order their uploads finish rather than the order they were picked.
     */
    private void postFile(String filePath, final int finalI) {
        KLog.e("filePath=" + filePath);
        final File file = new File(filePath);
        if (!file.exists()) {
            KLog.e("!file.exists()");
            return;
        } else {
            KLog.e("file---------exists!");
            KLog.e("file.length()=" + file.length());
        }
        // The limit is 1024 * 1024 * 50 = 52,428,800 bytes. A larger file gets a toast and is
        // never sent.
        if (file.length() > 1024 * 1024 * 50) {
            showToast("文件大于50M!");
            return;
        }
        PostRequest request = OkGo.post(HttpService.photoUpload)
                .tag(this)
                .isMultipart(true) // 强制使用multipart/form-data形式上传
                .params("type", "1", new boolean[0])
                .params("token", getToken(), new boolean[0])
                .params("uid", getUid(), new boolean[0])
                .params("name", file); // 这种方式是以文件的形式上传
        request.execute(new AbsCallback<Object>() {
            @Override
            public void onSuccess(Object o, Call call, Response response) {
                KLog.e("onSuccess!");
            }

            @Override
            public Object convertSuccess(Response response) throws Exception {
                // The body is parsed here, and every view change is posted through runOnUiThread.
                try {
                    Gson gson = new Gson();
                    final AlbumUpLoadPicBean o = gson.fromJson(response.body().string(), AlbumUpLoadPicBean.class);
                    if (o != null && o.getStatus() == 100) {
                        EditServiceActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                String url = o.getData();
                                // Counts this success. When the count reaches the batch size, for
                                // example the third success in a batch of 3, the dialog is closed.
                                upNum++;
                                progressDialog.incrementProgressBy(1);
                                mPhotosSnpl.addLastItem(HttpService.IP_s + url);
                                if (selectedImages.size() == upNum) {
                                    progressDialog.dismiss();
                                }
                            }
                        });
                    } else {
                        // A non-100 status shows a toast and closes the progress dialog.
                        EditServiceActivity.this.runOnUiThread(new Runnable() {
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
                // The reply has already been handled above, so null is returned and onSuccess only
                // logs.
                return null;
            }

            @Override
            public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
                super.upProgress(currentSize, totalSize, progress, networkSpeed);
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // A failed request shows a toast and closes the progress dialog.
                super.onError(call, response, e);
                e.printStackTrace();
                showToast("上传图片失败!");
                progressDialog.dismiss();
            }
        });
    }

    ServiceDetailData serviceDetailData;
    /**
     * Packages of a loaded service, flattened to one ItemBean per package and way.
     * getCateProRequest regroups them by name into PublishServiceData rows.
     */
    List<ServiceDetailData.DataBean.ItemBean> strings = new ArrayList<>();
    String one_id;
    String two_id;
    /**
     * Category id: taken from the intent for a new service, or from the loaded service's thr_id.
     * It is sent as thr_id on submit.
     */
    String cid = "";
    /**
     * Saved option choices of a loaded service, held as option and value names. getCateProRequest
     * uses them to preselect tags.
     */
    List<PublishServiceInfoData.DataBean.OptionBean> getUser_selectList = new ArrayList<>();

    /**
     * Loads the category's options and merges in two fields that getServiceInfoRequest filled:
     * saved choices mark tags, and strings rebuild the packages. For a new service both fields are
     * empty, so only the options, the name and the extra-cost part are set up.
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
                        EditServiceActivity.this.bean = bean;
                        // The package adapter gets the same category bean as this activity.
                        pubSerAddAdapter.setBean(bean);
                        // Marks a value as selected when both its option_name and its value_name
                        // match a saved choice. The first option with a matching name ends that
                        // search. For example, saved {Size: [Large]} selects only the Large tag of
                        // the option named Size.
                        for (int i = 0; i < bean.getData().getOption().size(); i++) {
                            for (int g = 0; g < EditServiceActivity.this.getUser_selectList.size(); g++) {
                                if (bean.getData().getOption().get(i).getOption_name().equals(EditServiceActivity.this.getUser_selectList.get(g).getOption_name())) {
                                    for (int h = 0; h < bean.getData().getOption().get(i).getValue().size(); h++) {
                                        for (int x = 0; x < EditServiceActivity.this.getUser_selectList.get(g).getValue().size(); x++) {
                                            if (bean.getData().getOption().get(i).getValue().get(h).getValue_name().equals(EditServiceActivity.this.getUser_selectList.get(g).getValue().get(x).getValue_name())) {
                                                bean.getData().getOption().get(i).getValue().get(h).setSelected(true);
                                                break;
                                            }
                                        }
                                    }
                                    break;
                                }
                            }
                        }
                        // Set after the marking, so the rows are built from values whose flags are
                        // already set.
                        serviceItemAdapter.setData(bean.getData().getOption());
                        if (!TextUtils.isEmpty(bean.getData().getName())) {
                            serviceName.setText(bean.getData().getName());
                        }
                        // An is_other of "1" shows the extra-cost choices together with the
                        // server's remark. Anything else hides them, and the submit then requires
                        // no choice and sends other_cost 0.
                        if (bean.getData().getIs_other() != null && bean.getData().getIs_other().equals("1")) {
                            if (!TextUtils.isEmpty(bean.getData().getOther_remark().toString())) {
                                serviceOrtherPayTip.setText(bean.getData().getOther_remark().toString());
                            }
                        } else {
                            serviceOrtherPayLl.setVisibility(View.GONE);
                            serviceOrtherPayTipLl.setVisibility(View.GONE);
                        }
                        // Regroups flattened items by package name. The first item with a name
                        // creates a PublishServiceData, and later items with the same name fill
                        // further slots of it. For example, items (Basic, 去卖家那) and (Basic, 视频服务)
                        // give one Basic package with slots 1 and 5 set.
                        PublishServiceData publishServiceData = new PublishServiceData();
                        for (int i = 0; i < strings.size(); i++) {
                            boolean b = false;
                            for (int j = 0; j < pubSerAddAdapter.getList().size(); j++) {
                                // Looks for a package with this name in the adapter list, so it is
                                // reused instead of added a second time.
                                if (pubSerAddAdapter.getList().get(j).getName().equals(strings.get(i).getName())) {
                                    publishServiceData = pubSerAddAdapter.getList().get(j);
                                    b = true;
                                    break;
                                }
                            }
                            if (!b) {
                                publishServiceData = new PublishServiceData();
                            }
                            publishServiceData.setName(strings.get(i).getName());
                            // Each way name has a fixed slot: 去卖家那 1, 来买家这 2, 另约地点 3, 语音服务 4, 视频服务
                            // 5, 远程服务 6. A slot stores id, model, way name, unit and price and
                            // ticks its box. The address belongs to the whole package, so a later
                            // item of that package overwrites it.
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
                            // Only packages created in this pass are added. Reused ones were
                            // changed in place.
                            if (!b) {
                                pubSerAddAdapter.addData(publishServiceData);
                            }
                        }
                        // Needed because reused packages were changed in place, without going
                        // through the adapter.
                        pubSerAddAdapter.notifyDataSetChanged();
                    } else {
                        showToast(bean.getInfo());
                    }
                } else {
                    dismissDialog();
                }
            }

            @Override
            public void onAfter(Object o) {
            }

            @Override
            public void onError(int code, Exception e) {
                dismissDialog();
            }
        });
    }

    /**
     * Uploads a recorded audio file as the multipart field name. On status 100 the returned server
     * path goes into uploadaudioUrl, which puts it into resource on submit and lets the audio
     * control play it.
     */
    private void audioUploadUpload(String filePath) {
        final File file = new File(filePath);
        if (!file.exists()) {
            KLog.e("!file.exists()");
            return;
        } else {
            KLog.e("file---------exists!");
            KLog.e("file.length()=" + file.length());
        }
        // The same 52,428,800-byte limit as the photo and video uploads.
        if (file.length() > 1024 * 1024 * 50) {
            showToast("文件大于50M!");
            return;
        }
        PostRequest request = OkGo.post(HttpService.audioUpload)
                .tag(this)
                .isMultipart(true) // 强制使用multipart/form-data形式上传
                .params("name", file); // 这种方式是以文件的形式上传
        request.execute(new AbsCallback<Object>() {
            @Override
            public void onSuccess(Object o, Call call, Response response) {
            }

            @Override
            public Object convertSuccess(Response response) throws Exception {
                try {
                    Gson gson = new Gson();
                    final StatusInfoDataStr o = gson.fromJson(response.body().string(), StatusInfoDataStr.class);
                    // Only the field is set and a toast shown; the audio views were already
                    // revealed when the recording came back.
                    if (o != null && o.getStatus() == 100) {
                        EditServiceActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                uploadaudioUrl=o.getData();
                                showToast("上传成功!");
                            }
                        });
                    } else {
                        EditServiceActivity.this.runOnUiThread(new Runnable() {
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

    /**
     * Uploads a recorded video the same way. The server path lands in uploadvideoUrl while
     * videoUri keeps the local path, so playback stays local and the submit sends the server path.
     */
    private void postvideoUpload(String filePath) {
        final File file = new File(filePath);
        if (!file.exists()) {
            KLog.e("!file.exists()");
            return;
        } else {
            KLog.e("file---------exists!");
            KLog.e("file.length()=" + file.length());
        }
        if (file.length() > 1024 * 1024 * 50) {
            showToast("文件大于50M!");
            return;
        }
        PostRequest request = OkGo.post(HttpService.videoUpload)
                .tag(this)
                .isMultipart(true) // 强制使用multipart/form-data形式上传
                .params("name", file); // 这种方式是以文件的形式上传
        request.execute(new AbsCallback<Object>() {
            @Override
            public void onSuccess(Object o, Call call, Response response) {
            }

            @Override
            public Object convertSuccess(Response response) throws Exception {
                try {
                    Gson gson = new Gson();
                    final StatusInfoDataStr o = gson.fromJson(response.body().string(), StatusInfoDataStr.class);
                    // A status-100 reply stores the returned path and shows a success toast; any
                    // other status only shows a failure toast.
                    if (o != null && o.getStatus() == 100) {
                        EditServiceActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                uploadvideoUrl=o.getData();
                                KLog.e("gaom url="+uploadvideoUrl);
                                showToast("上传成功!");
                            }
                        });
                    } else {
                        EditServiceActivity.this.runOnUiThread(new Runnable() {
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

    /**
     * Package rows, each a name plus up to six ways. infoIsEmpty validates its list and
     * createServiceRequest serialises it.
     */
    PubSerEditAdapter pubSerAddAdapter;

    /**
     * Share fraction taken from spinner1. It starts at 0.0 and is sent as share_com.
     */
    private double share_com;
    TextView service_share_tip;
    CheckBox service_share_true;
    CheckBox service_share_false;
    LinearLayout serviceOrtherPayLl;
    LinearLayout serviceOrtherPayTipLl;
    TextView serviceOrtherPayTip;

    @Override
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.re_select:
                finishActivity(EditServiceActivity.class);
                finishActivity(ThrItemActivity.class);
                break;
            case R.id.audio:
                // An audio with a server path is played in Mp3Activity. Otherwise the user records
                // a new one (request 2002) or picks an existing one (request 380).
                if(!TextUtils.isEmpty(uploadaudioUrl)){
                    intent=new Intent(EditServiceActivity.this,Mp3Activity.class);
                    intent.putExtra("url",uploadaudioUrl);
                    startActivity(intent);
                }else{
                    DialogUtil.show2Btn(this, "选择", "录音", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent(EditServiceActivity.this, AudioRecordActivity.class);
                            startActivityForResult(intent, 2002);
                        }
                    }, "选择已有录音", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent(EditServiceActivity.this, AudioListActivity.class);
                            intent.putExtra("uid", getUid());
                            startActivityForResult(intent, 380);
                        }
                    });
                }
                break;

            case R.id.add_video:
                // This static value is set on VideoPlayerActivity before any of the three routes
                // below is taken.
                VideoPlayerActivity.from=5;
                // Three cases. When videoUri equals uploadvideoUrl it is a server video, played
                // with the IP_s prefix. A different non-empty videoUri is a local recording,
                // played from the file. With no video, the chooser opens.
                if(!TextUtils.isEmpty(videoUri)&&videoUri.equals(uploadvideoUrl)){
                    intent = new Intent(this, VideoDetailActivity.class);
                    intent.putExtra("TRANSITION", false);
                    intent.putExtra("url", HttpService.IP_s + uploadvideoUrl);
                    startActivity(intent);
                    overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);
                }else if(!TextUtils.isEmpty(videoUri)){
                    intent = new Intent(this, VideoPlayerActivity.class);
                    intent.putExtra("video_uri", videoUri);
                    intent.putExtra("btn_hide",true);
                    startActivity(intent);
                }else {
                    DialogUtil.show2Btn(this, "选择", "拍摄小视频", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Records a square 480x480 clip between recordTimeMin(3 * 1000) and
                            // recordTimeMax(10 * 1000), at most 20 frames per second. The recorder
                            // is given VideoPlayerActivity's class name as the screen to open
                            // next.
                            MediaRecorderConfig config = new MediaRecorderConfig.Buidler()
                                    .doH264Compress(new AutoVBRMode().setVelocity("ultrafast"))
                                    .setMediaBitrateConfig(new AutoVBRMode().setVelocity("ultrafast"))
                                    .smallVideoWidth(480)
                                    .smallVideoHeight(480)
                                    .recordTimeMax(10 * 1000)
                                    .maxFrameRate(20)
                                    .captureThumbnailsTime(1)
                                    .recordTimeMin( 3 * 1000)
                                    .build();
                            MediaRecorderActivity.goSmallVideoRecorder(EditServiceActivity.this, VideoPlayerActivity.class.getName(), config);
                        }
                    }, "选择已有视频", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Existing videos come back under request 381 as server paths.
                            Intent intent = new Intent(EditServiceActivity.this, VideoListActivity.class);
                            intent.putExtra("uid", getUid());
                            startActivityForResult(intent, 381);
                        }
                    });
                }
                break;
            case R.id.rl_2:
                // The map picker returns its location under request 1010.
                intent = new Intent(this, AmapActivity.class);
                startActivityForResult(intent, 1010);
                break;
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
            case R.id.service_phone_check_show:
                // Shows the tip for a visible number and makes the two phone boxes exclusive.
                // createServiceRequest sends tel_see 0 for this choice.
                tel_tips.setText(getString(R.string.tel_tips_show));
                service_phone_check_show.setChecked(true);
                service_phone_check_hide.setChecked(false);
                break;
            case R.id.service_phone_check_hide:
                tel_tips.setText(getString(R.string.tel_tips_hide));
                service_phone_check_show.setChecked(false);
                service_phone_check_hide.setChecked(true);
                break;

            case R.id.make_sure:
                // Validation runs inside createServiceRequest, and nothing is sent when it fails.
                createServiceRequest();
                break;
        }
    }

    @Nullable
    private List<PublishServiceData> infoIsEmpty() {
        // Every option must have at least one selected value. For example, three options with 2, 0
        // and 1 selected fail on the second.
        List<PublishServiceInfoData.DataBean.OptionBean> optionBeen = serviceItemAdapter.getmDatas();
        for (int i = 0; i < optionBeen.size(); i++) {
            List<PublishServiceInfoData.DataBean.OptionBean.ValueBean> value = optionBeen.get(i).getValue();
            int num = 0;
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

        List<PublishServiceData> data = pubSerAddAdapter.getList();
        ArrayList<String> nameList = new ArrayList<>();
        // Package names must be non-empty and distinct. Each name is compared with those already
        // seen, so [A, B, A] fails at the third package.
        for (int i = 0; i < data.size(); i++) {

            if (TextUtils.isEmpty(data.get(i).getName())) {
                showToast("请填写套餐名称!");
                return null;
            }
            for (int j = 0; j < nameList.size(); j++) {
                if (data.get(i).getName().equals(nameList.get(j))) {
                    showToast("套餐名称不能相同!");
                    return null;
                }
            }
            nameList.add(data.get(i).getName());
            KLog.e(nameList.toString());

            // The non-short-circuit & evaluates all six way names, and a package passes only if at
            // least one is set.
            boolean z = TextUtils.isEmpty(data.get(i).getWay_name1()) & TextUtils.isEmpty(data.get(i).getWay_name2()) & TextUtils.isEmpty(data.get(i).getWay_name3()) & TextUtils.isEmpty(data.get(i).getWay_name4()) & TextUtils.isEmpty(data.get(i).getWay_name5());
            if (TextUtils.isEmpty(data.get(i).getWay_name6()) & z) {
                showToast("请选择套餐的服务方式!");
                return null;
            }
            // Each chosen way must have a price and an is_cycle value. The same check repeats for
            // ways 2 to 6.
            if (!TextUtils.isEmpty(data.get(i).getWay_name1())) {
                if (TextUtils.isEmpty(data.get(i).getPrice1())) {
                    showToast("请填写套餐的价格!");
                    return null;
                }
                if (TextUtils.isEmpty(data.get(i).getIs_cycle1())) {
                    showToast("请填写套餐的单位!");
                    return null;
                }
            }
            if (!TextUtils.isEmpty(data.get(i).getWay_name2())) {
                if (TextUtils.isEmpty(data.get(i).getPrice2())) {
                    showToast("请填写套餐的价格!");
                    return null;
                }
                if (TextUtils.isEmpty(data.get(i).getIs_cycle2())) {
                    showToast("请填写套餐的单位!");
                    return null;
                }
            }
            if (!TextUtils.isEmpty(data.get(i).getWay_name3())) {
                if (TextUtils.isEmpty(data.get(i).getPrice3())) {
                    showToast("请填写套餐的价格!");
                    return null;
                }
                if (TextUtils.isEmpty(data.get(i).getIs_cycle3())) {
                    showToast("请填写套餐的单位!");
                    return null;
                }
            }
            if (!TextUtils.isEmpty(data.get(i).getWay_name4())) {
                if (TextUtils.isEmpty(data.get(i).getPrice4())) {
                    showToast("请填写套餐的价格!");
                    return null;
                }
                if (TextUtils.isEmpty(data.get(i).getIs_cycle4())) {
                    showToast("请填写套餐的单位!");
                    return null;
                }
            }
            if (!TextUtils.isEmpty(data.get(i).getWay_name5())) {
                if (TextUtils.isEmpty(data.get(i).getPrice5())) {
                    showToast("请填写套餐的价格!");
                    return null;
                }
                if (TextUtils.isEmpty(data.get(i).getIs_cycle5())) {
                    showToast("请填写套餐的单位!");
                    return null;
                }
            }
            if (!TextUtils.isEmpty(data.get(i).getWay_name6())) {
                if (TextUtils.isEmpty(data.get(i).getPrice6())) {
                    showToast("请填写套餐的价格!");
                    return null;
                }
                if (TextUtils.isEmpty(data.get(i).getIs_cycle6())) {
                    showToast("请填写套餐的单位!");
                    return null;
                }
            }
            // Only the first way (去卖家那) requires a package address.
            if (!TextUtils.isEmpty(data.get(i).getWay_name1())) {
                if (TextUtils.isEmpty(data.get(i).getAddress())) {
                    showToast("请填写套餐详细地址!");
                    return null;
                }
            }
        }

        // Reads the category bean, so a confirm before getCatePro has answered cannot reach this
        // check.
        if (bean.getData().getIs_other().equals("1")) {
            if (!serviceOrtherPayCheckA.isChecked() && !serviceOrtherPayCheckB.isChecked() && !serviceOrtherPayCheckC.isChecked()) {
                showToast("请选择额外支出!");
                return null;
            }
        }

        // Built only to check that at least one day is ticked. createServiceRequest builds the
        // same string again for sending.
        String cbStr = "";
        if (cb_week_1.isChecked()) {
            cbStr = cbStr + ",1";
        }
        if (cb_week_2.isChecked()) {
            cbStr = cbStr + ",2";
        }
        if (cb_week_3.isChecked()) {
            cbStr = cbStr + ",3";
        }
        if (cb_week_4.isChecked()) {
            cbStr = cbStr + ",4";
        }
        if (cb_week_5.isChecked()) {
            cbStr = cbStr + ",5";
        }
        if (cb_week_6.isChecked()) {
            cbStr = cbStr + ",6";
        }
        if (cb_week_7.isChecked()) {
            cbStr = cbStr + ",7";
        }
        if (TextUtils.isEmpty(cbStr)) {
            showToast("请选择服务时间!");
            return null;
        }

        if (TextUtils.isEmpty(service_phone_num.getText().toString())) {
            showToast("请填写电话号码!");
            return null;
        }
        // One of the two phone visibility boxes must be checked. Loaded services have one ticked
        // from tel_see.
        if (!service_phone_check_show.isChecked() && !service_phone_check_hide.isChecked()) {
            showToast("请选择电话号码是否显示!");
            return null;
        }

        if (TextUtils.isEmpty(mContentEt.getText().toString())) {
            showToast("请填写服务描述!");
            return null;
        }
        // A description under 20 characters is refused. Java String.length counts UTF-16 units, so
        // each Chinese character counts as one.
        if(mContentEt.getText().toString().length()<20){
            showToast("服务描述最少20字!");
            return null;
        }
        // Cleared first so a second confirm does not duplicate paths. The display prefix is
        // removed, so IP_s + "a.jpg" becomes "a.jpg".
        stringArrayList.clear();
        for (int i = 0; i < mPhotosSnpl.getData().size(); i++) {
            String url = mPhotosSnpl.getData().get(i);
            if (url.contains(HttpService.IP_s)) {
                url = url.replace(HttpService.IP_s, "");
            }
            stringArrayList.add(url);
        }
        // Between 1 and 8 photos are needed.
        if(stringArrayList.size()==0){
            showToast("请上传服务图片!");
            return null;
        }
        if(stringArrayList.size()>8){
            showToast("图片不能多于8张!");
            return null;
        }
        return data;
    }

    /**
     * Builds one parameter map from the validated screen and posts it to createService for a new
     * service, or to editService when sid is set.
     */
    private void createServiceRequest() {
        List<PublishServiceData> data = infoIsEmpty();

        if (data == null) {
            return;
        } else {
            showProgressDialog1();
            HashMap<String, String> params = new HashMap<>();
            params.put("id", sid);
            params.put("uid", getUid());
            params.put("thr_id",   cid);
            params.put("one_id", one_id);
            params.put("cate_id", two_id);
            params.put("content", mContentEt.getText().toString());
            params.put("tel", service_phone_num.getText().toString());
            // is_share and tel_see send 0 for the positive box and 1 otherwise. For example,
            // choosing to hide the number gives tel_see "1".
            if (service_share_true.isChecked()) {
                params.put("is_share", "0");
            } else {
                params.put("is_share", "1");
            }
            if (service_phone_check_show.isChecked()) {
                params.put("tel_see", "0");
            } else {
                params.put("tel_see", "1");
            }

            // Set when any package offers voice, video or remote service; it makes type "1"
            // instead of "0".
            boolean isService_type=false;
            try {
                // item holds one JSON object per package and chosen way, so a package with two
                // ways gives two objects with the same name. For example, Basic with ways 1 and 5
                // gives two entries, with money price1 and price5.
                JSONArray itemArray = new JSONArray();
                for (int i = 0; i < data.size(); i++) {
                    if (!TextUtils.isEmpty(data.get(i).getWay_name1())) {
                        JSONObject jb = new JSONObject();
                        jb.put("name", data.get(i).getName());
                        jb.put("money", data.get(i).getPrice1());
                        jb.put("unit", data.get(i).getUnit1());
                        if(!TextUtils.isEmpty(data.get(i).getAddress())){
                            jb.put("address", data.get(i).getAddress());
                        }
                        jb.put("way_name", data.get(i).getWay_name1());
                        jb.put("model", data.get(i).getIs_cycle1());
                        jb.put("u_id", data.get(i).getId1());
                        itemArray.put(jb);
                    }
                    if(!TextUtils.isEmpty(data.get(i).getWay_name2())) {
                        JSONObject jb = new JSONObject();
                        jb.put("name", data.get(i).getName());
                        jb.put("money", data.get(i).getPrice2());
                        jb.put("unit", data.get(i).getUnit2());
                        if(!TextUtils.isEmpty(data.get(i).getAddress())){
                            jb.put("address", data.get(i).getAddress());
                        }
                        jb.put("way_name", data.get(i).getWay_name2());
                        jb.put("model", data.get(i).getIs_cycle2());
                        jb.put("u_id", data.get(i).getId2());
                        itemArray.put(jb);
                    }
                    if(!TextUtils.isEmpty(data.get(i).getWay_name3())) {
                        JSONObject jb = new JSONObject();
                        jb.put("name", data.get(i).getName());
                        jb.put("money", data.get(i).getPrice3());
                        jb.put("unit", data.get(i).getUnit3());
                        if(!TextUtils.isEmpty(data.get(i).getAddress())){
                            jb.put("address", data.get(i).getAddress());
                        }
                        jb.put("way_name", data.get(i).getWay_name3());
                        jb.put("model", data.get(i).getIs_cycle3());
                        jb.put("u_id", data.get(i).getId3());
                        itemArray.put(jb);
                    }
                    if(!TextUtils.isEmpty(data.get(i).getWay_name4())) {
                        JSONObject jb = new JSONObject();
                        jb.put("name", data.get(i).getName());
                        jb.put("money", data.get(i).getPrice4());
                        jb.put("unit", data.get(i).getUnit4());
                        if(!TextUtils.isEmpty(data.get(i).getAddress())){
                            jb.put("address", data.get(i).getAddress());
                        }
                        jb.put("way_name", data.get(i).getWay_name4());
                        jb.put("model", data.get(i).getIs_cycle4());
                        jb.put("u_id", data.get(i).getId4());
                        itemArray.put(jb);
                        // service_type keeps the last online way written. A form with voice in one
                        // package and remote in a later one sends "2".
                        isService_type=true;
                        params.put("service_type", "0");//0,语音，1视频，2远程
                    }
                    if(!TextUtils.isEmpty(data.get(i).getWay_name5())) {
                        JSONObject jb = new JSONObject();
                        jb.put("name", data.get(i).getName());
                        jb.put("money", data.get(i).getPrice5());
                        jb.put("unit", data.get(i).getUnit5());
                        if(!TextUtils.isEmpty(data.get(i).getAddress())){
                            jb.put("address", data.get(i).getAddress());
                        }
                        jb.put("way_name", data.get(i).getWay_name5());
                        jb.put("model", data.get(i).getIs_cycle5());
                        jb.put("u_id", data.get(i).getId5());
                        itemArray.put(jb);
                        isService_type=true;
                        params.put("service_type", "1");//0,语音，1视频，2远程
                    }
                    if(!TextUtils.isEmpty(data.get(i).getWay_name6())) {
                        JSONObject jb = new JSONObject();
                        jb.put("name", data.get(i).getName());
                        jb.put("money", data.get(i).getPrice6());
                        jb.put("unit", data.get(i).getUnit6());
                        if(!TextUtils.isEmpty(data.get(i).getAddress())){
                            jb.put("address", data.get(i).getAddress());
                        }
                        jb.put("way_name", data.get(i).getWay_name6());
                        jb.put("model", data.get(i).getIs_cycle6());
                        jb.put("u_id", data.get(i).getId6());
                        itemArray.put(jb);
                        isService_type=true;
                        params.put("service_type", "2");//0,语音，1视频，2远程
                    }
                }
                params.put("item", itemArray.toString());
            } catch (Exception e) {
                e.printStackTrace();
                KLog.e(e.getMessage());
            }
            if(isService_type){
                params.put("type", "1");
            }else{
                params.put("type", "0");
            }
            // user_select maps each option's op_id to an array of its selected va_ids, giving a
            // shape like [{op_id: [va_id, va_id]}]. It is added only when at least one value is
            // selected.
            List<PublishServiceInfoData.DataBean.OptionBean> list = serviceItemAdapter.getmDatas();
            try {
                List<PublishServiceInfoData.DataBean.OptionBean> optionBeen = list;
                JSONArray jsonArray = new JSONArray();
                int num=0;
                if (optionBeen.size() > 0) {
                    for (int i = 0; i < optionBeen.size(); i++) {
                        JSONObject jb = new JSONObject();
                        List<PublishServiceInfoData.DataBean.OptionBean.ValueBean> value = optionBeen.get(i).getValue();
                        JSONArray json = new JSONArray();
                        for (int j = 0; j < value.size(); j++) {
                            if (value.get(j).isSelected()) {
                                json.put(value.get(j).getVa_id());
                                num++;
                            }
                        }
                        jb.put(optionBeen.get(i).getOp_id(), json);
                        jsonArray.put(jb);
                    }
                    KLog.e("gaom jsonArray=", jsonArray.toString());
                    if(num>0){
                        params.put("user_select", jsonArray.toString());
                    }
                }
            }catch (Exception e){
                e.printStackTrace();
                KLog.e(e.getMessage());
            }
            // Sent as the text of the double, for example 0.3 becomes "0.3".
            params.put("share_com", share_com + "");
            // With days 1, 3 and 5 ticked this builds ",1,3,5", and dropping the first comma gives
            // "1,3,5".
            String cbStr = "";
            if (cb_week_1.isChecked()) {
                cbStr = cbStr + ",1";
            }
            if (cb_week_2.isChecked()) {
                cbStr = cbStr + ",2";
            }
            if (cb_week_3.isChecked()) {
                cbStr = cbStr + ",3";
            }
            if (cb_week_4.isChecked()) {
                cbStr = cbStr + ",4";
            }
            if (cb_week_5.isChecked()) {
                cbStr = cbStr + ",5";
            }
            if (cb_week_6.isChecked()) {
                cbStr = cbStr + ",6";
            }
            if (cb_week_7.isChecked()) {
                cbStr = cbStr + ",7";
            }
            if(cbStr.startsWith(",")){
                cbStr=cbStr.replaceFirst(",","");
            }
            params.put("open_time", cbStr);

            // Mirrors the is_other check in infoIsEmpty: A, B or C give 1, 2 or 3, and categories
            // without extra cost send 0.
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
                // resource lists each medium with a type: photos 0, video 2, audio 1. Each
                // save_url is a server-relative path.
                JSONArray resourceArray = new JSONArray();
                for(int i=0;i<stringArrayList.size();i++){
                    JSONObject jb = new JSONObject();
                    jb.put("type", "0");
                    jb.put("save_url",  stringArrayList.get(i));
                    resourceArray.put(jb);
                }
                if(!TextUtils.isEmpty(uploadvideoUrl)){
                    JSONObject jb = new JSONObject();
                    jb.put("type", "2");
                    jb.put("save_url",  uploadvideoUrl);
                    resourceArray.put(jb);
                }
                if(!TextUtils.isEmpty(uploadaudioUrl)){
                    JSONObject jb = new JSONObject();
                    jb.put("type", "1");
                    jb.put("save_url",  uploadaudioUrl);
                    resourceArray.put(jb);
                }
                params.put("resource", resourceArray.toString());
            } catch (Exception e) {
                e.printStackTrace();
                KLog.e(e.getMessage());
            }

            // The endpoint follows sid, the same test that chose the screen title.
            post(true, TextUtils.isEmpty(sid) ? HttpService.createService : HttpService.editService, params, StatusInfoDataOBJ.class, false, new INetCallBack<StatusInfoDataOBJ>() {
                @Override
                public void onStart() {
                }

                @Override
                public void onSuccess(StatusInfoDataOBJ bean) {
                    dismissDialog();
                    if (bean != null) {
                        if (bean.getStatus() == 100) {
                            // A new service goes on to the finished screen, which shares its detail page.
                            if (TextUtils.isEmpty(sid)) {
                                // The logo is the first submitted photo, and infoIsEmpty
                                // guarantees there is at least one.
                                PublishServiceOverData over = new PublishServiceOverData();
                                over.setTitle(serviceName.getText().toString());
                                over.setContent(mContentEt.getText().toString());
                                // The detail link is HttpService.xiangqing followed by the id
                                // returned in data.
                                over.setAddress(HttpService.xiangqing + bean.getData());
                                over.setLogo(HttpService.IP_s + stringArrayList.get(0));
                                Intent intent = new Intent(mContext, PublishServiceOverActivity.class);
                                intent.putExtra("data", over);
                                startActivity(intent);
                            }
                            // On success the screen closes for both new and edited services.
                            finish();
                        }
                        // The server's info text is shown for any non-null reply, whether it
                        // succeeded or not.
                        showToast(bean.getInfo());
                    }
                }

                @Override
                public void onAfter(Object o) {
                }

                @Override
                public void onError(int code, Exception e) {
                    dismissDialog();
                }
            });
        }
    }
    /**
     * Loads the stored service and fills the form: packages into strings, saved choices into
     * getUser_selectList, then schedule, phone, extra cost, text, media and location. It first
     * starts getCateProRequest with the service's thr_id, and that request's response reads
     * strings and getUser_selectList.
     */
    private void getServiceInfoRequest() {
        showProgressDialog1();
        HashMap<String, String> params = new HashMap<>();
        // userid and the current location are added only when they are known.
        if (!TextUtils.isEmpty(getUid())) {
            params.put("userid", getUid());
        }
        params.put("sid", sid);
        params.put("type", type);
        if (!TextUtils.isEmpty(RWMApplication.getInstance().getLatitude())) {
            params.put("lat", RWMApplication.getInstance().getLatitude());
        }
        if (!TextUtils.isEmpty(RWMApplication.getInstance().getLongitude())) {
            params.put("log", RWMApplication.getInstance().getLongitude());
        }
        if (!TextUtils.isEmpty(RWMApplication.getInstance().getLocationCity())) {
            params.put("city", RWMApplication.getInstance().getLocationCity());
        }
        post(HttpService.getServiceInfo, params, ServiceDetailData.class, false, new INetCallBack<ServiceDetailData>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(ServiceDetailData bean) {
                if (bean != null) {
                    if (bean.getStatus() == 100) {
                        // cid is kept so that the submit sends the same thr_id back.
                        cid=bean.getData().getThr_id();
                        getCateProRequest(bean.getData().getThr_id());
                        serviceDetailData = bean;
                        // Each stored item packs several ways into comma-joined fields that line
                        // up by position. They are split into one ItemBean per way.
                        for (int i = 0; i < serviceDetailData.getData().getItem().size(); i++) {
                            String unit = serviceDetailData.getData().getItem().get(i).getUnit();
                            String address= serviceDetailData.getData().getItem().get(i).getAddress();
                            String money = serviceDetailData.getData().getItem().get(i).getMoney();
                            String Way_name = serviceDetailData.getData().getItem().get(i).getWay_name();
                            String model = serviceDetailData.getData().getItem().get(i).getModel();
                            String u_id = serviceDetailData.getData().getItem().get(i).getU_id();
                            // A comma list gets spaces around each comma and a single value gets a
                            // trailing comma, so split(",") yields at least one part for a
                            // non-empty field and trim() restores the values. For example, "10,20"
                            // becomes "10 , 20", giving 10 and 20. "10" becomes "10,", giving just
                            // 10. The spaces also keep an empty last part, so "10," gives 10 and
                            // an empty value.
                            if(!TextUtils.isEmpty(unit)&&unit.contains(",")){
                                unit= unit.replaceAll(",", " , ");
                            }else  if(!TextUtils.isEmpty(unit)){
                                unit= unit+",";
                            }
                            if(!TextUtils.isEmpty(u_id)&&u_id.contains(",")){
                                u_id= u_id.replaceAll(",", " , ");
                            }else  if(!TextUtils.isEmpty(u_id)){
                                u_id= u_id+",";
                            }
                            if(!TextUtils.isEmpty(address)&&address.contains(",")){
                                address= address.replaceAll(",", " , ");
                            }else  if(!TextUtils.isEmpty(address)){
                                address= address+",";
                            }
                            if(!TextUtils.isEmpty(money)&&money.contains(",")){
                                money= money.replaceAll(",", " , ");
                            }else  if(!TextUtils.isEmpty(money)){
                                money= money+",";
                            }
                            if(!TextUtils.isEmpty(Way_name)&&Way_name.contains(",")){
                                Way_name= Way_name.replaceAll(",", " , ");
                            }else  if(!TextUtils.isEmpty(Way_name)){
                                Way_name= Way_name+",";
                            }
                            if(!TextUtils.isEmpty(model)&&model.contains(",")){
                                model= model.replaceAll(",", " , ");
                            }else  if(!TextUtils.isEmpty(model)){
                                model= model+",";
                            }
                            // The number of parts in Way_name sets how many ItemBeans are made.
                            // Part j of each other field goes to the j-th ItemBean, and every
                            // ItemBean gets the package's name.
                            if(!TextUtils.isEmpty(Way_name)){
                                for (int j = 0; j < Way_name.split(",").length; j++) {
                                    ServiceDetailData.DataBean.ItemBean itemBean = new ServiceDetailData.DataBean.ItemBean();
                                    // Every non-empty field contains a comma by now, so these
                                    // checks only skip empty fields.
                                    if(!TextUtils.isEmpty(unit)&&unit.contains(",")){
                                        itemBean.setUnit(unit.split(",")[j].trim());
                                    }
                                    if(!TextUtils.isEmpty(address)&&address.contains(",")){
                                        itemBean.setAddress(address.split(",")[j].trim());
                                    }
                                    if(!TextUtils.isEmpty(money)&&money.contains(",")){
                                        itemBean.setMoney(money.split(",")[j].trim());
                                    }
                                    if(!TextUtils.isEmpty(model)&&model.contains(",")){
                                        itemBean.setModel(model.split(",")[j].trim());
                                    }
                                    if(!TextUtils.isEmpty(Way_name )&&Way_name .contains(",")) {
                                        itemBean.setWay_name(Way_name.split(",")[j].trim());
                                    }
                                    if(!TextUtils.isEmpty(u_id)&&u_id.contains(",")) {
                                        itemBean.setU_id(u_id.split(",")[j].trim());
                                    }
                                    itemBean.setName(serviceDetailData.getData().getItem().get(i).getName());
                                    strings.add(itemBean);
                                }
                            }
                        }


                        try {
                            // user_select is read as an array of objects whose keys become option
                            // names and whose string arrays become value names. For example,
                            // [{"Size":["Large"]}] gives option Size with value Large. A parse
                            // error stops the loop and keeps what was read so far.
                            JSONArray itemArray=new JSONArray(bean.getData().getUser_select());
                            for(int i=0;i<itemArray.length();i++){
                                JSONObject jsonobject = itemArray.getJSONObject(i);
                                Iterator<String> it=jsonobject.keys();
                                while(it.hasNext()){
                                    List<PublishServiceInfoData.DataBean.OptionBean.ValueBean> vList=new ArrayList<>();
                                    String key = it.next();
                                    String value=jsonobject.getString(key);
                                    PublishServiceInfoData.DataBean.OptionBean o=new  PublishServiceInfoData.DataBean.OptionBean();
                                    JSONArray valueJsonArray=new JSONArray(value);
                                     for (int j=0;j<valueJsonArray.length();j++){
                                         PublishServiceInfoData.DataBean.OptionBean.ValueBean v=new PublishServiceInfoData.DataBean.OptionBean.ValueBean();
                                         String s=valueJsonArray.optString(j);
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

                        if(!TextUtils.isEmpty(bean.getData().getOpen_time())){
                            // An open_time of "1,3,5" ticks boxes 1, 3 and 5. Values outside 1 to
                            // 7 are ignored.
                            String[] split = bean.getData().getOpen_time().split(",");
                            for (int i=0;i<split.length;i++){
                                switch (split[i]){
                                    case  "1":
                                        cb_week_1.setChecked(true);
                                        break;
                                    case  "2":
                                        cb_week_2.setChecked(true);
                                        break;
                                    case  "3":
                                        cb_week_3.setChecked(true);
                                        break;
                                    case  "4":
                                        cb_week_4.setChecked(true);
                                        break;
                                    case  "5":
                                        cb_week_5.setChecked(true);
                                        break;
                                    case  "6":
                                        cb_week_6.setChecked(true);
                                        break;
                                    case  "7":
                                        cb_week_7.setChecked(true);
                                        break;
                                }
                            }
                        }

                        service_phone_num.setText(bean.getData().getTel());
                        // A tel_see of "0" ticks show; any other value ticks hide.
                        if (bean.getData().getTel_see().equals("0")) {
                            service_phone_check_show.setChecked(true);
                        } else {
                            service_phone_check_hide.setChecked(true);
                        }
                        // other_cost 1, 2 and 3 tick A, B and C. An empty or other value leaves
                        // all three unticked.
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
                        // Media arrive in one pic list and are sorted by file ending: .mp4 goes to
                        // video, .mp3 to audio, and .jpg or .png to the photo grid with the IP_s
                        // prefix. Other endings are skipped, and a later .mp4 or .mp3 replaces an
                        // earlier one.
                        if (bean.getData().getPic() != null && bean.getData().getPic().size() > 0) {
                            for (int i = 0; i < bean.getData().getPic().size(); i++) {
                                if (!TextUtils.isEmpty(bean.getData().getPic().get(i)) && bean.getData().getPic().get(i).endsWith(".mp4") ) {
                                    uploadvideoUrl = bean.getData().getPic().get(i);
                                    // videoUri is made equal to uploadvideoUrl here, which onClick
                                    // treats as a server video.
                                    videoUri = uploadvideoUrl;
                                    if(videoFrameImageLoader==null){
                                        videoFrameImageLoader=new VideoFrameImageLoader(mContext);
                                    }
                                    Bitmap bitmap= videoFrameImageLoader.cutVideoFrameImage(HttpService.IP_s+uploadvideoUrl, new VideoFrameImageLoader.OnFrameImageLoaderListener() {
                                        @Override
                                        public void onImageLoader(Bitmap bitmap, String url) {
                                            KLog.e("gaom bitmap url = ",url);
                                            if (add_video_shot != null && bitmap != null) {
                                                add_video_shot.setImageBitmap(bitmap);
                                            }
                                        }
                                    });
                                    if (add_video_shot != null&&bitmap!=null) {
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

                        // The stored ids and location are kept. one_id and two_id are sent back as
                        // one_id and cate_id on submit.
                        two_id = bean.getData().getCate_id();
                        one_id = bean.getData().getOne_id();
                        address = bean.getData().getAddress();
                        area = bean.getData().getArea();
                        log = bean.getData().getLog();
                        lat = bean.getData().getLat();
                        city_code = bean.getData().getCity_code();
                        taocan_address_loc.setText(bean.getData().getArea());

                    } else {
                        // A non-100 status closes the screen and shows the server's info text.
                        finish();
                        showToastShort(bean.getInfo());
                    }
                } else {
                    dismissDialog();
                }
            }

            @Override
            public void onAfter(Object o) {
            }

            @Override
            public void onError(int code, Exception e) {
                dismissDialog();
            }
        });
    }

}
