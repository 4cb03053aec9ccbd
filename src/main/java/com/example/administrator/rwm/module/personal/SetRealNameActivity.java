/*
 * Screen for editing the user's real name together with who may see it. The caller passes the
 * current name as t and the current visibility label as see. initListener fills the field, marks
 * the matching row and sets selectedPos. Row clicks go through resetView and then mark one row, so
 * after any row click only one check icon is visible. Saving checks the length, posts name,
 * visibility code and uid, and on success broadcasts two ChangeRealnameEvents on RxBus before
 * closing.
 */
package com.example.administrator.rwm.module.personal;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.base.gaom.baselib.eventutil.RxBus;
import com.base.gaom.baselib.httputil.INetCallBack;
import com.example.administrator.rwm.R;
import com.example.administrator.rwm.app.RWMApplication;
import com.example.administrator.rwm.base.BaseActivity;
import com.example.administrator.rwm.data.StatusInfoInfoBean;
import com.example.administrator.rwm.db.UserDao;
import com.example.administrator.rwm.event.ChangeRealnameEvent;
import com.example.administrator.rwm.event.ChangeUserInfoEvent;
import com.example.administrator.rwm.net.HttpService;
import com.gyf.barlibrary.ImmersionBar;

import java.util.HashMap;

public class SetRealNameActivity extends BaseActivity {
    Toolbar toolbar;
    @InjectView(R.id.tv_1)
    TextView tv1;
    @InjectView(R.id.tv_2)
    TextView tv2;
    @InjectView(R.id.btn_1)
    ImageView btn1;
    @InjectView(R.id.btn_2)
    ImageView btn2;
    @InjectView(R.id.tv_3)
    TextView tv3;
    @InjectView(R.id.btn_3)
    ImageView btn3;
    EditText et_des;
    /**
     * Visibility code sent as name_see. The first row is 0, the second row is 2 and the third row
     * is 1, so the code does not follow row order.
     */
    int selectedPos = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_set_realname;
    }

    @Override
    protected void initViews() {
        ImmersionBar.with(this)
                .titleBar(R.id.toolbar)
                .init();
        setTitle("真实姓名");
    }

    @Override
    protected void initListener() {
        et_des = (EditText) findViewById(R.id.et_des);
        et_des.setHint("真实姓名");
        if (getIntent().getStringExtra("t") != null) {
            et_des.setText(getIntent().getStringExtra("t"));
            // The cursor is placed after the preset name, for example at position 3 for a
            // 3-character name.
            et_des.setSelection(getIntent().getStringExtra("t").length());
        }
        // The see label picks the starting row. An unknown label hits default, which leaves
        // selectedPos at 0 and keeps the layout's own icons and colors.
        switch (getIntent().getStringExtra("see")) {
            case "所有人可见":
                resetView();
                btn1.setVisibility(View.VISIBLE);
                tv1.setTextColor(getResources().getColor(R.color.text_color_five));
                selectedPos = 0;
                break;
            case "自己可见":
                resetView();
                btn2.setVisibility(View.VISIBLE);
                tv2.setTextColor(getResources().getColor(R.color.text_color_five));
                // The second row maps to 2, which the code's own comment lists as self-only, not
                // to 1.
                selectedPos = 2;
                break;
            case "好友可见":
                resetView();
                btn3.setVisibility(View.VISIBLE);
                tv3.setTextColor(getResources().getColor(R.color.text_color_five));
                selectedPos = 1;
                break;
            default:
                break;
        }

        findViewById(R.id.btn_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(et_des.getText().toString())) {
                    showToast("请填写真实姓名!");
                } else if (!(et_des.getText().toString().length() >= 2 && et_des.getText().toString().length() <= 5)) {
                    showToast("真实姓名，长度2-5个字");
                } else {
                    setNameSeeTypeRequest(et_des.getText().toString());
                }
            }
        });
        findViewById(R.id.delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing only empties the field; nothing is sent until save.
                et_des.setText("");
            }
        });
    }

    @Override
    protected void initData() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        ImmersionBar.with(this).titleBar(toolbar).statusBarDarkFont(true, 0.2f).init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImmersionBar.with(this).destroy();
    }

    private void setUserNickNameRequest(String nickname) {
        showProgressDialog1();
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", getUid());
        params.put("nickname", nickname);
        post(true, HttpService.setUserNickName, params, StatusInfoInfoBean.class, false, new INetCallBack<StatusInfoInfoBean>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(StatusInfoInfoBean bean) {
                if (bean != null) {
                    if (bean.getStatus() == 100) {
                        if (bean.getData().getCode() == 100) {
                            UserDao userDao = new UserDao(mContext);
                            userDao.setnick_name(et_des.getText().toString());
                            RWMApplication.getInstance().setUserORM(userDao.queryOne());
                            RxBus.getDefault().post(new ChangeUserInfoEvent());
                            Intent intent = new Intent();
                            intent.putExtra("info", et_des.getText().toString());
                            setResult(106, intent);
                            finish();
                        }
                    } else {
                        showToast(bean.getInfo());
                    }
                } else {
                    dismissDialog();
                }
            }

            @Override
            public void onAfter(Object o) {

            }

            @Override
            public void onError(int id, Exception e) {
                dismissDialog();
            }

        });

    }

    /**
     * Each case first resets all rows, then highlights one and records its code. For example,
     * tapping rl_3 shows btn3, colors tv3 and sets selectedPos to 1.
     */
    @OnClick({R.id.rl_1, R.id.rl_2, R.id.rl_3})
    public void onClick(View view) {
        switch (view.getId()) {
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
        }
    }

    /**
     * Hides all three check icons and restores the default text color, so the caller can then mark
     * a single row.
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
     * Sends uid, the visibility code from selectedPos and the validated name. The progress dialog
     * it opens is closed by dismissDialog for a null bean or an error.
     */
    private void setNameSeeTypeRequest(String name) {
        showProgressDialog1();
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", getUid());
        params.put("name_see", selectedPos + "");//0:所有人 1:好友可见 2:自己可见
        params.put("name", name);

        post(true, HttpService.setNameSeeType, params, StatusInfoInfoBean.class, false, new INetCallBack<StatusInfoInfoBean>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(StatusInfoInfoBean bean) {
                if (bean != null) {
                    if (bean.getStatus() == 100) {
                        // Success needs both the outer status and the data code to be 100. If
                        // either is not 100, the server's info text is shown.
                        if (bean.getData().getCode() == 100) {
                            String mobile_seeStr;
                            // The code is turned back into the same labels the see extra uses. For
                            // example, selectedPos 1 gives the friends label.
                            if (selectedPos == 0) {
                                mobile_seeStr = "所有人可见";
                            } else if (selectedPos == 1) {
                                mobile_seeStr = "好友可见";
                            } else {
                                mobile_seeStr = "自己可见";
                            }
                            // Two events are posted, one with the visibility code and label and
                            // one with the new name, before the screen closes and the success
                            // toast shows.
                            RxBus.getDefault().post(new ChangeRealnameEvent(selectedPos, mobile_seeStr));
                            RxBus.getDefault().post(new ChangeRealnameEvent(name));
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
            public void onAfter(Object o) {

            }

            @Override
            public void onError(int id, Exception e) {
                dismissDialog();
            }

        });

    }
}
