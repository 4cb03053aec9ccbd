/* Small working replacement for OkGo 2.x's request builder (see com/lzy/okgo/OkGo.java): form
 * parameters and files, tag, cache key/mode, and execute(), which sends a real POST through
 * okhttp3 and answers the callback on the main looper. */
package com.lzy.okgo.request;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheManager;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.AbsCallback;

import java.io.File;
import java.io.IOException;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

public abstract class BaseRequest<R extends BaseRequest<R>> {
    private final String url;
    private Object tag;
    private String cacheKey;
    private CacheMode cacheMode = CacheMode.NO_CACHE;
    private boolean multipart;
    private final Map<String, List<String>> params = new LinkedHashMap<>();
    private final Map<String, List<File>> files = new LinkedHashMap<>();

    protected BaseRequest(String url) {
        this.url = url;
    }

    @SuppressWarnings("unchecked")
    private R self() {
        return (R) this;
    }

    public R tag(Object tag) {
        this.tag = tag;
        return self();
    }

    public R cacheKey(String cacheKey) {
        this.cacheKey = cacheKey;
        return self();
    }

    public R cacheMode(CacheMode cacheMode) {
        this.cacheMode = cacheMode;
        return self();
    }

    /** Sends multipart/form-data even when no file is attached. */
    public R isMultipart(boolean isMultipart) {
        this.multipart = isMultipart;
        return self();
    }

    /** Adds every entry; null keys or values are left out. */
    public R params(Map<String, String> map) {
        if (map != null) {
            for (Map.Entry<String, String> e : map.entrySet()) {
                params(e.getKey(), e.getValue());
            }
        }
        return self();
    }

    /** isReplace (default true) replaces an earlier value of the key; false adds another. */
    public R params(String key, String value, boolean... isReplace) {
        if (key == null || value == null) return self();
        boolean replace = isReplace == null || isReplace.length == 0 || isReplace[0];
        List<String> values = params.get(key);
        if (values == null || replace) {
            values = new ArrayList<>();
            params.put(key, values);
        }
        values.add(value);
        return self();
    }

    /** A file part; its presence makes the body multipart. */
    public R params(String key, File file) {
        if (key == null || file == null) return self();
        List<File> list = files.get(key);
        if (list == null) {
            list = new ArrayList<>();
            files.put(key, list);
        }
        list.add(file);
        return self();
    }

    private RequestBody buildBody() {
        if ((multipart || !files.isEmpty()) && !(params.isEmpty() && files.isEmpty())) {
            MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, List<String>> e : params.entrySet()) {
                for (String value : e.getValue()) builder.addFormDataPart(e.getKey(), value);
            }
            for (Map.Entry<String, List<File>> e : files.entrySet()) {
                for (File file : e.getValue()) {
                    String type = URLConnection.guessContentTypeFromName(file.getName());
                    if (type == null) type = "application/octet-stream";
                    builder.addFormDataPart(e.getKey(), file.getName(),
                            RequestBody.create(MediaType.parse(type), file));
                }
            }
            return builder.build();
        }
        FormBody.Builder builder = new FormBody.Builder();
        for (Map.Entry<String, List<String>> e : params.entrySet()) {
            for (String value : e.getValue()) builder.add(e.getKey(), value);
        }
        return builder.build();
    }

    /**
     * onBefore on this thread, then the call is queued on okhttp's dispatcher. There the answer is
     * converted (convertSuccess); onSuccess+onAfter, or onError+onAfter, are then posted to the
     * main looper. OkGo.getInstance().pendingCount() counts the call until that post is made.
     */
    public <T> void execute(final AbsCallback<T> callback) {
        callback.onBefore(this);
        // The stub always sends POST, whatever subclass built the request; in OkGo itself each
        // subclass (GetRequest, PostRequest and the others) chooses the HTTP method.
        Request.Builder builder = new Request.Builder().url(url)
                .post(new ProgressBody(buildBody(), callback));
        if (tag != null) builder.tag(tag);
        final String key = cacheMode == CacheMode.DEFAULT ? (cacheKey != null ? cacheKey : url) : null;
        final CacheManager.Entry cached = key != null ? CacheManager.INSTANCE.get(key) : null;
        if (cached != null) {
            if (cached.etag != null) builder.header("If-None-Match", cached.etag);
            if (cached.lastModified != null) builder.header("If-Modified-Since", cached.lastModified);
        }
        final AtomicInteger pending = OkGo.getInstance().pendingCounter();
        Call call = OkGo.getInstance().getOkHttpClient().newCall(builder.build());
        pending.incrementAndGet();
        try {
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    try {
                        postError(callback, call, null, e);
                    } finally {
                        pending.decrementAndGet();
                    }
                }

                @Override
                public void onResponse(Call call, Response response) {
                    Response answer = response;
                    try {
                        if (response.code() == 304 && cached != null) {
                            answer = response.newBuilder().code(200).message("OK")
                                    .body(ResponseBody.create(cached.contentType != null
                                            ? MediaType.parse(cached.contentType) : null, cached.body))
                                    .build();
                        } else if (!response.isSuccessful()) {
                            // The body is read into memory so onError may still look at it.
                            answer = response.newBuilder().body(ResponseBody.create(
                                    response.body().contentType(), response.body().bytes())).build();
                            postError(callback, call, answer, new IOException(
                                    "HTTP " + response.code() + " " + response.message() + " for " + url));
                            return;
                        } else if (key != null && (response.header("ETag") != null
                                || response.header("Last-Modified") != null)) {
                            MediaType type = response.body().contentType();
                            byte[] bytes = response.body().bytes();
                            CacheManager.INSTANCE.put(key, new CacheManager.Entry(response.header("ETag"),
                                    response.header("Last-Modified"),
                                    type != null ? type.toString() : null, bytes));
                            answer = response.newBuilder().body(ResponseBody.create(type, bytes)).build();
                        }
                        T t = callback.convertSuccess(answer);
                        postSuccess(callback, t, call, answer);
                    } catch (Throwable e) {
                        postError(callback, call, answer, e instanceof Exception ? (Exception) e : new Exception(e));
                    } finally {
                        response.close();
                        pending.decrementAndGet();
                    }
                }
            });
        } catch (RuntimeException e) {
            pending.decrementAndGet();
            throw e;
        }
    }

    private static void onMain(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    private static <T> void postSuccess(final AbsCallback<T> callback, final T t, final Call call, final Response response) {
        onMain(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(t, call, response);
                callback.onAfter(t, null);
            }
        });
    }

    private static <T> void postError(final AbsCallback<T> callback, final Call call, final Response response, final Exception e) {
        OkGo.getInstance().logException(e);
        onMain(new Runnable() {
            @Override
            public void run() {
                callback.onError(call, response, e);
                callback.onAfter(null, e);
            }
        });
    }

    /** Counts the bytes written and reports upProgress on the main looper, at most every 100 ms. */
    private static class ProgressBody extends RequestBody {
        private final RequestBody body;
        private final AbsCallback<?> callback;

        ProgressBody(RequestBody body, AbsCallback<?> callback) {
            this.body = body;
            this.callback = callback;
        }

        @Override
        public MediaType contentType() {
            return body.contentType();
        }

        @Override
        public long contentLength() throws IOException {
            return body.contentLength();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            final long total = contentLength();
            final long start = System.currentTimeMillis();
            BufferedSink counting = Okio.buffer(new ForwardingSink(sink) {
                long written;
                long lastReport;

                @Override
                public void write(Buffer source, long byteCount) throws IOException {
                    super.write(source, byteCount);
                    written += byteCount;
                    long now = System.currentTimeMillis();
                    if (now - lastReport >= 100 || written == total) {
                        lastReport = now;
                        final long current = written;
                        final float progress = total > 0 ? current / (float) total : 0f;
                        final long speed = current * 1000 / Math.max(1, now - start);
                        onMain(new Runnable() {
                            @Override
                            public void run() {
                                callback.upProgress(current, total, progress, speed);
                            }
                        });
                    }
                }
            });
            body.writeTo(counting);
            counting.flush();
        }
    }
}
