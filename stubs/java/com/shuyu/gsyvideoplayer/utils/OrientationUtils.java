/* Small working replacement for GSYVideoPlayer's OrientationUtils: turns the activity between portrait
 * and landscape for the player, on the fullscreen button (resolveByClick) and by following the device
 * orientation sensor until releaseListener. After a click the sensor is ignored until the device is
 * held the way the click chose. */
package com.shuyu.gsyvideoplayer.utils;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.view.OrientationEventListener;

import com.shuyu.gsyvideoplayer.GSYVideoPlayer;

public class OrientationUtils {
    private final Activity activity;
    private final OrientationEventListener listener;
    private int screenType = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    private boolean byClick;

    /** videoPlayer is the player shown; it follows the activity's orientation by itself. */
    public OrientationUtils(Activity activity, GSYVideoPlayer videoPlayer) {
        this.activity = activity;
        listener = new OrientationEventListener(activity.getApplicationContext()) {
            @Override
            public void onOrientationChanged(int degrees) {
                if (degrees == ORIENTATION_UNKNOWN) {
                    return;
                }
                boolean upright = degrees < 30 || degrees > 330;
                boolean sideways = (degrees > 60 && degrees < 120) || (degrees > 240 && degrees < 300);
                if (byClick) {
                    boolean wantLandscape = screenType == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                    if ((wantLandscape && sideways) || (!wantLandscape && upright)) {
                        byClick = false;
                    }
                    return;
                }
                if (upright && screenType != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                    turn(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                } else if (sideways && screenType == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                    turn(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }
            }
        };
        if (listener.canDetectOrientation()) {
            listener.enable();
        }
    }

    /** Portrait to landscape or back, whatever way the device is held. */
    public void resolveByClick() {
        byClick = true;
        turn(screenType == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    /** Stops following the device orientation. */
    public void releaseListener() {
        listener.disable();
    }

    /** ActivityInfo.SCREEN_ORIENTATION_PORTRAIT or SCREEN_ORIENTATION_LANDSCAPE. */
    public int getScreenType() {
        return screenType;
    }

    private void turn(int type) {
        screenType = type;
        activity.setRequestedOrientation(type);
    }
}
