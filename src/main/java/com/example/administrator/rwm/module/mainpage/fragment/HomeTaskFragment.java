/*
 * Shows two swipeable pages, a task list and the user's own tasks, in a ViewPager under a custom
 * tab indicator whose selected title is drawn dark and the other grey. findView looks up the
 * indicator and pager, and initListener and initData both use them, so findView has to run before
 * either. Swiping and tapping a title both move the pager and recolour the titles. Tapping the
 * second title while no user id is stored opens the login screen instead of switching. A logout
 * event sent over RxBus returns the pager and the colours to the first page.
 */
package com.example.administrator.rwm.module.mainpage.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.InjectView;

import com.base.gaom.baselib.eventutil.RxBus;
import com.base.gaom.baselib.log.KLog;
import com.base.gaom.baselib.view.BaseLoadingPage;
import com.example.administrator.rwm.R;
import com.example.administrator.rwm.base.BaseFragment;
import com.example.administrator.rwm.event.LoginOutEvent;
import com.example.administrator.rwm.function.stickyviewpager.HomeServicePagerIndicator;
import com.example.administrator.rwm.module.login.LoginRwmActivity;
import com.example.administrator.rwm.module.task.MyTaskFragment;
import com.gyf.barlibrary.ImmersionBar;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class HomeTaskFragment extends BaseFragment {

    /**
     * The number of titles sets both the size of mFragments and the adapter's page count, so the
     * three must stay in step.
     */
    private String[] mTitles = {"任务大厅", "我的任务"};

    private ViewPager mViewPager;
    private HomeServicePagerIndicator mIndicator;
    private FragmentPagerAdapter mAdapter;
    /**
     * Filled in initData, where index 1 must hold a MyTaskFragment because the tab handler casts
     * it to that type.
     */
    private BaseFragment[] mFragments = new BaseFragment[mTitles.length];


    @InjectView(R.id.toolbar)
    Toolbar toolbar;

    @Override
    protected void immersionInit() {
        ImmersionBar.with(this)
                .titleBar(toolbar)
                .statusBarDarkFont(true, 0.2f)
                .init();
    }

    @Override
    protected void findView(View rootView) {
        // Switches straight to the success state, so no loading page is shown for this container.
        showRightPage(BaseLoadingPage.ResultState.STATE_SUCCESS);
        mIndicator = (HomeServicePagerIndicator) rootView.findViewById(R.id.indicator);
        mViewPager = (ViewPager) rootView.findViewById(R.id.id_stickynavlayout_viewpager);
    }

    @Override
    protected void initListener() {
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Passes the page index and the fraction scrolled, e.g. position 0 with offset 0.5
                // while halfway between the two pages, so the indicator can follow the finger.
                mIndicator.scroll(position, positionOffset);
            }

            @Override
            public void onPageSelected(int position) {
                // Every title except the selected one gets the grey colour; the same loop appears
                // in the tap and logout handlers so all three paths leave the same colours.
                for (int i = 0; i < mIndicator.getTextViews().length; i++) {
                    if (i == position) {
                        mIndicator.getTextViews()[i].setTextColor(getResources().getColor(R.color.text_black2b));
                    } else {
                        mIndicator.getTextViews()[i].setTextColor(getResources().getColor(R.color.text_color_five));
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // The event is observed on the main thread because the handler touches views; it always
        // resets to page 0, since the second page needs a login.
        RxBus.getDefault().toObservable(LoginOutEvent.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<LoginOutEvent>() {
                    @Override
                    public void accept(LoginOutEvent testEvent) throws Exception {
                        //切换到默认的，第一个
                        try {
                            for (int i = 0; i < mIndicator.getTextViews().length; i++) {
                                if (i == 0) {
                                    mIndicator.getTextViews()[i].setTextColor(getResources().getColor(R.color.text_black2b));
                                } else {
                                    mIndicator.getTextViews()[i].setTextColor(getResources().getColor(R.color.text_color_five));
                                }
                            }
                            mViewPager.setCurrentItem(0);
                        } catch (Exception e) {
                        }
                    }
                });
    }

    @Override
    protected void initData() {
        KLog.e("lazy", "initData = " + HomeTaskFragment.class.getName());
        // Titles are set before the tap handler and the adapter, so the indicator's text views
        // exist when the loops below index them.
        mIndicator.setTitles(mTitles);
        mIndicator.setiDel(new HomeServicePagerIndicator.IDel() {
            @Override
            public void del(int position) {
                // With no uid the pager is not moved and the colours are unchanged; the user only
                // reaches the second page after logging in.
                if (position == 1 && TextUtils.isEmpty(getUid())) {
                    //未登录跳转到登录页面
                    LoginRwmActivity.goLoginActivity(getActivity());
                } else {
                    if (position == 1)
                        ((MyTaskFragment) mFragments[1]).refreshDataAll();
                    for (int i = 0; i < mIndicator.getTextViews().length; i++) {
                        if (i == position) {
                            mIndicator.getTextViews()[i].setTextColor(getResources().getColor(R.color.text_black2b));
                        } else {
                            mIndicator.getTextViews()[i].setTextColor(getResources().getColor(R.color.text_color_five));
                        }
                    }
                    mViewPager.setCurrentItem(position);
                }
            }
        });
        mFragments[0] = new TaskFragment();
        mFragments[1] = new MyTaskFragment();
        // getItem hands back the instances made above instead of building new ones, so the
        // handlers above work on the same fragments the pager shows.
        mAdapter = new FragmentPagerAdapter(getChildFragmentManager()) {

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
    protected View initCustomView(LayoutInflater mInflater) {
        // Inflated with no parent, so the root view gets no layout params from a container.
        return mInflater.inflate(R.layout.fragment_city, null);
    }
}
