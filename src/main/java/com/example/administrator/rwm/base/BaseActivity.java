/*
 * Base screen for the project's activities: it wraps HttpUtil.post with progress-dialog handling
 * and an optional token step, reads the current user from the RWMApplication singleton, and adds
 * title-bar, password and list-paging helpers. A request that needs a token calls getToken first,
 * which may open login or profile completion and then drop the request. handView takes a paged
 * reply and uses the inherited isRefresh flag to tell a reload from a next-page load.
 */
package com.example.administrator.rwm.base;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.liaoinstan.springview.widget.SpringView;

import com.base.gaom.baselib.httputil.INetCallBack;
import com.example.administrator.rwm.R;
import com.example.administrator.rwm.app.RWMApplication;
import com.example.administrator.rwm.data.UserORM;
import com.example.administrator.rwm.module.login.LoginRwmActivity;
import com.example.administrator.rwm.module.login.LoginRwmImproveInfoActivity;
import com.example.administrator.rwm.net.HttpUtil;

import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;

/**
 * 项目的基础Activity: 网络请求、当前用户和标题
 */
public abstract class BaseActivity extends com.base.gaom.baselib.ui.BaseActivity {

    public <T> void post(final String url, HashMap<String, String> map, final Class<T> clazz, final boolean isShowDialog, final INetCallBack<T> callBack) {
        post(false, url, map, clazz, isShowDialog, callBack);
    }

    /**
     * needToken 时加上 token; 没有 token 时不发请求 (getToken 已经去登录或完善资料)
     */
    public <T> void post(boolean needToken, final String url, HashMap<String, String> map, final Class<T> clazz, final boolean isShowDialog, final INetCallBack<T> callBack) {
        if (needToken) {
            // When no token is available, getToken has already opened another screen, so no
            // callback method runs at all, not even onStart or onAfter.
            if (TextUtils.isEmpty(getToken())) {
                return;
            }
            // This writes into the caller's map, so when needToken is set the map must be mutable
            // and non-null.
            map.put("token", getToken());
        }
        // The wrapper shows the dialog in onStart and dismisses it in both onAfter and onError,
        // then forwards each event unchanged to callBack, which must be non-null.
        HttpUtil.post(this, url, map, clazz, isShowDialog, new INetCallBack<T>() {
            @Override
            public void onStart() {
                if (isShowDialog) {
                    showProgressDialog1();
                }
                callBack.onStart();
            }

            @Override
            public void onSuccess(T bean) {
                callBack.onSuccess(bean);
            }

            @Override
            public void onAfter(Object result) {
                dismissDialog();
                callBack.onAfter(result);
            }

            @Override
            public void onError(int errorType, Exception e) {
                dismissDialog();
                callBack.onError(errorType, e);
            }
        });
    }

    public UserORM getUserORM() {
        return RWMApplication.getInstance().getUserORM();
    }

    public String getUid() {
        UserORM user = getUserORM();
        return user == null || TextUtils.isEmpty(user.getUid()) ? "" : user.getUid();
    }

    public String getUsername() {
        UserORM user = getUserORM();
        return user == null || TextUtils.isEmpty(user.getUsername()) ? "" : user.getUsername();
    }

    /**
     * 未登录时去登录, 资料未完善时去完善资料, 都返回 ""
     */
    public String getToken() {
        UserORM user = getUserORM();
        if (user == null || TextUtils.isEmpty(user.getToken())) {
            LoginRwmActivity.goLoginActivity(this);
            return "";
        }
        // Only the exact text "0" blocks here; null or any other reg_status lets the token
        // through.
        if ("0".equals(user.getReg_status())) {
            LoginRwmImproveInfoActivity.goLoginActivity(this);
            showToast("请完善个人信息!");
            return "";
        }
        return user.getToken();
    }

    /**
     * This overloads Activity.setTitle(CharSequence), and a String argument resolves to it. A
     * layout without head_title makes the call do nothing.
     */
    public void setTitle(String title) {
        TextView titleView = (TextView) findViewById(R.id.head_title);
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    /**
     * 标题栏右边的文字按钮: 显示并设置点击
     */
    public View setRightText(String text, View.OnClickListener listener) {
        TextView textView = (TextView) findViewById(R.id.image_sure_tv);
        if (textView != null) {
            textView.setText(text);
            textView.setVisibility(View.VISIBLE);
            textView.setOnClickListener(listener);
        }
        return textView;
    }

    /**
     * 密码为6-20位字母和数字的组合
     */
    public boolean checkPw(String pw) {
        // The two lookaheads demand at least one digit and one ASCII letter, and the character
        // class allows nothing else. For example, "abc123" passes, "123456" fails for lacking a
        // letter, "ab12c" fails at five characters, and null gives false.
        return pw != null && Pattern.matches("^(?=.*[0-9])(?=.*[a-zA-Z])[0-9a-zA-Z]{6,20}$", pw);
    }

    /**
     * 填充一页列表数据: isRefresh 时替换, 否则追加; 不足一页(10条)时没有更多
     */
    public void handView(BaseQuickAdapter adapter, SpringView springView, int status, List<?> data, View emptyView) {
        if (springView != null) {
            springView.onFinishFreshAndLoad();
        }
        // A failed reply empties the list only on refresh. Load-more stays enabled so the user can
        // try again.
        if (status != 100) {
            if (isRefresh) {
                adapter.getData().clear();
                adapter.notifyDataSetChanged();
            }
            adapter.setEnableLoadMore(true);
            return;
        }
        if (isRefresh) {
            adapter.getData().clear();
            adapter.notifyDataSetChanged();
            // Load-more stays off while the list is empty, so an empty first page shows emptyView
            // without a load-more footer.
            adapter.setEnableLoadMore(false);
            if (data == null || data.isEmpty()) {
                adapter.setEmptyView(emptyView);
                return;
            }
            adapter.addData(data);
            adapter.setEnableLoadMore(true);
        } else {
            // A non-null empty page falls through to the size check below and ends loading there,
            // since 0 is under 10.
            if (data == null) {
                adapter.loadMoreEnd();
                return;
            }
            adapter.addData(data);
        }
        // The page size of 10 is fixed here: 7 items end loading, while exactly 10 allow one more
        // request even if it then returns nothing.
        if (data.size() < 10) {
            adapter.loadMoreEnd();
        } else {
            adapter.loadMoreComplete();
        }
    }
}
