/*
 * Shows a paged list of the signed-in user's money log entries beneath a header with the user's
 * avatar, background image, nickname and age. initViews builds the empty view and the adapter; the
 * header is inflated and filled from the stored user before the adapter is attached. initData then
 * fetches the first page. Each request sends the uid and the shared nextPage counter, and results
 * go through handView together with the empty view. The empty view restarts from page 1 as a
 * refresh, while load-more advances the page, though load-more is turned off at setup.
 */
package com.example.administrator.rwm.module.personal;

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
import com.chad.library.adapter.base.listener.OnItemClickListener;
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

public class IncomeBuyListActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener {

    private RecyclerView mRecyclerView;
    Toolbar toolbar;
    TextView title;
    private BaseQuickAdapter pullToRefreshAdapter;
    private View notDataView;

    CircleImageView fragmentPersonHead;
    ImageView fragmentPersonBg;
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
        findViewById(R.id.fragment_person_right).setVisibility(View.INVISIBLE);
        title.setText("收支明细");
        mRecyclerView = (RecyclerView) findViewById(R.id.id_stickynavlayout_innerscrollview);
        // Inflated against the recycler's parent without attaching, so it gets that parent's
        // layout params; it appears only when handView is given it as the empty view.
        notDataView = LayoutInflater.from(mContext).inflate(R.layout.empty,
                (ViewGroup) mRecyclerView.getParent(), false);
        notDataView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the empty view reloads from page 1, with isRefresh set so a failure does
                // not roll the page counter back.
                nextPage = 1;
                isRefresh = true;
                getSafeInfoByUidRequest();
            }
        });
        // Must run after mRecyclerView is found, because initAdapter sets its layout manager and
        // uses its parent to inflate the header.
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
     * Falls back to the first user stored through UserDao when the application holds none; if that
     * is also null, the header views keep their layout defaults. The background uses bg_pic when
     * it is non-empty and the avatar image otherwise.
     */
    private void changeUserInfo(){
        UserORM userORM = RWMApplication.getInstance().getUserORM();
        if(userORM == null){
            UserDao userDao = new UserDao(this);
            userORM = userDao.queryOne();
            Log.e("gaom ","PersonFragment userORM==null 1");
        }
        if(userORM == null){
            Log.e("gaom ","PersonFragment userORM==null 2");
        }else{
            GlideUtil.getInstance().loadImage(fragmentPersonHead,HttpService.IMG+userORM.getHead_pic());
            if(!TextUtils.isEmpty(userORM.getBg_pic())){
                GlideUtil.getInstance().loadImage(fragmentPersonBg,HttpService.IMG+userORM.getBg_pic());
            }else{
                GlideUtil.getInstance().loadImage(fragmentPersonBg,HttpService.IMG+userORM.getHead_pic());
            }
            if(!TextUtils.isEmpty(userORM.getNick_name())){
                fragmentPersonName.setText(userORM.getNick_name());
            }
            // The age text is replaced only when Utils.getAge returns a non-empty string for the
            // birthday.
            if(!TextUtils.isEmpty(Utils.getAge(userORM.getBirthday()))){
                fragmentPersonLevel.setText(Utils.getAge(userORM.getBirthday()));
            }
            if(!TextUtils.isEmpty(userORM.getSex())) {
                // Sex "2" gets the woman badge; any other value, and an empty or null sex, gets
                // the man badge.
                if (userORM.getSex().equals("2")) {
                    fragmentPersonLevel.setBackgroundResource(R.drawable.shape_woman);
                } else {
                    fragmentPersonLevel.setBackgroundResource(R.drawable.shape_man);
                }
            }else{
                fragmentPersonLevel.setBackgroundResource(R.drawable.shape_man);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the ImmersionBar set up by init in initViews.
        ImmersionBar.with(this).destroy();
    }

    private void initAdapter(){
        // Each row shows the remark, the formatted add_time and the trade number. Type "0" is
        // shown as income in light blue with a plus sign; any other type gets a minus sign, so
        // type "1" with money "20" reads "-20".
        pullToRefreshAdapter = new BaseQuickAdapter<BondListData.DataBean, BaseViewHolder>(R.layout.item_bond_list, new ArrayList()) {
                    @Override
                    protected void convert(BaseViewHolder helper, BondListData.DataBean item) {
                        helper.setText(R.id.status,item.getRemark());
                        helper.setText(R.id.time, TimeUtils.formatData("yyyy-MM-dd HH:mm:ss",item.getAdd_time()));
                        helper.setText(R.id.code,item.getTrade_no());

                        TextView view = helper.getView(R.id.money);

                        if(item.getType().equals("0")){
                            helper.setText(R.id.money,"+"+item.getMoney());
                            view.setTextColor(ContextCompat.getColor(mContext, R.color.lightblue));
                        }else{
                            helper.setText(R.id.money,"-"+item.getMoney());
                            view.setTextColor(ContextCompat.getColor(mContext, R.color.oldColorPrimary));
                        }


                    }
                };

        //上拉加载
        pullToRefreshAdapter.setOnLoadMoreListener(this);
        //是否打开加载更多
        pullToRefreshAdapter.setEnableLoadMore(false);
        //加载动画只展示一次
        pullToRefreshAdapter.isFirstOnly(true);


        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        // The header goes in before setAdapter, and addHeadView needs pullToRefreshAdapter to
        // exist already, which is why it follows the adapter's construction.
        addHeadView();
        mRecyclerView.setAdapter(pullToRefreshAdapter);

        //mRecyclerView 单击回调
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {

            }
        });
    }

    private void addHeadView() {
        View viewHead = LayoutInflater.from(this)
                .inflate(R.layout.activity_income_buy_header, (ViewGroup) mRecyclerView.getParent(), false);


        fragmentPersonBg = (ImageView) viewHead.findViewById(R.id.fragment_person_bg);
        fragmentPersonHead = (CircleImageView) viewHead.findViewById(R.id.fragment_person_head);
        fragmentPersonName = (TextView) viewHead.findViewById(R.id.fragment_person_name);
        fragmentPersonLevel = (TextView) viewHead.findViewById(R.id.fragment_person_level);

        // The header view fields are assigned above before changeUserInfo runs, so it never writes
        // into null views.
        pullToRefreshAdapter.addHeaderView(viewHead);

        changeUserInfo();
    }

    @Override
    public void onLoadMoreRequested() {
        // Clearing isRefresh marks this load as an append rather than a replacement of the list.
        // The page number is advanced before the request; onError rolls it back if the request
        // fails.
        isRefresh = false;
        nextPage++;
        getSafeInfoByUidRequest();
    }

    /**
     * Shows the progress dialog, then posts the uid and the current page as a string (nextPage 3
     * sends "3"); the response is parsed into BondListData.
     */
    private void getSafeInfoByUidRequest(){
        showProgressDialog1();
        HashMap<String,String> map = new HashMap();
        map.put("uid",getUid());
        map.put("page",""+nextPage);

        post(true, HttpService.getMoneyLog, map, BondListData.class, false, new INetCallBack<BondListData>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(BondListData bean) {
                try{
                    // Any exception from reading the bean or from handView is caught and ignored,
                    // so a bad response does not crash the callback.
                    handView(pullToRefreshAdapter,null,bean.getStatus(),bean.getData(),notDataView);
                }catch (Exception e){}
            }

            @Override
            public void onAfter(Object bean) {

            }

            @Override
            public void onError(int code, Exception e) {
                dismissDialog();
                // Only load-more failures roll back: if onLoadMoreRequested moved nextPage from 2
                // to 3 and the request fails, it returns to 2, so the next load-more asks for page
                // 3 again. A refresh failure leaves the counter unchanged.
                if (!isRefresh) {
                    nextPage--;
                    pullToRefreshAdapter.loadMoreFail();
                }
            }
        });
    }
}
