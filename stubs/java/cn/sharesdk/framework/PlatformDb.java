/* Stand-in for the ShareSDK (Mob) account store of one platform: holds what the last sign-in on
 * that platform gave (token, user id, name, gender, icon, any other field). */
package cn.sharesdk.framework;

import java.util.HashMap;
import java.util.Map;

public class PlatformDb {
    static final String KEY_TOKEN = "token";
    static final String KEY_USER_ID = "userID";
    static final String KEY_USER_NAME = "nickname";
    static final String KEY_USER_GENDER = "gender";
    static final String KEY_USER_ICON = "icon";

    /**
     * Held in memory only, so a sign-in is gone once the process ends, unlike ShareSDK's
     * PlatformDb, which stores it on the device.
     */
    private final Map<String, String> values = new HashMap<String, String>();

    public String get(String key) {
        synchronized (values) {
            return values.get(key);
        }
    }

    public String getToken() {
        return get(KEY_TOKEN);
    }

    public String getUserId() {
        return get(KEY_USER_ID);
    }

    public String getUserName() {
        return get(KEY_USER_NAME);
    }

    public String getUserGender() {
        return get(KEY_USER_GENDER);
    }

    public String getUserIcon() {
        return get(KEY_USER_ICON);
    }

    void put(String key, String value) {
        synchronized (values) {
            if (value == null) {
                values.remove(key);
            } else {
                values.put(key, value);
            }
        }
    }

    void clear() {
        synchronized (values) {
            values.clear();
        }
    }

    HashMap<String, Object> toMap() {
        synchronized (values) {
            return new HashMap<String, Object>(values);
        }
    }
}
