/*
 * Sends POST requests through OkGo and turns each JSON reply into an instance of the caller's
 * response class, passing each stage of the request on to an INetCallBack. OkGo drives the
 * anonymous callback in order: onBefore calls onStart, convertSuccess reads and parses the body,
 * then onSuccess or onError runs, and onAfter comes last. Before parsing, convertSuccess reads the
 * reply's status field; a value of 101 opens the login screen through restartApplication and
 * clears stored user info. getUrl only builds a query-style string for the request log.
 */
package com.example.administrator.rwm.net;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.base.gaom.baselib.BaseApp;
import com.base.gaom.baselib.httputil.INetCallBack;
import com.base.gaom.baselib.log.KLog;
import com.example.administrator.rwm.module.login.LoginRwmActivity;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.request.BaseRequest;
import com.lzy.okgo.request.PostRequest;

import java.util.HashMap;
import java.util.Iterator;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

public class HttpUtil {
    private static final String TAG = "HttpUtil";

    /**
     * Returns at once, and the result arrives through callBack. The request is tagged with context
     * and cached under url as its key. An exception thrown while building or starting the request
     * is printed and swallowed, so callBack may then get no call at all.
     */
    public static <T> void post(final Context context, final String url, final HashMap<String, String> params, final Class<T> responseClass, final boolean isShowDialog, final INetCallBack<T> callBack) {
        KLog.e("gaom", "请求地址:   " + url);
        if (params != null)
            KLog.e("gaom", "请求参数:   " + getUrl(params, url));
        try {
            ((PostRequest) OkGo.post(url)
                    .params(params)
                    .tag(context)
                    .cacheKey(url)
                    .cacheMode(CacheMode.DEFAULT))
                    .execute(new AbsCallback<T>() {

                        @Override
                        public void onSuccess(T o, Call call, Response response) {
                            callBack.onSuccess(o);
                        }

                        @Override
                        public T convertSuccess(Response response) throws Exception {
                            // A response body can be read only once, so this string feeds both the
                            // status check and Gson.
                            String jsonString = response.body().string();
                            String s = "";
                            // s holds the last path segment with its slash, for log lines only:
                            // ".../user/login" gives "/login", and a url without a slash leaves it
                            // empty.
                            if (url.lastIndexOf("/") != -1) {
                                s = url.substring(url.lastIndexOf("/"));
                            }
                            Log.e("gaom", s + "请求成功返回json串:   " + jsonString);
                            KLog.e("gaom", "--------------------------------------------开始打印,请求成功,返回数据----------------------------------------------------");
                            KLog.json("gaom", String.valueOf(jsonString));
                            KLog.e("gaom", "--------------------------------------------结束打印,请求成功,返回数据----------------------------------------------------");
                            String status2 = jsonString;
                            // A body that is not a JSON object, or that lacks an int status or a
                            // string info, lands in the catch below and is only printed, so Gson
                            // parsing still goes ahead.
                            try {
                                JSONObject jsonObj = new JSONObject(status2);

                                int status =jsonObj.getInt("status");
                                String info =jsonObj.getString("info");
                                Log.e("gaom ","status = "+status);

                                // Status 101 does not stop the flow: the login screen is opened
                                // and the parsed object is still returned to onSuccess if Gson
                                // succeeds.
                                if (status == 101) {
                                    Log.e("gaom ","status2==101 ");
                                    Log.e("gaom ","ToastmakeText");

                                    restartApplication();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }


                            T c = null;
                            try {
                                // A Gson failure is logged and rethrown, so OkGo reports it
                                // through onError.
                                c = new Gson().fromJson(jsonString, responseClass);
                            } catch (Exception e) {
                                e.printStackTrace();

                                KLog.e("gaom", s + "失败的解析json串:   ");
                                KLog.e("gaom", "--------------------------------------------开始打印,失败的解析,返回数据----------------------------------------------------");
                                KLog.json("gaom", String.valueOf(jsonString));
                                KLog.e("gaom", "--------------------------------------------结束打印,失败的解析,返回数据----------------------------------------------------");
                                throw e;
                            }
                            return c;
                        }

                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            super.onError(call, response, e);

                            // With no HTTP response, such as a network failure, the code is 0.
                            callBack.onError(response != null ? response.code() : 0, e);

                        }

                        @Override
                        public void onAfter(T t, Exception e) {
                            super.onAfter(t, e);
                            callBack.onAfter(t);
                        }

                        @Override
                        public void onBefore(BaseRequest request) {
                            super.onBefore(request);
                            if (isShowDialog) {

                            }
                            callBack.onStart();
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    static String getUrl(HashMap<String, String> params, String url) {
        if (params != null) {

            Iterator<String> it = params.keySet().iterator();
            StringBuffer sb = null;
            while (it.hasNext()) {
                String key = it.next();
                String value = params.get(key);
                if (sb == null) {
                    sb = new StringBuffer();
                    sb.append("?");
                } else {
                    sb.append("&");
                }
                sb.append(key);
                sb.append("=");
                sb.append(value);
            }
            if (sb == null) {
                return "";
            }

            url += sb.toString();
        }

        return url;
    }

    // 返回登录界面
    private static void restartApplication() {
        Log.e("gaom ", "restartApplication");
        Intent i = new Intent();
        i.setClass(BaseApp.getInstance().getApplicationContext(), LoginRwmActivity.class);

        // NEW_TASK is needed because the activity is started from the application's context rather
        // than from an Activity. CLEAR_TOP removes the activities above an existing
        // LoginRwmActivity in its task.
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        BaseApp.getInstance().getBaseContext().startActivity(i);
        Log.e("gaom ", "startActivity");
        BaseApp.getInstance().clearUserInfo();

    }


}
