/*
 * Two-pane category picker. A request for all categories fills the left list with first-level
 * names, and the right side shows the second-level items of the selected entry in a three-column
 * grid. checkedOne records which first-level entry the grid shows, and the grid click reads it
 * back to pair the chosen item with its parent. The mode read in initViews decides whether that
 * pair goes as extras to the third-level picker or is stored in RWMApplication before the service
 * list opens. On a failed or empty response, the grid shows an empty view whose click repeats the
 * request.
 */
package com.example.administrator.rwm.module.mainpage;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.base.gaom.baselib.glidutil.GlideUtil;
import com.base.gaom.baselib.httputil.INetCallBack;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.administrator.rwm.R;
import com.example.administrator.rwm.app.RWMApplication;
import com.example.administrator.rwm.base.BaseActivity;
import com.example.administrator.rwm.data.AllCateData;
import com.example.administrator.rwm.data.ItemDataBean;
import com.example.administrator.rwm.module.publish.ThrItemActivity;
import com.example.administrator.rwm.module.service.ServiceListActivity;
import com.example.administrator.rwm.module.service.adapter.GirdDropDownAdapter;
import com.example.administrator.rwm.net.HttpService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 全部类目: 左边一级类目, 右边所选一级下的二级类目。
 * RWMApplication.itemType 为 0 时是发布 (serviceOrTask 0 服务 / 1 任务), 选二级后去 ThrItemActivity 选三级;
 * 为 1 时是浏览, 选二级后记下 ItemDataBean 去服务列表。
 * 发布完成后由 finishActivity(AllItemActivity.class) 关闭。
 */
public class AllItemActivity extends BaseActivity {

    private ListView oneListView;
    private RecyclerView twoRecyclerView;
    private View notDataView;
    private GirdDropDownAdapter oneAdapter;
    private BaseQuickAdapter<AllCateData.CatesBean, BaseViewHolder> twoAdapter;
    /**
     * Holds the data of the last successful response. It stays empty until then and is replaced as
     * a whole on each reload.
     */
    private List<AllCateData.DataBean> cates = new ArrayList<>();
    /**
     * Index into cates of the first-level entry whose children are shown on the right.
     */
    private int checkedOne = 0;
    /**
     * Read from RWMApplication only once, in initViews, so the mode stays fixed for the life of
     * the screen.
     */
    private boolean isPublish;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_all_item;
    }

    @Override
    protected void initViews() {
        isPublish = RWMApplication.getInstance().getItemType() == 0;
        if (isPublish) {
            setTitle(RWMApplication.getInstance().getServiceOrTask() == 1 ? "发布任务" : "发布服务");
        } else {
            setTitle("全部类目");
        }
        oneListView = (ListView) findViewById(R.id.all_item_one_list);
        twoRecyclerView = (RecyclerView) findViewById(R.id.all_item_two_list);
        // Inflated against the grid's parent only for layout params, not attached to it. The
        // adapter uses it as the empty view, and tapping it retries the request.
        notDataView = LayoutInflater.from(mContext).inflate(R.layout.empty, (ViewGroup) twoRecyclerView.getParent(), false);
        notDataView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getAllCategoriesRequest();
            }
        });

        twoAdapter = new BaseQuickAdapter<AllCateData.CatesBean, BaseViewHolder>(R.layout.item_all_item_two, new ArrayList<AllCateData.CatesBean>()) {
            @Override
            protected void convert(BaseViewHolder holder, AllCateData.CatesBean item) {
                holder.setText(R.id.all_item_two_name, item.getName());
                ImageView img = (ImageView) holder.getView(R.id.all_item_two_img);
                if (!TextUtils.isEmpty(item.getApp_img())) {
                    // app_img is a server path, so it is prefixed with HttpService.IP_s. An empty
                    // value falls back to the default icon.
                    GlideUtil.getInstance().loadImage(mContext, img, HttpService.IP_s + item.getApp_img(), true);
                } else {
                    img.setImageResource(R.drawable.all_item_cate_default);
                }
            }
        };
        twoAdapter.setEnableLoadMore(false);
        twoRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
        twoRecyclerView.setAdapter(twoAdapter);
    }

    @Override
    protected void initListener() {
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        oneListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                showTwo(position);
            }
        });
        twoAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Returns early if checkedOne is not an index within cates, so cates.get cannot
                // throw.
                if (checkedOne >= cates.size()) {
                    return;
                }
                AllCateData.DataBean one = cates.get(checkedOne);
                AllCateData.CatesBean two = (AllCateData.CatesBean) adapter.getData().get(position);
                if (isPublish) {
                    // 发布: 去选三级类目
                    Intent intent = new Intent(mContext, ThrItemActivity.class);
                    intent.putExtra("one_id", one.getCid());
                    intent.putExtra("one_name", one.getName());
                    intent.putExtra("two_id", two.getCid());
                    intent.putExtra("two_name", two.getName());
                    startActivity(intent);
                } else {
                    // 浏览: 服务列表从 RWMApplication 读所选类目
                    RWMApplication.getInstance().setItemDataBean(new ItemDataBean(one.getCid(), two.getCid(), two.getName(), one.getName()));
                    readyGo(ServiceListActivity.class);
                }
            }
        });
    }

    @Override
    protected void initData() {
        getAllCategoriesRequest();
    }

    /**
     * 右边换成第 position 个一级类目下的二级类目
     */
    private void showTwo(int position) {
        // Precondition: cates is loaded and oneAdapter exists. This holds because the method is
        // called only after a successful response or from the list that response built.
        checkedOne = position;
        oneAdapter.setCheckItem(position);
        // The adapter's own list is cleared and refilled in place. notifyDataSetChanged runs in
        // both branches, so the grid empties even when this entry has no children.
        twoAdapter.getData().clear();
        List<AllCateData.CatesBean> twos = cates.get(position).getCates();
        if (twos != null && twos.size() > 0) {
            twoAdapter.getData().addAll(twos);
            twoAdapter.notifyDataSetChanged();
        } else {
            twoAdapter.notifyDataSetChanged();
        }
        // Starts the new grid at the top instead of keeping the previous scroll offset.
        twoRecyclerView.scrollToPosition(0);
    }

    private void getAllCategoriesRequest() {
        HashMap<String, String> params = new HashMap<>();
        post(HttpService.allCategories, params, AllCateData.class, true, new INetCallBack<AllCateData>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(AllCateData bean) {
                if (bean == null) {
                    return;
                }
                // Status 100 counts as success. Only then are cates and the left adapter rebuilt
                // and the first entry selected.
                if (bean.getStatus() == 100 && bean.getData() != null && bean.getData().size() > 0) {
                    cates = bean.getData();
                    List<String> names = new ArrayList<>();
                    for (AllCateData.DataBean one : cates) {
                        names.add(one.getName());
                    }
                    oneAdapter = new GirdDropDownAdapter(mContext, names);
                    oneListView.setAdapter(oneAdapter);
                    showTwo(0);
                } else {
                    // A status of 100 with an empty list shows only the empty view, with no toast.
                    if (bean.getStatus() != 100) {
                        showToast(bean.getInfo());
                    }
                    twoAdapter.getData().clear();
                    twoAdapter.setEmptyView(notDataView);
                    twoAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onAfter(Object result) {
            }

            @Override
            public void onError(int errorType, Exception e) {
                // On error the grid's data is not cleared; only the empty view is set and the grid
                // refreshed.
                twoAdapter.setEmptyView(notDataView);
                twoAdapter.notifyDataSetChanged();
            }
        });
    }
}
