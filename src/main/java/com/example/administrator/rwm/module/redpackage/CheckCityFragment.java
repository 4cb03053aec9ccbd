/*
 * Lets the user edit a set of promotion areas chosen from a two-level list of groups and their
 * child areas, read from the chengshi.json file. DataThread parses the file away from the UI
 * thread. dataHandler then matches the incoming area names against the children, marks the
 * selections and builds the views. Selection state is kept in two places held in step: the
 * selected flags on the entries of data, which back the expandable list, and the sampleEntities
 * list, which feeds the header list of chosen areas and is what the save button returns. Each
 * child click, group checkbox click or header delete changes the flags and then brings
 * sampleEntities and the adapters up to date.
 */
package com.example.administrator.rwm.module.redpackage;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.base.gaom.baselib.adapter.CommonAdapter;
import com.base.gaom.baselib.adapter.ViewHolder;
import com.base.gaom.baselib.view.BaseLoadingPage;
import com.base.gaom.baselib.view.MyListView;
import com.example.administrator.rwm.R;
import com.example.administrator.rwm.base.BaseFragment;
import com.gyf.barlibrary.ImmersionBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 修改选择推广区域
 */

public class CheckCityFragment extends BaseFragment {
    /**
     * Name of the JSON file that DataThread reads through AppJsonFileReader.getJson.
     */
    private static final String fileName = "chengshi.json";
    /**
     * Area names passed in under the "id" argument; allCategoriesRequest matches them against
     * child area_name values, not against ids.
     */
    ArrayList<String> areas;
    private ExpandableListView exListView;
    private Context context;
    private MyAdapter adapter;
    CityAreaData cityAreaData;
    /**
     * Currently chosen areas in display order; shown by the header list and turned into the saved
     * result. noty replaces this list with a new object, so serviceWayItemAdapter is given the new
     * list each time.
     */
    private List<ProvinceCityData> sampleEntities = new ArrayList<>();
    /**
     * Groups, each with its children, whose selected flags drive both adapters; replaced by the
     * parsed records in dataHandler.
     */
    List<CityAreaData.RECORDSBean> data = new ArrayList<>();
    private MyListView listview;
    CommonAdapter serviceWayItemAdapter;
    Toolbar mToolbar;



    /**
     * Packs the starting area names under the "id" key that findView reads back.
     */
    public static CheckCityFragment newInstance(ArrayList<String> id) {
        CheckCityFragment f = new CheckCityFragment();
        Bundle args = new Bundle();
        args.putStringArrayList("id", id);
        f.setArguments(args);
        return f;

    }

    @Override
    protected void immersionInit() {
        // Sets mToolbar as the ImmersionBar title bar with dark status bar text; the bar is
        // released again in onDestroy.
        ImmersionBar.with(this).titleBar(mToolbar, false).statusBarDarkFont(true).init();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ImmersionBar.with(this).destroy();
    }

    //刷新数据
    private void allCategoriesRequest() {
        // For each incoming name, scans the groups in order and takes only the first child whose
        // area_name equals it, copying its fields into sampleEntities. A name found nowhere is
        // skipped, and a name listed twice adds two entries; for example ["A","B"], with A under
        // the second group and B absent, yields one entry for A.
        for (int i = 0; i < areas.size(); i++) {
            for (int g = 0; g < data.size(); g++) {
                boolean flag = false;
                for (int a = 0; a < data.get(g).getCitys().size(); a++) {
                    if (data.get(g).getCitys().get(a).getArea_name().equals("" + areas.get(i))) {
                        CityAreaData.RECORDSBean.CitysBean recordsBean = data.get(g).getCitys().get(a);
                        ProvinceCityData citysBean = new ProvinceCityData();
                        citysBean.setId(recordsBean.getId());
                        citysBean.setArea_name(recordsBean.getArea_name());
                        citysBean.setCode(recordsBean.getCode());
                        citysBean.setLevel(recordsBean.getLevel());
                        citysBean.setPid(recordsBean.getPid());
                        sampleEntities.add(citysBean);
                        flag = true;
                        break;
                    }
                }
                // Ends the group scan once this name is found, so a name shared by children of
                // several groups is taken only once.
                if (flag) {
                    break;
                }
            }
        }
        //选择子元素，页面添加
        for (int g = 0; g < sampleEntities.size(); g++) {
            // Sets selection flags from the collected entries: an entry whose id equals a group id
            // selects the group and all its children; otherwise only children with that id are
            // marked. Flags are only set here, never cleared.
            for (int i = 0; i < data.size(); i++) {
                if (sampleEntities.get(g).getId().equals(data.get(i).getId())) {
                    data.get(i).setSelected(true);
                    for (int j = 0; j < data.get(i).getCitys().size(); j++) {
                        data.get(i).getCitys().get(j).setSelected(true);
                    }
                } else {
                    for (int j = 0; j < data.get(i).getCitys().size(); j++) {
                        if (sampleEntities.get(g).getId().equals(data.get(i).getCitys().get(j).getId())) {
                            data.get(i).getCitys().get(j).setSelected(true);
                        }
                    }
                }

            }
        }
        // Views are built only now, after data and sampleEntities are ready, because both adapters
        // read those fields directly.
        initDatas();
    }

    private void initDatas() {
        adapter = new MyAdapter();

        // The header is added before setAdapter; older ListView releases reject addHeaderView once
        // an adapter is set.
        addHeadView();
        exListView.setAdapter(adapter);
        // Opens each group that is selected or has at least one selected child, so restored
        // choices are visible; other groups keep their default collapsed state.
        for (int g = 0; g < data.size(); g++) {
            if (data.get(g).isSelected()) {
                exListView.expandGroup(g);
            } else {
                for (int i = 0; i < data.get(g).getCitys().size(); i++) {
                    if (data.get(g).getCitys().get(i).isSelected()) {
                        exListView.expandGroup(g);
                        break;
                    }
                }
            }

        }
    }

    private void addHeadView() {
        final View headView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_checkcity_header, null);
        listview = (MyListView) headView.findViewById(R.id.listview);
        exListView.addHeaderView(headView);
        // The header adapter starts on the current sampleEntities list; noty later hands it the
        // replacement list through setData.
        listview.setAdapter(serviceWayItemAdapter = new CommonAdapter<ProvinceCityData>(getActivity(),
                sampleEntities, R.layout.item_checkcity_list) {
            @Override
            public void convert(final ViewHolder helper, final ProvinceCityData item) {
                TextView content = (TextView) helper.getView(R.id.id_text);
                if (!TextUtils.isEmpty(item.getArea_name())) {
                    content.setText(item.getArea_name());
                }

                TextView id_delete = (TextView) helper.getView(R.id.id_delete);
                id_delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            List<ProvinceCityData> secondBeanList = sampleEntities;
                            // The same helper.getPosition() value is used to find the entry and to
                            // remove it below, so both refer to the same header row.
                            ProvinceCityData cityData = secondBeanList.get(helper.getPosition());

                            // Clears the flags the entry stands for: a group with the same id
                            // loses its own flag and those of all its children; otherwise only
                            // children with that id are cleared.
                            for (int i = 0; i < data.size(); i++) {
                                if (data.get(i).getId().equals(cityData.getId())) {
                                    data.get(i).setSelected(false);
                                    for (int j = 0; j < data.get(i).getCitys().size(); j++) {
                                        data.get(i).getCitys().get(j).setSelected(false);
                                    }
                                } else {
                                    for (int j = 0; j < data.get(i).getCitys().size(); j++) {
                                        if (data.get(i).getCitys().get(j).getId().equals(cityData.getId())) {
                                            data.get(i).getCitys().get(j).setSelected(false);
                                        }
                                    }
                                }
                            }

                            sampleEntities.remove(helper.getPosition());
                            // This notifyDataSetChanged belongs to the header adapter; the
                            // expandable adapter is refreshed separately so its checkboxes follow
                            // the cleared flags.
                            notifyDataSetChanged();
                            adapter.notifyDataSetChanged();


                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

            }
        });

    }


    //解析数据
    class DataThread extends Thread {
        @Override
        public void run() {
            // Runs away from the UI thread; cityAreaData is written before the message is sent, so
            // dataHandler sees the parsed result when it handles the message.
            String jsonStr = AppJsonFileReader.getJson(context, fileName);
            cityAreaData = AppJsonFileReader.setListData(jsonStr, CityAreaData.class);
            dataHandler.sendMessage(dataHandler.obtainMessage());
        }
    }

    /**
     * The no-argument constructor binds the handler to the looper of the thread that creates the
     * fragment; the view work started from handleMessage relies on that being the UI thread.
     */
    Handler dataHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Skips all work if the fragment is no longer attached when parsing finishes, since
            // there is no activity to build views for.
            if (getActivity() == null) {
                return;
            }
            data = cityAreaData.getRECORDS();
            // Removes only the first group coded 9999999, so it never appears as a group; children
            // with that code stay in their groups.
            for (int i = 0; i < data.size(); i++) {
                if (data.get(i).getCode().equals("9999999")) {
                    data.remove(i);
                    break;
                }
            }
            allCategoriesRequest();
        }
    };


    @Override
    protected void findView(View rootView) {
        // Has to run before DataThread starts, because allCategoriesRequest reads areas.
        areas = getArguments().getStringArrayList("id");
        mToolbar = (Toolbar) rootView.findViewById(R.id.toolbar);
        setTitle("修改推广区域");
        // Save returns the names in sampleEntities to the calling activity.
        setRightText("保存", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setMyCateRequest();
            }
        });
        exListView = (ExpandableListView) rootView.findViewById(R.id.exlistview);
        context = getActivity();
        // exListView is looked up and its listeners are attached before DataThread starts, because
        // dataHandler later sets the adapter on exListView.
        this.setListener();
        new DataThread().start();
    }

    @Override
    protected void initListener() {
        // Switches straight to the success state; the list itself is filled in later by
        // dataHandler.
        showRightPage(BaseLoadingPage.ResultState.STATE_SUCCESS);
    }

    @Override
    protected View initCustomView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fragment_check_city, null);
    }

    @Override
    protected void initData() {

    }


    private void setListener() {


        exListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {

            }
        });

        //此监听器可以禁用二级目录的展开
        exListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v,
                                        int groupPosition, long id) {
                // Returning false keeps the default handling, so tapping a group row expands or
                // collapses it.
                return false;
            }
        });


        //当二级子条目被点击的时候监听事件
        exListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition,
                                        int childPosition, long id) {
                CityAreaData.RECORDSBean.CitysBean citysBean = data.get(groupPosition).getCitys().get(childPosition);

                // Toggles only the tapped child; the group flag is then recomputed from all of its
                // children.
                boolean childChecked = citysBean.isSelected();
                if (!childChecked) {//判断勾选
                    citysBean.setSelected(true);
                } else {
                    citysBean.setSelected(false);
                }

                // The group is selected only when every child is selected. For example, with 3
                // children of which 2 are selected, selecting the third gives sum 3, equal to size
                // 3, so the group becomes selected; unselecting any one child clears the group
                // again.
                int sum = 0;
                for (int i = 0; i < data.get(groupPosition).getCitys().size(); i++) {
                    //用来判断该组是否全部为选定状态
                    if (data.get(groupPosition).getCitys().get(i).isSelected()) {
                        sum++;
                    }
                }
                if (sum == data.get(groupPosition).getCitys().size()) { //为选定人数等于该组总人数
                    //如果下面全选中了，设置跟文档选中状态
                    data.get(groupPosition).setSelected(true);
                } else {
                    data.get(groupPosition).setSelected(false);
                }
                // Redraws the checkboxes before noty rebuilds sampleEntities; noty may clear other
                // groups' flags and refreshes the adapter again at its end.
                adapter.notifyDataSetChanged();
                noty(data.get(groupPosition));
                return false;
            }
        });

    }

    /**
     * Brings sampleEntities in line with the flags of one changed group, then applies the 9999999
     * rule and re-syncs expansion. An entry belongs to the group when it is level "2" with pid
     * equal to the group id, or level "1" with the group's own id.
     */
    private void noty(CityAreaData.RECORDSBean data) {

        //移除该组已有的条目
        for (int i = 0; i < this.sampleEntities.size(); i++) {
            if (sampleEntities.get(i).getLevel().equals("2") && sampleEntities.get(i).getPid().equals(data.getId())) {
                sampleEntities.remove(i);
                break;
            } else if (sampleEntities.get(i).getLevel().equals("1") && sampleEntities.get(i).getId().equals(data.getId())) {
                sampleEntities.remove(i);
                break;

            }
        }
        // Rebuilds the list without any entry of this group, so after the next loop the group's
        // entries are exactly its currently selected children, in child order.
        List<ProvinceCityData> provinceCityDataList = new ArrayList<>();
        for (int i = 0; i < sampleEntities.size(); i++) {
            if (sampleEntities.get(i).getLevel().equals("2") && sampleEntities.get(i).getPid().equals(data.getId())) {
            } else if (sampleEntities.get(i).getLevel().equals("1") && sampleEntities.get(i).getId().equals(data.getId())) {
            } else {
                provinceCityDataList.add(sampleEntities.get(i));
            }
        }
        // sampleEntities now points at a new list object, which is why
        // serviceWayItemAdapter.setData is called at the end.
        sampleEntities = provinceCityDataList;
        //获取被选中的下级元素
        for (int i = 0; i < data.getCitys().size(); i++) {
            if (data.getCitys().get(i).isSelected()) {
                CityAreaData.RECORDSBean.CitysBean citysBean = data.getCitys().get(i);
                ProvinceCityData cityData = new ProvinceCityData();
                cityData.setArea_name(citysBean.getArea_name());
                cityData.setCode(citysBean.getCode());
                cityData.setId(citysBean.getId());
                cityData.setLevel(citysBean.getLevel());
                cityData.setPid(citysBean.getPid());
                sampleEntities.add(cityData);
            }
        }

        //编码 9999999 的区域与其他区域互斥
        if (data.isSelected() && data.getCode().equals("9999999")) {
            // Selecting the group coded 9999999 makes it exclusive: every other selected group and
            // child not coded 9999999 is cleared, and the list is reduced to a single entry for
            // that group.
            for (int g = 0; g < this.data.size(); g++) {
                if (this.data.get(g).isSelected() && !this.data.get(g).getCode().equals("9999999")) {
                    this.data.get(g).setSelected(false);
                }
                for (int i = 0; i < this.data.get(g).getCitys().size(); i++) {
                    if (this.data.get(g).getCitys().get(i).isSelected() && !this.data.get(g).getCitys().get(i).getCode().equals("9999999")) {
                        this.data.get(g).getCitys().get(i).setSelected(false);
                    }
                }
            }
            sampleEntities.clear();
            ProvinceCityData cityData = new ProvinceCityData();
            cityData.setArea_name(data.getArea_name());
            cityData.setCode(data.getCode());
            cityData.setId(data.getId());
            cityData.setLevel(data.getLevel());
            cityData.setPid(data.getPid());
            sampleEntities.add(cityData);

        } else {
            // Any other change clears a 9999999 choice: selected groups with that code lose their
            // flag, and the scan stops at the first selected child with that code once it is
            // cleared.
            for (int g = 0; g < this.data.size(); g++) {
                if (this.data.get(g).isSelected() && this.data.get(g).getCode().equals("9999999")) {
                    this.data.get(g).setSelected(false);

                }
                boolean flag = false;
                for (int i = 0; i < this.data.get(g).getCitys().size(); i++) {
                    if (this.data.get(g).getCitys().get(i).isSelected() && this.data.get(g).getCitys().get(i).getCode().equals("9999999")) {
                        this.data.get(g).getCitys().get(i).setSelected(false);
                        flag = true;
                        break;
                    }
                }
                if (flag) {
                    break;
                }
            }
            // Drops only the first entry coded 9999999 from the list.
            for (int i = 0; i <sampleEntities.size() ; i++) {
                if (sampleEntities.get(i).getCode().equals("9999999")){
                    sampleEntities.remove(i);
                    break;
                }
            }

        }
        // Unlike initDatas, this also collapses groups with nothing selected, so expansion follows
        // the current flags in both directions.
        for (int g = 0; g < this.data.size(); g++) {
            if (this.data.get(g).isSelected()) {
                exListView.expandGroup(g);
            } else {
                boolean flag = false;
                for (int i = 0; i < this.data.get(g).getCitys().size(); i++) {
                    if (this.data.get(g).getCitys().get(i).isSelected()) {
                        exListView.expandGroup(g);
                        flag = true;
                        break;
                    }
                }
                if (!flag) {
                    exListView.collapseGroup(g);
                }
            }
        }
        // Gives the header adapter the list object built above, since sampleEntities was replaced
        // rather than changed in place.
        serviceWayItemAdapter.setData(sampleEntities);
        adapter.notifyDataSetChanged();
    }

    /**
     * Returns the chosen area names, not ids, under "city" with result code 100, in the same name
     * form that the "id" argument supplies on entry, then closes the host activity.
     */
    private void setMyCateRequest() {
        ArrayList<String> strings = new ArrayList<>();
        for (int i = 0; i < sampleEntities.size(); i++) {
            strings.add(sampleEntities.get(i).getArea_name());
        }
        Intent i = new Intent();
        i.putStringArrayListExtra("city", strings);
        getActivity().setResult(100, i);
        getActivity().finish();

    }

    /**
     * Cached row views; group rows fill only the group fields and child rows only the child
     * fields.
     */
    private static class ViewHolderA {
        /**
         * The Group text.
         */
        TextView groupText;
        /**
         * The Child text.
         */
        TextView childText;
        /**
         * The Group box.
         */
        CheckBox groupBox;
        /**
         * The Child box.
         */
        CheckBox childBox;
    }

    /**
     * Serves data directly, so any change to data or its flags must be followed by
     * notifyDataSetChanged; group and child ids are plain positions.
     */
    private class MyAdapter extends BaseExpandableListAdapter {


        @Override
        public int getGroupCount() {
            return data.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            return data.get(groupPosition).getCitys().size();
        }

        @Override
        public Object getGroup(int groupPosition) {
            return data.get(groupPosition);
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return data.get(groupPosition).getCitys().get(childPosition);
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public boolean hasStableIds() {
            return true;
        }

        @Override
        public View getGroupView(final int groupPosition, final boolean isExpanded, View convertView,
                                 ViewGroup parent) {
            ViewHolderA holder = null;
            if (convertView == null) {
                holder = new ViewHolderA();
                convertView = View.inflate(context,
                        R.layout.group_item, null);

                holder.groupText = (TextView) convertView.findViewById(R.id.id_group_text);
                holder.groupBox = (CheckBox) convertView.findViewById(R.id.id_group_checkbox);
                holder.groupBox.setVisibility(View.GONE);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolderA) convertView.getTag();
            }
            holder.groupText.setText(data.get(groupPosition).getArea_name());
            // The flag is read at bind time and captured by the listener below, so a click toggles
            // from the state the row was drawn with.
            final boolean isGroupCheckd = data.get(groupPosition).isSelected();
            if (!isGroupCheckd) { //判断组元素是否处于被选择的状态
                holder.groupBox.setChecked(false);
            } else {
                holder.groupBox.setChecked(true);
            }
            holder.groupBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CheckBox groupBox = (CheckBox) v.findViewById(R.id.id_group_checkbox);
                    if (!isExpanded) {  //根据所在组的索引设置展开
                        exListView.expandGroup(groupPosition);
                    } else {  //根据清所在组的索引设置闭合
                        exListView.collapseGroup(groupPosition);
                    }

                    // Selecting a group expands it and selects all of its children; unselecting it
                    // clears them all. noty then rebuilds sampleEntities for this group.
                    if (!isGroupCheckd) {
                        exListView.expandGroup(groupPosition);
                        groupBox.setChecked(true);
                        data.get(groupPosition).setSelected(true); //设置组被选中的状态
                        List<CityAreaData.RECORDSBean.CitysBean> citys = data.get(groupPosition).getCitys();
                        for (int i = 0; i < citys.size(); i++) {
                            citys.get(i).setSelected(true);
                        }

                    } else {
                        groupBox.setChecked(false);
                        data.get(groupPosition).setSelected(false);
                        //取消组内成员的选中状态
                        List<CityAreaData.RECORDSBean.CitysBean> citys = data.get(groupPosition).getCitys();
                        for (int i = 0; i < citys.size(); i++) {
                            citys.get(i).setSelected(false);
                        }
                    }
                    MyAdapter.this.notifyDataSetChanged();
                    noty(data.get(groupPosition));

                }
            });

            return convertView;
        }

        @Override
        public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild,
                                 View convertView, ViewGroup parent) {

            ViewHolderA holder = null;
            if (convertView == null) {

                holder = new ViewHolderA();
                convertView = View.inflate(context,
                        R.layout.listview_item, null);

                holder.childText = (TextView) convertView.findViewById(R.id.id_text);
                holder.childBox = (CheckBox) convertView.findViewById(R.id.id_checkbox);
                convertView.setTag(holder);

            } else {
                holder = (ViewHolderA) convertView.getTag();
            }
            holder.childText.setText(data.get(groupPosition).getCitys().get(childPosition).getArea_name());

            // The check state is applied on every bind because a recycled row still shows the
            // previous row's state.
            final boolean isChecked = data.get(groupPosition).getCitys().get(childPosition).isSelected();
            if (!isChecked) {  //判断子元素是否被选中
                holder.childBox.setChecked(false);
            } else {
                holder.childBox.setChecked(true);
            }

            return convertView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {

            // Returning true lets taps on child rows reach the OnChildClickListener that toggles
            // them.
            return true;
        }

    }
}
