/* Small working replacement for the support library's v4 FragmentPagerAdapter, on the v4
 * PagerAdapter (the platform's hidden pager adapter, which the v4 ViewPager shows). Each page is
 * a v4 Fragment added to the given manager under the container's id; pages that leave the pager
 * are detached, not destroyed, and found again by their tag. */
package android.support.v4.app;

import android.view.View;
import android.view.ViewGroup;

import android.support.v4.view.PagerAdapter;

public abstract class FragmentPagerAdapter extends PagerAdapter {
    private final FragmentManager fragmentManager;
    private android.app.FragmentTransaction current;
    private Fragment primary;

    public FragmentPagerAdapter(FragmentManager fm) {
        fragmentManager = fm;
    }

    public abstract Fragment getItem(int position);

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        if (current == null) current = fragmentManager.manager.beginTransaction();
        // The tag uses the position. The support adapter uses getItemId(position), which this stub
        // lacks.
        String name = "android:switcher:" + container.getId() + ":" + position;
        android.app.Fragment found = fragmentManager.manager.findFragmentByTag(name);
        Fragment fragment;
        if (found instanceof Fragment.Host && ((Fragment.Host) found).fragment != null) {
            fragment = ((Fragment.Host) found).fragment;
            current.attach(found);
        } else {
            fragment = getItem(position);
            current.add(container.getId(), fragment.host(), name);
        }
        if (fragment != primary) fragment.setUserVisibleHint(false);
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (current == null) current = fragmentManager.manager.beginTransaction();
        current.detach(((Fragment) object).host());
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        Fragment fragment = (Fragment) object;
        if (fragment != primary) {
            if (primary != null) primary.setUserVisibleHint(false);
            if (fragment != null) fragment.setUserVisibleHint(true);
            primary = fragment;
        }
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        if (current != null) {
            android.app.FragmentTransaction t = current;
            current = null;
            t.commitNowAllowingStateLoss();
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return ((Fragment) object).getView() == view;
    }
}
