/*
 * Keeps one shared handle to the private "setting" preferences file, opened through the
 * application object, and reads and writes booleans in it.
 */
package com.base.gaom.baselib.SPUtil;

import android.content.Context;
import android.content.SharedPreferences;

import com.base.gaom.baselib.BaseApp;

/**
 * 应用设置的存取 (用应用的 Context)
 */
public class SharedPreferenceUtil {
    /**
     * Created on the first getInstance call, which needs BaseApp.getInstance() to already return
     * the running application.
     */
    private static SharedPreferenceUtil instance;
    private final SharedPreferences sp;

    private SharedPreferenceUtil() {
        sp = BaseApp.getInstance().getSharedPreferences("setting", Context.MODE_PRIVATE);
    }

    public static SharedPreferenceUtil getInstance() {
        if (instance == null) {
            instance = new SharedPreferenceUtil();
        }
        return instance;
    }

    public void putBoolean(String key, boolean value) {
        // commit writes to disk before returning; its boolean result is dropped.
        sp.edit().putBoolean(key, value).commit();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return sp.getBoolean(key, defValue);
    }
}
