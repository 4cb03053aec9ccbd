/*
 * Provides shared behaviour for the app's fragments: a network check, a POST wrapper that opens
 * and closes a progress dialog around HttpUtil and can attach the login token, accessors for the
 * user stored in RWMApplication, toolbar helpers over the inflated view, pull-to-refresh paging
 * and binding of list rows for three kinds of row data. Each row binder wires a tap that opens a
 * detail screen and a collect toggle that first updates the row locally and then calls
 * doCollRequest or delCollRequest. Those requests go through post(true, ...), which needs getToken
 * to return a non-empty token; when it cannot, getToken sends the user to a login or profile
 * screen. Paging relies on the inherited isRefresh flag and the static pageNum threshold, both
 * read by handView.
 */
package com.example.administrator.rwm.base;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.base.gaom.baselib.glidutil.GlideUtil;
import com.base.gaom.baselib.httputil.INetCallBack;
import com.bumptech.glide.Priority;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.administrator.rwm.R;
import com.example.administrator.rwm.app.RWMApplication;
import com.example.administrator.rwm.data.ServiceListData;
import com.example.administrator.rwm.data.ServiceSearchListData;
import com.example.administrator.rwm.data.StatusInfoDataStr;
import com.example.administrator.rwm.data.StatusInfoInfoBean;
import com.example.administrator.rwm.data.TaskListData;
import com.example.administrator.rwm.data.UrlImgBean;
import com.example.administrator.rwm.data.UserORM;
import com.example.administrator.rwm.module.login.LoginRwmActivity;
import com.example.administrator.rwm.module.login.LoginRwmImproveInfoActivity;
import com.example.administrator.rwm.module.personal.MengActivity;
import com.example.administrator.rwm.module.service.adapter.MengCateAdapter;
import com.example.administrator.rwm.module.task.TaskDetailActivity;
import com.example.administrator.rwm.net.HttpService;
import com.example.administrator.rwm.net.HttpUtil;
import com.liaoinstan.springview.container.MeituanHeader;
import com.liaoinstan.springview.widget.SpringView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import mabeijianxi.camera.util.Log;

/**
 * des:所有的基类
 */
public abstract class BaseFragment extends com.base.gaom.baselib.ui.BaseFragment {


    /**
     * Returns true only when the system reports an active network and that network is available,
     * and false when there is no active network at all. It reaches the system service through
     * getActivity(), so it needs the fragment to be attached to an activity.
     */
    public boolean isNetworkConnected() {
        ConnectivityManager mConnectivityManager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
        if (mNetworkInfo != null) {
            return mNetworkInfo.isAvailable();
        }
        return false;
    }

    /**
     * Shortcut for requests that need no token. It behaves like post(false, ...), so the map is
     * sent exactly as given and getToken is never consulted.
     */
    public <T> void post(final String url, HashMap<String, String> map, final Class<T> clazz, final boolean isShowDialog, final INetCallBack<T> callBack) {

        post(false, url, map, clazz, isShowDialog, callBack);


    }

    /**
     * Wraps HttpUtil.post so that every request drives the progress dialog and then forwards each
     * callback to the caller. With needToken true and no usable token, the method returns before
     * sending anything and no callback of callBack ever runs. By then getToken has already opened
     * a login or profile screen. The token is written into the caller's own map, so that map must
     * be mutable and still holds the "token" entry after the call.
     */
    public <T> void post(boolean needToken, final String url, HashMap<String, String> map, final Class<T> clazz, final boolean isShowDialog, final INetCallBack<T> callBack) {
        if (needToken) {
            if (TextUtils.isEmpty(getToken())) {
                Log.e("gaom ", "isEmpty(getToken()) return;");
                return;
            }
            // The token goes into the map that is sent, so a "token" key the caller already put
            // there is overwritten.
            map.put("token", getToken());
        }


        HttpUtil.post(getActivity(), url, map, clazz, true, new INetCallBack<T>() {
            @Override
            public void onStart() {
                // The dialog opens only when the caller asks for it, but onAfter and onError below
                // always dismiss it. Helpers such as doCollRequest open the dialog themselves,
                // pass false here and still rely on this wrapper to close it.
                if (isShowDialog) {
                    showProgressDialog1(R.string.loading_msg);
                }
                callBack.onStart();
            }

            @Override
            public void onSuccess(T bean) {
                // Success only forwards the bean. The dialog is closed in onAfter, not here.
                callBack.onSuccess(bean);

            }

            @Override
            public void onAfter(Object result) {
                // The dialog is dismissed before the caller's onAfter runs, so that callback sees
                // it already gone.
                dismissDialog();
                callBack.onAfter(result);
            }

            @Override
            public void onError(int ex, Exception e) {
                // Errors close the dialog as well, then pass the code and the exception on
                // unchanged.
                dismissDialog();
                callBack.onError(ex, e);
            }
        });


    }

    /**
     * May return null when no user is stored. getUsername, getUid and getToken all check for that
     * case.
     */
    public UserORM getUserORM() {
        return RWMApplication.getInstance().getUserORM();
    }

    public String getUsername() {

        // Never returns null: a missing user and an empty name both give "", so callers can test
        // the result with TextUtils.isEmpty.
        return RWMApplication.getInstance().getUserORM() == null ? "" : TextUtils.isEmpty(RWMApplication.getInstance().getUserORM().getUsername()) ? "" : RWMApplication.getInstance().getUserORM().getUsername();
    }


    /**
     * Configures pull-to-refresh to spring from the top only, with the header following the
     * content, and routes refresh and load events to the given listener.
     */
    public void initSpringView(SpringView springView, SpringView.OnFreshListener listener) {
        springView.setGive(SpringView.Give.TOP);
        springView.setType(SpringView.Type.FOLLOW);
        springView.setListener(listener);
        // Each call creates and installs a fresh header, so calling this twice on one SpringView
        // replaces the earlier header.
        MeituanHeader header = new MeituanHeader(getActivity());
        springView.setHeader(header);
    }

    /**
     * Follows the same rule as getUsername and returns "" when there is no user or no uid. The
     * collect toggles treat an empty uid as "not logged in" and open the login screen instead of
     * sending a request.
     */
    public String getUid() {

        return RWMApplication.getInstance().getUserORM() == null ? "" : TextUtils.isEmpty(RWMApplication.getInstance().getUserORM().getUid()) ? "" : RWMApplication.getInstance().getUserORM().getUid();
    }

    /**
     * Returns the token only for a stored user whose token is non-empty and whose reg_status is
     * not "0". Every other case returns "" and navigates away as a side effect. The null check has
     * to come first because the later branches call methods on the stored user. Example: a user
     * with token "abc" and reg_status "0" opens the improve-info screen, shows a toast and gets
     * "", so post(true, ...) sends nothing.
     */
    public String getToken() {

        String token = "";
        if (RWMApplication.getInstance().getUserORM() == null) {
            LoginRwmActivity.goLoginActivity(getActivity());
        } else if (TextUtils.isEmpty(RWMApplication.getInstance().getUserORM().getToken())) {
            LoginRwmActivity.goLoginActivity(getActivity());
        } else if (RWMApplication.getInstance().getUserORM().getReg_status().equals("0")) {
            LoginRwmImproveInfoActivity.goLoginActivity(getActivity());
            // Here the empty result comes with a toast as well as navigation, unlike the two login
            // branches.
            showToast("请完善个人信息!");
        } else {
            token = RWMApplication.getInstance().getUserORM().getToken();
        }
        return token;
    }

    /**
     * Its View parameter suits an onClick handler. It finishes the whole host activity, not just
     * this fragment.
     */
    public void onBack(View v) {
        getActivity().finish();
    }

    /**
     * Looks up head_title in mView, the view inherited from the superclass. If the layout has no
     * such view, nothing happens. A null title falls back to the activity's title.
     */
    public void setTitle(String title) {
        TextView mTitleTxt = (TextView) mView.findViewById(R.id.head_title);
        if (mTitleTxt != null) {
            mTitleTxt.setText(title == null ? getActivity().getTitle() : title);
        }
    }

    /**
     * In the resource-ID variant, 0 means "no resource" and falls back to the activity title. Any
     * other value is resolved with getString.
     */
    public void setTitle(int titleres) {
        TextView mTitleTxt = (TextView) mView.findViewById(R.id.head_title);
        if (mTitleTxt != null) {
            mTitleTxt.setText(titleres == 0 ? getActivity().getTitle() : getString(titleres));
        }
    }


    /**
     * Shows the right-hand text button, sets its text and attaches the listener. It returns the
     * view so callers can change it later.
     */
    public View setRightText(String title, View.OnClickListener listener) {
        TextView mTitleTxt = (TextView) mView.findViewById(R.id.image_sure_tv);
        if (mTitleTxt != null) {
            mTitleTxt.setText(title);
            mTitleTxt.setVisibility(View.VISIBLE);
            mTitleTxt.setOnClickListener(listener);
        }
        // The result is null when the layout has no image_sure_tv; the listener is then dropped,
        // so callers should check before using it.
        return mTitleTxt;

    }

    /**
     * Same as the String variant, except that titleRes 0 shows the activity title instead of a
     * string resource.
     */
    public View setRightText(int titleRes, View.OnClickListener listener) {
        TextView mTitleTxt = (TextView) mView.findViewById(R.id.image_sure_tv);
        if (mTitleTxt != null) {
            mTitleTxt.setText(titleRes == 0 ? getActivity().getTitle() : getString(titleRes));
            mTitleTxt.setVisibility(View.VISIBLE);
            mTitleTxt.setOnClickListener(listener);
        }
        return mTitleTxt;

    }

    /**
     * Shows image_sure with the given drawable and listener. A layout without that view is left
     * unchanged, and nothing is returned to check.
     */
    public void setRightImg(int imgRes, View.OnClickListener listener) {
        ImageView mImageView = (ImageView) mView.findViewById(R.id.image_sure);
        if (mImageView != null) {
            mImageView.setImageResource(imgRes);
            mImageView.setVisibility(View.VISIBLE);
            mImageView.setOnClickListener(listener);
        }
    }

    /**
     * Applies one page of a list response to the adapter. Status 100 is the success path, and the
     * inherited isRefresh decides whether the page replaces the list or is appended to it. pageNum
     * (10) decides whether more pages may follow. For example, a refresh with 7 items shows 7 and
     * calls loadMoreEnd, while a refresh with 10 keeps load-more on. On load-more, 10 items call
     * loadMoreComplete and 3 call loadMoreEnd.
     */
    public void handView(BaseQuickAdapter adapter, SpringView springView, int status, List<?> data, View emptyView) {
        if (springView != null) {
            // The pull animation is finished first, so it ends whatever the status turns out to
            // be.
            springView.onFinishFreshAndLoad();
        }
        if (status == 100) {

            if (isRefresh) {
                // Clearing and notifying before anything is added removes the previous rows even
                // when the new page turns out to be empty.
                adapter.getData().clear();
                adapter.notifyDataSetChanged();
                // Load-more stays off while the page is added and is switched back on below only
                // for a non-empty page.
                adapter.setEnableLoadMore(false);
                if (data != null && data.size() > 0) {
                    adapter.addData(data);
                    // For a short first page, load-more is enabled only so that loadMoreEnd can
                    // mark the end of the list.
                    if (data.size() < pageNum) {
                        adapter.setEnableLoadMore(true);
                        adapter.loadMoreEnd();
                        android.util.Log.e("gaom ", "< 10");
                    } else {
                        android.util.Log.e("gaom ", "= 10");
                        adapter.setEnableLoadMore(true);
                    }
                } else {
                    // An empty or null refresh leaves the list cleared, shows emptyView and keeps
                    // load-more off.
                    adapter.setEmptyView(emptyView);
                }
            } else {
                // On load-more, a null list adds nothing and ends paging.
                if (data != null) {
                    adapter.addData(data);
                }
                if (data == null || data.size() < pageNum) {
                    adapter.loadMoreEnd();
                } else {
                    // Reached only when the page holds at least pageNum items, which lets the
                    // adapter ask for the next page.
                    adapter.loadMoreComplete();
                }
            }


        } else {
            // For any status other than 100, a refresh empties the list without showing emptyView,
            // while a failed load-more keeps the rows already shown. In both cases load-more is
            // left enabled.
            if (isRefresh) {
                adapter.getData().clear();
                adapter.notifyDataSetChanged();
            }
            adapter.setEnableLoadMore(true);
        }
    }

    /**
     * Sends a collect request for one row. It returns at once when getToken yields "", which has
     * already opened login or profile completion. The dialog is opened here rather than through
     * post's flag. The wrapper in post closes it in onAfter and onError, and the extra
     * dismissDialog calls below cover a null bean and errors.
     */
    public void doCollRequest(String id, String visit_type, String type, String s_uid, String cate_id, String area) {
        if (TextUtils.isEmpty(getToken())) {
            return;
        }
        showProgressDialog1();
        // All values are sent as strings. The row binders pass the item's type as visit_type and
        // taskOrService as text ("0" or "1") as type.
        HashMap<String, String> paras = new HashMap<>();
        paras.put("uid", getUid());
        paras.put("visit_type", visit_type);
        paras.put("type", type);
        paras.put("id", id);
        paras.put("s_uid", s_uid);
        paras.put("cate_id", cate_id);
        paras.put("area", area);
        // Because needToken is true, post adds the token to paras. If the token has meanwhile
        // become empty, post sends nothing.
        post(true, HttpService.doCollectInfo, paras, StatusInfoInfoBean.class, false, new INetCallBack<StatusInfoInfoBean>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(StatusInfoInfoBean bean) {
                if (bean != null) {
                    // Nothing is done for status 100. The row was already changed before the
                    // request and is not touched by the result.
                    if (bean.getStatus() == 100) {
                    }
                } else {
                    dismissDialog();
                }
            }

            @Override
            public void onAfter(Object result) {

            }

            @Override
            public void onError(int ex, Exception e) {
                dismissDialog();
            }
        });

    }

    /**
     * Removal counterpart of doCollRequest, with the same token check and dialog handling. It
     * sends the current uid and the row's id as visit_id.
     */
    public void delCollRequest(String id) {
        if (TextUtils.isEmpty(getToken())) {
            return;
        }
        showProgressDialog1();
        HashMap<String, String> paras = new HashMap<>();
        paras.put("uid", getUid());
        paras.put("visit_id", id);
        post(true, HttpService.delectedCollectInfoById, paras, StatusInfoDataStr.class, false, new INetCallBack<StatusInfoDataStr>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(StatusInfoDataStr bean) {
                // Only a null bean closes the dialog here. In the normal case, closing is left to
                // the wrapper's onAfter.
                if (bean == null) {
                    dismissDialog();
                }
            }

            @Override
            public void onAfter(Object result) {

            }

            @Override
            public void onError(int ex, Exception e) {
                dismissDialog();
            }
        });
    }

    /**
     * Dispatches a row by ints[0]. Value 0 binds object as ServiceListData.DataBean and opens
     * MengActivity on tap. Value 1 binds it as TaskListData.DataBean and opens TaskDetailActivity.
     * Any other value binds a ServiceSearchListData.DataBean, using ints[1] as taskOrService. At
     * least one int is required, two for the search case, and an object of the wrong type throws
     * ClassCastException. Example: (helper, bean, 2, 1) binds a search row that opens
     * TaskDetailActivity.
     */
    public void handleServiceListData(BaseViewHolder helper, Object object, int... ints) {

        if (ints[0] == 0) {
            // In the typed binders, ints[0] becomes taskOrService, so the collect request type is
            // "0" here and "1" on the next branch.
            handleServiceListData(helper, (ServiceListData.DataBean) object, ints[0], MengActivity.class);
        } else if (ints[0] == 1) {
            handleServiceListData(helper, (TaskListData.DataBean) object, ints[0], TaskDetailActivity.class);
        } else {
            handleServiceListData(helper, (ServiceSearchListData.DataBean) object, ints[1]);
        }
    }

    /**
     * Binds a service row. Every view is set on each call because list rows are reused, and empty
     * fields become "" or "0" so no value from a previous item is left behind. The collect toggle
     * edits item itself, so the new state survives a rebind of the same bean. taskOrService is
     * sent as the request's type, and goto_class is the screen opened on tap.
     */
    public void handleServiceListData(final BaseViewHolder helper, final ServiceListData.DataBean item, final int taskOrService, final Class<?> goto_class) {
        helper.getView(R.id.item_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The detail screen receives id, type and uid as extras, read from the bean when
                // the row is tapped.
                Intent mIntent = new Intent(getActivity(), goto_class);
                mIntent.putExtra("id", item.getId());
                mIntent.putExtra("type", item.getType());
                mIntent.putExtra("uid", item.getUid());
                startActivity(mIntent);
            }
        });
        final View ll_coll = helper.getView(R.id.ll_coll);
        // These two views are captured by the click listener below, which swaps the heart icon
        // without rebinding the row.
        final ImageView iv_coll = (ImageView) helper.getView(R.id.iv_coll);
        // Only "0" shows the empty heart. Any other value, including null or empty, shows the
        // filled heart.
        if (!TextUtils.isEmpty(item.getIs_coll()) && item.getIs_coll().equals("0")) {
            iv_coll.setImageResource(R.drawable.icon_heart_false);
        } else {
            iv_coll.setImageResource(R.drawable.icon_heart_true);
        }
        ll_coll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty uid means no stored user, so the tap opens login and leaves the row
                // unchanged.
                if (TextUtils.isEmpty(getUid())) {
                    LoginRwmActivity.goLoginActivity(getActivity());
                    return;
                }
                // With an empty is_coll the tap does nothing further, even though the filled heart
                // is shown.
                if (!TextUtils.isEmpty(item.getIs_coll())) {
                    if (item.getIs_coll().equals("0")) {
                        // The icon, flag and counter change before the request is sent, and the
                        // request callbacks never change them afterwards.
                        iv_coll.setImageResource(R.drawable.icon_heart_true);
                        item.setIs_coll("1");
                        try {
                            // Counter example: "5" becomes "6". A null or non-numeric count throws
                            // NumberFormatException, which is caught, so the counter stays as
                            // shown while the flag change and the request still go ahead.
                            int counts = Integer.parseInt(item.getCounts());
                            counts++;
                            item.setCounts(counts + "");
                            helper.setText(R.id.tv_counts, counts + "");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            // visit_type receives the item's type, and type receives taskOrService
                            // as text.
                            doCollRequest(item.getId(), item.getType(), taskOrService + "", item.getUid(), item.getThr_id(), item.getArea());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    } else {
                        iv_coll.setImageResource(R.drawable.icon_heart_false);
                        item.setIs_coll("0");
                        try {
                            // Counter example: "5" becomes "4". A count of "0" would become -1 and
                            // is clamped back to 0.
                            int counts = Integer.parseInt(item.getCounts());
                            counts--;
                            if (counts < 0) {
                                counts = 0;
                            }
                            item.setCounts(counts + "");
                            helper.setText(R.id.tv_counts, counts + "");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            // Removal sends only the item id as visit_id, together with the
                            // current uid.
                            delCollRequest(item.getId());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
        final ImageView typeImageView = (ImageView) helper.getView(R.id.iv_type_icon);
        // Type "0" selects the down icon and the first label further below. Any other non-empty
        // type selects the up icon and the second label. An empty type gets the up icon but an
        // empty label.
        if (!TextUtils.isEmpty(item.getType()) && item.getType().equals("0")) {
            typeImageView.setImageResource(R.drawable.icon_list_down);
        } else {
            typeImageView.setImageResource(R.drawable.icon_list_up);
        }
        if (!TextUtils.isEmpty(item.getContent())) {
            helper.setText(R.id.servicelist_des, item.getContent());
        } else {
            helper.setText(R.id.servicelist_des, "");
        }
        // An empty count displays "0", but the toggle above still parses the raw field and catches
        // the failure.
        if (!TextUtils.isEmpty(item.getCounts())) {
            helper.setText(R.id.tv_counts, item.getCounts());
        } else {
            helper.setText(R.id.tv_counts, "0");
        }

        // The bean must carry a user object, because getUser() is used without a null check here
        // and for age, sex and avatar.
        if (!TextUtils.isEmpty(item.getUser().getNick_name())) {
            helper.setText(R.id.servicelist_username, item.getUser().getNick_name());
        } else {
            helper.setText(R.id.servicelist_username, "");
        }
        TextView ageTv = (TextView) helper.getView(R.id.fragment_person_level);
        // String.valueOf turns whatever getAge returns into text, so no empty check is made.
        ageTv.setText(String.valueOf(item.getUser().getAge()));
        // Sex "2" selects the shape_woman background. Any other value, empty included, selects
        // shape_man.
        if (!TextUtils.isEmpty(item.getUser().getSex()) && item.getUser().getSex().equals("2")) {
            ageTv.setBackgroundResource(R.drawable.shape_woman);
        } else {
            ageTv.setBackgroundResource(R.drawable.shape_man);
        }

        if (!TextUtils.isEmpty(item.getShow_distance())) {
            helper.setText(R.id.servicelist_distance, item.getShow_distance());
        } else {
            helper.setText(R.id.servicelist_distance, "");
        }

        if (!TextUtils.isEmpty(item.getType())) {
            if (item.getType().equals("0")) {
                helper.setText(R.id.servicelist_updown, "线下");
            } else {
                helper.setText(R.id.servicelist_updown, "线上");
            }
        } else {
            helper.setText(R.id.servicelist_updown, "");
        }
        TextView priceText = (TextView) helper.getView(R.id.servicelist_price);
        // Only the first entry of the item list is shown. Example: money "50" with unit "h"
        // displays "50￥/h", with no unit just "50", and with no money nothing at all.
        if (item.getItem() != null && item.getItem().size() > 0) {
            if (!TextUtils.isEmpty(item.getItem().get(0).getMoney())) {
                priceText.setText(item.getItem().get(0).getMoney());
                if (!TextUtils.isEmpty(item.getItem().get(0).getUnit())) {
                    priceText.append("￥/" + item.getItem().get(0).getUnit());
                }
            } else {
                priceText.setText("");
            }
        }else {
            priceText.setText("");
        }

        if (!TextUtils.isEmpty(item.getThr_name())) {
            helper.setText(R.id.servicelist_thr_name, item.getThr_name());
        } else {
            helper.setText(R.id.servicelist_thr_name, "");
        }
        // The avatar URL is HttpService.IP_s followed by head_pic. It loads at HIGH priority,
        // ahead of the row pictures.
        GlideUtil.getInstance().excListItemLoadImg((ImageView) helper.getView(R.id.servicelist_header), HttpService.IP_s + item.getUser().getHead_pic(), Priority.HIGH, 80, 80, 80);

        ImageView item_service_image_a = (ImageView) helper.getView(R.id.item_service_image_a);
        ImageView item_service_image_b = (ImageView) helper.getView(R.id.item_service_image_b);
        ImageView item_service_image_c = (ImageView) helper.getView(R.id.item_service_image_c);
        // Empty resource strings are skipped, so four entries with one empty give three URLs.
        // excLoad3Pic then decides how many picture views show.
        if (item.getResource() != null && item.getResource().size() > 0) {
            List<UrlImgBean> url_img = new ArrayList<>();

            for (int i = 0; i < item.getResource().size(); i++) {
                if (!TextUtils.isEmpty(item.getResource().get(i))) {
                    UrlImgBean urlImgBean = new UrlImgBean();
                    urlImgBean.setUrl(HttpService.IP_s + item.getResource().get(i));
                    url_img.add(urlImgBean);
                }
            }
            excLoad3Pic(item_service_image_a, item_service_image_b, item_service_image_c, url_img);
        } else {
            item_service_image_a.setVisibility(View.GONE);
            item_service_image_b.setVisibility(View.GONE);
            item_service_image_c.setVisibility(View.GONE);
        }
        // rz
        List<Integer> rz_list1 = new ArrayList<>();
        RecyclerView recycler_rz = (RecyclerView) helper.getView(R.id.recycler_rz);
        // Each flag equal to "1" adds one icon, in this fixed order. A null flag throws
        // NullPointerException, which is caught below. This skips that flag and every later one
        // but keeps the icons already added. For example, a null is_real_name leaves at most the
        // first two icons.
        try {
            if (item.getUser().getIs_sxxz().equals("1")) {
                rz_list1.add(R.drawable.i_shouxi);
            }
            if (item.getUser().getIs_safe().equals("1")) {
                rz_list1.add(R.drawable.i_baozhengjin);

            }
            if (item.getUser().getIs_real_name().equals("1")) {
                rz_list1.add(R.drawable.i_shimingrenzheng);

            }
            if (item.getUser().getIs_business().equals("1")) {

                rz_list1.add(R.drawable.i_yingyezhizhao);
            }
            if (item.getUser().getIs_zhima().equals("1")) {
                rz_list1.add(R.drawable.i_zhimaxinyong);

            }
            if (item.getUser().getIs_alipay().equals("1")) {
                rz_list1.add(R.drawable.i_zhifubao);

            }
            if (item.getUser().getType().equals("1")) {

                rz_list1.add(R.drawable.i_shangjia);
            }
            if (item.getUser().getIs_head().equals("1")) {
                rz_list1.add(R.drawable.i_touxiang);

            }
            if (item.getUser().getIs_weixin().equals("1")) {

                rz_list1.add(R.drawable.i_weixin);
            }
            if (item.getUser().getIs_qq().equals("1")) {

                rz_list1.add(R.drawable.i_qq);
            }
            if (item.getUser().getIs_weibo().equals("1")) {
                rz_list1.add(R.drawable.i_weibo);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // No icons hides the strip. The tag "1" marks a strip whose layout manager and adapter are
        // already set. Because the row view is reused, later binds find that tag and pass the list
        // to the existing adapter's addData instead of building a new adapter.
        if (rz_list1.size() == 0) {
            recycler_rz.setVisibility(View.GONE);
        } else {
            recycler_rz.setVisibility(View.VISIBLE);
            if (recycler_rz.getTag() == null || !recycler_rz.getTag().toString().equals("1")) {
                recycler_rz.setTag("1");
                LinearLayoutManager mgr_rz = new LinearLayoutManager(getActivity());
                mgr_rz.setOrientation(LinearLayoutManager.HORIZONTAL);
                recycler_rz.setLayoutManager(mgr_rz);
                MengCateAdapter mAdapter = new MengCateAdapter(getActivity(), rz_list1);
                recycler_rz.setAdapter(mAdapter);
            } else {
                MengCateAdapter mAdapter = (MengCateAdapter) recycler_rz.getAdapter();
                mAdapter.addData(rz_list1);
            }
        }
    }

    /**
     * Shows as many of the three picture views as there are URLs and hides the rest. With more
     * than three URLs, only the first three are used. The first picture loads at NORMAL priority
     * and the others at LOW. Example: two URLs show a and b and hide c.
     */
    private void excLoad3Pic(ImageView item_service_image_a, ImageView item_service_image_b, ImageView item_service_image_c, List<UrlImgBean> url_img) {
        switch (url_img.size()) {
            case 0:
                item_service_image_a.setVisibility(View.GONE);
                item_service_image_b.setVisibility(View.GONE);
                item_service_image_c.setVisibility(View.GONE);
                break;
            case 1:
                item_service_image_a.setVisibility(View.VISIBLE);
                item_service_image_b.setVisibility(View.GONE);
                item_service_image_c.setVisibility(View.GONE);
                GlideUtil.getInstance().excListItemLoadImg(item_service_image_a, url_img.get(0).getUrl(), Priority.NORMAL, 110 * 2, 110 * 2, 110 * 2);

                break;
            case 2:
                item_service_image_a.setVisibility(View.VISIBLE);
                item_service_image_b.setVisibility(View.VISIBLE);
                item_service_image_c.setVisibility(View.GONE);
                GlideUtil.getInstance().excListItemLoadImg(item_service_image_a, url_img.get(0).getUrl(), Priority.NORMAL, 110 * 2, 110 * 2, 110 * 2);
                GlideUtil.getInstance().excListItemLoadImg(item_service_image_b, url_img.get(1).getUrl(), Priority.LOW, 110 * 2, 110 * 2, 110 * 2);

                break;
            // default covers three or more URLs, since sizes 0, 1 and 2 are handled above and a
            // list size cannot be negative.
            default:
                item_service_image_a.setVisibility(View.VISIBLE);
                item_service_image_b.setVisibility(View.VISIBLE);
                item_service_image_c.setVisibility(View.VISIBLE);
                GlideUtil.getInstance().excListItemLoadImg(item_service_image_a, url_img.get(0).getUrl(), Priority.NORMAL, 110 * 2, 110 * 2, 110 * 2);
                GlideUtil.getInstance().excListItemLoadImg(item_service_image_b, url_img.get(1).getUrl(), Priority.LOW, 110 * 2, 110 * 2, 110 * 2);
                GlideUtil.getInstance().excListItemLoadImg(item_service_image_c, url_img.get(2).getUrl(), Priority.LOW, 110 * 2, 110 * 2, 110 * 2);

                break;
        }
    }

    /**
     * Task-row variant of the service binder with the same views, tap and collect logic. The price
     * comes from a single item object instead of the first entry of a list. When called through
     * the dispatcher, goto_class is TaskDetailActivity and taskOrService is 1.
     */
    public void handleServiceListData(final BaseViewHolder helper, final TaskListData.DataBean item, final int taskOrService, final Class<?> goto_class) {
        helper.getView(R.id.item_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mIntent = new Intent(getActivity(), goto_class);
                mIntent.putExtra("id", item.getId());
                mIntent.putExtra("type", item.getType());
                mIntent.putExtra("uid", item.getUid());
                startActivity(mIntent);
            }
        });
        final View ll_coll = helper.getView(R.id.ll_coll);
        final ImageView iv_coll = (ImageView) helper.getView(R.id.iv_coll);
        if (!TextUtils.isEmpty(item.getIs_coll()) && item.getIs_coll().equals("0")) {
            iv_coll.setImageResource(R.drawable.icon_heart_false);
        } else {
            iv_coll.setImageResource(R.drawable.icon_heart_true);
        }
        ll_coll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // As in the service binder, a missing uid opens login and leaves the row
                // untouched.
                if (TextUtils.isEmpty(getUid())) {
                    LoginRwmActivity.goLoginActivity(getActivity());
                    return;
                }
                if (!TextUtils.isEmpty(item.getIs_coll())) {
                    if (item.getIs_coll().equals("0")) {
                        iv_coll.setImageResource(R.drawable.icon_heart_true);
                        item.setIs_coll("1");
                        try {
                            // A parse failure leaves the counter unchanged, but the flag flip and
                            // the request below still happen.
                            int counts = Integer.parseInt(item.getCounts());
                            counts++;
                            item.setCounts(counts + "");
                            helper.setText(R.id.tv_counts, counts + "");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            doCollRequest(item.getId(), item.getType(), taskOrService + "", item.getUid(), item.getThr_id(), item.getArea());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    } else {
                        iv_coll.setImageResource(R.drawable.icon_heart_false);
                        item.setIs_coll("0");
                        try {
                            // The floor at 0 keeps a count of "0" from showing -1.
                            int counts = Integer.parseInt(item.getCounts());
                            counts--;
                            if (counts < 0) {
                                counts = 0;
                            }
                            item.setCounts(counts + "");
                            helper.setText(R.id.tv_counts, counts + "");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            delCollRequest(item.getId());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });

        final ImageView typeImageView = (ImageView) helper.getView(R.id.iv_type_icon);
        if (!TextUtils.isEmpty(item.getType()) && item.getType().equals("0")) {
            typeImageView.setImageResource(R.drawable.icon_list_down);
        } else {
            typeImageView.setImageResource(R.drawable.icon_list_up);
        }
        if (!TextUtils.isEmpty(item.getContent())) {
            helper.setText(R.id.servicelist_des, item.getContent());
        } else {
            helper.setText(R.id.servicelist_des, "");
        }


        if (!TextUtils.isEmpty(item.getCounts())) {
            helper.setText(R.id.tv_counts, item.getCounts());
        } else {
            helper.setText(R.id.tv_counts, "0");
        }
        // Like the service binder, this needs a non-null user object for the name, age, sex and
        // avatar lines.
        if (!TextUtils.isEmpty(item.getUser().getNick_name())) {
            helper.setText(R.id.servicelist_username, item.getUser().getNick_name());
        } else {
            helper.setText(R.id.servicelist_username, "");
        }
        TextView ageTv = (TextView) helper.getView(R.id.fragment_person_level);
        ageTv.setText(String.valueOf(item.getUser().getAge()));
        if (!TextUtils.isEmpty(item.getUser().getSex()) && item.getUser().getSex().equals("2")) {
            ageTv.setBackgroundResource(R.drawable.shape_woman);
        } else {
            ageTv.setBackgroundResource(R.drawable.shape_man);
        }
        if (!TextUtils.isEmpty(item.getShow_distance())) {
            helper.setText(R.id.servicelist_distance, item.getShow_distance());
        } else {
            helper.setText(R.id.servicelist_distance, "");
        }

        if (!TextUtils.isEmpty(item.getType())) {
            if (item.getType().equals("0")) {
                helper.setText(R.id.servicelist_updown, "线下");
            } else {
                helper.setText(R.id.servicelist_updown, "线上");
            }
        } else {
            helper.setText(R.id.servicelist_updown, "");
        }
        TextView priceText = (TextView) helper.getView(R.id.servicelist_price);
        // There is no list here. A non-null item with money "30" and unit "h" shows "30￥/h", and a
        // null item or empty money clears the text.
        if (item.getItem() != null) {
            if (!TextUtils.isEmpty(item.getItem().getMoney())) {
                priceText.setText("");
                priceText.setText(item.getItem().getMoney());
                if (!TextUtils.isEmpty(item.getItem().getUnit())) {
                    priceText.append("￥/" + item.getItem().getUnit());
                }
            } else {
                priceText.setText("");
            }
        }else {
            priceText.setText("");
        }

        if (!TextUtils.isEmpty(item.getThr_name())) {
            helper.setText(R.id.servicelist_thr_name, item.getThr_name());
        } else {
            helper.setText(R.id.servicelist_thr_name, "");
        }
        GlideUtil.getInstance().excListItemLoadImg((ImageView) helper.getView(R.id.servicelist_header), HttpService.IP_s + item.getUser().getHead_pic(), Priority.HIGH, 80, 80, 80);

        ImageView item_service_image_a = (ImageView) helper.getView(R.id.item_service_image_a);
        ImageView item_service_image_b = (ImageView) helper.getView(R.id.item_service_image_b);
        ImageView item_service_image_c = (ImageView) helper.getView(R.id.item_service_image_c);
        // Resources are plain path strings prefixed with HttpService.IP_s, and empty ones are
        // dropped before the count reaches excLoad3Pic.
        if (item.getResource() != null && item.getResource().size() > 0) {
            List<UrlImgBean> url_img = new ArrayList<>();
            for (int i = 0; i < item.getResource().size(); i++) {
                if (!TextUtils.isEmpty(item.getResource().get(i))) {
                    UrlImgBean urlImgBean = new UrlImgBean();
                    urlImgBean.setUrl(HttpService.IP_s + item.getResource().get(i));
                    url_img.add(urlImgBean);
                }
            }
            excLoad3Pic(item_service_image_a, item_service_image_b, item_service_image_c, url_img);
        } else {
            item_service_image_a.setVisibility(View.GONE);
            item_service_image_b.setVisibility(View.GONE);
            item_service_image_c.setVisibility(View.GONE);
        }
        // rz
        List<Integer> rz_list1 = new ArrayList<>();
        RecyclerView recycler_rz = (RecyclerView) helper.getView(R.id.recycler_rz);
        // Flag icons stop at the first null flag, as in the service binder. Icons added before it
        // are kept.
        try {
            if (item.getUser().getIs_sxxz().equals("1")) {
                rz_list1.add(R.drawable.i_shouxi);
            }
            if (item.getUser().getIs_safe().equals("1")) {
                rz_list1.add(R.drawable.i_baozhengjin);

            }
            if (item.getUser().getIs_real_name().equals("1")) {
                rz_list1.add(R.drawable.i_shimingrenzheng);

            }
            if (item.getUser().getIs_business().equals("1")) {

                rz_list1.add(R.drawable.i_yingyezhizhao);
            }
            if (item.getUser().getIs_zhima().equals("1")) {
                rz_list1.add(R.drawable.i_zhimaxinyong);

            }
            if (item.getUser().getIs_alipay().equals("1")) {
                rz_list1.add(R.drawable.i_zhifubao);

            }
            if (item.getUser().getType().equals("1")) {

                rz_list1.add(R.drawable.i_shangjia);
            }
            if (item.getUser().getIs_head().equals("1")) {
                rz_list1.add(R.drawable.i_touxiang);

            }
            if (item.getUser().getIs_weixin().equals("1")) {

                rz_list1.add(R.drawable.i_weixin);
            }
            if (item.getUser().getIs_qq().equals("1")) {

                rz_list1.add(R.drawable.i_qq);
            }
            if (item.getUser().getIs_weibo().equals("1")) {
                rz_list1.add(R.drawable.i_weibo);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (rz_list1.size() == 0) {
            recycler_rz.setVisibility(View.GONE);
        } else {
            recycler_rz.setVisibility(View.VISIBLE);
            // The first bind of this RecyclerView creates its horizontal adapter and sets tag "1".
            // Later binds of the reused view take the adapter already installed.
            if (recycler_rz.getTag() == null || !recycler_rz.getTag().toString().equals("1")) {
                recycler_rz.setTag("1");
                LinearLayoutManager mgr_rz = new LinearLayoutManager(getActivity());
                mgr_rz.setOrientation(LinearLayoutManager.HORIZONTAL);
                recycler_rz.setLayoutManager(mgr_rz);
                MengCateAdapter mAdapter = new MengCateAdapter(getActivity(), rz_list1);
                recycler_rz.setAdapter(mAdapter);
            } else {
                MengCateAdapter mAdapter = (MengCateAdapter) recycler_rz.getAdapter();
                mAdapter.addData(rz_list1);
            }
        }
    }

    /**
     * Search-row binder. No target class is passed: taskOrService picks MengActivity for 0 or
     * TaskDetailActivity for 1 on tap, and the collect type "0" or "1". Distance comes from
     * getDistance, and pictures come from resource objects rather than plain strings.
     */
    public void handleServiceListData(final BaseViewHolder helper, final ServiceSearchListData.DataBean item, final int taskOrService) {
        helper.getView(R.id.item_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For values other than 0 and 1, tapping the row does nothing.
                if (taskOrService == 0) {
                    Intent mIntent = new Intent(getActivity(), MengActivity.class);
                    mIntent.putExtra("id", item.getId());
                    mIntent.putExtra("type", item.getType());
                    mIntent.putExtra("uid", item.getUid());
                    startActivity(mIntent);
                } else if (taskOrService == 1) {
                    Intent mIntent = new Intent(getActivity(), TaskDetailActivity.class);
                    mIntent.putExtra("id", item.getId());
                    mIntent.putExtra("uid", item.getUid());
                    mIntent.putExtra("type", item.getType());
                    startActivity(mIntent);
                }

            }
        });
        final View ll_coll = helper.getView(R.id.ll_coll);
        final ImageView iv_coll = (ImageView) helper.getView(R.id.iv_coll);
        if (!TextUtils.isEmpty(item.getIs_coll()) && item.getIs_coll().equals("0")) {
            iv_coll.setImageResource(R.drawable.icon_heart_false);
        } else {
            iv_coll.setImageResource(R.drawable.icon_heart_true);
        }
        ll_coll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(getUid())) {
                    LoginRwmActivity.goLoginActivity(getActivity());
                    return;
                }
                if (!TextUtils.isEmpty(item.getIs_coll())) {
                    if (item.getIs_coll().equals("0")) {
                        iv_coll.setImageResource(R.drawable.icon_heart_true);
                        item.setIs_coll("1");
                        try {
                            int counts = Integer.parseInt(item.getCounts());
                            counts++;
                            item.setCounts(counts + "");
                            helper.setText(R.id.tv_counts, counts + "");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            // For other taskOrService values no collect request is sent, although
                            // the icon, flag and counter above have already changed.
                            if (taskOrService == 0) {
                                doCollRequest(item.getId(), item.getType(), "0", item.getUid(), item.getThr_id(), item.getArea());
                            } else if (taskOrService == 1) {
                                doCollRequest(item.getId(), item.getType(), "1", item.getUid(), item.getThr_id(), item.getArea());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    } else {
                        iv_coll.setImageResource(R.drawable.icon_heart_false);
                        item.setIs_coll("0");
                        try {
                            // Same decrement with a floor of 0: "1" becomes "0", and "0" stays
                            // "0".
                            int counts = Integer.parseInt(item.getCounts());
                            counts--;
                            if (counts < 0) {
                                counts = 0;
                            }
                            item.setCounts(counts + "");
                            helper.setText(R.id.tv_counts, counts + "");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            delCollRequest(item.getId());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });

        final ImageView typeImageView = (ImageView) helper.getView(R.id.iv_type_icon);
        if (!TextUtils.isEmpty(item.getType()) && item.getType().equals("0")) {
            typeImageView.setImageResource(R.drawable.icon_list_down);
        } else {
            typeImageView.setImageResource(R.drawable.icon_list_up);
        }
        if (!TextUtils.isEmpty(item.getContent())) {
            helper.setText(R.id.servicelist_des, item.getContent());
        } else {
            helper.setText(R.id.servicelist_des, "");
        }


        if (!TextUtils.isEmpty(item.getCounts())) {
            helper.setText(R.id.tv_counts, item.getCounts());
        } else {
            helper.setText(R.id.tv_counts, "0");
        }
        if (!TextUtils.isEmpty(item.getUser().getNick_name())) {
            helper.setText(R.id.servicelist_username, item.getUser().getNick_name());
        } else {
            helper.setText(R.id.servicelist_username, "");
        }
        TextView ageTv = (TextView) helper.getView(R.id.fragment_person_level);
        ageTv.setText(String.valueOf(item.getUser().getAge()));
        if (!TextUtils.isEmpty(item.getUser().getSex()) && item.getUser().getSex().equals("2")) {
            ageTv.setBackgroundResource(R.drawable.shape_woman);
        } else {
            ageTv.setBackgroundResource(R.drawable.shape_man);
        }
        // Search rows read the distance from getDistance rather than getShow_distance.
        if (!TextUtils.isEmpty(item.getDistance())) {
            helper.setText(R.id.servicelist_distance, item.getDistance());
        } else {
            helper.setText(R.id.servicelist_distance, "");
        }

        if (!TextUtils.isEmpty(item.getType())) {
            if (item.getType().equals("0")) {
                helper.setText(R.id.servicelist_updown, "线下");
            } else {
                helper.setText(R.id.servicelist_updown, "线上");
            }
        } else {
            helper.setText(R.id.servicelist_updown, "");
        }
        TextView priceText = (TextView) helper.getView(R.id.servicelist_price);
        if (item.getItem() != null && item.getItem().size() > 0) {
            if (!TextUtils.isEmpty(item.getItem().get(0).getMoney())) {
                priceText.setText(item.getItem().get(0).getMoney());
                if (!TextUtils.isEmpty(item.getItem().get(0).getUnit())) {
                    priceText.append("￥/" + item.getItem().get(0).getUnit());
                }
            } else {
                priceText.setText("");
            }
        }else {
            priceText.setText("");
        }

        if (!TextUtils.isEmpty(item.getThr_name())) {
            helper.setText(R.id.servicelist_thr_name, item.getThr_name());
        } else {
            helper.setText(R.id.servicelist_thr_name, "");
        }
        // The avatar again requires a non-null user and is prefixed with HttpService.IP_s.
        GlideUtil.getInstance().excListItemLoadImg((ImageView) helper.getView(R.id.servicelist_header), HttpService.IP_s + item.getUser().getHead_pic(), Priority.HIGH, 80, 80, 80);
        ImageView item_service_image_a = (ImageView) helper.getView(R.id.item_service_image_a);
        ImageView item_service_image_b = (ImageView) helper.getView(R.id.item_service_image_b);
        ImageView item_service_image_c = (ImageView) helper.getView(R.id.item_service_image_c);
        if (item.getResource() != null && item.getResource().size() > 0) {

            List<UrlImgBean> url_img = new ArrayList<>();
            for (int i = 0; i < item.getResource().size(); i++) {
                // Only resources whose type is "0" become pictures, built from save_url. For
                // example, entries of types "0", "1" and "0" give two URLs.
                if (!TextUtils.isEmpty(item.getResource().get(i).getType()) && item.getResource().get(i).getType().equals("0")) {
                    UrlImgBean urlImgBean = new UrlImgBean();
                    urlImgBean.setUrl(HttpService.IP_s + item.getResource().get(i).getSave_url());
                    url_img.add(urlImgBean);
                }
            }
            excLoad3Pic(item_service_image_a, item_service_image_b, item_service_image_c, url_img);
        } else {
            item_service_image_a.setVisibility(View.GONE);
            item_service_image_b.setVisibility(View.GONE);
            item_service_image_c.setVisibility(View.GONE);
        }
        // rz
        List<Integer> rz_list1 = new ArrayList<>();
        RecyclerView recycler_rz = (RecyclerView) helper.getView(R.id.recycler_rz);
        try {
            if (item.getUser().getIs_sxxz().equals("1")) {
                rz_list1.add(R.drawable.i_shouxi);
            }
            if (item.getUser().getIs_safe().equals("1")) {
                rz_list1.add(R.drawable.i_baozhengjin);

            }
            if (item.getUser().getIs_real_name().equals("1")) {
                rz_list1.add(R.drawable.i_shimingrenzheng);

            }
            if (item.getUser().getIs_business().equals("1")) {

                rz_list1.add(R.drawable.i_yingyezhizhao);
            }
            if (item.getUser().getIs_zhima().equals("1")) {
                rz_list1.add(R.drawable.i_zhimaxinyong);

            }
            if (item.getUser().getIs_alipay().equals("1")) {
                rz_list1.add(R.drawable.i_zhifubao);

            }
            if (item.getUser().getIs_business().equals("1")) {

                rz_list1.add(R.drawable.i_shangjia);
            }
            if (item.getUser().getIs_head().equals("1")) {
                rz_list1.add(R.drawable.i_touxiang);

            }
            if (item.getUser().getIs_weixin().equals("1")) {

                rz_list1.add(R.drawable.i_weixin);
            }
            if (item.getUser().getIs_qq().equals("1")) {

                rz_list1.add(R.drawable.i_qq);
            }
            if (item.getUser().getIs_weibo().equals("1")) {
                rz_list1.add(R.drawable.i_weibo);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // No icon hides the strip. Otherwise the tag decides between creating the adapter and
        // reusing the one already installed.
        if (rz_list1.size() == 0) {
            recycler_rz.setVisibility(View.GONE);
        } else {
            recycler_rz.setVisibility(View.VISIBLE);
            if (recycler_rz.getTag() == null || !recycler_rz.getTag().toString().equals("1")) {
                recycler_rz.setTag("1");
                LinearLayoutManager mgr_rz = new LinearLayoutManager(getActivity());
                mgr_rz.setOrientation(LinearLayoutManager.HORIZONTAL);
                recycler_rz.setLayoutManager(mgr_rz);
                MengCateAdapter mAdapter = new MengCateAdapter(getActivity(), rz_list1);
                recycler_rz.setAdapter(mAdapter);
            } else {
                MengCateAdapter mAdapter = (MengCateAdapter) recycler_rz.getAdapter();
                mAdapter.addData(rz_list1);
            }
        }

    }

    /**
     * Page-size threshold used by handView: a page with fewer items is treated as the last one.
     * Because it is static, every fragment shares the same value.
     */
    static int pageNum = 10;

}
