/*
 * Stores strings and string lists in the private "config" preferences file. A list is spread over
 * one count entry, key + "_size", and one entry per item, key + "_0" onward, and is read back by
 * the same names.
 */
package com.base.gaom.baselib.baseutil;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;

/**
 * SharedPreferences 存取
 */
public class SharedPrefsStrListUtil {
    private static final String SP_NAME = "config";

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static void putStringValue(Context context, String key, String value) {
        sp(context).edit().putString(key, value).commit();
    }

    public static String getStringValue(Context context, String key, String defValue) {
        return sp(context).getString(key, defValue);
    }

    /**
     * 存字符串列表: key_size 和 key_0 .. key_n-1
     */
    public static void putStrListValue(Context context, String key, List<String> strList) {
        SharedPreferences.Editor editor = sp(context).edit();
        // Old items are removed and new ones written through one editor and one commit, so a
        // shorter list leaves nothing behind: old size 3, new size 2 drops key_2.
        int old = sp(context).getInt(key + "_size", 0);
        for (int i = 0; i < old; i++) {
            editor.remove(key + "_" + i);
        }
        editor.putInt(key + "_size", strList.size());
        for (int i = 0; i < strList.size(); i++) {
            editor.putString(key + "_" + i, strList.get(i));
        }
        editor.commit();
    }

    /**
     * 读出字符串列表, 没有时为空列表
     */
    public static List<String> getStrListValue(Context context, String key) {
        List<String> list = new ArrayList<>();
        int size = sp(context).getInt(key + "_size", 0);
        for (int i = 0; i < size; i++) {
            // An item missing from the file comes back as null, keeping the list at the stored
            // size.
            list.add(sp(context).getString(key + "_" + i, null));
        }
        return list;
    }
}
