/*
 * Shows the details of one service. The id and type passed through newInstance go out in two POST
 * requests, one for the service itself and one for its ratings and comments, and the responses
 * fill the header, price, schedule, media, options and comment list. setDataForView is the hub: it
 * copies the response into the views and into two data beans that click handlers later pass to the
 * purchase and image-text screens. It also builds a map from item name to that item's payment
 * ways, which drives the spinner and the way list. Clicks arrive through one onClick switch that
 * does nothing until the service response is stored in bean, and the collect requests flip Is_coll
 * and the heart icon.
 */
package com.example.administrator.rwm.module.service.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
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
import com.example.administrator.rwm.data.ServiceDetailBean;
import com.example.administrator.rwm.data.ServiceDetailData;
import com.example.administrator.rwm.data.StatusInfoDataStr;
import com.example.administrator.rwm.data.StatusInfoInfoBean;
import com.example.administrator.rwm.data.TwoCommentData;
import com.example.administrator.rwm.data.TxtImgDetailData;
import com.example.administrator.rwm.data.UrlImgBean;
import com.example.administrator.rwm.function.ImagePagerActivity;
import com.example.administrator.rwm.function.flowtag.FlowTagLayout;
import com.example.administrator.rwm.function.flowtag.TagAdapter;
import com.example.administrator.rwm.function.map.LookAmapActivity;
import com.example.administrator.rwm.function.player.Player;
import com.example.administrator.rwm.module.common.VideoDetailActivity;
import com.example.administrator.rwm.module.login.LoginRwmActivity;
import com.example.administrator.rwm.module.others.ImgTxtDetailActivity;
import com.example.administrator.rwm.module.personal.MengActivity;
import com.example.administrator.rwm.module.service.BuyServiceSendTaskActivity;
import com.example.administrator.rwm.module.service.ServiceCommentListActivity;
import com.example.administrator.rwm.module.service.adapter.FragmentServiceImageAdapter;
import com.example.administrator.rwm.module.service.adapter.MengCateAdapter;
import com.example.administrator.rwm.module.service.adapter.ServiceCommentItemImgAdapter;
import com.example.administrator.rwm.net.HttpService;
import com.example.administrator.rwm.util.Utils;
import com.example.administrator.rwm.view.RatingBar;
import com.hyphenate.chatuidemo.DemoHelper;
import com.hyphenate.chatuidemo.ui.ChatActivity;
import com.hyphenate.easeui.domain.EaseUser;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.piotrek.customspinner.CustomSpinner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fills the BaseFragment hooks initCustomView (layout), findView (view lookup and adapters) and
 * initData (network requests); initListener and immersionInit are left empty.
 */
public class ServiceDetailFragment extends BaseFragment {
    /**
     * Bundle keys shared by newInstance, which writes them, and findView, which reads them back
     * into id and type.
     */
    private static final String ID = "id";
    private static final String TYPE = "type";
    private String id;
    private String type;
    // 广告轮播控件
    private ViewPager convenientBanner;
    private ImageView header;
    private FragmentServiceImageAdapter mAdapter;
    private RecyclerView recycler_view;
    private FrameLayout frame_layout;
    private ListView commentListView;
    @InjectView(R.id.cate_rv)
    RecyclerView cate_rv;
    /**
     * Adapter of the horizontal cate_rv strip; setDataForView hands it the drawable ids of the
     * badges the service owner holds.
     */
    MengCateAdapter mengCateAdapter;
    @InjectView(R.id.rating_bar)
    RatingBar rating_bar;
    @InjectView(R.id.rl_address)
    View rl_address;
    @InjectView(R.id.service_user_head)
    ImageView service_user_head;
    @InjectView(R.id.service_user_bg)
    ImageView service_user_bg;

    @InjectView(R.id.iv_service_coll)
    ImageView iv_service_coll;
    @InjectView(R.id.service_detail_play_voice)
    ImageView playVoice;
    @InjectView(R.id.comment_num)
    TextView comment_num;
    @InjectView(R.id.service_user_name)
    TextView service_user_name;
    @InjectView(R.id.fragment_person_level)
    TextView fragment_person_level;
    @InjectView(R.id.service_time)
    TextView service_time;
    @InjectView(R.id.service_detail_updown)
    TextView serviceDetailUpdown;
    @InjectView(R.id.service_detail_distance)
    TextView serviceDetailDistance;
    @InjectView(R.id.service_detail_price)
    TextView serviceDetailPrice;
    @InjectView(R.id.service_address)
    TextView service_address;
    @InjectView(R.id.service_loc)
    TextView service_loc;
    @InjectView(R.id.service_detail_unit)
    TextView serviceDetailUnit;
    @InjectView(R.id.service_orther_pay)
    TextView service_orther_pay;
    @InjectView(R.id.service_detail_thr_item)
    TextView serviceDetailThrItem;
    @InjectView(R.id.service_detail_content)
    TextView serviceDetailContent;

    @InjectView(R.id.resbouns)
    TextView resbouns;

    @InjectView(R.id.cancel)
    TextView cancel;
    /**
     * Adapter of the comment list, filled by getCollectInfoByTypeRequest with the evaluation
     * entries.
     */
    CommonAdapter commonAdapter;
    /**
     * Collection state of this service for the current user. It is -1 until the detail response is
     * rendered, then 1 when collected and 0 when not; the collect button sends no request while it
     * is -1.
     */
    int Is_coll = -1;
    private MyListView listview_service_item;
    private MyListView listview_way_service;
    private CommonAdapter<PublishServiceInfoData.DataBean.OptionBean> serviceItemAdapter;
    private CommonAdapter<ServiceDetailData.DataBean.ItemBean> serviceWayItemAdapter;
    /**
     * Last successful detail response. It is null until getServiceInfoRequest succeeds, and
     * onClick ignores every click while it is null.
     */
    ServiceDetailData bean;
    /**
     * Snapshot of the service with its currently chosen item and payment way, handed to
     * BuyServiceSendTaskActivity. The spinner and way-list handlers keep its money, model, way,
     * unit and address in step with the selection.
     */
    private ServiceDetailBean serviceDetailBean = new ServiceDetailBean();
    LatLng latLng;
    /**
     * Subset of the response that carries every item; the goimgtxt click hands it to
     * ImgTxtDetailActivity.
     */
    TxtImgDetailData txtImgDetailData = new TxtImgDetailData();
    /**
     * Parallel lists: entry i of the URLs and entry i of the ids come from the same resource, so a
     * tap on image i of the strip opens the matching id.
     */
    ArrayList<String> myPublishedServiceFirstPic = new ArrayList<>();
    ArrayList<String> myPublishedServiceId = new ArrayList<>();

    /**
     * Values go into the arguments Bundle rather than fields, so they survive when the system
     * recreates the fragment.
     */
    public static ServiceDetailFragment newInstance(String id, String type) {
        ServiceDetailFragment f = new ServiceDetailFragment();
        Bundle args = new Bundle();
        args.putString(ID, id);
        args.putString(TYPE, type);
        f.setArguments(args);
        return f;
    }

    /**
     * Spinner of item names. types holds the same names in spinner order, so a selected position
     * maps back to a wayNames key.
     */
    private CustomSpinner spinner1;
    private String[] types;

    @Override
    protected void initListener() {

    }

    /**
     * Renders bean into the views and fills the helper beans, lists and map. It expects bean and
     * bean.getData() to be non-null, and getServiceInfoRequest calls it only after a status of
     * 100.
     */
    private void setDataForView() {
        // service_address is nulled by ButterKnife.reset in onDestroyView, so a response that
        // arrives after the view is gone stops here instead of touching released views.
        if (service_address == null)
            return;

        txtImgDetailData.setId(bean.getData().getId());
        txtImgDetailData.setContent(bean.getData().getContent());
        txtImgDetailData.setDistance(bean.getData().getDistance());
        txtImgDetailData.setThr_name(bean.getData().getThr_name());
        txtImgDetailData.setType(bean.getData().getType());
        txtImgDetailData.setPic(bean.getData().getPic());
        // Builds one ItemBean per response item, copied field by field, with the response's s_id
        // stored as task_id. A null item list gives an empty list rather than null.
        List<TxtImgDetailData.ItemBean> itemlist = new ArrayList<>();
        if(bean.getData().getItem()!=null){
            for(int i=0;i<bean.getData().getItem().size();i++){
                TxtImgDetailData.ItemBean itemBean = new TxtImgDetailData.ItemBean();
                itemBean.setAddress(bean.getData().getItem().get(i).getAddress());
                itemBean.setId(bean.getData().getItem().get(i).getId());
                itemBean.setMoney(bean.getData().getItem().get(i).getMoney());
                itemBean.setTask_id(bean.getData().getItem().get(i).getS_id());
                itemBean.setUnit(bean.getData().getItem().get(i).getUnit());
                itemBean.setWay_name(bean.getData().getItem().get(i).getWay_name());
                itemBean.setModel(bean.getData().getItem().get(i).getModel());
                itemlist.add(itemBean);
            }
        }
        txtImgDetailData.setItem(itemlist);

        // serviceDetailBean takes its service-wide fields here. The item-specific fields start
        // from item 0 and are replaced whenever the user picks another item or way.
        serviceDetailBean.setCate_id(bean.getData().getCate_id());
        serviceDetailBean.setOpen_time(bean.getData().getOpen_time());
        serviceDetailBean.setTel(bean.getData().getTel());
        serviceDetailBean.setTel_see(bean.getData().getTel_see());
        serviceDetailBean.setContent(bean.getData().getContent());
        serviceDetailBean.setId(bean.getData().getId());
        serviceDetailBean.setThr_name(bean.getData().getThr_name());
        serviceDetailBean.setOne_id(bean.getData().getOne_id());
        serviceDetailBean.setThr_id(bean.getData().getThr_id());
        serviceDetailBean.setType(bean.getData().getType());
        serviceDetailBean.setUser_select(bean.getData().getUser_select());
        serviceDetailBean.setUser_select_pc(bean.getData().getUser_select_pc());
        serviceDetailBean.setOther_cost(bean.getData().getOther_cost());
        serviceDetailBean.setPic(bean.getData().getPic());
        serviceDetailBean.setUid(bean.getData().getUid());
        if(bean.getData().getItem()!=null&&bean.getData().getItem().size()>0){
            serviceDetailBean.setMoney(bean.getData().getItem().get(0).getMoney());
            serviceDetailBean.setWay_name(bean.getData().getItem().get(0).getWay_name());
            serviceDetailBean.setUnit(bean.getData().getItem().get(0).getUnit());
            serviceDetailBean.setModel(bean.getData().getItem().get(0).getModel());
            serviceDetailBean.setItem_address(bean.getData().getItem().get(0).getAddress());
            // The address row appears only for items that carry an address; an empty address hides
            // it, so no text left from another selection shows.
            if(!TextUtils.isEmpty(bean.getData().getItem().get(0).getAddress())){
                rl_address.setVisibility(View.VISIBLE);
                service_address.setText(bean.getData().getItem().get(0).getAddress());
            }else{
                rl_address.setVisibility(View.GONE);

            }
        }


        // Only the exact string "1" counts as collected. Empty, null or any other value shows the
        // empty heart and sets Is_coll to 0, which also enables the collect button.
        if (!TextUtils.isEmpty(bean.getData().getIs_coll())) {
            if (bean.getData().getIs_coll().equals("1")) {
                iv_service_coll.setImageResource(R.drawable.icon_heart_true);
                Is_coll = 1;
            } else {
                iv_service_coll.setImageResource(R.drawable.icon_heart_false);
                Is_coll = 0;
            }
        } else {
            iv_service_coll.setImageResource(R.drawable.icon_heart_false);
            Is_coll = 0;
        }

        // Type "0" selects the down header icon, and any other value, including empty, selects the
        // up one. The label below follows the same rule: "0" gives the offline text and anything
        // else the online text.
        if (!TextUtils.isEmpty(bean.getData().getType())) {
            if (bean.getData().getType().equals("0")) {
                header.setImageResource(R.drawable.icon_detail_down);
            } else {
                header.setImageResource(R.drawable.icon_detail_up);
            }
        } else {
            header.setImageResource(R.drawable.icon_detail_up);

        }
        if(!TextUtils.isEmpty(bean.getData().getUser().getScore())){
            resbouns.setText(bean.getData().getUser().getScore());
        }
        if(!TextUtils.isEmpty(bean.getData().getCancel())){
            cancel.setText(bean.getData().getCancel());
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

        if (!TextUtils.isEmpty(bean.getData().getType())) {
            if (bean.getData().getType().equals("0")) {
                serviceDetailUpdown.setText("线下");
            } else {
                serviceDetailUpdown.setText("线上");
            }
        }
        // The other-cost code maps 1 to "AA", 2 to buyer pays, 3 to seller pays and any other
        // non-empty value to none; an empty code leaves the text as laid out.
        if (!TextUtils.isEmpty(bean.getData().getOther_cost())) {
            if (bean.getData().getOther_cost().equals("1")) {
                service_orther_pay.setText("AA");
            } else if (bean.getData().getOther_cost().equals("2")) {
                service_orther_pay.setText("买方付");
            }else if (bean.getData().getOther_cost().equals("3")) {
                service_orther_pay.setText("卖方付");
            }else {
                service_orther_pay.setText("无");
            }
        }
        // The full address wins over the area; if both are empty, the text from the layout stays.
        if (!TextUtils.isEmpty(bean.getData().getAddress())) {
            service_loc.setText(bean.getData().getAddress());
        } else if (!TextUtils.isEmpty(bean.getData().getArea())) {
            service_loc.setText(bean.getData().getArea());
        }

        if (!TextUtils.isEmpty(bean.getData().getUser().getNick_name())) {
            service_user_name.setText(bean.getData().getUser().getNick_name());
        }
        // Utils.getAge turns the birthday into the text of the level badge. Sex "2" gives the
        // woman background, and any other value or none gives the man background.
        if (!TextUtils.isEmpty(bean.getData().getUser().getBirthday())) {
            fragment_person_level.setText(Utils.getAge(bean.getData().getUser().getBirthday()));
        }
        if (!TextUtils.isEmpty(bean.getData().getUser().getSex())) {
            if (bean.getData().getUser().getSex().equals("2")) {
                fragment_person_level.setBackgroundResource(R.drawable.shape_woman);
            } else {

                fragment_person_level.setBackgroundResource(R.drawable.shape_man);
            }
        } else {
            fragment_person_level.setBackgroundResource(R.drawable.shape_man);
        }
        if (!TextUtils.isEmpty(bean.getData().getUser().getHead_pic())) {
            GlideUtil.getInstance().loadImage(mContext, service_user_head, HttpService.IP_s + bean.getData().getUser().getHead_pic(), true);
        }
        // The background image falls back to the head picture when no background is set. Both
        // paths are relative and get HttpService.IP_s prepended.
        if (!TextUtils.isEmpty(bean.getData().getUser().getBg_pic())) {
            GlideUtil.getInstance().loadImage(mContext, service_user_bg, HttpService.IP_s + bean.getData().getUser().getBg_pic(), true);
        } else if (!TextUtils.isEmpty(bean.getData().getUser().getHead_pic())) {
            GlideUtil.getInstance().loadImage(mContext, service_user_bg, HttpService.IP_s + bean.getData().getUser().getHead_pic(), true);
        }
        // Both coordinates must be present. A value that is not a number throws
        // NumberFormatException, which is swallowed, so latLng keeps its previous value (null on
        // first render).
        try {
            if (!TextUtils.isEmpty(bean.getData().getLat()) && !TextUtils.isEmpty(bean.getData().getLog())) {
                latLng = new LatLng(Double.parseDouble(bean.getData().getLat()), Double.parseDouble(bean.getData().getLog()));
            }
        } catch (Exception e) {
        }
        // open_time is a comma list of weekday numbers from 1 (Monday) to 7 (Sunday); for example
        // "1,3,7" gives the Monday, Wednesday and Sunday labels, each followed by a space. Other
        // tokens are skipped, and the text is cleared first so it is rebuilt rather than appended
        // to.
        if (!TextUtils.isEmpty(bean.getData().getOpen_time())) {
            String open_time = bean.getData().getOpen_time();
            String[] split = open_time.split(",");
            service_time.setText("");
            for (int i = 0; i < split.length; i++) {
                switch (split[i]) {
                    case "1":
                        service_time.append("周一 ");

                        break;
                    case "2":
                        service_time.append("周二 ");

                        break;
                    case "3":
                        service_time.append("周三 ");

                        break;
                    case "4":
                        service_time.append("周四 ");

                        break;
                    case "5":
                        service_time.append("周五 ");

                        break;
                    case "6":
                        service_time.append("周六 ");

                        break;
                    case "7":
                        service_time.append("周日 ");

                        break;
                }
            }
        }

        // Each resource entry is a list whose element 0 is a file path and element 1 an id. Only
        // .jpg and .png paths are kept, and both lists grow together so their indices stay
        // matched.
        if (bean.getData().getResource() != null && bean.getData().getResource().size() > 0) {
            for (int i = 0; i < bean.getData().getResource().size(); i++) {
                if (bean.getData().getResource().get(i).get(0).endsWith(".jpg") || bean.getData().getResource().get(i).get(0).endsWith(".png")) {
                    myPublishedServiceFirstPic.add(HttpService.IP_s + bean.getData().getResource().get(i).get(0));
                    myPublishedServiceId.add(bean.getData().getResource().get(i).get(1));
                }
            }
        }
        List<UrlImgBean> url_img = new ArrayList<>();
        for (int i = 0; i < myPublishedServiceFirstPic.size(); i++) {
            if (!TextUtils.isEmpty(myPublishedServiceFirstPic.get(i))) {
                UrlImgBean urlImgBean = new UrlImgBean();
                urlImgBean.setUrl(myPublishedServiceFirstPic.get(i));
                url_img.add(urlImgBean);
            }
        }
        // The strip is hidden when no image resource is found. Otherwise, tapping an image opens
        // MengActivity with the resource id at the same index and the service owner's uid.
        if (url_img.size() == 0) {
            frame_layout.setVisibility(View.GONE);
        } else {
            frame_layout.setVisibility(View.VISIBLE);
            mAdapter.addData(url_img);
            mAdapter.setOnItemClickLitener(new FragmentServiceImageAdapter.OnItemClickLitener() {
                @Override
                public void onItemClick(View view, int position) {
                    Intent intent = new Intent(getActivity(), MengActivity.class);
                    intent.putExtra("id", myPublishedServiceId.get(position));
                    intent.putExtra("uid", ServiceDetailFragment.this.bean.getData().getUid());
                    startActivity(intent);

                }

            });
        }
        // pic mixes media. A .mp4 path becomes videoUrl and reveals the play-video button, and a
        // .mp3 path becomes audioUrl and reveals the voice button. .jpg and .png paths are
        // prefixed with HttpService.IP_s and queued for the banner. When several videos or clips
        // are present, the last one in the list wins.
        if (bean.getData().getPic() != null && bean.getData().getPic().size() > 0) {
            for (int i = 0; i < bean.getData().getPic().size(); i++) {
                if (!TextUtils.isEmpty(bean.getData().getPic().get(i))) {
                    if (bean.getData().getPic().get(i).endsWith(".mp4")) {
                        videoUrl = bean.getData().getPic().get(i);
                        mView.findViewById(R.id.service_detail_play_video).setVisibility(View.VISIBLE);

                    }
                }
                if (!TextUtils.isEmpty(bean.getData().getPic().get(i))) {
                    if (bean.getData().getPic().get(i).endsWith(".mp3")) {
                        audioUrl = bean.getData().getPic().get(i);
                        mView.findViewById(R.id.service_detail_play_voice).setVisibility(View.VISIBLE);
                    }
                }
                if (!TextUtils.isEmpty(bean.getData().getPic().get(i))) {
                    if (bean.getData().getPic().get(i).endsWith(".jpg")) {

                        imgUrls.add(HttpService.IP_s + bean.getData().getPic().get(i));
                    }
                }
                if (!TextUtils.isEmpty(bean.getData().getPic().get(i))) {
                    if (bean.getData().getPic().get(i).endsWith(".png")) {
                        imgUrls.add(HttpService.IP_s + bean.getData().getPic().get(i));
                    }
                }

            }
        }
        // Rebuilds the banner with a new adapter now that imgUrls holds the service images;
        // findView first set it up with an empty list.
        initBanner(imgUrls);
        if (bean.getData().getItem() != null && bean.getData().getItem().size() > 0) {
            // The category text gets " - " and the first item's name appended, matching the item
            // the spinner shows first.
            serviceDetailThrItem.append(" - " + (bean.getData().getItem().get(0).getName()));
            // Each item's unit, address, money, way name and model are parallel comma lists with
            // one entry per payment way. This loop splits them into one ItemBean per way and
            // stores that list under the item name in wayNames.
            for (int i = 0; i < bean.getData().getItem().size(); i++) {
                itemNames.add(bean.getData().getItem().get(i).getName());
                List<ServiceDetailData.DataBean.ItemBean> itemBeens = new ArrayList<>();

                String unit = bean.getData().getItem().get(i).getUnit();
                String address = bean.getData().getItem().get(i).getAddress();
                String money = bean.getData().getItem().get(i).getMoney();
                String Way_name = bean.getData().getItem().get(i).getWay_name();
                String model = bean.getData().getItem().get(i).getModel();

                // 单个值补一个逗号，使下面统一按逗号拆分
                if (!TextUtils.isEmpty(unit)) {
                    // Spaces are added around each comma here and removed again by trim after the
                    // split. For example, money "50,80" becomes "50 , 80", splits into "50 " and "
                    // 80", and ends as "50" and "80". A single "50" becomes "50,", and Java's
                    // split drops the trailing empty string, giving just "50".
                    if (unit.contains(",")) {
                        unit = unit.replaceAll(",", " , ");
                    } else {
                        unit = unit + ",";
                    }
                }
                if (!TextUtils.isEmpty(address)) {
                    if (address.contains(",")) {
                        address = address.replaceAll(",", " , ");
                    } else {
                        address = address + ",";
                    }
                }
                if (!TextUtils.isEmpty(money)) {
                    if (money.contains(",")) {
                        money = money.replaceAll(",", " , ");
                    } else {
                        money = money + ",";
                    }
                }
                if (!TextUtils.isEmpty(Way_name)) {
                    if (Way_name.contains(",")) {
                        Way_name = Way_name.replaceAll(",", " , ");
                    } else {
                        Way_name = Way_name + ",";
                    }
                }
                if (!TextUtils.isEmpty(model)) {
                    if (model.contains(",")) {
                        model = model.replaceAll(",", " , ");
                    } else {
                        model = model + ",";
                    }
                }
                // The way-name list sets how many ways the item has, so an item with no way name
                // gets an empty list in wayNames. Index j reads the same position from every other
                // list, so those lists are expected to be at least as long; a field whose string
                // is empty stays unset on every way.
                if (!TextUtils.isEmpty(Way_name)) {
                    for (int j = 0; j < Way_name.split(",").length; j++) {
                        // This local shadows the field bean only inside the inner loop; the put
                        // below reads the field again.
                        ServiceDetailData.DataBean.ItemBean bean = new ServiceDetailData.DataBean.ItemBean();
                        if(!TextUtils.isEmpty(unit)&&unit.contains(",")){
                            bean.setUnit(unit.split(",")[j].trim());
                        }
                        if(!TextUtils.isEmpty(address)&&address.contains(",")){
                            bean.setAddress(address.split(",")[j].trim());
                        }
                        if(!TextUtils.isEmpty(money)&&money.contains(",")){
                            bean.setMoney(money.split(",")[j].trim());
                        }
                        if(!TextUtils.isEmpty(model)&&model.contains(",")){
                            bean.setModel(model.split(",")[j].trim());
                        }
                        if(!TextUtils.isEmpty(Way_name)&&Way_name.contains(",")){
                            bean.setWay_name(Way_name.split(",")[j].trim());
                        }
                        itemBeens.add(bean);
                    }
                }
                // Keys are item names, so when two items share a name, only the later item's ways
                // stay in the map.
                wayNames.put(bean.getData().getItem().get(i).getName(), itemBeens);
            }
            // Marks item 0 as selected and resets serviceDetailBean's item-specific fields to it,
            // so the purchase screen starts from the item the spinner shows first.
            bean.getData().getItem().get(0).setChecked(true);
            serviceDetailBean.setMoney(bean.getData().getItem().get(0).getMoney());
            serviceDetailBean.setModel(bean.getData().getItem().get(0).getModel());
            serviceDetailBean.setWay_name(bean.getData().getItem().get(0).getWay_name());
            serviceDetailBean.setUnit(bean.getData().getItem().get(0).getUnit());
            serviceDetailBean.setItem_address(bean.getData().getItem().get(0).getAddress());

            if(!TextUtils.isEmpty(bean.getData().getItem().get(0).getAddress())){
                rl_address.setVisibility(View.VISIBLE);
                service_address.setText(bean.getData().getItem().get(0).getAddress());
            }else{
                rl_address.setVisibility(View.GONE);
            }
        }

        // types mirrors itemNames in order, so a spinner position indexes straight into it and
        // from there into wayNames.
        List<String> list = itemNames;

        types = new String[list.size()];
        int index = 0;
        for (String value : list) {
            types[index++] = value;
        }
        spinner1.initializeStringValues(types);
        spinner1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String type = types[position];
                KLog.e("gaom ", "type=" + type);
                if (wayNames.get(type) != null && wayNames.get(type).size() > 0) {
                    List<ServiceDetailData.DataBean.ItemBean> wayItems = wayNames.get(type);
                    if (wayItems != null && wayItems.size() > 0) {
                        for (ServiceDetailData.DataBean.ItemBean wayItem : wayItems) {
                            wayItem.setChecked(false);
                        }
                        wayItems.get(0).setChecked(true);
                        serviceWayItemAdapter.setData(wayItems);

                        serviceDetailBean.setMoney(wayItems.get(0).getMoney());
                        serviceDetailBean.setModel(wayItems.get(0).getModel());
                        serviceDetailBean.setWay_name(wayItems.get(0).getWay_name());
                        serviceDetailBean.setUnit(wayItems.get(0).getUnit());
                        serviceDetailBean.setItem_address(wayItems.get(0).getAddress());

                        if(!TextUtils.isEmpty(wayItems.get(0).getAddress())){
                            rl_address.setVisibility(View.VISIBLE);
                            service_address.setText(wayItems.get(0).getAddress());
                        }else{
                            rl_address.setVisibility(View.GONE);
                        }
                        serviceDetailPrice.setText(wayItems.get(0).getMoney());
                        // The unit is shown after the yuan sign and a slash; for example, unit
                        // "hour" gives "￥/hour" next to the price.
                        serviceDetailUnit.setText("￥/" + wayItems.get(0).getUnit());

                    }
                }


            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Seeds the price and unit from the first way of the first item; nothing is shown if that
        // item has no ways.
        if(types.length>0){
            List<ServiceDetailData.DataBean.ItemBean> wayItems =  wayNames.get(types[0]);
            if (wayItems != null && wayItems.size() > 0) {
                serviceDetailPrice.setText(wayItems.get(0).getMoney());
                serviceDetailUnit.setText("￥/" + wayItems.get(0).getUnit());
            }
        }

        try {

            // user_select is a JSON array of objects that map an option name to a JSON array of
            // values. For example, [{"size":["S","M"]}] yields one OptionBean "size" with the
            // values "S" and "M". A parse error stops the loop at that point, the options already
            // added are kept, and the adapter still receives the list.
            JSONArray itemArray = new JSONArray(bean.getData().getUser_select());//转换成json数组
            for (int i = 0; i < itemArray.length(); i++) {
                JSONObject jsonobject = itemArray.getJSONObject(i);
                for(Iterator iterator = jsonobject.keys();iterator.hasNext();){
                    String key = (String) iterator.next();
                    // getString returns the nested array as JSON text, which the next line parses
                    // again.
                    String value = jsonobject.getString(key);
                    PublishServiceInfoData.DataBean.OptionBean optionBean = new PublishServiceInfoData.DataBean.OptionBean();
                    JSONArray value_array = new JSONArray(value);
                    List<PublishServiceInfoData.DataBean.OptionBean.ValueBean> vList = new ArrayList<>();
                    for (int j = 0; j < value_array.length(); j++) {
                        PublishServiceInfoData.DataBean.OptionBean.ValueBean valueBean = new PublishServiceInfoData.DataBean.OptionBean.ValueBean();
                        String valueStr = value_array.optString(j);
                        valueBean.setValue_name(valueStr);
                        vList.add(valueBean);
                    }
                    optionBean.setOption_name(key);
                    optionBean.setValue(vList);
                    getUser_selectList.add(optionBean);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        serviceItemAdapter.setData(getUser_selectList);

        // Each owner flag equal to "1" adds one badge drawable to the strip, in the order listed.
        // A null flag makes equals throw, and the catch then skips addData, so no badges are shown
        // in that case.
        try {
            ArrayList<Integer> arrayList = new ArrayList<>();
            if (bean.getData().getUser().getIs_sxxz().equals("1")) {
                arrayList.add(R.drawable.i_shouxi);
            }
            if (bean.getData().getUser().getIs_safe().equals("1")) {
                arrayList.add(R.drawable.i_baozhengjin);
            }
            if (bean.getData().getUser().getIs_real_name().equals("1")) {
                arrayList.add(R.drawable.i_shimingrenzheng);
            }
            if (bean.getData().getUser().getIs_business().equals("1")) {
                arrayList.add(R.drawable.i_yingyezhizhao);
            }
            if (bean.getData().getUser().getIs_zhima().equals("1")) {
                arrayList.add(R.drawable.i_zhimaxinyong);
            }
            if (bean.getData().getUser().getIs_alipay().equals("1")) {
                arrayList.add(R.drawable.i_zhifubao);
            }
            if (bean.getData().getUser().getType().equals("1")) {
                arrayList.add(R.drawable.i_shangjia);
            }
            if (bean.getData().getUser().getIs_head().equals("1")) {
                arrayList.add(R.drawable.i_touxiang);
            }
            if (bean.getData().getUser().getIs_weixin().equals("1")) {
                arrayList.add(R.drawable.i_weixin);
            }
            if (bean.getData().getUser().getIs_qq().equals("1")) {
                arrayList.add(R.drawable.i_qq);
            }
            if (bean.getData().getUser().getIs_weibo().equals("1")) {
                arrayList.add(R.drawable.i_weibo);
            }
            mengCateAdapter.addData(arrayList);
        } catch (Exception e) {
        }

    }

    @Override
    protected View initCustomView(LayoutInflater inflaer) {

        // Inflated without a parent, so the root's layout parameters fall back to defaults instead
        // of coming from a container.
        return inflaer.inflate(R.layout.fragment_service_detail, null);
    }

    @Override
    protected void findView(View view) {

        // Reads the arguments written by newInstance; getArguments is assumed non-null, so the
        // fragment must be created through newInstance.
        id = getArguments().getString(ID);
        type = getArguments().getString(TYPE);

        convenientBanner = (ViewPager) view.findViewById(R.id.convenientBanner);
        header = (ImageView) view.findViewById(R.id.header);
        recycler_view = (RecyclerView) view.findViewById(R.id.recycler_view);
        frame_layout = (FrameLayout) view.findViewById(R.id.frame_layout);
        commentListView = (ListView) view.findViewById(R.id.listView_comment);
        spinner1 = (CustomSpinner) view.findViewById(R.id.spinner1);
        listview_service_item = (MyListView) view.findViewById(R.id.listview_service_item);
        // Option list: each row shows the option name and its values as tags in a FlowTagLayout. A
        // new TagAdapter is built for each bound option that has values.
        listview_service_item.setAdapter(serviceItemAdapter = new CommonAdapter<PublishServiceInfoData.DataBean.OptionBean>(getActivity(), new ArrayList<>(), R.layout.item_service_item) {

            @Override
            public void convert(ViewHolder helper, PublishServiceInfoData.DataBean.OptionBean item) {
                TextView except_item = helper.getView(R.id.except_item);
                if (!TextUtils.isEmpty(item.getOption_name()))
                    except_item.setText(item.getOption_name());
                if (item.getValue() != null && item.getValue().size() > 0) {
                    List<PublishServiceInfoData.DataBean.OptionBean.ValueBean> value = item.getValue();
                    FlowTagLayout mSizeFlowTagLayout = (FlowTagLayout) helper.getView(R.id.flow_layout1);
                    final List<String> datas = new ArrayList<>();
                    for (int i = 0; i < value.size(); i++) {
                        datas.add(value.get(i).getValue_name());
                    }
                    final TagAdapter mSizeTagAdapter = new TagAdapter<String>(getActivity());
                    mSizeFlowTagLayout.setTagCheckedMode(0);
                    mSizeFlowTagLayout.setAdapter(mSizeTagAdapter);
                    mSizeTagAdapter.onlyAddAll(datas);
                }


            }
        });

        listview_way_service = (MyListView) view.findViewById(R.id.listview_way_service);
        // Single selection over the way list: clear every check, check the tapped row and redraw.
        // It then copies that way into serviceDetailBean and into the price, unit and address
        // views, the same steps the spinner handler runs for the first way.
        listview_way_service.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                for (int i = 0; i < serviceWayItemAdapter.getmDatas().size(); i++) {
                    serviceWayItemAdapter.getmDatas().get(i).setChecked(false);
                }
                serviceWayItemAdapter.getItem(position).setChecked(true);
                serviceWayItemAdapter.notifyDataSetChanged();
                serviceDetailBean.setModel(serviceWayItemAdapter.getItem(position).getModel());
                serviceDetailBean.setMoney(serviceWayItemAdapter.getItem(position).getMoney());
                serviceDetailBean.setWay_name(serviceWayItemAdapter.getItem(position).getWay_name());
                serviceDetailBean.setUnit(serviceWayItemAdapter.getItem(position).getUnit());
                serviceDetailBean.setItem_address(serviceWayItemAdapter.getItem(position).getAddress());
                if(!TextUtils.isEmpty(serviceWayItemAdapter.getItem(position).getAddress())){
                    rl_address.setVisibility(View.VISIBLE);
                    service_address.setText(serviceWayItemAdapter.getItem(position).getAddress());
                }else{
                    rl_address.setVisibility(View.GONE);
                }
                serviceDetailPrice.setText(serviceWayItemAdapter.getItem(position).getMoney());
                serviceDetailUnit.setText("￥/" + serviceWayItemAdapter.getItem(position).getUnit());
            }
        });

        // Row text is the way name, then two spaces and the money, then "￥/" and the unit, each
        // part added only if the one before it exists. For example, way "Home", money "50" and
        // unit "hour" give "Home  50￥/hour". The check mark follows isChecked.
        listview_way_service.setAdapter(serviceWayItemAdapter = new CommonAdapter<ServiceDetailData.DataBean.ItemBean>(getActivity(), new ArrayList<>(), R.layout.item_service_way_item) {

            @Override
            public void convert(ViewHolder helper, ServiceDetailData.DataBean.ItemBean item) {
                TextView tv = helper.getView(R.id.tv);
                if (!TextUtils.isEmpty(item.getWay_name())) {
                    tv.setText(item.getWay_name());
                    if (!TextUtils.isEmpty(item.getMoney())) {
                        tv.append("  " + item.getMoney());
                        if (!TextUtils.isEmpty(item.getUnit())) {
                            tv.append("￥/" + item.getUnit());
                        }
                    }
                }

                View list_checked = helper.getView(R.id.list_checked);
                if (item.isChecked()) {
                    list_checked.setVisibility(View.VISIBLE);
                } else {
                    list_checked.setVisibility(View.GONE);
                }

            }
        });


        // Horizontal strip of resource images; its adapter starts empty and setDataForView adds
        // the images.
        LinearLayoutManager mgr = new LinearLayoutManager(getActivity());
        mgr.setOrientation(LinearLayoutManager.HORIZONTAL);
        recycler_view.setLayoutManager(mgr);
        mAdapter = new FragmentServiceImageAdapter(getActivity(), new ArrayList<>());
        recycler_view.setAdapter(mAdapter);
        // The banner starts with an empty list, so the pager has an adapter before the detail
        // response arrives.
        List<String> loopList = new ArrayList<>();
        initBanner(loopList);

        // Comment rows. Each bind builds a new horizontal image strip and adapter for that
        // comment's photos, overwriting this anonymous adapter's two fields on every call.
        commentListView.setAdapter(commonAdapter = new CommonAdapter<TwoCommentData.DataBean.EvaBean>(getActivity(), new ArrayList<>(), R.layout.item_service_comment) {
            private ServiceCommentItemImgAdapter mAdapter;
            private RecyclerView recycler_view;

            @Override
            public void convert(ViewHolder holder, TwoCommentData.DataBean.EvaBean item) {
                TextView comment_content = holder.getView(R.id.comment_content);
                ImageView comment_header = holder.getView(R.id.comment_header);
                TextView comment_name = holder.getView(R.id.comment_name);
                RatingBar comment_ratingbar = holder.getView(R.id.comment_ratingbar);
                comment_content.setText(item.getRemark());
                comment_name.setText(item.getNick_name());
                // Failures in halfStar or in parsing the score are swallowed, which leaves the
                // stars unchanged.
                try {
                    comment_ratingbar.halfStar(true);
                    comment_ratingbar.setStar(Float.parseFloat(item.getAve_score()));
                } catch (Exception e) {
                }
                // The head picture path is relative and gets the server prefix like every other
                // image here.
                GlideUtil.getInstance().loadImage(mContext, comment_header, HttpService.IP_s + item.getHead_pic(), true);
                FrameLayout frame_layout = holder.getView(R.id.frame_layout);
                recycler_view = holder.getView(R.id.recycler_view);
                LinearLayoutManager mgr = new LinearLayoutManager(getActivity());
                mgr.setOrientation(LinearLayoutManager.HORIZONTAL);
                recycler_view.setLayoutManager(mgr);
                mAdapter = new ServiceCommentItemImgAdapter(getActivity(), new ArrayList<>());
                recycler_view.setAdapter(mAdapter);
                List<UrlImgBean> url_img = new ArrayList<>();
                // The same URLs as plain strings, the form ImagePagerActivity takes; a tap passes
                // the whole list with the tapped position.
                ArrayList<String> url_imgsss = new ArrayList<>();
                if (item.getPhoto() != null) {
                    for (int i = 0; i < item.getPhoto().size(); i++) {
                        if (!TextUtils.isEmpty(item.getPhoto().get(i))) {
                            UrlImgBean urlImgBean = new UrlImgBean();
                            urlImgBean.setUrl(HttpService.IP_s + item.getPhoto().get(i));
                            url_img.add(urlImgBean);
                            url_imgsss.add(HttpService.IP_s + item.getPhoto().get(i));
                        }
                    }
                    if (url_img.size() == 0) {
                        frame_layout.setVisibility(View.GONE);
                    } else {
                        frame_layout.setVisibility(View.VISIBLE);
                        mAdapter.addData(url_img);
                        mAdapter.setOnItemClickLitener(new ServiceCommentItemImgAdapter.OnItemClickLitener() {
                            @Override
                            public void onItemClick(View view, int position) {
                                ImageSize mImageSize = new ImageSize(view.getMeasuredWidth(), view.getMeasuredHeight());
                                ImagePagerActivity.imageSize = mImageSize;
                                ImagePagerActivity.startImagePagerActivity(mContext, url_imgsss, position);
                            }
                        });
                    }
                } else {
                    // A comment without a photo list hides its image strip.
                    frame_layout.setVisibility(View.GONE);
                }

            }
        });

        commentListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });

        // The badge strip; setDataForView fills it once the owner's flags are known.
        LinearLayoutManager cate_rvmgr = new LinearLayoutManager(getActivity());
        cate_rvmgr.setOrientation(LinearLayoutManager.HORIZONTAL);
        cate_rv.setLayoutManager(cate_rvmgr);
        mengCateAdapter = new MengCateAdapter(getActivity(), new ArrayList<>());
        cate_rv.setAdapter(mengCateAdapter);
    }

    @Override
    protected void initData() {
        // The two requests run independently, each showing its own progress dialog, so the comment
        // response may arrive before or after the detail response.
        getServiceInfoRequest();
        getCollectInfoByTypeRequest();
    }

    @Override
    protected void immersionInit() {

    }

    /**
     * Filled by setDataForView and read by the option list, banner and spinner; wayNames maps an
     * item name to its split payment ways.
     */
    List<PublishServiceInfoData.DataBean.OptionBean> getUser_selectList = new ArrayList<>();
    private List<String> imgUrls = new ArrayList<>();
    private List<String> itemNames = new ArrayList<>();
    private Map<String, List<ServiceDetailData.DataBean.ItemBean>> wayNames = new HashMap<>();

    /**
     * Each call installs a new ImageAdapter that holds loopList itself and adds another page
     * listener whose callbacks are empty.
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

    // 广告轮播图数据适配器
    private class ImageAdapter extends PagerAdapter {

        private LayoutInflater inflater;
        private List<String> datas = new ArrayList<>();

        public ImageAdapter(Context context) {
            inflater = LayoutInflater.from(context);

        }

        /**
         * A null list is ignored and the previous list kept; a non-null list is stored by
         * reference, not copied.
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
        public boolean isViewFromObject(View view, Object object) {

            // Pages are keyed by their own root view, which instantiateItem returns.
            return view.equals(object);
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
        }

        /**
         * With saveState returning null and restoreState empty, pages are rebuilt from datas after
         * a state restore rather than restored.
         */
        @Override
        public Parcelable saveState() {
            return null;
        }

        /**
         * Inflates one page, loads the image at position through GlideUtil, and wires a tap that
         * opens the full-screen pager at the same position. The page is added to the container
         * before it is returned, as PagerAdapter requires when the view itself is the key.
         */
        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            View view = inflater.inflate(R.layout.item_viewpager_image, container,
                    false);
            if (view != null) {
                ImageView imageView = (ImageView) view
                        .findViewById(R.id.imageView);
                String imgurl = datas.get(position);
                GlideUtil.getInstance().loadBannerImage(imageView, imgurl, 7575L);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The pager's current size is stored in the static
                        // ImagePagerActivity.imageSize before the activity is started.
                        ImageSize mImageSize = new ImageSize(convenientBanner.getMeasuredWidth(), convenientBanner.getMeasuredHeight());
                        ImagePagerActivity.imageSize = mImageSize;
                        ImagePagerActivity.startImagePagerActivity(getActivity(), datas, position);

                    }
                });
                container.addView(view, 0);
            }
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the view added in instantiateItem; object is that view, as isViewFromObject
            // assumes.
            container.removeView((View) object);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // ButterKnife.inject runs after super.onCreateView has produced the root view; the
        // @InjectView fields are null until then.
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.inject(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the injected fields; late network callbacks test service_address or rating_bar for
        // null to notice this.
        ButterKnife.reset(this);
    }

    /**
     * One handler for eleven ids, each bound in the generated injector.
     */
    @OnClick({R.id.imageView, R.id.iv_question, R.id.rl_loc, R.id.talk_to, R.id.service_coll, R.id.buy_service_send_task, R.id.all_comment, R.id.imageView4, R.id.goimgtxt, R.id.service_detail_play_voice, R.id.service_detail_play_video})
    public void onClick(View view) {
        // Until the detail response is stored, every click is ignored, including the info toasts.
        if (bean == null)
            return;
        switch (view.getId()) {
            case R.id.service_detail_play_video:
                // videoUrl is stored relative, and the server prefix is added only here.
                if (!TextUtils.isEmpty(videoUrl)) {
                    Intent intent = new Intent(getActivity(), VideoDetailActivity.class);
                    intent.putExtra("TRANSITION", false);
                    intent.putExtra("url", HttpService.IP_s + videoUrl);
                    getActivity().startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);

                }
                break;
            // These three cases show fixed explanations: the seller's cancel count and its
            // penalties, agreeing costs outside the service, and the credit score that starts at
            // 100.
            case R.id.imageView:
                showToast("卖家取消订单的次数，取消数过高会受到处罚。");
                break;
            case R.id.iv_question:
                showToast("服务/任务内容之外支出，双方约定好，避免口舌与尴尬。");
                break;
            case R.id.imageView4:
                showToast("用户在任务盟的诚信状况客观表现数值，初始值为100。");
                break;
            case R.id.rl_loc:
                // The map screen receives the raw lat and log strings and uses the category name
                // as its title.
                Intent intent = new Intent(getActivity(), LookAmapActivity.class);
                intent.putExtra("lat", bean.getData().getLat());
                intent.putExtra("lng", bean.getData().getLog());
                intent.putExtra("title", bean.getData().getThr_name());
                getActivity().startActivity(intent);
                break;
            case R.id.talk_to:
                // Chat and purchase need a logged-in user; an empty getUid sends the user to login
                // and ends the handler.
                if (TextUtils.isEmpty(getUid())) {
                    LoginRwmActivity.goLoginActivity(getActivity());
                    return;
                }
                goChatWithShop();
                break;
            case R.id.all_comment:
                // Opens the full comment list for this service id.
                readyGoWithValue(ServiceCommentListActivity.class, "id", id);
                break;
            case R.id.goimgtxt:
                Intent intent1 = new Intent(getActivity(), ImgTxtDetailActivity.class);
                intent1.putExtra("data", txtImgDetailData);
                getActivity().startActivity(intent1);
                break;
            case R.id.service_coll:
                // Is_coll 1 removes the collection and 0 adds it. Only a successful response
                // changes Is_coll, so each tap sends the request that matches the state at that
                // moment.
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
                    return;
                }
                Intent i = new Intent(getActivity(), BuyServiceSendTaskActivity.class);
                // serviceDetailBean carries the currently selected item and way.
                i.putExtra("data", serviceDetailBean);
                getActivity().startActivity(i);
                break;
            case R.id.service_detail_play_voice:
                playVoiceNet();
                break;
        }
    }

    private String audioUrl;
    private String videoUrl;
    /**
     * Created once, on first play, with the audio URL of that moment, and reused afterwards.
     */
    private Player player;
    private AnimationDrawable animationRefresh;
    /**
     * Frames of the voice animation; each is shown for 250 ms, in a loop, while audio plays.
     */
    private int[] refreshAnimSrcs = {R.drawable.icon_voice_a, R.drawable.icon_voice_b, R.drawable.icon_voice_c};

    /**
     * Toggles playback. If the player is running, it restores the play icon and stops; otherwise
     * it starts playing and switches the button to the looping animation. The completion listener
     * restores the icon and stops the player when the clip ends, and any exception is printed and
     * ignored.
     */
    private void playVoiceNet() {
        try {
            if (!TextUtils.isEmpty(audioUrl) && playVoice != null) {
                if (player != null && player.mediaPlayer != null && player.mediaPlayer.isPlaying()) {

                    playVoice.setImageResource(R.drawable.voice_play);
                    player.stop();
                } else {
                    // Backslashes are stripped from the path before the URL is built; for example,
                    // "a\/b.mp3" becomes "a/b.mp3".
                    if (audioUrl.contains("\\")) {
                        audioUrl = audioUrl.replaceAll("\\\\", "");
                    }

                    if (player == null)
                        player = new Player(HttpService.IP_s + audioUrl, new MediaPlayer.OnCompletionListener() {

                            @Override
                            public void onCompletion(MediaPlayer mediaPlayer) {
                                try {
                                    playVoice.setImageResource(R.drawable.voice_play);
                                    player.stop();

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    player.play();
                    // The animation is built on first play and reused.
                    if (animationRefresh == null) {
                        animationRefresh = new AnimationDrawable();
                        for (int src : refreshAnimSrcs) {
                            animationRefresh.addFrame(ContextCompat.getDrawable(getActivity(), src), 250);
                            animationRefresh.setOneShot(false);
                        }
                    }
                    playVoice.setImageDrawable(animationRefresh);
                    animationRefresh.start();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts the service id, the user id and type when present, and the application's latitude,
     * longitude and city, each only when known.
     */
    private void getServiceInfoRequest() {
        showProgressDialog1();
        HashMap<String, String> params = new HashMap<String, String>();
        KLog.e("gaom ", "id=" + id);
        if (!TextUtils.isEmpty(getUid()))
            params.put("userid", getUid());
        params.put("sid", id);
        if (!TextUtils.isEmpty(type))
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
            public void onSuccess(ServiceDetailData bean) {
                showRightPage(BaseLoadingPage.ResultState.STATE_SUCCESS);
                if (bean != null) {
                    // Status 100 is the success code. Any other status closes the host activity
                    // and shows the server's info message, and a null body only dismisses the
                    // dialog.
                    if (bean.getStatus() == 100) {
                        ServiceDetailFragment.this.bean = bean;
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
            public void onStart() {
                // Switches the page to its loading state while the request runs.
                showRightPage(BaseLoadingPage.ResultState.STATE_LOAD);
            }

            @Override
            public void onAfter(Object o) {

            }

            @Override
            public void onError(int code, Exception e) {
                dismissDialog();
                // A failed request shows the error page instead of the details.
                showRightPage(BaseLoadingPage.ResultState.STATE_ERROR);

            }
        });
    }

    /**
     * Adds the service to the user's collection. type is always "0", visit_type carries the
     * service's own type, and cate_id takes thr_id. The heart and Is_coll change only on status
     * 100, while the server message is shown either way.
     */
    private void doCollectInfoRequest() {
        showProgressDialog1();

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("uid", getUid());
        params.put("visit_type", bean.getData().getType());
        params.put("type", "0");
        params.put("id", id);
        params.put("s_uid", bean.getData().getUid());
        params.put("cate_id", bean.getData().getThr_id());
        params.put("area", bean.getData().getArea());
        post(true, HttpService.doCollectInfo, params, StatusInfoInfoBean.class, false, new INetCallBack<StatusInfoInfoBean>() {
            @Override
            public void onSuccess(StatusInfoInfoBean bean) {
                if (bean != null) {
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
            public void onStart() {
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
     * Removes the collection by user id and service id. On status 100 the toast text comes from
     * data; otherwise it comes from info.
     */
    private void delectedCollectInfoByIdRequest() {
        showProgressDialog1();
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("uid", getUid());
        params.put("visit_id", id);
        post(true, HttpService.delectedCollectInfoById, params, StatusInfoDataStr.class, false, new INetCallBack<StatusInfoDataStr>() {
            @Override
            public void onSuccess(StatusInfoDataStr bean) {
                if (bean != null) {
                    if (bean.getStatus() == 100) {
                        iv_service_coll.setImageResource(R.drawable.icon_heart_false);
                        Is_coll = 0;
                        showToast(bean.getData());

                    } else {
                        showToast(bean.getInfo());
                    }

                } else {
                    dismissDialog();
                }
            }

            @Override
            public void onStart() {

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
     * Loads the service's average score, comment count and comment entries, keyed by ser_id.
     */
    private void getCollectInfoByTypeRequest() {
        showProgressDialog1();
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("ser_id", id);
        post(HttpService.getServiceTwoEvaluation, params, TwoCommentData.class, false, new INetCallBack<TwoCommentData>() {
            @Override
            public void onSuccess(TwoCommentData bean) {
                if (bean != null) {
                    if (bean.getStatus() == 100) {

                        try {
                            // rating_bar is null after onDestroyView, so a late response updates
                            // nothing. The average is parsed into stars, the count label is set
                            // only when an average exists, and an empty entry list hides the list.
                            // Exceptions, including a non-numeric average, are swallowed.
                            if (rating_bar != null) {
                                if (!TextUtils.isEmpty(bean.getData().getAvg()))
                                    rating_bar.setStar(Float.parseFloat(bean.getData().getAvg()));
                                if (!TextUtils.isEmpty(bean.getData().getAvg()))
                                    comment_num.setText(String.format("晒单（%s）",bean.getData().getSum()));
                                if (bean.getData() != null && bean.getData().getEva().size() > 0) {
                                    commonAdapter.setData(bean.getData().getEva());
                                } else {
                                    commentListView.setVisibility(View.GONE);
                                }
                            }
                        } catch (Exception e) {

                        }
                    } else {
                        showToast(bean.getInfo());
                    }
                } else {
                    dismissDialog();
                }
            }

            @Override
            public void onStart() {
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
     * Builds the chat contact from the owner's username, nick and prefixed head picture and saves
     * it with DemoHelper. It then opens ChatActivity with the username as the chat id and chatType
     * 1.
     */
    public void goChatWithShop() {
        String shopName = bean.getData().getUser().getNick_name();
        String user_name = bean.getData().getUser().getUsername();
        String imghead = bean.getData().getUser().getHead_pic();
        EaseUser easeUser = new EaseUser(user_name);
        easeUser.setAvatar(HttpService.IP_s + imghead);
        easeUser.setNick(shopName);
        DemoHelper.getInstance().savePeopel(easeUser);
        Intent intent = new Intent(getActivity(), ChatActivity.class);
        intent.putExtra("chatType", 1);
        intent.putExtra("userId", bean.getData().getUser().getUsername());
        startActivity(intent);
    }
}
