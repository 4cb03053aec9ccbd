/*
 * Each method starts a Glide request from the application context, adds its own options such as
 * cropping, cache key or size, and loads into the given ImageView.
 */
package com.base.gaom.baselib.glidutil;

import android.content.Context;
import android.widget.ImageView;

import com.base.gaom.baselib.BaseApp;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.signature.StringSignature;

/**
 * 图片加载 (统一用应用的 Context, 不跟随页面生命周期)
 */
public class GlideUtil {
    private static GlideUtil instance;

    public static GlideUtil getInstance() {
        if (instance == null) {
            instance = new GlideUtil();
        }
        return instance;
    }

    private static Context app() {
        return BaseApp.getInstance().getApplicationContext();
    }

    public void loadImage(ImageView imageView, String url) {
        Glide.with(app()).load(url).into(imageView);
    }

    /**
     * skipMemoryCache 为 true 时不用内存缓存 (头像等会变的图)
     */
    public void loadImage(Context context, ImageView imageView, String url, boolean skipMemoryCache) {
        // Only the passed context's application context is used, so the passed context sets no
        // lifecycle.
        Glide.with(context.getApplicationContext()).load(url).skipMemoryCache(skipMemoryCache).into(imageView);
    }

    public void loadLocalImage(ImageView imageView, int resId) {
        Glide.with(app()).load(resId).into(imageView);
    }

    /** path: a file on the phone, or the address of a picture just uploaded (the album screens pass those). */
    public void loadLocalImage(Context context, ImageView imageView, String path) {
        Glide.with(context.getApplicationContext()).load(path).into(imageView);
    }

    public void loadBannerImage(ImageView imageView, String url) {
        // centerCrop fills the view and cuts off the overflow while keeping the aspect ratio.
        Glide.with(app()).load(url).centerCrop().into(imageView);
    }

    /**
     * signature 变化时重新加载同一地址的图
     */
    public void loadBannerImage(ImageView imageView, String url, long signature) {
        // The number becomes part of the cache key, e.g. 1 and 2 give separate entries, so
        // changing it bypasses the copy cached for that URL.
        Glide.with(app()).load(url).centerCrop().signature(new StringSignature(String.valueOf(signature))).into(imageView);
    }

    /**
     * 列表项图片: 按优先级加载, 缩放到 width x height
     */
    public void excListItemLoadImg(ImageView imageView, String url, Priority priority, int width, int height, int thumbSize) {
        // RESULT caches the resized image rather than the source; the thumbnail request loads the
        // same URL at thumbSize by thumbSize and shows until the full image is ready.
        Glide.with(app()).load(url).priority(priority).override(width, height)
                .diskCacheStrategy(DiskCacheStrategy.RESULT).thumbnail(Glide.with(app()).load(url).override(thumbSize, thumbSize))
                .into(imageView);
    }
}
