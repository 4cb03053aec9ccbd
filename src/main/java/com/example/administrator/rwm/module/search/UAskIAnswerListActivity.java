/*
 * Shows a list of answer rows passed in through the launching intent and lets the user call a
 * listed number, open a provider's page or read the service agreement. initViews sets up the
 * status bar, the title and the agreement link, then builds an anonymous adapter, attaches it, and
 * only then fills it from the AnswerData extra. For each row, convert hides every optional part,
 * picks one of seven layouts from which of pic, id, text and tel are empty, fills that layout and
 * then shows its parts. Tap handlers are bound again on every bind, so they act on the row being
 * shown.
 */
package com.example.administrator.rwm.module.search;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;

import com.base.gaom.baselib.glidutil.GlideUtil;
import com.example.administrator.rwm.R;
import com.example.administrator.rwm.base.BaseActivity;
import com.example.administrator.rwm.base.CommentAdapter;
import com.example.administrator.rwm.base.CommentViewHolder;
import com.example.administrator.rwm.data.AnswerData;
import com.example.administrator.rwm.function.html5.WebActivity;
import com.example.administrator.rwm.module.personal.MengActivity;
import com.example.administrator.rwm.module.service.adapter.MengCateAdapter;
import com.example.administrator.rwm.net.HttpService;
import com.gyf.barlibrary.ImmersionBar;

import java.util.ArrayList;

/**
 * Its own onClick handles only the agreement line; taps inside a row go to listeners set in the
 * adapter.
 */
public class UAskIAnswerListActivity extends BaseActivity implements View.OnClickListener {
    @InjectView(R.id.head_title)
    TextView head_title;
    @InjectView(R.id.xieyi)
    TextView xieyi;
    /**
     * Holds the extra read at the end of initViews; its getData list is what the adapter shows.
     */
    AnswerData answerData;
    /**
     * Raw-typed adapter built once in initViews, with list_ask_multi_type as the row layout.
     */
    CommentAdapter commentAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_u_ask_list;
    }

    @Override
    protected void initViews() {
        // Fits the toolbar under the status bar and switches the bar to dark icons; onDestroy
        // releases this same ImmersionBar.
        ImmersionBar.with(this).titleBar(R.id.toolbar).statusBarDarkFont(true, 0.2f).init();
        head_title.setText("有求必应");
        // Only the bracketed agreement name is tinted blue by the font tag, but the listener on
        // the next line makes the whole line clickable.
        xieyi.setText(Html.fromHtml("使用上述信息，即表示您已了解并同意" + "<font color='#3779ff'>" + "《有求必应服务协议》" + "</font>"));
        xieyi.setOnClickListener(this);
        // Vertical list of answers; every row uses one layout that holds all variants, and convert
        // toggles their visibility.
        RecyclerView otherRecyclerView = (RecyclerView) findViewById(R.id.fragment_home_grid);
        LinearLayoutManager mgr = new LinearLayoutManager(this);
        otherRecyclerView.setLayoutManager(mgr);
        otherRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // Starts with an empty list; rows arrive through setmTList at the end of initViews, after
        // the adapter is attached.
        commentAdapter = new CommentAdapter<AnswerData.DataBean>(new ArrayList<AnswerData.DataBean>(), R.layout.list_ask_multi_type) {
            @Override
            public void convert(CommentViewHolder holder, AnswerData.DataBean o) {
                View view_top = holder.getView(R.id.view_top);
                View view_divider = holder.getView(R.id.view_divider);
                View view_top2 = holder.getView(R.id.view_top2);
                View view_bottom = holder.getView(R.id.view_bottom);
                ImageView iv_pic = (ImageView) holder.getView(R.id.iv_pic);
                ImageView service_head = (ImageView) holder.getView(R.id.service_head);
                TextView service_name = (TextView) holder.getView(R.id.service_name);
                TextView service_content = (TextView) holder.getView(R.id.service_content);
                TextView tv_content = (TextView) holder.getView(R.id.tv_content);
                TextView tv_tel = (TextView) holder.getView(R.id.tv_tel);
                RecyclerView recycler_rz = (RecyclerView) holder.getView(R.id.recycler_rz);
                // Holders are reused, so every optional part is hidden first, and the switch below
                // turns on only what the chosen type needs.
                view_top.setVisibility(View.GONE);
                view_top2.setVisibility(View.GONE);
                view_bottom.setVisibility(View.GONE);
                tv_content.setVisibility(View.GONE);
                iv_pic.setVisibility(View.GONE);
                view_divider.setVisibility(View.GONE);
                // Stays 0 when no branch matches, so such a row still gets the type 0 parts shown.
                int type = 0;
                // Branches are tested in order and the first match wins, so type 6 only catches id
                // rows that failed type 1. Type 0 is text and tel with no picture and no id.
                if (TextUtils.isEmpty(o.getPic()) && TextUtils.isEmpty(o.getId()) && !TextUtils.isEmpty(o.getT_text()) && !TextUtils.isEmpty(o.getTel())) {
                    type = 0;
                    if (!TextUtils.isEmpty(o.getTel())) {
                        tv_tel.setText(o.getTel());
                    }
                    if (!TextUtils.isEmpty(o.getT_text())) {
                        tv_content.setText(o.getT_text());
                    }
                } else if (TextUtils.isEmpty(o.getPic()) && TextUtils.isEmpty(o.getT_text()) && !TextUtils.isEmpty(o.getId()) && !TextUtils.isEmpty(o.getTel()) && !TextUtils.isEmpty(o.getTel_see()) && o.getTel_see().equals("0")) {
                    type = 1;
                    // The placeholder is loaded first and then replaced by the first resource's
                    // save_url when one is present, so a reused holder does not keep an earlier
                    // row's avatar.
                    GlideUtil.getInstance().loadLocalImage(service_head, R.drawable.image_placeholder);
                    if (o.getResource() != null && o.getResource().size() > 0) {
                        if (!TextUtils.isEmpty(o.getResource().get(0).getSave_url())) {
                            GlideUtil.getInstance().loadImage(mContext, service_head, HttpService.IP_s + o.getResource().get(0).getSave_url(), true);
                        }
                    }
                    service_content.setText(o.getContent());
                    if (!TextUtils.isEmpty(o.getTel())) {
                        tv_tel.setText(o.getTel());
                    }
                    service_name.setText(o.getNick_name());
                    // Badge icons are added in a fixed order, one for each flag equal to "1", and
                    // is_business adds two different icons. A null flag throws inside the try, so
                    // the later flags are skipped while the icons already added are kept.
                    ArrayList<Integer> arrayList = new ArrayList<>();
                    try {
                        if (o.getIs_sxxz().equals("1")) {
                            arrayList.add(R.drawable.i_shouxi);
                        }
                        if (o.getIs_safe().equals("1")) {
                            arrayList.add(R.drawable.i_baozhengjin);
                        }
                        if (o.getIs_real_name().equals("1")) {
                            arrayList.add(R.drawable.i_shimingrenzheng);
                        }
                        if (o.getIs_business().equals("1")) {
                            arrayList.add(R.drawable.i_yingyezhizhao);
                        }
                        if (o.getIs_zhima().equals("1")) {
                            arrayList.add(R.drawable.i_zhimaxinyong);
                        }
                        if (o.getIs_alipay().equals("1")) {
                            arrayList.add(R.drawable.i_zhifubao);
                        }
                        if (o.getIs_business().equals("1")) {
                            arrayList.add(R.drawable.i_shangjia);
                        }
                        if (o.getIs_head().equals("1")) {
                            arrayList.add(R.drawable.i_touxiang);
                        }
                        if (o.getIs_weixin().equals("1")) {
                            arrayList.add(R.drawable.i_weixin);
                        }
                        if (o.getIs_qq().equals("1")) {
                            arrayList.add(R.drawable.i_qq);
                        }
                        if (o.getIs_weibo().equals("1")) {
                            arrayList.add(R.drawable.i_weibo);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // With no badges, the row's horizontal strip is hidden.
                    if (arrayList.size() == 0) {
                        recycler_rz.setVisibility(View.GONE);
                    } else {
                        recycler_rz.setVisibility(View.VISIBLE);
                        // Tag "1" marks a strip that already got its horizontal manager and
                        // MengCateAdapter on an earlier bind, so a reused holder hands the new
                        // list to that adapter's addData instead of building another.
                        if (recycler_rz.getTag() != null && recycler_rz.getTag().toString().equals("1")) {
                            MengCateAdapter mAdapter = (MengCateAdapter) recycler_rz.getAdapter();
                            mAdapter.addData(arrayList);
                        } else {
                            // This is the first use of this holder's strip: it is tagged, laid out
                            // horizontally and given a new adapter.
                            recycler_rz.setTag("1");
                            LinearLayoutManager mgr_rz = new LinearLayoutManager(mContext);
                            mgr_rz.setOrientation(LinearLayoutManager.HORIZONTAL);
                            recycler_rz.setLayoutManager(mgr_rz);
                            MengCateAdapter mAdapter = new MengCateAdapter(mContext, arrayList);
                            recycler_rz.setAdapter(mAdapter);
                        }
                    }
                } else if (TextUtils.isEmpty(o.getId()) && !TextUtils.isEmpty(o.getPic()) && !TextUtils.isEmpty(o.getTel()) && !TextUtils.isEmpty(o.getT_text())) {
                    type = 2;
                    if (!TextUtils.isEmpty(o.getPic())) {
                        GlideUtil.getInstance().loadImage(mContext, iv_pic, HttpService.IP_s + o.getPic(), true);
                    }
                    if (!TextUtils.isEmpty(o.getTel())) {
                        tv_tel.setText(o.getTel());
                    }
                    if (!TextUtils.isEmpty(o.getT_text())) {
                        tv_content.setText(o.getT_text());
                    }
                } else if (TextUtils.isEmpty(o.getPic()) && TextUtils.isEmpty(o.getId()) && TextUtils.isEmpty(o.getTel()) && !TextUtils.isEmpty(o.getT_text())) {
                    type = 3;
                    if (!TextUtils.isEmpty(o.getT_text())) {
                        tv_content.setText(o.getT_text());
                    }
                } else if (TextUtils.isEmpty(o.getId()) && TextUtils.isEmpty(o.getTel()) && !TextUtils.isEmpty(o.getPic()) && TextUtils.isEmpty(o.getT_text())) {
                    type = 4;
                    if (!TextUtils.isEmpty(o.getPic())) {
                        GlideUtil.getInstance().loadImage(mContext, iv_pic, HttpService.IP_s + o.getPic(), true);
                    }
                } else if (TextUtils.isEmpty(o.getId()) && TextUtils.isEmpty(o.getTel()) && !TextUtils.isEmpty(o.getPic()) && !TextUtils.isEmpty(o.getT_text())) {
                    type = 5;
                    if (!TextUtils.isEmpty(o.getPic())) {
                        GlideUtil.getInstance().loadImage(mContext, iv_pic, HttpService.IP_s + o.getPic(), true);
                    }
                    if (!TextUtils.isEmpty(o.getT_text())) {
                        tv_content.setText(o.getT_text());
                    }
                } else if (TextUtils.isEmpty(o.getPic()) && TextUtils.isEmpty(o.getT_text()) && !TextUtils.isEmpty(o.getId())) {
                    type = 6;
                    GlideUtil.getInstance().loadLocalImage(service_head, R.drawable.image_placeholder);
                    if (o.getResource() != null && o.getResource().size() > 0) {
                        if (!TextUtils.isEmpty(o.getResource().get(0).getSave_url())) {
                            GlideUtil.getInstance().loadImage(mContext, service_head, HttpService.IP_s + o.getResource().get(0).getSave_url(), true);
                        }
                    }
                    service_content.setText(o.getContent());
                    service_name.setText(o.getNick_name());
                    // Same badge order and null handling as the type 1 list.
                    ArrayList<Integer> arrayList = new ArrayList<>();
                    try {
                        if (o.getIs_sxxz().equals("1")) {
                            arrayList.add(R.drawable.i_shouxi);
                        }
                        if (o.getIs_safe().equals("1")) {
                            arrayList.add(R.drawable.i_baozhengjin);
                        }
                        if (o.getIs_real_name().equals("1")) {
                            arrayList.add(R.drawable.i_shimingrenzheng);
                        }
                        if (o.getIs_business().equals("1")) {
                            arrayList.add(R.drawable.i_yingyezhizhao);
                        }
                        if (o.getIs_zhima().equals("1")) {
                            arrayList.add(R.drawable.i_zhimaxinyong);
                        }
                        if (o.getIs_alipay().equals("1")) {
                            arrayList.add(R.drawable.i_zhifubao);
                        }
                        if (o.getIs_business().equals("1")) {
                            arrayList.add(R.drawable.i_shangjia);
                        }
                        if (o.getIs_head().equals("1")) {
                            arrayList.add(R.drawable.i_touxiang);
                        }
                        if (o.getIs_weixin().equals("1")) {
                            arrayList.add(R.drawable.i_weixin);
                        }
                        if (o.getIs_qq().equals("1")) {
                            arrayList.add(R.drawable.i_qq);
                        }
                        if (o.getIs_weibo().equals("1")) {
                            arrayList.add(R.drawable.i_weibo);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (arrayList.size() == 0) {
                        recycler_rz.setVisibility(View.GONE);
                    } else {
                        recycler_rz.setVisibility(View.VISIBLE);
                        if (recycler_rz.getTag() != null && recycler_rz.getTag().toString().equals("1")) {
                            MengCateAdapter mAdapter = (MengCateAdapter) recycler_rz.getAdapter();
                            mAdapter.addData(arrayList);
                        } else {
                            recycler_rz.setTag("1");
                            LinearLayoutManager mgr_rz = new LinearLayoutManager(mContext);
                            mgr_rz.setOrientation(LinearLayoutManager.HORIZONTAL);
                            recycler_rz.setLayoutManager(mgr_rz);
                            MengCateAdapter mAdapter = new MengCateAdapter(mContext, arrayList);
                            recycler_rz.setAdapter(mAdapter);
                        }
                    }
                }
                // Maps the chosen type to its visible parts. view_top2 serves the id rows (types 1
                // and 6), view_top serves the others, and view_bottom appears only for types 0, 1
                // and 2.
                switch (type) {
                    case 0:
                        view_top.setVisibility(View.VISIBLE);
                        tv_content.setVisibility(View.VISIBLE);
                        view_bottom.setVisibility(View.VISIBLE);
                        break;
                    case 1:
                        view_top2.setVisibility(View.VISIBLE);
                        view_bottom.setVisibility(View.VISIBLE);
                        break;
                    case 2:
                        iv_pic.setVisibility(View.VISIBLE);
                        view_top.setVisibility(View.VISIBLE);
                        tv_content.setVisibility(View.VISIBLE);
                        view_bottom.setVisibility(View.VISIBLE);
                        view_divider.setVisibility(View.VISIBLE);
                        break;
                    case 3:
                        view_top.setVisibility(View.VISIBLE);
                        tv_content.setVisibility(View.VISIBLE);
                        break;
                    case 4:
                        view_top.setVisibility(View.VISIBLE);
                        iv_pic.setVisibility(View.VISIBLE);
                        break;
                    case 5:
                        iv_pic.setVisibility(View.VISIBLE);
                        view_top.setVisibility(View.VISIBLE);
                        tv_content.setVisibility(View.VISIBLE);
                        view_divider.setVisibility(View.VISIBLE);
                        break;
                    case 6:
                        view_top2.setVisibility(View.VISIBLE);
                        break;
                }
                // The listener is replaced on each bind so it holds the current row. Nothing
                // happens when tel is empty. ACTION_CALL dials straight away and needs the
                // CALL_PHONE permission; a tap without it asks for it.
                holder.getView(R.id.fl_tel).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!TextUtils.isEmpty(o.getTel())) {
                            String number = o.getTel();
                            // From API 23 the permission is checked at run time. The request uses
                            // code 1, and this tap ends after the request without placing a call.
                            if (Build.VERSION.SDK_INT >= 23 && checkSelfPermission(Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                                requestPermissions(new String[] { Manifest.permission.CALL_PHONE }, 1);
                                return;
                            }
                            Intent intent = new Intent("android.intent.action.CALL", Uri.parse("tel:" + number));
                            startActivity(intent);
                        }
                    }
                });
                // Opens MengActivity for rows with an id, passing that row's id, type and uid as
                // extras. Rows without an id do nothing.
                holder.getView(R.id.view_top2).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!TextUtils.isEmpty(o.getId())) {
                            Intent intent = new Intent(mContext, MengActivity.class);
                            intent.putExtra("id", o.getId());
                            intent.putExtra("type", o.getType());
                            intent.putExtra("uid", o.getUid());
                            startActivity(intent);
                        }
                    }
                });
            }

            // Whole-row taps are ignored; only the fl_tel and view_top2 listeners act.
            @Override
            public void onItemClick(int position, Object o) {
            }
        };
        otherRecyclerView.setAdapter(commentAdapter);
        // The launching intent must carry a serialized AnswerData under "data"; without it the
        // getData call on the next line throws.
        answerData = (AnswerData) getIntent().getSerializableExtra("data");
        commentAdapter.setmTList(answerData.getData());
    }

    /**
     * Left empty, like initData, because all setup and the only data load happen in initViews.
     */
    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImmersionBar.with(this).destroy();
    }

    @Override
    public void onClick(View view) {
        // Only the agreement line routes here; it opens WebActivity on the agreement URL with a
        // blank title.
        switch (view.getId()) {
            case R.id.xieyi:
                Intent intent = new Intent(this, WebActivity.class);
                intent.putExtra("url", HttpService.xieyi_yqby);
                intent.putExtra("title", " ");
                startActivity(intent);
                break;
        }
    }
}
