/* Stand-in for the Hyphenate chat demo's DemoHelper: keeps the contacts (nick, avatar) the app saves
 * in memory; chat itself is not available here (see com.hyphenate.chat.EMClient). */
package com.hyphenate.chatuidemo;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.hyphenate.EMCallBack;
import com.hyphenate.easeui.domain.EaseUser;

import java.util.HashMap;
import java.util.Map;

public class DemoHelper {
    private static DemoHelper instance;

    private Context appContext;
    private final Map<String, EaseUser> contacts = new HashMap<String, EaseUser>();

    public static synchronized DemoHelper getInstance() {
        if (instance == null) {
            instance = new DemoHelper();
        }
        return instance;
    }

    public void init(Context context) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /** Keeps (or replaces) the contact under its user name. */
    public void savePeopel(EaseUser user) {
        if (user == null || user.getUsername() == null) {
            return;
        }
        synchronized (contacts) {
            contacts.put(user.getUsername(), user);
        }
    }

    /** The contact saved under username, or null. */
    public EaseUser getUserInfo(String username) {
        synchronized (contacts) {
            return contacts.get(username);
        }
    }

    /**
     * Nobody is logged in to chat here, so logging out only forgets the saved contacts and reports
     * onSuccess on the main looper.
     */
    public void logout(boolean unbindDeviceToken, final EMCallBack callback) {
        synchronized (contacts) {
            contacts.clear();
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        });
    }
}
