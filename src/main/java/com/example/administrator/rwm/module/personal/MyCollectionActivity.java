/*
 * Shows the user's collections as two pages, services and tasks, under a header with the user's
 * avatar, background, nickname and age. The views are found in initViews, the tab listener is set
 * in initListener, and the pages and user info are loaded in initData. Because mViewPager is
 * assigned only in initViews, the other two steps depend on it having run first. Tab state is kept
 * in step from both sides: tapping a tab container moves the pager, and the pager's selection
 * callback recolours the tab texts and underlines.
 */
package com.example.administrator.rwm.module.personal;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.base.gaom.baselib.glidutil.GlideUtil;
import com.example.administrator.rwm.R;
import com.example.administrator.rwm.app.RWMApplication;
import com.example.administrator.rwm.base.BaseActivity;
import com.example.administrator.rwm.data.UserORM;
import com.example.administrator.rwm.db.UserDao;
import com.example.administrator.rwm.function.stickyviewpager.StickyNavLayout;
import com.example.administrator.rwm.module.personal.fragment.CollectionServiceFragment;
import com.example.administrator.rwm.net.HttpService;
import com.example.administrator.rwm.util.Utils;
import com.gyf.barlibrary.ImmersionBar;

import de.hdodenhof.circleimageview.CircleImageView;

public class MyCollectionActivity extends BaseActivity {


    /**
     * The fields marked with InjectView are filled by the injector, not by findViewById.
     */
    @InjectView(R.id.service)
    TextView service;
    @InjectView(R.id.task)
    TextView task;
    @InjectView(R.id.service_line)
    TextView serviceLine;
    @InjectView(R.id.task_line)
    TextView taskLine;
    /**
     * toolbar and title carry no annotation and are looked up by hand in initViews.
     */
    Toolbar toolbar;
    TextView title;
    @InjectView(R.id.fragment_person_bg)
    ImageView fragmentPersonBg;
    @InjectView(R.id.fragment_person_head)
    CircleImageView fragmentPersonHead;
    @InjectView(R.id.fragment_person_name)
    TextView fragmentPersonName;
    @InjectView(R.id.fragment_person_level)
    TextView fragmentPersonLevel;
    private StickyNavLayout id_stick;
    private ViewPager mViewPager;
    /**
     * The length of mTitles sets both the size of mFragments and the adapter's page count, so a
     * new title also needs its fragment created in initData.
     */
    private String[] mTitles = {"服务", "任务"};
    private CollectionServiceFragment[] mFragments = new CollectionServiceFragment[mTitles.length];
    private FragmentPagerAdapter mAdapter;
    private View view_layer;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_collection;
    }

    @Override
    protected void initViews() {
        // The toolbar is registered as the title bar so it sits below the status bar; onDestroy
        // releases this state.
        ImmersionBar.with(this)
                .titleBar(R.id.toolbar)
                .init();
        title = (TextView) findViewById(R.id.title);
        title.setText("收藏");
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        id_stick = (StickyNavLayout) findViewById(R.id.id_stick);
        view_layer = findViewById(R.id.view_layer);
        // Hides the right-hand view of the header layout on this screen.
        findViewById(R.id.fragment_person_right).setVisibility(View.INVISIBLE);

        // The header sticks once it is this far from the top: the toolbar dimension plus the
        // status bar height. For example, 90 px plus a 72 px status bar gives 162 px.
        int stickOffset = getResources().getDimensionPixelSize(R.dimen.x90);
        stickOffset += getStatusBarHeight();
        id_stick.setStickOffset(stickOffset);
        id_stick.setOnStickStateChangeListener(new StickyNavLayout.onStickStateChangeListener() {

            @Override
            public void isStick(boolean stick) {

            }

            @Override
            public void scrollPercent(float percent) {
                // The overlay fades in as the header scrolls away, with its alpha following the
                // reported scroll fraction.
                view_layer.setAlpha(percent);
            }
        });

        mViewPager = (ViewPager) findViewById(R.id.id_stickynavlayout_viewpager);
    }

    /**
     * 获取状态栏高度
     */
    private int getStatusBarHeight() {
        int result = 0;
        // Looks up the platform's status bar height resource by name. If it is not found the id is
        // 0, the result stays 0, and the stick offset then uses only the toolbar height.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    @Override
    protected void initListener() {
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The selected tab gets dark text and a primary-coloured underline. The other tab
                // gets lighter text and a white underline, which hides it against the background.
                // Positions other than 0 and 1 change nothing.
                switch (position) {
                    case 0:
                        service.setTextColor(ContextCompat
                                .getColor(mContext, R.color.text_black2b));
                        task.setTextColor(ContextCompat
                                .getColor(mContext, R.color.text_color_five));
                        serviceLine.setBackgroundColor(ContextCompat
                                .getColor(mContext, R.color.colorPrimary));
                        taskLine.setBackgroundColor(ContextCompat
                                .getColor(mContext, R.color.white));
                        break;
                    case 1:
                        task.setTextColor(ContextCompat
                                .getColor(mContext, R.color.text_black2b));
                        service.setTextColor(ContextCompat
                                .getColor(mContext, R.color.text_color_five));
                        taskLine.setBackgroundColor(ContextCompat
                                .getColor(mContext, R.color.colorPrimary));
                        serviceLine.setBackgroundColor(ContextCompat
                                .getColor(mContext, R.color.white));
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
        // The string argument is the only thing that tells the two pages apart; both use the same
        // fragment class.
        mFragments[0] = CollectionServiceFragment.newInstance("0");
        mFragments[1] = CollectionServiceFragment.newInstance("1");
        // getItem hands out the instances built above instead of creating new ones, so each
        // position always maps to the same fragment object.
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
        changeUserInfo();
    }

    /**
     * 切换信息
     */
    private void changeUserInfo() {
        // Uses the user held in memory by the application and falls back to the first user stored
        // in the local database.
        UserORM userORM = RWMApplication.getInstance().getUserORM();
        if (userORM == null) {
            userORM = new UserDao(this).queryOne();
        }

        // Image URLs are built by putting HttpService.IMG in front of the stored picture path.
        GlideUtil.getInstance().
                loadImage(fragmentPersonHead, HttpService.IMG + userORM.getHead_pic());
        // If there is no background picture, the avatar picture is loaded into the background view
        // instead.
        if (!TextUtils.isEmpty(userORM.getBg_pic())) {
            GlideUtil.getInstance().
                    loadImage(fragmentPersonBg, HttpService.IMG + userORM.getBg_pic());
        } else {
            GlideUtil.getInstance().
                    loadImage(fragmentPersonBg, HttpService.IMG + userORM.getHead_pic());
        }

        // An empty nickname leaves the layout's default text in place.
        if (!TextUtils.isEmpty(userORM.getNick_name())) {
            fragmentPersonName.setText(userORM.getNick_name());
        }
       // The age text is shown only when Utils.getAge returns a non-empty string for the stored
       // birthday.
       if (!TextUtils.isEmpty(Utils.getAge(userORM.getBirthday()))) {
            fragmentPersonLevel.setText(Utils.getAge(userORM.getBirthday()));
        }
        // A sex value of "2" selects the woman badge; any other value, including empty or null,
        // selects the man badge.
        if (!TextUtils.isEmpty(userORM.getSex()) && userORM.getSex().equals("2")) {
            fragmentPersonLevel.setBackgroundResource(R.drawable.shape_woman);
        } else {
            fragmentPersonLevel.setBackgroundResource(R.drawable.shape_man);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImmersionBar.with(this).destroy();
    }

    @OnClick({R.id.service_ll, R.id.task_ll})
    public void onClick(View view) {
        // Selecting the page here triggers onPageSelected, which recolours the tabs, so the
        // colours are not set in this method.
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
