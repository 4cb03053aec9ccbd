package com.example.administrator.rwm.function.videopic;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.LruCache;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * 视频截图缓存: the first frames VideoFrameImageLoader took, kept in memory and as JPEG files in the
 * app's cache dir (video_frame/, one file per video address). deleteFile empties both.
 */
public class FileManager {
    /**
     * Sized in bytes, 8 MiB in all, and static, so every FileManager shares it. A 640x360
     * ARGB_8888 frame is 921600 bytes, so about nine fit.
     */
    private static final LruCache<String, Bitmap> MEMORY = new LruCache<String, Bitmap>(8 * 1024 * 1024) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getByteCount();
        }
    };

    private final File dir;

    public FileManager(Context context) {
        dir = new File(context.getCacheDir(), "video_frame");
    }

    /** The frame of that video, or null when it has not been taken yet. */
    Bitmap getBitmap(String url) {
        // Memory is checked first, then disk. A frame decoded from disk goes back into memory.
        Bitmap bitmap = MEMORY.get(url);
        if (bitmap == null) {
            File file = fileOf(url);
            if (file.isFile()) {
                bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                if (bitmap != null) {
                    MEMORY.put(url, bitmap);
                }
            }
        }
        return bitmap;
    }

    void saveBitmap(String url, Bitmap bitmap) {
        MEMORY.put(url, bitmap);
        // If the directory can't be made, the frame is kept in memory only.
        if (!dir.exists() && !dir.mkdirs()) {
            return;
        }
        OutputStream out = null;
        try {
            out = new FileOutputStream(fileOf(url));
            bitmap.compress(Bitmap.CompressFormat.JPEG, 85, out);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    // Already written or failed above.
                }
            }
        }
    }

    /** Deletes every cached frame. */
    public void deleteFile() {
        // Empties memory too. The directory itself is kept.
        MEMORY.evictAll();
        File[] files = dir.listFiles();
        if (files != null) {
            for (File f : files) {
                f.delete();
            }
        }
    }

    private File fileOf(String url) {
        // Named by the address's hash in hex plus its length, e.g. "<hex>_42.jpg" for a
        // 42-character address. Addresses with the same hash and length share one file.
        return new File(dir, Integer.toHexString(url.hashCode()) + "_" + url.length() + ".jpg");
    }
}
