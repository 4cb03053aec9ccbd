/*
 * Form screen for creating a coupon: the user picks type "0" (one amount in et_mianzhi) or type
 * "1" (two amounts in etMan and etJian), a time limit, areas, coupon info and the brokerage and
 * total amounts, then submits them to HttpService.createCoupon. findView prefills the form when a
 * RedCardInfo arrives under "data", or only stores an "id" string otherwise. Area and coupon info
 * are chosen in other activities and come back through onActivityResult into the areas, area,
 * coupon_name and coupon_content fields. On submit, createCouponRequest copies the widgets into
 * the string fields, validates them and posts them. On status 100 it posts a RefreshListEvent,
 * opens RedPackageNewPostActivity with the response and finishes the host activity.
 */
package com.example.administrator.rwm.module.redpackage;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.base.gaom.baselib.eventutil.RxBus;
import com.base.gaom.baselib.httputil.INetCallBack;
import com.base.gaom.baselib.view.BaseLoadingPage;
import com.example.administrator.rwm.R;
import com.example.administrator.rwm.base.BaseFragment;
import com.example.administrator.rwm.module.redpackage.data.RedCardInfo;
import com.example.administrator.rwm.module.redpackage.event.RefreshListEvent;
import com.example.administrator.rwm.net.HttpService;
import com.gyf.barlibrary.ImmersionBar;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 发佣金奖励/发优惠券/发全民帮赚
 */

public class RedPackageNewFragment extends BaseFragment {
    @InjectView(R.id.toolbar)
    Toolbar toolbar;
    @InjectView(R.id.left)
    TextView left;
    @InjectView(R.id.right)
    TextView right;
    @InjectView(R.id.et_man)
    EditText etMan;
    @InjectView(R.id.et_mianzhi)
    EditText et_mianzhi;
    @InjectView(R.id.et_jian)
    EditText etJian;
    @InjectView(R.id.group)
    RadioGroup group;
    @InjectView(R.id.a)
    RadioButton radioTimeLimit1;
    @InjectView(R.id.b)
    RadioButton radioTimeLimit2;
    @InjectView(R.id.c)
    RadioButton radioTimeLimit3;
    @InjectView(R.id.d)
    RadioButton radioTimeLimit4;
    @InjectView(R.id.tv_area)
    TextView tvArea;
    @InjectView(R.id.tv_info)
    TextView tvInfo;
    @InjectView(R.id.et_yongjin)
    EditText etYongjin;
    @InjectView(R.id.et_sum)
    EditText etSum;
    @InjectView(R.id.et_num)
    EditText etNum;
    @InjectView(R.id.iv_check)
    ImageView ivCheck;
    @InjectView(R.id.rl_mianzhi)
    View rl_mianzhi;
    @InjectView(R.id.ll_manjian)
    View ll_manjian;
    @InjectView(R.id.btn_next)
    View btn_next;
    /**
     * Agreement state; it starts true, so submitting is allowed until the user unticks ll_check,
     * and btn_next refuses to submit while it is false.
     */
    boolean isChecked = true;
    /**
     * Cities last returned by EditCityActivity, sent back to it as the starting selection when
     * rl_area is opened again. Prefilling from a RedCardInfo sets only area, not this list.
     */
    ArrayList<String> areas = new ArrayList<>();
    //优惠券类型（0直抵 1满减）
    String type = "0";
    /**
     * Time limit code "1" to "4", matching radio ids a to d. createCouponRequest reads it from the
     * RadioGroup again before sending and keeps the previous value when no radio is checked.
     */
    String time_limit = "1";
    String coupon_name = "";
    String coupon_content = "";
    /**
     * Form values copied from the widgets as strings by createCouponRequest just before
     * validation; money is the single amount for type "0" or the reduced amount for type "1", and
     * full_money is the threshold.
     */
    String money;
    String full_money;
    String area;
    String brokerage;
    String red_money;
    String red_sum;
    String id;
    RedCardInfo bean;

    /**
     * Creates the fragment with a RedCardInfo stored under "data"; findView reads it back to
     * prefill the form.
     */
    public static RedPackageNewFragment newInstance(RedCardInfo type) {
        RedPackageNewFragment f = new RedPackageNewFragment();
        Bundle args = new Bundle();
        args.putSerializable("data", type);
        f.setArguments(args);
        return f;
    }

    /**
     * Creates the fragment with only an "id" argument; findView stores it in id and leaves the
     * form at its defaults.
     */
    public static RedPackageNewFragment newInstance(String id) {
        RedPackageNewFragment f = new RedPackageNewFragment();
        Bundle args = new Bundle();
        args.putString("id", id);
        f.setArguments(args);
        return f;
    }

    @Override
    protected void immersionInit() {
        ImmersionBar.with(this)
                .titleBar(toolbar)
                .statusBarDarkFont(true, 0.2f)
                .init();
    }

    /**
     * No data is fetched for this form, so the page is put straight into its success state.
     */
    @Override
    protected void initListener() {
        showRightPage(BaseLoadingPage.ResultState.STATE_SUCCESS);
    }

    @Override
    protected void initData() {

    }

    /**
     * A RedCardInfo under "data" takes precedence; the "id" argument is read only when no data was
     * passed.
     */
    @Override
    protected void findView(View view) {
        setTitle("全民帮赚");
        if (getArguments().getSerializable("data") != null) {
            bean = (RedCardInfo) getArguments().getSerializable("data");
            if (bean != null) {
                // Type "0" shows the single-amount row and fills et_mianzhi; any other value is
                // treated as "1", filling etJian with money and etMan with full_money. The cursor
                // is then moved to the end of the filled field.
                if (bean.getData().getType().equals("0")) {
                    type = "0";
                    leftShow();
                    setText(et_mianzhi, bean.getData().getMoney());
                    et_mianzhi.setSelection(et_mianzhi.getText().toString().length());
                } else {
                    rightShow();
                    setText(etJian, bean.getData().getMoney());
                    setText(etMan, bean.getData().getFull_money());
                    etMan.setSelection(etMan.getText().toString().length());
                    type = "1";
                }
                // Checks the radio matching the stored limit, so the later read in
                // createCouponRequest gives the same code. A value outside "1" to "4" leaves both
                // the group and time_limit unchanged.
                if (!TextUtils.isEmpty(bean.getData().getTime_limit())) {
                    switch (bean.getData().getTime_limit()) {
                        case "1":
                            time_limit = "1";
                            group.check(R.id.a);
                            break;
                        case "2":
                            time_limit = "2";
                            group.check(R.id.b);
                            break;
                        case "3":
                            time_limit = "3";
                            group.check(R.id.c);
                            break;
                        case "4":
                            time_limit = "4";
                            group.check(R.id.d);
                            break;
                    }
                }
                area = bean.getData().getArea();
                setText(tvArea, bean.getData().getArea());
                coupon_name = bean.getData().getCoupon_name();
                tvInfo.setText(coupon_name);

                if (!TextUtils.isEmpty(bean.getData().getCoupon_content())) {
                    coupon_content = bean.getData().getCoupon_content();
                }
                // The (int) casts show whole numbers, so a stored fractional value such as 12.7
                // appears as 12 in the field.
                setText(etYongjin, "" + (int) bean.getData().getBrokerage());
                setText(etSum, "" + (int) bean.getData().getRed_money());
                setText(etNum, bean.getData().getRed_sum());
            }
        } else if (!TextUtils.isEmpty(getArguments().getString("id"))) {
            id = getArguments().getString("id");
        }
    }

    /**
     * Writes an empty string for null or empty input; otherwise it shows the value as given.
     */
    public void setText(TextView view, CharSequence value) {
        if (TextUtils.isEmpty(value)) {
            view.setText("");
        } else {
            view.setText(value);
        }
    }

    @Override
    protected View initCustomView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fragment_new_package, null);
    }

    /**
     * Binds the injected fields to the root view built by the base class; they stay null until
     * inject returns.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.inject(this, rootView);
        return rootView;
    }

    /**
     * Clears the injected fields after the base teardown; they stay null until the next
     * onCreateView.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
    }

    /**
     * Single handler for every clickable view, dispatched by id. left and right switch the coupon
     * type, and btn_next submits only while the agreement is ticked. red_link and xieyi open
     * RedPackageTipActivity with extra "i" set to 1 or 2. rl_area and rl_info open pickers whose
     * results return through onActivityResult.
     */
    @OnClick({R.id.left, R.id.right, R.id.btn_next, R.id.red_link, R.id.rl_date, R.id.rl_area, R.id.rl_info, R.id.xieyi, R.id.ll_check})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left:
                leftShow();
                break;
            case R.id.right:
                rightShow();
                break;
            case R.id.btn_next:
                if (isChecked) {
                    createCouponRequest();
                } else {
                    showToast("请同意并勾选全民帮赚协议!");
                }
                break;
            case R.id.xieyi:
                Intent intent3=new Intent(getActivity(), RedPackageTipActivity.class);
                intent3.putExtra("i",2);
                startActivity(intent3);
                break;
            case R.id.red_link:
                Intent intent=new Intent(getActivity(), RedPackageTipActivity.class);
                intent.putExtra("i",1);
                startActivity(intent);
                break;
            case R.id.rl_area:
                Intent i3 = new Intent(getActivity(), EditCityActivity.class);
                // Passes the current selection so the picker starts from it; it is launched with
                // request code 200.
                i3.putStringArrayListExtra("area", areas);
                startActivityForResult(i3, 200);
                break;

            case R.id.rl_info:
                Intent intent1 = new Intent(getActivity(), RedPackageInfoActivity.class);
                intent1.putExtra("t", coupon_name);
                intent1.putExtra("i", coupon_content);
                // Passes the current name and content under "t" and "i" so they can be edited; it
                // is launched with request code 122.
                startActivityForResult(intent1, 122);
                break;
            // Flips isChecked and swaps the icon so the image matches the flag that the btn_next
            // branch reads.
            case R.id.ll_check:
                if (isChecked) {
                    isChecked = false;
                    ivCheck.setImageResource(R.drawable.icon_red_check);
                } else {
                    isChecked = true;
                    ivCheck.setImageResource(R.drawable.icon_red_check_true);
                }
                break;

        }
    }

    /**
     * Switches to type "1": it highlights right, resets left to plain colours, shows ll_manjian
     * and hides rl_mianzhi. Text already typed in the hidden row stays in its field.
     */
    private void rightShow() {
        type = "1";
        right.setTextColor(ContextCompat.getColor(getActivity(), R.color.white_color));
        right.setBackgroundResource(R.drawable.red_package_select);
        left.setTextColor(ContextCompat.getColor(getActivity(), R.color.text_black2b));
        left.setBackgroundResource(R.color.white);
        ll_manjian.setVisibility(View.VISIBLE);
        rl_mianzhi.setVisibility(View.GONE);
    }

    /**
     * Mirror of rightShow for type "0": it highlights left and shows only the rl_mianzhi row.
     */
    private void leftShow() {
        type = "0";
        left.setTextColor(ContextCompat.getColor(getActivity(), R.color.white_color));
        left.setBackgroundResource(R.drawable.red_package_select);
        right.setTextColor(ContextCompat.getColor(getActivity(), R.color.text_black2b));
        right.setBackgroundResource(R.color.white);
        rl_mianzhi.setVisibility(View.VISIBLE);
        ll_manjian.setVisibility(View.GONE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 121: coupon name/content returned, 100: selected cities returned
        if (resultCode == 121 & data != null) {
            coupon_name = data.getStringExtra("name");
            coupon_content = data.getStringExtra("info");
            tvInfo.setText(coupon_name);
        } else if (resultCode == 100 & data != null) {
            ArrayList<String> city = data.getStringArrayListExtra("city");
            areas = data.getStringArrayListExtra("city");
            StringBuilder stringBuilder = new StringBuilder();
            // Joins the cities with commas and no trailing separator, e.g. [A, B, C] becomes
            // "A,B,C". An empty list gives an empty area, which createCouponRequest then rejects.
            for (int i = 0; i < city.size(); i++) {
                if (i != city.size() - 1) {
                    stringBuilder.append(city.get(i)).append(",");
                } else {
                    stringBuilder.append(city.get(i));
                }
            }
            tvArea.setText(stringBuilder.toString());
            area = stringBuilder.toString();
        }
    }

    /**
     * Reads, validates and submits the form; each failed check shows a toast and returns before
     * any network call.
     */
    private void createCouponRequest() {
        if (type.equals("0")) {
            money = et_mianzhi.getText().toString();
        } else {
            full_money = etMan.getText().toString();
            money = etJian.getText().toString();
        }
        // Re-reads time_limit from the checked radio: a gives "1", b "2", c "3" and d "4".
        switch (group.getCheckedRadioButtonId()) {
            case R.id.a:
                time_limit = "1";
                break;
            case R.id.b:
                time_limit = "2";
                break;
            case R.id.c:
                time_limit = "3";
                break;
            case R.id.d:
                time_limit = "4";
                break;
        }
        brokerage = etYongjin.getText().toString();
        red_money = etSum.getText().toString();
        red_sum = etNum.getText().toString();

        // Required fields are money for either type, full_money as well for type "1", and then
        // coupon_name, area, brokerage, red_money and red_sum.
        if (type.equals("0")) {
            if (TextUtils.isEmpty(money)) {
                showToast("请完善信息后再进行下一步操作!");
                return;
            }
        } else {
            if (TextUtils.isEmpty(money) || TextUtils.isEmpty(full_money)) {
                showToast("请完善信息后再进行下一步操作!");
                return;
            }
        }

        if (TextUtils.isEmpty(coupon_name) || TextUtils.isEmpty(area) || TextUtils.isEmpty(brokerage) || TextUtils.isEmpty(red_money) || TextUtils.isEmpty(red_sum)) {
            showToast("请完善信息后再进行下一步操作!");
            return;
        }
        // For type "1" the threshold must be at least the reduced amount, which must lie within 10
        // to 9999; e.g. full_money 50 with money 60 fails the first check. For type "0" money must
        // lie within 10 to 9999, and for both types red_money must be at least 200. Text that does
        // not parse, such as "12a", lands in the catch and shows the incomplete-form toast.
        try {
        if (type.equals("1")) {
            double man = Double.parseDouble(full_money);
            double jian = Double.parseDouble(money);
            if (man < jian) {
                showToast("满金额必须大于等于减金额!");
                return;
            }
            if (jian < 10 || jian > 9999) {
                showToast("减金额最小10，最大9999!");
                return;
            }
        } else {
            double m = Double.parseDouble(money);
            if (m < 10 || m > 9999) {
                showToast("直抵金额最小10，最大9999!");
                return;
            }
        }
        if (Double.parseDouble(red_money) < 200) {
            showToast("总金额最小200!");
            return;
        }
        } catch (NumberFormatException e) {
            showToast("请完善信息后再进行下一步操作!");
            return;
        }
        // The button is disabled before posting so a second tap cannot send a duplicate request;
        // onAfter enables it again.
        btn_next.setEnabled(false);
        showProgressDialog1();
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", getUid());
        params.put("type", type);
        params.put("money", money);
        // full_money is added only when it is non-empty; the other values are put in the map in
        // every case.
        if (!TextUtils.isEmpty(full_money)) {
            params.put("full_money", full_money);
        }
        params.put("time_limit", time_limit);
        params.put("area", area);
        params.put("coupon_name", coupon_name);
        params.put("coupon_content", coupon_content);
        params.put("brokerage", brokerage);
        params.put("red_money", red_money);
        params.put("red_sum", red_sum);
        post(true, HttpService.createCoupon, params, RedCardInfo.class, false, new INetCallBack<RedCardInfo>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(RedCardInfo bean) {
                dismissDialog();
                if (bean != null) {
                    // Status 100 counts as success: a RefreshListEvent is posted through RxBus,
                    // the response goes to RedPackageNewPostActivity under "data", and the host
                    // activity is finished so Back does not return to this form. Any other status
                    // shows the response's info text.
                    if (bean.getStatus() == 100) {
                        RxBus.getDefault().post(new RefreshListEvent());
                        Intent intent = new Intent(getActivity(), RedPackageNewPostActivity.class);
                        intent.putExtra("data", bean);
                        startActivity(intent);
                        getActivity().finish();
                    } else {
                        showToast(bean.getInfo());
                    }
                }
            }

            @Override
            public void onAfter(Object obj) {
                // Restores btn_next, which was disabled before posting.
                btn_next.setEnabled(true);
            }

            @Override
            public void onError(int code, Exception e) {
                // Only the progress dialog is dismissed; no message is shown for the error.
                dismissDialog();
            }
        });
    }


}
