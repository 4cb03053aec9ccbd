/*
 * Shows a five-column grid of service categories loaded from the server and always ends the list
 * with a local "all categories" tile. initData posts the request, and on status 100 the response
 * list is stored in the static data field and passed through changeAllItem. That method keeps at
 * most nine server items, appends the tile and hands the list to the adapter. A
 * ChangeHomeAllItemEvent reruns the same step on the stored list. Tapping the tile opens the full
 * category screen; tapping any other item stores the chosen category on the application object and
 * opens the service list.
 */
package com.example.administrator.rwm.module.mainpage.fragment;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.base.gaom.baselib.eventutil.RxBus;
import com.base.gaom.baselib.glidutil.GlideUtil;
import com.base.gaom.baselib.httputil.INetCallBack;
import com.base.gaom.baselib.view.BaseLoadingPage;
import com.bumptech.glide.Priority;
import com.example.administrator.rwm.R;
import com.example.administrator.rwm.app.RWMApplication;
import com.example.administrator.rwm.base.BaseFragment;
import com.example.administrator.rwm.base.CommentAdapter;
import com.example.administrator.rwm.base.CommentViewHolder;
import com.example.administrator.rwm.data.HomeCateBean;
import com.example.administrator.rwm.data.ItemDataBean;
import com.example.administrator.rwm.event.ChangeHomeAllItemEvent;
import com.example.administrator.rwm.module.login.LoginRwmActivity;
import com.example.administrator.rwm.module.mainpage.AllItemActivity;
import com.example.administrator.rwm.module.mainpage.CustomHomeActivity;
import com.example.administrator.rwm.module.service.ServiceListActivity;
import com.example.administrator.rwm.net.HttpService;
import com.gyf.barlibrary.ImmersionBar;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HotServiceFragment extends BaseFragment {
    /**
     * Created in findView with an empty list; changeAllItem later swaps in the real one.
     */
    private CommentAdapter<HomeCateBean.DataBean> commentAdapter;
    /**
     * Static, so the last server list is shared by every instance and outlives the view;
     * changeAllItem both reads and replaces it.
     */
    static List<HomeCateBean.DataBean> data;

    @InjectView(R.id.toolbar)
    Toolbar toolbar;

    @Override
    protected void immersionInit() {
        ImmersionBar.with(this)
                .titleBar(toolbar)
                .statusBarDarkFont(true, 0.2f)
                .init();
    }

    @Override
    protected void findView(View rootView) {
        setTitle("热门服务");
        setRightText("自定义类别", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logged-out users are sent to login instead of the customise screen.
                if (TextUtils.isEmpty(getUid())) {  //未登录跳转到登录页面
                    readyGo(LoginRwmActivity.class);
                } else {
                    readyGo(CustomHomeActivity.class);
                }
            }
        });

        RecyclerView otherRecyclerView = (RecyclerView) rootView.findViewById(R.id.fragment_home_grid);

        // Five columns, so the most changeAllItem can produce, nine items plus the tile, fills two
        // rows.
        GridLayoutManager mgr = new GridLayoutManager(getActivity(), 5);
        otherRecyclerView.setLayoutManager(mgr);
        otherRecyclerView.setItemAnimator(new DefaultItemAnimator());
        otherRecyclerView.setAdapter(commentAdapter = new CommentAdapter<HomeCateBean.DataBean>(new ArrayList<HomeCateBean.DataBean>(), R.layout.fragment_home_head) {
            @Override
            public void convert(CommentViewHolder holder, HomeCateBean.DataBean item) {
                // An item with an empty name leaves the text view as the holder had it.
                if (!TextUtils.isEmpty(item.getName())) {
                    holder.setText(R.id.item_txt, item.getName());
                }
                // A server image, prefixed with the host, wins over a local icon; only the locally
                // built tile has an icon id, and with neither the image view is not touched.
                if (!TextUtils.isEmpty(item.getApp_img())) {
                    final ImageView item_img = (ImageView) holder.getView(R.id.item_img);
                    GlideUtil.getInstance().excListItemLoadImg(item_img, HttpService.IP_s + item.getApp_img(), Priority.NORMAL, 80, 80, 80);
                } else if (item.getIcon() != 0) {
                    ImageView view = (ImageView) holder.getView(R.id.item_img);
                    view.setImageResource(item.getIcon());
                }
            }

            @Override
            public void onItemClick(int position, Object o) {
                HomeCateBean.DataBean dataBean = (HomeCateBean.DataBean) o;
                // Cid -20 marks the tile added in changeAllItem; item type 1 is stored on the
                // application object before the screen opens.
                if (dataBean.getCid().equals("-20")) { //自定义的【全部类目】模块
                    RWMApplication.getInstance().setItemType(1);
                    readyGo(AllItemActivity.class);
                } else {
                    // The category id and name travel through the application singleton rather
                    // than the intent, with the other two fields left empty.
                    RWMApplication.getInstance().setItemDataBean(new ItemDataBean("", dataBean.getCid(), dataBean.getName(), ""));
                    readyGo(ServiceListActivity.class);
                }
            }
        });
    }

    @Override
    protected void initListener() {
        // Each event rebuilds the grid from the stored list without a new request.
        RxBus.getDefault().toObservable(ChangeHomeAllItemEvent.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ChangeHomeAllItemEvent>() {
                    @Override
                    public void accept(ChangeHomeAllItemEvent testEvent) throws Exception {
                        changeAllItem();
                    }
                });
    }

    private void changeAllItem() {
        // Nothing is shown until a response has set the list.
        if (data == null) {
            return;
        }
        try {
            // E.g. 12 items become a new list of the first 9, which replaces data; a list of 9 or
            // fewer is kept as the same object.
            List<HomeCateBean.DataBean> dataNew = new ArrayList<>();
            // A null list never reaches here; the method returns above before any trim.
            if (data.size() > 9) {
                for (int i = 0; i < 9; i++) {
                    dataNew.add(data.get(i));
                }
                data = dataNew;
            }
        } catch (Exception e) {
        }

        // True after the trim above, so the "all" tile is added unless the list already ends with
        // it; an empty list gets it too.
        if (data.size() <= 9 && (data.isEmpty() || !"-20".equals(data.get(data.size() - 1).getCid()))) { //当前页面小于等于9个就强制加入一个“全部类目”
            HomeCateBean.DataBean dataBean = new HomeCateBean.DataBean();
            dataBean.setIcon(R.drawable.icon_all);
            dataBean.setName("全部类目");
            dataBean.setCid("-20");
            // The tile is added to the stored list itself, so 12 items end as 10; running again
            // trims the 10 back to 9, dropping the tile, and adds it again, so it never appears
            // twice.
            data.add(dataBean);
        }
        // The adapter gets the same list object that data points to.
        commentAdapter.setmTList(data);
    }

    @Override
    protected View initCustomView(LayoutInflater mInflater) {
        return mInflater.inflate(R.layout.fragment_hot_service, null);
    }

    @Override
    protected void initData() {
        //请求网络数据
        getHomeCateRequest();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // The toolbar is bound only after the base class has built the root view.
        ButterKnife.inject(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound toolbar so it is not kept after the view is gone.
        ButterKnife.reset(this);
    }


    private void getHomeCateRequest() {
        final HashMap<String, String> params = new HashMap<>();

        // The token is sent only when a user with a non-empty token is stored; otherwise the
        // request goes without one.
        if (RWMApplication.getInstance().getUserORM() != null && !TextUtils.isEmpty(RWMApplication.getInstance().getUserORM().getToken())) {
            params.put("token", RWMApplication.getInstance().getUserORM().getToken());
        }

        post(HttpService.getHomeCate, params, HomeCateBean.class, false, new INetCallBack<HomeCateBean>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(HomeCateBean bean) {
                // A null response, a failure or any status other than 100 leaves the grid and the
                // page state as they were; a non-100 status only shows the server's message.
                if (bean != null) {
                    if (bean.getStatus() == 100) {
                        data = bean.getData();
                        changeAllItem();
                        showRightPage(BaseLoadingPage.ResultState.STATE_SUCCESS);
                    } else {
                        showToast(bean.getInfo());
                    }
                }
            }

            @Override
            public void onAfter(Object st) {
            }

            @Override
            public void onError(int type, Exception e) {
            }
        });
    }
}
