/*
 * Shows a task that the user is about to accept, collects the taker's phone, phone-visibility
 * choice, quote and description (plus an address for one way of service), then posts an order
 * request. The task arrives as a TaskDetailData extra named "data". initData fills the read-only
 * fields from it and uses the first item's way name to choose which location rows to show. All
 * clicks go through onClick: the location row opens a map picker, and onActivityResult stores the
 * picked values in the loc_ fields. The confirm button runs createServiceRequest, which validates
 * with infoIsEmpty, builds the parameter map and, on status 100, opens the finished screen.
 */
package com.example.administrator.rwm.module.task;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.base.gaom.baselib.httputil.INetCallBack;
import com.base.gaom.baselib.log.KLog;
import com.example.administrator.rwm.R;
import com.example.administrator.rwm.app.RWMApplication;
import com.example.administrator.rwm.base.BaseActivity;
import com.example.administrator.rwm.data.PublishServiceData;
import com.example.administrator.rwm.data.StatusInfoDataOBJ;
import com.example.administrator.rwm.data.TaskDetailData;
import com.example.administrator.rwm.function.map.AmapActivity;
import com.example.administrator.rwm.module.others.BuyTaskFinishActivity;
import com.example.administrator.rwm.net.HttpService;
import com.example.administrator.rwm.util.TimeUtils;
import com.example.administrator.rwm.util.Utils;
import com.gyf.barlibrary.ImmersionBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;

public class BuyTaskToOrderActivity extends BaseActivity {
    @InjectView(R.id.toolbar)
    Toolbar toolbar;

    @InjectView(R.id.service_item)
    TextView serviceItem;
    @InjectView(R.id.service_type)
    TextView serviceType;
    @InjectView(R.id.service_num)
    TextView service_num;
    @InjectView(R.id.service_money)
    TextView service_money;
    @InjectView(R.id.service_orther_pay)
    TextView serviceOrtherPay;
    @InjectView(R.id.service_time)
    TextView service_time;
    @InjectView(R.id.service_loc)
    TextView serviceLoc;
    @InjectView(R.id.service_address)
    EditText serviceAddress;
    @InjectView(R.id.service_loc_top)
    TextView serviceLoc_top;
    @InjectView(R.id.service_address_top)
    TextView serviceAddress_top;

    @InjectView(R.id.rl_loc_top)
    View rl_loc_top;
    @InjectView(R.id.rl_address_top)
    View rl_address_top;
    @InjectView(R.id.rl_address)
    View rl_address;
    @InjectView(R.id.rl_loc)
    View rl_loc;

    @InjectView(R.id.service_phone_num)
    EditText servicePhoneNum;
    @InjectView(R.id.service_phone_check_hide)
    CheckBox servicePhoneCheckHide;

    @InjectView(R.id.tel_tips)
    TextView tel_tips;
    @InjectView(R.id.service_phone_check_show)
    CheckBox servicePhoneCheckShow;

    @InjectView(R.id.cb_unit)
    CheckBox cb_unit;

    @InjectView(R.id.content_et)
    EditText contentEt;

    @InjectView(R.id.et_money)
    EditText et_money;

    /**
     * Set once in initData from the intent extra. infoIsEmpty and createServiceRequest read it
     * later, and both rely on its item list having at least one entry.
     */
    TaskDetailData serviceDetailBean;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_jiedan;
    }

    @Override
    protected void initViews() {
        setTitle("接单");
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        // Prefills area and address with the app-wide values when they are non-empty. A later map
        // pick in onActivityResult overwrites both.
        if (!TextUtils.isEmpty(RWMApplication.getInstance().getProvice_city_area())) {
            serviceLoc.setText(RWMApplication.getInstance().getProvice_city_area());
        }
        if (!TextUtils.isEmpty(RWMApplication.getInstance().getLoc_title())) {
            serviceAddress.setText(RWMApplication.getInstance().getLoc_title());
        }

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        ImmersionBar.with(this).titleBar(toolbar).statusBarDarkFont(true, 0.2f).init();
        // The unit checkbox is forced on and locked, so the user cannot toggle it. Its label is
        // set from the first item further down.
        cb_unit.setChecked(true);
        cb_unit.setEnabled(false);

        // Precondition: the starting intent carries a TaskDetailData under "data" with non-null
        // data, because every read below dereferences it.
        serviceDetailBean = (TaskDetailData) getIntent().getSerializableExtra("data");

        String OrtherPay;
        // Maps the other_cost code to its label: "0", "1" and "2" each have their own text, and
        // any other value falls to the last label (卖家支付).
        if (serviceDetailBean.getData().getOther_cost().equals("0")) OrtherPay = "没有";
        else if (serviceDetailBean.getData().getOther_cost().equals("1")) OrtherPay = "AA";
        else if (serviceDetailBean.getData().getOther_cost().equals("2"))
            OrtherPay = "买家支付";
        else OrtherPay = "卖家支付";
        serviceItem.setText(serviceDetailBean.getData().getThr_name());
        service_num.setText(serviceDetailBean.getData().getTas_num());
        service_money.setText(serviceDetailBean.getData().getTas_money());
        // This first read of item 0 is guarded here; the unit and switch lines below are skipped
        // when there is no item.
        try {
            // With money "50" and unit "次", the text becomes the way name, a space, then "50￥/次".
            if (serviceDetailBean.getData().getItem().size() > 0)
                serviceType.setText(serviceDetailBean.getData().getItem().get(0).getWay_name() + " " + serviceDetailBean.getData().getItem().get(0).getMoney() + "￥/" + serviceDetailBean.getData().getItem().get(0).getUnit());
        } catch (Exception e) {
            e.printStackTrace();
        }
        serviceOrtherPay.setText(OrtherPay);
        service_time.setText(TimeUtils.stampToDate(serviceDetailBean.getData().getStart_time()));

        if (serviceDetailBean.getData().getItem().size() == 0) return;
        cb_unit.setText("￥/" + serviceDetailBean.getData().getItem().get(0).getUnit());
        // Chooses the visible location rows. For 去卖家那, the editable rl_loc and rl_address rows are
        // shown for the taker to fill in. For 来买家这 and 另约地点, the read-only top rows show the
        // task's own address and area. For the three remote kinds, no rows are shown. A way name
        // matching no case leaves the layout's default visibility.
        switch (serviceDetailBean.getData().getItem().get(0).getWay_name()) {
            case "去卖家那":
                rl_address_top.setVisibility(View.GONE);
                rl_loc_top.setVisibility(View.GONE);
                rl_address.setVisibility(View.VISIBLE);
                rl_loc.setVisibility(View.VISIBLE);
                break;
            case "来买家这":
            case "另约地点":
                rl_address_top.setVisibility(View.VISIBLE);
                rl_loc_top.setVisibility(View.VISIBLE);
                rl_address.setVisibility(View.GONE);
                rl_loc.setVisibility(View.GONE);
                serviceAddress_top.setText(serviceDetailBean.getData().getAddress());
                serviceLoc_top.setText(serviceDetailBean.getData().getArea());
                break;
            case "视频服务":
            case "语音服务":
            case "远程服务":
                rl_address_top.setVisibility(View.GONE);
                rl_loc_top.setVisibility(View.GONE);
                rl_address.setVisibility(View.GONE);
                rl_loc.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @InjectView fields and hooks up the @OnClick handler; those fields stay null
        // until this call returns.
        ButterKnife.inject(this);
        // ADJUST_PAN keeps the window size and pans the content, so the focused input stays
        // visible above the soft keyboard.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

    }

    @OnClick({R.id.rl_loc, R.id.service_phone_check_hide, R.id.service_phone_check_show, R.id.make_sure})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_loc:
                // Request code 1010 must match the check in onActivityResult, the only place the
                // picked location is read back.
                startActivityForResult(new Intent(this, AmapActivity.class), 1010);
                break;
            case R.id.service_phone_check_hide:
                // The two phone checkboxes behave as a pair. Clicking one checks it, unchecks the
                // other and sets the matching tip text, so after any click exactly one is checked.
                tel_tips.setText(getString(R.string.tel_tips_hide));
                servicePhoneCheckShow.setChecked(false);
                servicePhoneCheckHide.setChecked(true);
                break;
            case R.id.service_phone_check_show:
                tel_tips.setText(getString(R.string.tel_tips_show));
                servicePhoneCheckShow.setChecked(true);
                servicePhoneCheckHide.setChecked(false);
                break;
            case R.id.make_sure:
                createServiceRequest();
                break;
        }
    }

    /**
     * Null until the map picker returns. createServiceRequest prefers these over the app-wide
     * location values, field by field.
     */
    private String loc_lat, loc_log, loc_address, loc_city_code, loc_provice_city_area, loc_city, loc_title;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any non-null result for request 1010 is applied, whatever the result code.
        if (data != null && requestCode == 1010) {
            loc_lat = data.getStringExtra("loc_lat");
            loc_log = data.getStringExtra("loc_log");
            loc_address = data.getStringExtra("loc_address");
            loc_city = data.getStringExtra("loc_city");
            loc_city_code = data.getStringExtra("loc_city_code");
            loc_provice_city_area = data.getStringExtra("loc_provice_city_area");
            loc_title = data.getStringExtra("loc_title");
            serviceLoc.setText(loc_provice_city_area);
            serviceAddress.setText(loc_title);
            // Moves the cursor to the end of the new address text so the user can keep typing
            // after it.
            serviceAddress.setSelection(serviceAddress.getText().toString().length());
        }
    }

    @Nullable
    private List<PublishServiceData> infoIsEmpty() {
        if (TextUtils.isEmpty(servicePhoneNum.getText().toString())) {
            showToast("请填写电话号码!");
            return null;
        }

        if (!checkPhoneNum(servicePhoneNum.getText().toString())) {
            Toast.makeText(BuyTaskToOrderActivity.this,"手机号码格式不正确!",Toast.LENGTH_SHORT).show();
            return null;
        }
        // onClick always checks one of the pair, so this fails only when neither has been picked
        // yet.
        if (!servicePhoneCheckShow.isChecked() && !servicePhoneCheckHide.isChecked()) {
            showToast("请选择电话号码是否显示!");
            return null;
        }
        if (TextUtils.isEmpty(et_money.getText().toString())) {
            showToast("请填写我的报价!");
            return null;
        }
        String money = et_money.getText().toString();
        // counter is static and shared, so it is zeroed before countStr runs; otherwise counts
        // from earlier calls would add up.
        counter = 0;
        if (countStr(money, ".") > 1) {
            showToast("请输入正确金额!");
            return null;
        }
        // Together with the dot count: "12.5" passes, while "1.2.3", ".5" and "5." are rejected.
        if (money.endsWith(".") || money.startsWith(".")) {
            showToast("请输入正确金额!");
            return null;
        }
        // An address is required only for 去卖家那, and only while its field is visible; the other
        // ways skip this check.
        switch (serviceDetailBean.getData().getItem().get(0).getWay_name()) {
            case "去卖家那":
                if (serviceAddress.getVisibility() == View.VISIBLE && TextUtils.isEmpty(serviceAddress.getText().toString())) {
                    showToast("请填写地址!");
                    return null;
                }
                break;
        }

        if (TextUtils.isEmpty(contentEt.getText().toString())) {
            showToast("请填写服务描述!");
            return null;
        }
        // length() counts UTF-16 units, so 20 Chinese characters meet the minimum.
        if (contentEt.getText().toString().length() < 20) {
            showToast("服务描述最少20字!");
            return null;
        }
        return new ArrayList<>();
    }

    private void createServiceRequest() {
        List<PublishServiceData> list = infoIsEmpty();
        // A null result means a toast has already explained the problem, so no dialog or request
        // is started.
        if (list == null) return;
        showProgressDialog1();
        HashMap<String, String> map = new HashMap<>();
        map.put("tas_uid", serviceDetailBean.getData().getUid());
        map.put("ser_uid", getUid());
        map.put("thr_id", serviceDetailBean.getData().getThr_id());
        map.put("one_id", serviceDetailBean.getData().getOne_id());
        map.put("cate_id", serviceDetailBean.getData().getCate_id());
        map.put("ser_content", contentEt.getText().toString());
        // For 去卖家那, the taker's typed address and the area shown are sent. For 来买家这 and 另约地点, the
        // task's own area and address are sent. The remote kinds send neither key.
        switch (serviceDetailBean.getData().getItem().get(0).getWay_name()) {
            case "去卖家那":
                String ad = serviceAddress.getText().toString();
                map.put("address", ad);
                String adLoc = serviceLoc.getText().toString();
                map.put("area", adLoc);
                break;
            case "来买家这":
            case "另约地点":
                map.put("area", serviceDetailBean.getData().getArea());
                map.put("address", serviceDetailBean.getData().getAddress());
                break;
            case "语音服务":
            case "视频服务":
            case "远程服务":
                break;
        }

        // Each location key is taken first from the map pick, then from the app-wide value. When
        // both are empty, the key is left out of the request.
        if (!TextUtils.isEmpty(loc_lat))
            map.put("lat", loc_lat);//接单方的位置信息
        else if (!TextUtils.isEmpty(RWMApplication.getInstance().getLatitude()))
            map.put("lat", RWMApplication.getInstance().getLatitude());
        if (!TextUtils.isEmpty(loc_log))
            map.put("log", loc_log);
        else if (!TextUtils.isEmpty(RWMApplication.getInstance().getLongitude()))
            map.put("log", RWMApplication.getInstance().getLongitude());
        if (!TextUtils.isEmpty(loc_city_code))
            map.put("city_code", loc_city_code);
        else if (!TextUtils.isEmpty(RWMApplication.getInstance().getCitycode()))
            map.put("city_code", RWMApplication.getInstance().getCitycode());
        if (!TextUtils.isEmpty(loc_city))
            map.put("city", Utils.removeCity(loc_city));
        else if (!TextUtils.isEmpty(RWMApplication.getInstance().getLocationCity()))
            map.put("city", RWMApplication.getInstance().getLocationCity());

        map.put("tel", serviceDetailBean.getData().getTel());
        map.put("tel_see", serviceDetailBean.getData().getTel_see());
        map.put("ser_tel", servicePhoneNum.getText().toString());
        // "0" is sent when the show box is checked, and "1" otherwise (the hide choice).
        if (servicePhoneCheckShow.isChecked()) map.put("ser_tel_see", "0");
        else map.put("ser_tel_see", "1");
        map.put("tas_num", serviceDetailBean.getData().getTas_num());
        map.put("tas_money", serviceDetailBean.getData().getTas_money());
        map.put("start_time", serviceDetailBean.getData().getStart_time());
        map.put("end_time", serviceDetailBean.getData().getEnd_time());
        map.put("way_name", serviceDetailBean.getData().getItem().get(0).getWay_name());
        map.put("money", serviceDetailBean.getData().getItem().get(0).getMoney());
        // When the item has no unit, the literal string "unit" is sent in its place.
        if (!TextUtils.isEmpty(serviceDetailBean.getData().getItem().get(0).getUnit()))
            map.put("unit", serviceDetailBean.getData().getItem().get(0).getUnit());
        else
            map.put("unit", "unit");
        // type is "1" for voice, video and remote service, and "0" for the three in-person ways or
        // any other name.
        if (serviceDetailBean.getData().getItem().get(0).getWay_name().equals("语音服务") ||
                serviceDetailBean.getData().getItem().get(0).getWay_name().equals("视频服务") ||
                serviceDetailBean.getData().getItem().get(0).getWay_name().equals("远程服务")) {
            map.put("type", "1");
        } else
            map.put("type", "0");

        map.put("model", serviceDetailBean.getData().getItem().get(0).getModel());
        map.put("user_select", serviceDetailBean.getData().getUser_select_pc());
        map.put("other_cost", serviceDetailBean.getData().getOther_cost());
        map.put("task_id", serviceDetailBean.getData().getId());

        map.put("content", serviceDetailBean.getData().getContent());
        map.put("ser_offer", et_money.getText().toString());
        // Sends the task's pictures as a JSON array string. If building it throws, ser_resource is
        // left out and the request still goes ahead.
        try {
            JSONArray pic = new JSONArray();
            for (int x = 0; x < serviceDetailBean.getData().getPic().size(); x++) {
                pic.put(serviceDetailBean.getData().getPic().get(x));
            }
            map.put("ser_resource", pic.toString());
        } catch (Exception e) {
            e.printStackTrace();
            KLog.e(e.getMessage());
        }

        post(true, HttpService.buyTaskToOrder, map, StatusInfoDataOBJ.class, false, new INetCallBack<StatusInfoDataOBJ>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(StatusInfoDataOBJ bean) {
                dismissDialog();
                if (bean != null) {
                    // On status 100, the finished screen opens with the returned data as "id", and
                    // this screen closes.
                    if (bean.getStatus() == 100) {
                        readyGoWithValue(BuyTaskFinishActivity.class, "id", bean.getData().toString());
                        finish();
                    }
                    // The server's info message is shown for any non-null reply, whether or not
                    // the status is 100.
                    showToast(bean.getInfo());
                }

            }

            @Override
            public void onAfter(Object o) {

            }

            @Override
            public void onError(int ret, Exception e) {
                // On a network error, only the progress dialog is closed; no message is shown and
                // the form stays as filled in.
                dismissDialog();
            }
        });
    }

    /**
     * Running total for countStr's recursion; callers must zero it before each count.
     */
    private static int counter = 0;

    // Counts occurrences of key in str recursively; callers reset counter before calling.
    public static int countStr(String str, String key) {
        // Each level that finds key bumps counter, recurses on the text after the first match, and
        // then reads counter back. For "1.2.3" and ".", the levels see "1.2.3", "2.3" and "3";
        // counter ends at 2, and 2 is returned. A string with no match returns 0 without touching
        // counter.
        int i = 0;
        if (str.indexOf(key) != -1) {
            if (str.indexOf(key) != -1) {
                counter++;
                countStr(str.substring(str.indexOf(key) + key.length()), key);
                i = counter;
            }
        }
        return i;
    }
}
