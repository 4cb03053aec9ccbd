/*
 * Shows the detail page of one task: it fetches the task from the server by id and type, fills the
 * layout with the result and reacts to taps on the page. newInstance stores id and type in the
 * arguments, and findView reads them back and wires the lists with empty data and a one-page
 * placeholder banner. initData then calls getServiceInfoRequest, whose success callback keeps the
 * response in bean and calls setDataForView. onClick ignores every tap until bean is set. The
 * collect button switches between two requests according to Is_coll.
 */
package com.example.administrator.rwm.module.task;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.amap.api.maps.model.LatLng;
import com.base.gaom.baselib.adapter.CommonAdapter;
import com.base.gaom.baselib.adapter.ViewHolder;
import com.base.gaom.baselib.glidutil.GlideUtil;
import com.base.gaom.baselib.httputil.INetCallBack;
import com.base.gaom.baselib.log.KLog;
import com.base.gaom.baselib.view.BaseLoadingPage;
import com.base.gaom.baselib.view.MyListView;
import com.example.administrator.rwm.R;
import com.example.administrator.rwm.app.RWMApplication;
import com.example.administrator.rwm.base.BaseFragment;
import com.example.administrator.rwm.data.PublishServiceInfoData;
import com.example.administrator.rwm.data.StatusInfoDataStr;
import com.example.administrator.rwm.data.StatusInfoInfoBean;
import com.example.administrator.rwm.data.TaskDetailData;
import com.example.administrator.rwm.data.TxtImgDetailData;
import com.example.administrator.rwm.data.UrlImgBean;
import com.example.administrator.rwm.function.ImagePagerActivity;
import com.example.administrator.rwm.function.flowtag.FlowTagLayout;
import com.example.administrator.rwm.function.flowtag.TagAdapter;
import com.example.administrator.rwm.function.map.LookAmapActivity;
import com.example.administrator.rwm.function.player.Mp3Activity;
import com.example.administrator.rwm.module.common.VideoDetailActivity;
import com.example.administrator.rwm.module.login.LoginRwmActivity;
import com.example.administrator.rwm.module.others.ImgTxtDetailActivity;
import com.example.administrator.rwm.module.service.adapter.FragmentServiceImageAdapter;
import com.example.administrator.rwm.module.service.adapter.MengCateAdapter;
import com.example.administrator.rwm.net.HttpService;
import com.example.administrator.rwm.util.TimeUtils;
import com.example.administrator.rwm.util.Utils;
import com.hyphenate.chatuidemo.DemoHelper;
import com.hyphenate.chatuidemo.ui.ChatActivity;
import com.hyphenate.easeui.domain.EaseUser;
import com.nostra13.universalimageloader.core.assist.ImageSize;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TaskDetailFragment extends BaseFragment {

    /**
     * Shows one of two arrow drawables, picked in setDataForView by whether the task type is "0".
     */
    private ImageView header;
    private String id;
    private String type;
    /**
     * Banner pager; initBanner gives it a fresh ImageAdapter each time it is called.
     */
    private ViewPager convenientBanner;
    private RecyclerView recycler_view;
    private FrameLayout frame_layout;
    private MyListView listview_service_item;
    /**
     * Holds drawable ids of the owner's certification badges, appended in setDataForView.
     */
    MengCateAdapter mengCateAdapter;
    @InjectView(R.id.cate_rv)
    RecyclerView cate_rv;

    @InjectView(R.id.service_user_head)
    ImageView service_user_head;
    @InjectView(R.id.iv_service_coll)
    ImageView iv_service_coll;
    @InjectView(R.id.service_user_bg)
    ImageView service_user_bg;
    @InjectView(R.id.service_user_name)
    TextView service_user_name;
    @InjectView(R.id.tv_service_start_time)
    TextView start_time;
    @InjectView(R.id.tv_service_over_time)
    TextView end_over_time;
    @InjectView(R.id.rl_service_over_time)
    View rl_service_over_time;
    @InjectView(R.id.fragment_person_level)
    TextView fragment_person_level;
    @InjectView(R.id.service_detail_updown)
    TextView serviceDetailUpdown;
    @InjectView(R.id.service_detail_distance)
    TextView serviceDetailDistance;
    @InjectView(R.id.service_detail_price)
    TextView serviceDetailPrice;
    @InjectView(R.id.service_address)
    TextView service_address;
    @InjectView(R.id.rl_address)
    View rl_address;
    @InjectView(R.id.service_detail_unit)
    TextView serviceDetailUnit;
    @InjectView(R.id.service_orther_pay)
    TextView service_orther_pay;
    @InjectView(R.id.service_detail_thr_item)
    TextView serviceDetailThrItem;
    @InjectView(R.id.service_detail_content)
    TextView serviceDetailContent;
    @InjectView(R.id.task_type)
    TextView taskType;
    @InjectView(R.id.task_num)
    TextView taskNum;
    @InjectView(R.id.task_money)
    TextView taskMoney;
    /**
     * Path of the last .mp4 entry in the task's pic list; it is stored relative and gets the
     * HttpService.IP_s prefix only when the video screen is opened.
     */
    private String videoUrl;
    /**
     * Path of the last .mp3 entry, passed to the audio screen as stored, with no prefix.
     */
    private String audioUrl;
    /**
     * Lists the owner's custom option choices, one row per option with its values as tags; it is
     * filled from user_select in setDataForView.
     */
    private CommonAdapter<PublishServiceInfoData.DataBean.OptionBean> serviceItemAdapter;
    /**
     * Null until a response with status 100 arrives; onClick returns early while it is null, which
     * guards the bean.getData() calls in its branches.
     */
    TaskDetailData bean;
    LatLng latLng;
    /**
     * Collect state: -1 before the task is loaded, 1 when collected, 0 when not; it is set from
     * is_coll and updated by the two collect requests.
     */
    int Is_coll = -1;
    /**
     * Partial copy of the task, holding the first item only, handed to ImgTxtDetailActivity by the
     * goimgtxt tap.
     */
    TxtImgDetailData txtImgDetailData = new TxtImgDetailData();
    private FragmentServiceImageAdapter mAdapter;
    /**
     * Full image URLs of the task's other resources; index i matches the id at index i in
     * myPublishedServiceId, and the gallery click looks up the id by adapter position.
     */
    ArrayList<String> myPublishedServiceFirstPic = new ArrayList<>();
    ArrayList<String> myPublishedServiceId = new ArrayList<>();
    List<PublishServiceInfoData.DataBean.OptionBean> getUser_selectList = new ArrayList<>();
    /**
     * Full banner URLs built from the .jpg and .png entries of the pic list.
     */
    private List<String> imgUrls = new ArrayList<>();

    /**
     * Puts id and type into the arguments bundle, where findView reads them back; arguments
     * survive fragment recreation, which constructor parameters would not.
     */
    public static TaskDetailFragment newInstance(String id, String type) {
        TaskDetailFragment f = new TaskDetailFragment();
        Bundle args = new Bundle();
        args.putString("id", id);
        args.putString("type", type);
        f.setArguments(args);
        return f;
    }

    @Override
    protected void initListener() {

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void findView(View view) {
        // Expects arguments set through newInstance; a fragment created any other way has null
        // arguments, and this line throws.
        id = getArguments().getString("id");
        type = getArguments().getString("type");
        header = (ImageView) view.findViewById(R.id.header);
        recycler_view = (RecyclerView) view.findViewById(R.id.recycler_view);
        frame_layout = (FrameLayout) view.findViewById(R.id.frame_layout);
        convenientBanner = (ViewPager) view.findViewById(R.id.convenientBanner);
        listview_service_item = (MyListView) view.findViewById(R.id.listview_service_item);
        // Each row shows the option name, left unchanged if empty. When the option has values, the
        // row's flow layout is filled with their names through a new TagAdapter.
        listview_service_item.setAdapter(serviceItemAdapter = new CommonAdapter<PublishServiceInfoData.DataBean.OptionBean>(getActivity(), new ArrayList<PublishServiceInfoData.DataBean.OptionBean>(), R.layout.item_service_item) {
            @Override
            public void convert(ViewHolder helper, PublishServiceInfoData.DataBean.OptionBean item) {
                TextView except_item = (TextView) helper.getView(R.id.except_item);
                if (!TextUtils.isEmpty(item.getOption_name())) {
                    except_item.setText(item.getOption_name());
                }
                if (item.getValue() != null && item.getValue().size() > 0) {
                    List<PublishServiceInfoData.DataBean.OptionBean.ValueBean> value = item.getValue();
                    FlowTagLayout mSizeFlowTagLayout = (FlowTagLayout) helper.getView(R.id.flow_layout1);
                    List<String> dataSource = new ArrayList<>();
                    for (int i = 0; i < value.size(); i++) {
                        dataSource.add(value.get(i).getValue_name());
                    }
                    final TagAdapter<String> mSizeTagAdapter = new TagAdapter<>(getActivity());
                    mSizeFlowTagLayout.setTagCheckedMode(0);
                    mSizeFlowTagLayout.setAdapter(mSizeTagAdapter);
                    mSizeTagAdapter.onlyAddAll(dataSource);
                }
            }
        });


        LinearLayoutManager mgr = new LinearLayoutManager(getActivity());
        mgr.setOrientation(LinearLayoutManager.HORIZONTAL);
        recycler_view.setLayoutManager(mgr);

        mAdapter = new FragmentServiceImageAdapter(getActivity(), new ArrayList<UrlImgBean>());
        recycler_view.setAdapter(mAdapter);

        // Starts the banner with a single empty entry so that one page shows before data arrives.
        // ImageAdapter shows the local default drawable for an empty URL, and its click handler
        // does nothing while the first entry is empty.
        List<String> loopList = new ArrayList<String>();
        loopList.add("");
        initBanner(loopList);


        ///认证列表
        LinearLayoutManager cate_rvmgr = new LinearLayoutManager(getActivity());
        cate_rvmgr.setOrientation(LinearLayoutManager.HORIZONTAL);
        // cate_rv is an injected field, so this assumes view injection has already run for this
        // fragment; otherwise it is null here.
        cate_rv.setLayoutManager(cate_rvmgr);
        mengCateAdapter = new MengCateAdapter(getActivity(), new ArrayList<Integer>());
        cate_rv.setAdapter(mengCateAdapter);
    }

    /**
     * Copies the loaded task into the views and into the fields that other methods use. It assumes
     * bean and bean.getData() are non-null, which getServiceInfoRequest ensures before calling it.
     */
    private void setDataForView() {
        txtImgDetailData.setId(bean.getData().getId());
        txtImgDetailData.setContent(bean.getData().getContent());
        txtImgDetailData.setDistance(bean.getData().getDistance());
        txtImgDetailData.setThr_name(bean.getData().getThr_name());
        txtImgDetailData.setType(bean.getData().getType());
        txtImgDetailData.setPic(bean.getData().getPic());
        List<TxtImgDetailData.ItemBean> itemlist = new ArrayList<>();
        // Only the first item is copied; an empty or missing item list leaves the copy with an
        // empty item list.
        if (bean.getData().getItem() != null && bean.getData().getItem().size() > 0) {
            TxtImgDetailData.ItemBean itemBean = new TxtImgDetailData.ItemBean();
            itemBean.setAddress(bean.getData().getItem().get(0).getAddress());
            itemBean.setId(bean.getData().getItem().get(0).getId());
            itemBean.setMoney(bean.getData().getItem().get(0).getMoney());
            itemBean.setModel(bean.getData().getItem().get(0).getModel());
            itemBean.setTask_id(bean.getData().getItem().get(0).getTask_id());
            itemBean.setUnit(bean.getData().getItem().get(0).getUnit());
            itemBean.setWay_name(bean.getData().getItem().get(0).getWay_name());
            itemlist.add(itemBean);
        }
        txtImgDetailData.setItem(itemlist);

        // ButterKnife.reset in onDestroyView nulls rl_address, so when the response arrives after
        // the view is gone, every view update below is skipped.
        if (rl_address != null) {
            if (!TextUtils.isEmpty(bean.getData().getType()) && bean.getData().getType().equals("0")) {
                // Area and address are joined with no separator: area "A" and address "B" give
                // "AB". Only type "0" shows this row.
                service_address.setText(String.format("%s%s", bean.getData().getArea(), bean.getData().getAddress()));
                rl_address.setVisibility(View.VISIBLE);
            } else {
                rl_address.setVisibility(View.GONE);
            }
            // Only the exact string "1" counts as collected. Null, empty or any other value sets
            // the empty heart and Is_coll 0, which enables the add branch of the collect button.
            if (!TextUtils.isEmpty(bean.getData().getIs_coll()) && bean.getData().getIs_coll().equals("1")) {
                iv_service_coll.setImageResource(R.drawable.icon_heart_true);
                Is_coll = 1;
            } else {
                iv_service_coll.setImageResource(R.drawable.icon_heart_false);
                Is_coll = 0;
            }
            if (!TextUtils.isEmpty(bean.getData().getType()) && bean.getData().getType().equals("0")) {
                header.setImageResource(R.drawable.icon_detail_down);
            } else {
                header.setImageResource(R.drawable.icon_detail_up);
            }
            if (!TextUtils.isEmpty(bean.getData().getContent())) {
                serviceDetailContent.setText(bean.getData().getContent());
            }
            if (!TextUtils.isEmpty(bean.getData().getDistance())) {
                serviceDetailDistance.setText(bean.getData().getDistance());
            }
            if (!TextUtils.isEmpty(bean.getData().getThr_name())) {
                serviceDetailThrItem.setText(bean.getData().getThr_name());
            }
            // An empty type leaves the label as laid out; "0" gives one label and every other
            // value gives the other.
            if (!TextUtils.isEmpty(bean.getData().getType())) {
                if (bean.getData().getType().equals("0")) {
                    serviceDetailUpdown.setText("线下");
                } else {
                    serviceDetailUpdown.setText("线上");
                }
            }
            // Codes 1, 2 and 3 pick three labels, any other non-empty code shows a fourth, and an
            // empty code leaves the text as laid out; for example "2" shows the second label.
            if (!TextUtils.isEmpty(bean.getData().getOther_cost())) {
                if (bean.getData().getOther_cost().equals("1")) {
                    service_orther_pay.setText("AA");
                } else if (bean.getData().getOther_cost().equals("2")) {
                    service_orther_pay.setText("买家支付");
                } else if (bean.getData().getOther_cost().equals("3")) {
                    service_orther_pay.setText("卖家支付");
                } else {
                    service_orther_pay.setText("无");
                }
            }
            if (!TextUtils.isEmpty(bean.getData().getUser().getNick_name())) {
                service_user_name.setText(bean.getData().getUser().getNick_name());
            }
            if (!TextUtils.isEmpty(bean.getData().getUser().getBirthday())) {
                // The age text comes from Utils.getAge on the birthday string. The badge
                // background is the women's shape only for sex "2" and the men's shape otherwise,
                // including when sex is empty.
                fragment_person_level.setText(Utils.getAge(bean.getData().getUser().getBirthday()));
            }
            if (!TextUtils.isEmpty(bean.getData().getUser().getSex()) && bean.getData().getUser().getSex().equals("2")) {
                fragment_person_level.setBackgroundResource(R.drawable.shape_woman);
            } else {
                fragment_person_level.setBackgroundResource(R.drawable.shape_man);
            }
            if (!TextUtils.isEmpty(bean.getData().getUser().getHead_pic())) {
                GlideUtil.getInstance().loadImage(mContext, service_user_head, HttpService.IP_s + bean.getData().getUser().getHead_pic(), true);
            }
            // The background falls back to the head picture when no bg_pic is set; both paths are
            // relative and get the HttpService.IP_s prefix.
            if (!TextUtils.isEmpty(bean.getData().getUser().getBg_pic())) {
                GlideUtil.getInstance().loadImage(mContext, service_user_bg, HttpService.IP_s + bean.getData().getUser().getBg_pic(), true);
            } else if (!TextUtils.isEmpty(bean.getData().getUser().getHead_pic())) {
                GlideUtil.getInstance().loadImage(mContext, service_user_bg, HttpService.IP_s + bean.getData().getUser().getHead_pic(), true);
            }
            // A non-numeric lat or log, or a null log while lat is set, throws inside the parse
            // and is caught, leaving latLng unchanged.
            try {
                if (!TextUtils.isEmpty(bean.getData().getLat())) {
                    latLng = new LatLng(Double.parseDouble(bean.getData().getLat()), Double.parseDouble(bean.getData().getLog()));
                }
            } catch (Exception e) {

            }

            // Sorts pic entries by suffix: .mp4 sets videoUrl and shows the video button, .mp3
            // sets audioUrl and shows the voice button, and .jpg and .png become banner URLs.
            // Matching is case-sensitive, so "a.JPG" is ignored. With two .mp4 entries the later
            // one wins, and entries with other suffixes are dropped.
            if (bean.getData().getPic() != null && bean.getData().getPic().size() > 0) {
                for (int i = 0; i < bean.getData().getPic().size(); i++) {
                    if (!TextUtils.isEmpty(bean.getData().getPic().get(i)) && bean.getData().getPic().get(i).endsWith(".mp4")) {
                        videoUrl = bean.getData().getPic().get(i);
                        mView.findViewById(R.id.service_detail_play_video).setVisibility(View.VISIBLE);
                    }
                    if (!TextUtils.isEmpty(bean.getData().getPic().get(i)) && bean.getData().getPic().get(i).endsWith(".mp3")) {
                        audioUrl = bean.getData().getPic().get(i);
                        mView.findViewById(R.id.service_detail_play_voice).setVisibility(View.VISIBLE);
                    }
                    if (!TextUtils.isEmpty(bean.getData().getPic().get(i)) && bean.getData().getPic().get(i).endsWith(".jpg")) {
                        imgUrls.add(HttpService.IP_s + bean.getData().getPic().get(i));
                    }
                    if (!TextUtils.isEmpty(bean.getData().getPic().get(i)) && bean.getData().getPic().get(i).endsWith(".png")) {
                        imgUrls.add(HttpService.IP_s + bean.getData().getPic().get(i));
                    }
                }
            }

            // With no images the placeholder banner from findView stays.
            if (imgUrls != null && imgUrls.size() > 0) {
                initBanner(imgUrls);
            }

            ///底部信息
            if (bean.getData().getItem() != null && bean.getData().getItem().size() > 0) {
                // Each item overwrites the same three views, so only the last item's values
                // remain: with items priced "10" then "20", the price shows "20".
                for (int i = 0; i < bean.getData().getItem().size(); i++) {
                    String unit = bean.getData().getItem().get(i).getUnit();
                    String money = bean.getData().getItem().get(i).getMoney();
                    String Way_name = bean.getData().getItem().get(i).getWay_name();//类型
                    taskType.setText(Way_name);
                    serviceDetailPrice.setText(money);
                    serviceDetailUnit.setText("￥/" + unit);
                }
            }
            taskNum.setText(bean.getData().getTas_num());
            taskMoney.setText(bean.getData().getTas_money());
            // Both dates share one try, so a failure converting start_time also leaves end_time
            // unset; any exception is caught, and the texts stay as laid out.
            try {
                start_time.setText(TimeUtils.stampToDate(bean.getData().getStart_time()));
                end_over_time.setText(TimeUtils.stampToDate(bean.getData().getEnd_time()));
            } catch (Exception e) {

            }

            // Model "1" on the first item hides the end-time row; a missing item list or model
            // throws, is caught, and leaves the row visible.
            try {
                if (bean.getData().getItem().get(0).getModel().equals("1")) {
                    rl_service_over_time.setVisibility(View.GONE);
                }
            } catch (Exception e) {

            }

            /**
             * 定制自己服务内容的解析
             */
            try {
                // user_select is parsed as a JSON array of objects, where each key is an option
                // name and each value is a JSON array of value names. For example
                // [{"size":["S","M"]}] yields one option "size" with values S and M. getString
                // returns the inner array's JSON text, which is parsed again. A JSONException
                // stops the parse where it happens, and options added before that stay in the
                // list.
                JSONArray itemArray = new JSONArray(bean.getData().getUser_select());
                for (int i = 0; i < itemArray.length(); i++) {
                    JSONObject jsonobject = (JSONObject) itemArray.getJSONObject(i);
                    Iterator<String> it = jsonobject.keys();
                    ArrayList<String> valueList = new ArrayList<>();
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

            // Hands the collected list to the adapter after parsing, so the rows show whatever was
            // parsed, even if the parse stopped early.
            serviceItemAdapter.setData(getUser_selectList);

            //////在图集
            if (bean.getData().getResource() != null && bean.getData().getResource().size() > 0) {
                // Each resource is a list whose element 0 is a path and element 1 is an id. Only
                // .jpg and .png paths are kept, and path and id are added together, so the two
                // lists stay index-aligned.
                for (int i = 0; i < bean.getData().getResource().size(); i++) {
                    if (bean.getData().getResource().get(i).get(0).endsWith(".jpg") || bean.getData().getResource().get(i).get(0).endsWith(".png")) {
                        myPublishedServiceFirstPic.add(HttpService.IP_s + bean.getData().getResource().get(i).get(0));
                        myPublishedServiceId.add(bean.getData().getResource().get(i).get(1));
                    }
                }
            }

            List<UrlImgBean> url_img = new ArrayList<>();
            for (int index = 0; index < myPublishedServiceFirstPic.size(); index++) {
                if (!TextUtils.isEmpty(myPublishedServiceFirstPic.get(index))) {
                    UrlImgBean urlImgBean = new UrlImgBean();
                    urlImgBean.setUrl(myPublishedServiceFirstPic.get(index));
                    url_img.add(urlImgBean);
                }
            }
            // Hides the gallery block when no image qualified; otherwise it appends the images and
            // sets the click handler.
            if (url_img.size() == 0) {
                frame_layout.setVisibility(View.GONE);
            } else {
                frame_layout.setVisibility(View.VISIBLE);
                mAdapter.addData(url_img);
                mAdapter.setOnItemClickLitener(new FragmentServiceImageAdapter.OnItemClickLitener() {

                    @Override
                    public void onItemClick(View view, int position) {
                        // Opens another task detail screen for the tapped image, using the id at
                        // the same position and this task's uid.
                        Intent intent = new Intent(getActivity(), TaskDetailActivity.class);
                        intent.putExtra("id", myPublishedServiceId.get(position));
                        intent.putExtra("uid", bean.getData().getUid());
                        startActivity(intent);
                    }
                });
            }


        /***
         * 用户能力认证
         */

            try {
                // Badge drawables are appended in a fixed order, one per flag equal to "1". A null
                // flag throws, and the catch then skips addData, so no badge is shown: with
                // is_sxxz "1" and is_safe null, the list holds one entry but is never handed over.
                ArrayList<Integer> arrayList = new ArrayList<>();
                if (bean.getData().getUser().getIs_sxxz().equals("1")) {//授信
                    arrayList.add(R.drawable.i_shouxi);
                }
                if (bean.getData().getUser().getIs_safe().equals("1")) {//保证金
                    arrayList.add(R.drawable.i_baozhengjin);
                }
                if (bean.getData().getUser().getIs_real_name().equals("1")) {//实名
                    arrayList.add(R.drawable.i_shimingrenzheng);
                }
                if (bean.getData().getUser().getIs_business().equals("1")) {//营业执照
                    arrayList.add(R.drawable.i_yingyezhizhao);
                }
                if (bean.getData().getUser().getIs_zhima().equals("1")) {//芝麻信用
                    arrayList.add(R.drawable.i_zhimaxinyong);
                }
                if (bean.getData().getUser().getIs_alipay().equals("1")) {//支付宝
                    arrayList.add(R.drawable.i_zhifubao);
                }
                if (bean.getData().getUser().getType().equals("1")) {//商家
                    arrayList.add(R.drawable.i_shangjia);
                }
                if (bean.getData().getUser().getIs_head().equals("1")) {//头像
                    arrayList.add(R.drawable.i_touxiang);
                }
                if (bean.getData().getUser().getIs_weixin().equals("1")) {//微信
                    arrayList.add(R.drawable.i_weixin);
                }
                if (bean.getData().getUser().getIs_qq().equals("1")) {//qq
                    arrayList.add(R.drawable.i_qq);
                }
                if (bean.getData().getUser().getIs_weibo().equals("1")) {//微博
                    arrayList.add(R.drawable.i_weibo);
                }
                mengCateAdapter.addData(arrayList);
            } catch (Exception e) {

            }

        }
    }


    @Override
    protected View initCustomView(LayoutInflater inflater) {
        // Inflates without a parent, so layout parameters on the root element of
        // fragment_task_detail are not applied.
        return inflater.inflate(R.layout.fragment_task_detail, null);
    }

    @Override
    protected void initData() {
        // Starts the load; the views are filled only when the response arrives.
        getServiceInfoRequest();
    }

    @Override
    protected void immersionInit() {

    }

    /**
     * Replaces the pager's adapter with a new ImageAdapter over loopList, which is kept by
     * reference and not copied. The page-change listener added here has empty callbacks.
     */
    private void initBanner(List<String> loopList) {
        ImageAdapter mAdapter = new ImageAdapter(getActivity());
        mAdapter.setDatas(loopList);
        convenientBanner.setAdapter(mAdapter);
        convenientBanner.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private class ImageAdapter extends PagerAdapter {

        private List<String> datas = new ArrayList<String>();
        private LayoutInflater inflater;

        public ImageAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        /**
         * A null list keeps the previous data; a non-null list is kept by reference.
         */
        public void setDatas(List<String> datas) {
            if (datas != null) {
                this.datas = datas;
            }
        }

        @Override
        public int getCount() {
            return datas == null ? 0 : datas.size();
        }

        @Override
        public void restoreState(Parcelable arg0, ClassLoader arg1) {
        }

        @Override
        public Parcelable saveState() {
            return null;
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // instantiateItem returns the page view itself as the key, so a page matches only its
            // own view.
            return arg0.equals(arg1);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {

            container.removeView((View) object);

        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {

            View view = inflater.inflate(R.layout.item_viewpager_image, container, false);
            if (view != null) {
                ImageView imageView = (ImageView) view.findViewById(R.id.imageView);
                String imgurl = datas.get(position);
                if (!TextUtils.isEmpty(imgurl)) {
                    GlideUtil.getInstance().loadBannerImage(imageView, imgurl, 7575l);
                } else {
                    GlideUtil.getInstance().loadLocalImage(imageView, R.drawable.task_defalt);
                }
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The check reads the first entry, not the tapped one, so for the
                        // single-empty-entry placeholder every tap does nothing. The viewer gets
                        // the whole list and the tapped position, after its static imageSize is
                        // set from the banner's measured size.
                        if (!TextUtils.isEmpty(datas.get(0))) {
                            ImagePagerActivity.imageSize = new ImageSize(convenientBanner.getMeasuredWidth(),
                                    convenientBanner.getMeasuredHeight());
                            ImagePagerActivity.startImagePagerActivity(getActivity(), datas, position);
                        }
                    }
                });
                container.addView(view, 0);
            }
            return view;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the injected view fields; setDataForView checks rl_address for null because of
        // this.
        ButterKnife.reset(this);
    }

    @OnClick({R.id.iv_question, R.id.rl_loc, R.id.service_coll, R.id.talk_to, R.id.buy_service_send_task, R.id.service_detail_play_voice, R.id.service_detail_play_video, R.id.goimgtxt})
    public void onClick(View view) {
        // Every branch below reads bean or its data, so taps before the task has loaded do
        // nothing.
        if (bean == null) {
            return;
        }
        switch (view.getId()) {
            case R.id.goimgtxt:
                Intent intent = new Intent(getActivity(), ImgTxtDetailActivity.class);
                intent.putExtra("data", txtImgDetailData);
                getActivity().startActivity(intent);
                break;
            case R.id.iv_question:
                showToast("服务/任务内容之外支出，双方约定好，避免口舌与尴尬。");
                break;
            case R.id.rl_loc:
                if (bean != null) {
                    Intent mapIntent = new Intent(getActivity(), LookAmapActivity.class);
                    mapIntent.putExtra("lat", bean.getData().getLat());
                    mapIntent.putExtra("lng", bean.getData().getLog());
                    mapIntent.putExtra("title", bean.getData().getThr_name());
                    getActivity().startActivity(mapIntent);
                }
                break;
            case R.id.service_detail_play_voice:
                // The audio path is passed as stored, while the video path below gets the
                // HttpService.IP_s prefix; the title extra is the task id.
                if (!TextUtils.isEmpty(audioUrl)) {
                    Intent audioIntent = new Intent(getActivity(), Mp3Activity.class);
                    audioIntent.putExtra("url", audioUrl);
                    audioIntent.putExtra("title", bean.getData().getId());
                    getActivity().startActivity(audioIntent);
                }
                break;
            case R.id.service_detail_play_video:
                if (!TextUtils.isEmpty(videoUrl)) {

                    Intent intent_video = new Intent(getActivity(), VideoDetailActivity.class);
                    intent_video.putExtra("TRANSITION", false);
                    intent_video.putExtra("url", HttpService.IP_s + videoUrl);
                    getActivity().startActivity(intent_video);
                    // overridePendingTransition takes effect only when called right after
                    // startActivity, so it must stay after that call.
                    getActivity().overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);
                }
                break;
            case R.id.talk_to:
                // An empty uid means no user is logged in, so the login screen opens instead; the
                // buy branch below uses the same test.
                if (TextUtils.isEmpty(getUid())) {
                    LoginRwmActivity.goLoginActivity(getActivity());
                } else {
                    goChatWithShop();
                }
                break;
            case R.id.service_coll:
                // -1 means the collect state has not yet been set from a response, so the tap is
                // ignored; 1 removes the collection and 0 adds it.
                if (Is_coll != -1) {
                    if (Is_coll == 1) {
                        delectedCollectInfoByIdRequest();
                    } else {
                        doCollectInfoRequest();
                    }
                }
                break;
            case R.id.buy_service_send_task:
                if (TextUtils.isEmpty(getUid())) {
                    LoginRwmActivity.goLoginActivity(getActivity());
                } else {
                    if (bean != null) {
                        Intent i = new Intent(getActivity(), BuyTaskToOrderActivity.class);
                        i.putExtra("data", bean);
                        getActivity().startActivity(i);
                    }
                }
                break;
        }
    }

    /**
     * Builds the request: tid and type are always sent, userid only when a user is logged in, and
     * lat, log and city only when the application has them. The longitude goes under the key
     * "log".
     */
    private void getServiceInfoRequest() {
        showProgressDialog1();
        HashMap<String, String> params = new HashMap<>();
        KLog.e("gaom ", "id=" + id);
        if (!TextUtils.isEmpty(getUid())) {
            params.put("userid", getUid());
        }
        params.put("tid", id);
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
        post(HttpService.getTaskInfo, params, TaskDetailData.class, false, new INetCallBack<TaskDetailData>() {

            @Override
            public void onStart() {
                showRightPage(BaseLoadingPage.ResultState.STATE_LOAD);
            }

            @Override
            public void onSuccess(TaskDetailData bean) {
                showRightPage(BaseLoadingPage.ResultState.STATE_SUCCESS);
                if (bean != null) {
                    // Status 100 marks success, and only then is the response kept and shown. Any
                    // other status closes the host activity and shows the server's info message; a
                    // null body only dismisses the progress dialog.
                    if (bean.getStatus() == 100) {
                        TaskDetailFragment.this.bean = bean;
                        setDataForView();
                    } else {
                        getActivity().finish();
                        showToastShort(bean.getInfo());
                    }
                } else {
                    dismissDialog();
                }
            }

            @Override
            public void onAfter(Object obj) {
            }

            @Override
            public void onError(int code, Exception e) {
                dismissDialog();
                // The loading page switches to its error state on failure.
                showRightPage(BaseLoadingPage.ResultState.STATE_ERROR);
            }

        });
    }

    /**
     * Adds the task to the user's collection. It reads bean, so it may run only after a successful
     * load, which onClick ensures. type is always "1", while visit_type carries the task's own
     * type.
     */
    private void doCollectInfoRequest() {
        showProgressDialog1();
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", getUid());
        params.put("visit_type", bean.getData().getType());
        params.put("type", "1");
        params.put("id", id);
        params.put("s_uid", bean.getData().getUid());
        params.put("cate_id", bean.getData().getThr_id());
        params.put("area", bean.getData().getArea());
        post(true, HttpService.doCollectInfo, params, StatusInfoInfoBean.class, false, new INetCallBack<StatusInfoInfoBean>() {

            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(StatusInfoInfoBean bean) {
                if (bean != null) {
                    // Only status 100 turns the heart on and sets Is_coll to 1; the server's info
                    // text is shown for any non-null response.
                    if (bean.getStatus() == 100) {
                        iv_service_coll.setImageResource(R.drawable.icon_heart_true);
                        Is_coll = 1;
                    }
                    showToast(bean.getInfo());
                } else {
                    dismissDialog();
                }
            }

            @Override
            public void onAfter(Object obj) {
            }

            @Override
            public void onError(int code, Exception e) {
                dismissDialog();
            }

        });
    }

    /**
     * Removes the collection entry keyed by this task's id and the user's uid; it reads no bean
     * data.
     */
    private void delectedCollectInfoByIdRequest() {
        showProgressDialog1();
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", getUid());
        params.put("visit_id", id);
        post(true, HttpService.delectedCollectInfoById, params, StatusInfoDataStr.class, false, new INetCallBack<StatusInfoDataStr>() {

            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(StatusInfoDataStr bean) {
                if (bean != null) {
                    if (bean.getStatus() == 100) {
                        iv_service_coll.setImageResource(R.drawable.icon_heart_false);
                        Is_coll = 0;
                        // On success the toast shows the data field; on failure it shows the info
                        // field.
                        showToast(bean.getData());
                    } else {
                        showToast(bean.getInfo());
                    }
                } else {
                    dismissDialog();
                }
            }

            @Override
            public void onAfter(Object obj) {
            }

            @Override
            public void onError(int code, Exception e) {
                dismissDialog();
            }

        });
    }

    /**
     * Saves the owner's profile as an EaseUser keyed by username, with the prefixed avatar and the
     * nickname, then opens ChatActivity with chatType 1 for that username. It assumes bean and its
     * user object are set.
     */
    public void goChatWithShop() {
        String shopName = bean.getData().getUser().getNick_name();
        String user_name = bean.getData().getUser().getUsername();
        String imghead = bean.getData().getUser().getHead_pic();

        EaseUser easeUser = new EaseUser(user_name);
        easeUser.setAvatar(HttpService.IP_s + imghead);
        easeUser.setNick(shopName);
        DemoHelper.getInstance().savePeopel(easeUser);


        final Intent intent = new Intent(getActivity(), ChatActivity.class);
        // it's single chat
        intent.putExtra("chatType", 1);
        intent.putExtra("userId", bean.getData().getUser().getUsername());
        startActivity(intent);
    }
}
