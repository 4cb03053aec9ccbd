/*
 * Shows one appeal's details and its list of progress entries, fetched from the server with the
 * appeal id from the intent. The intent also decides which buttons show: a "type" extra hides
 * both; otherwise the add button shows, and the revoke button shows only when "isme" is "2". The
 * detail request runs on set-up and again on onResumeButFirst, refilling the labels and the list
 * adapter each time. Revoking asks for confirmation, then posts a remove request and closes the
 * screen on success. Adding opens AddAppealsActivity with the appeal id.
 */
package com.example.administrator.rwm.module.others;

import android.content.DialogInterface;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.base.gaom.baselib.adapter.CommonAdapter;
import com.base.gaom.baselib.adapter.ViewHolder;
import com.base.gaom.baselib.baseutil.DialogUtil;
import com.base.gaom.baselib.httputil.INetCallBack;
import com.base.gaom.baselib.view.MyListView;
import com.example.administrator.rwm.R;
import com.example.administrator.rwm.base.BaseActivity;
import com.example.administrator.rwm.data.AppearDetailData;
import com.example.administrator.rwm.data.StatusInfoDataStr;
import com.example.administrator.rwm.net.HttpService;
import com.gyf.barlibrary.ImmersionBar;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 申诉详情
 */
public class AppealsDetailActivity extends BaseActivity
{

    @InjectView(R.id.meng_code)
    TextView meng_code;
    @InjectView(R.id.order_id)
    TextView order_id;
    @InjectView(R.id.content)
    TextView content;
    @InjectView(R.id.time)
    TextView time;
    @InjectView(R.id.bianhao_id)
    TextView bianhao_id;

    /**
     * The appeal id, passed in as "aid". It is sent to the detail and revoke requests and handed
     * to AddAppealsActivity.
     */
    private String appealid;
    private MyListView listview_way_service;
    CommonAdapter serviceWayItemAdapter;
    /**
     * Holds the "isme" extra, which is sent to the server as the "type" parameter.
     */
    private String type;
    Toolbar toolbar;


    @Override
    protected int getLayoutId()
    {
        return R.layout.activity_appeals_detail;
    }

    @Override
    protected void initViews()
    {
        appealid = getIntent().getStringExtra("aid");
        type = getIntent().getStringExtra("isme");
        setTitle("申诉详情");

        // Only whether a "type" extra exists matters here, not its value.
        if (getIntent().getStringExtra("type") != null)
        {
            findViewById(R.id.btn_revoked).setVisibility(View.GONE);
            findViewById(R.id.btn_add).setVisibility(View.GONE);
        } else
        {
            findViewById(R.id.btn_add).setVisibility(View.VISIBLE);
            // A missing "isme" hides the revoke button, the same as any value other than "2".
            if (getIntent().getStringExtra("isme") !=null&&getIntent().getStringExtra("isme").equals("2"))
            {
                findViewById(R.id.btn_revoked).setVisibility(View.VISIBLE);
            }else
            {
                findViewById(R.id.btn_revoked).setVisibility(View.GONE);
            }

        }
    }

    @Override
    protected void initListener()
    {
        listview_way_service = (MyListView) findViewById(R.id.listview_way_service);
        // Starts with an empty list; appealOrderGetNumRequest fills it through setData.
        serviceWayItemAdapter = new CommonAdapter<AppearDetailData.DataBean.SpeedBean>(this, new ArrayList<AppearDetailData.DataBean.SpeedBean>(), R.layout.item_appear_detail_list)
        {
            @Override
            public void convert(ViewHolder helper, final AppearDetailData.DataBean.SpeedBean item)
            {
                TextView content = helper.getView(R.id.content);
                // Each row sets the remark's visibility both ways, so a reused row view that hid
                // its remark shows it again when the next entry has one.
                if (TextUtils.isEmpty(item.getRemark()))
                {
                    content.setVisibility(View.GONE);
                } else
                {
                    content.setVisibility(View.VISIBLE);
                    content.setText(item.getRemark());
                }
                TextView name = helper.getView(R.id.name);
                // Marks entries whose user name matches the logged-in user's with "(我)".
                if (item.getUser_name().equals(getUserORM().getUsername()))
                {
                    name.setText(item.getUser_name() + "(我)");
                } else
                {
                    name.setText(item.getUser_name());
                }
                TextView status = helper.getView(R.id.status);
                status.setText(item.getStatus());
                TextView time = helper.getView(R.id.time);
                time.setText(item.getAdd_time());
            }
        };
        listview_way_service.setAdapter(serviceWayItemAdapter);
    }

    @Override
    protected void initData()
    {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        ImmersionBar.with(this).titleBar(toolbar).statusBarDarkFont(true, 0.2f).init();
        appealOrderGetNumRequest();
    }

    @Override
    public void onResumeButFirst()
    {
        // Repeats the detail request, so the labels and progress list are refreshed on a later
        // resume.
        appealOrderGetNumRequest();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        ImmersionBar.with(this).destroy();
    }

    @OnClick({
                     R.id.btn_revoked,
                     R.id.btn_add
             })
    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.btn_revoked:
                // Revoking runs only after the confirm button is pressed; cancel just closes the
                // dialog.
                DialogUtil.show2Btn(mContext, "确定撤销申诉?", "撤销", new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        dialog.dismiss();
                        removeMyAppealRequest();
                    }
                }, "取消", new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        dialog.dismiss();
                    }
                });
                break;
            case R.id.btn_add:
                // Passes the appeal id under the key "id".
                readyGoWithValue(AddAppealsActivity.class, "id", appealid);
                break;
            default:
                break;
        }
    }

    /***
     * 请求获取申诉详情
     */
    private void appealOrderGetNumRequest()
    {
        showProgressDialog1();
        final HashMap<String, String> params = new HashMap<>();
        params.put("uid", getUid());
        // The type parameter carries the "isme" extra.
        params.put("type", type);
        params.put("appealid", appealid);
        post(true, HttpService.getAppealInfo, params, AppearDetailData.class, false, new INetCallBack<AppearDetailData>()
        {
            @Override
            public void onStart()
            {
            }

            @Override
            public void onSuccess(AppearDetailData bean)
            {
                if (bean != null)
                {
                    if (bean.getStatus() == 100)
                    {
                        order_id.setText(bean.getData().getOrder_code());
                        // The iden_code label gets "(我)" when it matches the logged-in user's
                        // name.
                        if (bean.getData().getIden_code().equals(getUserORM().getUsername()))
                        {
                            meng_code.setText(bean.getData().getIden_code() + "(我)");
                        } else
                        {
                            meng_code.setText(bean.getData().getIden_code());
                        }

                        content.setText(bean.getData().getAppeal_content());
                        time.setText(bean.getData().getAdd_time());
                        bianhao_id.setText(bean.getData().getAid());
                        // A null speed list leaves the adapter's previous entries in place.
                        if (bean.getData().getSpeed() != null)
                        {
                            serviceWayItemAdapter.setData(bean.getData().getSpeed());
                        }
                    } else
                    {
                        showToast(bean.getInfo());
                    }
                } else
                {
                    dismissDialog();
                }
            }

            @Override
            public void onAfter(Object bean)
            {

            }

            @Override
            public void onError(int status, Exception e)
            {
                dismissDialog();
            }
        });
    }

    /***
     * 请求撤销申诉
     */
    private void removeMyAppealRequest()
    {
        showProgressDialog1();
        final HashMap<String, String> params = new HashMap<>();
        params.put("uid", getUid());
        params.put("appealid", appealid);
        post(true, HttpService.removeMyAppeal, params, StatusInfoDataStr.class, false, new INetCallBack<StatusInfoDataStr>()
        {
            @Override
            public void onStart()
            {
            }

            @Override
            public void onSuccess(StatusInfoDataStr bean)
            {
                if (bean != null)
                {
                    if (bean.getStatus() == 100)
                    {
                        // On status 100 the screen closes and the server's data string is shown as
                        // a toast. Other statuses show info and the screen stays open.
                        finish();
                        showToast(bean.getData());
                    } else
                    {
                        showToast(bean.getInfo());
                    }
                } else
                {
                    dismissDialog();
                }
            }

            @Override
            public void onAfter(Object bean)
            {

            }

            @Override
            public void onError(int status, Exception e)
            {
                dismissDialog();
            }
        });
    }
}
