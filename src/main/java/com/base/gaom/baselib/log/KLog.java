/*
 * Writes log lines at error level, under a fixed tag or a caller's tag, with JSON text
 * pretty-printed.
 */
package com.base.gaom.baselib.log;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 日志工具
 */
public class KLog {
    private static final String TAG = "KLog";

    public static void e(Object msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void e(String tag, Object... msgs) {
        StringBuilder sb = new StringBuilder();
        for (Object msg : msgs) {
            // Items are joined with no separator: ("a", 1) logs "a1".
            sb.append(msg);
        }
        Log.e(tag, sb.toString());
    }

    public static void json(String tag, String json) {
        String text = json;
        try {
            if (json.trim().startsWith("{")) {
                // Indents by 4 spaces; json must not be null, since trim is called on it.
                text = new JSONObject(json).toString(4);
            } else if (json.trim().startsWith("[")) {
                text = new JSONArray(json).toString(4);
            }
        } catch (Exception e) {
            // 不是合法的json时原样打印
        }
        Log.e(tag, text);
    }
}
