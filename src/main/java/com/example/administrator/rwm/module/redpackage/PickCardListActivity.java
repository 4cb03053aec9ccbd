/*
 * Shows two pages of UseCardListFragment in a ViewPager, each built with a type of "1" or "2" plus
 * the "id" and "cuponid" extras. Tapping either header row changes the page. The page change
 * listener is what restyles the headers: the selected label turns dark with a primary-colour
 * underline, and the other turns grey with a white underline.
 */
package com.example.administrator.rwm.module.redpackage;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.example.administrator.rwm.R;
import com.example.administrator.rwm.base.BaseActivity;
import com.gyf.barlibrary.ImmersionBar;

public class PickCardListActivity extends BaseActivity {
    /**
     * The number of titles sets both the fragments array size and the adapter's page count.
     */
    private String[]                   mTitles  = new String[]{
            "可用",
            "不可用"};
    @InjectView(R.id.service)
    TextView   service;
    @InjectView(R.id.task)
    TextView   task;
    @InjectView(R.id.service_line)
    TextView   serviceLine;
    @InjectView(R.id.task_line)
    TextView   taskLine;
    /**
     * initData fills indexes 0 and 1, one for each of the two titles.
     */
    private UseCardListFragment[] mFragments = new UseCardListFragment[mTitles.length];
    private FragmentPagerAdapter mAdapter;
    private ViewPager            mViewPager;
    String                       id;
    String                       cuponid;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pick_card_list;
    }

    @Override
    protected void initViews() {
        id = getIntent().getStringExtra("id");
        cuponid = getIntent().getStringExtra("cuponid");

        ImmersionBar.with(this).titleBar(R.id.fl_title).statusBarDarkFont(true, 0.2f).init();
        setTitle("");
        mViewPager = (ViewPager) findViewById(R.id.id_stickynavlayout_viewpager);
        findViewById(R.id.head_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initListener() {
        // Header styling changes only in onPageSelected. A header click reaches this code through
        // the setCurrentItem call in onClick.
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Position 0 highlights the service label and line and dims the task ones.
                // Position 1 does the reverse.
                switch (position) {
                    case 0:
                        service.setTextColor(ContextCompat.getColor(mContext, R.color.text_black2b));
                        task.setTextColor(ContextCompat.getColor(mContext, R.color.text_color_nine));
                        serviceLine.setBackgroundColor(ContextCompat.getColor(mContext, R.color.colorPrimary));
                        taskLine.setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));
                        break;
                    case 1:
                        task.setTextColor(ContextCompat.getColor(mContext, R.color.text_black2b));
                        service.setTextColor(ContextCompat.getColor(mContext, R.color.text_color_nine));
                        taskLine.setBackgroundColor(ContextCompat.getColor(mContext, R.color.colorPrimary));
                        serviceLine.setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected void initData() {
        // Both pages get the same id and cuponid; only the first argument, "1" or "2", differs.
        mFragments[0] = UseCardListFragment.newInstance("1", id, cuponid);
        mFragments[1] = UseCardListFragment.newInstance("2", id, cuponid);
        // The adapter returns the instances built just above instead of creating new ones per
        // position.
        mAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {

            @Override
            public int getCount() {
                return mTitles.length;
            }

            @Override
            public Fragment getItem(int position) {
                return mFragments[position];
            }
        };
        mViewPager.setAdapter(mAdapter);
        mViewPager.setCurrentItem(0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImmersionBar.with(this).destroy();
    }

    /**
     * Header clicks only move the pager; the listener in initListener applies the colours.
     */
    @OnClick({R.id.service_ll, R.id.task_ll})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.service_ll:
                mViewPager.setCurrentItem(0);
                break;
            case R.id.task_ll:
                mViewPager.setCurrentItem(1);
                break;
        }
    }
}
