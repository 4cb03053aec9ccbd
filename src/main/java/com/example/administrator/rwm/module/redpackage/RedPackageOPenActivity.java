/*
 * Shows a shared coupon red packet in one of three states, chosen from the status in the OpenData
 * passed as intent extra "data": already opened, too late, or still closed. initViews reads that
 * extra, fills the share reward texts and toggles visibility by status. For opened or late packets
 * it also requests the list of people who opened it, and init then attaches the adapter that this
 * list fills. Opening needs a completed share: the share callback sets shareIsSuccess, and only
 * then does the open button send the open request. A successful open redraws the screen as opened
 * and posts a RefreshListEvent on RxBus. Every click goes through one onClick keyed on view id.
 */
package com.example.administrator.rwm.module.redpackage;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.base.gaom.baselib.adapter.CommonAdapter;
import com.base.gaom.baselib.adapter.ViewHolder;
import com.base.gaom.baselib.eventutil.RxBus;
import com.base.gaom.baselib.glidutil.GlideUtil;
import com.base.gaom.baselib.httputil.INetCallBack;
import com.base.gaom.baselib.log.KLog;
import com.base.gaom.baselib.view.MyListView;
import com.example.administrator.rwm.R;
import com.example.administrator.rwm.base.BaseActivity;
import com.example.administrator.rwm.module.personal.MyMengActivity;
import com.example.administrator.rwm.module.personal.WalletActivity;
import com.example.administrator.rwm.module.redpackage.data.MoneyData;
import com.example.administrator.rwm.module.redpackage.data.OpenData;
import com.example.administrator.rwm.module.redpackage.data.OpenList;
import com.example.administrator.rwm.module.redpackage.event.RefreshListEvent;
import com.example.administrator.rwm.module.redpackage.util.Util;
import com.example.administrator.rwm.net.HttpService;
import com.example.administrator.rwm.view.TextViewNoPad;
import com.gyf.barlibrary.ImmersionBar;
import com.onekeyshare.ShareContentCustomizeCallback;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;

public class RedPackageOPenActivity extends BaseActivity {


    @InjectView(R.id.ll_info)
    View ll_info;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_redpackage_open;
    }

    @InjectView(R.id.head)
    CircleImageView head;
    @InjectView(R.id.name)
    TextView name;
    @InjectView(R.id.manjian)
    TextView manjian;
    @InjectView(R.id.price)
    TextViewNoPad price;
    @InjectView(R.id.yuan)
    TextView yuan;
    @InjectView(R.id.fangru)
    TextView fangru;
    @InjectView(R.id.red_head)
    CircleImageView redHead;
    @InjectView(R.id.red_name)
    TextView redName;
    @InjectView(R.id.red_btn)
    TextView redBtn;
    @InjectView(R.id.red_price)
    TextViewNoPad redPrice;
    @InjectView(R.id.ll_share1)
    View ll_share1;
    @InjectView(R.id.share_btn1)
    TextView shareBtn1;
    @InjectView(R.id.que1)
    ImageView que1;
    @InjectView(R.id.open_btn)
    ImageView open_btn;
    @InjectView(R.id.bg_no_open)
    View bg_no_open;
    @InjectView(R.id.fl_que1)
    FrameLayout flQue1;

    @InjectView(R.id.ll_share2)
    View ll_share2;
    @InjectView(R.id.share_btn)
    TextView shareBtn;
    @InjectView(R.id.que)
    ImageView que;
    @InjectView(R.id.fl_que)
    FrameLayout flQue;
    @InjectView(R.id.listview)
    MyListView listview_way_service;
    /**
     * Assigned only in init, which runs after the status branch in initViews; the list request's
     * success callback reads it, and a null there is caught by that callback's try.
     */
    CommonAdapter serviceWayItemAdapter;
    @InjectView(R.id.ll_list)
    LinearLayout llList;
    @InjectView(R.id.head_back)
    ImageButton headBack;
    @InjectView(R.id.head_title)
    TextView headTitle;
    @InjectView(R.id.tip)
    View tip;
    @InjectView(R.id.card_tip)
    TextView card_tip;
    @InjectView(R.id.tv_tip_red)
    TextView tv_tip_red;
    @InjectView(R.id.tv_tip_red2)
    TextView tv_tip_red2;

    private boolean onComplete;
    /**
     * Becomes true only in the share onComplete callback and is never set back to false in this
     * class, so once a share completes, the open button stays enabled for this activity instance.
     */
    private boolean shareIsSuccess;
    private boolean isGoToShare;

    @Override
    protected void initViews() {

        // If the "data" extra is missing or has no data, the calls below throw inside the try. The
        // status views then keep their layout defaults, and init still runs.
        openData = (OpenData) getIntent().getSerializableExtra("data");
        // card_tip and fangru get HTML so that one word shows in blue; Html.fromHtml turns the
        // font tag into a colored span that setText keeps.
        card_tip.setText(Html.fromHtml("已放入<font color='#3399ff'>卡包</font>"));
        fangru.setText(Html.fromHtml("已放入<font color='#3399ff'>余额</font>"));
        ImmersionBar.with(this).titleBar(R.id.scroll_view).init();

        try {
            OpenData.DataBean item = openData.getData();
            // Both tip texts show the same two bonus amounts from item, first the sharer's reward
            // and then the friend's.
            tv_tip_red.setText("好友使用你分享的卡券，奖励你 ￥" + item.getMy_bonus() + " 现金，奖励好友 ￥" + item.getFri_bonus() + " 现金");
            tv_tip_red2.setText("好友使用你分享的卡券，奖励你 ￥" + item.getMy_bonus() + " 现金，奖励好友 ￥" + item.getFri_bonus() + " 现金");

            // Status 1 shows an opened packet with item's own money. Status 2 shows the late view
            // with a text message instead of an amount. Any other value, for example 0, shows the
            // closed packet with the open button.
            if (openData.getData().getStatus() == 1) {
                setDataOpenSucess(item, item.getMoney());
            } else if (openData.getData().getStatus() == 2) {
                getluckListRequest();
                open_btn.setVisibility(View.GONE);
                tip.setVisibility(View.GONE);
                bg_no_open.setVisibility(View.GONE);
                ll_info.setVisibility(View.VISIBLE);
                llList.setVisibility(View.VISIBLE);
                fangru.setVisibility(View.GONE);
                yuan.setVisibility(View.GONE);
                ll_share1.setVisibility(View.GONE);
                setDataForView(item);
                // price gets a message in place of an amount, and yuan was hidden above so no
                // currency unit follows it.
                setText(price, "来晚啦~");
            } else {
                open_btn.setVisibility(View.VISIBLE);
                tip.setVisibility(View.VISIBLE);
                bg_no_open.setVisibility(View.VISIBLE);
                ll_info.setVisibility(View.GONE);
                llList.setVisibility(View.GONE);
                ll_share2.setVisibility(View.GONE);
                card_tip.setVisibility(View.GONE);
                // The closed view fills only the coupon card through setDataCard, without the
                // current user's name and avatar that setDataForView adds.
                setDataCard(item);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        init();

    }

    /**
     * Used both for a status-1 start and after a successful open request. money is what price
     * shows: item's amount at start, or the server's reply after opening. Each call refetches the
     * opener list, hides the open button and ll_share1, and shows ll_share2, card_tip and fangru.
     */
    private void setDataOpenSucess(OpenData.DataBean item, String money) {
        getluckListRequest();
        open_btn.setVisibility(View.GONE);
        tip.setVisibility(View.GONE);
        bg_no_open.setVisibility(View.GONE);
        card_tip.setVisibility(View.VISIBLE);
        ll_share1.setVisibility(View.GONE);
        ll_share2.setVisibility(View.VISIBLE);
        ll_info.setVisibility(View.VISIBLE);
        fangru.setVisibility(View.VISIBLE);
        llList.setVisibility(View.VISIBLE);

        setDataForView(item);
        setText(price, money);
    }

    private void init() {
        // The adapter starts with an empty list, which getluckListRequest later fills. Each row
        // shows the amount and the nickname, plus an avatar loaded from HttpService.IP_s joined to
        // the row's head_pic path.
        listview_way_service.setAdapter(serviceWayItemAdapter = new CommonAdapter<OpenList.DataBean>(RedPackageOPenActivity
                .this, new ArrayList<OpenList.DataBean>(), R.layout.item_red_open_list) {
            @Override
            public void convert(ViewHolder helper, OpenList.DataBean item) {
                helper.setText(R.id.price, item.getMoney());
                helper.setText(R.id.name, item.getNick_name());
                GlideUtil.getInstance().loadImage(RedPackageOPenActivity.this, ((ImageView) helper.getView(R.id.head)),
                        HttpService.IP_s + item.getHead_pic(), false);

            }
        });

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs the generated injector once super.onCreate has returned, so the layout with every
        // bound id must be in place by then; any missing id throws.
        ButterKnife.inject(this);
    }

    /**
     * These nine ids match the ones the generated injector wires to this method.
     */
    @OnClick({R.id.head_back, R.id.share_btn, R.id.share_btn1, R.id.que, R.id.que1, R.id.open_btn, R.id.fangru, R.id.red_btn,
            R.id.card_tip})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.head_back:
                finish();
                break;
            case R.id.open_btn:
                // Opening depends on shareIsSuccess; before a completed share, a tap only shows a
                // toast asking the user to share first.
                if (shareIsSuccess) {

                    openRedRequest();
                } else {

                    showToast("分享后可领红包!");
                }

                break;
            case R.id.fangru:
                readyGo(WalletActivity.class);

                break;
            case R.id.share_btn1:
            case R.id.share_btn:

                // Both share buttons use one link built from the coupon id and the current uid;
                // with no openData the tap does nothing.
                if (openData != null) {

                    Util.shareCoupon(this, "http://www.app.example/Wap/App/accredit/coupon_id/" + openData.getData()
                                    .getCoupon_id() + "/" + "sharer/" + getUid(),

                            new PlatformActionListener() {
                                @Override
                                public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                                    // A completed share unlocks the open button through
                                    // shareIsSuccess. onError and onCancel below leave that flag
                                    // alone, so an earlier success still counts.
                                    shareIsSuccess = true;
                                    isGoToShare = false;
                                    onComplete = true;
                                    KLog.e("ga", "onComplete");
                                }

                                @Override
                                public void onError(Platform platform, int i, Throwable throwable) {

                                    isGoToShare = false;
                                    onComplete = false;
                                    KLog.e("ga", "onError");
                                }

                                @Override
                                public void onCancel(Platform platform, int i) {


                                    isGoToShare = false;
                                    onComplete = false;
                                    KLog.e("ga", "onCancel");
                                }
                            }, new ShareContentCustomizeCallback() {


                                @Override
                                public void onShare(Platform platform, Platform.ShareParams shareParams) {
                                    // isGoToShare is set here and cleared again by each of the
                                    // three result callbacks above.
                                    isGoToShare = true;
                                    KLog.e("ga", "onShare");


                                }
                            });


                }

                break;
            case R.id.que1:
            case R.id.que:
                Intent intent = new Intent(this, RedPackageTipActivity.class);
                // Both help icons open the same tip screen, passing extra "i" with value 3.
                intent.putExtra("i", 3);
                startActivity(intent);

                break;
            case R.id.red_btn:
                // Opens MyMengActivity with the uid carried in openData under key "id"; nothing
                // happens when openData is null.
                if (openData != null)
                    readyGoWithValue(MyMengActivity.class, "id", openData.getData().getUid());
                break;
            case R.id.card_tip:
                readyGo(CardListActivity.class);

                break;
        }
    }


    /**
     * Null and empty input both end up as "" through TextUtils.isEmpty; any other text is shown
     * unchanged.
     */
    public void setText(TextView tv, CharSequence charSequence) {
        if (TextUtils.isEmpty(charSequence))
            tv.setText("");
        else
            tv.setText(charSequence);
    }

    OpenData openData;

    /**
     * Fills the coupon card, then puts the current user's own nickname and avatar from getUserORM
     * into name and head.
     */
    private void setDataForView(OpenData.DataBean item) {

        setDataCard(item);

        setText(name, getUserORM().getNick_name());
        GlideUtil.getInstance().loadImage(this, head, HttpService.IP_s + getUserORM().getHead_pic(), false);
    }

    private void setDataCard(OpenData.DataBean item) {
        setText(redPrice, item.getMoney());
        // Type "0" labels a direct-deduction coupon; any other type shows a spending threshold, so
        // full_money "50" gives "满50可用". A null type throws here, and the callers' try blocks
        // catch it.
        if (item.getType().equals("0"))
            setText(manjian, "直抵券");
        else setText(manjian, "满" + item.getFull_money() + "可用");
        setText(redName, item.getNick_name());
        GlideUtil.getInstance().loadImage(this, redHead, HttpService.IP_s + item.getHead_pic(), false);
    }

    private void getluckListRequest() {
        HashMap<String, String> map = new HashMap();
        map.put("coupon_id", openData.getData().getCoupon_id());
        // The page number is sent as nextPage converted to a string.
        map.put("page", nextPage + "");

        post(HttpService.luckList, map, OpenList.class, false, new INetCallBack<OpenList>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(OpenList data) {
                try {
                    // The current rows are cleared before setData takes the new rows. A null
                    // adapter or a null response throws here and is caught.
                    serviceWayItemAdapter.getmDatas().clear();
                    serviceWayItemAdapter.setData(data.getData());
                    llList.setVisibility(View.VISIBLE);

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onAfter(Object data) {
            }

            @Override
            public void onError(int code, Exception ex) {
                // A failed list request only dismisses the dialog; no message is shown, and the
                // list keeps whatever rows it had.
                dismissDialog();
            }
        });
    }

    private void openRedRequest() {
        HashMap<String, String> map = new HashMap();
        map.put("coupon_id", openData.getData().getCoupon_id());
        map.put("uid", getUid());

        post(true, HttpService.openRed, map, MoneyData.class, false, new INetCallBack<MoneyData>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(MoneyData response) {
                if (response != null) {
                    try {
                        // Only status 100 with non-null data counts as opened. A reply with status
                        // 100 but no data falls to the else branch and shows the server's info
                        // text as a toast.
                        if (response.getStatus() == 100 && response.getData() != null) {
                            setDataOpenSucess(openData.getData(), response.getData().getMoney());
                            // After the redraw, a RefreshListEvent goes out on the default RxBus
                            // so any subscriber can reload its own data.
                            RxBus.getDefault().post(new RefreshListEvent());
                        } else {
                            showToast(response.getInfo());

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

            }

            @Override
            public void onAfter(Object data) {
            }

            @Override
            public void onError(int code, Exception ex) {
                // A network failure just dismisses the dialog; shareIsSuccess stays true, so the
                // user can tap open again.
                dismissDialog();
            }
        });

    }

}
