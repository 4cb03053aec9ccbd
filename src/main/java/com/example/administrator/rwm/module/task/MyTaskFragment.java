/*
 * Shows the user's tasks as three pages in a ViewPager, each a MyTaskAllFragment created with a
 * different status argument: "", "2" and "3". Three tab layouts above the pager switch between the
 * pages. findView marks the first tab as active, builds the pager adapter over the child fragment
 * manager and keeps all pages alive. onClick then moves the pager and restyles the selection
 * state, icon and text size of every tab together. refreshDataAll and refreshData1 let other code
 * make the page fragments reload by calling initRequest on them through the adapter.
 */
package com.example.administrator.rwm.module.task;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.base.gaom.baselib.log.KLog;
import com.base.gaom.baselib.view.BaseLoadingPage;
import com.example.administrator.rwm.R;
import com.example.administrator.rwm.base.BaseFragment;
import com.gyf.barlibrary.ImmersionBar;

import java.util.ArrayList;
import java.util.List;

public class MyTaskFragment extends BaseFragment {


    /**
     * Not injected. findView looks it up by hand, and immersionInit uses it as the status-bar
     * title bar.
     */
    Toolbar mToolbar;
    @InjectView(R.id.tv_order)
    TextView tv_order;
    @InjectView(R.id.tv_msg)
    TextView tv_msg;
    @InjectView(R.id.tv_system)
    TextView tv_system;

    @InjectView(R.id.iv_msg)
    ImageView iv_msg;
    @InjectView(R.id.iv_msg_order)
    ImageView iv_msg_order;
    @InjectView(R.id.iv_msg_system)
    ImageView iv_msg_system;

    @InjectView(R.id.tab_msg_task)
    LinearLayout tabMsg;
    @InjectView(R.id.tab_order_task)
    LinearLayout tabOrder;
    @InjectView(R.id.tab_system_msg_task)
    LinearLayout tabSystemMsg;
    @InjectView(R.id.viewPager)
    ViewPager viewpager;

    /**
     * Created in findView. Until then it is null, and refreshData1 only survives that because it
     * catches the exception.
     */
    private TabAdapter adapter;

    /**
     * Set by setFragments. Index 0 is allFragment, 1 is ongoingFragment and 2 is finishedFragment,
     * which matches the pager positions used in onClick.
     */
    MyTaskAllFragment allFragment;
    MyTaskAllFragment ongoingFragment;
    MyTaskAllFragment finishedFragment;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the ImmersionBar state set up for this fragment in immersionInit.
        ImmersionBar.with(this).destroy();
    }

    @Override
    protected void immersionInit() {
        ImmersionBar.with(this)
                .titleBar(mToolbar, false)
                .statusBarDarkFont(true, 0.2f)
                .init();
    }

    @Override
    protected void initListener() {
        // Switches the loading page straight to the success state, with no request made first.
        showRightPage(BaseLoadingPage.ResultState.STATE_SUCCESS);

    }

    //刷新全部分页列表数据
    public void refreshDataAll() {
        // Positions 0, 1 and 2 cover every page that setFragments creates.
        refreshData1(0);
        refreshData1(1);
        refreshData1(2);


    }

//刷新分页列表数据
    public void refreshData1(int position) {
        // Goes through adapter.getItem, so after instantiateItem it reaches the fragment instance
        // the pager actually shows. For example, position 1 reloads the fragment built with "2". A
        // null adapter, an index outside 0 to 2 or a failed cast is caught and only printed.
        try {
            ((MyTaskAllFragment) adapter.getItem(position)).initRequest();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void findView(View view) {
        mToolbar = (Toolbar) view.findViewById(R.id.toolbar);

        // Starts with the first tab marked active, the same state onClick applies for
        // tab_msg_task.
        tabMsg.setSelected(true);
        tabOrder.setSelected(false);
        tabSystemMsg.setSelected(false);

        iv_msg.setImageResource(R.drawable.icon_task_all_true);
        iv_msg_order.setImageResource(R.drawable.icon_task_ing_false);
        iv_msg_system.setImageResource(R.drawable.my_service_complete);


        viewpager.setCurrentItem(0);
        // The active tab uses the x30 dimension and the other two use x25. The value is given in
        // pixels because getDimension already returns pixels.
        tv_msg.setTextSize(TypedValue.COMPLEX_UNIT_PX, getActivity().getResources().getDimension(R.dimen.x30));
        tv_order.setTextSize(TypedValue.COMPLEX_UNIT_PX, getActivity().getResources().getDimension(R.dimen.x25));
        tv_system.setTextSize(TypedValue.COMPLEX_UNIT_PX, getActivity().getResources().getDimension(R.dimen.x25));


        // The fragments are children of this fragment, so they are managed by
        // getChildFragmentManager and not by the activity's manager.
        adapter = new TabAdapter(getChildFragmentManager(), setFragments());
        viewpager.setAdapter(adapter);
        // A limit of 3 is more than the two neighbours any page can have among three pages, so no
        // page is destroyed when the user switches tabs.
        viewpager.setOffscreenPageLimit(3);


    }

    @Override
    protected View initCustomView(LayoutInflater inflater) {
        View contentView = inflater.inflate(R.layout.fragment_my_task, null);
        return contentView;
    }

    @Override
    protected void initData() {
        KLog.e("lazy", "initData = " + MyTaskFragment.class.getName());

    }

    public List<Fragment> setFragments() {
        List<Fragment> fragments = new ArrayList<>();

        // The only difference between the three pages is the status string passed here.
        allFragment = MyTaskAllFragment.newInstance("");
        ongoingFragment = MyTaskAllFragment.newInstance("2");
        finishedFragment = MyTaskAllFragment.newInstance("3");
        fragments.add(allFragment);
        fragments.add(ongoingFragment);
        fragments.add(finishedFragment);
        return fragments;
    }

    @OnClick({R.id.tab_msg_task, R.id.tab_order_task, R.id.tab_system_msg_task})
    public void onClick(View view) {
        // Every case sets the selection, icon and text size of all three tabs, so no styling is
        // left over from the previously active tab. Tab order matches the pager positions:
        // tab_msg_task is 0, tab_order_task is 1 and tab_system_msg_task is 2.
        switch (view.getId()) {
            case R.id.tab_service:
                tabMsg.setSelected(false);
                tabOrder.setSelected(false);
                tabSystemMsg.setSelected(false);

                iv_msg.setImageResource(R.drawable.my_service_accept);
                iv_msg_order.setImageResource(R.drawable.my_service_pay);
                iv_msg_system.setImageResource(R.drawable.my_service_complete);


                viewpager.setCurrentItem(3);
                tv_msg.setTextSize(TypedValue.COMPLEX_UNIT_PX, getActivity().getResources().getDimension(R.dimen.x25));
                tv_order.setTextSize(TypedValue.COMPLEX_UNIT_PX, getActivity().getResources().getDimension(R.dimen.x25));
                tv_system.setTextSize(TypedValue.COMPLEX_UNIT_PX, getActivity().getResources().getDimension(R.dimen.x25));
                break;

            // Same styling as the initial state in findView.
            case R.id.tab_msg_task:
                tabMsg.setSelected(true);
                tabOrder.setSelected(false);
                tabSystemMsg.setSelected(false);

                iv_msg.setImageResource(R.drawable.icon_task_all_true);
                iv_msg_order.setImageResource(R.drawable.icon_task_ing_false);
                iv_msg_system.setImageResource(R.drawable.my_service_complete);


                viewpager.setCurrentItem(0);
                tv_msg.setTextSize(TypedValue.COMPLEX_UNIT_PX, getActivity().getResources().getDimension(R.dimen.x30));
                tv_order.setTextSize(TypedValue.COMPLEX_UNIT_PX, getActivity().getResources().getDimension(R.dimen.x25));
                tv_system.setTextSize(TypedValue.COMPLEX_UNIT_PX, getActivity().getResources().getDimension(R.dimen.x25));
                break;

            case R.id.tab_order_task:
                tabMsg.setSelected(false);
                tabOrder.setSelected(true);
                tabSystemMsg.setSelected(false);

                iv_msg.setImageResource(R.drawable.icon_task_all_false);
                iv_msg_order.setImageResource(R.drawable.icon_task_ing_true);
                iv_msg_system.setImageResource(R.drawable.my_service_complete);


                viewpager.setCurrentItem(1);
                tv_msg.setTextSize(TypedValue.COMPLEX_UNIT_PX, getActivity().getResources().getDimension(R.dimen.x25));
                tv_order.setTextSize(TypedValue.COMPLEX_UNIT_PX, getActivity().getResources().getDimension(R.dimen.x30));
                tv_system.setTextSize(TypedValue.COMPLEX_UNIT_PX, getActivity().getResources().getDimension(R.dimen.x25));
                break;

            case R.id.tab_system_msg_task:
                tabMsg.setSelected(false);
                tabOrder.setSelected(false);
                tabSystemMsg.setSelected(true);

                iv_msg.setImageResource(R.drawable.icon_task_all_false);
                iv_msg_order.setImageResource(R.drawable.icon_task_ing_false);
                // This is the only case that uses the "yes" variant of the third icon. The other
                // cases all set my_service_complete.
                iv_msg_system.setImageResource(R.drawable.my_service_complete_yes);
                viewpager.setCurrentItem(2);
                tv_msg.setTextSize(TypedValue.COMPLEX_UNIT_PX, getActivity().getResources().getDimension(R.dimen.x25));
                tv_order.setTextSize(TypedValue.COMPLEX_UNIT_PX, getActivity().getResources().getDimension(R.dimen.x25));
                tv_system.setTextSize(TypedValue.COMPLEX_UNIT_PX, getActivity().getResources().getDimension(R.dimen.x30));
                break;
        }
    }

    /**
     * Keeps the page fragments in a list that the pager can update.
     */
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
        public Object instantiateItem(ViewGroup container, int position) {
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            // Stores the instance the FragmentManager hands back, which after a recreation can be
            // a restored fragment rather than the one built in setFragments. This keeps getItem,
            // and so refreshData1, pointing at the live page.
            fragments.set(position, fragment);
            return fragment;
        }

    }
}
