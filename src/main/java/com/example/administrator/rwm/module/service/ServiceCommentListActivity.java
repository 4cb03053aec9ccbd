/*
 * Shows a service's rating summary, five star bars and five counts, above a ViewPager of five
 * comment-list fragments, each created with a different category code. initViews reads the service
 * id and finds the pager, and initListener and initData both depend on it, so initViews has to
 * come first. Tapping one of the five header rows moves the pager to that page. The page-change
 * listener then darkens that row's count and label and greys the other four. The score request
 * fills the stars and counts later, from the server response on the network callback.
 */
package com.example.administrator.rwm.module.service;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.base.gaom.baselib.httputil.INetCallBack;
import com.base.gaom.baselib.log.KLog;
import com.example.administrator.rwm.R;
import com.example.administrator.rwm.base.BaseActivity;
import com.example.administrator.rwm.data.ServiceCommentData;
import com.example.administrator.rwm.function.stickyviewpager.StickyNavLayout;
import com.example.administrator.rwm.module.service.fragment.ServiceCommentFragment;
import com.example.administrator.rwm.net.HttpService;
import com.example.administrator.rwm.view.RatingBar;
import com.gyf.barlibrary.ImmersionBar;

import java.util.HashMap;

/**
 * Description: 服务评价列表页面
 **/
public class ServiceCommentListActivity extends BaseActivity {
    /**
     * Comes from the intent extra "id" and is null when that extra is absent. The null would then
     * go to the score request as ser_id and to all five fragments.
     */
    String id;//服务id
    Toolbar mToolbar;
    /**
     * This field and the fourteen below are set by the view injector's inject and set back to null
     * by its reset.
     */
    @InjectView(R.id.rating_bar1)
    RatingBar rating_bar1;//星星
    @InjectView(R.id.rating_bar2)
    RatingBar rating_bar2;//星星
    @InjectView(R.id.rating_bar3)
    RatingBar rating_bar3;//星星
    @InjectView(R.id.rating_bar4)
    RatingBar rating_bar4;//星星
    @InjectView(R.id.rating_bar5)
    RatingBar rating_bar5;//星星
    @InjectView(R.id.service_tv_num_1)
    TextView service_tv_num_1;//数量
    @InjectView(R.id.service_tv_num_2)
    TextView service_tv_num_2;//数量
    @InjectView(R.id.service_tv_num_3)
    TextView service_tv_num_3;//数量
    @InjectView(R.id.service_tv_num_4)
    TextView service_tv_num_4;//数量
    @InjectView(R.id.service_tv_num_5)
    TextView service_tv_num_5;//数量
    /**
     * tv_1 to tv_5 pair by index with service_tv_num_1 to service_tv_num_5 and with pager
     * positions 0 to 4, for example tv_3, service_tv_num_3 and page 2.
     */
    @InjectView(R.id.tv_1)
    TextView tv_1;//全部评价
    @InjectView(R.id.tv_2)
    TextView tv_2;//好评
    @InjectView(R.id.tv_3)
    TextView tv_3;//中评
    @InjectView(R.id.tv_4)
    TextView tv_4;//差评
    @InjectView(R.id.tv_5)
    TextView tv_5;//晒图

    private FragmentPagerAdapter mAdapter;
    private ViewPager mViewPager;

    private StickyNavLayout id_stick;
    /**
     * Always five entries, indexed by pager position. The category code each fragment receives is
     * not its index, as initData shows.
     */
    private ServiceCommentFragment[] mFragments = new ServiceCommentFragment[5];

    @Override
    protected int getLayoutId() {
        return R.layout.activity_service_comment_list;
    }

    @Override
    protected void initViews() {
        // Has to be read here, before initData, because initData passes id to the request and to
        // every fragment.
        id = getIntent().getStringExtra("id");
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        // Sets up the immersive status bar around mToolbar with dark status-bar text. onDestroy
        // releases it through the same library.
        ImmersionBar.with(this).titleBar(mToolbar, false).statusBarDarkFont(true).init();
        setTitle("全部评价");
        id_stick = (StickyNavLayout) findViewById(R.id.id_stick);
        // Both callbacks are empty, so stick-state and scroll-percent changes have no effect on
        // this screen.
        id_stick.setOnStickStateChangeListener(new StickyNavLayout.onStickStateChangeListener() {
            @Override
            public void isStick(boolean isStick) {
            }

            @Override
            public void scrollPercent(float percent) {
            }
        });


        // initListener and initData call methods on mViewPager, so they throw NullPointerException
        // unless this line has run first.
        mViewPager = (ViewPager) findViewById(R.id.id_stickynavlayout_viewpager);

    }

    /**
     * Looks up the platform dimension "status_bar_height" by name. getIdentifier returns 0 when
     * the resource is not found, so the method then returns 0 instead of a pixel size.
     */
    private int getStatusBarHeight() {
        int result = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    @Override
    protected void initListener() {


        // Highlighting only changes inside onPageSelected, on a page change. Header taps reach it
        // indirectly through setCurrentItem in onClick.
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                // Each case gives text_black2b to the selected index and text_color_five to the
                // other four, in both rows. For example, position 3 darkens service_tv_num_4 and
                // tv_4 and greys indexes 1, 2, 3 and 5. A position outside 0 to 4 matches no case
                // and leaves the colours unchanged.
                switch (position) {
                    case 0:
                        service_tv_num_1.setTextColor(ContextCompat.getColor(mContext, R.color.text_black2b));
                        service_tv_num_2.setTextColor(ContextCompat.getColor(mContext, R.color.text_color_five));
                        service_tv_num_3.setTextColor(ContextCompat.getColor(mContext, R.color.text_color_five));
                        service_tv_num_4.setTextColor(ContextCompat.getColor(mContext, R.color.text_color_five));
                        service_tv_num_5.setTextColor(ContextCompat.getColor(mContext, R.color.text_color_five));

                        tv_1.setTextColor(ContextCompat.getColor(mContext, R.color.text_black2b));
                        tv_2.setTextColor(ContextCompat.getColor(mContext, R.color.text_color_five));
                        tv_3.setTextColor(ContextCompat.getColor(mContext, R.color.text_color_five));
                        tv_4.setTextColor(ContextCompat.getColor(mContext, R.color.text_color_five));
                        tv_5.setTextColor(ContextCompat.getColor(mContext, R.color.text_color_five));
                        break;
                    case 1:
                        service_tv_num_2.setTextColor(ContextCompat.getColor(mContext, R.color.text_black2b));
                        service_tv_num_1.setTextColor(ContextCompat.getColor(mContext, R.color.text_color_five));
                        service_tv_num_3.setTextColor(ContextCompat.getColor(mContext, R.color.text_color_five));
                        service_tv_num_4.setTextColor(ContextCompat.getColor(mContext, R.color.text_color_five));
                        service_tv_num_5.setTextColor(ContextCompat.getColor(mContext, R.color.text_color_five));

                        tv_2.setTextColor(ContextCompat.getColor(mContext, R.color.text_black2b));
                        tv_1.setTextColor(ContextCompat.getColor(mContext, R.color.text_color_five));
                        tv_3.setTextColor(ContextCompat.getColor(mContext, R.color.text_color_five));
                        tv_4.setTextColor(ContextCompat.getColor(mContext, R.color.text_color_five));
                        tv_5.setTextColor(ContextCompat.getColor(mContext, R.color.text_color_five));
                        break;
                    case 2:
                        service_tv_num_3.setTextColor(ContextCompat.getColor(mContext, R.color.text_black2b));
                        service_tv_num_2.setTextColor(ContextCompat.getColor(mContext, R.color.text_color_five));
                        service_tv_num_1.setTextColor(ContextCompat.getColor(mContext, R.color.text_color_five));
                        service_tv_num_4.setTextColor(ContextCompat.getColor(mContext, R.color.text_color_five));
                        service_tv_num_5.setTextColor(ContextCompat.getColor(mContext, R.color.text_color_five));

                        tv_3.setTextColor(ContextCompat.getColor(mContext, R.color.text_black2b));
                        tv_1.setTextColor(ContextCompat.getColor(mContext, R.color.text_color_five));
                        tv_2.setTextColor(ContextCompat.getColor(mContext, R.color.text_color_five));
                        tv_4.setTextColor(ContextCompat.getColor(mContext, R.color.text_color_five));
                        tv_5.setTextColor(ContextCompat.getColor(mContext, R.color.text_color_five));
                        break;
                    case 3:
                        service_tv_num_4.setTextColor(ContextCompat.getColor(mContext, R.color.text_black2b));
                        service_tv_num_2.setTextColor(ContextCompat.getColor(mContext, R.color.text_color_five));
                        service_tv_num_3.setTextColor(ContextCompat.getColor(mContext, R.color.text_color_five));
                        service_tv_num_1.setTextColor(ContextCompat.getColor(mContext, R.color.text_color_five));
                        service_tv_num_5.setTextColor(ContextCompat.getColor(mContext, R.color.text_color_five));

                        tv_4.setTextColor(ContextCompat.getColor(mContext, R.color.text_black2b));
                        tv_1.setTextColor(ContextCompat.getColor(mContext, R.color.text_color_five));
                        tv_2.setTextColor(ContextCompat.getColor(mContext, R.color.text_color_five));
                        tv_3.setTextColor(ContextCompat.getColor(mContext, R.color.text_color_five));
                        tv_5.setTextColor(ContextCompat.getColor(mContext, R.color.text_color_five));
                        break;
                    case 4:
                        service_tv_num_5.setTextColor(ContextCompat.getColor(mContext, R.color.text_black2b));
                        service_tv_num_2.setTextColor(ContextCompat.getColor(mContext, R.color.text_color_five));
                        service_tv_num_3.setTextColor(ContextCompat.getColor(mContext, R.color.text_color_five));
                        service_tv_num_4.setTextColor(ContextCompat.getColor(mContext, R.color.text_color_five));
                        service_tv_num_1.setTextColor(ContextCompat.getColor(mContext, R.color.text_color_five));

                        tv_5.setTextColor(ContextCompat.getColor(mContext, R.color.text_black2b));
                        tv_1.setTextColor(ContextCompat.getColor(mContext, R.color.text_color_five));
                        tv_2.setTextColor(ContextCompat.getColor(mContext, R.color.text_color_five));
                        tv_3.setTextColor(ContextCompat.getColor(mContext, R.color.text_color_five));
                        tv_4.setTextColor(ContextCompat.getColor(mContext, R.color.text_color_five));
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
        // Starts the score request before the pager is built. Its result arrives later through the
        // callback and only writes the injected header views, so it does not depend on the
        // adapter.
        getServiceScoreRequest();
        // Pages use category codes "0", "3", "2", "1" and "4" in order. So page 1, labelled good
        // by tv_2, uses "3", and page 3, labelled bad by tv_4, uses "1". Reordering these calls
        // changes which list appears under which header.
        mFragments[0] = ServiceCommentFragment.newInstance(id, "0");
        mFragments[1] = ServiceCommentFragment.newInstance(id, "3");
        mFragments[2] = ServiceCommentFragment.newInstance(id, "2");
        mFragments[3] = ServiceCommentFragment.newInstance(id, "1");
        mFragments[4] = ServiceCommentFragment.newInstance(id, "4");


        // getItem returns the prebuilt fragment for a position instead of creating one. Valid
        // positions are 0 to 4 because getCount is the array length.
        mAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {

            @Override
            public int getCount() {
                return mFragments.length;
            }

            @Override
            public Fragment getItem(int position) {
                return mFragments[position];
            }
        };
        mViewPager.setAdapter(mAdapter);
        // Selects the first page, the one under tv_1, whose comment marks it as all comments.
        mViewPager.setCurrentItem(0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the ImmersionBar set up in initViews once the base teardown has run.
        ImmersionBar.with(this).destroy();
    }

    /**
     * Maps service_ll_1 to service_ll_5 onto pages 0 to 4 in the same order as the pager. Ids not
     * listed fall through the switch and do nothing.
     */
    @OnClick({R.id.service_ll_1, R.id.service_ll_2, R.id.service_ll_3, R.id.service_ll_4, R.id.service_ll_5})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.service_ll_1:
                mViewPager.setCurrentItem(0);
                break;
            case R.id.service_ll_2:
                mViewPager.setCurrentItem(1);
                break;
            case R.id.service_ll_3:
                mViewPager.setCurrentItem(2);
                break;
            case R.id.service_ll_4:
                mViewPager.setCurrentItem(3);
                break;
            case R.id.service_ll_5:
                mViewPager.setCurrentItem(4);
                break;
        }
    }

    /**
     * 用户对开出的服务满意度评价
     */
    private void getServiceScoreRequest() {
        // The server expects the service id under the key "ser_id". id may be null when the intent
        // carried no extra.
        HashMap<String, String> params = new HashMap<>();
        params.put("ser_id", id);//服务ID

        post(HttpService.getServiceScore, params, ServiceCommentData.class, false, new INetCallBack<ServiceCommentData>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(ServiceCommentData bean) {
                // A null bean is ignored with no message. onError is also empty, so a failed
                // request leaves the header showing its layout defaults.
                if (bean != null) {
                    // Status 100 counts as success. Any other status only shows the server's info
                    // text as a toast and leaves the views unchanged.
                    if (bean.getStatus() == 100) {
                        // Float.parseFloat throws NumberFormatException on text that is not a
                        // number, and NullPointerException on null. Any exception is logged, and
                        // the views set before it keep their new values. For example, if
                        // getPatient_score returns "abc", rating_bar1 and rating_bar2 are updated,
                        // but rating_bar3 to rating_bar5 and all five counts are not.
                        try {
                            rating_bar1.halfStar(true);
                            rating_bar2.halfStar(true);
                            rating_bar3.halfStar(true);
                            rating_bar4.halfStar(true);
                            rating_bar5.halfStar(true);
                            // rating_bar1 shows the overall value from getSum. rating_bar2 to
                            // rating_bar5 each show one score from the avg object, parsed from a
                            // string to a float.
                            rating_bar1.setStar(Float.parseFloat(bean.getData().getAvg().getSum()));
                            rating_bar2.setStar(Float.parseFloat(bean.getData().getAvg().getNicety_score()));
                            rating_bar3.setStar(Float.parseFloat(bean.getData().getAvg().getPatient_score()));
                            rating_bar4.setStar(Float.parseFloat(bean.getData().getAvg().getDetail_score()));
                            rating_bar5.setStar(Float.parseFloat(bean.getData().getAvg().getQuality_score()));

                            // The five counts go straight into the views in the same index order
                            // as the tabs: all, good, middle, bad and images.
                            service_tv_num_1.setText(bean.getData().getSum().getAll());
                            service_tv_num_2.setText(bean.getData().getSum().getGood());
                            service_tv_num_3.setText(bean.getData().getSum().getMiddle());
                            service_tv_num_4.setText(bean.getData().getSum().getBad());
                            service_tv_num_5.setText(bean.getData().getSum().getImg());
                        } catch (Exception e) {
                            KLog.e("e====", e.getMessage());
                        }
                    } else {
                        // A failure status shows the server's own message and changes neither the
                        // stars nor the counts.
                        showToast(bean.getInfo());
                    }
                }

            }

            @Override
            public void onAfter(Object obj) {

            }

            @Override
            public void onError(int code, Exception e) {

            }
        });
    }
}
