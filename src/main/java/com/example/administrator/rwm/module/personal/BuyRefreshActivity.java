/*
 * Screen for buying a profile refresh: it shows the user's header (avatar, background, nickname,
 * age badge), loads refresh packages from the server into a single-choice list, and charges the
 * chosen one after a payment-password check. The chosen package's id is kept in idS and its price
 * is shown in total; the initial load sets both, and each row tap replaces them. Tapping buy
 * starts a chain of posts: checkIsSetPayPwd, then either the password-setup screen or a password
 * dialog, then checkPayPwd, and only on its success payRefreshRequest with idS. Each request shows
 * the progress dialog first.
 */
package com.example.administrator.rwm.module.personal;

import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;

import com.base.gaom.baselib.adapter.CommonAdapter;
import com.base.gaom.baselib.adapter.ViewHolder;
import com.base.gaom.baselib.glidutil.GlideUtil;
import com.base.gaom.baselib.httputil.INetCallBack;
import com.base.gaom.baselib.view.MyListView;
import com.example.administrator.rwm.R;
import com.example.administrator.rwm.app.RWMApplication;
import com.example.administrator.rwm.base.BaseActivity;
import com.example.administrator.rwm.data.BuyRefreshData;
import com.example.administrator.rwm.data.StatusInfoBean;
import com.example.administrator.rwm.data.StatusInfoInfoBean;
import com.example.administrator.rwm.data.UserORM;
import com.example.administrator.rwm.db.UserDao;
import com.example.administrator.rwm.net.HttpService;
import com.example.administrator.rwm.util.Utils;
import com.example.administrator.rwm.view.CustomsDialog;
import com.gyf.barlibrary.ImmersionBar;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;

public class BuyRefreshActivity extends BaseActivity {
    @InjectView(R.id.fragment_person_bg)
    ImageView fragmentPersonBg;
    @InjectView(R.id.fragment_person_head)
    CircleImageView fragmentPersonHead;
    @InjectView(R.id.fragment_person_name)
    TextView fragmentPersonName;
    @InjectView(R.id.fragment_person_level)
    TextView fragmentPersonLevel;

    /**
     * Backs the package list; each data item carries the checked flag that decides which row shows
     * the tick and which package is paid for.
     */
    private CommonAdapter<BuyRefreshData.DataBean> serviceItemAdapter;
    private MyListView listview_service_item;
    TextView title;
    @InjectView(R.id.total)
    TextView total;
    Toolbar toolbar;
    /**
     * Id of the selected package, sent as "id" by payRefreshRequest; it stays null until the load
     * succeeds or a row is tapped.
     */
    String idS;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_buy_refresh;
    }

    @Override
    protected void initViews() {
        ImmersionBar.with(this)
                .titleBar(R.id.toolbar)
                .init();
        title = (TextView) findViewById(R.id.title);
        findViewById(R.id.fragment_person_right).setVisibility(View.INVISIBLE);
        // The buy button only starts the password check; the payment itself waits for checkPayPwd
        // to succeed.
        findViewById(R.id.buy_refresh).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkIsSetPayPwd();
            }
        });
        title.setText("购买刷新");
    }
    /**
     * Asks the server whether a payment password exists for this uid and routes the user from the
     * answer.
     */
    private void checkIsSetPayPwd() {
        showProgressDialog1();
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", getUid());
        post(true, HttpService.checkIsSetPayPwd, params, StatusInfoInfoBean.class, false, new INetCallBack<StatusInfoInfoBean>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(StatusInfoInfoBean data) {
                dismissDialog();
                if (data == null)
                    return;
                // Status 100 shows the server's message and opens SetPayForPwActivity with the
                // stored phone number under "tel"; any other status opens the password dialog.
                if (data.getStatus() == 100) {
                    showToast(data.getInfo());
                    readyGoWithValue(SetPayForPwActivity.class, "tel", getUserORM().getPhone());
                } else {
                    initDialog();
                }
            }

            @Override
            public void onError(int id, Exception error) {
                dismissDialog();
            }

            @Override
            public void onAfter(Object data) {

            }
        });
    }
    /**
     * Verifies the typed payment password; the refresh is paid only when both the response status
     * and its data code are 100, and any other combination just shows the server's info text.
     */
    private void checkPayPwd(String paypwd) {
        showProgressDialog1();
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", getUid());
        params.put("paypwd", paypwd);
        post(true, HttpService.checkPayPwd, params, StatusInfoInfoBean.class, false, new INetCallBack<StatusInfoInfoBean>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(StatusInfoInfoBean data) {
                dismissDialog();
                if (data == null)
                    return;
                if (data.getStatus() == 100) {
                    if (data.getData().getCode() == 100) {
                        payRefreshRequest();
                    }else {
                        showToast(data.getInfo());
                    }
                } else {
                    showToast(data.getInfo());
                }
            }

            @Override
            public void onError(int id, Exception error) {
                dismissDialog();
            }

            @Override
            public void onAfter(Object data) {

            }
        });
    }
    private CustomsDialog customDialog;
    private CustomsDialog.InputDialogListener inputDialogListener;
    /**
     * Builds a new dialog on every call and wires its OK button to checkPayPwd with the typed
     * password.
     */
    private void initDialog() {
        customDialog = new CustomsDialog(this, R.style.mystyle, R.layout.customdialog);
        inputDialogListener = new CustomsDialog.InputDialogListener() {
            @Override
            public void onOK(String pw) {
                checkPayPwd(pw);
            }
        };
        customDialog.setListener(inputDialogListener);
        customDialog.show();

    }
    @Override
    protected void initListener() {
        // Creates the adapter over an empty list; getSafeInfoByUidRequest later swaps in the
        // server's packages with setData.
        listview_service_item = (MyListView) findViewById(R.id.listview_service_item);
        listview_service_item.setAdapter(
                serviceItemAdapter = new CommonAdapter<BuyRefreshData.DataBean>(BuyRefreshActivity.this, new ArrayList<BuyRefreshData.DataBean>(), R.layout.item_buy_refresh_item) {
                    @Override
                    public void convert(ViewHolder helper, final BuyRefreshData.DataBean item) {
                        TextView except_item = (TextView) helper.getView(R.id.tv_1);
                        View btn_1 = helper.getView(R.id.btn_1);
                        if (!TextUtils.isEmpty(item.getName())) {
                            except_item.setText(item.getName());
                        }
                        // Hiding the tick first and showing it only for a checked item keeps a
                        // reused row view from keeping the tick of the item it showed before.
                        btn_1.setVisibility(View.GONE);
                        if (item.isChecked()) {
                            btn_1.setVisibility(View.VISIBLE);
                        }
                    }
                });
        listview_service_item.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Clears every flag before setting the tapped one, so at most one package is
                // checked; notifyDataSetChanged then redraws the ticks.
                for (int i = 0; i < serviceItemAdapter.getmDatas().size(); i++) {
                    serviceItemAdapter.getmDatas().get(i).setChecked(false);
                }
                serviceItemAdapter.getmDatas().get(position).setChecked(true);
                serviceItemAdapter.notifyDataSetChanged();
                // Shows the price with the yuan suffix, e.g. a money value of "30" becomes "30元",
                // and records the package id for payment.
                total.setText(String.format("%s元",serviceItemAdapter.getmDatas().get(position).getMoney()));
                idS = serviceItemAdapter.getmDatas().get(position).getId();
            }
        });
    }

    @Override
    protected void initData() {
        getSafeInfoByUidRequest();
        changeUserInfo();
    }
    /**
     * Fills the header from the logged-in user, falling back to the first user stored by UserDao
     * when the application holds none; with neither, the header keeps its layout defaults.
     */
    private void changeUserInfo() {
        UserORM userORM = RWMApplication.getInstance().getUserORM();
        if (userORM == null) {
            userORM = new UserDao(this).queryOne();
            Log.e("gaom ", "PersonFragment userORM==null 1");
        }
        if (userORM == null) {
            Log.e("gaom ", "PersonFragment userORM==null 2");
        } else {
            GlideUtil.getInstance().loadImage(fragmentPersonHead, HttpService.IMG + userORM.getHead_pic());
            if (!TextUtils.isEmpty(userORM.getBg_pic())) {
                // An empty background picture falls back to the avatar picture, so the background
                // view loads one of the two in both branches.
                GlideUtil.getInstance().loadImage(fragmentPersonBg, HttpService.IMG + userORM.getBg_pic());
            } else {
                GlideUtil.getInstance().loadImage(fragmentPersonBg, HttpService.IMG + userORM.getHead_pic());
            }
            if (!TextUtils.isEmpty(userORM.getNick_name())) {
                fragmentPersonName.setText(userORM.getNick_name());
            }
            // The level badge shows the age computed from the birthday and is left unchanged when
            // Utils.getAge returns empty.
            if (!TextUtils.isEmpty(Utils.getAge(userORM.getBirthday()))) {
                fragmentPersonLevel.setText(Utils.getAge(userORM.getBirthday()));
            }
            // Only sex "2" gets the woman badge background; any other value, including empty, gets
            // the man badge.
            if (!TextUtils.isEmpty(userORM.getSex()) && userORM.getSex().equals("2"))
                fragmentPersonLevel.setBackgroundResource(R.drawable.shape_woman);
            else fragmentPersonLevel.setBackgroundResource(R.drawable.shape_man);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the ImmersionBar state set up for this activity in initViews.
        ImmersionBar.with(this).destroy();
    }

    private void getSafeInfoByUidRequest() {
        showProgressDialog1();
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", getUid());
        // Loads the refresh packages for this uid; the response is parsed into BuyRefreshData,
        // whose data list fills the adapter.
        post(true, HttpService.buyRefresh, params, BuyRefreshData.class, false, new INetCallBack<BuyRefreshData>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(BuyRefreshData bean) {
                if (bean != null) {
                    if (bean.getStatus() == 100) {
                        try {
                            // Pre-selects the first package and shows its price and id, so paying
                            // works without a tap; a null or empty list throws inside the try and
                            // is ignored, which leaves the list empty and idS unchanged.
                            bean.getData().get(0).setChecked(true);
                            serviceItemAdapter.setData(bean.getData());
                            total.setText(String.format("%s元",bean.getData().get(0).getMoney()));
                            idS = serviceItemAdapter.getmDatas().get(0).getId();
                        }catch (Exception e){

                        }
                    } else {
                        showToast(bean.getInfo());
                    }
                } else {
                    dismissDialog();
                }
            }

            @Override
            public void onError(int id, Exception error) {
                dismissDialog();
            }

            @Override
            public void onAfter(Object data) {

            }

        });
    }
    // 支付
    private void payRefreshRequest() {
        showProgressDialog1();
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", getUid());
        // idS holds the package from the initial load or from the last row tap.
        params.put("id", idS);
        post(true, HttpService.payRefresh, params, StatusInfoBean.class, false, new INetCallBack<StatusInfoBean>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(StatusInfoBean bean) {
                if (bean != null) {
                    // On status 100 the screen closes; the server's info text is shown as a toast
                    // whether or not the payment succeeded.
                    if (bean.getStatus() == 100) {
                       finish();
                    }
                    showToast(bean.getInfo());
                } else {
                    dismissDialog();
                }
            }

            @Override
            public void onError(int id, Exception error) {
                dismissDialog();
            }

            @Override
            public void onAfter(Object data) {

            }
        });
    }
}
