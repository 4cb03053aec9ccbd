/* Small working replacement for OkGo 2.x's callback base (see com/lzy/okgo/OkGo.java).
 * onBefore runs on the thread that called execute(); convertSuccess runs on okhttp's thread;
 * upProgress, onSuccess, onError and onAfter run on the main looper. The hooks below do nothing
 * unless the app overrides them. */
package com.lzy.okgo.callback;

import com.lzy.okgo.request.BaseRequest;

import okhttp3.Call;
import okhttp3.Response;

public abstract class AbsCallback<T> {

    /** Turns the answer into the result; reads the body. Runs on okhttp's thread. */
    public abstract T convertSuccess(Response response) throws Exception;

    public abstract void onSuccess(T t, Call call, Response response);

    public void onBefore(BaseRequest request) {
    }

    /** response is null when no answer came (network failure, cancel). */
    public void onError(Call call, Response response, Exception e) {
    }

    /** After onSuccess (e null) or onError (t null). */
    public void onAfter(T t, Exception e) {
    }

    /** Upload progress: bytes sent, total bytes, fraction 0..1, bytes per second. */
    public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
    }
}
