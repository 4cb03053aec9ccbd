/*
 * Hosts a two-tab pager for one item, fed by the launching intent. The "id" and "type" extras go
 * to a ServiceDetailFragment on the first tab, and the "uid" extra goes to a MengFragment on the
 * second. initViews reads the extras before it builds the pager, because setFragments passes those
 * fields into the fragments. Tab titles come from setTitles by position.
 */
package com.example.administrator.rwm.module.personal;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;

import com.example.administrator.rwm.R;
import com.example.administrator.rwm.base.BaseActivity;
import com.example.administrator.rwm.module.personal.fragment.MengFragment;
import com.example.administrator.rwm.module.service.fragment.ServiceDetailFragment;
import com.gyf.barlibrary.ImmersionBar;

import java.util.ArrayList;
import java.util.List;

public class MengActivity extends BaseActivity {

    private String id;
    private String uid;
    private String type;


    private TabLayout     tab;
    private ViewPager     viewpager;
    private TabAdapter    adapter;
    private Toolbar toolbar;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_meng;
    }

    @Override
    protected void initViews() {

        id=getIntent().getStringExtra("id");
        // When the "uid" extra is absent the field keeps its default null, and
        // MengFragment.newInstance receives that null.
        if (getIntent().getStringExtra("uid")!=null){
            uid=getIntent().getStringExtra("uid");
        }
        type=getIntent().getStringExtra("type");

        initviews();

    }

    @Override
    protected void initListener() {

    }



    private void initviews(){


        tab=findViewById(R.id.tab);

        toolbar=findViewById(R.id.toolbar);
        ImmersionBar.with(this)
                .titleBar(toolbar)
                .statusBarDarkFont(true, 0.2f)
                .init();

        viewpager= findViewById(R.id.viewPager);
        // The fragments are created once here and held by the adapter, so their list order fixes
        // the page order.
        adapter=new TabAdapter(getSupportFragmentManager(),setFragments());

        viewpager.setAdapter(adapter);
        // Tab labels are read from the adapter's getPageTitle, so the adapter has to be set on the
        // pager before this call.
        tab.setupWithViewPager(viewpager);

        if (setTabCanScroll()){
            tab.setTabMode(TabLayout.MODE_SCROLLABLE);
        }

        // There are only two pages, so a limit of 2 keeps both fragments alive while the user
        // switches tabs.
        viewpager.setOffscreenPageLimit(2);

    }


    public List<Fragment> setFragments(){
        List<Fragment> fragments=new ArrayList<>();

        MengFragment mengFragment = MengFragment.newInstance(uid,false);
        ServiceDetailFragment detailFragment=ServiceDetailFragment.newInstance(id,type);
        // The detail fragment is added first so that it becomes page 0, matching the first entry
        // of setTitles.
        fragments.add(detailFragment);
        fragments.add(mengFragment);

        return fragments;
    }


    class TabAdapter extends FragmentPagerAdapter {

        private List<Fragment> fragments;

        public TabAdapter(FragmentManager fm, List<Fragment> f) {
            super(fm);
            fragments=f;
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
            // Indexes setTitles in step with the fragment list. Both hold two entries, so
            // positions 0 and 1 line up; a fragment added without a matching title would throw
            // ArrayIndexOutOfBoundsException.
            return setTitles()[position];
        }
    }


    public String[] setTitles() {
        return new String[]{"详情","看萌页"};
    }

    /**
     * Returning true makes initviews switch the tabs to scrollable mode.
     */
    public boolean setTabCanScroll(){
        return true;
    }

    @Override
    protected void initData() {

    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the ImmersionBar that initviews set up for this activity.
        ImmersionBar.with(this).destroy();
    }
}
