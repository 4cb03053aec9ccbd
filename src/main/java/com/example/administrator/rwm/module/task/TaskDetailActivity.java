/*
 * Shows a task in two tabs: TaskDetailFragment for the task id and type, and MengFragment for the
 * publisher uid. Both come from the starting intent. initViews reads the extras before building
 * the pager, because setFragments passes those fields into the fragments. The TabLayout is linked
 * to the ViewPager and takes its labels from setTitles.
 */
package com.example.administrator.rwm.module.task;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;

import com.example.administrator.rwm.R;
import com.example.administrator.rwm.base.BaseActivity;
import com.example.administrator.rwm.module.personal.fragment.MengFragment;
import com.gyf.barlibrary.ImmersionBar;

import java.util.ArrayList;
import java.util.List;

public class TaskDetailActivity extends BaseActivity {
    private TabLayout tab;
    private Toolbar toolbar;
    private String uid;
    private ViewPager viewpager;
    private TabAdapter adapter;
    private String id;
    private String type;//获取发布的类型

    @Override
    protected int getLayoutId() {
        return R.layout.activity_meng;
    }

    @Override
    protected void initViews() {

        id = getIntent().getStringExtra("id");
        // uid keeps its earlier value, null at first, when the intent has no "uid" extra, and
        // MengFragment receives that value.
        if (getIntent().getStringExtra("uid") != null) {
            uid = getIntent().getStringExtra("uid");
        }
        // Kept as a String, the form in which PublishTaskOverActivity sends it.
        type = getIntent().getStringExtra("type");

        initviews();
    }

    @Override
    protected void initListener() {
    }

    private void initviews() {
        tab = (TabLayout) findViewById(R.id.tab);
        toolbar = (Toolbar) findViewById(R.id.toolbar);

        ImmersionBar.with(this)
                .titleBar(toolbar)
                .statusBarDarkFont(true, 0.2f)
                .init();
        viewpager = (ViewPager) findViewById(R.id.viewPager);
        adapter = new TabAdapter(getSupportFragmentManager(), setFragments());
        viewpager.setAdapter(adapter);
        // setupWithViewPager builds the tabs from the adapter's page count and getPageTitle, so
        // the adapter has to be set first.
        tab.setupWithViewPager(viewpager);
        //如果tab个数较多需要滚动
        if (setTabCanScroll()) {
            tab.setTabMode(TabLayout.MODE_SCROLLABLE);
        }
        // A limit of 2 is more than enough to keep both pages alive when switching.
        viewpager.setOffscreenPageLimit(2);
    }

    /**
     * The order matters: detail comes first and meng second, matching the labels in setTitles at
     * the same indexes.
     */
    public List<Fragment> setFragments() {
        List<Fragment> fragments = new ArrayList<>();
        MengFragment mengFragment = MengFragment.newInstance(uid, false);
        TaskDetailFragment detailFragment = TaskDetailFragment.newInstance(id, type);

        fragments.add(detailFragment);
        fragments.add(mengFragment);
        return fragments;
    }

    public String[] setTitles() {
        // Must have at least as many entries as setFragments returns fragments, because
        // getPageTitle indexes this array by page position.
        return new String[]{"详情", "看萌页"};
    }

    public boolean setTabCanScroll() {
        return true;
    }

    class TabAdapter extends FragmentPagerAdapter {
        private List<Fragment> fragments;

        public TabAdapter(FragmentManager fm, List<Fragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public Fragment getItem(int position) {


            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {


            // Builds a new array on every call and returns the label at this page's index, for
            // example 1 gives "看萌页".
            return setTitles()[position];
        }
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImmersionBar.with(this).destroy();
    }
}
