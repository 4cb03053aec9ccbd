/*
 * Lists one user's videos a page at a time and, depending on the "type" argument, either lets the
 * viewer delete them or pick one to hand back to the calling screen. newInstance stores id, uid
 * and type; findView reads them, shows the toolbar only when type is "2", and builds the adapter.
 * getCateProRequest loads the page held in nextPage for the argument uid. request() and the
 * empty-view tap restart from page 1, and onLoadMoreRequested advances a page, rolling it back if
 * the request fails. In pick mode (type "2") each row's button returns the first video's url with
 * result code 303 and closes the activity. Otherwise a menu icon opens a popup whose delete entry,
 * after confirmation, removes the video by its aid.
 */
package com.example.administrator.rwm.module.personal.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.base.gaom.baselib.baseutil.DialogUtil;
import com.base.gaom.baselib.glidutil.GlideUtil;
import com.base.gaom.baselib.httputil.INetCallBack;
import com.base.gaom.baselib.log.KLog;
import com.base.gaom.baselib.view.BaseLoadingPage;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.administrator.rwm.R;
import com.example.administrator.rwm.base.BaseFragment;
import com.example.administrator.rwm.data.MyAudioData;
import com.example.administrator.rwm.data.StatusInfoInfoBean;
import com.example.administrator.rwm.function.blur.HintPopupWindow;
import com.example.administrator.rwm.function.videopic.VideoFrameImageLoader;
import com.example.administrator.rwm.module.common.VideoDetailActivity;
import com.example.administrator.rwm.net.HttpService;
import com.gyf.barlibrary.ImmersionBar;

import java.util.ArrayList;
import java.util.HashMap;

public class VideoFragment extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener {


    /**
     * Cancelled in onDestroy when it is not null.
     */
    VideoFrameImageLoader videoFrameImageLoader;

    /**
     * Adapter position captured when a row's menu is opened. The confirmation dialog reads it
     * later to know which row to delete.
     */
    private int itemClickedPosition;
    private String id, uid, type;
    private View notDataView;
    private RecyclerView mRecyclerView;
    private BaseQuickAdapter pullToRefreshAdapter;


    private HintPopupWindow tv_genderPopupWindow;

    public static VideoFragment newInstance(String id, String uid, String type) {
        VideoFragment f = new VideoFragment();
        Bundle args = new Bundle();
        args.putString("id", id);
        args.putString("uid", uid);
        args.putString("type", type);

        f.setArguments(args);
        return f;
    }


    /**
     * Public entry point to reload from the first page; isRefresh marks the request as a refresh
     * rather than a load-more.
     */
    public void request() {
        isRefresh = true;
        nextPage = 1;
        getCateProRequest();
    }

    @Override
    protected void initListener() {
        showRightPage(BaseLoadingPage.ResultState.STATE_SUCCESS);
    }

    Toolbar mToolbar;

    @Override
    protected void findView(View view) {
        id = getArguments().getString("id");
        uid = getArguments().getString("uid");
        type = getArguments().getString("type");
        mToolbar = view.findViewById(R.id.toolbar);

        // Type "2" is pick mode, which shows the toolbar with its title; in any other mode the
        // toolbar is hidden.
        if (type.equals("2")) {
            mToolbar.setVisibility(View.VISIBLE);
            setTitle("已有视频");
        } else {
            mToolbar.setVisibility(View.GONE);
        }
        mRecyclerView = view.findViewById(R.id.id_stickynavlayout_innerscrollview);
        notDataView = LayoutInflater.from(mContext).inflate(R.layout.empty, (ViewGroup) mRecyclerView.getParent(), false);
        ImageView img = notDataView.findViewById(R.id.tip_img);
        img.setImageResource(R.drawable.nodata_shipin);
        notDataView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Retrying from the empty view restarts at page 1 as a refresh.
                nextPage = 1;
                isRefresh = true;
                getCateProRequest();
            }
        });
        initAdapter();
    }

    @Override
    protected void immersionInit() {

        // The immersion bar is set up only in pick mode, because only then is the toolbar visible.
        if (type.equals("2")) {
            ImmersionBar.with(this).titleBar(mToolbar, false).statusBarDarkFont(true).init();
        }
    }

    @Override
    protected View initCustomView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fragment_list, null);
    }

    @Override
    protected void initData() {
        getCateProRequest();
    }


    /**
     * Any pending loader task is cancelled before the fragment is destroyed, and exceptions from
     * cancelling are ignored.
     */
    @Override
    public void onDestroy() {
        try {
            if (videoFrameImageLoader != null)
                videoFrameImageLoader.cancelTask();
        } catch (Exception e) {
        }
        super.onDestroy();
    }

    private void initAdapter() {
        pullToRefreshAdapter = new BaseQuickAdapter<MyAudioData.DataBean, BaseViewHolder>(R.layout.item_fragment_video, new ArrayList<MyAudioData.DataBean>()) {
            @Override
            protected void convert(final BaseViewHolder helper, final MyAudioData.DataBean item) {
                // The select button is hidden on every bind and shown again only in pick mode, so
                // a recycled row does not keep it from an earlier mode.
                final  View tv_btn1 = helper.getView(R.id.tv_btn1);
                tv_btn1.setVisibility(View.GONE);

                final ImageView video_de = helper.getView(R.id.video_de);
                // Only the first entry of the item's video list is used. An empty or null list
                // hides the video frame, and a missing thumbnail falls back to the banner_690300
                // drawable.
                if (item.getVideo() != null && item.getVideo().size() != 0) {
                    final String videoUrl = item.getVideo().get(0).getUrl();
                    helper.getView(R.id.fragment_meng_video).setVisibility(View.VISIBLE);
                    KLog.e("dev bitmap videoUrl = ", videoUrl);
                    if (!TextUtils.isEmpty(item.getVideo().get(0).getThumb())) {
                        GlideUtil.getInstance().loadBannerImage(video_de, HttpService.IP_s + item.getVideo().get(0).getThumb());
                    } else {
                        video_de.setImageResource(R.drawable.banner_690300);
                    }


                } else {

                    helper.getView(R.id.fragment_meng_video).setVisibility(View.GONE);
                }

                // The video list and url are checked again at click time. The detail screen
                // receives the url prefixed with HttpService.IP_s, TRANSITION set to false, and a
                // fade transition.
                helper.getView(R.id.fragment_meng_video).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (item.getVideo() != null && item.getVideo().size() != 0) {
                            final String videoUrl = item.getVideo().get(0).getUrl();
                            if (!TextUtils.isEmpty(videoUrl)) {
                                Intent intent = new Intent(getActivity(), VideoDetailActivity.class);
                                intent.putExtra("TRANSITION", false);
                                intent.putExtra("url", HttpService.IP_s + videoUrl);
                                getActivity().startActivity(intent);
                                getActivity().overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);
                            }
                        }


                    }
                });
                TextView tv_date = helper.getView(R.id.tv_date);
                if (!TextUtils.isEmpty(item.getAdd_time())) {
                    tv_date.setText(item.getAdd_time());
                }

                TextView tv_name = helper.getView(R.id.tv_name);


                // The else branch clears and hides the name view, so a recycled row does not show
                // the previous item's name.
                if (!TextUtils.isEmpty(item.getName())) {
                    tv_name.setText(item.getName());
                    tv_name.setVisibility(View.VISIBLE);
                } else {
                    tv_name.setText("");
                    tv_name.setVisibility(View.GONE);
                }

                ImageView fragment_person_right = helper.getView(R.id.fragment_person_right);


                // In pick mode the menu icon is hidden, and the select button returns the first
                // video's url to the caller with result code 303. This url is raw, without the
                // IP_s prefix used for playback. If the item has no video, the exception is
                // swallowed and the tap does nothing.
                if (type.equals("2")) {
                    fragment_person_right.setVisibility(View.GONE);
                    tv_btn1.setVisibility(View.VISIBLE);
                    tv_btn1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(final View view) {
                    try{
                        Intent intent = new Intent();
                        intent.putExtra("url",item.getVideo().get(0).getUrl());
                        getActivity().setResult(303,intent);
                        getActivity().finish();
                    }catch (Exception e){

                    }
                        }
                    });
                } else {

                    // Outside pick mode, the menu icon is also hidden when the host activity was
                    // started with a serializable "data" extra.
                    if (getActivity().getIntent().getSerializableExtra("data") != null) {
                        fragment_person_right.setVisibility(View.GONE);
                    }
                }

                fragment_person_right.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The position is read when the icon is tapped and kept in a field,
                        // because the popup and dialog callbacks run later.
                        itemClickedPosition = helper.getLayoutPosition();

                        ArrayList<String> tv_genderList = new ArrayList<>();
                        ArrayList<View.OnClickListener> tv_genderclickList = new ArrayList<>();
                        tv_genderList.add("删除");
                        View.OnClickListener listener1 = new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                tv_genderPopupWindow.dismissPopupWindow();
                                DialogUtil.show2Btn(mContext, "确定删除该视频?", "删除", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        deleteMyAlbumByAidRequest(itemClickedPosition);
                                    }
                                }, "取消", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });
                            }
                        };
                        tv_genderclickList.add(listener1);

                        // A new popup with the single entry "删除" is built on each tap. Its
                        // listener dismisses the popup before showing the confirmation dialog.
                        tv_genderPopupWindow = new HintPopupWindow(getActivity(), tv_genderList, tv_genderclickList);
                        tv_genderPopupWindow.showPopupWindow(view, false);
                    }
                });
            }
        };
        pullToRefreshAdapter.setOnLoadMoreListener(this);
        // Load-more starts off here. When it fires, onLoadMoreRequested asks for the next page as
        // a non-refresh.
        pullToRefreshAdapter.setEnableLoadMore(false);
        pullToRefreshAdapter.isFirstOnly(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(pullToRefreshAdapter);


    }

    @Override
    public void onLoadMoreRequested() {

        // The page is incremented before the request. On failure, onError decrements it again; for
        // example, page 2 fails and nextPage returns to 1.
        isRefresh = false;
        nextPage++;
        getCateProRequest();
    }


    private void getCateProRequest() {
        showProgressDialog1();
        HashMap<String, String> params = new HashMap<>();
        // The request always sends type "2", whatever the fragment's type argument is, and it
        // lists the argument uid rather than the signed-in user.
        params.put("type", "2");
        params.put("page", "" + nextPage);
        params.put("uid", uid);
        post(true, HttpService.getMyAlbumByUid, params, MyAudioData.class, false, new INetCallBack<MyAudioData>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(MyAudioData result) {

                try {
                    // Status, rows and the empty view go to the base class's handView. Any
                    // exception, including one from a null result, is swallowed.
                    handView(pullToRefreshAdapter, null, result.getStatus(), result.getData(), notDataView);


                } catch (Exception e) {

                }

            }

            @Override
            public void onAfter(Object ob) {

            }

            @Override
            public void onError(int mErrorCode, Exception e) {
                dismissDialog();
                // Only load-more failures undo the page increment and mark the adapter's load-more
                // as failed; a failed refresh just dismisses the dialog.
                if (!isRefresh) {
                    nextPage--;
                    pullToRefreshAdapter.loadMoreFail();
                }
            }
        });
    }


    private void deleteMyAlbumByAidRequest(final int pos) {
        // The row is read before the request so its aid can be sent. The same index is removed on
        // success.
        final MyAudioData.DataBean data = (MyAudioData.DataBean) pullToRefreshAdapter.getData().get(pos);
        showProgressDialog1();
        HashMap<String, String> params = new HashMap<>();
        params.put("aid", data.getAid());
        // Deletion sends the signed-in uid from getUid(), not the uid argument used for listing.
        params.put("uid", getUid());
        post(true, HttpService.deleteMyAlbumByAid, params, StatusInfoInfoBean.class, false, new INetCallBack<StatusInfoInfoBean>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(StatusInfoInfoBean result) {

                if (result != null) {
                    if (result.getStatus() == 100) {
                        // The row is removed only when both the outer status and the inner data
                        // code are 100. Either one failing shows the info text instead.
                        if (result.getData().getCode() == 100) {
                            pullToRefreshAdapter.getData().remove(pos);
                            pullToRefreshAdapter.notifyDataSetChanged();
                        } else {
                            showToast(result.getInfo());
                        }
                    } else {
                        showToast(result.getInfo());
                    }
                } else {
                    dismissDialog();
                }
            }

            @Override
            public void onAfter(Object ob) {

            }

            @Override
            public void onError(int mErrorCode, Exception e) {
                dismissDialog();
            }
        });
    }


}
