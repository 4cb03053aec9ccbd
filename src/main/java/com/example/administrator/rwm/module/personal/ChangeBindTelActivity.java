/*
 * Screen for choosing who may see the user's bound phone number and for moving on to change the
 * number. It receives the current number in the "t" extra and the current visibility in "see",
 * highlights the matching row, and keeps the choice as a code in selectedPos: row 1 stores 0, row
 * 2 stores 2, row 3 stores 1. Saving posts that code; on success it posts a ChangeBindTelEvent
 * with the code and its label over RxBus and closes. The change button passes the shown number on
 * to ChangeBindTelNextActivity.
 */
package com.example.administrator.rwm.module.personal;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.base.gaom.baselib.eventutil.RxBus;
import com.base.gaom.baselib.httputil.INetCallBack;
import com.example.administrator.rwm.R;
import com.example.administrator.rwm.base.BaseActivity;
import com.example.administrator.rwm.data.StatusInfoInfoBean;
import com.example.administrator.rwm.event.ChangeBindTelEvent;
import com.example.administrator.rwm.net.HttpService;
import com.gyf.barlibrary.ImmersionBar;

import java.util.HashMap;

public class ChangeBindTelActivity extends BaseActivity {
    @InjectView(R.id.tv_1)
    TextView tv1;
    @InjectView(R.id.btn_1)
    ImageView btn1;
    @InjectView(R.id.toolbar)
    Toolbar toolbar;
    @InjectView(R.id.tv_2)
    TextView tv2;
    @InjectView(R.id.btn_2)
    ImageView btn2;
    @InjectView(R.id.tv_3)
    TextView tv3;
    @InjectView(R.id.btn_3)
    ImageView btn3;
    @InjectView(R.id.et_des)
    TextView et_des;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_change_bind_tel;
    }

    @Override
    protected void initViews() {
        ImmersionBar.with(this)
                .titleBar(R.id.toolbar)
                .init();
        setTitle("手机号码");
    }

    @Override
    protected void initListener() {
        et_des = (TextView) findViewById(R.id.et_des);
        // Shows the number passed in "t"; btn_change later hands this text on.
        et_des.setText(getIntent().getStringExtra("t"));
        // The "see" extra is required: a missing extra gives a null string and the switch throws.
        // It comes as the code (AccountSafeActivity) or as the label (InfoActivity). Unknown values
        // leave the default selection 0 with no highlight.
        switch (getIntent().getStringExtra("see")) {
            case "0":
            case "所有人可见":
                resetView();
                btn1.setVisibility(View.VISIBLE);
                tv1.setTextColor(getResources().getColor(R.color.text_color_five));
               selectedPos = 0;
                break;
            case "2":
            case "自己可见":
                resetView();
                btn2.setVisibility(View.VISIBLE);
                tv2.setTextColor(getResources().getColor(R.color.text_color_five));
                selectedPos = 2;
                break;
            case "1":
            case "好友可见":
                resetView();
                btn3.setVisibility(View.VISIBLE);
                tv3.setTextColor(getResources().getColor(R.color.text_color_five));
                selectedPos = 1;
                break;
        }
    }

    @Override
    protected void initData() {
        // Configures the bar again on the injected toolbar, this time with a dark status-bar font.
        ImmersionBar.with(this)
                .titleBar(toolbar)
                .statusBarDarkFont(true, 0.2f)
                .init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImmersionBar.with(this).destroy();
    }

    /**
     * One handler serves the three rows, the change button and the save button, dispatched by view
     * id.
     */
    @OnClick({R.id.rl_1, R.id.rl_2, R.id.rl_3, R.id.btn_change, R.id.btn_save})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_change:
                // Forwards the shown number under the same "t" key this screen was opened with.
                Intent intent = new Intent(this, ChangeBindTelNextActivity.class);
                intent.putExtra("t",et_des.getText().toString());
                startActivity(intent);
                break;
            // Each row first clears all three through resetView, then shows its own tick and text
            // colour, so one row is highlighted; the codes do not follow row order: rl_3 stores 1
            // and rl_2 stores 2.
            case R.id.rl_1:
                resetView();
                btn1.setVisibility(View.VISIBLE);
                tv1.setTextColor(getResources().getColor(R.color.text_color_five));
                selectedPos = 0;
                break;
            case R.id.rl_2:
                resetView();
                btn2.setVisibility(View.VISIBLE);
                tv2.setTextColor(getResources().getColor(R.color.text_color_five));
                selectedPos = 2;
                break;
            case R.id.rl_3:
                resetView();
                btn3.setVisibility(View.VISIBLE);
                tv3.setTextColor(getResources().getColor(R.color.text_color_five));
                selectedPos = 1;
                break;
            case R.id.btn_save:
                setLinkPhoneSeeTypeRequest();
                break;
        }
    }

    /**
     * Puts all three rows back to the unselected look: ticks gone and labels in text_color_nine.
     */
    private void resetView() {
        btn1.setVisibility(View.GONE);
        btn2.setVisibility(View.GONE);
        btn3.setVisibility(View.GONE);
        tv1.setTextColor(getResources().getColor(R.color.text_color_nine));
        tv2.setTextColor(getResources().getColor(R.color.text_color_nine));
        tv3.setTextColor(getResources().getColor(R.color.text_color_nine));
    }

    /**
     * Visibility code sent as mobile_see, one of 0, 1 or 2; it starts at 0 until the "see" extra
     * or a row tap sets it.
     */
    int selectedPos = 0;
    /**
     * Saves selectedPos for this uid; success needs both the response status and the data code to
     * be 100.
     */
    private void setLinkPhoneSeeTypeRequest() {
        showProgressDialog1();
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", getUid());
        // The code goes out as its decimal string, e.g. selectedPos 1 becomes "1".
        params.put("mobile_see", selectedPos+"");
        post(true, HttpService.setLinkPhoneSeeType, params, StatusInfoInfoBean.class, false, new INetCallBack<StatusInfoInfoBean>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(StatusInfoInfoBean bean) {
                if (bean != null) {
                    if (bean.getStatus() == 100) {
                        if (bean.getData().getCode() == 100) {
                            String mobile_seeStr = "";
                            // Maps the code back to the label strings the "see" extra may also
                            // carry, e.g. selectedPos 2 falls through to the else branch and
                            // yields "自己可见"; the event carries both the code and the label.
                            if (selectedPos == 0) {
                                mobile_seeStr = "所有人可见";
                            } else if (selectedPos == 1) {
                                mobile_seeStr = "好友可见";
                            } else mobile_seeStr = "自己可见";
                            RxBus.getDefault().post(new ChangeBindTelEvent(selectedPos, mobile_seeStr));
                            finish();
                            showToast("保存成功!");
                        } else {
                            showToast(bean.getInfo());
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
}
