/* Stand-in for the Hyphenate (环信) chat SDK callback: how a chat call reports its end. */
package com.hyphenate;

public interface EMCallBack {
    void onSuccess();

    void onError(int code, String error);

    void onProgress(int progress, String status);
}
