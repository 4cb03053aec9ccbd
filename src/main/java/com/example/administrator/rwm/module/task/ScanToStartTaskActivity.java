/*
 * Shows the QR code used to start a task, together with the current user's profile. initData reads
 * the order id from the intent, then asks the server for that order's code. While the request is
 * running it fills the avatar, name and age from the cached or stored user. When the response
 * arrives, it loads the code image and shows the task's category and price.
 */
package com.example.administrator.rwm.module.task;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.base.gaom.baselib.glidutil.GlideUtil;
import com.base.gaom.baselib.httputil.INetCallBack;
import com.example.administrator.rwm.R;
import com.example.administrator.rwm.app.RWMApplication;
import com.example.administrator.rwm.base.BaseActivity;
import com.example.administrator.rwm.data.GetCodeData;
import com.example.administrator.rwm.data.UserORM;
import com.example.administrator.rwm.db.UserDao;
import com.example.administrator.rwm.net.HttpService;
import com.example.administrator.rwm.util.Utils;
import com.gyf.barlibrary.ImmersionBar;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;

//扫码开始任务页面
public class ScanToStartTaskActivity extends BaseActivity {


    Toolbar toolbar;
    /**
     * Read from the "orderid" intent extra in initData, and sent in the code request.
     */
    String orderid;

    @InjectView(R.id.fragment_person_head)
    CircleImageView fragmentPersonHead;//头像
    @InjectView(R.id.fragment_person_name)
    TextView fragmentPersonName;//名字;
    @InjectView(R.id.fragment_person_level)
    TextView fragmentPersonLevel;//年龄
    @InjectView(R.id.task_name)
    TextView taskName;//分类名
    @InjectView(R.id.task_money)
    TextView task_money;//任务金额
    @InjectView(R.id.task_code)
    ImageView taskCode;//二维码

    @Override
    protected int getLayoutId() {
        return R.layout.activity_scan_to_start_task;
    }

    @Override
    protected void initViews() {
        setTitle("扫码开始任务");

    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void initData() {

        toolbar = findViewById(R.id.toolbar);

        ImmersionBar.with(this)
                .titleBar(toolbar)
                .statusBarDarkFont(true, 0.2f)
                .init();


        // Must be read before payOrderToPingTai, because the request parameters take orderid from
        // this field.
        orderid = getIntent().getStringExtra("orderid");

        payOrderToPingTai();

        // Runs while the network request is still pending, so the profile appears without waiting
        // for the code.
        changeUserInfo();
    }

    //设置用户资料
    private void changeUserInfo() {
        // Tries the in-memory user first, then the first record in the local database. If both are
        // null, no profile view is changed.
        UserORM userORM = RWMApplication.getInstance().getUserORM();
        if (userORM == null) {
            userORM = new UserDao(this).queryOne();
            Log.e("rwm ", "PersonFragment userORM==null 1");
        }
        if (userORM == null) {
            Log.e("rwm ", "PersonFragment userORM==null 2");
        } else {

            GlideUtil.getInstance().loadImage(fragmentPersonHead, HttpService.IMG + userORM.getHead_pic());
            if (!TextUtils.isEmpty(userORM.getNick_name())) {
                fragmentPersonName.setText(userORM.getNick_name());
            }
            // Calls getAge twice, once for the check and once for the text. Nothing is set when
            // the result is empty.
            if (!TextUtils.isEmpty(Utils.getAge(userORM.getBirthday()))) {
                fragmentPersonLevel.setText(Utils.getAge(userORM.getBirthday()));
            }
            // Only sex "2" gets the woman background. An empty, missing or any other value falls
            // through to the man background.
            if (!TextUtils.isEmpty(userORM.getSex()) && userORM.getSex().equals("2")) {
                fragmentPersonLevel.setBackgroundResource(R.drawable.shape_woman);
            } else {
                fragmentPersonLevel.setBackgroundResource(R.drawable.shape_man);
            }
        }

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImmersionBar.with(this).destroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.inject(this);
    }

    /**
     * 查看二维码
     */
    private void payOrderToPingTai() {
        // The progress dialog is closed in both onSuccess and onError.
        showProgressDialog1();
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", getUid());
        params.put("orderid", orderid);

        post(true, HttpService.getOrderCodeUrl, params, GetCodeData.class, false, new INetCallBack<GetCodeData>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(GetCodeData bean) {
                dismissDialog();
                // If bean is null, the dialog is closed but nothing is shown.
                if (bean != null) {
                    // Only status 100 fills the views. Any other status shows the server's info
                    // text as a toast.
                    if (bean.getStatus() == 100) {
                        GlideUtil.getInstance().loadImage(mContext, taskCode, HttpService.IP_s + bean.getData().getEr_code_url(), true);
                        // Shows the price as offer, the ￥ sign, a slash and the unit. For example,
                        // offer "50" and unit "次" give "50￥/次".
                        task_money.setText(bean.getData().getSer_offer() + "\uffe5/" + bean.getData().getTas_unit());
                        taskName.setText(bean.getData().getCate());
                    } else {
                        showToast(bean.getInfo());
                    }
                }
            }

            @Override
            public void onAfter(Object obj) {
            }

            @Override
            public void onError(int code, Exception e) {
                // A failed request only closes the dialog, with no message to the user.
                dismissDialog();
            }
        });
    }
}
