/*
 * Hosts a three-page message screen: conversations, order messages and system messages, switched
 * by tapping one of three tab layouts or by swiping a ViewPager. findView puts the screen in the
 * first tab's state, builds the pager adapter from setFragments and links pager and tabs both
 * ways: onClick moves the pager, and a page-change listener calls onClick with the matching tab.
 * onClick also restyles the tabs and shows the mark-all-read button only on the order and system
 * pages. That button dispatches allRead to the fragment behind the current page. findView uses the
 * injected fields directly, so injection must already have run when it is called.
 */
package com.example.administrator.rwm.module.mainpage.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.base.gaom.baselib.view.BaseLoadingPage;
import com.example.administrator.rwm.R;
import com.example.administrator.rwm.base.BaseFragment;
import com.gyf.barlibrary.ImmersionBar;
import com.hyphenate.chatuidemo.ui.ConversationListFragment;

import java.util.ArrayList;
import java.util.List;

public class MessageFragment extends BaseFragment {
    /**
     * Passed unchanged to the newInstance of both the order and system fragments.
     */
    private String id;
    private TabAdapter adapter;
    /**
     * The three page fragments created by setFragments. Their list order fixes the page indexes: 0
     * conversations, 1 orders, 2 system.
     */
    ConversationListFragment conversationFragment;
    MessageOrderFragment orderFragment;
    MessageSystemFragment systemFragment;
    @InjectView(R.id.tv_all_read)
    TextView tv_all_read;
    @InjectView(R.id.tv_order1)
    TextView tv_order1;
    @InjectView(R.id.tv_msg1)
    TextView tv_msg1;
    @InjectView(R.id.tv_system1)
    TextView tv_system1;
    @InjectView(R.id.iv_msg1)
    ImageView iv_msg1;
    @InjectView(R.id.iv_msg_order1)
    ImageView iv_msg_order1;
    @InjectView(R.id.iv_msg_system1)
    ImageView iv_msg_system1;
    @InjectView(R.id.tab_msg1)
    LinearLayout tabMsg1;
    @InjectView(R.id.tab_order1)
    LinearLayout tabOrder1;
    @InjectView(R.id.tab_system_msg1)
    LinearLayout tabSystemMsg1;
    @InjectView(R.id.viewPager)
    ViewPager viewpager;
    /**
     * Found by hand in findView instead of injected, and handed to ImmersionBar as the title bar
     * in immersionInit.
     */
    View rl_toolbar;

    @Override
    protected void initListener() {
        // Marks the loading page successful at once, because this container fetches no data of its
        // own; initData is empty.
        showRightPage(BaseLoadingPage.ResultState.STATE_SUCCESS);
    }

    @Override
    protected void immersionInit() {
        // Applies status-bar styling with rl_toolbar as the title bar and dark status-bar text.
        // onDestroy releases this same ImmersionBar.
        ImmersionBar.with(this).
                titleBar(rl_toolbar, false).
                statusBarDarkFont(true, 0.2f).
                init();
    }

    @Override
    protected void findView(View view) {
        // Starts in the conversations-tab state, matching the tab_msg1 branch of onClick:
        // mark-all-read hidden, first tab selected, its label enlarged.
        tv_all_read.setVisibility(View.GONE);
        rl_toolbar = view.findViewById(R.id.rl_toolbar);
        tabMsg1.setSelected(true);
        tabOrder1.setSelected(false);
        tabSystemMsg1.setSelected(false);
        iv_msg1.setImageResource(R.drawable.icon_msg_checked);
        iv_msg_order1.setImageResource(R.drawable.icon_order_checked);
        iv_msg_system1.setImageResource(R.drawable.icon_system_msg);

        // Unit 0 is TypedValue.COMPLEX_UNIT_PX, which matches getDimension returning a size
        // already converted to pixels.
        tv_msg1.setTextSize(0, getActivity().getResources().
                getDimension(R.dimen.x30));

        tv_all_read.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only pages 1 and 2 have an allRead, and the button is hidden on page 0, so any
                // other index does nothing. The casts depend on the page order set in
                // setFragments.
                if(viewpager.
                        getCurrentItem() == 1){
                // instantiateItem returns the fragment the pager already holds for this page,
                // so allRead runs on the visible page.
                MessageOrderFragment page = (MessageOrderFragment) adapter.instantiateItem(viewpager,
                        viewpager.getCurrentItem());
                        page.allRead();
                }else if(viewpager.getCurrentItem() == 2){
                    MessageSystemFragment page = (MessageSystemFragment) adapter.instantiateItem(viewpager,
                            viewpager.getCurrentItem());
                    page.allRead();
                }
            }
        });

        // Uses the child fragment manager, so the page fragments belong to this fragment rather
        // than to the activity. Each call to findView creates all three fragments anew through
        // setFragments.
        adapter = new TabAdapter(getChildFragmentManager(), setFragments());
        viewpager.setAdapter(adapter);
        // Swipes are routed through onClick with the matching tab view. For example, landing on
        // position 2 passes tabSystemMsg1, so tab styling and button visibility follow the swipe.
        // The setCurrentItem inside onClick then targets the page already shown.
        viewpager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                onClick(position == 0 ? tabMsg1 : position == 1 ? tabOrder1 : tabSystemMsg1);
            }
        });
        // A limit of 3 pages on each side of the current one covers all three pages, so none of
        // their fragments are torn down while swiping.
        viewpager.setOffscreenPageLimit(3);
    }

    @Override
    protected View initCustomView(LayoutInflater inflater) {
        // Inflated with no parent, so the root view is returned unattached.
        return inflater.inflate(R.layout.fragment_message, null);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the ImmersionBar configured in immersionInit.
        ImmersionBar.with(this).destroy();
    }


    /**
     * Positions in this list are the page indexes that onClick, the page listener and the
     * mark-all-read handler hard-code. Reordering them breaks the casts in the mark-all-read
     * handler.
     */
    public List<Fragment> setFragments() {
        List<Fragment> fragments = new ArrayList<Fragment>();
        conversationFragment = new ConversationListFragment();
        orderFragment = MessageOrderFragment.newInstance(id);
        systemFragment = MessageSystemFragment.newInstance(id);
        fragments.add(conversationFragment);
        fragments.add(orderFragment);
        fragments.add(systemFragment);
        return fragments;
    }

    @OnClick({R.id.tab_msg1, R.id.tab_order1, R.id.tab_system_msg1})
    public void onClick(View view) {
        // Each branch sets the complete state for one tab: selection flags, icons, pager page,
        // text sizes (x30 for the active label, x25 for the other two) and mark-all-read
        // visibility.
        switch (view.getId()) {

            case R.id.tab_msg1:
                tabMsg1.setSelected(true);
                tabOrder1.setSelected(false);
                tabSystemMsg1.setSelected(false);
                iv_msg1.setImageResource(R.drawable.icon_msg_checked);
                iv_msg_order1.setImageResource(R.drawable.icon_order_checked);
                iv_msg_system1.setImageResource(R.drawable.icon_system_msg);
                viewpager.setCurrentItem(0);


                tv_msg1.setTextSize(0, getActivity().getResources().
                        getDimension(R.dimen.x30));

                tv_order1.setTextSize(0, getActivity().getResources().
                        getDimension(R.dimen.x25));

                tv_system1.setTextSize(0, getActivity().getResources().
                        getDimension(R.dimen.x25));
                tv_all_read.setVisibility(View.GONE);
                break;
            case R.id.tab_order1:
                tabMsg1.setSelected(false);
                tabOrder1.setSelected(true);
                tabSystemMsg1.setSelected(false);
                iv_msg1.setImageResource(R.drawable.icon_msg);
                iv_msg_order1.setImageResource(R.drawable.icon_order_msg_checked);
                iv_msg_system1.setImageResource(R.drawable.icon_system_msg);
                viewpager.setCurrentItem(1);

                tv_msg1.setTextSize(0, getActivity().getResources().
                        getDimension(R.dimen.x25));

                tv_order1.setTextSize(0, getActivity().getResources().
                        getDimension(R.dimen.x30));

                tv_system1.setTextSize(0, getActivity().getResources().
                        getDimension(R.dimen.x25));
                tv_all_read.setVisibility(View.VISIBLE);
                break;
            case R.id.tab_system_msg1:
                tabMsg1.setSelected(false);
                tabOrder1.setSelected(false);
                tabSystemMsg1.setSelected(true);
                iv_msg1.setImageResource(R.drawable.icon_msg);
                iv_msg_order1.setImageResource(R.drawable.icon_order_checked);
                iv_msg_system1.setImageResource(R.drawable.icon_system_msg_checked);
                viewpager.setCurrentItem(2);

                tv_msg1.setTextSize(0, getActivity().getResources().
                        getDimension(R.dimen.x25));

                tv_order1.setTextSize(0, getActivity().getResources().
                        getDimension(R.dimen.x25));

                tv_system1.setTextSize(0, getActivity().getResources().
                        getDimension(R.dimen.x30));
                tv_all_read.setVisibility(View.VISIBLE);
                break;
            // Any other view id leaves the screen unchanged.
            default:
                break;
        }
    }


    /**
     * Serves pages from the fragment list it is given. FragmentPagerAdapter asks getItem only when
     * its fragment manager holds no fragment for that position yet.
     */
    class TabAdapter extends FragmentPagerAdapter {
        private List<Fragment> fragments;

        public TabAdapter(FragmentManager fm, List<Fragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public Fragment getItem(int position) {
            // position ranges from 0 to getCount() - 1, that is 0 to 2 with the list from
            // setFragments.
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }
}
