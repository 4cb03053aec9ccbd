/*
 * Edits a weekly hour grid of seven lists with 24 hour cells each, one list per weekday numbered 1
 * to 7. On start it loads the saved schedule for the intent's "sid" and marks those hours
 * unselected, so the schedule is the set of unselected cells. Each tap toggles a cell. configBg
 * then sets every cell's run-position type for display, and getData rebuilds that day's list of
 * unselected periods. The confirm button turns all seven period lists into JSON and posts them.
 * configBg and getData both read and write the bool field, which keeps its value between calls.
 */
package com.example.administrator.rwm.module.tengyun;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.InjectView;

import com.base.gaom.baselib.httputil.INetCallBack;
import com.base.gaom.baselib.log.KLog;
import com.example.administrator.rwm.R;
import com.example.administrator.rwm.base.BaseActivity;
import com.example.administrator.rwm.data.StatusInfoDataStr;
import com.example.administrator.rwm.net.HttpService;
import com.gyf.barlibrary.ImmersionBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class DemoActivity extends BaseActivity {

    private TengyunData fxshBean;
    @InjectView(R.id.toolbar)
    Toolbar toolbar;
    /**
     * Cloud id read from the launching intent; both the load request and the save request send it
     * as "cloudid".
     */
    private String sid;
    private String arraytime;

    /**
     * These fields run in parallel by suffix: listViewN shows stuListN through adapterN, and N is
     * the week number that getData and setData use for that day.
     */
    private ListView listView1, listView2, listView3, listView4, listView5, listView6, listView7;
    private List<Student> stuList1, stuList2, stuList3, stuList4, stuList5, stuList6, stuList7;
    private MyAdapter adapter1, adapter2, adapter3, adapter4, adapter5, adapter6, adapter7;
    /**
     * Periods of weekday N, built by getData from runs of unselected cells. Each getData call for
     * N clears and refills this list, and getArraytime reads all seven lists in order 1 to 7.
     */
    List<Tdata> tdataList1 = new ArrayList<>();
    List<Tdata> tdataList2 = new ArrayList<>();
    List<Tdata> tdataList3 = new ArrayList<>();
    List<Tdata> tdataList4 = new ArrayList<>();
    List<Tdata> tdataList5 = new ArrayList<>();
    List<Tdata> tdataList6 = new ArrayList<>();
    List<Tdata> tdataList7 = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_popularize;
    }

    @Override
    protected void initViews() {
        sid = getIntent().getStringExtra("sid");
        setTitle("分时段推广");
        // The confirm button sends the current tdataList contents, so they must already reflect
        // every toggle; the tap handlers keep them current.
        setRightText("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                timeCloseSetRequest();
            }
        });
        listView1 = (ListView) findViewById(R.id.listview1);
        listView2 = (ListView) findViewById(R.id.listview2);
        listView3 = (ListView) findViewById(R.id.listview3);
        listView4 = (ListView) findViewById(R.id.listview4);
        listView5 = (ListView) findViewById(R.id.listview5);
        listView6 = (ListView) findViewById(R.id.listview6);
        listView7 = (ListView) findViewById(R.id.listview7);
        stuList1 = new ArrayList<>();
        stuList2 = new ArrayList<>();
        stuList3 = new ArrayList<>();
        stuList4 = new ArrayList<>();
        stuList5 = new ArrayList<>();
        stuList6 = new ArrayList<>();
        stuList7 = new ArrayList<>();
        // Each day gets 24 cells named "1" to "24", so cell index j stands for hour j and has name
        // j+1; setData, configBg and getData all work on indices 0 to 23. Filling stuList7 before
        // stuList2 has no effect on the result.
        for (int i = 1; i < 25; i++) {
            Student stu = new Student();
            stu.setName(i + "");
            stuList1.add(stu);
        }

        for (int i = 1; i < 25; i++) {
            Student stu = new Student();
            stu.setName(i + "");
            stuList7.add(stu);
        }
        for (int i = 1; i < 25; i++) {
            Student stu = new Student();
            stu.setName(i + "");
            stuList2.add(stu);
        }
        for (int i = 1; i < 25; i++) {
            Student stu = new Student();
            stu.setName(i + "");
            stuList3.add(stu);
        }
        for (int i = 1; i < 25; i++) {
            Student stu = new Student();
            stu.setName(i + "");
            stuList4.add(stu);
        }
        for (int i = 1; i < 25; i++) {
            Student stu = new Student();
            stu.setName(i + "");
            stuList5.add(stu);
        }
        for (int i = 1; i < 25; i++) {
            Student stu = new Student();
            stu.setName(i + "");
            stuList6.add(stu);
        }

        // Gives each day its starting display shape, a single run covering all 24 cells, before
        // any selection state is applied.
        stuList1 = initStudentType(stuList1);
        stuList2 = initStudentType(stuList2);
        stuList3 = initStudentType(stuList3);
        stuList4 = initStudentType(stuList4);
        stuList5 = initStudentType(stuList5);
        stuList6 = initStudentType(stuList6);
        stuList7 = initStudentType(stuList7);
        adapter1 = new MyAdapter(stuList1, this);
        adapter2 = new MyAdapter(stuList2, this);
        adapter3 = new MyAdapter(stuList3, this);
        adapter4 = new MyAdapter(stuList4, this);
        adapter5 = new MyAdapter(stuList5, this);
        adapter6 = new MyAdapter(stuList6, this);
        adapter7 = new MyAdapter(stuList7, this);
        listView1.setAdapter(adapter1);
        listView2.setAdapter(adapter2);
        listView3.setAdapter(adapter3);
        listView4.setAdapter(adapter4);
        listView5.setAdapter(adapter5);
        listView6.setAdapter(adapter6);
        listView7.setAdapter(adapter7);

        // Tap flow for day 1: flip the tapped cell, recompute display types with configBg, rebuild
        // tdataList1 from the new state with getData, then redraw. The other six handlers repeat
        // this with their own suffix and week number.
        listView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                stuList1.get(position).setSelected(!stuList1.get(position).isSelected());
                stuList1 = configBg(stuList1);
                getData(stuList1, 1);
                adapter1.notifyDataSetChanged();

            }
        });
        listView2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                stuList2.get(position).setSelected(!stuList2.get(position).isSelected());
                stuList2 = configBg(stuList2);
                getData(stuList2, 2);
                adapter2.notifyDataSetChanged();

            }
        });
        listView3.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                stuList3.get(position).setSelected(!stuList3.get(position).isSelected());
                stuList3 = configBg(stuList3);
                getData(stuList3, 3);
                adapter3.notifyDataSetChanged();

            }
        });
        listView4.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                stuList4.get(position).setSelected(!stuList4.get(position).isSelected());
                stuList4 = configBg(stuList4);
                getData(stuList4, 4);
                adapter4.notifyDataSetChanged();

            }
        });
        listView5.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                stuList5.get(position).setSelected(!stuList5.get(position).isSelected());
                stuList5 = configBg(stuList5);
                getData(stuList5, 5);
                adapter5.notifyDataSetChanged();

            }
        });
        listView6.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                stuList6.get(position).setSelected(!stuList6.get(position).isSelected());
                stuList6 = configBg(stuList6);
                getData(stuList6, 6);
                adapter6.notifyDataSetChanged();

            }
        });
        listView7.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                stuList7.get(position).setSelected(!stuList7.get(position).isSelected());
                stuList7 = configBg(stuList7);
                getData(stuList7, 7);
                adapter7.notifyDataSetChanged();

            }
        });
        // Called last because its response goes to setData, which writes into all seven cell lists
        // and refreshes all seven adapters.
        servic_wait_helpRequest();
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        // Sets the injected toolbar as ImmersionBar's title bar, with dark status bar text.
        ImmersionBar.with(this).titleBar(toolbar).statusBarDarkFont(true, 0.2f).init();
    }


    /**
     * Marks the list as a single run and returns the same list: the first cell gets type 1, the
     * last gets type 3, and every cell between gets type 2. For 24 cells that is 0→1, 1–22→2,
     * 23→3. The list needs at least one cell; with one cell, type 3 overwrites type 1.
     */
    public List<Student> initStudentType(List<Student> stuList) {
        stuList.get(0).setType(1);
        stuList.get(stuList.size() - 1).setType(3);
        for (int j = 1; j < stuList.size() - 1; j++) {
            stuList.get(j).setType(2);
        }
        return stuList;
    }

    //是否重新配置标志
    boolean bool;

    /**
     * Sets each cell's display type from runs of consecutive selected cells: 1 starts a run, 2 is
     * inside it, 3 ends it, and 0 is an unselected cell or a lone selected cell. Example for five
     * cells selected as F,T,T,T,F: index 0 gets 0. Index 1 counts num=2 before reaching the
     * unselected index 4, so 1→1, 2→2 and 3→3. The loop then resumes at 4, which gets 0. Returns
     * the same list it was given.
     */
    public List<Student> configBg(List<Student> stuList) {
        int y = 0;
        for (int i = 0; i < stuList.size(); i++) {
            // After a run is typed, bool is true and y holds the first index past the run, or the
            // last index. The loop therefore jumps to y and skips the run's inner cells instead of
            // retyping them as shorter runs. On the first pass y is still 0, so a true value left
            // over from an earlier call only reassigns index 0.
            if (bool) {  //重新配置元素
                i = y;
                // Once the resume point is the last index and that cell is already typed as part
                // of a run, the method returns without visiting it again.
                if (i == stuList.size() - 1 && stuList.get(i).isSelected()) { //到达最后一个元素时跳出配置
                    return stuList;
                }
            }
            if (stuList.get(i).isSelected()) { //判断当前元素是否被选中
                int num = 0; //连续选择的元素个数
                //找到连续选择的元素的个数，若未找到一个不连续的元素则在达到数组边界时跳出查找
                for (int k = i + 1; k < stuList.size(); k++) {
                    // The first unselected cell k ends the run and becomes the resume point y.
                    if (!stuList.get(k).isSelected()) { //找到一个不连续的元素时，停止查找
                        y = k;
                        bool = true;
                        break;
                    } else { //元素符合选中条件时，选中元素数量+１
                        num++;
                        // If every cell to the end is selected, the resume point is the last
                        // index, where the check above returns.
                        if (k == stuList.size() - 1) { //遍历时当子元素到达数组边界时停止查找
                            y = k;
                            bool = true;
                        }
                    }
                }
                //根据当前元素的选中元素数量判断此元素在选择元素中的位置
                if (num == 0) {
                    // num is 0 when the next cell is unselected or the cell is last, so a lone
                    // selected cell shows the same as an unselected one.
                    stuList.get(i).setType(0);
                } else if (num == 1) {
                    stuList.get(i).setType(1);
                    stuList.get(i + 1).setType(3);
                } else {
                    // This covers a run of num+1 cells; for example, i=5 and num=3 give 5→1, 6 and
                    // 7→2, and 8→3.
                    stuList.get(i).setType(1);
                    stuList.get(i + num).setType(3);
                    for (int j = i + 1; j < i + num; j++) {
                        stuList.get(j).setType(2);
                    }
                }
            } else {
                // Clearing bool lets the loop visit the next index normally instead of jumping
                // back to y.
                stuList.get(i).setType(0);
                bool = false;
            }
        }
        return stuList;
    }

    /**
     * 获取json
     *
     * @return
     */
    public String getArraytime() {
        String result = "";
        try {

            // Builds one array of {startHour, endHour, weekDay} objects from the seven period
            // lists in weekday order. The values go in as strings because Tdata holds strings. On
            // any exception it logs the error and returns the result still at its initial value.
            JSONArray itemArray = new JSONArray();
            for (int i = 0; i < tdataList1.size(); i++) {
                JSONObject jb = new JSONObject();
                jb.put("startHour", tdataList1.get(i).from);
                jb.put("endHour", tdataList1.get(i).to);
                jb.put("weekDay", tdataList1.get(i).week);
                itemArray.put(jb);
            }
            for (int i = 0; i < tdataList2.size(); i++) {
                JSONObject jb = new JSONObject();
                jb.put("startHour", tdataList2.get(i).from);
                jb.put("endHour", tdataList2.get(i).to);
                jb.put("weekDay", tdataList2.get(i).week);
                itemArray.put(jb);
            }
            for (int i = 0; i < tdataList3.size(); i++) {
                JSONObject jb = new JSONObject();
                jb.put("startHour", tdataList3.get(i).from);
                jb.put("endHour", tdataList3.get(i).to);
                jb.put("weekDay", tdataList3.get(i).week);
                itemArray.put(jb);
            }
            for (int i = 0; i < tdataList4.size(); i++) {
                JSONObject jb = new JSONObject();
                jb.put("startHour", tdataList4.get(i).from);
                jb.put("endHour", tdataList4.get(i).to);
                jb.put("weekDay", tdataList4.get(i).week);
                itemArray.put(jb);
            }
            for (int i = 0; i < tdataList5.size(); i++) {
                JSONObject jb = new JSONObject();
                jb.put("startHour", tdataList5.get(i).from);
                jb.put("endHour", tdataList5.get(i).to);
                jb.put("weekDay", tdataList5.get(i).week);
                itemArray.put(jb);
            }
            for (int i = 0; i < tdataList6.size(); i++) {
                JSONObject jb = new JSONObject();
                jb.put("startHour", tdataList6.get(i).from);
                jb.put("endHour", tdataList6.get(i).to);
                jb.put("weekDay", tdataList6.get(i).week);
                itemArray.put(jb);
            }
            for (int i = 0; i < tdataList7.size(); i++) {
                JSONObject jb = new JSONObject();
                jb.put("startHour", tdataList7.get(i).from);
                jb.put("endHour", tdataList7.get(i).to);
                jb.put("weekDay", tdataList7.get(i).week);
                itemArray.put(jb);
            }


            result = itemArray.toString();

        } catch (Exception e) {
            e.printStackTrace();
            KLog.e(e.getMessage());
        }
        return result;
    }


    /**
     * 获取data数据
     *
     * @return
     */
    public List<Student> getData(List<Student> stuList, int week) {
        // Rebuilds the period list for the given week from runs of consecutive unselected cells.
        // It mirrors configBg with selection inverted, and each run becomes one Tdata. A week
        // outside 1–7 clears nothing and stores nothing, though the scan still runs.
        switch (week) {
            case 1:
                tdataList1.clear();
                break;
            case 2:
                tdataList2.clear();
                break;
            case 3:
                tdataList3.clear();
                break;
            case 4:
                tdataList4.clear();
                break;
            case 5:
                tdataList5.clear();
                break;
            case 6:
                tdataList6.clear();
                break;
            case 7:
                tdataList7.clear();
                break;
        }
        int y = 0;
        for (int i = 0; i < stuList.size(); i++) {
            if (bool) {  //重新配置元素
                i = y;
                // A jump to the last index lands either on the selected cell that ended a run or
                // on a cell already inside an emitted run, so nothing is left to emit.
                if (i == stuList.size() - 1) { //到达最后一个元素时跳出配置
                    return stuList;
                }
            }
            if (!stuList.get(i).isSelected()) { //判断当前元素是否未被选中
                int num = 0; //连续未选择的元素个数
                //找到连续未选择的元素的个数，若未找到一个不连续的元素则在达到数组边界时跳出查找
                for (int k = i + 1; k < stuList.size(); k++) {
                    if (stuList.get(k).isSelected()) { //找到一个不连续的元素时，停止查找
                        y = k;
                        bool = true;
                        break;
                    } else { //元素未被选中时，未选中元素数量+１
                        num++;
                        if (k == stuList.size() - 1) { //遍历时当子元素到达数组边界时停止查找
                            y = k;
                            bool = true;
                        }
                    }
                }
                //根据连续未选中元素的起止位置生成时段
                Tdata tdata = new Tdata();
                // from is the run's first index and to is one past its last. For example,
                // unselected cells 2, 3 and 4 on week 3 give from "2", to "5" and week "3", the
                // same startHour/endHour form that setData reads.
                tdata.from = i + "";
                tdata.to = (i + num + 1) + "";
                tdata.week = week + "";

                switch (week) {
                    case 1:
                        tdataList1.add(tdata);
                        break;
                    case 2:
                        tdataList2.add(tdata);
                        break;
                    case 3:
                        tdataList3.add(tdata);
                        break;
                    case 4:
                        tdataList4.add(tdata);
                        break;
                    case 5:
                        tdataList5.add(tdata);
                        break;
                    case 6:
                        tdataList6.add(tdata);
                        break;
                    case 7:
                        tdataList7.add(tdata);
                        break;
                }
            } else {
                // A selected cell ends no run here, and clearing bool keeps the loop from jumping.
                bool = false;
            }
        }
        return stuList;
    }

    //data数据实体类
    class Tdata {
        /**
         * Hour index stored as a string; to is exclusive and week is 1–7.
         */
        String from;
        String to;
        String week;

    }


    private void servic_wait_helpRequest() {
        // Loads the saved schedule for this cloud id and user.
        showProgressDialog1();
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("cloudid", sid);
        params.put("uid", getUid());
        post(true, HttpService.getCampaignTime, params, TimeCloudInfoBean.class, false, new INetCallBack<TimeCloudInfoBean>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(TimeCloudInfoBean flagData) {
                if (flagData != null) {
                    // Only status 100 applies the schedule; onAfter also dismisses the dialog.
                    if (flagData.getStatus() == 100) {
                        dismissDialog();
                        // Only the first data entry's schedule is applied.
                        setData(flagData.getData().get(0).getSchedule());
                    }

                }
            }

            @Override
            public void onError(int code, Exception e) {
            }

            @Override
            public void onAfter(Object result) {
                dismissDialog();
            }
        });
    }

    //添加时段
    private void setData(List<TimeCloudInfoBean.DataBean.ScheduleBean> scheduleBeanList) {
        // Marks every hour from startHour up to endHour-1 as unselected on that entry's weekday.
        // For example, weekDay 2 with startHour 9 and endHour 12 unselects stuList2 cells 9, 10
        // and 11. Hours must lie within 0–23 because they index the 24 cells, and weekdays outside
        // 1–7 are ignored. Cells not in the schedule keep their current state.
        for (int i = 0; i < scheduleBeanList.size(); i++) {
            int end = scheduleBeanList.get(i).getEndHour();
            for (int j = scheduleBeanList.get(i).getStartHour(); j < end; j++) {
                switch (scheduleBeanList.get(i).getWeekDay()) {
                    case 1:
                        stuList1.get(j).setSelected(false);
                        break;
                    case 2:
                        stuList2.get(j).setSelected(false);
                        break;
                    case 3:
                        stuList3.get(j).setSelected(false);
                        break;
                    case 4:
                        stuList4.get(j).setSelected(false);
                        break;
                    case 5:
                        stuList5.get(j).setSelected(false);
                        break;
                    case 6:
                        stuList6.get(j).setSelected(false);
                        break;
                    case 7:
                        stuList7.get(j).setSelected(false);
                        break;
                }
            }
        }
        // Once all entries are applied, each day has its display types and period list recomputed
        // before its list is redrawn. A confirm with no taps therefore sends periods that match
        // the loaded state.
        stuList1 = configBg(stuList1);
        getData(stuList1, 1);
        adapter1.notifyDataSetChanged();

        stuList2 = configBg(stuList2);
        getData(stuList2, 2);
        adapter2.notifyDataSetChanged();


        stuList3 = configBg(stuList3);
        getData(stuList3, 3);
        adapter3.notifyDataSetChanged();

        stuList4 = configBg(stuList4);
        getData(stuList4, 4);
        adapter4.notifyDataSetChanged();

        stuList5 = configBg(stuList5);
        getData(stuList5, 5);
        adapter5.notifyDataSetChanged();

        stuList6 = configBg(stuList6);
        getData(stuList6, 6);
        adapter6.notifyDataSetChanged();

        stuList7 = configBg(stuList7);
        getData(stuList7, 7);
        adapter7.notifyDataSetChanged();


    }

    //更新分时段数据接口
    private void timeCloseSetRequest() {
        // Sends the periods of all seven days as one JSON string under "schedule".
        String json = getArraytime();
        showProgressDialog1();
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("cloudid", sid);
        params.put("schedule", json);
        params.put("uid", getUid());
        post(true, HttpService.updateCampaignTime, params, StatusInfoDataStr.class, false, new INetCallBack<StatusInfoDataStr>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(StatusInfoDataStr flagData) {
                if (flagData != null) {
                    if (flagData.getStatus() == 100) {
                    }
                    // The info message is shown for any non-null response, whatever its status.
                    showToast(flagData.getInfo());
                }
            }

            @Override
            public void onError(int code, Exception e) {
            }

            @Override
            public void onAfter(Object result) {
                dismissDialog();
            }
        });
    }


}
