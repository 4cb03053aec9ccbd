package com.base.gaom.baselib.glidutil;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.io.File;

/**
 * 图片加载
 */
public class GlideUtil {
    private static GlideUtil instance;

    public static GlideUtil getInstance() {
        if (instance == null) {
            instance = new GlideUtil();
        }
        return instance;
    }

    public void loadLocalImage(Context context, ImageView imageView, String path) {
        Glide.with(context.getApplicationContext()).load(new File(path)).into(imageView);
    }
}
