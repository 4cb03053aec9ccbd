/*
 * Abstract application base that installs MultiDex, keeps itself and a Handler in statics, records
 * the screen's pixel size and sets up OkGo with debug logging and a persistent cookie store.
 * Subclasses supply clearUserInfo.
 */
package com.base.gaom.baselib;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cookie.store.PersistentCookieStore;

import java.util.logging.Level;

/**
 * 基础Application
 */
public abstract class BaseApp extends MultiDexApplication {

    private static Handler mHandler;
    private static BaseApp instance;
    public static int widthPix;
    public static int heightPix;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }
    public static Handler getHandler(){
        // Lazily creates a Handler on the calling thread's Looper if this is called before
        // onCreate.
        if(mHandler==null) mHandler=new Handler();
        return mHandler;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance=this;
        // Replaces any lazily created handler with one bound to the main thread.
        mHandler=new Handler();
        this.widthPix=getResources().getDisplayMetrics().widthPixels;
        this.heightPix=getResources().getDisplayMetrics().heightPixels;
        OkGo.init(this);
        // A configuration failure is only logged, and startup continues.
        try {
            OkGo.getInstance()
                    .debug("gaom ", Level.INFO, true)
                    .setCookieStore(new PersistentCookieStore());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private boolean ExistSDCard()
    {
        // A read-only mount has a different state string, so it returns false.
        return Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);
    }
    public static BaseApp getInstance() {
        return instance;
    }

    /**
     * manager clear userinfo
     */
    public abstract void clearUserInfo();
}
