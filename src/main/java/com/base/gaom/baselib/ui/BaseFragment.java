/*
 * Base for fragments that cache their root view, defer content setup until the fragment is both
 * created and visible, and offer toast, progress-dialog and navigation helpers. onCreateView
 * builds the root once as a BaseLoadingPage whose success view and loading come from the
 * subclass's initCustomView and initData. Visibility comes from onResume and onHiddenChanged,
 * which set isVisible and call onVisible, and onVisible runs lazyLoad. lazyLoad proceeds only when
 * isPrepared, isVisible and isFirstLoad all hold, then binds views, calls findView and
 * initListener, and starts loading.
 */
package com.base.gaom.baselib.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.base.gaom.baselib.BaseApp;
import com.base.gaom.baselib.R;
import com.base.gaom.baselib.log.KLog;
import com.base.gaom.baselib.view.BaseLoadingPage;
import com.base.gaom.baselib.view.ProgressView;
import com.gyf.barlibrary.ImmersionBar;

/**
 * Description: 基本上，项目中所有的Fragment都会直接继承BaseFragment，或者简介继承BaseFragment的子类<br>
 */
public abstract class BaseFragment extends Fragment {
    public boolean commonRequestIsOver;
    protected Activity mActivity;
    protected Context mContext;
    public View mView;//缓存Fragment view
    protected BaseLoadingPage mBaseLoadingPage;
    public int nextPage = 1;
    public boolean isRefresh = true;

    protected <T extends View> T findActivityViewById(@IdRes int id) {
        return (T) mActivity.findViewById(id);
    }

    /**
     * Set on the first onResume; from then on each onResume calls onResumeButFirst instead.
     */
    public boolean isFirst;//当从下一界面回来时onResume不使用
    /**
     * 标志位，标志Fragment已经初始化完成。
     */
    private boolean isPrepared;
    /**
     * 是否第一次加载
     */
    private boolean isFirstLoad = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root is built only while mView is null, so a recreated view reuses the same cached
        // tree and does not reload.
        if (mView == null) {

            //重新创建视图时重置首次加载标志
            isFirstLoad = true;
            mActivity = getActivity();
            mContext = getActivity();
            mView = initView(inflater);
            isPrepared = true;
            // isVisible is normally still false here, so this call usually returns at once and the
            // real load waits for onResume or onHiddenChanged.
            lazyLoad();
        } else if (!isFirstLoad) {
            // onDestroyView reset the bindings, so an already loaded cached view is rebound here;
            // a view never loaded gets bound later by lazyLoad.
            ButterKnife.inject(this, mView);
        }
        return mView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
    }

    /**
     * @param resultState
     */
    public void showRightPage(BaseLoadingPage.ResultState resultState) {
        mBaseLoadingPage.showRightPage(resultState);
    }

    private View initView(final LayoutInflater inflater) {
        // The anonymous page forwards onCreateSuccessView to initCustomView and onLoad to
        // initData, tying the loading page to the subclass.
        mBaseLoadingPage = new BaseLoadingPage(mContext) {
            @Override
            public View onCreateSuccessView() {
                return initCustomView(inflater);
            }

            @Override
            public void onLoad() {
                initData();
            }
        };
        return mBaseLoadingPage;
    }

    /**
     * 子类使用，lazyLoad 中调用
     *
     * @param view
     */
    protected abstract void findView(View view);

    /**
     * 子类使用，lazyLoad 中调用，可以空实现
     */
    protected abstract void initListener();

    protected abstract void initData();

    protected abstract View initCustomView(LayoutInflater inflater);

    public void onResumeButFirst() {
    }

    public void L(Object msg) {

    }

    public void L(Object tag, Object msg) {

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    private ProgressView progressView;

    protected void showProgressDialog1() {
        showProgressDialog1(R.string.loading_msg);
    }


    protected void dismissDialog() {
        hideProgressDialog1();
    }


    private Toast toast = null;

    /**
     * @param msg
     */
    protected final void showToast(String msg) {
        // Prefers the host BaseActivity's toast; if the host is another type or is detached, the
        // cast or call throws and an application-context toast is used instead.
        try {
            ((BaseActivity) getActivity()).showToast(msg);
        } catch (Exception e) {
            if (!TextUtils.isEmpty(msg)) {
                // One Toast is reused across calls, so a new message replaces the shown text
                // instead of queueing another toast.
                if (toast == null) {
                    // 全局Context
                    toast = Toast.makeText(BaseApp.getInstance()
                            .getApplicationContext(), msg, Toast.LENGTH_LONG);
                } else {
                    toast.setText(msg);
                }
                toast.show();
            }
        }
    }

    protected final void showToastShort(String msg) {
        try {
            ((BaseActivity) getActivity()).showToast(msg);
        } catch (Exception e) {
            if (!TextUtils.isEmpty(msg)) {
                if (toast == null) {
                    toast = Toast.makeText(BaseApp.getInstance()
                            .getApplicationContext(), msg, Toast.LENGTH_SHORT);
                } else {
                    // Duration is fixed when the Toast is created, so a Toast first made by
                    // showToast keeps its long duration here.
                    toast.setText(msg);
                }
                toast.show();
            }
        }
    }

    /**
     * @param value
     */
    public final void showToast(int value) {
        // For example, 42 is shown as the text "42".
        showToast("" + value);
    }

    protected void readyGo(Class<?> clazz) {
        Intent intent = new Intent(getActivity(), clazz);
        startActivity(intent);
    }

    protected void readyGoThenKill(Class<?> clazz) {
        Intent intent = new Intent(getActivity(), clazz);
        startActivity(intent);
        getActivity().finish();
    }

    public void readyGoWithValue(Class<? extends Activity> cls, String key, String value) {
        Intent localIntent = new Intent();
        localIntent.putExtra(key, value);
        localIntent.setClass(getActivity(), cls);
        startActivity(localIntent);
    }

    public void showProgressDialog1(int msgId) {
        // Any existing dialog is dismissed and cleared first, so each call shows a fresh
        // ProgressView with the given message.
        if (progressView != null) {
            hideProgressDialog1();
        }
        // Failures, such as reading resources after the fragment is detached, are swallowed and
        // leave no dialog shown.
        try {
            if (progressView == null || !progressView.isIsrun()) {
                progressView = new ProgressView(getActivity(), getResources()
                        .getString(msgId));
                progressView.show();
            }
        } catch (Exception e) {

        }
    }

    public void hideProgressDialog1() {
        if (progressView != null) {
            if (progressView.isIsrun()) {
                try {
                    progressView.dismiss();
                } catch (Exception e) {

                }
            }
            // The reference is cleared even when the dialog was not running or dismiss threw.
            progressView = null;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        KLog.e("vis", isVisibleToUser + "");
        // Becoming visible while already resumed reruns the resume logic, so visibility handling
        // and lazyLoad also happen on tab switches.
        if (isVisibleToUser && isResumed()) {
            onResume();
        }
    }

    private void excVisable() {
        if (getUserVisibleHint()) {
            System.out.println("执行一次>>>>>>>>>>>>>>>>>");
            isVisible = true;
            onVisible();
        } else {
            isVisible = false;
            onInvisible();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            isVisible = true;
            onVisible();
        } else {
            isVisible = false;
            onInvisible();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        KLog.e("vis", "onResume = " + getUserVisibleHint());
        if (!isFirst) {
            isFirst = true;
        } else {
            onResumeButFirst();
        }
        if (getUserVisibleHint()) {
            excVisable();
        }

        // Subclasses return false from immersionEnabled to skip ImmersionBar setup on resume.
        if (getUserVisibleHint() && immersionEnabled()) {
            immersionInit();
        }
    }

    /**
     * 是否对用户可见
     */
    private boolean isVisible;

    /**
     * 当fragment对用户可见时调用该方法
     */
    protected void onVisible() {
        lazyLoad();
    }

    protected void onInvisible() {

    }

    /**
     * 要实现延迟加载Fragment内容,需要在 onCreateView
     * isPrepared = true;
     *
     */
    protected void lazyLoad() {
        // Loads once per cached view; all three conditions must hold: view built, fragment
        // visible, no earlier load.
        if (!isPrepared || !isVisible || !isFirstLoad) {
            return;
        }
        // Cleared before loading, so a visibility callback that arrives during setup cannot start
        // a second load.
        isFirstLoad = false;
        // Binding comes before findView and initListener so they can use injected fields; loadData
        // runs last, once views and listeners are ready.
        ButterKnife.inject(this, mView);
        findView(mView);
        initListener();
        mBaseLoadingPage.loadData();
    }

    protected boolean immersionEnabled() {
        return true;
    }

    protected void immersionInit() {
        ImmersionBar.with(this).init();
    }
}
