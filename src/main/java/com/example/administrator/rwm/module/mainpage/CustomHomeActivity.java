/*
 * Lets a logged-in user pick which second-level categories appear on the home hot grid. Two
 * requests run in sequence. getHomeCateRequest fills selectedCids from the current home
 * categories. Then, on success or error, getAllCategoriesRequest builds rows, a flat list in which
 * each first-level entry is followed by its children. rows drives both the grid's span sizes and
 * the adapter's view types, while selectedCids drives the highlighting and the tip. Saving sends
 * the ids in selection order, and on success hands the matching entries to HomeCates and posts
 * ChangeHomeAllItemEvent before closing.
 */
package com.example.administrator.rwm.module.mainpage;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.base.gaom.baselib.eventutil.RxBus;
import com.base.gaom.baselib.httputil.INetCallBack;
import com.example.administrator.rwm.R;
import com.example.administrator.rwm.base.BaseActivity;
import com.example.administrator.rwm.data.AllCateData;
import com.example.administrator.rwm.data.HomeCateBean;
import com.example.administrator.rwm.data.StatusInfoBean;
import com.example.administrator.rwm.event.ChangeHomeAllItemEvent;
import com.example.administrator.rwm.module.mainpage.fragment.HomeCates;
import com.example.administrator.rwm.net.HttpService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 自定义类别: 登录用户挑选首页"热门服务"里显示的二级类目 (最多 9 个, 首页再补一个"全部类目")。
 * 先读当前的首页类目作为已选, 再列出全部类目; 保存后把所选类目交给热门页 (HomeCates) 并发 ChangeHomeAllItemEvent。
 */
public class CustomHomeActivity extends BaseActivity {

    /**
     * 首页格子只显示前 9 个类目
     */
    private static final int MAX_CATE = 9;

    private RecyclerView mRecyclerView;
    private TextView tipView;
    /**
     * Mixed list: AllCateData.DataBean entries are section titles and AllCateData.CatesBean
     * entries are selectable cells. Order matters because each position maps directly to a grid
     * slot.
     */
    private final List<Object> rows = new ArrayList<>();
    /**
     * Chosen cids in the order they were picked, with no duplicates and never more than MAX_CATE.
     * This order is what gets saved.
     */
    private final List<String> selectedCids = new ArrayList<>();
    private CateAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_custom_home;
    }

    @Override
    protected void initViews() {
        setTitle("自定义类别");
        tipView = (TextView) findViewById(R.id.custom_home_tip);
        mRecyclerView = (RecyclerView) findViewById(R.id.custom_home_list);
        // Four cells per row. The span lookup lets a title take all four columns, so each
        // first-level group starts on a new line.
        final GridLayoutManager mgr = new GridLayoutManager(mContext, 4);
        mgr.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // 一级类目的标题占一整行
                return rows.get(position) instanceof AllCateData.DataBean ? mgr.getSpanCount() : 1;
            }
        });
        mRecyclerView.setLayoutManager(mgr);
        adapter = new CateAdapter();
        mRecyclerView.setAdapter(adapter);
        showTip();
    }

    @Override
    protected void initListener() {
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.custom_home_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setMyCateRequest();
            }
        });
    }

    @Override
    protected void initData() {
        // 没登录时 getToken 已经去登录页
        if (TextUtils.isEmpty(getToken())) {
            finish();
            return;
        }
        getHomeCateRequest();
    }

    private void showTip() {
        tipView.setText("已选 " + selectedCids.size() + "/" + MAX_CATE + " 个类目，点击类目选择或取消");
    }

    private void toggle(AllCateData.CatesBean cate) {
        // Tapping a selected cell always deselects it, even at the limit. Adding is refused once 9
        // are chosen, and in that case nothing is redrawn.
        if (selectedCids.contains(cate.getCid())) {
            selectedCids.remove(cate.getCid());
        } else if (selectedCids.size() >= MAX_CATE) {
            showToast("最多选择" + MAX_CATE + "个类目");
            return;
        } else {
            selectedCids.add(cate.getCid());
        }
        // Rebinds every cell so that the toggled cell's colors and the counts stay in step.
        adapter.notifyDataSetChanged();
        showTip();
    }

    /**
     * 当前首页类目, 作为已选
     */
    private void getHomeCateRequest() {
        HashMap<String, String> params = new HashMap<>();
        post(true, HttpService.getHomeCate, params, HomeCateBean.class, true, new INetCallBack<HomeCateBean>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(HomeCateBean bean) {
                if (bean != null && bean.getStatus() == 100 && bean.getData() != null) {
                    selectedCids.clear();
                    for (HomeCateBean.DataBean item : bean.getData()) {
                        // Skips empty and repeated cids and stops adding at MAX_CATE, so the limit
                        // holds even if the server returns more. For example, 11 home entries keep
                        // only the first 9.
                        if (!TextUtils.isEmpty(item.getCid()) && !selectedCids.contains(item.getCid())
                                && selectedCids.size() < MAX_CATE) {
                            selectedCids.add(item.getCid());
                        }
                    }
                    showTip();
                }
                // Runs whatever the first request returned, so the grid loads even when the
                // current selection could not be read. Chaining instead of running both requests
                // in parallel means cells are already marked when first bound.
                getAllCategoriesRequest();
            }

            @Override
            public void onAfter(Object result) {
            }

            @Override
            public void onError(int errorType, Exception e) {
                getAllCategoriesRequest();
            }
        });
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
                if (bean.getStatus() == 100 && bean.getData() != null) {
                    rows.clear();
                    for (AllCateData.DataBean one : bean.getData()) {
                        // A first-level entry with no children is dropped entirely, so no title
                        // appears without cells under it.
                        if (one.getCates() == null || one.getCates().isEmpty()) {
                            continue;
                        }
                        rows.add(one);
                        rows.addAll(one.getCates());
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    showToast(bean.getInfo());
                }
            }

            @Override
            public void onAfter(Object result) {
            }

            @Override
            public void onError(int errorType, Exception e) {
                showToast("加载类目失败");
            }
        });
    }

    /**
     * 保存所选类目 (按选择顺序, 逗号分隔), 成功后通知首页并关闭
     */
    private void setMyCateRequest() {
        // An empty selection is never sent.
        if (selectedCids.isEmpty()) {
            showToast("请至少选择一个类目");
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", getUid());
        // Ids are joined in pick order, so picking 12, then 7, then 30 sends "12,7,30".
        params.put("cids", TextUtils.join(",", selectedCids));
        post(true, HttpService.setMyCate, params, StatusInfoBean.class, true, new INetCallBack<StatusInfoBean>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(StatusInfoBean bean) {
                if (bean == null) {
                    return;
                }
                showToast(bean.getInfo());
                if (bean.getStatus() == 100) {
                    // HomeCates is updated before the event is posted, so the hot page sees the
                    // new list when it handles the event.
                    HomeCates.set(selectedCates());
                    RxBus.getDefault().post(new ChangeHomeAllItemEvent());
                    finish();
                }
            }

            @Override
            public void onAfter(Object result) {
            }

            @Override
            public void onError(int errorType, Exception e) {
            }
        });
    }

    /**
     * 所选的类目, 按选择顺序, 热门页用
     */
    private List<HomeCateBean.DataBean> selectedCates() {
        // For each selected cid in order, the first matching cell in rows supplies the name and
        // image. A cid not found in rows, for example when the category list failed to load, is
        // left out of the result.
        List<HomeCateBean.DataBean> cates = new ArrayList<>();
        for (String cid : selectedCids) {
            for (Object row : rows) {
                if (row instanceof AllCateData.CatesBean && cid.equals(((AllCateData.CatesBean) row).getCid())) {
                    HomeCateBean.DataBean cate = new HomeCateBean.DataBean();
                    cate.setCid(cid);
                    cate.setName(((AllCateData.CatesBean) row).getName());
                    cate.setApp_img(((AllCateData.CatesBean) row).getApp_img());
                    cates.add(cate);
                    break;
                }
            }
        }
        return cates;
    }

    /**
     * 一级类目标题 + 其下二级类目的格子; 已选的格子用主题色
     */
    private class CateAdapter extends RecyclerView.Adapter<CateAdapter.Holder> {
        /**
         * View types use the same instanceof test as the span lookup, so titles and cells get
         * different layouts and full-width titles line up with their type.
         */
        private static final int TYPE_TITLE = 0;
        private static final int TYPE_CATE = 1;

        @Override
        public int getItemViewType(int position) {
            return rows.get(position) instanceof AllCateData.DataBean ? TYPE_TITLE : TYPE_CATE;
        }

        @Override
        public int getItemCount() {
            return rows.size();
        }

        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            int layout = viewType == TYPE_TITLE ? R.layout.item_custom_home_title : R.layout.item_custom_home_cate;
            View view = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
            return new Holder(view);
        }

        @Override
        public void onBindViewHolder(final Holder holder, int position) {
            Object row = rows.get(position);
            if (row instanceof AllCateData.DataBean) {
                holder.text.setText(((AllCateData.DataBean) row).getName());
                // Titles are not clickable. Their holders are reused only for other titles,
                // because the view type differs from cells.
                holder.itemView.setOnClickListener(null);
                return;
            }
            final AllCateData.CatesBean cate = (AllCateData.CatesBean) row;
            boolean selected = selectedCids.contains(cate.getCid());
            holder.text.setText(cate.getName());
            // Text color, background and selected state are all set on every bind, so a recycled
            // cell never keeps the look of another category.
            holder.text.setTextColor(getResources().getColor(selected ? R.color.white : R.color.text_dark));
            holder.text.setBackgroundColor(getResources().getColor(selected ? R.color.colorPrimary : R.color.custom_home_cate_bg));
            holder.text.setSelected(selected);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggle(cate);
                }
            });
        }

        class Holder extends RecyclerView.ViewHolder {
            TextView text;

            Holder(View itemView) {
                super(itemView);
                text = (TextView) itemView.findViewById(R.id.custom_home_text);
            }
        }
    }
}
