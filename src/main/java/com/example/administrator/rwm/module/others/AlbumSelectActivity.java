/*
 * Shows the image urls passed in the urls extra as a four-column grid, lets the user tick any of
 * them, and returns the ticked urls. Each url is wrapped in an AlbumSeletData that starts
 * unselected. Tapping either the cell or its flag flips that item's state, redraws the grid and
 * recounts the selection into the sum label. The confirm button collects the selected urls in list
 * order and returns them in a urls extra with result code 502 before finishing.
 */
package com.example.administrator.rwm.module.others;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.base.gaom.baselib.glidutil.GlideUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.administrator.rwm.R;
import com.example.administrator.rwm.base.BaseActivity;
import com.example.administrator.rwm.base.GridItemDivider;
import com.example.administrator.rwm.data.AlbumSeletData;
import com.example.administrator.rwm.net.HttpService;
import com.gyf.barlibrary.ImmersionBar;

import java.util.ArrayList;

public class AlbumSelectActivity extends BaseActivity {

    private RecyclerView mRecyclerView;
    private BaseQuickAdapter pullToRefreshAdapter;
    Toolbar toolbar;
    TextView sum;
    /**
     * Urls from the launching intent; initViews replaces this list with the extra.
     */
    ArrayList<String> strings = new ArrayList();
    /**
     * Selection state for each url, in the same order as strings. It is also the adapter's data
     * list, so toggling an entry here changes what convert draws after a notify.
     */
    ArrayList<AlbumSeletData> albumSeletDatas = new ArrayList<>();
    String title;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_album;
    }

    @Override
    protected void initViews() {
        // The urls extra must be present, since its size drives the wrapping loop.
        strings = getIntent().getStringArrayListExtra("urls");
        for (int i = 0; i < strings.size(); i++) {
            AlbumSeletData albumSeletData = new AlbumSeletData();
            albumSeletData.setSelet(false);
            albumSeletData.setUrl(strings.get(i));
            albumSeletDatas.add(albumSeletData);
        }

        title = getIntent().getStringExtra("title");
        this.setTitle(title);

        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        initAdapter();
    }

    private void initAdapter() {
        pullToRefreshAdapter = new BaseQuickAdapter<AlbumSeletData, BaseViewHolder>(R.layout.item_photo_picker, albumSeletDatas) {
            @Override
            protected void convert(final BaseViewHolder holder, AlbumSeletData item) {
                // An empty url shows the bundled placeholder instead of loading from the network;
                // non-empty urls are prefixed with HttpService.IP_s.
                if (!TextUtils.isEmpty(item.getUrl())) {
                    GlideUtil.getInstance().loadImage(mContext, (ImageView) holder.getView(R.id.iv_photo), HttpService.IP_s + item.getUrl(), false);
                } else {
                    ((ImageView) holder.getView(R.id.iv_photo)).setImageResource(R.mipmap.bga_pp_ic_holder_dark);
                }

                ImageView imageView = holder.getView(R.id.iv_flag);
                // The flag icon follows isSelet on every bind, which is why a notifyDataSetChanged
                // after each toggle is enough to refresh it.
                if (item.isSelet()) {

                    imageView.setImageResource(R.drawable.my_service_complete_yes);
                } else {
                    imageView.setImageResource(R.drawable.my_service_complete);
                }

                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read from the holder when tapped. The flag and the whole
                        // cell share this toggle-and-recount logic.
                        albumSeletDatas.get(holder.getAdapterPosition()).setSelet(!albumSeletDatas.get(holder.getAdapterPosition()).isSelet());

                        pullToRefreshAdapter.notifyDataSetChanged();
                        int num = 0;
                        for (int i = 0; i < albumSeletDatas.size(); i++) {
                            if (albumSeletDatas.get(i).isSelet()) {
                                num++;
                            }
                        }
                        // Recounts every item instead of keeping a running total. With 5 urls and
                        // 2 ticked, the label reads 共5张  已选（2）张.
                        sum.setText(String.format("共%s张  已选（%s）张", albumSeletDatas.size(), num));
                    }
                });
            }
        };
        pullToRefreshAdapter.setEnableLoadMore(false);
        pullToRefreshAdapter.isFirstOnly(true);

        GridLayoutManager linearLayoutManager = new GridLayoutManager(mContext, 4);
        mRecyclerView.addItemDecoration(
                new GridItemDivider().setDividerWith(10).setDividerColor(getResources().getColor(R.color.white_color))
        );
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(pullToRefreshAdapter);
        pullToRefreshAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                albumSeletDatas.get(position).setSelet(!albumSeletDatas.get(position).isSelet());
                adapter.notifyDataSetChanged();
                int num = 0;
                for (int i = 0; i < albumSeletDatas.size(); i++) {
                    if (albumSeletDatas.get(i).isSelet()) {
                        num++;
                    }
                }
                sum.setText(String.format("共%s张  已选（%s）张", albumSeletDatas.size(), num));
            }
        });
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        // sum is bound here, and both toggle handlers write the count into it.
        sum = (TextView) findViewById(R.id.sum);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        findViewById(R.id.sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<String> arrayList = new ArrayList<>();
                // Selected urls are gathered in grid order, not in the order they were ticked.
                for (int i = 0; i < albumSeletDatas.size(); i++) {
                    if (albumSeletDatas.get(i).isSelet()) {
                        arrayList.add(albumSeletDatas.get(i).getUrl());
                    }
                }

                Intent intent = new Intent();
                intent.putStringArrayListExtra("urls",arrayList);
                // The caller receives result code 502 with the urls extra; if nothing is ticked,
                // the list is empty.
                setResult(502,intent);
                AlbumSelectActivity.this.finish();
            }
        });
        ImmersionBar.with(this)
                .titleBar(toolbar)   //解决状态栏和布局重叠问题，任选其一
                .statusBarDarkFont(true, 0.2f)
                .init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImmersionBar.with(this).destroy();  //必须调用该方法，防止内存泄漏
    }
}
