/*
 * Shows another user's profile page. findView reads the "uid" and "isshowTitle" arguments set by
 * newInstance, sizes or hides the title area, and creates the service, history and task adapters.
 * initListener wires the back button, the scroll-driven status-bar fade and the visitor, photo and
 * badge adapters. initData then sends five independent POST requests whose callbacks fill those
 * adapters and views in whatever order they return; the home page response also fills userORM and
 * the media paths that onClick opens. Every adapter must exist before a response arrives, and
 * initListener needs showTitle and bannerHeight from findView.
 */
package com.example.administrator.rwm.module.personal.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.util.Pair;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.base.gaom.baselib.glidutil.GlideUtil;
import com.base.gaom.baselib.httputil.INetCallBack;
import com.base.gaom.baselib.log.KLog;
import com.base.gaom.baselib.view.BaseLoadingPage;
import com.example.administrator.rwm.R;
import com.example.administrator.rwm.app.RWMApplication;
import com.example.administrator.rwm.base.BaseFragment;
import com.example.administrator.rwm.data.GetTaGreditData;
import com.example.administrator.rwm.data.GetTaServiceData;
import com.example.administrator.rwm.data.GetTaTaskData;
import com.example.administrator.rwm.data.HistoryServiceData;
import com.example.administrator.rwm.data.TaHomePageData;
import com.example.administrator.rwm.data.UserORM;
import com.example.administrator.rwm.db.UserDao;
import com.example.administrator.rwm.function.ImagePagerActivity;
import com.example.administrator.rwm.function.videopic.VideoFrameImageLoader;
import com.example.administrator.rwm.module.common.VideoDetailActivity;
import com.example.administrator.rwm.module.personal.MengActivity;
import com.example.administrator.rwm.module.personal.MyAlbumActivity;
import com.example.administrator.rwm.module.personal.VideoAudioActivity;
import com.example.administrator.rwm.module.personal.adapter.TaServiceAdapter;
import com.example.administrator.rwm.module.personal.adapter.TaServiceImageAdapter;
import com.example.administrator.rwm.module.personal.adapter.TaTaskImageAdapter;
import com.example.administrator.rwm.module.service.adapter.MengCateAdapter;
import com.example.administrator.rwm.module.service.adapter.MengImageAdapter;
import com.example.administrator.rwm.module.service.adapter.MengPhotoAdapter;
import com.example.administrator.rwm.module.task.TaskDetailActivity;
import com.example.administrator.rwm.net.HttpService;
import com.example.administrator.rwm.util.Utils;
import com.example.administrator.rwm.view.MyScrollView;
import com.example.administrator.rwm.view.RatingBar;
import com.gyf.barlibrary.ImmersionBar;
import com.nostra13.universalimageloader.core.assist.ImageSize;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MengFragment extends BaseFragment {

    /**
     * Hides the right header icon and makes the left one finish the host activity. The scroll
     * listener is attached only when showTitle is set, so without a title the status bar is never
     * faded.
     */
    @Override
    protected void initListener() {

        fragment_person_right.setVisibility(View.INVISIBLE);
        fragment_person_left.setImageResource(R.drawable.back_www);
        fragment_person_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().finish();
            }
        });
        if (showTitle) {
            my_scroll_view.setOnScrollListener(new MyScrollView.IDel() {
                @Override
                public void OnScroll(int l, int totalDy, int oldl, int oldt) {
                    // Saved so that onResume can restore the same status-bar alpha when the
                    // fragment comes back.
                    MengFragment.this.totalDy = totalDy;
                    // Negative offsets are ignored, which leaves the bar as it was.
                    if (totalDy >= 0) {
                        ImmersionBar immersionBar = ImmersionBar.with(MengFragment.this).addViewSupportTransformColor(mToolbar, R.color.colorPrimary);

                        // Inside the fade range the alpha is the scrolled fraction: with
                        // bannerHeight 375 and totalDy 150 it is 150/375 = 0.4. Past the range the
                        // bar is fully opaque and the back icon switches to back_b. Scrolling back
                        // into the range restores back_www.
                        if (totalDy <= bannerHeight) {
                            Log.e("bannerHeight","   bannerHeight ");
                            float alpha = (float) totalDy / (float) bannerHeight;
                            immersionBar.statusBarAlpha(alpha).init();
                            fragment_person_left.setImageResource(R.drawable.back_www);
                        } else {
                            fragment_person_left.setImageResource(R.drawable.back_b);
                            Log.e("else", "  else  ");
                            immersionBar.statusBarAlpha(1f).init();
                        }
                    }

                }
            });
        }


        // Visitor avatar list. It starts empty, and getTaHomePageRequest adds at most seven
        // entries.
        LinearLayoutManager mgr = new LinearLayoutManager(getActivity());
        mgr.setOrientation(OrientationHelper.HORIZONTAL);
        recycler_view_people.setLayoutManager(mgr);
        mengPhotoAdapter = new MengPhotoAdapter(getActivity(), new ArrayList<String>());
        recycler_view_people.setAdapter(mengPhotoAdapter);


        LinearLayoutManager mgr1 = new LinearLayoutManager(getActivity());
        mgr1.setOrientation(OrientationHelper.HORIZONTAL);
        recycler_view_photo.setLayoutManager(mgr1);
        // Photo strip, filled from the home page response. Any item opens the album with the whole
        // userORM rather than the tapped photo, so the position is not used.
        mengImageAdapter = new MengImageAdapter(getActivity(), new ArrayList<>());
        recycler_view_photo.setAdapter(mengImageAdapter);
        mengImageAdapter.setOnItemClickLitener(new MengImageAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent i = new Intent(getActivity(), MyAlbumActivity.class);
                i.putExtra("data", userORM);
                startActivity(i);
            }
        });

        LinearLayoutManager cate_rvmgr = new LinearLayoutManager(getActivity());
        cate_rvmgr.setOrientation(OrientationHelper.HORIZONTAL);
        cate_rv.setLayoutManager(cate_rvmgr);
        // Badge list that holds drawable resource ids rather than URLs; getTaCreditRequest adds
        // them.
        mengCateAdapter = new MengCateAdapter(getActivity(), new ArrayList<Integer>());
        cate_rv.setAdapter(mengCateAdapter);

    }

    /**
     * Re-applies the status-bar alpha for the last recorded totalDy, using the scroll listener's
     * formula, so the bar matches the scroll position on return. The my_scroll_view check skips
     * this while the views are not bound.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (showTitle && my_scroll_view != null) {
            ImmersionBar immersionBar = ImmersionBar.with(MengFragment.this).addViewSupportTransformColor(mToolbar, R.color.colorPrimary);
            if (totalDy <= bannerHeight) {
                float alpha = (float) totalDy / (float) bannerHeight;
                immersionBar.statusBarAlpha(alpha).init();
            } else {
                immersionBar.statusBarAlpha(1f).init();
            }

        }
    }

    /**
     * Taken from the "isshowTitle" argument. False hides the toolbar and skips every status-bar
     * change in this class.
     */
    private boolean showTitle;

    /**
     * Fills the header from the logged-in user: the application's cached UserORM first, then
     * UserDao.queryOne() when that is null. Images here use the HttpService.IMG prefix, and a
     * missing background falls back to the head picture. A sex of "2" picks shape_woman; anything
     * else, including empty, picks shape_man.
     */
    private void changeUserInfo() {
        UserORM userORM = RWMApplication.getInstance().getUserORM();
        if (userORM == null) {
            userORM = new UserDao(getActivity()).queryOne();
            Log.e("gaom ", "PersonFragment userORM==null 1");
        }

        if (userORM == null) {
            Log.e("gaom ", "PersonFragment userORM==null 2");
        } else {

            GlideUtil.getInstance().loadImage(fragment_person_head, HttpService.IMG + userORM.getHead_pic());
            if (!TextUtils.isEmpty(userORM.getBg_pic())) {
                GlideUtil.getInstance().loadImage(fragment_person_bg, HttpService.IMG + userORM.getBg_pic());
            } else {
                GlideUtil.getInstance().loadImage(fragment_person_bg, HttpService.IMG + userORM.getHead_pic());
            }

            if (!TextUtils.isEmpty(userORM.getNick_name())) {

                fragment_person_name.setText(userORM.getNick_name());
            }
            if (!TextUtils.isEmpty(Utils.getAge(userORM.getBirthday()))) {
                fragment_person_level.setText(Utils.getAge(userORM.getBirthday()));
            }

            if (!TextUtils.isEmpty(userORM.getSex()) && userORM.getSex().equals("2")) {
                fragment_person_level.setBackgroundResource(R.drawable.shape_woman);
            } else {
                fragment_person_level.setBackgroundResource(R.drawable.shape_man);
            }
        }


    }


    /**
     * The profile owner's id. Most requests send it as "t_uid", gethistoryRequest sends it as
     * "uid", and it is passed as "uid" to the activities opened from the lists.
     */
    private String uid;

    @Override
    protected void findView(View view) {
        recycler_view = (RecyclerView) view.findViewById(R.id.recycler_view);
        recycler_view_service_pic = (RecyclerView) view.findViewById(R.id.recycler_view_service_pic);
        recycler_view_task_pic = (RecyclerView) view.findViewById(R.id.recycler_view_task_pic);
        // Expects the bundle written by newInstance; these keys must match the ones it writes.
        uid = getArguments().getString("uid");
        showTitle = getArguments().getBoolean("isshowTitle");
        if (showTitle) {
            ViewGroup.LayoutParams bannerParams = convenientBanner.getLayoutParams();
            ViewGroup.LayoutParams titleBarParams = mToolbar.getLayoutParams();
            // The fade distance is the banner height minus the toolbar height and the status-bar
            // height: a 600px banner, a 150px toolbar and a 75px status bar give 375. Both layout
            // heights must be fixed pixel sizes, because MATCH_PARENT and WRAP_CONTENT are
            // negative constants.
            bannerHeight = bannerParams.height - titleBarParams.height - ImmersionBar.getStatusBarHeight(getActivity());
            Log.e("bannerHeight","     "+bannerHeight);
        } else {
            mToolbar.setVisibility(View.GONE);
        }

        LinearLayoutManager mgr = new LinearLayoutManager(getActivity());
        mgr.setOrientation(OrientationHelper.HORIZONTAL);
        recycler_view.setLayoutManager(mgr);
        mAdapter = new TaServiceAdapter(getActivity(), new ArrayList<GetTaServiceData.DataBean>());
        recycler_view.setAdapter(mAdapter);
        // Single selection: every item is unchecked, the tapped one is checked and the list is
        // redrawn. The five rating bars and the count then show the tapped item's scores, parsed
        // from strings. A null or non-numeric score throws and is logged; bars set before it keep
        // their new values and the rest stay unchanged.
        mAdapter.setOnItemClickLitener(new TaServiceAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                for (int i = 0; i < mAdapter.getmDatas().size(); i++) {
                    mAdapter.getmDatas().get(i).setChecked(false);
                }
                mAdapter.getmDatas().get(position).setChecked(true);
                mAdapter.notifyDataSetChanged();
                try {
                    rating_bar1.halfStar(true);
                    rating_bar2.halfStar(true);
                    rating_bar3.halfStar(true);
                    rating_bar4.halfStar(true);
                    rating_bar5.halfStar(true);
                    rating_bar1.setStar(Float.parseFloat(mAdapter.getmDatas().get(position).getSum()));
                    rating_bar2.setStar(Float.parseFloat(mAdapter.getmDatas().get(position).getNicety_score()));
                    rating_bar3.setStar(Float.parseFloat(mAdapter.getmDatas().get(position).getPatient_score()));
                    rating_bar4.setStar(Float.parseFloat(mAdapter.getmDatas().get(position).getDetail_score()));
                    rating_bar5.setStar(Float.parseFloat(mAdapter.getmDatas().get(position).getQuality_score()));
                    sum.setText(String.format("（共%s个晒单）", mAdapter.getmDatas().get(position).getAll()));
                } catch (Exception e) {
                    KLog.e("e====", e.getMessage());
                }


            }
        });
        LinearLayoutManager mgr1 = new LinearLayoutManager(getActivity());
        mgr1.setOrientation(OrientationHelper.HORIZONTAL);
        recycler_view_service_pic.setLayoutManager(mgr1);
        taServiceImageAdapter = new TaServiceImageAdapter(getActivity(), new ArrayList<HistoryServiceData.DataBean>());
        recycler_view_service_pic.setAdapter(taServiceImageAdapter);
        // Opens MengActivity with the history item's id and this profile's uid.
        taServiceImageAdapter.setOnItemClickLitener(new TaServiceImageAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(getActivity(), MengActivity.class);
                intent.putExtra("id", taServiceImageAdapter.getmDatas().get(position).getId());
                intent.putExtra("uid", uid);
                startActivity(intent);
            }
        });

        LinearLayoutManager mgr2 = new LinearLayoutManager(getActivity());
        mgr2.setOrientation(OrientationHelper.HORIZONTAL);
        recycler_view_task_pic.setLayoutManager(mgr2);
        taServiceImageAdapter2 = new TaTaskImageAdapter(getActivity(), new ArrayList<GetTaTaskData.DataBean.TaskBean>());
        // Opens TaskDetailActivity for the tapped task, again passing this profile's uid.
        taServiceImageAdapter2.setOnItemClickLitener(new TaTaskImageAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(getActivity(), TaskDetailActivity.class);
                intent.putExtra("id", taServiceImageAdapter2.getmDatas().get(position).getId());
                intent.putExtra("uid", uid);
                startActivity(intent);
            }
        });
        recycler_view_task_pic.setAdapter(taServiceImageAdapter2);
    }

    /**
     * Task list adapter, filled by getTaTaskRequest.
     */
    TaTaskImageAdapter taServiceImageAdapter2;


    @Override
    protected View initCustomView(LayoutInflater inflater) {
        // Inflated without a parent, so the root's layout_ attributes are not applied at inflation
        // time.
        return inflater.inflate(R.layout.fragment_meng, null);
    }

    /**
     * Badge adapter of drawable ids, created in initListener and filled by getTaCreditRequest.
     */
    MengCateAdapter mengCateAdapter;

    @Override
    protected void initData() {
        // The page is marked as loaded at once, and each section appears when its own request
        // returns.
        showRightPage(BaseLoadingPage.ResultState.STATE_SUCCESS);
        // The five requests are independent and may finish in any order. Each callback writes a
        // separate set of views and adapters, so their order does not change the result.
        getTaCreditRequest();
        getTaServiceRequest();
        gethistoryRequest();
        getTaTaskRequest();
        getTaHomePageRequest();
    }

    @Override
    protected void immersionInit() {
        // Without a title, the status bar is left to the host.
        if (!showTitle) {
            return;
        }
        ImmersionBar.with(this).titleBar(mToolbar, false).statusBarDarkFont(true).init();
    }

    TaServiceImageAdapter taServiceImageAdapter;
    TaServiceAdapter mAdapter;

    /**
     * Receives the clicks forwarded by the listeners installed in MengFragment$$ViewInjector, with
     * one case for each id in the annotation.
     */
    @OnClick({R.id.fragment_person_head, R.id.fragment_person_bg, R.id.rl_audio, R.id.rl_video,
            R.id.fragment_meng_video, R.id.fragment_person_baoguang, R.id.recycler_view_photo
    }
    )
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fragment_person_baoguang:
            case R.id.recycler_view_photo:
                // userORM is the object filled by getTaHomePageRequest. Before that response
                // arrives it is the empty UserORM created with the field, and that empty object is
                // what gets passed.
                if(userORM!=null){
                    Intent i = new Intent(getActivity(), MyAlbumActivity.class);
                    i.putExtra("data", userORM);
                    startActivity(i);
                }

                break;
            case R.id.fragment_person_bg:
                // Both picture cases show the stored path, prefixed with HttpService.IP_s, in the
                // image pager. The clicked view's measured size is written to ImagePagerActivity's
                // static imageSize before the pager starts. An empty path, as before the home page
                // response, makes the tap do nothing.
                try {

                    if (!TextUtils.isEmpty(bgurl)) {
                        List<String> datas = new ArrayList<>();
                        datas.add(HttpService.IP_s + bgurl);
                        ImagePagerActivity.imageSize = new ImageSize(view.getMeasuredWidth(), view.getMeasuredHeight());
                        ImagePagerActivity.startImagePagerActivity(getActivity(), datas, 0);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            case R.id.fragment_person_head:
                try {
                    if (!TextUtils.isEmpty(headurl)) {
                        List<String> datas = new ArrayList<>();
                        datas.add(HttpService.IP_s + headurl);
                        ImagePagerActivity.imageSize = new ImageSize(view.getMeasuredWidth(), view.getMeasuredHeight());
                        ImagePagerActivity.startImagePagerActivity(getActivity(), datas, 0);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.rl_audio:
            case R.id.rl_video:
                if (userORM != null) {
                    Intent audioIntent = new Intent(getActivity(), VideoAudioActivity.class);
                    audioIntent.putExtra("data", userORM);
                    startActivity(audioIntent);
                }
                break;
            case R.id.fragment_meng_video:
                // videourl is set only when the home page response carries a video.
                if(videourl!=null){
                    Intent intent = new Intent(getActivity(), VideoDetailActivity.class);
                    intent.putExtra("TRANSITION", true);
                    intent.putExtra("url",HttpService.IP_s+videourl);
                    // Before Lollipop, shared-element transitions are not available, so a fade
                    // animation is used instead. From Lollipop on, fragment_meng_video is passed
                    // as the shared element named IMG_TRANSITION.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                        getActivity().startActivity(intent);
                        getActivity().overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);
                    } else {
                        Pair<View, String> pair = new Pair<>(fragment_meng_video, IMG_TRANSITION);
                        ActivityOptionsCompat activityOptions = ActivityOptionsCompat.makeSceneTransitionAnimation(getActivity(), pair);
                        ActivityCompat.startActivity(getActivity(), intent, activityOptions.toBundle());
                    }
                }

                break;
        }
    }

    /**
     * Loads the profile owner's services for the current city into the service list and shows the
     * first one's ratings. Only status 100 updates the page; any other status shows the server's
     * info text. A null body or an error just dismisses the dialog.
     */
    private void getTaServiceRequest() {
        HashMap<String, String> params = new HashMap<>();
        params.put("t_uid", uid);
        params.put("city", RWMApplication.getInstance().getLocationCity());
        post(HttpService.getTaService, params, GetTaServiceData.class, false, new INetCallBack<GetTaServiceData>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(GetTaServiceData bean) {
                if (bean != null) {
                    if (bean.getStatus() == 100) {

                        // An empty result still adds one placeholder bean, checked and flagged
                        // nodata, so the list has a single cell to render as empty. The rating
                        // bars keep their previous values.
                        if (bean.getData().size() == 0) {
                            GetTaServiceData.DataBean dataBean = new GetTaServiceData.DataBean();
                            dataBean.setChecked(true);
                            dataBean.setNodata(true);
                            List<GetTaServiceData.DataBean> dataBeanList = new ArrayList<>();
                            dataBeanList.add(dataBean);
                            mAdapter.addData(dataBeanList);
                        } else {

                            // The first service is pre-selected and its scores are shown, the same
                            // steps the item click handler runs for position 0.
                            bean.getData().get(0).setChecked(true);
                            mAdapter.addData(bean.getData());
                            try {
                                rating_bar1.halfStar(true);
                                rating_bar2.halfStar(true);
                                rating_bar3.halfStar(true);
                                rating_bar4.halfStar(true);
                                rating_bar5.halfStar(true);
                                rating_bar1.setStar(Float.parseFloat(bean.getData().get(0).getSum()));
                                rating_bar2.setStar(Float.parseFloat(bean.getData().get(0).getNicety_score()));
                                rating_bar3.setStar(Float.parseFloat(bean.getData().get(0).getPatient_score()));
                                rating_bar4.setStar(Float.parseFloat(bean.getData().get(0).getDetail_score()));
                                rating_bar5.setStar(Float.parseFloat(bean.getData().get(0).getQuality_score()));
                                sum.setText(String.format("（共%s个晒单）", bean.getData().get(0).getAll()));
                            } catch (Exception e) {
                                KLog.e("e====", e.getMessage());
                            }

                        }

                    } else {
                        showToast(bean.getInfo());
                    }
                } else {
                    dismissDialog();
                }

            }

            @Override
            public void onAfter(Object obj) {

            }

            @Override
            public void onError(int code, Exception e) {
                dismissDialog();
            }
        });
    }

    /**
     * Loads the service history for this uid and city into recycler_view_service_pic, or hides
     * that row when the list is empty. The key here is "uid", not "t_uid".
     */
    private void gethistoryRequest() {
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", uid);
        params.put("city", RWMApplication.getInstance().getLocationCity());
        post(HttpService.history, params, HistoryServiceData.class, false, new INetCallBack<HistoryServiceData>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(HistoryServiceData bean) {
                if (bean != null) {
                    if (bean.getStatus() == 100) {

                        if (bean.getData().size() > 0) {

                            taServiceImageAdapter.addData(bean.getData());
                        } else {
                            recycler_view_service_pic.setVisibility(View.GONE);
                        }

                    } else {
                        showToast(bean.getInfo());
                    }
                } else {
                    dismissDialog();
                }

            }

            @Override
            public void onAfter(Object obj) {

            }

            @Override
            public void onError(int code, Exception e) {
                dismissDialog();
            }
        });
    }

    /**
     * Shows the average task rating, the task count text and the task pictures. A parse failure in
     * the rating is logged, and the task list is still processed. Only an empty, non-null task
     * list hides the row; a null list falls to the else branch and is handed to addData.
     */
    private void getTaTaskRequest() {
        HashMap<String, String> params = new HashMap<>();
        params.put("t_uid", uid);
        params.put("city", RWMApplication.getInstance().getLocationCity());
        post(HttpService.getTaTask, params, GetTaTaskData.class, false, new INetCallBack<GetTaTaskData>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(GetTaTaskData bean) {
                if (bean != null) {
                    if (bean.getStatus() == 100) {
                        try {
                            rating_bar10.halfStar(true);
                            rating_bar10.setStar(Float.parseFloat(bean.getData().getAvg()));
                            task_sum.setText(String.format("（%s）", bean.getData().getSum()));
                        } catch (Exception e) {
                            KLog.e("e====", e.getMessage());
                        }

                        if (bean.getData().getTask()!=null && bean.getData().getTask().size()==0){
                            recycler_view_task_pic.setVisibility(View.GONE);
                        }else {
                            taServiceImageAdapter2.addData(bean.getData().getTask());
                        }

                    } else {
                        showToast(bean.getInfo());
                    }
                } else {
                    dismissDialog();
                }

            }

            @Override
            public void onAfter(Object obj) {

            }

            @Override
            public void onError(int code, Exception e) {
                dismissDialog();
            }
        });
    }

    /**
     * Fills safe_sum, score and deal, and builds the badge list from the response's flags.
     */
    private void getTaCreditRequest() {

        HashMap<String, String> params = new HashMap<>();
        params.put("t_uid", uid);
        post(HttpService.getTaCredit, params, GetTaGreditData.class, false, new INetCallBack<GetTaGreditData>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(GetTaGreditData bean) {
                if (bean != null) {
                    if (bean.getStatus() == 100) {

                        // safe_sum is null when the bound views have been cleared by reset or are
                        // not yet bound. The method then returns before touching any view or the
                        // badges.
                        if (safe_sum == null){
                            return;
                        }
                        safe_sum.setText(bean.getData().getSafe_sum());
                        score.setText(bean.getData().getScore());
                        deal.setText(bean.getData().getOff_num());

                    } else {
                        showToast(bean.getInfo());
                    }

                    // The badge list is built for any non-null body, whatever its status. Each
                    // flag equal to "1" adds one drawable, in the fixed order of these checks:
                    // getIs_safe and getIs_qq returning "1" give [i_baozhengjin, i_qq]. A missing
                    // data object or flag throws, the exception is dropped, and no badges are
                    // added.
                    try {
                        ArrayList<Integer> arrayList = new ArrayList<>();
                        if (bean.getData().getIs_sxxz().equals("1")) {
                            arrayList.add(R.drawable.i_shouxi);
                        }
                        if (bean.getData().getIs_safe().equals("1")) {
                            arrayList.add(R.drawable.i_baozhengjin);
                        }
                        if (bean.getData().getIs_real_name().equals("1")) {
                            arrayList.add(R.drawable.i_shimingrenzheng);
                        }
                        if (bean.getData().getIs_business().equals("1")) {
                            arrayList.add(R.drawable.i_yingyezhizhao);
                        }
                        if (bean.getData().getIs_zhima().equals("1")) {
                            arrayList.add(R.drawable.i_zhimaxinyong);
                        }
                        if (bean.getData().getIs_alipay().equals("1")) {
                            arrayList.add(R.drawable.i_zhifubao);
                        }
                        if (bean.getData().getType().equals("1")) {
                            arrayList.add(R.drawable.i_shangjia);
                        }
                        if (bean.getData().getIs_head().equals("1")) {
                            arrayList.add(R.drawable.i_touxiang);
                        }
                        if (bean.getData().getIs_weixin().equals("1")) {
                            arrayList.add(R.drawable.i_weixin);
                        }
                        if (bean.getData().getIs_qq().equals("1")) {
                            arrayList.add(R.drawable.i_qq);
                        }
                        if (bean.getData().getIs_weibo().equals("1")) {
                            arrayList.add(R.drawable.i_weibo);
                        }

                        mengCateAdapter.addData(arrayList);
                    } catch (Exception e) {
                    }


                } else {
                    dismissDialog();
                }
            }

            @Override
            public void onAfter(Object obj) {

            }

            @Override
            public void onError(int code, Exception e) {
                dismissDialog();
            }
        });
    }

    /**
     * Toolbar behind the status-bar fade when showTitle is set, and hidden otherwise.
     */
    @InjectView(R.id.toolbar)
    Toolbar mToolbar;
    /**
     * Shared-element name given to fragment_meng_video when VideoDetailActivity is opened.
     */
    private static final String IMG_TRANSITION = "IMG_TRANSITION";

    @InjectView(R.id.rl_audio)
    View rl_audio;
    @InjectView(R.id.rl_video)
    View rl_video;
    @InjectView(R.id.video_de)
    ImageView video_de;
    @InjectView(R.id.cate_rv)
    RecyclerView cate_rv;
    @InjectView(R.id.fragment_meng_video)
    View fragment_meng_video;
    @InjectView(R.id.my_scroll_view)
    MyScrollView my_scroll_view;
    @InjectView(R.id.convenientBanner)
    FrameLayout convenientBanner;
    /**
     * Scroll distance over which the status bar goes from transparent to opaque; findView
     * recomputes it when showTitle is set.
     */
    private int bannerHeight = 300;
    /**
     * Last vertical scroll offset, written by the scroll listener and read by onResume.
     */
    private int totalDy = 0;
    @InjectView(R.id.fragment_person_left)
    ImageView fragment_person_left;
    @InjectView(R.id.fragment_person_right)
    ImageView fragment_person_right;
    @InjectView(R.id.rating_bar1)
    RatingBar rating_bar1;
    @InjectView(R.id.rating_bar2)
    RatingBar rating_bar2;
    @InjectView(R.id.rating_bar3)
    RatingBar rating_bar3;
    @InjectView(R.id.rating_bar4)
    RatingBar rating_bar4;
    @InjectView(R.id.rating_bar5)
    RatingBar rating_bar5;
    @InjectView(R.id.sum)
    TextView sum;
    @InjectView(R.id.rating_bar10)
    RatingBar rating_bar10;
    @InjectView(R.id.task_sum)
    TextView task_sum;
    @InjectView(R.id.score)
    TextView score;
    @InjectView(R.id.deal)
    TextView deal;
    @InjectView(R.id.safe_sum)
    TextView safe_sum;
    @InjectView(R.id.fragment_person_head)
    CircleImageView fragment_person_head;
    @InjectView(R.id.fragment_person_bg)
    ImageView fragment_person_bg;
    @InjectView(R.id.fragment_person_name)
    TextView fragment_person_name;
    @InjectView(R.id.fragment_person_level)
    TextView fragment_person_level;
    @InjectView(R.id.fragment_person_des)
    TextView fragment_person_des;
    @InjectView(R.id.code)
    TextView code;
    @InjectView(R.id.profile)
    TextView profile;
    @InjectView(R.id.coll)
    TextView coll;
    @InjectView(R.id.people)
    TextView people;
    @InjectView(R.id.recycler_view_photo)
    RecyclerView recycler_view_photo;
    @InjectView(R.id.fragment_person_baoguang)
    View fragment_person_baoguang;


    /**
     * These three lists are not injected; findView looks them up by id.
     */
    private RecyclerView recycler_view;
    @InjectView(R.id.recycler_view_people)
    RecyclerView recycler_view_people;
    private RecyclerView recycler_view_service_pic;
    private RecyclerView recycler_view_task_pic;


    /**
     * Creates the fragment with the profile owner's id and whether the title bar is shown.
     * findView reads back these same keys.
     */
    public static MengFragment newInstance(String id, boolean isshowTitle) {
        MengFragment f = new MengFragment();
        Bundle args = new Bundle();
        args.putString("uid", id);
        args.putBoolean("isshowTitle", isshowTitle);
        f.setArguments(args);
        return f;
    }

    /**
     * Paths from the home page response without a host; HttpService.IP_s is prepended wherever
     * they are loaded or opened. They stay null until that response sets them.
     */
    String headurl;
    String bgurl;
    String videourl;
    String audiourl;
    /**
     * Built field by field from the home page response, then passed to the album and audio/video
     * activities.
     */
    UserORM userORM = new UserORM();
    MengPhotoAdapter mengPhotoAdapter;
    MengImageAdapter mengImageAdapter;

    /**
     * Loads the profile itself. When someone is logged in, the viewer's getUid() and head picture
     * are sent along with t_uid. A status-100 response fills userORM, the header images, the media
     * paths, the texts, the photo strip and the visitor list.
     */
    private void getTaHomePageRequest() {
        HashMap<String, String> params = new HashMap<>();
        params.put("t_uid", uid);
        if (RWMApplication.getInstance().getUserORM() != null && !TextUtils.isEmpty(RWMApplication.getInstance().getUserORM().getUid())) {
            params.put("uid", getUid());
            params.put("head", RWMApplication.getInstance().getUserORM().getHead_pic());
        }


        post(HttpService.getTaHomePage, params, TaHomePageData.class, false, new INetCallBack<TaHomePageData>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(TaHomePageData bean) {
                if (bean != null) {
                    if (bean.getStatus() == 100) {
                        // Only these six fields are copied into userORM, and that is what the
                        // album and audio/video screens receive.
                        userORM.setUid(bean.getData().getUid());
                        userORM.setHead_pic(bean.getData().getHead_pic());
                        userORM.setBg_pic(bean.getData().getBg_pic());
                        userORM.setBirthday(bean.getData().getBirthday());
                        userORM.setSex(bean.getData().getSex());
                        userORM.setNick_name(bean.getData().getNick_name());

                        // An empty head path leaves headurl unset, so tapping the head then does
                        // nothing.
                        if (!TextUtils.isEmpty(bean.getData().getHead_pic())) {
                            GlideUtil.getInstance().loadImage(fragment_person_head, HttpService.IP_s + bean.getData().getHead_pic());
                            headurl = bean.getData().getHead_pic();
                        }
                        // Without a background picture, the head picture is shown there and stored
                        // in bgurl, so tapping the background opens the head picture.
                        if (TextUtils.isEmpty(bean.getData().getBg_pic())) {
                            if (!TextUtils.isEmpty(bean.getData().getHead_pic())) {
                                GlideUtil.getInstance().loadImage(fragment_person_bg, HttpService.IP_s + bean.getData().getHead_pic());
                                bgurl = bean.getData().getHead_pic();
                            }
                        } else {
                            bgurl = bean.getData().getBg_pic();
                            GlideUtil.getInstance().loadImage(fragment_person_bg, HttpService.IP_s + bean.getData().getBg_pic());
                        }

                        if (bean.getData().getVideo() != null) {
                            videourl = bean.getData().getVideo().getUrl();
                            VideoFrameImageLoader videoFrameImageLoader = new VideoFrameImageLoader(mContext);
                            // The frame is handled both from the returned bitmap and from the
                            // listener. Each path checks video_de because the views may have been
                            // reset before the frame is ready, and a null bitmap leaves video_de
                            // as it was.
                            Bitmap bitmap = videoFrameImageLoader.cutVideoFrameImage(HttpService.IP_s + videourl, new VideoFrameImageLoader.OnFrameImageLoaderListener() {
                                @Override
                                public void onImageLoader(Bitmap bitmap, String url) {
                                    if (video_de == null) {
                                        return;
                                    }
                                    if (bitmap != null) {
                                        video_de.setImageBitmap(bitmap);
                                    }
                                }
                            });
                            if (video_de != null && bitmap != null) {
                                video_de.setImageBitmap(bitmap);
                            }
                        }

                        if (bean.getData().getVoice() != null) {
                            audiourl = bean.getData().getVoice().getUrl();
                        }


                        try {
                            // Rows for media the profile lacks are hidden. The whole block sits in
                            // one try, so an exception at any step leaves the later views unset.
                            if (TextUtils.isEmpty(videourl)) {
                                fragment_meng_video.setVisibility(View.GONE);
                                rl_video.setVisibility(View.GONE);
                            }
                            if (TextUtils.isEmpty(audiourl)) {
                                rl_audio.setVisibility(View.GONE);
                            }


                            people.setText(bean.getData().getVisitor_count());
                            fragment_person_name.setText(bean.getData().getNick_name());
                            fragment_person_des.setText(bean.getData().getSignature());
                            code.setText(bean.getData().getUsername());
                            profile.setText(bean.getData().getProfile());
                            coll.setText(bean.getData().getCollect_count());

                            if (!TextUtils.isEmpty(bean.getData().getBirthday())) {
                                fragment_person_level.setText(Utils.getAge(bean.getData().getBirthday()));
                            }
                            // Same rule as in changeUserInfo: "2" picks shape_woman, and anything
                            // else picks shape_man.
                            if (!TextUtils.isEmpty(bean.getData().getSex()) && bean.getData().getSex().equals("2")) {
                                fragment_person_level.setBackgroundResource(R.drawable.shape_woman);
                            } else {
                                fragment_person_level.setBackgroundResource(R.drawable.shape_man);
                            }

                            // With no photos, the photo section is hidden.
                            if (bean.getData().getPhoto() != null && bean.getData().getPhoto().size() > 0) {
                                mengImageAdapter.addData(bean.getData().getPhoto());
                            } else {
                                fragment_person_baoguang.setVisibility(View.GONE);
                            }

                            // show at most the first 7 visitors
                            List<String> visitor = bean.getData().getVisitor();
                            List<String> visitorsss = new ArrayList<String>();

                            // For example, 10 visitors give the first 7, while exactly 7 or fewer
                            // go to the adapter as received. A null visitor list throws here and
                            // is swallowed by the catch below.
                            if (bean.getData().getVisitor().size() > 7) {
                                for (int i = 0; i < 7; i++) {
                                    visitorsss.add(bean.getData().getVisitor().get(i));
                                }
                                mengPhotoAdapter.addData(visitorsss);
                            } else {
                                mengPhotoAdapter.addData(visitor);
                            }

                        } catch (Exception e) {

                        }


                    } else {
                        // A non-100 status shows the server's info text and leaves the page as it
                        // was.
                        showToast(bean.getInfo());
                    }

                } else {
                    dismissDialog();
                }

            }

            @Override
            public void onAfter(Object obj) {

            }

            @Override
            public void onError(int code, Exception e) {
                dismissDialog();
            }
        });
    }
}
