/* Stand-in for the Hyphenate (环信) chat SDK client: the chat server can't be reached here, so login
 * always reports onError (SERVER_NOT_REACHABLE) on the main looper and no one is ever logged in. */
package com.hyphenate.chat;

import android.os.Handler;
import android.os.Looper;

import com.hyphenate.EMCallBack;

public class EMClient {
    /** Error code given when the chat server can't be reached. */
    public static final int SERVER_NOT_REACHABLE = 300;

    private static EMClient instance;

    private final EMGroupManager groupManager = new EMGroupManager();
    private final EMChatManager chatManager = new EMChatManager();

    public static synchronized EMClient getInstance() {
        if (instance == null) {
            instance = new EMClient();
        }
        return instance;
    }

    public void login(final String username, String password, final EMCallBack callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onError(SERVER_NOT_REACHABLE,
                            "chat server not reachable: the Hyphenate service is not available in this build (user " + username + ")");
                }
            }
        });
    }

    public EMGroupManager groupManager() {
        return groupManager;
    }

    public EMChatManager chatManager() {
        return chatManager;
    }
}
