/* Small working replacement for AndPermission 1.x over the platform's checkSelfPermission /
 * requestPermissions: start() reports at once when all are granted; otherwise a headless fragment
 * of the activity asks for them and, when the system answers it, reports what is granted. */
package com.yanzhenjie.permission;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

public class AndPermission {

    public static Request with(Context context) {
        return new Request(context);
    }

    public static boolean hasPermission(Context context, String... permissions) {
        for (String permission : permissions) {
            if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static SettingDialog defaultSettingDialog(Context context) {
        return new SettingDialog(context);
    }

    public static class Request {
        private final Context context;
        private int requestCode;
        private String[] permissions = new String[0];
        private PermissionListener listener;

        Request(Context context) {
            this.context = context;
        }

        public Request requestCode(int requestCode) {
            this.requestCode = requestCode;
            return this;
        }

        public Request permission(String... permissions) {
            this.permissions = permissions;
            return this;
        }

        public Request callback(PermissionListener listener) {
            this.listener = listener;
            return this;
        }

        public void start() {
            List<String> denied = denied();
            // Outside an Activity nothing is asked here: any permission not yet granted goes
            // straight to onFailed. AndPermission instead asks through its own activity.
            if (denied.isEmpty() || !(context instanceof Activity)) {
                report();
                return;
            }
            Asker asker = new Asker();
            asker.request = this;
            ((Activity) context).getFragmentManager().beginTransaction().add(asker, "AndPermission").commitNow();
            asker.requestPermissions(denied.toArray(new String[denied.size()]), requestCode);
        }

        private List<String> denied() {
            List<String> denied = new ArrayList<String>();
            for (String permission : permissions) {
                if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                    denied.add(permission);
                }
            }
            return denied;
        }

        void report() {
            if (listener == null) {
                return;
            }
            List<String> denied = denied();
            if (denied.isEmpty()) {
                List<String> granted = new ArrayList<String>();
                for (String permission : permissions) {
                    granted.add(permission);
                }
                listener.onSucceed(requestCode, granted);
            } else {
                listener.onFailed(requestCode, denied);
            }
        }
    }

    /** Asks the system for the permissions on behalf of the activity, which doesn't forward the answer. */
    public static class Asker extends Fragment {
        Request request;

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (request != null) {
                request.report();
            }
        }
    }
}
