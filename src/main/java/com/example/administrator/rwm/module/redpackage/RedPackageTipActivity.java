/*
 * Shows one of three text pages, chosen by the "i" intent extra: rules (1), agreement (2) or
 * commission introduction (3). initViews reads the extra and sets the matching title, and getInfo
 * sends the same number as "type" to getCouponIntro and puts the returned content into etInfo.
 */
package com.example.administrator.rwm.module.redpackage;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.base.gaom.baselib.httputil.INetCallBack;
import com.example.administrator.rwm.R;
import com.example.administrator.rwm.base.BaseActivity;
import com.example.administrator.rwm.module.redpackage.data.RedCardTip;
import com.example.administrator.rwm.net.HttpService;
import com.gyf.barlibrary.ImmersionBar;

import java.util.HashMap;

/**
 * <p>
 * 全民帮赚协议/规则/佣金介绍
 * <p/>
 */

public class RedPackageTipActivity extends BaseActivity {

    @InjectView(R.id.toolbar)
    Toolbar toolbar;
    @InjectView(R.id.et_info)
    TextView etInfo;
    /**
     * Values for the "i" extra; getInfo also sends them as the request type.
     */
    public final static int GUIZHE=1;
    public final static int XIEYI=2;
    public final static int YONGJINJIESHAO=3;
    int i;
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_redpackage_tip;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.inject(this);
    }

    @Override
    protected void initViews() {
        // A missing extra defaults to GUIZHE (1); a value outside 1 to 3 matches no case, so the
        // title is left unchanged, but it is still sent as the type.
        i = getIntent().getIntExtra("i", GUIZHE);
        ImmersionBar.with(this).titleBar(toolbar).statusBarDarkFont(true, 0.2f).init();
        switch (i){
            case 1:
                setTitle("全民帮赚简介/规则");
                break;
            case 2:
                setTitle("全民帮赚协议");
                break;
            case 3:
                setTitle("佣金介绍");
                break;
        }
        init();
    }
    private void init() {
    }


    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        getInfo();
    }
    /**
     * Shows a progress dialog that both the success and the error callback close; only status 100
     * fills etInfo, and any exception while filling it is swallowed.
     */
    protected void getInfo(){
        showProgressDialog1();
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("type", i+"");
        post(HttpService.getCouponIntro, params, RedCardTip.class, false, new INetCallBack<RedCardTip>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onAfter(Object obj) {

            }

            @Override
            public void onSuccess(RedCardTip bean) {
                try {
                    dismissDialog();
                    if (bean != null) {
                        if (bean.getStatus() == 100) {
                            etInfo.setText(bean.getData().getContent());
                        }
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onError(int errorNo, Exception e) {
                dismissDialog();
            }
        });
    }
}
