/*
 * Shows another user's credit page: a profile header, service ratings, strips of history and task
 * pictures, and a row of verification badges. newInstance stores the user id and a show-title flag
 * as arguments. findView reads them, sizes the header fade range and attaches empty adapters to
 * four horizontal lists. initData then fires five independent POST requests, and their callbacks
 * fill those adapters and the injected views. When the title is shown, the scroll offset drives
 * the status bar alpha through ImmersionBar, and onResume reapplies that alpha from the stored
 * offset.
 */
package com.example.administrator.rwm.module.personal.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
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
import com.example.administrator.rwm.module.personal.MengActivity;
import com.example.administrator.rwm.module.personal.adapter.TaServiceAdapter;
import com.example.administrator.rwm.module.personal.adapter.TaServiceImageAdapter;
import com.example.administrator.rwm.module.personal.adapter.TaTaskImageAdapter;
import com.example.administrator.rwm.module.service.adapter.MengCateAdapter;
import com.example.administrator.rwm.module.task.TaskDetailActivity;
import com.example.administrator.rwm.net.HttpService;
import com.example.administrator.rwm.util.Utils;
import com.example.administrator.rwm.view.MyScrollView;
import com.example.administrator.rwm.view.RatingBar;
import com.gyf.barlibrary.ImmersionBar;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MyCreditFragment extends BaseFragment {


    /**
     * These three lists are looked up by hand in findView rather than injected, so the injector's
     * reset does not clear them.
     */
    private RecyclerView recycler_view_service_pic;
    private RecyclerView recycler_view_task_pic;
    private RecyclerView recycler_view;
    @InjectView(R.id.cate_rv)
    RecyclerView cate_rv;
    /**
     * Holds the user's services; the checked item decides which scores the five rating bars show.
     */
    TaServiceAdapter mAdapter;

    TaServiceImageAdapter taServiceImageAdapter;
    /**
     * Task picture adapter despite its name; its items open TaskDetailActivity.
     */
    TaTaskImageAdapter taServiceImageAdapter2;
    @InjectView(R.id.toolbar)
    Toolbar mToolbar;
    @InjectView(R.id.my_scroll_view)
    MyScrollView my_scroll_view;
    @InjectView(R.id.convenientBanner)
    FrameLayout convenientBanner;
    /**
     * Scroll distance over which the status bar fades in. The value 300 holds only until findView
     * recomputes it when the title is shown.
     */
    private int bannerHeight = 300;
    /**
     * Last offset reported by MyScrollView, kept so onResume can restore the same alpha.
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
    /**
     * Id of the user whose page this is. It is sent as t_uid, or as uid for history, and passed on
     * to the detail screens opened from the picture strips.
     */
    private String uid;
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
    MengCateAdapter mengCateAdapter;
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
    /**
     * Read from the isshowTitle argument; when false the toolbar is hidden and no scroll fading or
     * immersion setup runs.
     */
    private boolean showTitle;

    /**
     * Both values go into the arguments Bundle under the keys id and isshowTitle, which findView
     * reads back, so the keys must match on both sides.
     */
    public static MyCreditFragment newInstance(String id, boolean isshowTitle) {
        MyCreditFragment f = new MyCreditFragment();
        Bundle args = new Bundle();
        args.putString("id", id);
        args.putBoolean("isshowTitle", isshowTitle);
        f.setArguments(args);
        return f;
    }

    @Override
    protected void initListener() {
        // INVISIBLE hides the right icon but keeps its space in the layout.
        fragment_person_right.setVisibility(View.INVISIBLE);
        fragment_person_left.setImageResource(R.drawable.back_www);
        fragment_person_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        // Scroll fading is wired only when showTitle is true, and that flag is set from the
        // arguments in findView.
        if (showTitle)
            my_scroll_view.setOnScrollListener(new MyScrollView.IDel() {
                @Override
                public void OnScroll(int l, int totalDy, int oldl, int oldt) {
                    Log.e("dydy", "    " + totalDy);
                    MyCreditFragment.this.totalDy = totalDy;
                    // A negative offset leaves the status bar unchanged.
                    if (totalDy >= 0) {
                        ImmersionBar immersionBar = ImmersionBar.with(MyCreditFragment.this)
                                .addViewSupportTransformColor(mToolbar, R.color.colorPrimary);
                        if (totalDy <= bannerHeight) {
                            Log.e("bannerHeight", "   bannerHeight ");
                            // Alpha grows linearly with the offset: with bannerHeight 300, totalDy
                            // 150 gives 0.5 and 300 gives 1.0; past that the else branch pins it
                            // at 1.
                            float alpha = (float) totalDy / bannerHeight;
                            immersionBar.statusBarAlpha(alpha).init();
                        } else {
                            Log.e("else", "  else  ");
                            immersionBar.statusBarAlpha(1f).init();
                        }
                    }
                }
            });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reapplies the listener's fade rule from the stored offset when the fragment becomes
        // visible again. With no scrolling yet, totalDy is 0, so the bar starts fully transparent.
        if (showTitle)
            if (my_scroll_view != null) {
                ImmersionBar immersionBar = ImmersionBar.with(this)
                        .addViewSupportTransformColor(mToolbar, R.color.colorPrimary);
                if (totalDy <= bannerHeight) {
                    float alpha = (float) totalDy / bannerHeight;
                    immersionBar.statusBarAlpha(alpha).init();
                } else {
                    immersionBar.statusBarAlpha(1f).init();
                }
            }
    }

    @Override
    protected void findView(View view) {
        // These ids must exist in fragment_my_credit. If one is missing, findViewById returns null
        // and the setLayoutManager calls below throw.
        recycler_view = (RecyclerView) view.findViewById(R.id.recycler_view);
        recycler_view_service_pic = (RecyclerView) view.findViewById(R.id.recycler_view_service_pic);
        recycler_view_task_pic = (RecyclerView) view.findViewById(R.id.recycler_view_task_pic);
        // Arguments come from newInstance; a fragment created without them gets null from
        // getArguments() here.
        uid = getArguments().getString("id");
        showTitle = getArguments().getBoolean("isshowTitle");
        if (showTitle) {
            ViewGroup.LayoutParams layoutParams = convenientBanner.getLayoutParams();
            ViewGroup.LayoutParams layoutParams1 = mToolbar.getLayoutParams();
            // The fade range is the header height left after the toolbar and the status bar. For
            // example, a 600 px banner, a 150 px toolbar and a 75 px status bar give 375. This
            // needs explicit pixel heights in both layout params, because MATCH_PARENT and
            // WRAP_CONTENT are negative constants.
            bannerHeight = layoutParams.height - layoutParams1.height - ImmersionBar.getStatusBarHeight(getActivity());
            Log.e("bannerHeight", "     " + bannerHeight);
        } else
            mToolbar.setVisibility(View.GONE);


        //服务的横向列表
        LinearLayoutManager mgr = new LinearLayoutManager(getActivity());
        mgr.setOrientation(LinearLayoutManager.HORIZONTAL);
        recycler_view.setLayoutManager(mgr);
        // Each adapter starts empty and is filled later by its request callback, so every list is
        // attached before any response arrives.
        mAdapter = new TaServiceAdapter(getActivity(), new ArrayList<>());
        recycler_view.setAdapter(mAdapter);
        mAdapter.setOnItemClickLitener(new TaServiceAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                // Single selection: all items are unchecked, the clicked one is checked, and the
                // whole list is redrawn.
                for (int i = 0; i < mAdapter.getmDatas().size(); i++) {
                    mAdapter.getmDatas().get(i).setChecked(false);
                }
                mAdapter.getmDatas().get(position).setChecked(true);
                mAdapter.notifyDataSetChanged();

                // The five scores arrive as strings. A value that does not parse stops the updates
                // at that bar, leaving the later bars and the count text as they were, and only
                // the message is logged.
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
                    // The count text is the selected service's getAll value placed inside the
                    // format's parentheses.
                    sum.setText(String.format("（共%s个晒单）", mAdapter.getmDatas().get(position).getAll()));
                } catch (Exception e) {
                    KLog.e("e====", e.getMessage());

                }

            }
        });

        LinearLayoutManager mgr1 = new LinearLayoutManager(getActivity());
        mgr1.setOrientation(LinearLayoutManager.HORIZONTAL);
        recycler_view_service_pic.setLayoutManager(mgr1);
        taServiceImageAdapter = new TaServiceImageAdapter(getActivity(), new ArrayList<>());
        recycler_view_service_pic.setAdapter(taServiceImageAdapter);
        taServiceImageAdapter.setOnItemClickLitener(new TaServiceImageAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(getActivity(), MengActivity.class);
                // The clicked picture's id and the page owner's uid are passed to MengActivity.
                intent.putExtra("id", taServiceImageAdapter.getmDatas().get(position).getId());
                intent.putExtra("uid", uid);
                startActivity(intent);
            }


        });
        LinearLayoutManager mgr2 = new LinearLayoutManager(getActivity());
        mgr2.setOrientation(LinearLayoutManager.HORIZONTAL);
        recycler_view_task_pic.setLayoutManager(mgr2);
        taServiceImageAdapter2 = new TaTaskImageAdapter(getActivity(), new ArrayList<>());
        // Clicking a task picture opens TaskDetailActivity with that task's id and the owner's
        // uid.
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

        LinearLayoutManager cate_rvmgr = new LinearLayoutManager(getActivity());
        cate_rvmgr.setOrientation(LinearLayoutManager.HORIZONTAL);
        cate_rv.setLayoutManager(cate_rvmgr);
        // The credit request adds badge icons to this adapter as drawable resource ids.
        mengCateAdapter = new MengCateAdapter(getActivity(), new ArrayList<>());
        cate_rv.setAdapter(mengCateAdapter);

    }

    @Override
    protected View initCustomView(LayoutInflater inflater) {

        // Inflated with no parent, so the root's layout_ attributes are not applied here, and the
        // base class receives the bare view.
        View v = inflater.inflate(R.layout.fragment_my_credit, null);

        return v;
    }

    @Override
    protected void initData() {
        // The page is marked loaded at once. The five requests below then fill their sections as
        // responses come back, in any order, and each touches only its own views.
        showRightPage(BaseLoadingPage.ResultState.STATE_SUCCESS);
        getTaCreditRequest();
        getTaServiceRequest();
        gethistoryRequest();
        getTaTaskRequest();
        getTaHomePageRequest();
    }

    @Override
    protected void immersionInit() {
        // Immersion setup is skipped when the title is hidden, like scroll fading.
        if (showTitle)
            ImmersionBar.with(this)
                    .titleBar(mToolbar, false)//解决状态栏和布局重叠问题
                    .statusBarDarkFont(true)
                    .init();
    }

    //历史服务图片列表请求
    private void gethistoryRequest() {

        // History is the one request keyed by uid instead of t_uid; the city comes from the
        // application's stored location.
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

                    // Status 100 is the success code in every callback here; any other status
                    // shows the server's info text as a toast.
                    if (bean.getStatus() == 100) {
                        // An empty history hides its strip instead of showing an empty list.
                        if (bean.getData().size() > 0)
                            taServiceImageAdapter.addData(bean.getData());
                        else
                            recycler_view_service_pic.setVisibility(View.GONE);
                    } else {
                        showToast(bean.getInfo());
                    }
                } else {
                    // A null body, like a transport error in onError, only dismisses the dialog,
                    // and the section keeps its empty state.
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


    //服务横向列表请求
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

                        // With no services, a single placeholder that is flagged nodata and
                        // checked is shown, so the strip always has one entry and the rating bars
                        // are not set.
                        if (bean.getData().size() == 0) {
                            GetTaServiceData.DataBean t = new GetTaServiceData.DataBean();
                            t.setChecked(true);
                            t.setNodata(true);
                            List<GetTaServiceData.DataBean> tmp = new ArrayList<>();
                            tmp.add(t);
                            mAdapter.addData(tmp);
                        } else {
                            // The first service is preselected and its scores are shown, matching
                            // what a click on it would do.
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


    //任务的图片列表获取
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

                if (null != bean) {

                    if (bean.getStatus() == 100) {
                        try {
                            // rating_bar10 shows the average task score, and task_sum wraps the
                            // task count in parentheses.
                            rating_bar10.halfStar(true);
                            rating_bar10.setStar(Float.parseFloat(bean.getData().getAvg()));
                            task_sum.setText(String.format("（%s）", bean.getData().getSum()));
                        } catch (Exception e) {
                            KLog.e("e====", e.getMessage());

                        }
                        // Only a non-null, empty task list hides the strip; any other value is
                        // handed to the adapter.
                        if (bean.getData().getTask() != null && bean.getData().getTask().size() == 0) {
                            recycler_view_task_pic.setVisibility(View.GONE);

                        } else {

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


    private void getTaCreditRequest() {

        HashMap<String, String> params = new HashMap<>();
        // The credit request sends only the owner's id, with no city.
        params.put("t_uid", uid);

        post(HttpService.getTaCredit, params, GetTaGreditData.class, false, new INetCallBack<GetTaGreditData>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(GetTaGreditData bean) {

                if (null != bean) {

                    if (bean.getStatus() == 100) {
                        // safe_sum is null once the injected views have been reset, so a late
                        // response returns before touching any view; this also skips the badge
                        // row.
                        if (safe_sum == null)
                            return;
                        safe_sum.setText(bean.getData().getSafe_sum());
                        score.setText(bean.getData().getScore());
                        deal.setText(bean.getData().getOff_num());
                    } else {
                        showToast(bean.getInfo());
                    }

                    // Badges are built whether or not the status was 100. Each of the eleven flags
                    // below that equals "1" adds one icon, in the fixed order shown. For example,
                    // if only is_safe and is_qq are "1", two icons are added. A null flag or null
                    // data makes equals throw, and the exception is ignored.
                    try {
                        ArrayList<Integer> list = new ArrayList<>();
                        if (bean.getData().getIs_sxxz().equals("1")) {
                            list.add(R.drawable.i_shouxi);
                        }
                        if (bean.getData().getIs_safe().equals("1")) {
                            list.add(R.drawable.i_baozhengjin);
                        }
                        if (bean.getData().getIs_real_name().equals("1")) {
                            list.add(R.drawable.i_shimingrenzheng);
                        }
                        if (bean.getData().getIs_business().equals("1")) {
                            list.add(R.drawable.i_yingyezhizhao);
                        }
                        if (bean.getData().getIs_zhima().equals("1")) {
                            list.add(R.drawable.i_zhimaxinyong);
                        }
                        if (bean.getData().getIs_alipay().equals("1")) {
                            list.add(R.drawable.i_zhifubao);
                        }
                        // type is checked like the flags: the value "1" adds its icon.
                        if (bean.getData().getType().equals("1")) {
                            list.add(R.drawable.i_shangjia);
                        }
                        if (bean.getData().getIs_head().equals("1")) {
                            list.add(R.drawable.i_touxiang);
                        }
                        if (bean.getData().getIs_weixin().equals("1")) {
                            list.add(R.drawable.i_weixin);
                        }
                        if (bean.getData().getIs_qq().equals("1")) {
                            list.add(R.drawable.i_qq);
                        }
                        if (bean.getData().getIs_weibo().equals("1")) {
                            list.add(R.drawable.i_weibo);
                        }
                        // The whole list is appended in one call, so any earlier exception means
                        // no badges are added at all.
                        mengCateAdapter.addData(list);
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

    private void getTaHomePageRequest() {

        HashMap<String, String> params = new HashMap<>();
        params.put("t_uid", uid);
        // The viewer's uid and head picture are sent only when a user is logged in with a
        // non-empty uid; otherwise the request carries only t_uid.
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
                        // Image paths in the response are relative and are prefixed with
                        // HttpService.IP_s.
                        GlideUtil.getInstance().loadImage(fragment_person_head, HttpService.IP_s + bean.getData().getHead_pic());
                        // An empty background path falls back to the head picture, so the header
                        // background still gets an image.
                        if (TextUtils.isEmpty(bean.getData().getBg_pic()))
                            GlideUtil.getInstance().loadImage(fragment_person_bg, HttpService.IP_s + bean.getData().getHead_pic());
                        else
                            GlideUtil.getInstance().loadImage(fragment_person_bg, HttpService.IP_s + bean.getData().getBg_pic());
                        fragment_person_name.setText(bean.getData().getNick_name());
                        fragment_person_des.setText(bean.getData().getSignature());
                        // The level badge shows the age computed from the birthday; with no
                        // birthday its text is left as it was.
                        if (!TextUtils.isEmpty(bean.getData().getBirthday()))
                            fragment_person_level.setText(Utils.getAge(bean.getData().getBirthday()));
                        // Sex "2" selects the woman background; any other value, including empty,
                        // selects the man background.
                        if (!TextUtils.isEmpty(bean.getData().getSex()) && bean.getData().getSex().equals("2")) {
                            fragment_person_level.setBackgroundResource(R.drawable.shape_woman);
                        } else {
                            fragment_person_level.setBackgroundResource(R.drawable.shape_man);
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


}
