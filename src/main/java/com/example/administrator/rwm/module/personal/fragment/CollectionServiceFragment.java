/*
 * Shows the signed-in user's saved collection entries of one type and lets the user open or delete
 * them. newInstance stores the type in the arguments; initListener reads it into id, which is sent
 * as the list request's "type" and decides which detail screen a tap opens.
 * getCollectInfoByTypeRequest runs from initData, on later resumes and from the empty-view tap,
 * and replaces the whole adapter list on status 100. A long press asks for confirmation, posts the
 * row's visit_id for deletion, and removes that row once the server returns 100. The full list
 * arrives in one response; there is no paging.
 */
package com.example.administrator.rwm.module.personal.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.base.gaom.baselib.baseutil.DialogUtil;
import com.base.gaom.baselib.glidutil.GlideUtil;
import com.base.gaom.baselib.httputil.INetCallBack;
import com.base.gaom.baselib.view.BaseLoadingPage;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.callback.ItemDragAndSwipeCallback;
import com.example.administrator.rwm.R;
import com.example.administrator.rwm.base.BaseFragment;
import com.example.administrator.rwm.data.CollectTask;
import com.example.administrator.rwm.data.StatusInfoDataStr;
import com.example.administrator.rwm.module.personal.MengActivity;
import com.example.administrator.rwm.module.task.TaskDetailActivity;
import com.example.administrator.rwm.net.HttpService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CollectionServiceFragment extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener {



    /**
     * Collection type taken from the arguments. A value of "0" routes taps to MengActivity; any
     * other value routes them to TaskDetailActivity.
     */
    private String id;
    private ItemDragAndSwipeCallback mItemDragAndSwipeCallback;
    private ItemTouchHelper mItemTouchHelper;
    private RecyclerView mRecyclerView;
    /**
     * Holds CollectTask.DataBean rows. It starts empty and is refilled on each successful list
     * request.
     */
    private BaseQuickAdapter pullToRefreshAdapter;


    /**
     * Placeholder shown when the server returns no rows. Tapping it repeats the list request.
     */
    private View notDataView;

    /**
     * The type is stored under the "id" key, and initListener reads it back from there.
     */
    public static CollectionServiceFragment newInstance(String id) {
        CollectionServiceFragment f = new CollectionServiceFragment();
        Bundle args = new Bundle();
        args.putString("id", id);

        f.setArguments(args);
        return f;
    }



    @Override
    protected void initListener() {
        // Both the list request and the item-click routing read this field, so it must be set
        // before either of them runs.
        id = getArguments().getString("id");
        showRightPage(BaseLoadingPage.ResultState.STATE_SUCCESS);
    }

    @Override
    protected void findView(View view) {

        mRecyclerView =view. findViewById(R.id.id_stickynavlayout_innerscrollview);
        // The RecyclerView's parent is passed only for layout params, and attachToRoot is false.
        // The view appears only when the adapter is given it through setEmptyView.
        notDataView = LayoutInflater.from(mContext).inflate(R.layout.empty, (ViewGroup) mRecyclerView.getParent(), false);
        ImageView img = notDataView.findViewById(R.id.tip_img);
        img.setImageResource(R.drawable.nodata_coll);
        notDataView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getCollectInfoByTypeRequest();
            }
        });
        initAdapter();
    }


    /**
     * On resume, an empty uid closes the host activity instead of sending a request without a
     * user. Otherwise the list is fetched again.
     */
    @Override
    public void onResumeButFirst() {
        super.onResumeButFirst();
        if (TextUtils.isEmpty(getUid())) {
            getActivity().finish();
        } else {
            getCollectInfoByTypeRequest();
        }
    }

    @Override
    protected View initCustomView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fragment_collect_service, null);
    }

    @Override
    protected void initData() {
        getCollectInfoByTypeRequest();
    }

    private void initAdapter() {
        // Binds one row: a visit_type of exactly "0" shows icon_list_down, and any other value,
        // including null or empty, shows icon_list_up. Name, nickname and avatar are set only when
        // they are non-empty.
        pullToRefreshAdapter = new BaseQuickAdapter<CollectTask.DataBean, BaseViewHolder>(R.layout.item_collect_service, new ArrayList<CollectTask.DataBean>()) {
            @Override
            protected void convert(BaseViewHolder helper, CollectTask.DataBean item) {
                ImageView typeImageView = helper.getView(R.id.iv_type_icon);
                if (!TextUtils.isEmpty(item.getVisit_type()) && item.getVisit_type().equals("0")) {
                    //服务
                    typeImageView.setImageResource(R.drawable.icon_list_down);

                } else {
                    //任务
                    typeImageView.setImageResource(R.drawable.icon_list_up);
                }
                if (!TextUtils.isEmpty(item.getName())) {
                    helper.setText(R.id.gender, item.getName());
                }

                if (!TextUtils.isEmpty(item.getNick_name())) {
                    helper.setText(R.id.name, item.getNick_name());
                }
                if (!TextUtils.isEmpty(item.getHead_pic())) {
                    // head_pic is a relative path, so it is prefixed with HttpService.IP_s to form
                    // the full image address.
                    GlideUtil.getInstance().loadImage(getActivity(), (ImageView) helper.getView(R.id.header), HttpService.IP_s + item.getHead_pic(), true);
                }

            }
        };
        pullToRefreshAdapter.setOnLoadMoreListener(this);
        // Load-more is switched off because one response carries the whole list. That is why
        // onLoadMoreRequested is empty.
        pullToRefreshAdapter.setEnableLoadMore(false);
        pullToRefreshAdapter.isFirstOnly(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(pullToRefreshAdapter);
        pullToRefreshAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                List<CollectTask.DataBean> data = adapter.getData();
                // Both branches send the same three extras from the tapped row: visit_id as "id",
                // visit_uid as "uid" and visit_type as "type". Only the target activity differs.
                if(id.equals("0")){
                    Intent intent = new Intent(getActivity(), MengActivity.class);
                    intent.putExtra("id", data.get(position).getVisit_id());
                    intent.putExtra("uid", data.get(position).getVisit_uid());
                    intent.putExtra("type", data.get(position).getVisit_type());
                    startActivity(intent);
                }else{
                    Intent intent = new Intent(getActivity(), TaskDetailActivity.class);
                    intent.putExtra("id", data.get(position).getVisit_id());
                    intent.putExtra("uid", data.get(position).getVisit_uid());
                    intent.putExtra("type", data.get(position).getVisit_type());
                    startActivity(intent);
                }

            }
        });
        pullToRefreshAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(final BaseQuickAdapter adapter, View view, final int position) {
                // Returning true consumes the long press, so the item click listener does not also
                // fire. The delete request is sent only from the dialog's "删除" button.
                DialogUtil.show2Btn(mContext, "确定删除这条收藏?", "删除", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        List<CollectTask.DataBean> data = adapter.getData();
                        // The row's visit_id is the key the delete request sends as "visit_id".
                        String collect_id = data.get(position).getVisit_id();

                        // The position captured at long-press time is passed on, so the success
                        // callback removes the row at that index.
                        delectedCollectInfoByIdRequest(collect_id, position);
                    }
                }, "取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

                return true;
            }
        });


    }

    @Override
    public void onLoadMoreRequested() {


    }


    /**
     * Posts uid and type, then rebuilds the list from the response.
     */
    private void getCollectInfoByTypeRequest() {

        HashMap<String, String> params = new HashMap<>();
        params.put("uid", getUid());
        params.put("type", id);
        post(true, HttpService.getCollectInfoByType, params, CollectTask.class, false, new INetCallBack<CollectTask>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(CollectTask result) {

                if (result != null) {
                    if (result.getStatus() == 100) {

                        try {
                            // The list is cleared and refreshed before new rows are added, so a
                            // reload replaces the contents instead of appending. For example, 3
                            // shown rows followed by a 2-row response leaves 2 rows.
                            pullToRefreshAdapter.getData().clear();
                            pullToRefreshAdapter.notifyDataSetChanged();
                            if (result.getData() != null && result.getData().size() > 0) {

                                // A missing or zero-size data list falls to the else branch, which
                                // shows notDataView instead.
                                pullToRefreshAdapter.addData(result.getData());

                            } else
                                pullToRefreshAdapter.setEmptyView(notDataView);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    } else {
                        // Any status other than 100 only shows the server's info text, and the
                        // current rows stay as they are.
                        showToast(result.getInfo());
                    }
                } else {
                    // A null result only dismisses the dialog.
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

    /**
     * Shows a progress dialog, then posts the signed-in uid and the row's visit_id.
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
            public void onSuccess(StatusInfoDataStr result) {

                if (result != null) {
                    if (result.getStatus() == 100) {

                        // The row at the captured index is removed only after status 100; any
                        // other status just shows the info text.
                        pullToRefreshAdapter.getData().remove(position);
                        pullToRefreshAdapter.notifyDataSetChanged();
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
