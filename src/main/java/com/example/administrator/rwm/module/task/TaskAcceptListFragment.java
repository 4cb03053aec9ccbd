/*
 * Lists the orders taken on one task, loaded page by page from HttpService.getTaskOrders with the
 * task id and the current user id. newInstance stores the task id and the optional task summary in
 * the arguments. findView reads them, fills the header, makes the empty view and pull-to-refresh
 * reload page 1, and builds the list adapter; initData then requests page 1. Each row shows the
 * taker's details, a dial button when a phone number exists, an order-trace link and one action
 * button chosen from status_type. Paging state lives in the inherited nextPage and isRefresh
 * fields, which every request path sets before calling getTaskOrdersRequest.
 */
package com.example.administrator.rwm.module.task;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.base.gaom.baselib.glidutil.GlideUtil;
import com.base.gaom.baselib.httputil.INetCallBack;
import com.base.gaom.baselib.view.BaseLoadingPage;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.administrator.rwm.R;
import com.example.administrator.rwm.base.BaseFragment;
import com.example.administrator.rwm.data.MyTaskAllData;
import com.example.administrator.rwm.data.TaskAcceptDataListData;
import com.example.administrator.rwm.module.order.PayOrderForTaskActivity;
import com.example.administrator.rwm.module.others.OrderTraceActivity;
import com.example.administrator.rwm.module.personal.MyMengActivity;
import com.example.administrator.rwm.net.HttpService;
import com.liaoinstan.springview.widget.SpringView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Describe:接了我这个任务的人 (任务的订单列表): 头像、昵称、报价、说明、时间, 可以打电话或看TA的萌页;
 * 每一单可付款、出示开始任务的二维码、评价, 也可看订单跟踪
 */
public class TaskAcceptListFragment extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener {

    private SpringView springView;
    private RecyclerView mRecyclerView;
    private View notDataView;
    /**
     * Rows hold their DataBean; a row click reads it back from adapter.getData() by position.
     */
    private BaseQuickAdapter<TaskAcceptDataListData.DataBean, BaseViewHolder> pullToRefreshAdapter;
    /**
     * Task id from the arguments, sent as "tid"; a null id is sent as an empty string.
     */
    private String id;
    /**
     * Used only for the header's title and taker count, and may be null.
     */
    private MyTaskAllData.DataBean task;

    /**
     * @param id   任务 id
     * @param data 我的任务列表里的这一条 (标题、接单人数), 可以为 null
     */
    public static TaskAcceptListFragment newInstance(String id, MyTaskAllData.DataBean data) {
        // The values go into arguments rather than fields so they are still there when the system
        // recreates the fragment.
        TaskAcceptListFragment f = new TaskAcceptListFragment();
        Bundle args = new Bundle();
        args.putString("id", id);
        args.putSerializable("data", data);
        f.setArguments(args);
        return f;
    }

    @Override
    protected View initCustomView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fragment_task_accept_list, null);
    }

    @Override
    protected void findView(View view) {
        // Without arguments, id and task stay null, so the request sends an empty tid and the
        // header is blanked.
        if (getArguments() != null) {
            id = getArguments().getString("id");
            task = (MyTaskAllData.DataBean) getArguments().getSerializable("data");
        }
        // 先放上内容页, 下面才找得到它里面的控件
        showRightPage(BaseLoadingPage.ResultState.STATE_SUCCESS);
        setTitle("接单列表");

        TextView taskName = (TextView) view.findViewById(R.id.task_accept_task_name);
        TextView taskCount = (TextView) view.findViewById(R.id.task_accept_task_count);
        if (task != null) {
            taskName.setText(task.getThr_name() == null ? "" : task.getThr_name());
            // For example a count of "3" shows "已有 3 位卖家接任务", and a null count shows 0.
            taskCount.setText("已有 " + (task.getCount() == null ? "0" : task.getCount()) + " 位卖家接任务");
        } else {
            taskName.setText("");
            taskCount.setText("");
        }

        mRecyclerView = (RecyclerView) view.findViewById(R.id.task_accept_recycler);
        // The RecyclerView's parent is passed only so the empty view gets matching layout params;
        // attachToRoot is false, so nothing is added to the parent here.
        notDataView = LayoutInflater.from(mContext).inflate(R.layout.empty, (ViewGroup) mRecyclerView.getParent(), false);
        // Tapping the empty view retries from page 1, the same way a pull-down does.
        notDataView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nextPage = 1;
                isRefresh = true;
                getTaskOrdersRequest();
            }
        });

        springView = (SpringView) view.findViewById(R.id.task_accept_spring);
        initSpringView(springView, new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                nextPage = 1;
                isRefresh = true;
                getTaskOrdersRequest();
            }

            // Pulling up does nothing here; further pages come only through the adapter's
            // load-more callback.
            @Override
            public void onLoadmore() {
            }
        });
        // Must run after mRecyclerView is found above, since initAdapter sets its layout manager
        // and adapter.
        initAdapter();
    }

    @Override
    protected void initListener() {
        mView.findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBack(v);
            }
        });
    }

    @Override
    protected void initData() {
        // Starts a page-1 request in refresh mode, the same as a pull-down.
        showRightPage(BaseLoadingPage.ResultState.STATE_SUCCESS);
        nextPage = 1;
        isRefresh = true;
        getTaskOrdersRequest();
    }

    private void initAdapter() {
        pullToRefreshAdapter = new BaseQuickAdapter<TaskAcceptDataListData.DataBean, BaseViewHolder>(R.layout.item_task_accept_list,
                new ArrayList<TaskAcceptDataListData.DataBean>()) {
            @Override
            protected void convert(BaseViewHolder holder, final TaskAcceptDataListData.DataBean item) {
                TaskAcceptDataListData.DataBean.UserInfoBean user = item.getUser_info();
                ImageView head = (ImageView) holder.getView(R.id.task_accept_head);
                // A null user or empty head_pic falls back to head_default, which also replaces a
                // picture left in a recycled row; relative paths get the HttpService.IP_s prefix.
                if (user != null && !TextUtils.isEmpty(user.getHead_pic())) {
                    String pic = user.getHead_pic();
                    GlideUtil.getInstance().loadImage(mContext, head, pic.startsWith("http") ? pic : HttpService.IP_s + pic, true);
                } else {
                    head.setImageResource(R.drawable.head_default);
                }
                holder.setText(R.id.task_accept_name, user != null && user.getNick_name() != null ? user.getNick_name() : "");

                // Example: ser_offer "50" with tas_unit "小时" gives "报价：50元/小时", and an empty
                // ser_offer with an empty tas_unit gives "报价：0元".
                String offer = TextUtils.isEmpty(item.getSer_offer()) ? "0" : item.getSer_offer();
                holder.setText(R.id.task_accept_offer, "报价：" + offer + "元"
                        + (TextUtils.isEmpty(item.getTas_unit()) ? "" : "/" + item.getTas_unit()));
                holder.setText(R.id.task_accept_way, item.getTas_way_name() == null ? "" : item.getTas_way_name());
                holder.setText(R.id.task_accept_content, item.getSer_content() == null ? "" : item.getSer_content());
                holder.setText(R.id.task_accept_time, item.getAdd_time() == null ? "" : item.getAdd_time());
                // This label comes from status through statusText, while the action button below
                // is chosen from status_type.
                holder.setText(R.id.task_accept_status, statusText(item.getStatus()));

                View call = holder.getView(R.id.task_accept_call);
                // Visibility is set in both branches because rows are recycled, and a row without
                // ser_tel must hide a button shown for an earlier item.
                if (TextUtils.isEmpty(item.getSer_tel())) {
                    call.setVisibility(View.GONE);
                } else {
                    call.setVisibility(View.VISIBLE);
                    call.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // ACTION_DIAL only opens the dialer with the number filled in, so no
                            // call permission is needed.
                            startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + item.getSer_tel())));
                        }
                    });
                }
                bindOrderSteps(holder, item);
            }
        };
        // Load more is registered but turned off here; onLoadMoreRequested runs only while it is
        // enabled.
        pullToRefreshAdapter.setOnLoadMoreListener(this);
        pullToRefreshAdapter.setEnableLoadMore(false);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setAdapter(pullToRefreshAdapter);
        pullToRefreshAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Rows without ser_uid ignore the click.
                TaskAcceptDataListData.DataBean item = (TaskAcceptDataListData.DataBean) adapter.getData().get(position);
                // 看接单人的萌页
                if (!TextUtils.isEmpty(item.getSer_uid())) {
                    readyGoWithValue(MyMengActivity.class, "id", item.getSer_uid());
                }
            }
        });
    }

    /**
     * 这一单下一步要我 (发布人, 即买家) 做的事: 已接单未付款 → 付款, 已付款到完成前 → 出示二维码给卖家扫,
     * 已完成 → 评价; 任何时候都可看订单跟踪. status_type: 1 已下单 2 已接单 3 已付款 4 已开始 5 卖家已完成 6 已完成 0 已关闭
     */
    private void bindOrderSteps(BaseViewHolder holder, final TaskAcceptDataListData.DataBean item) {
        // The trace link is bound again on every bind, so it always carries the current row's
        // order id.
        holder.getView(R.id.task_accept_trace).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                readyGoWithValue(OrderTraceActivity.class, "id", item.getId());
            }
        });
        TextView action = (TextView) holder.getView(R.id.task_accept_action);
        // Null becomes "" because switching on a null String throws a NullPointerException; ""
        // then falls to default and hides the button.
        String step = item.getStatus_type() == null ? "" : item.getStatus_type();
        final Class<? extends Activity> next;
        final String key;
        // Example: status_type "4" labels the button "二维码", and a tap opens
        // ScanToStartTaskActivity with "orderid" set to the order id. "1", "0" or any unknown
        // value hides the button.
        switch (step) {
            case "2":
                action.setText("付款");
                next = PayOrderForTaskActivity.class;
                key = "id";
                break;
            case "3":
            case "4":
            case "5":
                action.setText("二维码");
                next = ScanToStartTaskActivity.class;
                key = "orderid";
                break;
            case "6":
                action.setText("评价");
                next = CommentToOrderActivity.class;
                key = "id";
                break;
            default:
                action.setVisibility(View.GONE);
                // Returning here skips the visibility and listener below, so an earlier listener
                // stays on the hidden button.
                return;
        }
        // The button is shown again explicitly because a recycled row may have had it hidden.
        action.setVisibility(View.VISIBLE);
        action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // next and key are final locals, so each listener captures its own row's target
                // and extra key.
                readyGoWithValue(next, key, item.getId());
            }
        });
    }

    /**
     * 订单状态, 与我的任务列表同一套编号 (服务订单详情也用)
     */
    public static String statusText(String status) {
        // Maps the codes "1" to "4" to labels; null or any other code gives an empty label.
        if (status == null) {
            return "";
        }
        switch (status) {
            case "1":
                return "未开始";
            case "2":
                return "进行中";
            case "3":
                return "已完成";
            case "4":
                return "卖家完成订单等待自动付款";
            default:
                return "";
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // Moves to the next page in append mode; onError undoes the increment if the request
        // fails.
        isRefresh = false;
        nextPage++;
        getTaskOrdersRequest();
    }

    private void getTaskOrdersRequest() {
        // Each request sends the current user, the task id and the page number as a string, for
        // example page 2 as "2".
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", getUid());
        params.put("tid", id == null ? "" : id);
        params.put("page", nextPage + "");
        post(true, HttpService.getTaskOrders, params, TaskAcceptDataListData.class, false, new INetCallBack<TaskAcceptDataListData>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(TaskAcceptDataListData bean) {
                // A null bean only stops the refresh animation, and the list keeps its contents.
                if (bean == null) {
                    springView.onFinishFreshAndLoad();
                    return;
                }
                // Any status other than 100 shows the server's info text as a toast, but the
                // result is still passed to handView with its data.
                if (bean.getStatus() != 100) {
                    showToast(bean.getInfo());
                }
                handView(pullToRefreshAdapter, springView, bean.getStatus(), bean.getData(), notDataView);
            }

            @Override
            public void onAfter(Object obj) {
            }

            @Override
            public void onError(int code, Exception e) {
                // After a failed load more, nextPage steps back so the next attempt asks for the
                // same page, and the adapter's loading footer is closed. A failed refresh leaves
                // nextPage at 1.
                springView.onFinishFreshAndLoad();
                if (!isRefresh) {
                    nextPage--;
                    pullToRefreshAdapter.loadMoreComplete();
                }
            }
        });
    }
}
