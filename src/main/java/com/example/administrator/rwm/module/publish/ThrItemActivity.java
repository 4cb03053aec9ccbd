/*
 * Lists the third-level categories under the second-level id passed in "two_id", fetched from
 * getThreeCate and shown by name. Tapping a row stores the first- and second-level ids and names
 * on RWMApplication. It then opens PublishTaskActivity when getServiceOrTask() is 1 and
 * EditServiceActivity otherwise, passing the tapped row's cid. The empty view also works as a
 * retry button: it is set when the reply is an error, has no rows or the request fails, and
 * tapping it repeats the request.
 */
package com.example.administrator.rwm.module.publish;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.base.gaom.baselib.httputil.INetCallBack;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.administrator.rwm.R;
import com.example.administrator.rwm.app.RWMApplication;
import com.example.administrator.rwm.base.BaseActivity;
import com.example.administrator.rwm.data.ItemDataBean;
import com.example.administrator.rwm.data.ThrItemData;
import com.example.administrator.rwm.module.task.PublishTaskActivity;
import com.example.administrator.rwm.net.HttpService;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 发布时的三级类目: 列出二级类目 two_id 下的三级类目, 选中后把一级/二级类目记到 RWMApplication 的
 * ItemDataBean, 带三级类目 cid 去发布页: 发布任务去 PublishTaskActivity, 发布服务去不带 sid 的 EditServiceActivity。
 * 由发布页 finishActivity(ThrItemActivity.class) 关闭 (重新选择 / 发布完成)。
 */
public class ThrItemActivity extends BaseActivity {

    private RecyclerView mRecyclerView;
    private View notDataView;
    private BaseQuickAdapter<ThrItemData.DataBean, BaseViewHolder> pullToRefreshAdapter;
    private String oneId;
    private String oneName;
    private String twoId;
    private String twoName;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_thr_item;
    }

    @Override
    protected void initViews() {
        // Any of the four extras may be absent; a missing two_id is sent as an empty cid, and
        // two_name becomes the page title.
        oneId = getIntent().getStringExtra("one_id");
        oneName = getIntent().getStringExtra("one_name");
        twoId = getIntent().getStringExtra("two_id");
        twoName = getIntent().getStringExtra("two_name");
        setTitle(twoName);

        mRecyclerView = (RecyclerView) findViewById(R.id.thr_item_list);
        // Inflated against the list's parent without attaching it, so it can later be handed to
        // the adapter as its empty view.
        notDataView = LayoutInflater.from(mContext).inflate(R.layout.empty, (ViewGroup) mRecyclerView.getParent(), false);
        notDataView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getThreeCateRequest();
            }
        });
        pullToRefreshAdapter = new BaseQuickAdapter<ThrItemData.DataBean, BaseViewHolder>(R.layout.item_thr_item, new ArrayList<ThrItemData.DataBean>()) {
            @Override
            protected void convert(BaseViewHolder holder, ThrItemData.DataBean item) {
                holder.setText(R.id.thr_item_name, item.getName());
            }
        };
        // The whole list arrives in one reply, so paging is turned off.
        pullToRefreshAdapter.setEnableLoadMore(false);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setAdapter(pullToRefreshAdapter);
    }

    @Override
    protected void initListener() {
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        pullToRefreshAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Reads the adapter's own data at the tapped position, so the row matches what is
                // displayed after a reload.
                ThrItemData.DataBean item = (ThrItemData.DataBean) adapter.getData().get(position);
                // 发布页从 RWMApplication 读一级 (one_id) 和二级 (cate_id) 类目, 三级类目走 cid
                RWMApplication.getInstance().setItemDataBean(new ItemDataBean(oneId, twoId, twoName, oneName));
                // The flag is read at tap time, so its current value on RWMApplication decides the
                // target page.
                Intent intent = new Intent(mContext, RWMApplication.getInstance().getServiceOrTask() == 1
                        ? PublishTaskActivity.class : EditServiceActivity.class);
                intent.putExtra("cid", item.getCid());
                startActivity(intent);
            }
        });
    }

    @Override
    protected void initData() {
        getThreeCateRequest();
    }

    private void getThreeCateRequest() {
        HashMap<String, String> params = new HashMap<>();
        params.put("cid", twoId == null ? "" : twoId);
        post(HttpService.getThreeCate, params, ThrItemData.class, true, new INetCallBack<ThrItemData>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(ThrItemData bean) {
                if (bean == null) {
                    return;
                }
                // Old rows are removed before adding, so a retry replaces the list instead of
                // appending to it; a null bean returns earlier and keeps the previous rows.
                pullToRefreshAdapter.getData().clear();
                if (bean.getStatus() == 100 && bean.getData() != null && bean.getData().size() > 0) {
                    pullToRefreshAdapter.addData(bean.getData());
                } else {
                    // Status 100 with an empty list shows only the empty view; any other status
                    // also shows the server's info text.
                    if (bean.getStatus() != 100) {
                        showToast(bean.getInfo());
                    }
                    pullToRefreshAdapter.setEmptyView(notDataView);
                }
            }

            @Override
            public void onAfter(Object result) {
            }

            @Override
            public void onError(int errorType, Exception e) {
                // Any previous rows are kept; only the retry view is set as the empty view.
                pullToRefreshAdapter.setEmptyView(notDataView);
            }
        });
    }
}
