/*
 * A Runnable that downloads the whole resource at a URL into memory, writes it to a new file in
 * the app's cache folder, and reports the file or the failure through the callback on the thread
 * running it.
 */
package com.base.gaom.baselib.baseutil;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;

/**
 * 下载图片到缓存目录的任务, 在调用者开的线程上运行
 */
public class DownLoadImageService implements Runnable {
    private final Context context;
    private final String url;
    private final ImageDownLoadCallBack callBack;

    public DownLoadImageService(Context context, String url, ImageDownLoadCallBack callBack) {
        this.context = context;
        this.url = url;
        this.callBack = callBack;
    }

    @Override
    public void run() {
        try {
            // read closes the stream once it reaches the end.
            byte[] bytes = AsyncImageLoader.read(new URL(url).openStream());
            // The name carries the current time in milliseconds and always ends in .jpg, whatever
            // the bytes are.
            File file = new File(context.getCacheDir(), "download_" + System.currentTimeMillis() + ".jpg");
            FileOutputStream out = new FileOutputStream(file);
            out.write(bytes);
            out.close();
            callBack.onDownLoadSuccess(file);
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception from the URL, the read or the write lands here, with no file passed
            // on.
            callBack.onDownLoadFailed();
        }
    }

    public interface ImageDownLoadCallBack {
        void onDownLoadSuccess(File file);

        void onDownLoadSuccess(android.graphics.Bitmap bitmap);

        void onDownLoadFailed();
    }
}
