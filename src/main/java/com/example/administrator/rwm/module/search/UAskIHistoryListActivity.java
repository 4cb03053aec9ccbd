/*
 * Shows the answers recorded for the phone numbers saved on the device. initData reads every
 * AskTelORM row through AskTelDao and joins the non-empty tel values into the tel field. It then
 * calls getAnswerRequest, which posts that string to HttpService.getHistory. The returned
 * AnswerData list goes into the CommentAdapter that initViews assigns to commentAdapter, so the
 * response handler relies on initViews having run. The adapter's convert picks one of seven row
 * layouts from the fields each item has filled in. It also wires taps that call the item's number
 * or open MengActivity for the item's id.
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
import com.base.gaom.baselib.httputil.INetCallBack;
import com.example.administrator.rwm.R;
import com.example.administrator.rwm.base.BaseActivity;
import com.example.administrator.rwm.base.CommentAdapter;
import com.example.administrator.rwm.base.CommentViewHolder;
import com.example.administrator.rwm.data.AnswerData;
import com.example.administrator.rwm.data.AskTelORM;
import com.example.administrator.rwm.db.AskTelDao;
import com.example.administrator.rwm.function.html5.WebActivity;
import com.example.administrator.rwm.module.personal.MengActivity;
import com.example.administrator.rwm.module.service.adapter.MengCateAdapter;
import com.example.administrator.rwm.net.HttpService;
import com.example.administrator.rwm.util.Utils;
import com.gyf.barlibrary.ImmersionBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class UAskIHistoryListActivity extends BaseActivity implements View.OnClickListener {
    @InjectView(R.id.head_title)
    TextView head_title;
    @InjectView(R.id.xieyi)
    TextView xieyi;
    @InjectView(R.id.empty)
    View empty;

    /**
     * Built in initViews with an empty list; the history response replaces its contents through
     * setmTList.
     */
    CommentAdapter commentAdapter;
    /**
     * Comma-joined phone numbers from the local table. It starts empty, is built once in initData
     * and is sent as the "tel" parameter of the history request.
     */
    String tel = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_u_ask_list;
    }

    @Override
    protected void initViews() {
        // Styles the status bar around the toolbar with dark icons; onDestroy releases this
        // ImmersionBar instance.
        ImmersionBar.with(this)
                .titleBar(R.id.toolbar)
                .statusBarDarkFont(true, 0.2f)
                .init();

        head_title.setText("有求必应");
        // Only the agreement title is coloured, through the font tag rendered by Html.fromHtml;
        // tapping anywhere in the TextView reaches onClick, which opens the agreement page.
        xieyi.setText(Html.fromHtml("使用上述信息，即表示您已了解并同意" + "<font color='#3779ff'>《有求必应服务协议》</font>"));
        xieyi.setOnClickListener(this);
        RecyclerView otherRecyclerView = (RecyclerView) findViewById(R.id.fragment_home_grid);
        LinearLayoutManager mgr = new LinearLayoutManager(this);
        otherRecyclerView.setLayoutManager(mgr);
        otherRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // Rows are laid out vertically, and each bound item is a AnswerData.DataBean drawn with
        // list_ask_multi_type, a layout that holds the parts of every row type.
        otherRecyclerView.setAdapter(commentAdapter = new CommentAdapter<AnswerData.DataBean>(new ArrayList<>(), R.layout.list_ask_multi_type) {
            @Override
            public void convert(CommentViewHolder holder, AnswerData.DataBean item) {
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

                // Every optional part is hidden first because rows are recycled; without this a
                // row would keep the parts its previous item made visible. The switch below then
                // shows only what the chosen type needs.
                view_top.setVisibility(View.GONE);
                view_top2.setVisibility(View.GONE);
                view_bottom.setVisibility(View.GONE);
                tv_content.setVisibility(View.GONE);
                iv_pic.setVisibility(View.GONE);
                view_divider.setVisibility(View.GONE);
                //根据已填写的字段确定条目类型
                int type = 0;

                // The branches are tested in order and the first match wins, keyed on which of
                // pic, id, t_text and tel are empty. Type 0 is text and a number with no picture
                // and no id. Example: pic "", id "", t_text "need a plumber", tel "138..." gives
                // type 0, showing the number and the text.
                if (TextUtils.isEmpty(item.getPic()) && TextUtils.isEmpty(item.getId()) && !TextUtils.isEmpty(item.getT_text()) && !TextUtils.isEmpty(item.getTel())) {
                    type = 0;
                    if (!TextUtils.isEmpty(item.getTel())) {
                        tv_tel.setText(item.getTel());
                    }
                    if (!TextUtils.isEmpty(item.getT_text())) {
                        tv_content.setText(item.getT_text());
                    }
                } else if (TextUtils.isEmpty(item.getPic()) && TextUtils.isEmpty(item.getT_text()) && !TextUtils.isEmpty(item.getId()) && !TextUtils.isEmpty(item.getTel()) && !TextUtils.isEmpty(item.getTel_see()) && item.getTel_see().equals("0")) {
                    type = 1;
                    // The local placeholder is loaded first, so an item with no resource URL still
                    // replaces the image left by a recycled row. The first resource's save_url,
                    // prefixed with HttpService.IP_s, is then loaded over it.
                    GlideUtil.getInstance().loadLocalImage(service_head, R.drawable.image_placeholder);
                    if (item.getResource() != null && item.getResource().size() > 0 && !TextUtils.isEmpty(item.getResource().get(0).getSave_url())) {
                        GlideUtil.getInstance().loadImage(UAskIHistoryListActivity.this.mContext, service_head, HttpService.IP_s + item.getResource().get(0).getSave_url(), true);
                    }
                    service_content.setText(item.getContent());

                    if (!TextUtils.isEmpty(item.getTel())) {
                        tv_tel.setText(item.getTel());
                    }

                    service_name.setText(item.getNick_name());

                    // Badge drawables are added in the order of the checks below, one for each
                    // flag equal to "1", and shown left to right in the horizontal badge strip.
                    ArrayList<Integer> arrayList = new ArrayList<>();
                    // If any flag getter returns null, its equals call throws and the catch ends
                    // the checks there. Only the badges added before that flag are shown.
                    try {
                        if (item.getIs_sxxz().equals("1")) {
                            arrayList.add(R.drawable.i_shouxi);
                        }
                        if (item.getIs_safe().equals("1")) {
                            arrayList.add(R.drawable.i_baozhengjin);
                        }
                        if (item.getIs_real_name().equals("1")) {
                            arrayList.add(R.drawable.i_shimingrenzheng);
                        }
                        if (item.getIs_business().equals("1")) {
                            arrayList.add(R.drawable.i_yingyezhizhao);
                        }
                        if (item.getIs_zhima().equals("1")) {
                            arrayList.add(R.drawable.i_zhimaxinyong);
                        }
                        if (item.getIs_alipay().equals("1")) {
                            arrayList.add(R.drawable.i_zhifubao);
                        }
                        if (item.getIs_business().equals("1")) {
                            arrayList.add(R.drawable.i_shangjia);
                        }
                        if (item.getIs_head().equals("1")) {
                            arrayList.add(R.drawable.i_touxiang);
                        }
                        if (item.getIs_weixin().equals("1")) {
                            arrayList.add(R.drawable.i_weixin);
                        }
                        if (item.getIs_qq().equals("1")) {
                            arrayList.add(R.drawable.i_qq);
                        }
                        if (item.getIs_weibo().equals("1")) {
                            arrayList.add(R.drawable.i_weibo);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // With no badges the strip is hidden, so an empty horizontal list takes no
                    // space.
                    if (arrayList.size() == 0) {
                        recycler_rz.setVisibility(View.GONE);
                    } else {
                        recycler_rz.setVisibility(View.VISIBLE);
                        // A tag of "1" marks a strip that already has a horizontal layout manager
                        // and a MengCateAdapter. A rebound row then passes the badges to that
                        // adapter's addData instead of building new ones; otherwise the strip is
                        // set up once and tagged.
                        if (recycler_rz.getTag() != null && recycler_rz.getTag().toString().equals("1")) {
                            MengCateAdapter mAdapter = (MengCateAdapter) recycler_rz.getAdapter();
                            mAdapter.addData(arrayList);
                        } else {
                            recycler_rz.setTag("1");
                            LinearLayoutManager mgr_rz = new LinearLayoutManager(UAskIHistoryListActivity.this.mContext);
                            mgr_rz.setOrientation(LinearLayoutManager.HORIZONTAL);
                            recycler_rz.setLayoutManager(mgr_rz);
                            MengCateAdapter mAdapter = new MengCateAdapter(UAskIHistoryListActivity.this.mContext, arrayList);
                            recycler_rz.setAdapter(mAdapter);
                        }
                    }

                } else if (TextUtils.isEmpty(item.getId()) && !TextUtils.isEmpty(item.getPic()) && !TextUtils.isEmpty(item.getTel()) && !TextUtils.isEmpty(item.getT_text())) {
                    // Type 2 has a picture, a number and text but no id, and shows the picture,
                    // the text and the number bar with a divider.
                    type = 2;
                    if (!TextUtils.isEmpty(item.getPic())) {
                        GlideUtil.getInstance().loadImage(UAskIHistoryListActivity.this.mContext, iv_pic, HttpService.IP_s + item.getPic(), true);
                    }
                    if (!TextUtils.isEmpty(item.getTel())) {
                        tv_tel.setText(item.getTel());
                    }
                    if (!TextUtils.isEmpty(item.getT_text())) {
                        tv_content.setText(item.getT_text());
                    }
                } else if (TextUtils.isEmpty(item.getPic()) && TextUtils.isEmpty(item.getId()) && TextUtils.isEmpty(item.getTel()) && !TextUtils.isEmpty(item.getT_text())) {
                    // Type 3 is text only: no picture, no id, no number.
                    type = 3;
                    if (!TextUtils.isEmpty(item.getT_text())) {
                        tv_content.setText(item.getT_text());
                    }
                } else if (TextUtils.isEmpty(item.getId()) && TextUtils.isEmpty(item.getTel()) && !TextUtils.isEmpty(item.getPic()) && TextUtils.isEmpty(item.getT_text())) {
                    // Type 4 is picture only. Example: pic "a.jpg" with id, tel and t_text all
                    // empty fails every earlier branch, since each needs tel, text or an empty
                    // pic, and lands here.
                    type = 4;
                    if (!TextUtils.isEmpty(item.getPic())) {
                        GlideUtil.getInstance().loadImage(UAskIHistoryListActivity.this.mContext, iv_pic, HttpService.IP_s + item.getPic(), true);
                    }
                } else if (TextUtils.isEmpty(item.getId()) && TextUtils.isEmpty(item.getTel()) && !TextUtils.isEmpty(item.getPic()) && !TextUtils.isEmpty(item.getT_text())) {
                    // Type 5 is a picture with text but no number and no id, so it gets no bottom
                    // number bar.
                    type = 5;
                    if (!TextUtils.isEmpty(item.getPic())) {
                        GlideUtil.getInstance().loadImage(UAskIHistoryListActivity.this.mContext, iv_pic, HttpService.IP_s + item.getPic(), true);
                    }
                    if (!TextUtils.isEmpty(item.getT_text())) {
                        tv_content.setText(item.getT_text());
                    }
                } else if (TextUtils.isEmpty(item.getPic()) && TextUtils.isEmpty(item.getT_text()) && !TextUtils.isEmpty(item.getId())) {
                    // Type 6 covers any remaining item with an id but no picture and no text, for
                    // example one whose tel_see is not "0" or whose tel is empty. It shows the
                    // service header without the number bar or tv_tel text.
                    type = 6;
                    GlideUtil.getInstance().loadLocalImage(service_head, R.drawable.image_placeholder);
                    if (item.getResource() != null && item.getResource().size() > 0 && !TextUtils.isEmpty(item.getResource().get(0).getSave_url())) {
                        GlideUtil.getInstance().loadImage(UAskIHistoryListActivity.this.mContext, service_head, HttpService.IP_s + item.getResource().get(0).getSave_url(), true);
                    }
                    service_content.setText(item.getContent());
                    service_name.setText(item.getNick_name());

                    ArrayList<Integer> arrayList = new ArrayList<>();
                    try {
                        if (item.getIs_sxxz().equals("1")) {
                            arrayList.add(R.drawable.i_shouxi);
                        }
                        if (item.getIs_safe().equals("1")) {
                            arrayList.add(R.drawable.i_baozhengjin);
                        }
                        if (item.getIs_real_name().equals("1")) {
                            arrayList.add(R.drawable.i_shimingrenzheng);
                        }
                        if (item.getIs_business().equals("1")) {
                            arrayList.add(R.drawable.i_yingyezhizhao);
                        }
                        if (item.getIs_zhima().equals("1")) {
                            arrayList.add(R.drawable.i_zhimaxinyong);
                        }
                        if (item.getIs_alipay().equals("1")) {
                            arrayList.add(R.drawable.i_zhifubao);
                        }
                        if (item.getIs_business().equals("1")) {
                            arrayList.add(R.drawable.i_shangjia);
                        }
                        if (item.getIs_head().equals("1")) {
                            arrayList.add(R.drawable.i_touxiang);
                        }
                        if (item.getIs_weixin().equals("1")) {
                            arrayList.add(R.drawable.i_weixin);
                        }
                        if (item.getIs_qq().equals("1")) {
                            arrayList.add(R.drawable.i_qq);
                        }
                        if (item.getIs_weibo().equals("1")) {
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
                            LinearLayoutManager mgr_rz = new LinearLayoutManager(UAskIHistoryListActivity.this.mContext);
                            mgr_rz.setOrientation(LinearLayoutManager.HORIZONTAL);
                            recycler_rz.setLayoutManager(mgr_rz);
                            MengCateAdapter mAdapter = new MengCateAdapter(UAskIHistoryListActivity.this.mContext, arrayList);
                            recycler_rz.setAdapter(mAdapter);
                        }
                    }
                }

                // If no branch matched, type keeps its initial 0, and the row shows the type 0
                // parts without new text set in tv_content.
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

                // ACTION_CALL dials straight away, without going through the dialer screen, so the
                // app must hold the call-phone permission; a tap without it asks for it. An empty
                // tel does nothing.
                holder.getView(R.id.fl_tel).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!TextUtils.isEmpty(item.getTel())) {
                            String number = item.getTel();
                            if (Build.VERSION.SDK_INT >= 23 && checkSelfPermission(Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                                requestPermissions(new String[] { Manifest.permission.CALL_PHONE }, 1);
                                return;
                            }
                            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + number));
                            startActivity(intent);
                        }
                    }
                });

                // Only types 1 and 6 make view_top2 visible, and both need a non-empty id. The tap
                // passes id, type and uid to MengActivity; an empty id does nothing.
                holder.getView(R.id.view_top2).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!TextUtils.isEmpty(item.getId())) {
                            Intent intent = new Intent(UAskIHistoryListActivity.this.mContext, MengActivity.class);
                            intent.putExtra("id", item.getId());
                            intent.putExtra("type", item.getType());
                            intent.putExtra("uid", item.getUid());
                            startActivity(intent);
                        }
                    }
                });
            }

            // Taps on the row as a whole do nothing; actions come only from fl_tel and view_top2.
            @Override
            public void onItemClick(int position, Object o) {
            }
        });
    }

    /**
     * The only listener, on xieyi, is already set in initViews.
     */
    @Override
    protected void initListener() {
    }

    @Override
    protected void initData() {
        //先从本地查询
        AskTelDao askTelDao = new AskTelDao(mContext);
        // With a null or empty table no request is sent and only the empty view is shown.
        List<AskTelORM> askTelORMs = askTelDao.queryForAll();
        if (askTelORMs != null && askTelORMs.size() != 0) {
            for (int i = 0; i < askTelORMs.size(); i++) {
                // Rows with an empty tel are skipped. For tels "138", "" and "139" the loop builds
                // "138,139,", ending in a comma.
                if (!TextUtils.isEmpty(askTelORMs.get(i).getTel())) {
                    tel += askTelORMs.get(i).getTel() + ",";
                }
            }
            // The joined string, with its trailing comma, goes through Utils.trim with "," before
            // it is sent.
            tel = Utils.trim(tel, ",");
            getAnswerRequest();
        } else {
            //展示为空
            empty.setVisibility(View.VISIBLE);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the ImmersionBar set up in initViews once the activity is destroyed.
        ImmersionBar.with(this).destroy();
    }

    @Override
    public void onClick(View view) {
        // xieyi is the only view registered with this listener, so other ids fall through with no
        // action.
        switch (view.getId()) {
            case R.id.xieyi:
                Intent intent = new Intent(this, WebActivity.class);
                intent.putExtra("url", HttpService.xieyi_yqby);
                // The page opens at HttpService.xieyi_yqby with a single-space title.
                intent.putExtra("title", " ");
                startActivity(intent);
                break;
        }
    }

    private void getAnswerRequest() {
        // The progress dialog shown here is closed in onError and when the response bean is null.
        showProgressDialog1();
        HashMap<String, String> params = new HashMap<>();
        params.put("tel", tel);
        post(HttpService.getHistory, params, AnswerData.class, false, new INetCallBack<AnswerData>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(AnswerData bean) {
                if (bean != null) {
                    // Only status 100 with a non-null data list counts as a result; any other
                    // status shows the empty view.
                    if (bean.getStatus() == 100 && bean.getData() != null) {
                        if (bean.getData().size() == 0) {
                            //展示为空
                            empty.setVisibility(View.VISIBLE);
                        } else {
                            // The fetched list replaces the adapter's contents, and the empty view
                            // is hidden only when that list has at least one item.
                            commentAdapter.setmTList(bean.getData());
                            empty.setVisibility(View.GONE);
                        }

                    } else {
                        //展示为空
                        empty.setVisibility(View.VISIBLE);
                    }
                } else {
                    dismissDialog();
                }
            }

            @Override
            public void onAfter(Object result) {

            }

            @Override
            public void onError(int code, Exception e) {
                // A failed request closes the dialog and shows the empty view instead of the list.
                dismissDialog();
                //展示为空
                empty.setVisibility(View.VISIBLE);
            }
        });
    }
}
