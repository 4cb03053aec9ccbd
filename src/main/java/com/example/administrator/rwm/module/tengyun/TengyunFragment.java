/*
 * Shows one promotion's current time slots as text and opens DemoActivity to edit them. initData
 * reads sid from the arguments and requests getCampaignTime with it as "cloudid". describe turns
 * the answer's first data entry into one line per weekday, and every failure path shows the same
 * error text. onResumeButFirst requests again once the view exists, so edits made in DemoActivity
 * appear on return.
 */
package com.example.administrator.rwm.module.tengyun;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.base.gaom.baselib.httputil.INetCallBack;
import com.base.gaom.baselib.view.BaseLoadingPage;
import com.example.administrator.rwm.R;
import com.example.administrator.rwm.base.BaseFragment;
import com.example.administrator.rwm.net.HttpService;
import com.gyf.barlibrary.ImmersionBar;

import java.util.HashMap;
import java.util.List;

/**
 * 腾云推广页: 显示这个推广 (sid) 现在设置的推广时段 (getCampaignTime), 点 "分时段推广" 进入
 * DemoActivity 修改; 从那里回来时重新读取.
 */
public class TengyunFragment extends BaseFragment {
    /**
     * Indexed by day - 1, so weekDay 1 is 周一 and 7 is 周日.
     */
    private static final String[] WEEK = {"周一", "周二", "周三", "周四", "周五", "周六", "周日"};

    private String sid;
    private TextView tv_schedule;

    public static TengyunFragment newInstance(String sid) {
        TengyunFragment fragment = new TengyunFragment();
        Bundle bundle = new Bundle();
        bundle.putString("sid", sid);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void immersionInit() {
        ImmersionBar.with(this).titleBar(R.id.toolbar).statusBarDarkFont(true, 0.2f).init();
    }

    @Override
    protected View initCustomView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fragment_tengyun, null);
    }

    @Override
    protected void findView(View view) {
        setTitle("腾云推广");
        tv_schedule = (TextView) view.findViewById(R.id.tengyun_schedule);
        view.findViewById(R.id.tengyun_time).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), DemoActivity.class);
                // The same sid is passed on so DemoActivity edits this promotion.
                intent.putExtra("sid", sid);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void initListener() {
        showRightPage(BaseLoadingPage.ResultState.STATE_SUCCESS);
    }

    @Override
    protected void initData() {
        // Read here before the first request; the fragment must be created through newInstance so
        // the arguments exist.
        sid = getArguments().getString("sid");
        getCampaignTimeRequest();
    }

    @Override
    public void onResumeButFirst() {
        super.onResumeButFirst();
        // 从分时段推广页回来时时段可能已改
        if (tv_schedule != null) {
            getCampaignTimeRequest();
        }
    }

    private void getCampaignTimeRequest() {
        HashMap<String, String> params = new HashMap<>();
        params.put("cloudid", sid);
        params.put("uid", getUid());
        post(true, HttpService.getCampaignTime, params, TimeCloudInfoBean.class, false, new INetCallBack<TimeCloudInfoBean>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(TimeCloudInfoBean bean) {
                // Only the first data entry is shown, and a missing or empty list counts as a
                // failure.
                if (bean != null && bean.getStatus() == 100 && bean.getData() != null && bean.getData().size() > 0) {
                    tv_schedule.setText(describe(bean.getData().get(0).getSchedule()));
                } else {
                    tv_schedule.setText("获取推广时段失败");
                }
            }

            @Override
            public void onAfter(Object result) {
            }

            @Override
            public void onError(int code, Exception e) {
                tv_schedule.setText("获取推广时段失败");
            }
        });
    }

    /**
     * 按星期列出推广时段, 如 "周一 8:00-12:00 14:00-18:00"; 没有时段时 "尚未设置推广时段"
     */
    private String describe(List<TimeCloudInfoBean.DataBean.ScheduleBean> schedule) {
        StringBuilder sb = new StringBuilder();
        // Walking days 1 to 7 puts the lines in weekday order whatever the list order, while slots
        // within a day keep list order. Entries with weekDay outside 1..7 are never shown.
        for (int day = 1; day <= WEEK.length; day++) {
            StringBuilder line = new StringBuilder();
            if (schedule != null) {
                for (TimeCloudInfoBean.DataBean.ScheduleBean s : schedule) {
                    if (s.getWeekDay() == day) {
                        // For example startHour 8 and endHour 12 append " 8:00-12:00"; hours are
                        // printed without padding.
                        line.append(' ').append(s.getStartHour()).append(":00-").append(s.getEndHour()).append(":00");
                    }
                }
            }
            // Days without slots are skipped and lines are joined by "\n". For entries (1, 8, 12),
            // (1, 14, 18) and (3, 9, 10) the text is "周一 8:00-12:00 14:00-18:00\n周三 9:00-10:00".
            if (line.length() > 0) {
                if (sb.length() > 0) {
                    sb.append('\n');
                }
                sb.append(WEEK[day - 1]).append(line);
            }
        }
        // A null or empty schedule leaves sb empty and gives the not-set text.
        return sb.length() == 0 ? "尚未设置推广时段" : sb.toString();
    }
}
