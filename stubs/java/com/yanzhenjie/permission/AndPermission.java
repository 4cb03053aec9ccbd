/* Small working replacement for AndPermission 1.x over the platform's checkSelfPermission /
 * requestPermissions: start() reports at once when all are granted; otherwise it asks the activity
 * and, as the answer goes to the activity's onRequestPermissionsResult (which the app does not
 * forward), checks the permissions again on the next main-looper turn and reports what is granted. */
package com.yanzhenjie.permission;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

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
            if (denied.isEmpty()) {
                report();
                return;
            }
            if (context instanceof Activity) {
                ((Activity) context).requestPermissions(denied.toArray(new String[denied.size()]), requestCode);
            }
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    report();
                }
            });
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

        private void report() {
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
}
