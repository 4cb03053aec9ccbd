/*
 * Callbacks through which a network request reports its start, T result and errors.
 */
package com.base.gaom.baselib.httputil;

/**
 * 网络请求回调
 */
public interface INetCallBack<T> {
    void onStart();

    void onSuccess(T t);

    void onAfter(Object result);

    void onError(int errorType, Exception e);
}
