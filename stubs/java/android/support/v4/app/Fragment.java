/* Small working replacement for the support library's v4 Fragment. It is a plain object; the
 * framework does the lifecycle work through a framework fragment (Fragment.Host) that stands in
 * for it in the framework FragmentManager and forwards each lifecycle call to it. The framework
 * Fragment can't be the base class: its final getChildFragmentManager() returns the framework
 * type, while the app hands it on as the v4 FragmentManager. */
package android.support.v4.app;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class Fragment {
    private static final String KEY_CLASS = "android.support.v4.app.Fragment.class";
    private static final String KEY_ARGS = "android.support.v4.app.Fragment.args";

    private Host host;
    private Bundle arguments;
    private boolean userVisibleHint = true;
    private FragmentManager childFragmentManager;

    /** The framework fragment hosting this one, made once and kept. */
    Host host() {
        if (host == null) {
            Host h = new Host();
            Bundle hostArgs = new Bundle();
            hostArgs.putString(KEY_CLASS, getClass().getName());
            if (arguments != null) hostArgs.putBundle(KEY_ARGS, arguments);
            h.setArguments(hostArgs);
            h.fragment = this;
            host = h;
        }
        return host;
    }

    public Activity getActivity() {
        return host == null ? null : host.getActivity();
    }

    public Resources getResources() {
        return host().getResources();
    }

    public final String getString(int resId) {
        return host().getString(resId);
    }

    public Bundle getArguments() {
        return arguments;
    }

    public void setArguments(Bundle args) {
        // There is no check here; the support Fragment throws once its state is saved.
        arguments = args;
        if (host != null && host.getArguments() != null) host.getArguments().putBundle(KEY_ARGS, args);
    }

    public View getView() {
        return host == null ? null : host.getView();
    }

    public final boolean isResumed() {
        return host != null && host.isResumed();
    }

    public final FragmentManager getChildFragmentManager() {
        if (childFragmentManager == null) {
            childFragmentManager = new FragmentManager(host().getChildFragmentManager());
        }
        return childFragmentManager;
    }

    public void startActivity(Intent intent) {
        host().startActivity(intent);
    }

    /** Goes through the host, so the result comes back to this fragment's onActivityResult. */
    public void startActivityForResult(Intent intent, int requestCode) {
        host().startActivityForResult(intent, requestCode);
    }

    /**
     * The hint is only stored here; the support Fragment also uses it to defer starting a fragment
     * that is not visible.
     */
    public void setUserVisibleHint(boolean isVisibleToUser) {
        userVisibleHint = isVisibleToUser;
    }

    public boolean getUserVisibleHint() {
        return userVisibleHint;
    }

    // Lifecycle, called by the host. Subclasses override what they need.

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroyView() {
    }

    public void onDestroy() {
    }

    public void onHiddenChanged(boolean hidden) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /**
     * The framework fragment that stands for a v4 Fragment in a framework FragmentManager. When
     * the framework re-creates it (activity re-creation), it re-creates its v4 fragment from the
     * class name and arguments it keeps.
     */
    public static class Host extends android.app.Fragment {
        Fragment fragment;

        public Host() {
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (fragment == null) {
                Bundle hostArgs = getArguments();
                try {
                    Class<?> c = Class.forName(hostArgs.getString(KEY_CLASS), true,
                            getActivity().getClassLoader());
                    fragment = (Fragment) c.newInstance();
                } catch (Exception e) {
                    throw new RuntimeException("Unable to re-create fragment " + hostArgs.getString(KEY_CLASS), e);
                }
                fragment.arguments = hostArgs.getBundle(KEY_ARGS);
                fragment.host = this;
            }
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            return fragment.onCreateView(inflater, container, savedInstanceState);
        }

        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            fragment.onViewCreated(view, savedInstanceState);
        }

        @Override
        public void onResume() {
            super.onResume();
            fragment.onResume();
        }

        @Override
        public void onPause() {
            super.onPause();
            fragment.onPause();
        }

        @Override
        public void onDestroyView() {
            super.onDestroyView();
            fragment.onDestroyView();
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            fragment.onDestroy();
        }

        @Override
        public void onHiddenChanged(boolean hidden) {
            super.onHiddenChanged(hidden);
            fragment.onHiddenChanged(hidden);
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}
