/*
 * Screen where a buyer places a task order for a service whose details arrive as a serialized
 * ServiceDetailBean under the intent extra "data". initData fills the summary rows from that bean
 * and hides the address or end-time rows depending on the service. It also parses the bean's
 * user_select JSON into option rows for the list adapter created in initViews. The user changes
 * the quantity, which recomputes the total from s_num and s_money. They also pick start and end
 * times, choose a location through AmapActivity and toggle two pairs of checkboxes. The confirm
 * button runs infoIsEmpty. When every check passes, createServiceRequest posts a parameter map to
 * HttpService.buyServiceToOrder. On status 100 it opens BuyServiceFinishActivity with the returned
 * id and the online/offline type.
 */
package com.example.administrator.rwm.module.service;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.base.gaom.baselib.adapter.CommonAdapter;
import com.base.gaom.baselib.adapter.ViewHolder;
import com.base.gaom.baselib.httputil.INetCallBack;
import com.base.gaom.baselib.log.KLog;
import com.base.gaom.baselib.view.MyListView;
import com.bigkoo.pickerview.TimePickerView;
import com.example.administrator.rwm.R;
import com.example.administrator.rwm.app.RWMApplication;
import com.example.administrator.rwm.base.BaseActivity;
import com.example.administrator.rwm.data.PublishServiceData;
import com.example.administrator.rwm.data.PublishServiceInfoData;
import com.example.administrator.rwm.data.ServiceDetailBean;
import com.example.administrator.rwm.data.StatusInfoDataOBJ;
import com.example.administrator.rwm.function.MathUtil;
import com.example.administrator.rwm.function.flowtag.FlowTagLayout;
import com.example.administrator.rwm.function.flowtag.TagAdapter;
import com.example.administrator.rwm.function.map.AmapActivity;
import com.example.administrator.rwm.module.others.BuyServiceFinishActivity;
import com.example.administrator.rwm.net.HttpService;
import com.example.administrator.rwm.util.Utils;
import com.gyf.barlibrary.ImmersionBar;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*********************
 * 买服务发任务
 *
 *
 */
public class BuyServiceSendTaskActivity extends BaseActivity {
    @InjectView(R.id.toolbar)
    Toolbar toolbar;

    @InjectView(R.id.service_item)
    TextView serviceItem;//服务项目
    @InjectView(R.id.service_type)
    TextView serviceType;//服务类型
    @InjectView(R.id.service_orther_pay)
    TextView serviceOrtherPay;//其它费用

    @InjectView(R.id.listview_service_item)
    MyListView listviewServiceItem;//服务详情内容

    @InjectView(R.id.service_num)
    TextView serviceNum;//服务数量
    /**
     * Quantity being ordered, starting at 1. Each plus or minus click re-reads it from the
     * serviceNum text before changing it.
     */
    int s_num=1;//购买数量
    /**
     * Unit price parsed from the bean's money string in initData. It stays 0.0 if parsing fails,
     * and then every total recomputed by the plus and minus buttons comes from 0.0.
     */
    double s_money=0.00;//单价
    @InjectView(R.id.service_total_money)
    TextView serviceTotalMoney;//总金额

    @InjectView(R.id.tv_service_start_time)
    TextView tvServiceStartTime;//开始时间
    @InjectView(R.id.tv_service_over_time)
    TextView tvServiceOverTime;//结束时间
    @InjectView(R.id.imageView5)
    ImageView imageView5;//位置
    @InjectView(R.id.service_loc)
    TextView serviceLoc;//选着的地址

    @InjectView(R.id.service_address)
    EditText serviceAddress;//详细地址
    @InjectView(R.id.service_phone_num)
    EditText servicePhoneNum;//电话
    @InjectView(R.id.service_phone_check_hide)
    CheckBox servicePhoneCheckHide;//隐藏
    @InjectView(R.id.service_phone_check_show)
    CheckBox servicePhoneCheckShow;//显示

    @InjectView(R.id.service_open)
    CheckBox serviceOpen;//开放
    @InjectView(R.id.service_close)
    CheckBox serviceClose;//不开放
    @InjectView(R.id.service_open_tip)
    TextView serviceOpenTip;//打开的提示
    @InjectView(R.id.tel_tips)
    TextView tel_tips;
    @InjectView(R.id.content_et)
    EditText contentEt;

    /**
     * Held so the previous end-time picker can be dismissed before a new one is built on the next
     * click.
     */
    TimePickerView endTimePickerView;
    /**
     * Start-time counterpart of endTimePickerView, handled the same way.
     */
    TimePickerView timePickerView;
    @InjectView(R.id.rl_service_over_time)
    View rl_service_over_time;
    @InjectView(R.id.rl_address)
    View rl_address;
    @InjectView(R.id.view_address_divider)
    View view_address_divider;

    private CommonAdapter<PublishServiceInfoData.DataBean.OptionBean> serviceItemAdapter;

    /**
     * Filled in initData with one OptionBean per key found in the user_select JSON, then handed to
     * serviceItemAdapter.
     */
    List<PublishServiceInfoData.DataBean.OptionBean> getUser_selectList=new ArrayList<>();
    /**
     * These location fields are set only in onActivityResult, so they stay null until a location
     * is picked. Until then createServiceRequest falls back to the application-wide location
     * values.
     */
    private String  loc_lat;
    private String  loc_log;
    private String  loc_address;
    private String  loc_city;//城市
    private String  loc_city_code;//城市代码
    private String loc_provice_city_area;//区
    private String loc_title;//详细地址

    /**
     * Replaced in initData by the intent extra, so the empty instance created here only exists
     * until then.
     */
    private ServiceDetailBean serviceDetailBean=new ServiceDetailBean();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_buy_service_send_task;
    }

    @Override
    protected void initViews() {
        setTitle("发任务下单");

        // The adapter starts with an empty list. Its rows appear once initData calls setData with
        // the parsed options.
        listviewServiceItem.setAdapter(serviceItemAdapter = new CommonAdapter<PublishServiceInfoData.DataBean.OptionBean>(mContext, new ArrayList<PublishServiceInfoData.DataBean.OptionBean>(), R.layout.item_service_item) {

            @Override
            public void convert(ViewHolder helper, PublishServiceInfoData.DataBean.OptionBean item) {
                TextView except_item = (TextView) helper.getView(R.id.except_item);//条目
                // The option name is written only when it is non-empty, so an empty name leaves
                // the label untouched.
                if (!TextUtils.isEmpty(item.getOption_name())){
                    except_item.setText(item.getOption_name());
                }
                // Tags are built only for options with at least one value. Each value's name
                // becomes one tag string in the flow layout.
                if (item.getValue() != null && item.getValue().size() > 0) {


                    List<PublishServiceInfoData.DataBean.OptionBean.ValueBean> value = item.getValue();
                    FlowTagLayout mSizeFlowTagLayout = (FlowTagLayout) helper.getView(R.id.flow_layout1);
                    List<String> dataSource=new ArrayList<>();
                    for (int i = 0; i < value.size(); i++) {
                        dataSource.add(value.get(i).getValue_name());
                    }
                    TagAdapter<String> mSizeTagAdapter = new TagAdapter<>(mContext);
                    mSizeFlowTagLayout.setTagCheckedMode(0);
                    mSizeFlowTagLayout.setAdapter(mSizeTagAdapter);
                    mSizeTagAdapter.onlyAddAll(dataSource);

                }
            }
        });
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        //初始化电话
        if (getUserORM() != null) {
            // Prefills the phone with the logged-in user's number and moves the cursor to the end
            // for editing.
            servicePhoneNum.setText(getUserORM().getPhone());
            servicePhoneNum.setSelection(servicePhoneNum.getText().toString().length());
        }
        // Prefills the area and detailed address from the application-wide location. A later pick
        // from the map screen overwrites both.
        if (!TextUtils.isEmpty(RWMApplication.getInstance().getProvice_city_area()))
            serviceLoc.setText(RWMApplication.getInstance().getProvice_city_area());
        if (!TextUtils.isEmpty(RWMApplication.getInstance().getLoc_title()))
            serviceAddress.setText(RWMApplication.getInstance().getLoc_title());
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        // Makes the toolbar the status-bar title bar with dark status-bar text.
        ImmersionBar.with(this)
                .titleBar(toolbar)
                .statusBarDarkFont(true,0.2f)
                .init();


        // The extra is a precondition: the lines below call getters on the bean without checking
        // it for null.
        serviceDetailBean = (ServiceDetailBean) getIntent().getSerializableExtra("data");
        try {
            // A missing or non-numeric money string leaves s_money at 0.0, and the exception is
            // ignored.
            s_money=Double.parseDouble(serviceDetailBean.getMoney());
        }catch (Exception e){

        }
        //判断线上，线下
        String type="线下";
        // The three way names listed here count as online. For those, the address row and its
        // divider are hidden. Hiding them also makes infoIsEmpty skip the address check and makes
        // createServiceRequest leave out the address parameter.
        if (serviceDetailBean.getWay_name().equals("语音服务")||serviceDetailBean.getWay_name().equals("视频服务")||serviceDetailBean.getWay_name().equals("远程服务")){
            type="线上";
            rl_address.setVisibility(View.GONE);
            view_address_divider.setVisibility(View.GONE);
        }
        //判断其他费用
        String OrtherPay="";
        if (serviceDetailBean.getOther_cost()!=null){
            // Maps other_cost "0", "1" and "2" to three labels and any other non-null value to a
            // fourth. A null other_cost leaves the text empty.
            switch (serviceDetailBean.getOther_cost()){
                case "0":
                    OrtherPay="没有";
                    break;
                case "1":
                    OrtherPay="AA";
                    break;
                case "2":
                    OrtherPay="买方付";
                    break;
                default:
                    OrtherPay="卖方付";
                    break;
            }
        }
        serviceItem.setText(serviceDetailBean.getThr_name()+" - "+type);
        serviceType.setText(serviceDetailBean.getWay_name()+" "+serviceDetailBean.getMoney()+"￥"+"/"+serviceDetailBean.getUnit());
        // When the model is "1", the end-time row is hidden. That visibility then decides whether
        // the end time is validated and whether end_time is sent.
        if (serviceDetailBean.getModel()!=null&&serviceDetailBean.getModel().equals("1")){
            findViewById(R.id.rl_service_over_time).setVisibility(View.GONE);
        }else {
            findViewById(R.id.rl_service_over_time).setVisibility(View.VISIBLE);
        }
        serviceOrtherPay.setText(OrtherPay);
        // The total starts as the raw price string for one unit, which matches s_num = 1.
        serviceTotalMoney.setText(serviceDetailBean.getMoney());



        // user_select is read as a JSON array of objects. Each key becomes an option, and its
        // value is re-parsed as a JSON array of value names. For example, [{"Size":["S","M"]}]
        // gives one option "Size" with the values S and M. getString returns the inner array as
        // text, and new JSONArray parses that text again.
        try {
            //初始化动态数据
            JSONArray itemArray = new JSONArray(serviceDetailBean.getUser_select());
            for (int i = 0; i < itemArray.length(); i++) {
                JSONObject jsonobject=itemArray.getJSONObject(i);

                Iterator<String> it = jsonobject.keys(); // 获得JSONObject的键的迭代器
                while (it.hasNext()) { // 遍历jsonObject数据，添加到列表
                    List<PublishServiceInfoData.DataBean.OptionBean>  temp=new ArrayList<>();
                    String key = it.next();
                    String value = jsonobject.getString(key);
                    PublishServiceInfoData.DataBean.OptionBean o=new PublishServiceInfoData.DataBean.OptionBean();
                    JSONArray valueJsonArray=new JSONArray(value);
                    List<PublishServiceInfoData.DataBean.OptionBean.ValueBean> vList=new ArrayList<>();
                    for (int j = 0; j < valueJsonArray.length(); j++) {
                        PublishServiceInfoData.DataBean.OptionBean.ValueBean v=new PublishServiceInfoData.DataBean.OptionBean.ValueBean();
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
        serviceItemAdapter.setData(getUser_selectList);


    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the annotated fields and click handlers through the generated injector.
        ButterKnife.inject(this);
        //软键盘弹起不推拽
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }

    /**
     * Formats only the year of the given date, using the default time zone. It is used as the
     * lower bound of the picker year range.
     */
    public String getYearToString(Date data) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy");
        return sdf.format(data).toString();
    }
    @OnClick({R.id.jian, R.id.rl_service_start_time, R.id.rl_service_over_time, R.id.rl_loc, R.id.service_phone_check_hide, R.id.service_phone_check_show, R.id.service_open, R.id.service_close, R.id.make_sure,R.id.jia})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.jian:
                // Reads the count back from the displayed text and decreases it only while it is
                // above 1, so the minimum is 1. For example, a displayed "3" becomes 2, and the
                // total becomes MathUtil.mul(2, s_money).
                String rate = serviceNum.getText().toString();
                s_num = Integer.valueOf(rate);
                if (s_num > 1) {
                    s_num -= 1;
                    serviceNum.setText(""+s_num);
                    serviceTotalMoney.setText(""+ MathUtil.mul(s_num,s_money));
                }
                break;
            case R.id.jia:
                final String num = serviceNum.getText().toString();
                // Same read-back as the minus case but with no upper limit. The total is
                // recomputed from the new count.
                s_num = Integer.valueOf(num);
                s_num += 1;
                serviceNum.setText(""+s_num);
                serviceTotalMoney.setText(""+ MathUtil.mul(s_num,s_money));
                break;
            case R.id.rl_service_start_time:
                // Dismisses any picker still showing before a new one replaces it in the field.
                if (timePickerView != null) {
                    timePickerView.dismiss();
                }
                timePickerView = new TimePickerView(this, TimePickerView.Type.ALL);
                timePickerView.setCyclic(true);
                //设置开始年份
                int startYear = 2017;
                try {
                    startYear = Integer.parseInt(getYearToString(new Date()));
                } catch (Exception e) {
                }
                timePickerView.setRange(startYear, 2050);
                timePickerView.setOnTimeSelectListener2(new TimePickerView.OnTimeSelectListener2() {
                    @Override
                    public void onTimeSelect(String date) {
                        // The date string from the picker is stored as is. infoIsEmpty later
                        // compares it with Utils.compareTime, and it is sent as start_time.
                        tvServiceStartTime.setText(date);
                    }

                });
                // Opens the picker at the current time each time the row is tapped.
                timePickerView.setTime(new Date());
                timePickerView.show();
                break;
            case R.id.rl_service_over_time:
                if (endTimePickerView != null) {
                    endTimePickerView.dismiss();
                }
                endTimePickerView = new TimePickerView(this, TimePickerView.Type.ALL);
                endTimePickerView.setCyclic(true);
                //设置开始年份
                int endYear = 2017;
                try {
                    endYear = Integer.parseInt(getYearToString(new Date()));
                } catch (Exception e) {
                }
                endTimePickerView.setRange(endYear, 2050);
                endTimePickerView.setOnTimeSelectListener2(new TimePickerView.OnTimeSelectListener2() {
                    @Override
                    public void onTimeSelect(String date) {
                        tvServiceOverTime.setText(date);
                    }
                });
                endTimePickerView.setTime(new Date());
                endTimePickerView.show();
                break;
            case R.id.rl_loc:
                // The request code 1010 is what onActivityResult matches to read the chosen
                // location.
                startActivityForResult(new Intent(this, AmapActivity.class),1010);
                break;
            // The two phone checkboxes act like a radio pair. A CheckBox toggles itself before its
            // click listener runs, so setting both states here keeps the tapped box checked even
            // when it was already checked. The tip text below the phone field changes with the
            // choice.
            case R.id.service_phone_check_hide:
                tel_tips.setText(getString(R.string.tel_tips_hide));
                servicePhoneCheckShow.setChecked(false);
                servicePhoneCheckHide.setChecked(true);
                break;
            case R.id.service_phone_check_show:
                tel_tips.setText(getString(R.string.tel_tips_show));
                servicePhoneCheckShow.setChecked(true);
                servicePhoneCheckHide.setChecked(false);
                break;
            // The open/close pair uses the same radio-style pattern, and serviceOpenTip is not
            // touched here.
            case R.id.service_open:
                serviceOpen.setChecked(true);
                serviceClose.setChecked(false);
                break;
            case R.id.service_close:
                serviceClose.setChecked(true);
                serviceOpen.setChecked(false);
                break;
            // Validates the form and, if it passes, sends the order.
            case R.id.make_sure:
                createServiceRequest();
                break;

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1010&&data != null) {
            loc_lat = data.getStringExtra("loc_lat");
            loc_log = data.getStringExtra("loc_log");
            loc_address = data.getStringExtra("loc_address");
            loc_city = data.getStringExtra("loc_city");//城市
            loc_city_code = data.getStringExtra("loc_city_code");//城市代码
            loc_provice_city_area = data.getStringExtra("loc_provice_city_area");
            loc_title = data.getStringExtra("loc_title");
            serviceLoc.setText(loc_provice_city_area);
            serviceAddress.setText(loc_title);
            serviceAddress.setSelection(serviceAddress.getText().toString().length());
        }
    }

    @Nullable
    private List<PublishServiceData> infoIsEmpty() {
        ArrayList<PublishServiceData> list= null;

        if (TextUtils.isEmpty(tvServiceStartTime.getText().toString())) {
            showToast("请填写任务开始时间!");
        } else if (rl_service_over_time.getVisibility() == View.VISIBLE && TextUtils.isEmpty(tvServiceOverTime.getText().toString())) {
            showToast("请填写任务完成时间!");
        } else if (rl_service_over_time.getVisibility() == View.VISIBLE && !Utils.compareTime(tvServiceStartTime.getText().toString(), tvServiceOverTime.getText().toString())) {
            showToast("完成时间不能早于开始时间!");
        }  else if (rl_address.getVisibility() == View.VISIBLE && TextUtils.isEmpty(serviceAddress.getText().toString())) {
            showToast("请填写详细地址!");
        } else if (TextUtils.isEmpty(servicePhoneNum.getText().toString())) {
            showToast("请填写电话号码!");
        } else if (!checkPhoneNum(servicePhoneNum.getText().toString())) {
            Toast.makeText(this, "手机号码格式不正确!", Toast.LENGTH_SHORT).show();
        } else if (!servicePhoneCheckShow.isChecked() && !servicePhoneCheckHide.isChecked()) {
            showToast("请选择电话号码是否显示!");
        } else if (!serviceOpen.isChecked() && !serviceClose.isChecked()) {
            showToast("请选择是否开放!");
        }else if (TextUtils.isEmpty(contentEt.getText().toString())) {
            showToast("请描述你的任务需求!");
        }else if (contentEt.getText().toString().length()<20) {
            showToast("任务描述最少20字!");
        }else {
            list=new ArrayList<>();
        }
        return list;
    }

    /**
     * Set just before the order is posted and read in the success callback to tell
     * BuyServiceFinishActivity whether the service is online (1) or offline (0).
     */
    int type=0;
    //服务下单
    private void createServiceRequest() {
        // A null result means validation failed and the user has already seen a toast, so nothing
        // is sent.
        List<PublishServiceData> data = infoIsEmpty();
        if (data!=null){
            // The progress dialog is dismissed in both onSuccess and onError.
            showProgressDialog1();
            HashMap<String,String> params=new HashMap<>();
            params.put("tas_uid",getUid());
            params.put("ser_uid",serviceDetailBean.getUid());
            params.put("thr_id",serviceDetailBean.getThr_id());
            params.put("one_id",serviceDetailBean.getOne_id());
            params.put("cate_id",serviceDetailBean.getCate_id());
            params.put("content",contentEt.getText().toString());
            params.put("tel",servicePhoneNum.getText().toString());
            // The address is sent only when the address row is visible, which means offline
            // services.
            if (rl_address.getVisibility() == View.VISIBLE){
                String ad = serviceAddress.getText().toString();
                params.put("address",ad);
            }
            String adarea = serviceLoc.getText().toString();
            params.put("area",adarea);
            // Each location value falls back in order: the location picked on the map, then the
            // application-wide value, and if both are empty the key is left out. The same chain is
            // used for lat, log, city_code and city.
            if (!TextUtils.isEmpty(loc_lat)){
                params.put("lat",loc_lat);
            }else if (!TextUtils.isEmpty(RWMApplication.getInstance().getLatitude())){
                params.put("lat",RWMApplication.getInstance().getLatitude());
            }
            if (!TextUtils.isEmpty(loc_log)){
                params.put("log",loc_log);
            }else if (!TextUtils.isEmpty(RWMApplication.getInstance().getLongitude())) {
                params.put("log", RWMApplication.getInstance().getLongitude());
            }
            if (!TextUtils.isEmpty(loc_city_code)){
                params.put("city_code",loc_city_code);
            }else if (!TextUtils.isEmpty(RWMApplication.getInstance().getCitycode())) {
                params.put("city_code", RWMApplication.getInstance().getCitycode());
            }
            if (!TextUtils.isEmpty(loc_city)){
                // Utils.removeCity is applied to both city sources before sending.
                params.put("city", Utils.removeCity(loc_city));
            }else if (!TextUtils.isEmpty(RWMApplication.getInstance().getLocationCity())) {
                params.put("city", Utils.removeCity(RWMApplication.getInstance().getLocationCity()));
            }
             // show_level is "0" when the close box is checked and "1" otherwise. Validation
             // ensures one box of the pair is checked, so "1" means open.
             if (serviceClose.isChecked()){
                 params.put("show_level","0");
             }else {
                 params.put("show_level","1");
             }
            // tel_see is "0" when the show-phone box is checked and "1" when the hide box is.
            if (servicePhoneCheckShow.isChecked()){
                params.put("tel_see","0");
            }else {
                params.put("tel_see","1");
            }
            // tas_num comes from s_num, and tas_money is the total text on screen. Before any plus
            // or minus click, that text is the bean's money string for one unit.
            params.put("tas_num","" + s_num);
            params.put("tas_money",serviceTotalMoney.getText().toString());
            params.put("start_time",tvServiceStartTime.getText().toString());
            // end_time is sent only when the end-time row is visible, which matches the validation
            // that applies to it.
            if (rl_service_over_time.getVisibility() == View.VISIBLE){
                params.put("end_time",tvServiceOverTime.getText().toString());
            }

            params.put("way_name",serviceDetailBean.getWay_name());
            params.put("money",serviceDetailBean.getMoney());
            // An empty or null unit is sent as an empty string so the key is always present.
            if (!TextUtils.isEmpty(serviceDetailBean.getUnit())){
                params.put("unit",serviceDetailBean.getUnit());
            }else {
                params.put("unit","");
            }
            params.put("model",serviceDetailBean.getModel());
            // Uses the same three online way names as initData. It sets both the type parameter
            // and the type field that the success callback passes on.
            if (serviceDetailBean.getWay_name().equals("语音服务")||serviceDetailBean.getWay_name().equals("视频服务")||serviceDetailBean.getWay_name().equals("远程服务")){
                params.put("type","1");
                type=1;
            }else {
                params.put("type","0");
                type=0;
            }

            // Both user_select keys carry the bean's user_select_pc value. The options parsed for
            // display are not sent.
            params.put("user_select",serviceDetailBean.getUser_select_pc());
            params.put("ser_user_select",serviceDetailBean.getUser_select_pc());
            params.put("other_cost",serviceDetailBean.getOther_cost());
            params.put("ser_other_cost",serviceDetailBean.getOther_cost());
            params.put("ser_id",serviceDetailBean.getId());
            params.put("ser_open_time",serviceDetailBean.getOpen_time());
            params.put("ser_content",serviceDetailBean.getContent());
            params.put("ser_tel",serviceDetailBean.getTel());
            params.put("ser_tel_see",serviceDetailBean.getTel_see());
            if (!TextUtils.isEmpty(serviceDetailBean.getItem_address())){
                params.put("item_address",serviceDetailBean.getItem_address());
            }
            // Copies the bean's picture list into a JSON array string. Any exception, such as a
            // null list, is logged, and ser_resource is left out of the request.
            try {
                JSONArray resourceArray=new JSONArray();
                for (int i = 0; i <serviceDetailBean.getPic().size() ; i++) {
                    resourceArray.put(serviceDetailBean.getPic().get(i));
                }
                params.put("ser_resource",resourceArray.toString());
            }catch (Exception e){
                e.printStackTrace();
                KLog.e(e.getMessage());
            }
            post(true, HttpService.buyServiceToOrder, params, StatusInfoDataOBJ.class, false, new INetCallBack<StatusInfoDataOBJ>() {
                @Override
                public void onStart() {
                }
                @Override
                public void onSuccess(StatusInfoDataOBJ bean) {
                    dismissDialog();
                    if (bean != null) {
                        // Status 100 is treated as success: the finish screen opens with the
                        // returned data as a string id plus the type, and this activity finishes.
                        // The server's info message is shown as a toast whatever the status.
                        if (bean.getStatus() == 100) {
                            Intent i=new Intent(mContext,BuyServiceFinishActivity.class);
                            i.putExtra("id",bean.getData().toString());
                            i.putExtra("type",type);
                            startActivity(i);
                            finish();
                        }
                        showToast(bean.getInfo());
                    }
                }

                @Override
                public void onAfter(Object obj) {
                }

                @Override
                public void onError(int i, Exception e) {
                    dismissDialog();
                }
            });
        }

    }
}
