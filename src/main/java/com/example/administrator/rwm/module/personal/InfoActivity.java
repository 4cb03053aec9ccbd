/*
 * Shows and edits the signed-in user's profile: it fetches the profile fields from the server by
 * uid and fills the rows, then sends each edit to a sub-screen or straight to the server. Sign,
 * profile, nickname and real name are edited in sub-screens started for a result, and their new
 * text comes back through onActivityResult. Sex and birthday are chosen in pickers and posted from
 * here; on success the local UserDao row and the application's cached UserORM are refreshed and a
 * ChangeUserInfoEvent is posted. That event, plus the bind-tel and real-name events, arrives
 * through RxBus subscriptions held in compositeDisposable and cleared in onDestroy. changeUserInfo
 * fills the header from the cached user, both at start and on every ChangeUserInfoEvent.
 */
package com.example.administrator.rwm.module.personal;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.base.gaom.baselib.eventutil.RxBus;
import com.base.gaom.baselib.glidutil.GlideUtil;
import com.base.gaom.baselib.httputil.INetCallBack;
import com.base.gaom.baselib.log.KLog;
import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.TimePickerView;
import com.example.administrator.rwm.R;
import com.example.administrator.rwm.app.RWMApplication;
import com.example.administrator.rwm.base.BaseActivity;
import com.example.administrator.rwm.data.PersonInfoBean;
import com.example.administrator.rwm.data.StatusInfoInfoBean;
import com.example.administrator.rwm.data.UserORM;
import com.example.administrator.rwm.db.UserDao;
import com.example.administrator.rwm.event.ChangeBindTelEvent;
import com.example.administrator.rwm.event.ChangeRealnameEvent;
import com.example.administrator.rwm.event.ChangeUserInfoEvent;
import com.example.administrator.rwm.net.HttpService;
import com.example.administrator.rwm.util.Utils;
import com.gyf.barlibrary.ImmersionBar;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public class InfoActivity extends BaseActivity {
    @InjectView(R.id.info_m)
    TextView infoM;
    @InjectView(R.id.info_sign_name)
    TextView infoSignName;
    @InjectView(R.id.info_des)
    TextView infoDes;
    @InjectView(R.id.info_nike_name)
    TextView infoNikeName;
    @InjectView(R.id.info_real_name)
    TextView infoRealName;
    @InjectView(R.id.info_gender)
    TextView infoGender;
    @InjectView(R.id.info_birthday)
    TextView infoBirthday;
    @InjectView(R.id.info_tel)
    TextView infoTel;
    Toolbar toolbar;
    /**
     * Looked up by hand in initViews, because the injector does not bind this field.
     */
    TextView title;
    @InjectView(R.id.info_realnamesee)
    TextView info_realnamesee;
    @InjectView(R.id.info_modelsee)
    TextView info_modelsee;
    @InjectView(R.id.info_adr_count)
    TextView infoAdrCount;
    @InjectView(R.id.fragment_person_bg)
    ImageView fragmentPersonBg;
    @InjectView(R.id.fragment_person_head)
    CircleImageView fragmentPersonHead;
    @InjectView(R.id.fragment_person_name)
    TextView fragmentPersonName;
    @InjectView(R.id.fragment_person_level)
    TextView fragmentPersonLevel;
    /**
     * Holds the three RxBus subscriptions from initData. Clearing it in onDestroy stops events
     * from reaching this activity's views after it is gone.
     */
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();

    /**
     * This layout must contain every id that InfoActivity$$ViewInjector binds, or injection fails.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_info;
    }

    @Override
    protected void initViews() {
        // Makes the status bar immersive with R.id.toolbar as its title bar; onDestroy releases
        // this setup with ImmersionBar.destroy.
        ImmersionBar.with(this).titleBar(R.id.toolbar).init();
        title = (TextView) findViewById(R.id.title);
        // INVISIBLE hides the header's right-hand view but keeps its space in the layout, unlike
        // GONE.
        findViewById(R.id.fragment_person_right).setVisibility(View.INVISIBLE);
        title.setText("资料");
    }

    /**
     * Builds a new SimpleDateFormat on each call, using the default locale and time zone. For
     * example, formatType "yyyy-MM-dd" yields a four-digit year, then a two-digit month and a
     * two-digit day.
     */
    public String dateToString(Date data, String formatType) {
        return new SimpleDateFormat(formatType).format(data);
    }

    /**
     * Returns the four-digit year of data; the birthday picker uses it as its upper year.
     */
    public String getYearToString(Date data) {
        return new SimpleDateFormat("yyyy").format(data);
    }

    @Override
    protected void initListener() {

    }

    /**
     * Registers three RxBus listeners, then starts the network fetch for the rows and fills the
     * header from the cached user at once, without waiting for that fetch.
     */
    @Override
    protected void initData() {
        // The three subscriptions below are disposed in onDestroy.
        compositeDisposable.add(RxBus.getDefault().
                toObservable(ChangeUserInfoEvent.class)
                .subscribeOn(Schedulers.io())//请求在新的线程
                .observeOn(AndroidSchedulers.mainThread())//请求完成后在主线程显示
                .filter(new Predicate<ChangeUserInfoEvent>() {
                    @Override
                    public boolean test(ChangeUserInfoEvent testEvent) throws Exception {
                        KLog.e("ChangeUserInfoEventtest");
                        // Always returns true, so this filter only logs and lets every event
                        // through.
                        return true;
                    }
                })
                .doOnNext(new Consumer<ChangeUserInfoEvent>() {
                    @Override
                    public void accept(ChangeUserInfoEvent testEvent) throws Exception {
                        //取数据之前的处理
                        KLog.e("ChangeUserInfoEventaccept");
                    }
                })
                .subscribe(new Consumer<ChangeUserInfoEvent>() {
                    @Override
                    public void accept(ChangeUserInfoEvent testEvent) throws Exception {
                        KLog.e("ChangeUserInfoEventaccept subscribe");
                        // Redraws the header from the cached UserORM, which the sex and birthday
                        // requests replace just before they post this event.
                        changeUserInfo();
                    }
                }));
        compositeDisposable.add(RxBus.getDefault().
                toObservable(ChangeBindTelEvent.class)
                .subscribeOn(Schedulers.io())//请求在新的线程
                .observeOn(AndroidSchedulers.mainThread())//请求完成后在主线程显示
                .subscribe(new Consumer<ChangeBindTelEvent>() {
                    @Override
                    public void accept(ChangeBindTelEvent testEvent) throws Exception {
                        // An empty field in the event leaves the current text alone, so one event
                        // can update only the phone or only its visibility. The visibility text is
                        // shown exactly as received, without the code-to-label mapping that
                        // getUserInfoByUidRequest applies.
                        if (!TextUtils.isEmpty(testEvent.tel))
                            infoTel.setText(testEvent.tel);
                        if (!TextUtils.isEmpty(testEvent.mobile_see))
                            info_modelsee.setText(testEvent.mobile_see);
                    }
                }));
        compositeDisposable.add(RxBus.getDefault().
                toObservable(ChangeRealnameEvent.class)
                .subscribeOn(Schedulers.io())//请求在新的线程
                .observeOn(AndroidSchedulers.mainThread())//请求完成后在主线程显示
                .subscribe(new Consumer<ChangeRealnameEvent>() {
                    @Override
                    public void accept(ChangeRealnameEvent testEvent) throws Exception {
                        // As with the phone event, an empty name or visibility value keeps the
                        // row's current text.
                        if (!TextUtils.isEmpty(testEvent.name))
                            infoRealName.setText(testEvent.name);
                        if (!TextUtils.isEmpty(testEvent.mobile_see))
                            info_realnamesee.setText(testEvent.mobile_see);
                    }
                }));
        getUserInfoByUidRequest();
        changeUserInfo();
    }

    /**
     * Falls back to UserDao.queryOne when the application cache holds no user. If both are null,
     * only a log line is written and the header keeps whatever it showed before.
     */
    private void changeUserInfo() {
        UserORM userORM = RWMApplication.getInstance().getUserORM();
        if (userORM == null) {
            UserDao userDao = new UserDao(InfoActivity.this);
            userORM = userDao.queryOne();
            Log.e("gaom ", "PersonFragment userORM==null 1");
        }
        if (userORM == null) {
            Log.e("gaom ", "PersonFragment userORM==null 2");

        } else {
            // Image URLs are HttpService.IMG followed by the path stored on the user.
            GlideUtil.getInstance().loadImage(fragmentPersonHead, HttpService.IMG + userORM.getHead_pic());
            // With no background picture stored, the avatar image also fills the background view.
            if (!TextUtils.isEmpty(userORM.getBg_pic()))
                GlideUtil.getInstance().loadImage(fragmentPersonBg, HttpService.IMG + userORM.getBg_pic());
            else
                GlideUtil.getInstance().loadImage(fragmentPersonBg, HttpService.IMG + userORM.getHead_pic());
            if (!TextUtils.isEmpty(userORM.getNick_name()))
                fragmentPersonName.setText(userORM.getNick_name());
            // Utils.getAge is called twice, once to test and once to display, and the badge text
            // changes only when its result is non-empty.
            if (!TextUtils.isEmpty(Utils.getAge(userORM.getBirthday())))
                fragmentPersonLevel.setText(Utils.getAge(userORM.getBirthday()));
            // Sex "2" selects the woman badge; any other value, including an empty one, selects
            // the man badge. This matches setUserSexRequest(2) being sent for 女.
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
        // clear disposes every subscription in the container but keeps it usable for later adds.
        compositeDisposable.clear();
        ImmersionBar.with(this).destroy();
    }

    /**
     * Opens a progress dialog and posts the uid. In this callback the dialog is closed only when
     * bean is null or onError runs. Status 100 means success: each non-empty field in data
     * overwrites its row, and an empty field keeps the row's current text.
     */
    private void getUserInfoByUidRequest() {
        showProgressDialog1();
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("uid", getUid());
        post(true, HttpService.getUserInfoByUid, params, PersonInfoBean.class, false, new INetCallBack<PersonInfoBean>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(PersonInfoBean bean) {
                if (bean != null) {
                    if (bean.getStatus() == 100) {
                        // The account name comes from getUsername, not from the response.
                        if (!TextUtils.isEmpty(getUsername()))
                            infoM.setText(getUsername());
                        if (!TextUtils.isEmpty(bean.getData().getSignature()))
                            infoSignName.setText(bean.getData().getSignature());
                        if (!TextUtils.isEmpty(bean.getData().getProfile()))
                            infoDes.setText(bean.getData().getProfile());
                        if (!TextUtils.isEmpty(bean.getData().getNick_name()))
                            infoNikeName.setText(bean.getData().getNick_name());
                        if (!TextUtils.isEmpty(bean.getData().getReal_name()))
                            infoRealName.setText(bean.getData().getReal_name());
                        // Sex "1" shows 男; any other non-empty value shows 女.
                        if (!TextUtils.isEmpty(bean.getData().getSex()))
                            infoGender.setText(bean.getData().getSex().equals("1") ? "男" : "女");
                        if (!TextUtils.isEmpty(bean.getData().getBirthday()))
                            infoBirthday.setText(bean.getData().getBirthday());
                        if (!TextUtils.isEmpty(bean.getData().getMobile()))
                            infoTel.setText(bean.getData().getMobile());
                        // The address count gets the 个 suffix, so "3" is shown as "3个".
                        if (!TextUtils.isEmpty(bean.getData().getAdr_count()))
                            infoAdrCount.setText(bean.getData().getAdr_count() + "个");
                        // Visibility codes map "0" to everyone, "1" to friends and "2" to self.
                        // Any other code matches no case and leaves the row's text unchanged.
                        if (!TextUtils.isEmpty(bean.getData().getMobile_see())) {
                            switch (bean.getData().getMobile_see()) {
                                case "0":
                                    info_modelsee.setText("所有人可见");
                                    break;
                                case "1":
                                    info_modelsee.setText("好友可见");
                                    break;
                                case "2":
                                    info_modelsee.setText("自己可见");
                                    break;
                            }
                        }
                        if (!TextUtils.isEmpty(bean.getData().getName_see())) {
                            switch (bean.getData().getName_see()) {
                                case "0":
                                    info_realnamesee.setText("所有人可见");
                                    break;
                                case "1":
                                    info_realnamesee.setText("好友可见");
                                    break;
                                case "2":
                                    info_realnamesee.setText("自己可见");
                                    break;
                            }
                        }
                    } else {
                        // A status other than 100 shows the server's own message instead of
                        // filling the rows.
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
     * The current row text is passed as extra "t" so each sub-screen receives the existing value.
     * Request codes are 104 for sign, 101 for profile, 106 for nickname, 108 for real name and 105
     * for bind tel. onActivityResult has no branch for 105, so after the bind-tel screen the phone
     * rows here change only when a ChangeBindTelEvent arrives.
     */
    @OnClick({R.id.set_sign, R.id.set_profile, R.id.change_realname, R.id.change_bindtel, R.id.change_birthday, R.id.change_sex, R.id.change_nickname})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.set_sign:
                Intent intent = new Intent(this, SetSignActivity.class);
                intent.putExtra("t", infoSignName.getText().toString());
                startActivityForResult(intent, 104);
                break;
            case R.id.set_profile:
                intent = new Intent(this, SetProfileActivity.class);
                intent.putExtra("t", infoDes.getText().toString());
                startActivityForResult(intent, 101);
                break;
            case R.id.change_nickname:
                intent = new Intent(this, SetNickNameActivity.class);
                intent.putExtra("t", infoNikeName.getText().toString());
                startActivityForResult(intent, 106);
                break;
            case R.id.change_realname:
                intent = new Intent(this, SetRealNameActivity.class);
                intent.putExtra("t", infoRealName.getText().toString());
                intent.putExtra("see", info_realnamesee.getText().toString());
                startActivityForResult(intent, 108);
                break;
            case R.id.change_sex:

                // Picker index 0 is 男 and index 1 is 女. Index 0 is preselected only when the row
                // reads exactly 男; empty or any other text preselects 女.
                final OptionsPickerView<String> optionsSex = new OptionsPickerView<String>(this);
                final ArrayList<String> sexList = new ArrayList<String>();
                sexList.add("男");
                sexList.add("女");
                optionsSex.setPicker(sexList);
                if (!TextUtils.isEmpty(infoGender.getText().toString()) && infoGender.getText().toString().equals("男"))
                    optionsSex.setSelectOptions(0);
                else
                    optionsSex.setSelectOptions(1);
                optionsSex.setTitle("");
                optionsSex.setCancelable(true);
                optionsSex.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3) {
                        // The chosen label is written to the row before the request is sent. 男 is
                        // sent as 1 and 女 as 2, the same codes the fetch and the header read.
                        String time = sexList.get(options1);
                        infoGender.setText(time);
                        if (time.equals("男"))
                            setUserSexRequest(1);
                        else
                            setUserSexRequest(2);
                    }
                });
                optionsSex.show();
                break;
            case R.id.change_birthday:

                // 时间选择器
                TimePickerView pvTimeYMD = new TimePickerView(this, TimePickerView.Type.YEAR_MONTH_DAY);
                pvTimeYMD.setCyclic(true);
                // 2017 is used only if the current year cannot be parsed. Normally the picker's
                // range runs from 1900 to the current year.
                int maxYear = 2017;
                try {
                    maxYear = Integer.parseInt(getYearToString(new Date()));
                } catch (Exception e) {

                }
                pvTimeYMD.setRange(1900, maxYear);
                pvTimeYMD.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date) {//回调
                        try {
                            // The date is shown and sent only when Utils.compare(date, now)
                            // returns true; otherwise a toast asks the user to choose again. Both
                            // the row and the request use the yyyy-MM-dd form.
                            boolean compare = Utils.compare(date, new Date());
                            if (compare) {
                                infoBirthday.setText(new SimpleDateFormat("yyyy-MM-dd").format(date));
                                setUserBirthdayRequest(new SimpleDateFormat("yyyy-MM-dd").format(date));//时间上传到服务器
                            } else {
                                showToast("请认真选择您的出生日期!");
                            }
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }
                });
                // The picker opens on the date parsed from the birthday row, using the fallbacks
                // in str2Date.
                pvTimeYMD.setTime(str2Date(infoBirthday.getText().toString()));//初始化时间
                pvTimeYMD.show();
                break;
            case R.id.change_bindtel:
                Intent bindTel = new Intent(this, ChangeBindTelActivity.class);
                bindTel.putExtra("t", infoTel.getText().toString());
                bindTel.putExtra("see", info_modelsee.getText().toString());
                startActivityForResult(bindTel, 105);
                break;

        }
    }

    /**
     * 日期转换
     */
    private Date str2Date(String date) {
        // The placeholder "请选择" gives today's month and day in the year eighteen before the
        // current one. An empty string, a parse failure, or a null argument (whose
        // NullPointerException is caught) gives the current date. The default SimpleDateFormat is
        // lenient, so on Feb 29 the placeholder case lands on Y-18 with 02-29; if that year is not
        // a leap year, it rolls over to Mar 1.
        Date date1;
        DateFormat tf = new SimpleDateFormat("yyyy-MM-dd");

        try {
            if (date.equals("请选择")) {
                SimpleDateFormat sdf3 = new SimpleDateFormat("yyyy");
                String sy = sdf3.format(new Date());
                int syy = Integer.parseInt(sy);
                String syyy = String.valueOf(syy - 18);

                SimpleDateFormat sdf4 = new SimpleDateFormat("MM");
                String sm = sdf4.format(new Date());

                SimpleDateFormat sdf5 = new SimpleDateFormat("dd");
                String sd = sdf5.format(new Date());
                date1 = tf.parse(syyy + "-" + sm + "-" + sd);
            } else if (date.equals("")) {
                date1 = new Date();
            } else {
                date1 = tf.parse(date);
            }
        } catch (Exception e) {
            date1 = new Date();
        }
        return date1;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each sub-screen returns its new text under the extra "info". resultCode is not checked,
        // so any result that carries data updates the row.
        if (data != null) {
            if (requestCode == 101) {
                infoDes.setText(data.getStringExtra("info"));
            } else if (requestCode == 104) {
                infoSignName.setText(data.getStringExtra("info"));
            } else if (requestCode == 106) {
                infoNikeName.setText(data.getStringExtra("info"));
            } else if (requestCode == 108) {
                infoRealName.setText(data.getStringExtra("info"));
            }
        }
    }

    /**
     * 用户性别修改接口
     */
    private void setUserSexRequest(final int sex) {
        // Posts the uid and the sex code. Success needs both the outer status and data.code to
        // equal 100.
        showProgressDialog1();
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("uid", getUid());
        params.put("sex", sex + "");
        post(true, HttpService.setUserSex, params, StatusInfoInfoBean.class, false, new INetCallBack<StatusInfoInfoBean>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(StatusInfoInfoBean bean) {
                if (bean != null) {
                    if (bean.getStatus() == 100) {
                        if (bean.getData().getCode() == 100) {
                            UserDao userDao = new UserDao(mContext);
                            // The order matters: the local row is written first, then the cache is
                            // reloaded from UserDao, then the event is posted, so changeUserInfo
                            // reads the new sex when it redraws the badge.
                            userDao.setsex(sex + "");
                            RWMApplication.getInstance().setUserORM(userDao.queryOne());
                            RxBus.getDefault().post(new ChangeUserInfoEvent());//通知修改个人信息
                        }
                        // The server's data message is shown whether or not data.code was 100.
                        showToast(bean.getData().getInfo());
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
     * 用户生日修改接口
     */
    private void setUserBirthdayRequest(final String birthday) {
        // Posts the uid and the yyyy-MM-dd birthday, with the same two status-100 checks as the
        // sex request.
        showProgressDialog1();
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("uid", getUid());
        params.put("birthday", birthday);
        post(true, HttpService.setUserBirthday, params, StatusInfoInfoBean.class, false, new INetCallBack<StatusInfoInfoBean>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(StatusInfoInfoBean bean) {
                if (bean != null) {
                    if (bean.getStatus() == 100) {
                        if (bean.getData().getCode() == 100) {
                            UserDao userDao = new UserDao(mContext);
                            // The row is written and the cache reloaded before the event is
                            // posted, so the header's age badge is recomputed from the new
                            // birthday.
                            userDao.setbirthday(birthday);
                            RWMApplication.getInstance().setUserORM(userDao.queryOne());
                            RxBus.getDefault().post(new ChangeUserInfoEvent());//通知修改个人信息
                        }
                        showToast(bean.getData().getInfo());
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
                // Dismissing on error closes the dialog opened at the start of this request.
                dismissDialog();
            }
        });
    }

}
