/*
 * Measures and clears Glide's image cache. Size is the recursive byte total of Glide's disk cache
 * folder under the app cache folder; clearing empties the memory cache, then the disk cache, then
 * whatever is left in that folder. Glide requires memory clearing on the main thread and disk
 * clearing off it.
 */
package com.base.gaom.baselib.baseutil;

import android.content.Context;
import android.os.Looper;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.cache.DiskCache;

import java.io.File;
import java.math.BigDecimal;

/**
 * Glide 图片缓存: 缓存大小 (应用缓存目录下 Glide 的磁盘缓存目录) 和清除缓存
 */
public class GlideCacheUtil {
    private static GlideCacheUtil instance;

    public static GlideCacheUtil getInstance() {
        if (instance == null) {
            instance = new GlideCacheUtil();
        }
        return instance;
    }

    private static File cacheDir(Context context) {
        return new File(context.getCacheDir(), DiskCache.Factory.DEFAULT_DISK_CACHE_DIR);
    }

    /**
     * Glide 磁盘缓存的字节数
     */
    public long getCacheSize(Context context) {
        return getFolderSize(cacheDir(context));
    }

    /**
     * 字节数换算成 M, 保留两位小数
     */
    public double getFormatSize(long size) {
        // Divides by 1024 twice and rounds half up to two places, e.g. 1,500,000 bytes gives 1.43.
        return new BigDecimal(size / 1024d / 1024d).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * 清除 Glide 的内存缓存和磁盘缓存 (磁盘缓存要在子线程清, 这里等它清完)
     */
    public void clearImageAllCache(Context context) {
        final Context app = context.getApplicationContext();
        // Off the main thread only the disk part runs; the memory cache is left as it is.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Glide.get(app).clearMemory();
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    clearDisk(app);
                }
            });
            thread.start();
            try {
                // Waits at most 10 seconds for the disk clear, then returns even if it is still
                // running.
                thread.join(10000);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        } else {
            clearDisk(app);
        }
    }

    private void clearDisk(Context app) {
        try {
            Glide.get(app).clearDiskCache();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs even when clearDiskCache threw, removing files still in the folder.
        deleteFolder(cacheDir(app));
    }

    private static long getFolderSize(File file) {
        // A missing folder or an unreadable listing (null from listFiles) counts as 0 bytes.
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] files = file.listFiles();
        if (files != null) {
            for (File f : files) {
                size += getFolderSize(f);
            }
        }
        return size;
    }

    private static void deleteFolder(File file) {
        if (file == null || !file.exists()) {
            return;
        }
        // Children go depth first so each subfolder is empty before its own delete; the top folder
        // itself is kept, and failed deletes are ignored.
        File[] files = file.listFiles();
        if (files != null) {
            for (File f : files) {
                if (f.isDirectory()) {
                    deleteFolder(f);
                }
                f.delete();
            }
        }
    }
}
