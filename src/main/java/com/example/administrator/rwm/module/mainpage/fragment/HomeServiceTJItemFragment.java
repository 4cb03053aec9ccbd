/*
 * Shows a 4-column grid of category cells, each with a name and an image, and a tap opens the
 * second-level category screen for that category. Content arrives only through setData from the
 * caller, which also supplies the service-or-task type that is written to the application object
 * on tap; initData loads nothing.
 */
package com.example.administrator.rwm.module.mainpage.fragment;

import android.content.Intent;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.base.gaom.baselib.view.BaseLoadingPage;
import com.example.administrator.rwm.R;
import com.example.administrator.rwm.app.RWMApplication;
import com.example.administrator.rwm.base.BaseFragment;
import com.example.administrator.rwm.base.CommentAdapter;
import com.example.administrator.rwm.base.CommentViewHolder;
import com.example.administrator.rwm.data.HomeServiceViewPagerData;
import com.example.administrator.rwm.module.others.TwoItemActivity;
import com.example.administrator.rwm.net.HttpService;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class HomeServiceTJItemFragment extends BaseFragment {


    @Override
    protected void initListener() {
        showRightPage(BaseLoadingPage.ResultState.STATE_SUCCESS);
    }

    @Override
    protected void findView(View view) {

        RecyclerView otherRecyclerView =
                (RecyclerView) view.findViewById(R.id.fragment_home_grid);

        GridLayoutManager mgr = new GridLayoutManager(getActivity(), 4);
        otherRecyclerView.setLayoutManager(mgr);
        otherRecyclerView.setItemAnimator(new DefaultItemAnimator());
        data = new ArrayList<>();
        otherRecyclerView.setAdapter(commentAdapter = new CommentAdapter<HomeServiceViewPagerData.DataBean>(data, R.layout.fragment_home_head_item) {
            @Override
            public void convert(CommentViewHolder holder, final HomeServiceViewPagerData.DataBean o) {
                // A new listener is set on each bind and reads the type field at tap time, so the
                // type from the latest setData call is the one used.
                holder.getView(R.id.fragment_home_head_item).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        RWMApplication.getInstance().setServiceOrTask(type);
                        Intent i = new Intent(mContext, TwoItemActivity.class);
                        i.putExtra("id", o.getCid());
                        i.putExtra("title", o.getName());
                        startActivity(i);

                    }
                });
                // An empty name or image path leaves that view as laid out; images load from
                // HttpService.IMG plus the app_img path.
                if (!TextUtils.isEmpty(o.getName())) {
                    holder.setText(R.id.item_txt, o.getName());
                }
                if (!TextUtils.isEmpty(o.getApp_img())) {
                    holder.setImageByUrl(R.id.item_img, HttpService.IMG + o.getApp_img());
                }
            }

            @Override
            public void onItemClick(int position, Object o) {

            }
        });
    }

    @Override
    protected View initCustomView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fragment_home_service_viewpager_one, null);
    }

    @Override
    protected void initData() {


    }

    @Override
    protected void immersionInit() {

    }

    private CommentAdapter<HomeServiceViewPagerData.DataBean> commentAdapter;
    List<HomeServiceViewPagerData.DataBean> data;
    int type = 0;//serviceOrTask   0:商服  1：任务
    /**
     * Stores the caller's list and type. When the adapter exists, only the first 8 entries (two
     * rows of four) are handed to it, so a list of 11 shows its first 8. subList gives a view
     * backed by the caller's list. Any exception is printed and otherwise ignored.
     */
    public void setData(List<HomeServiceViewPagerData.DataBean> list,int type) {
        try {
            this.type = type;
            if (null == data) {
                data = new ArrayList<>();
            } else {
                data.clear();
            }
            data = list;
            if (null != commentAdapter) {
                if (data.size()>8){
                    data = data.subList(0,8);
                    commentAdapter.setmTList(data);
                }else {
                    commentAdapter.setmTList(data);
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
