/* Small working replacement for the support library's v4 ViewPager: a thin subclass of the
 * platform's hidden copy (com.android.internal.widget.ViewPager), which keeps a single page
 * listener; this one keeps the listener the app sets plus any added ones (e.g. a TabLayout's) and
 * hands each page event to all of them. */
package android.support.v4.view;

import android.content.Context;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.List;

public class ViewPager extends com.android.internal.widget.ViewPager {
    private com.android.internal.widget.ViewPager.OnPageChangeListener setListener;
    private final List<com.android.internal.widget.ViewPager.OnPageChangeListener> addedListeners = new ArrayList<>();

    public ViewPager(Context context) {
        super(context);
        listenToPages();
    }

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        listenToPages();
    }

    /** The page listener type the app implements; the platform pager takes it as it is. */
    public interface OnPageChangeListener extends com.android.internal.widget.ViewPager.OnPageChangeListener {
    }

    private void listenToPages() {
        super.setOnPageChangeListener(new com.android.internal.widget.ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                for (com.android.internal.widget.ViewPager.OnPageChangeListener l : listeners()) {
                    l.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                for (com.android.internal.widget.ViewPager.OnPageChangeListener l : listeners()) {
                    l.onPageSelected(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                for (com.android.internal.widget.ViewPager.OnPageChangeListener l : listeners()) {
                    l.onPageScrollStateChanged(state);
                }
            }
        });
    }

    /** A copy, so a listener may add or replace listeners while being called. */
    private List<com.android.internal.widget.ViewPager.OnPageChangeListener> listeners() {
        List<com.android.internal.widget.ViewPager.OnPageChangeListener> all = new ArrayList<>(addedListeners);
        if (setListener != null) all.add(setListener);
        return all;
    }

    /** Replaces the one listener set this way; added listeners stay. */
    @Override
    public void setOnPageChangeListener(com.android.internal.widget.ViewPager.OnPageChangeListener listener) {
        setListener = listener;
    }

    public void addOnPageChangeListener(com.android.internal.widget.ViewPager.OnPageChangeListener listener) {
        if (listener != null && !addedListeners.contains(listener)) addedListeners.add(listener);
    }
}
