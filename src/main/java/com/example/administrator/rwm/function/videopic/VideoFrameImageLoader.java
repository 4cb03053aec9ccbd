/*
 * Takes a video frame off the main thread, with FileManager as a memory and disk cache in front.
 * cutVideoFrameImage returns a cached frame at once, or starts one thread per request and returns
 * null. The thread decodes the frame and saves a successful one to the cache. It then posts to the
 * main thread, which removes the task from the list and calls the listener unless the task was
 * cancelled. The shared tasks list, locked on itself, lets cancelTask flag every pending task.
 */
package com.example.administrator.rwm.function.videopic;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 视频截图: the first frame of a video (a web address or a local file), taken with the platform
 * MediaMetadataRetriever on a background thread. cutVideoFrameImage answers at once with a frame
 * taken before (see FileManager), else null, and the listener gets the frame (null when the video
 * can't be read) on the main thread. cancelTask drops the answers still to come.
 */
public class VideoFrameImageLoader {
    private final FileManager fileManager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<Task> tasks = new ArrayList<>();

    public interface OnFrameImageLoaderListener {
        void onImageLoader(Bitmap bitmap, String url);
    }

    public VideoFrameImageLoader(Context context) {
        // Uses the application context when there is one; FileManager only reads its cache
        // directory.
        fileManager = new FileManager(context.getApplicationContext() != null ? context.getApplicationContext() : context);
    }

    public FileManager getFileManager() {
        return fileManager;
    }

    public Bitmap cutVideoFrameImage(String url, OnFrameImageLoaderListener listener) {
        // A null or empty address returns null at once, and the listener is never called.
        if (url == null || url.length() == 0) {
            return null;
        }
        Bitmap bitmap = fileManager.getBitmap(url);
        if (bitmap != null) {
            return bitmap;
        }
        Task task = new Task(url, listener);
        // Locked because cancelTask and the posted callbacks also change the list.
        synchronized (tasks) {
            tasks.add(task);
        }
        // Each uncached call starts its own thread, so repeated calls for the same address before
        // the first finishes decode it again.
        new Thread(task, "VideoFrameImageLoader").start();
        return null;
    }

    public void cancelTask() {
        synchronized (tasks) {
            for (Task t : tasks) {
                // The flag reaches tasks already running: they still decode, but skip the
                // listener, and skip saving if they have not saved yet.
                t.cancelled = true;
            }
            tasks.clear();
        }
    }

    private class Task implements Runnable {
        final String url;
        final OnFrameImageLoaderListener listener;
        /**
         * Volatile because it is set on the calling thread and read on the worker.
         */
        volatile boolean cancelled;

        Task(String url, OnFrameImageLoaderListener listener) {
            this.url = url;
            this.listener = listener;
        }

        @Override
        public void run() {
            Bitmap frame = null;
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                // Web addresses use the overload that takes request headers (here none); anything
                // else is treated as a local path.
                if (url.startsWith("http://") || url.startsWith("https://")) {
                    retriever.setDataSource(url, new HashMap<String, String>());
                } else {
                    retriever.setDataSource(url);
                }
                frame = retriever.getFrameAtTime();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    retriever.release();
                } catch (Exception e) {
                    // Already released.
                }
            }
            // Only real frames are cached, so a video that failed is read again on the next call.
            if (frame != null && !cancelled) {
                fileManager.saveBitmap(url, frame);
            }
            final Bitmap result = frame;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    synchronized (tasks) {
                        // Removal runs on the main thread, cancelled or not.
                        tasks.remove(Task.this);
                    }
                    // The listener gets null when the video could not be read.
                    if (!cancelled && listener != null) {
                        listener.onImageLoader(result, url);
                    }
                }
            });
        }
    }
}
