/* Stand-in for the ShareSDK (Mob) Platform (third-party sign-in and sharing): no platform can be
 * reached here, so showUser and share report onCancel, unless a test's own call to setSignedInUser
 * gave the user this platform answers with; then showUser fills getDb() with that user and reports
 * onComplete, and share reports onComplete with the shared fields (ShareParams.toMap()). */
package cn.sharesdk.framework;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class Platform {
    public static final int ACTION_USER_INFOR = 8;
    public static final int ACTION_SHARE = 9;

    /** Account store per platform name, shared by every instance of that platform, as on a device. */
    private static final Map<String, PlatformDb> DBS = new HashMap<String, PlatformDb>();
    /** The user each platform answers with; only tests set it (setSignedInUser). */
    private static final Map<String, String[]> SIGNED_IN = new HashMap<String, String[]>();

    private final Context context;
    private final String name;
    private PlatformActionListener listener;
    private boolean ssoDisabled;

    protected Platform(Context context, String name) {
        this.context = context;
        this.name = name;
    }

    /**
     * For tests only: the user that platform platformName signs in as from now on (null userId
     * clears it, so the platform reports cancel again). The app never calls this.
     */
    public static void setSignedInUser(String platformName, String userId, String token, String userName,
                                       String gender, String icon) {
        synchronized (SIGNED_IN) {
            if (userId == null) {
                SIGNED_IN.remove(platformName);
            } else {
                SIGNED_IN.put(platformName, new String[]{userId, token, userName, gender, icon});
            }
        }
    }

    public String getName() {
        return name;
    }

    public PlatformDb getDb() {
        synchronized (DBS) {
            PlatformDb db = DBS.get(name);
            if (db == null) {
                db = new PlatformDb();
                DBS.put(name, db);
            }
            return db;
        }
    }

    /** True while this platform holds a signed-in account (until removeAccount). */
    public boolean isAuthValid() {
        return getDb().getUserId() != null;
    }

    public void removeAccount() {
        getDb().clear();
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /** true = do not use the platform's own app for sign-in. Kept only: there is no app to use here. */
    public void SSOSetting(boolean disabled) {
        ssoDisabled = disabled;
    }

    /**
     * Asks the platform for the user (null = the user signing in now). Answers on the main looper:
     * onComplete with the user a test set, else onCancel.
     */
    public void showUser(final String account) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                String[] user;
                synchronized (SIGNED_IN) {
                    user = SIGNED_IN.get(name);
                }
                PlatformActionListener l = listener;
                if (user == null || (account != null && !account.equals(user[0]))) {
                    if (l != null) {
                        l.onCancel(Platform.this, ACTION_USER_INFOR);
                    }
                    return;
                }
                PlatformDb db = getDb();
                db.clear();
                db.put(PlatformDb.KEY_USER_ID, user[0]);
                db.put(PlatformDb.KEY_TOKEN, user[1]);
                db.put(PlatformDb.KEY_USER_NAME, user[2]);
                db.put(PlatformDb.KEY_USER_GENDER, user[3]);
                db.put(PlatformDb.KEY_USER_ICON, user[4]);
                if (l != null) {
                    l.onComplete(Platform.this, ACTION_USER_INFOR, db.toMap());
                }
            }
        });
    }

    /**
     * Shares params on this platform. Answers on the main looper: onComplete with the shared fields
     * when a test set a user for this platform, else onCancel (the platform can't be reached).
     */
    public void share(ShareParams params) {
        final HashMap<String, Object> shared = params != null ? params.toMap() : new HashMap<String, Object>();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                boolean signedIn;
                synchronized (SIGNED_IN) {
                    signedIn = SIGNED_IN.containsKey(name);
                }
                PlatformActionListener l = listener;
                if (l == null) {
                    return;
                }
                if (signedIn) {
                    l.onComplete(Platform.this, ACTION_SHARE, shared);
                } else {
                    l.onCancel(Platform.this, ACTION_SHARE);
                }
            }
        });
    }

    /** What to share: the fields the app sets, kept by name. */
    public static class ShareParams {
        private final Map<String, Object> values = new LinkedHashMap<String, Object>();

        private void set(String key, Object value) {
            if (value == null) {
                values.remove(key);
            } else {
                values.put(key, value);
            }
        }

        public void setTitle(String title) {
            set("title", title);
        }

        public void setTitleUrl(String titleUrl) {
            set("titleUrl", titleUrl);
        }

        public void setText(String text) {
            set("text", text);
        }

        public void setImageUrl(String imageUrl) {
            set("imageUrl", imageUrl);
        }

        public void setImagePath(String imagePath) {
            set("imagePath", imagePath);
        }

        public void setUrl(String url) {
            set("url", url);
        }

        public void setSite(String site) {
            set("site", site);
        }

        public void setSiteUrl(String siteUrl) {
            set("siteUrl", siteUrl);
        }

        public void setShareType(int shareType) {
            set("shareType", shareType);
        }

        public HashMap<String, Object> toMap() {
            return new HashMap<String, Object>(values);
        }
    }
}
