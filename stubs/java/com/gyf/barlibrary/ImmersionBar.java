/* Small working replacement for the ImmersionBar status-bar library (com.gyf.barlibrary 2.x):
 * init() draws the app under a transparent status bar, pads the title bar below it, sets dark
 * status-bar icons when asked, and colours the "transform" views with the requested alpha. The
 * settings are kept per activity or fragment until destroy(). */
package com.gyf.barlibrary;

import android.app.Activity;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.WeakHashMap;

public class ImmersionBar {
    /**
     * Settings per activity or fragment, dropped by destroy(). The settings hold the activity,
     * fragment and views only weakly, so an owner that is never destroy()ed can still be freed.
     */
    private static final Map<Object, ImmersionBar> BARS = new WeakHashMap<>();
    /** Title bars already padded below the status bar, so a second init() does not pad again. */
    private static final Map<View, Boolean> PADDED = new WeakHashMap<>();

    private final WeakReference<Object> owner;
    private final WeakReference<Activity> activity;
    private final WeakReference<Fragment> fragment;
    private WeakReference<View> titleBar;
    private int titleBarId;
    private boolean darkFont;
    private float statusBarAlpha;
    private boolean transparentNavigation;
    private final Map<View, Integer> transformViews = new WeakHashMap<>();

    private ImmersionBar(Object owner, Activity activity, Fragment fragment) {
        this.owner = new WeakReference<>(owner);
        this.activity = new WeakReference<>(activity);
        this.fragment = new WeakReference<>(fragment);
    }

    public static ImmersionBar with(Activity activity) {
        return of(activity, activity, null);
    }

    public static ImmersionBar with(Fragment fragment) {
        return of(fragment, fragment.getActivity(), fragment);
    }

    private static ImmersionBar of(Object owner, Activity activity, Fragment fragment) {
        if (activity == null) throw new IllegalArgumentException("ImmersionBar needs an attached activity");
        synchronized (BARS) {
            ImmersionBar bar = BARS.get(owner);
            if (bar == null || bar.activity.get() != activity) {
                bar = new ImmersionBar(owner, activity, fragment);
                BARS.put(owner, bar);
            }
            return bar;
        }
    }

    /** The view to pad below the status bar. */
    public ImmersionBar titleBar(View view) {
        titleBar = new WeakReference<>(view);
        titleBarId = 0;
        return this;
    }

    /** statusBarFlag: whether the status bar follows the colour settings (it always does here). */
    public ImmersionBar titleBar(View view, boolean statusBarFlag) {
        return titleBar(view);
    }

    /** The title bar by id: looked up in the fragment's view, or the activity's. */
    public ImmersionBar titleBar(int viewId) {
        titleBar = null;
        titleBarId = viewId;
        return this;
    }

    public ImmersionBar statusBarDarkFont(boolean isDarkFont) {
        darkFont = isDarkFont;
        return this;
    }

    /**
     * statusAlpha is what the real library lays over the bar on systems without dark icons (before
     * API 23); every system this runs on has them, so only the flag counts.
     */
    public ImmersionBar statusBarDarkFont(boolean isDarkFont, float statusAlpha) {
        return statusBarDarkFont(isDarkFont);
    }

    /** Opacity (0..1) of the transform views' colour. */
    public ImmersionBar statusBarAlpha(float alpha) {
        statusBarAlpha = Math.max(0f, Math.min(1f, alpha));
        return this;
    }

    /** A view whose background takes the colour resource at the status-bar alpha. */
    public ImmersionBar addViewSupportTransformColor(View view, int colorRes) {
        transformViews.put(view, colorRes);
        return this;
    }

    /** Status bar and navigation bar both transparent. */
    public ImmersionBar transparentBar() {
        transparentNavigation = true;
        return this;
    }

    public void init() {
        Activity activity = this.activity.get();
        if (activity == null) return;
        Fragment fragment = this.fragment.get();
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        if (darkFont) flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        if (transparentNavigation) {
            flags |= View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
            window.setNavigationBarColor(Color.TRANSPARENT);
        }
        window.getDecorView().setSystemUiVisibility(flags);
        window.setStatusBarColor(Color.TRANSPARENT);

        int alpha = Math.round(statusBarAlpha * 255);
        for (Map.Entry<View, Integer> e : transformViews.entrySet()) {
            int color = activity.getResources().getColor(e.getValue());
            e.getKey().setBackgroundColor(Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color)));
        }

        View bar = titleBar != null ? titleBar.get() : null;
        if (bar == null && titleBarId != 0) {
            View root = fragment != null && fragment.getView() != null ? fragment.getView() : null;
            bar = root != null ? root.findViewById(titleBarId) : activity.findViewById(titleBarId);
        }
        if (bar != null && !PADDED.containsKey(bar)) {
            PADDED.put(bar, Boolean.TRUE);
            int height = getStatusBarHeight(activity);
            ViewGroup.LayoutParams lp = bar.getLayoutParams();
            if (lp != null && lp.height > 0) {
                lp.height += height;
                bar.setLayoutParams(lp);
            }
            bar.setPadding(bar.getPaddingLeft(), bar.getPaddingTop() + height,
                    bar.getPaddingRight(), bar.getPaddingBottom());
        }
    }

    /** Forgets this activity's or fragment's settings. */
    public void destroy() {
        synchronized (BARS) {
            BARS.remove(owner.get());
        }
    }

    /** The system's status bar height in pixels (0 if the system does not say). */
    public static int getStatusBarHeight(Activity activity) {
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
    }
}
