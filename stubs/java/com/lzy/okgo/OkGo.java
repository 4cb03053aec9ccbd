/* Small working replacement for the OkGo 2.x HTTP library (com.lzy.okgo), over okhttp3: real
 * requests on okhttp's dispatcher threads, callbacks delivered on the main looper. Written from
 * the app's callers (BaseApp, net/HttpUtil and the upload screens). */
package com.lzy.okgo;

import android.app.Application;

import com.lzy.okgo.cookie.store.PersistentCookieStore;
import com.lzy.okgo.request.PostRequest;

import java.io.IOException;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.logging.Level;
import java.util.logging.Logger;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class OkGo {
    private static final OkGo INSTANCE = new OkGo();

    private OkHttpClient client;
    private volatile Logger logger;
    private volatile Level logLevel = Level.INFO;
    private volatile boolean logException;
    private volatile PersistentCookieStore cookieStore;
    /** Calls started by execute() whose final callbacks are not yet posted to the main looper. */
    private final AtomicInteger pending = new AtomicInteger();

    private OkGo() {
    }

    public static OkGo getInstance() {
        return INSTANCE;
    }

    /** Builds the shared client. The application itself is not needed: cookies and cache live in memory. */
    public static void init(Application app) {
        INSTANCE.getOkHttpClient();
    }

    public static PostRequest post(String url) {
        return new PostRequest(url);
    }

    /** Logs each request and answer through java.util.logging under the given tag. */
    public OkGo debug(String tag, Level level, boolean isLogException) {
        logger = Logger.getLogger(tag);
        logLevel = level;
        logException = isLogException;
        return this;
    }

    public OkGo setCookieStore(PersistentCookieStore store) {
        cookieStore = store;
        return this;
    }

    /**
     * How many requests are still in flight: counted from execute() until their onSuccess/onError
     * and onAfter have been posted to the main looper. A test waits for 0, then idles the looper.
     */
    public int pendingCount() {
        return pending.get();
    }

    /** The counter behind pendingCount(), raised and lowered by the requests. */
    public AtomicInteger pendingCounter() {
        return pending;
    }

    public synchronized OkHttpClient getOkHttpClient() {
        if (client == null) {
            client = new OkHttpClient.Builder()
                    .connectTimeout(60, TimeUnit.SECONDS)
                    .readTimeout(60, TimeUnit.SECONDS)
                    .writeTimeout(60, TimeUnit.SECONDS)
                    .cookieJar(new CookieJar() {
                        @Override
                        public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
                            PersistentCookieStore store = cookieStore;
                            if (store != null) store.saveFromResponse(url, cookies);
                        }

                        @Override
                        public List<Cookie> loadForRequest(HttpUrl url) {
                            PersistentCookieStore store = cookieStore;
                            return store != null ? store.loadForRequest(url) : Collections.<Cookie>emptyList();
                        }
                    })
                    .addInterceptor(new Interceptor() {
                        @Override
                        public Response intercept(Chain chain) throws IOException {
                            Request request = chain.request();
                            Logger log = logger;
                            if (log == null) return chain.proceed(request);
                            long start = System.currentTimeMillis();
                            log.log(logLevel, "--> " + request.method() + " " + request.url());
                            Response response = chain.proceed(request);
                            log.log(logLevel, "<-- " + response.code() + " " + request.url()
                                    + " (" + (System.currentTimeMillis() - start) + "ms)");
                            return response;
                        }
                    })
                    .build();
        }
        return client;
    }

    /** Used by the requests to report a failure when debug(..., true) asked for it. */
    public void logException(Exception e) {
        Logger log = logger;
        if (log != null && logException) log.log(logLevel, "request failed", e);
    }
}
