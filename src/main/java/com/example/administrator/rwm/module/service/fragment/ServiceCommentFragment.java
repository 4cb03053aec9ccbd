/*
 * Shows a server-fetched, paged list of reviews for one service, identified by the id and type
 * given to newInstance. newInstance stores both values in the arguments, and initListener copies
 * them into fields. getCollectInfoByTypeRequest sends those fields with the base class's nextPage
 * and passes the reply, the adapter and the empty view to handView. The request reads fields set
 * by initListener and by findView, so both must have run before it. Each row shows the reviewer,
 * the text, a star score and a horizontal strip of photos; tapping a photo opens a full-screen
 * pager.
 */
package com.example.administrator.rwm.module.service.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.base.gaom.baselib.glidutil.GlideUtil;
import com.base.gaom.baselib.httputil.INetCallBack;
import com.base.gaom.baselib.log.KLog;
import com.base.gaom.baselib.view.BaseLoadingPage;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.administrator.rwm.R;
import com.example.administrator.rwm.base.BaseFragment;
import com.example.administrator.rwm.data.CommentListData;
import com.example.administrator.rwm.data.StatusInfoDataStr;
import com.example.administrator.rwm.data.UrlImgBean;
import com.example.administrator.rwm.function.ImagePagerActivity;
import com.example.administrator.rwm.module.service.adapter.ServiceCommentItemImgAdapter;
import com.example.administrator.rwm.net.HttpService;
import com.example.administrator.rwm.view.RatingBar;
import com.gyf.barlibrary.ImmersionBar;
import com.nostra13.universalimageloader.core.assist.ImageSize;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Implements RequestLoadMoreListener so the adapter can call onLoadMoreRequested when it reaches
 * the end of the list.
 */
public class ServiceCommentFragment extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener{


    private RecyclerView mRecyclerView;
    Toolbar mToolbar;
    /**
     * Passed to handView as the view for an empty result; tapping it sends the same request again
     * with the current page.
     */
    private View notDataView;
    private BaseQuickAdapter pullToRefreshAdapter;
    /**
     * Service id taken from the arguments and sent as ser_id.
     */
    private String id;
    /**
     * Sent unchanged as the type parameter of the review request.
     */
    private String type;

    @Override
    protected void immersionInit() {
        ImmersionBar.with(this).titleBar(mToolbar, false).statusBarDarkFont(true).init();
    }
    public static ServiceCommentFragment newInstance(String id,String type) {
        ServiceCommentFragment f = new ServiceCommentFragment();
        Bundle args = new Bundle();
        args.putString("id", id);
        args.putString("type", type);
        f.setArguments(args);
        return f;
    }

    @Override
    protected void initListener() {
        // Precondition: the fragment must be created through newInstance. Otherwise getArguments()
        // returns null and these lines throw.
        id = getArguments().getString("id");
        type = getArguments().getString("type");
        showRightPage(BaseLoadingPage.ResultState.STATE_SUCCESS);
    }

    @Override
    protected void findView(View view) {
        mToolbar = (Toolbar) view.findViewById(R.id.toolbar);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.id_stickynavlayout_innerscrollview);
        // The RecyclerView's parent is used only to build layout params; attachToRoot is false, so
        // this view is not added anywhere here.
        notDataView = LayoutInflater.from(mContext).inflate(R.layout.empty, (ViewGroup) mRecyclerView.getParent(), false);
        notDataView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getCollectInfoByTypeRequest();
            }
        });
        // Must run after mRecyclerView is found, because initAdapter attaches the adapter to it.
        initAdapter();
    }

    @Override
    protected View initCustomView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.fragment_collect_service, null);
        return view;
    }

    @Override
    protected void initData() {
        getCollectInfoByTypeRequest();
    }

    private void initAdapter() {
        pullToRefreshAdapter = new BaseQuickAdapter<CommentListData.DataBean, BaseViewHolder>(R.layout.item_service_comment, new ArrayList<>()) {
            // These are reassigned on every bind, so they only ever refer to the most recently
            // bound row.
            private ServiceCommentItemImgAdapter mAdapter;
            private RecyclerView recycler_view;

            @Override
            protected void convert(BaseViewHolder helper, final CommentListData.DataBean item) {
                TextView comment_content = (TextView) helper.getView(R.id.comment_content);
                ImageView comment_header = (ImageView) helper.getView(R.id.comment_header);
                final TextView comment_name = (TextView) helper.getView(R.id.comment_name);
                final RatingBar comment_ratingbar = (RatingBar) helper.getView(R.id.comment_ratingbar);
                comment_content.setText(item.getRemark());
                comment_name.setText(item.getNick_name());
                try {
                    comment_ratingbar.halfStar(true);
                    // Ave_score arrives as a string and half stars are enabled, so "4.5" shows
                    // four and a half stars. A null or non-numeric score throws here, the error is
                    // logged, and the bar is not updated.
                    comment_ratingbar.setStar(Float.parseFloat(item.getAve_score()));
                } catch (Exception e) {
                    KLog.e("gaom e===" + e.getMessage());
                }
                // The avatar URL is HttpService.IP_s followed by the relative head_pic path.
                GlideUtil.getInstance().loadImage(mContext, comment_header, HttpService.IP_s + item.getHead_pic(), true);
                FrameLayout frame_layout = (FrameLayout) helper.getView(R.id.frame_layout);
                // A row with no photo list hides the whole photo frame.
                if (item.getPhoto() != null) {
                    recycler_view = (RecyclerView) helper.getView(R.id.recycler_view);
                    LinearLayoutManager mgr = new LinearLayoutManager(getActivity());
                    mgr.setOrientation(LinearLayoutManager.HORIZONTAL);
                    recycler_view.setLayoutManager(mgr);
                    // Each bind gets a fresh adapter, so a recycled row never shows the images of
                    // the row it held before.
                    mAdapter = new ServiceCommentItemImgAdapter(getActivity(), new ArrayList<>());
                    recycler_view.setAdapter(mAdapter);
                    final List<UrlImgBean> url_img = new ArrayList<>();
                    // Url_img feeds the thumbnails and url_imgsss feeds the pager. Both are filled
                    // under the same condition, so an index in one matches the same index in the
                    // other.
                    final ArrayList<String> url_imgsss = new ArrayList<String>();
                    // Skip empty photo paths; keep beans for the thumbnails and plain URLs for the pager
                    for (int i = 0; i < item.getPhoto().size(); i++) {
                        if (!TextUtils.isEmpty(item.getPhoto().get(i))) {
                            UrlImgBean urlImgBean = new UrlImgBean();
                            urlImgBean.setUrl(HttpService.IP_s + item.getPhoto().get(i));
                            url_img.add(urlImgBean);
                            url_imgsss.add(HttpService.IP_s + item.getPhoto().get(i));
                        }
                    }
                    // Example: photos ["a.jpg", "", "b.jpg"] give two entries, and tapping the
                    // second thumbnail (position 1) opens IP_s + "b.jpg". If every entry is empty,
                    // the frame is hidden just as for a null list.
                    if (url_img.size() == 0) {
                        frame_layout.setVisibility(View.GONE);
                    } else {
                        frame_layout.setVisibility(View.VISIBLE);
                        mAdapter.addData(url_img);
                        mAdapter.setOnItemClickLitener(new ServiceCommentItemImgAdapter.OnItemClickLitener() {
                            @Override
                            public void onItemClick(View view, int position) {
                                // The static size is set before the pager starts so the pager can
                                // read the measured size of the thumbnail that was tapped.
                                ImagePagerActivity.imageSize = new ImageSize(view.getMeasuredWidth(), view.getMeasuredHeight());
                                ImagePagerActivity.startImagePagerActivity(mContext, url_imgsss, position);
                            }
                        });
                    }

                } else {
                    frame_layout.setVisibility(View.GONE);
                }

            }
        };
        // The listener is registered but load-more is switched off here. onLoadMoreRequested runs
        // only after load-more is enabled somewhere else.
        pullToRefreshAdapter.setOnLoadMoreListener(this);
        pullToRefreshAdapter.setEnableLoadMore(false);
        pullToRefreshAdapter.isFirstOnly(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(pullToRefreshAdapter);
        pullToRefreshAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });
    }

    @Override
    public void onLoadMoreRequested() {
        // Marks this as an append, not a refresh, so onError knows to undo the page increment
        // below.
        isRefresh = false;
        nextPage++;
        getCollectInfoByTypeRequest();
    }

    private void getCollectInfoByTypeRequest() {
        showProgressDialog1();
        HashMap<String, String> params = new HashMap<>();
        params.put("ser_id", id);
        params.put("type", type);
        // The page is sent as the decimal string of nextPage. After one load-more from page 1,
        // that is "2".
        params.put("page", nextPage + "");
        post(HttpService.getServiceEvaluation, params, CommentListData.class, false, new INetCallBack<CommentListData>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(CommentListData bean) {
                try {
                    // Handing the status, the list data and the empty view to handView lets the
                    // base class decide how to show the reply. Any exception thrown while doing
                    // so, for example from a null bean, is caught and ignored.
                    handView(pullToRefreshAdapter, null, bean.getStatus(), bean.getData(), notDataView);
                } catch (Exception e) {

                }
            }

            @Override
            public void onAfter(Object obj) {

            }

            @Override
            public void onError(int errorCode, Exception e) {
                // On a network error the progress dialog is closed, the list is left as it was and
                // a failed load-more rolls the page back.
                dismissDialog();
                if (!isRefresh) {
                    nextPage--;
                    pullToRefreshAdapter.loadMoreFail();
                }
            }
        });
    }

    /**
     * Posts the user's uid and the given id as visit_id. On success the row at position is removed
     * from the list.
     */
    private void delectedCollectInfoByIdRequest(String collect_id, final int position) {
        showProgressDialog1();
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", getUid());
        params.put("visit_id", collect_id);
        post(true, HttpService.delectedCollectInfoById, params, StatusInfoDataStr.class, false, new INetCallBack<StatusInfoDataStr>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(StatusInfoDataStr bean) {
                if (bean != null) {
                    if (bean.getStatus() == 100) {
                        // The position must still index the same row when the reply arrives, since
                        // removing it shifts every later row up by one.
                        pullToRefreshAdapter.getData().remove(position);
                        pullToRefreshAdapter.notifyDataSetChanged();
                    } else {
                        // For any status other than 100, the list is left unchanged and the
                        // server's info text is shown instead.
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
            public void onError(int errorCode, Exception e) {
                dismissDialog();
            }
        });
    }
}
