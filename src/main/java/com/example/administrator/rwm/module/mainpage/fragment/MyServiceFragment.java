/*
 * Shows a four-tab screen in which each tab row switches a ViewPager between four child fragments:
 * accepted, over-pay, finished and published service. findView sets the first tab as selected and
 * creates the pages through setFragments. It then hands them to TabAdapter, which keeps them in
 * one list by position. onClick marks one tab selected, swaps its icon to the "_yes" drawable,
 * enlarges its label and moves the pager. refreshDataAll and refreshData1 reach pages through the
 * adapter's list and call their initRequest. The injected view fields are used in findView, so
 * injection has to be complete before it runs.
 */
package com.example.administrator.rwm.module.mainpage.fragment;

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
import com.example.administrator.rwm.module.service.ServiceOrderAcceptFragment;
import com.example.administrator.rwm.module.service.ServiceOrderFinishFragment;
import com.example.administrator.rwm.module.service.ServiceOrderOverPayFragment;
import com.gyf.barlibrary.ImmersionBar;

import java.util.ArrayList;
import java.util.List;

public class MyServiceFragment extends BaseFragment {

    @InjectView(R.id.tv_service)
    TextView tv_ser;
    @InjectView(R.id.tv_order)
    TextView tv_order;
    @InjectView(R.id.tv_msg)
    TextView tv_msg;

    @InjectView(R.id.tv_system)
    TextView tv_system;

    @InjectView(R.id.iv_service)
    ImageView iv_ser;
    @InjectView(R.id.iv_msg)
    ImageView iv_msg;
    @InjectView(R.id.iv_msg_order)
    ImageView iv_msg_order;

    @InjectView(R.id.iv_msg_system)
    ImageView iv_msg_system;

    @InjectView(R.id.tab_msg)
    LinearLayout tabMsg;
    @InjectView(R.id.tab_service)
    LinearLayout tabSer;
    @InjectView(R.id.tab_order)
    LinearLayout tabOrder;
    @InjectView(R.id.tab_system_msg)
    LinearLayout tabSystemMsg;

    @InjectView(R.id.viewPager)
    ViewPager viewpager;

    /**
     * Not injected; findView finds it by id, and immersionInit uses it.
     */
    Toolbar mToolbar;

    private TabAdapter adapter;

    private String id;

    /**
     * The pages created in setFragments; refreshData1 goes through the adapter's list, which
     * instantiateItem may change, not through these fields.
     */
    MyPublishServiceFragment myPublishServiceFragment;
    ServiceOrderAcceptFragment acceptFragment;
    ServiceOrderOverPayFragment overPayFragment;
    ServiceOrderFinishFragment finishFragment;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the ImmersionBar set up for this fragment in immersionInit.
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
        showRightPage(BaseLoadingPage.ResultState.STATE_SUCCESS);
    }


    @Override
    protected void findView(View view) {
        mToolbar = (Toolbar) view.findViewById(R.id.toolbar);

        // Same state as the tab_msg branch of onClick: first tab selected, its icon and label
        // highlighted, page 0.
        tabMsg.setSelected(true);
        tabOrder.setSelected(false);
        tabSystemMsg.setSelected(false);
        tabSer.setSelected(false);

        iv_msg.setImageResource(R.drawable.my_service_accept_yes);
        iv_msg_order.setImageResource(R.drawable.my_service_pay);
        iv_msg_system.setImageResource(R.drawable.my_service_complete);
        iv_ser.setImageResource(R.drawable.my_service);

        viewpager.setCurrentItem(0);

        // getDimension returns pixels, hence COMPLEX_UNIT_PX; the selected label uses x30 and the
        // other three x25.
        tv_msg.setTextSize(TypedValue.COMPLEX_UNIT_PX, getActivity().getResources().getDimension(R.dimen.x30));
        tv_order.setTextSize(TypedValue.COMPLEX_UNIT_PX, getActivity().getResources().getDimension(R.dimen.x25));
        tv_ser.setTextSize(TypedValue.COMPLEX_UNIT_PX, getActivity().getResources().getDimension(R.dimen.x25));
        tv_system.setTextSize(TypedValue.COMPLEX_UNIT_PX, getActivity().getResources().getDimension(R.dimen.x25));

        // Uses the child FragmentManager because the pages live inside this fragment.
        adapter = new TabAdapter(getChildFragmentManager(), setFragments());
        viewpager.setAdapter(adapter);
        // A limit of 4 with only 4 pages keeps every page alive while this fragment is shown, so
        // the adapter's list holds live pages.
        viewpager.setOffscreenPageLimit(4);
    }

    @Override
    protected View initCustomView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fragment_my_service, null);
    }

    @Override
    protected void initData() {
        KLog.e("lazy", "initData = " + MyServiceFragment.class.getName());
    }

    /**
     * 刷新全部服务页面
     */
    public void refreshDataAll() {
        // Refreshes the pages in order 0 to 3; a failure on one page is logged and the remaining
        // pages are still refreshed.
        refreshData1(0);
        refreshData1(1);
        refreshData1(2);
        refreshData1(3);

    }

    /**
     * Position must match the order in setFragments: 0 accepted, 1 over-pay, 2 finished, 3
     * published. A wrong cast or any error from initRequest is printed and swallowed. Positions
     * outside 0 to 3 do nothing.
     */
    public void refreshData1(int position) {
        switch (position) {
            case 0:
                try {
                    ((ServiceOrderAcceptFragment) adapter.getItem(position)).initRequest();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 1:
                try {
                    ((ServiceOrderOverPayFragment) adapter.getItem(position)).initRequest();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 2:
                try {
                    ((ServiceOrderFinishFragment) adapter.getItem(position)).initRequest();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 3:
                try {
                    ((MyPublishServiceFragment) adapter.getItem(position)).initRequest();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Takes its pages from a fixed list instead of creating them in getItem. getItem returns the
     * stored instance, which is what refreshData1 depends on; instantiateItem puts the fragments
     * the FragmentManager restores after re-creation back into the list.
     */
    class TabAdapter extends FragmentPagerAdapter {
        /**
         * The same list setFragments returned; instantiateItem overwrites its entries, so it
         * always holds the instances actually in use.
         */
        private List<Fragment> fragments;

        public TabAdapter(FragmentManager fm, List<Fragment> list) {
            super(fm);
            fragments = list;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // FragmentPagerAdapter returns a fragment the FragmentManager already holds for this
            // position, and calls getItem only when there is none.
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            fragments.set(position, fragment);
            return fragment;
        }

        @Override
        public int getCount() {
            // Always 4, the number of pages setFragments adds.
            return fragments.size();
        }
    }


    /**
     * The order of the add calls fixes the page positions that onClick and refreshData1 use. Each
     * call creates four new pages, all built with the current id.
     */
    public List<Fragment> setFragments() {
        List<Fragment> list = new ArrayList<>();


        acceptFragment = ServiceOrderAcceptFragment.newInstance(id);
        overPayFragment = ServiceOrderOverPayFragment.newInstance(id);
        finishFragment = ServiceOrderFinishFragment.newInstance(id);
        myPublishServiceFragment = MyPublishServiceFragment.newInstance(id);
        list.add(acceptFragment);
        list.add(overPayFragment);
        list.add(finishFragment);
        list.add(myPublishServiceFragment);

        return list;
    }


    /**
     * Tab ids map to pages as: tab_msg 0, tab_order 1, tab_system_msg 2, tab_service 3.
     */
    @OnClick({R.id.tab_system_msg, R.id.tab_service, R.id.tab_order, R.id.tab_msg})
    public void onClick(View v) {
        // Each branch selects exactly one tab and gives only that tab its "_yes" icon and x30
        // label. For example, tab_order selects tabOrder, sets iv_msg_order to my_service_pay_yes,
        // sets tv_order to x30 and shows page 1. Any other id changes nothing.
        switch (v.getId()) {
            case R.id.tab_msg:
                tabMsg.setSelected(true);
                tabOrder.setSelected(false);
                tabSystemMsg.setSelected(false);
                tabSer.setSelected(false);
                iv_msg.setImageResource(R.drawable.my_service_accept_yes);
                iv_msg_order.setImageResource(R.drawable.my_service_pay);
                iv_msg_system.setImageResource(R.drawable.my_service_complete);
                iv_ser.setImageResource(R.drawable.my_service);
                viewpager.setCurrentItem(0);
                tv_msg.setTextSize(TypedValue.COMPLEX_UNIT_PX, getActivity().getResources().getDimension(R.dimen.x30));
                tv_order.setTextSize(TypedValue.COMPLEX_UNIT_PX, getActivity().getResources().getDimension(R.dimen.x25));
                tv_ser.setTextSize(TypedValue.COMPLEX_UNIT_PX, getActivity().getResources().getDimension(R.dimen.x25));
                tv_system.setTextSize(TypedValue.COMPLEX_UNIT_PX, getActivity().getResources().getDimension(R.dimen.x25));
                break;

            case R.id.tab_order:
                tabMsg.setSelected(false);
                tabOrder.setSelected(true);
                tabSystemMsg.setSelected(false);
                tabSer.setSelected(false);
                iv_msg.setImageResource(R.drawable.my_service_accept);
                iv_msg_order.setImageResource(R.drawable.my_service_pay_yes);
                iv_msg_system.setImageResource(R.drawable.my_service_complete);
                iv_ser.setImageResource(R.drawable.my_service);
                viewpager.setCurrentItem(1);
                tv_msg.setTextSize(TypedValue.COMPLEX_UNIT_PX, getActivity().getResources().getDimension(R.dimen.x25));
                tv_order.setTextSize(TypedValue.COMPLEX_UNIT_PX, getActivity().getResources().getDimension(R.dimen.x30));
                tv_system.setTextSize(TypedValue.COMPLEX_UNIT_PX, getActivity().getResources().getDimension(R.dimen.x25));
                tv_ser.setTextSize(TypedValue.COMPLEX_UNIT_PX, getActivity().getResources().getDimension(R.dimen.x25));
                break;

            case R.id.tab_system_msg:
                tabMsg.setSelected(false);
                tabOrder.setSelected(false);
                tabSer.setSelected(false);
                tabSystemMsg.setSelected(true);
                iv_msg.setImageResource(R.drawable.my_service_accept);
                iv_msg_order.setImageResource(R.drawable.my_service_pay);
                iv_msg_system.setImageResource(R.drawable.my_service_complete_yes);
                iv_ser.setImageResource(R.drawable.my_service);
                viewpager.setCurrentItem(2);
                tv_msg.setTextSize(TypedValue.COMPLEX_UNIT_PX, getActivity().getResources().getDimension(R.dimen.x25));
                tv_order.setTextSize(TypedValue.COMPLEX_UNIT_PX, getActivity().getResources().getDimension(R.dimen.x25));
                tv_system.setTextSize(TypedValue.COMPLEX_UNIT_PX, getActivity().getResources().getDimension(R.dimen.x30));
                tv_ser.setTextSize(TypedValue.COMPLEX_UNIT_PX, getActivity().getResources().getDimension(R.dimen.x25));
                break;

            case R.id.tab_service:
                tabMsg.setSelected(false);
                tabOrder.setSelected(false);
                tabSystemMsg.setSelected(false);
                tabSer.setSelected(true);
                iv_msg.setImageResource(R.drawable.my_service_accept);
                iv_msg_order.setImageResource(R.drawable.my_service_pay);
                iv_msg_system.setImageResource(R.drawable.my_service_complete);
                iv_ser.setImageResource(R.drawable.my_service_yes);
                viewpager.setCurrentItem(3);
                tv_msg.setTextSize(TypedValue.COMPLEX_UNIT_PX, getActivity().getResources().getDimension(R.dimen.x25));
                tv_order.setTextSize(TypedValue.COMPLEX_UNIT_PX, getActivity().getResources().getDimension(R.dimen.x25));
                tv_system.setTextSize(TypedValue.COMPLEX_UNIT_PX, getActivity().getResources().getDimension(R.dimen.x25));
                tv_ser.setTextSize(TypedValue.COMPLEX_UNIT_PX, getActivity().getResources().getDimension(R.dimen.x30));
                break;
        }
    }

}
