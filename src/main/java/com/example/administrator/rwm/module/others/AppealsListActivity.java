/*
 * Hosts two pages of appeal lists in a ViewPager, with two clickable tab headers kept in step with
 * the current page. initViews sets up the toolbar and finds the pager. initListener recolors the
 * tab labels and underlines when a page is selected. initData builds one AppearListFragment per
 * page and attaches the adapter. Clicking a header moves the pager, which in turn triggers the
 * recoloring listener. The header views are assigned by the generated injector and shared by the
 * listener and onClick.
 */
package com.example.administrator.rwm.module.others;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.example.administrator.rwm.R;
import com.example.administrator.rwm.base.BaseActivity;
import com.gyf.barlibrary.ImmersionBar;

public class AppealsListActivity extends BaseActivity {
    /**
     * Package-private rather than private, so that the injector in the same package can assign
     * these fields.
     */
    @InjectView(R.id.service)
    TextView service;
    @InjectView(R.id.task)
    TextView task;
    @InjectView(R.id.service_line)
    TextView serviceLine;
    @InjectView(R.id.task_line)
    TextView taskLine;
    Toolbar toolbar;
    private ViewPager mViewPager;
    private FragmentPagerAdapter mAdapter;
    /**
     * Only the array's length is read here: it sizes mFragments and sets the adapter's page count
     * to two.
     */
    private String[] mTitles = new String[]{"我收到的申诉", "我发起的申诉"};
    /**
     * Index matches pager position; initData fills both slots before the adapter is attached.
     */
    private AppearListFragment[] mFragments = new AppearListFragment[mTitles.length];

    @Override
    protected int getLayoutId() {
        return R.layout.activity_appeals_list;
    }

    @Override
    protected void initViews() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        // ImmersionBar pads the toolbar below the status bar and asks for dark status-bar icons.
        ImmersionBar.with(this)
                .titleBar(toolbar)
                .statusBarDarkFont(true, 0.2f)
                .init();
        setTitle("申诉举报");
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        mViewPager = (ViewPager) findViewById(R.id.id_stickynavlayout_viewpager);
    }

    @Override
    protected void initListener() {
        // Only onPageSelected does work; the scroll callbacks are left empty.
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Position 0 highlights the service header and position 1 highlights the task
                // header. The active header gets dark text and a primary-colored underline, the
                // other gets gray text and a white underline. Other positions are ignored, since
                // the adapter has only two pages.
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

        // The strings "1" and "2" become each fragment's type. That type is sent as the request's
        // "type" parameter and as the detail screen's "isme" extra.
        mFragments[0] = AppearListFragment.newInstance("1");
        mFragments[1] = AppearListFragment.newInstance("2");

        // getItem hands back the prebuilt fragment for each position, so the page count must not
        // exceed mFragments.length.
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
        // Releases the ImmersionBar state tied to this activity.
        ImmersionBar.with(this).destroy();
    }

    /**
     * Maps each header container to its page index. The resulting page change fires
     * onPageSelected, which updates the colors.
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
