/* Small replacement for GSYVideoPlayer's FileUtils: the directory the player would cache videos in. */
package com.shuyu.gsyvideoplayer.utils;

import android.os.Environment;

import java.io.File;

public class FileUtils {

    public static String getPath() {
        return new File(Environment.getExternalStorageDirectory(), "GSYVideo").getAbsolutePath();
    }
}
