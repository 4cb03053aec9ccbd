/*
 * Loads a bitmap for a URL through three layers: a process-wide memory map, an optional file in
 * the cache folder, and an HTTP download. A memory hit answers at once on the caller's thread.
 * Otherwise a new thread reads the file or downloads, optionally saves the bytes, decodes them,
 * optionally keeps the bitmap in memory, and calls back. Failures end in a callback with a null
 * bitmap.
 */
package com.base.gaom.baselib.baseutil;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/**
 * 异步下载图片, 可缓存到内存和文件; 回调在下载线程上执行
 */
public class AsyncImageLoader {
    /**
     * Static, so every loader instance shares it, keyed by the full URL and locked on itself.
     */
    private static final Map<String, Bitmap> memoryCache = new HashMap<>();
    private boolean cache2File;
    private String cachedDir;

    public AsyncImageLoader(Context context) {
        // Defaults to the app's cache folder; setCachedDir can point later downloads elsewhere.
        this.cachedDir = context.getCacheDir().getAbsolutePath();
    }

    public void setCache2File(boolean cache2File) {
        this.cache2File = cache2File;
    }

    public void setCachedDir(String cachedDir) {
        this.cachedDir = cachedDir;
    }

    public void downloadImage(final String url, final boolean cache2Memory, final ImageCallback callback) {
        synchronized (memoryCache) {
            Bitmap cached = memoryCache.get(url);
            if (cached != null) {
                callback.onImageLoaded(cached, url);
                return;
            }
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                // The name is the URL's hashCode in decimal, so one URL maps to one file per
                // folder. cachedDir and cache2File are read here, when the thread runs, not when
                // downloadImage was called.
                File file = new File(cachedDir, String.valueOf(url.hashCode()));
                try {
                    byte[] bytes;
                    if (cache2File && file.exists()) {
                        bytes = read(new java.io.FileInputStream(file));
                    } else {
                        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                        bytes = read(conn.getInputStream());
                        if (cache2File) {
                            FileOutputStream out = new FileOutputStream(file);
                            out.write(bytes);
                            out.close();
                        }
                    }
                    // decodeByteArray returns null for bytes that are not an image, and that null
                    // is passed on, uncached.
                    bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                    if (bitmap != null && cache2Memory) {
                        synchronized (memoryCache) {
                            memoryCache.put(url, bitmap);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                callback.onImageLoaded(bitmap, url);
            }
        }).start();
    }

    static byte[] read(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Reads 8192-byte chunks until end of stream, then closes the input; the whole body is
        // held in memory.
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) != -1) {
            out.write(buf, 0, n);
        }
        in.close();
        return out.toByteArray();
    }

    public interface ImageCallback {
        void onImageLoaded(Bitmap bitmap, String imageUrl);
    }
}
