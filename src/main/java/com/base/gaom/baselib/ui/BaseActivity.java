/*
 * On create, an activity registers itself in a shared list, sets its layout, binds views, then
 * runs the subclass's view, listener and data setup in that order; on destroy it leaves the list
 * and closes its loading dialog. Around that it offers toasts, a single loading dialog, navigation
 * helpers and a phone-number check.
 */
package com.base.gaom.baselib.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.base.gaom.baselib.R;
import com.base.gaom.baselib.view.ProgressView;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import butterknife.ButterKnife;

/**
 * 基础Activity: 布局 -> 注入 -> initViews/initListener/initData, 以及提示、跳转和打开的Activity栈
 */
public abstract class BaseActivity extends FragmentActivity {
    /**
     * 所有打开的Activity
     */
    protected static final List<Activity> activities = new ArrayList<>();
    protected Context mContext = this;
    public int nextPage = 1;
    public boolean isRefresh = true;
    private boolean isFirst = true;
    private Toast toast;
    private ProgressView progressView;

    protected abstract int getLayoutId();

    protected abstract void initViews();

    protected abstract void initListener();

    protected abstract void initData();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activities.add(this);
        setContentView(getLayoutId());
        // Binding needs the content view, so it comes after setContentView and before initViews
        // uses the bound fields.
        ButterKnife.inject(this);
        initViews();
        initListener();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The first resume follows onCreate and is skipped; later ones mean the page came back.
        if (isFirst) {
            isFirst = false;
        } else {
            onResumeButFirst();
        }
    }

    /**
     * 除第一次外每次回到前台时调用
     */
    public void onResumeButFirst() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing here keeps the list to activities not yet destroyed; dismissing keeps the
        // dialog from outliving the window.
        activities.remove(this);
        dismissDialog();
    }

    public static boolean checkPhoneNum(String phone) {
        // Eleven digits: 1, then 3 to 9, then nine more; a number starting with 12 fails.
        return phone != null && Pattern.matches("^1[3-9]\\d{9}$", phone);
    }

    public void showToast(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            // One Toast is reused, so quick calls replace the text rather than queuing; null or
            // empty text shows nothing.
            if (toast == null) {
                toast = Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_LONG);
            } else {
                toast.setText(msg);
            }
            toast.show();
        }
    }

    public void showToastShort(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
        }
    }

    public void showProgressDialog1() {
        // Closes any open dialog first, so at most one is on screen.
        dismissDialog();
        progressView = new ProgressView(this, getString(R.string.loading_msg));
        progressView.show();
    }

    public void dismissDialog() {
        if (progressView != null) {
            if (progressView.isIsrun()) {
                progressView.dismiss();
            }
            progressView = null;
        }
    }

    public void readyGo(Class<?> clazz) {
        startActivity(new Intent(this, clazz));
    }

    public void readyGoThenKill(Class<?> clazz) {
        readyGo(clazz);
        finish();
    }

    public void readyGoWithValue(Class<? extends Activity> cls, String key, String value) {
        Intent intent = new Intent(this, cls);
        intent.putExtra(key, value);
        startActivity(intent);
    }

    /**
     * 关闭栈中所有该类的Activity
     */
    public void finishActivity(Class<?> cls) {
        // A copy is looped so the shared list can change meanwhile without breaking the loop; only
        // the exact class matches, not subclasses.
        for (Activity activity : new ArrayList<>(activities)) {
            if (activity.getClass().equals(cls)) {
                activity.finish();
            }
        }
    }

    public View findViewByID(int id) {
        return findViewById(id);
    }

    public void L(Object msg) {
        Log.e(getClass().getSimpleName(), String.valueOf(msg));
    }
}
