/*
 * Shows the user's guarantee deposit log as a paged list under a profile header with avatar,
 * background, nickname and age badge. initViews sets the toolbar title, the recycler, the retry
 * empty view and the adapter, whose header is filled from the cached user. getSafeInfoByUidRequest
 * posts uid and nextPage to getDepositLog and hands the result to handView. The fields nextPage
 * and isRefresh are shared across several paths: the first request, empty-view retry, load-more
 * and the error rollback all read or change them.
 */
package com.example.administrator.rwm.module.others;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.base.gaom.baselib.glidutil.GlideUtil;
import com.base.gaom.baselib.httputil.INetCallBack;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.administrator.rwm.R;
import com.example.administrator.rwm.app.RWMApplication;
import com.example.administrator.rwm.base.BaseActivity;
import com.example.administrator.rwm.data.BondListData;
import com.example.administrator.rwm.data.UserORM;
import com.example.administrator.rwm.db.UserDao;
import com.example.administrator.rwm.net.HttpService;
import com.example.administrator.rwm.util.TimeUtils;
import com.example.administrator.rwm.util.Utils;
import com.gyf.barlibrary.ImmersionBar;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 保障金明细
 */
public class BondListActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener {
    TextView title;
    Toolbar toolbar;
    private RecyclerView mRecyclerView;
    private BaseQuickAdapter pullToRefreshAdapter;
    private View notDataView;
    ImageView fragmentPersonBg;
    CircleImageView fragmentPersonHead;
    TextView fragmentPersonName;
    TextView fragmentPersonLevel;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_income_buy_list;
    }

    @Override
    protected void initViews() {
        ImmersionBar.with(this)
                .titleBar(R.id.toolbar)
                .init();
        title = (TextView) findViewById(R.id.title);
        // INVISIBLE hides the right-hand toolbar view but keeps its space in the layout.
        findViewById(R.id.fragment_person_right).setVisibility(View.INVISIBLE);
        title.setText("保障金明细");
        mRecyclerView = (RecyclerView) findViewById(R.id.id_stickynavlayout_innerscrollview);
        notDataView = LayoutInflater.from(mContext).inflate(R.layout.empty, (ViewGroup) mRecyclerView.getParent(), false);
        notDataView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the empty view restarts from page 1 as a refresh, so a later error does
                // not roll nextPage back.
                nextPage = 1;
                isRefresh = true;
                getSafeInfoByUidRequest();
            }
        });

        initAdapter();
    }

    @Override
    protected void initListener() {

    }


    @Override
    protected void initData() {
        getSafeInfoByUidRequest();
    }

    /**
     * 改变UserInfo
     */
    private void changeUserInfo() {
        // Prefers the user cached on the application, then falls back to the first user in the
        // local database. If both are null, the header keeps its layout defaults.
        UserORM userORM = RWMApplication.getInstance().getUserORM();
        if (userORM == null) {
            userORM = new UserDao(BondListActivity.this).queryOne();
            Log.e("devlog ", "PersonFragment userORM==null 1");
        }
        if (userORM == null) {
            Log.e("devlog ", "PersonFragment userORM==null 2");
        } else {
            // Image paths are relative and are prefixed with HttpService.IMG. The background falls
            // back to the head picture when bg_pic is empty.
            GlideUtil.getInstance().loadImage(fragmentPersonHead, HttpService.IMG + userORM.getHead_pic());
            if (!TextUtils.isEmpty(userORM.getBg_pic())) {
                GlideUtil.getInstance().loadImage(fragmentPersonBg, HttpService.IMG + userORM.getBg_pic());
            } else {
                GlideUtil.getInstance().loadImage(fragmentPersonBg, HttpService.IMG + userORM.getHead_pic());
            }
            if (!TextUtils.isEmpty(userORM.getNick_name())) {
                fragmentPersonName.setText(userORM.getNick_name());
            }
            // Sets the age badge only when getAge yields non-empty text for the stored birthday.
            if (!TextUtils.isEmpty(Utils.getAge(userORM.getBirthday()))) {
                fragmentPersonLevel.setText(Utils.getAge(userORM.getBirthday()));
            }
            // Only sex "2" gets the woman badge shape; any other value, including empty, gets the
            // man shape.
            if (!TextUtils.isEmpty(userORM.getSex()) && userORM.getSex().equals("2")) {
                fragmentPersonLevel.setBackgroundResource(R.drawable.shape_woman);
            } else {
                fragmentPersonLevel.setBackgroundResource(R.drawable.shape_man);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImmersionBar.with(this).destroy();
    }

    private void initAdapter() {
        pullToRefreshAdapter = new BaseQuickAdapter<BondListData.DataBean, BaseViewHolder>(R.layout.item_bond_list,
                new ArrayList()) {
            @Override
            protected void convert(BaseViewHolder holder, BondListData.DataBean item) {
                // Each row shows the remark, the formatted time and a signed amount, and hides the
                // code view. type "0" counts as income: money "50" shows as "+50" in light blue.
                // Any other type shows "-50" in the old primary color. getType must not be null,
                // or equals throws.
                holder.setText(R.id.status, item.getRemark());
                holder.setText(R.id.time, TimeUtils.formatData("yyyy-MM-dd HH:mm:ss", item.getAdd_time()));
                holder.getView(R.id.code).setVisibility(View.GONE);
                TextView view = holder.getView(R.id.money);
                if (item.getType().equals("0")) {
                    holder.setText(R.id.money, "+" + item.getMoney());
                    view.setTextColor(ContextCompat.getColor(mContext, R.color.lightblue));
                } else {
                    holder.setText(R.id.money, "-" + item.getMoney());
                    view.setTextColor(ContextCompat.getColor(mContext, R.color.oldColorPrimary));
                }
            }
        };
        pullToRefreshAdapter.setOnLoadMoreListener(this);
        // Load-more starts disabled here.
        pullToRefreshAdapter.setEnableLoadMore(false);
        pullToRefreshAdapter.isFirstOnly(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        // Must run after the adapter is created, because it adds the header to it and fills the
        // header views that changeUserInfo writes to.
        addHeadView();
        mRecyclerView.setAdapter(pullToRefreshAdapter);
        // Row taps are caught but do nothing.
        mRecyclerView.addOnItemTouchListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });
    }

    /**
     * 添加头布局
     */
    private void addHeadView() {
        View headView = LayoutInflater.from(this).inflate(R.layout.activity_income_buy_header, (ViewGroup)
                mRecyclerView.getParent(), false);
        fragmentPersonBg = (ImageView) headView.findViewById(R.id.fragment_person_bg);
        fragmentPersonHead = (CircleImageView) headView.findViewById(R.id.fragment_person_head);
        fragmentPersonName = (TextView) headView.findViewById(R.id.fragment_person_name);
        fragmentPersonLevel = (TextView) headView.findViewById(R.id.fragment_person_level);
        pullToRefreshAdapter.addHeaderView(headView);
        changeUserInfo();
    }

    @Override
    public void onLoadMoreRequested() {
        // Advances the page and marks the request as a load-more, so a failure can roll the page
        // back in onError.
        nextPage++;
        isRefresh = false;
        getSafeInfoByUidRequest();
    }

    private void getSafeInfoByUidRequest() {
        showProgressDialog1();
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", getUid());
        // Sent as a string; for example, nextPage 2 becomes "2".
        params.put("page", "" + nextPage);
        post(true, HttpService.getDepositLog, params, BondListData.class, false, new INetCallBack<BondListData>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(BondListData bean) {
                // A null body, or any exception from handView, is caught here and ignored, leaving
                // the list unchanged.
                try {
                    handView(pullToRefreshAdapter, null, bean.getStatus(), bean.getData(), notDataView);
                } catch (Exception e) {
                }
            }

            @Override
            public void onAfter(Object obj) {

            }

            @Override
            public void onError(int errorNum, Exception e) {
                dismissDialog();
                // Only load-more failures undo the page step. For example, a failed fetch of page
                // 3 sets nextPage back to 2, so the next load-more asks for page 3 again.
                if (!isRefresh) {
                    nextPage--;
                    pullToRefreshAdapter.loadMoreFail();
                }
            }
        });
    }
}
