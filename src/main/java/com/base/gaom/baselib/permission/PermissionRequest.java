/*
 * Wraps the AndPermission library to ask for runtime permissions and report the result through
 * PermissionCallback. The permissions are record audio, fine location, camera, SMS, and a combined
 * location, storage and phone-state set. Each static method builds a request with a request code
 * and a permission list, attaches a listener and starts it. The listener ignores replies carrying
 * another code, then re-checks the real grant state with hasPermission rather than trusting which
 * of onSucceed or onFailed fired. The methods differ only when the permission is still missing:
 * most show the library's settings dialog without calling back, one shows it and calls onFailure,
 * and the home variant only calls onFailure.
 */
package com.base.gaom.baselib.permission;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;

import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;

import java.util.List;

public class PermissionRequest {
    /**
     * Held per instance; the static request methods below take their context and callback as
     * parameters instead of reading these.
     */
    private Context mContext;
    private PermissionCallback mCallback;


    /**
     * Receives the outcome: onSuccessful fires once the permission is verified as held, while
     * onFailure is called only by requestPermission321LOCATION and requestPermission321Home.
     */
    public interface PermissionCallback {
        void onSuccessful();

        void onFailure();
    }

    public PermissionRequest(Context context, PermissionCallback callback) {
        mContext = context;
        mCallback = callback;
    }

    /**
     * Request codes tag each request so a listener can discard replies meant for another one; the
     * SMS and home requests also use 111001, the same value as the fine-location request.
     */
    private static final int REQUEST_CODE_PERMISSION_LOCATION = 111001;
    private static final int REQUEST_CODE_PERMISSION_RECORD_AUDIO = 111004;

    /**
     * 申请录音权限
     *
     * @param activity
     */
    public static void requestPermission321Audio(Activity activity, final PermissionCallback callback) {
        // The activity itself serves as the context for the request, the permission check and the
        // settings dialog.
        final Context applicationContext = activity;
        // Builder chain: request code, permission, listener, then start() launches the system
        // prompt; the outcome arrives later in the listener, not as a return value.
        AndPermission.with(applicationContext)
                .requestCode(REQUEST_CODE_PERMISSION_RECORD_AUDIO)
                .permission(Manifest.permission.RECORD_AUDIO)
                .callback(new PermissionListener() {
                    @Override
                    public void onSucceed(int requestCode, @NonNull List<String> grantPermissions) {
                        // A reply with a different request code is dropped without calling the
                        // callback.
                        if (requestCode == REQUEST_CODE_PERMISSION_RECORD_AUDIO) {
                            // The grant is re-read from the system rather than taken from
                            // grantPermissions, so both listener methods reach the same outcome
                            // for the same permission state.
                            if (AndPermission.hasPermission(applicationContext, Manifest.permission.RECORD_AUDIO)) {
                                callback.onSuccessful();
                            } else {
                                // When the permission is not held, the user is sent toward app
                                // settings through the library's default dialog and the callback
                                // is not called, so the caller gets no result.
                                AndPermission.defaultSettingDialog(applicationContext).show();

                            }
                        }
                    }

                    @Override
                    public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
                        if (requestCode == REQUEST_CODE_PERMISSION_RECORD_AUDIO) {
                            // Same check as onSucceed: a reply arriving here still counts as
                            // success if the permission turns out to be held.
                            if (AndPermission.hasPermission(applicationContext, Manifest.permission.RECORD_AUDIO)) {
                                callback.onSuccessful();
                            } else {
                                AndPermission.defaultSettingDialog(applicationContext).show();
                            }
                        }
                    }
                }).start();
    }

    /**
     * 申请定位权限
     *
     * @param activity
     */
    public static void requestPermission321ACCESS_FINE_LOCATION(Activity activity, final PermissionCallback callback) {
        final Context applicationContext = activity;
        // Same flow as the audio request, for ACCESS_FINE_LOCATION under code 111001; a missing
        // grant again shows the settings dialog with no callback.
        AndPermission.with(applicationContext)
                .requestCode(REQUEST_CODE_PERMISSION_LOCATION)
                .permission(Manifest.permission.ACCESS_FINE_LOCATION)
                .callback(new PermissionListener() {
                    @Override
                    public void onSucceed(int requestCode, @NonNull List<String> grantPermissions) {
                        if (requestCode == REQUEST_CODE_PERMISSION_LOCATION) {
                            if (AndPermission.hasPermission(applicationContext, Manifest.permission.ACCESS_FINE_LOCATION)) {
                                callback.onSuccessful();
                            } else {
                                AndPermission.defaultSettingDialog(applicationContext).show();

                            }
                        }
                    }

                    @Override
                    public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
                        if (requestCode == REQUEST_CODE_PERMISSION_LOCATION) {
                            if (AndPermission.hasPermission(applicationContext, Manifest.permission.ACCESS_FINE_LOCATION)) {
                                callback.onSuccessful();
                            } else {
                                AndPermission.defaultSettingDialog(applicationContext).show();

                            }
                        }
                    }
                }).start();
    }

    private static final int REQUEST_CODE_PERMISSION_LOCATION_One = 111024;

    /**
     * 申请定位权限
     *
     * @param activity
     */
    public static void requestPermission321LOCATION(Activity activity, final PermissionCallback callback) {
        final Context applicationContext = activity;
        // Same permission as requestPermission321ACCESS_FINE_LOCATION but under its own code
        // 111024, and unlike it this variant also reports a missing grant through onFailure.
        AndPermission.with(applicationContext)
                .requestCode(REQUEST_CODE_PERMISSION_LOCATION_One)
                .permission(Manifest.permission.ACCESS_FINE_LOCATION)
                .callback(new PermissionListener() {
                    @Override
                    public void onSucceed(int requestCode, @NonNull List<String> grantPermissions) {
                        if (requestCode == REQUEST_CODE_PERMISSION_LOCATION_One) {
                            if (AndPermission.hasPermission(applicationContext, Manifest.permission.ACCESS_FINE_LOCATION)) {
                                callback.onSuccessful();
                            } else {
                                AndPermission.defaultSettingDialog(applicationContext).show();
                                // onFailure is called right after show(), so the caller learns of
                                // the refusal while the settings dialog is on screen.
                                callback.onFailure();

                            }
                        }
                    }

                    @Override
                    public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
                        if (requestCode == REQUEST_CODE_PERMISSION_LOCATION_One) {
                            if (AndPermission.hasPermission(applicationContext, Manifest.permission.ACCESS_FINE_LOCATION)) {
                                callback.onSuccessful();
                            } else {
                                AndPermission.defaultSettingDialog(applicationContext).show();
                                callback.onFailure();
                            }
                        }
                    }
                }).start();
    }

    private static final int REQUEST_CODE_PERMISSION_CAMERA = 111014;

    /**
     * 申请摄像机权限
     *
     * @param activity
     */
    public static void requestPermission321CAMERA(Activity activity, final PermissionCallback callback) {
        final Context applicationContext = activity;
        // Camera request under code 111014; as in the audio flow, a missing grant shows the
        // settings dialog and leaves the callback silent.
        AndPermission.with(applicationContext)
                .requestCode(REQUEST_CODE_PERMISSION_CAMERA)
                .permission(Manifest.permission.CAMERA)
                .callback(new PermissionListener() {
                    @Override
                    public void onSucceed(int requestCode, @NonNull List<String> grantPermissions) {
                        if (requestCode == REQUEST_CODE_PERMISSION_CAMERA) {
                            if (AndPermission.hasPermission(applicationContext, Manifest.permission.CAMERA)) {
                                callback.onSuccessful();
                            } else {
                                AndPermission.defaultSettingDialog(applicationContext).show();

                            }
                        }
                    }

                    @Override
                    public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
                        if (requestCode == REQUEST_CODE_PERMISSION_CAMERA) {
                            if (AndPermission.hasPermission(applicationContext, Manifest.permission.CAMERA)) {
                                callback.onSuccessful();
                            } else {
                                AndPermission.defaultSettingDialog(applicationContext).show();

                            }
                        }

                    }
                }).start();
    }

    /**
     * 申请短信权限
     *
     * @param activity
     */
    public static void requestPermission321SMS(Activity activity, final PermissionCallback callback) {
        final Context applicationContext = activity;
        // Asks for RECEIVE_SMS and READ_SMS in one prompt under code 111001.
        AndPermission.with(applicationContext)
                .requestCode(REQUEST_CODE_PERMISSION_LOCATION)
                .permission(Manifest.permission.RECEIVE_SMS, Manifest.permission.READ_SMS)
                .callback(new PermissionListener() {
                    @Override
                    public void onSucceed(int requestCode, @NonNull List<String> grantPermissions) {
                        if (requestCode == REQUEST_CODE_PERMISSION_LOCATION) {
                            // Both SMS permissions go into a single check, so onSuccessful needs
                            // the pair to pass together.
                            if (AndPermission.hasPermission(applicationContext, Manifest.permission.READ_SMS, Manifest.permission.RECEIVE_SMS)) {
                                callback.onSuccessful();
                            } else {
                                AndPermission.defaultSettingDialog(applicationContext).show();

                            }
                        }
                    }

                    @Override
                    public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
                        if (requestCode == REQUEST_CODE_PERMISSION_LOCATION) {
                            if (AndPermission.hasPermission(applicationContext, Manifest.permission.READ_SMS, Manifest.permission.RECEIVE_SMS)) {
                                callback.onSuccessful();
                            } else {
                                AndPermission.defaultSettingDialog(applicationContext).show();
                            }
                        }

                    }
                }).start();
    }

    /**
     * 申请定位、存储、电话状态权限
     *
     * @param activity
     */
    public static void requestPermission321Home(Activity activity, final PermissionCallback callback) {
        final Context applicationContext = activity;
        // Asks for fine location, external storage write and phone state in one prompt, also under
        // code 111001.
        AndPermission.with(applicationContext)
                .requestCode(REQUEST_CODE_PERMISSION_LOCATION)
                .permission(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE)
                .callback(new PermissionListener() {
                    @Override
                    public void onSucceed(int requestCode, @NonNull List<String> grantPermissions) {
                        if (requestCode == REQUEST_CODE_PERMISSION_LOCATION) {
                            // All three permissions go into one check; if it fails, onFailure is
                            // called and no settings dialog is shown, leaving any follow-up to the
                            // caller.
                            if (AndPermission.hasPermission(applicationContext, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE)) {
                                callback.onSuccessful();
                            } else {
                                callback.onFailure();
                            }
                        }
                    }

                    @Override
                    public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
                        if (requestCode == REQUEST_CODE_PERMISSION_LOCATION) {
                            // Mirrors onSucceed, so a partial or full denial ends in onFailure and
                            // a complete grant ends in onSuccessful.
                            if (AndPermission.hasPermission(applicationContext, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE)) {
                                callback.onSuccessful();
                            } else {
                                callback.onFailure();
                            }
                        }

                    }
                }).start();
    }
}
