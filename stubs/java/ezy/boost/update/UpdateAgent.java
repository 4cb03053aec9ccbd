/* Small working replacement for the update agent (ezy.boost.update): asks the update address (GET)
 * on a worker thread, hands the answer to the app's InfoParser, and then, on the main looper: reports
 * UPDATE_NO_NEWER (or any check error) to the OnFailureListener, or offers the new version in a
 * dialog (at once for a silent update). Accepting downloads the file from info.url with a progress
 * dialog, checks its MD5 against info.md5 and opens the package installer on it; each failure on the
 * way is reported to the OnFailureListener. */
package ezy.boost.update;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;

public class UpdateAgent {

    public interface OnFailureListener {
        void onFailure(UpdateError error);
    }

    public interface InfoParser {
        UpdateInfo parse(String source) throws Exception;
    }

    private static final String PREFS = "ezy.update.prefs";
    private static final String KEY_IGNORED = "ignored_md5";

    private final Context context;
    private final String url;
    private final boolean manual;
    private final boolean wifiOnly;
    private final int notifyId;
    private final InfoParser parser;
    private final OnFailureListener onFailure;
    private final Handler main = new Handler(Looper.getMainLooper());
    private ProgressDialog progress;

    UpdateAgent(Context context, String url, boolean manual, boolean wifiOnly, int notifyId,
                InfoParser parser, OnFailureListener onFailure) {
        this.context = context;
        this.url = url;
        this.manual = manual;
        this.wifiOnly = wifiOnly;
        this.notifyId = notifyId;
        this.parser = parser;
        this.onFailure = onFailure;
    }

    void check() {
        if (wifiOnly && !onWifi()) {
            fail(new UpdateError(UpdateError.CHECK_NO_WIFI, "not on Wi-Fi"));
            return;
        }
        if (manual) {
            progress = new ProgressDialog(context);
            progress.setMessage("正在检查更新...");
            progress.setCancelable(false);
            progress.show();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                final String body;
                try {
                    body = get(url);
                } catch (final UpdateError e) {
                    onMain(new Runnable() {
                        @Override
                        public void run() {
                            closeProgress();
                            fail(e);
                        }
                    });
                    return;
                }
                onMain(new Runnable() {
                    @Override
                    public void run() {
                        closeProgress();
                        answered(body);
                    }
                });
            }
        }, "UpdateAgent-check").start();
    }

    private void answered(String body) {
        UpdateInfo info;
        try {
            info = parser != null ? parser.parse(body) : null;
        } catch (Exception e) {
            fail(new UpdateError(UpdateError.CHECK_PARSE, String.valueOf(e)));
            return;
        }
        if (info == null) {
            fail(new UpdateError(UpdateError.CHECK_PARSE, "no update info"));
            return;
        }
        if (!info.hasUpdate) {
            fail(new UpdateError(UpdateError.UPDATE_NO_NEWER, "already the newest version"));
            return;
        }
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        if (!manual && info.isIgnorable && info.md5 != null && info.md5.equals(prefs.getString(KEY_IGNORED, null))) {
            fail(new UpdateError(UpdateError.UPDATE_IGNORED, "version ignored"));
            return;
        }
        if (info.isSilent) {
            download(info);
        } else {
            prompt(info);
        }
    }

    private void prompt(final UpdateInfo info) {
        String size = info.size > 0 ? String.format("\n\n新版本大小：%.2fM", info.size / (1024f * 1024f)) : "";
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle("发现新版本：" + (info.versionName != null ? info.versionName : ""))
                .setMessage((info.updateContent != null ? info.updateContent : "") + size)
                .setCancelable(!info.isForce)
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        download(info);
                    }
                });
        if (!info.isForce) {
            builder.setNegativeButton("以后再说", null);
            if (info.isIgnorable) {
                builder.setNeutralButton("忽略该版", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                                .putString(KEY_IGNORED, info.md5).apply();
                    }
                });
            }
        }
        builder.show();
    }

    private void download(final UpdateInfo info) {
        File dir = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
        final File apk = new File(dir, "update_" + info.versionCode + ".apk");
        if (!info.isSilent) {
            progress = new ProgressDialog(context);
            progress.setTitle("正在下载新版本");
            progress.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progress.setMax(100);
            progress.setCancelable(false);
            progress.show();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                UpdateError error = null;
                try {
                    save(info.url, apk, info.size);
                    if (info.md5 != null && !info.md5.equalsIgnoreCase(md5(apk))) {
                        apk.delete();
                        error = new UpdateError(UpdateError.DOWNLOAD_VERIFY, "md5 does not match");
                    }
                } catch (UpdateError e) {
                    error = e;
                }
                final UpdateError failure = error;
                onMain(new Runnable() {
                    @Override
                    public void run() {
                        closeProgress();
                        if (failure != null) {
                            fail(failure);
                        } else {
                            install(apk);
                        }
                    }
                });
            }
        }, "UpdateAgent-download").start();
    }

    private void install(File apk) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            fail(new UpdateError(UpdateError.INSTALL_FAILED, String.valueOf(e)));
        }
    }

    private static String get(String address) throws UpdateError {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(address).openConnection();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(15000);
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new UpdateError(UpdateError.CHECK_HTTP_STATUS, "HTTP " + conn.getResponseCode());
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            in.close();
            return new String(out.toByteArray(), "UTF-8");
        } catch (IOException e) {
            throw new UpdateError(UpdateError.CHECK_NETWORK_IO, String.valueOf(e));
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private void save(String address, File file, long size) throws UpdateError {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(address).openConnection();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(15000);
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new UpdateError(UpdateError.DOWNLOAD_HTTP_STATUS, "HTTP " + conn.getResponseCode());
            }
            long total = conn.getContentLength() > 0 ? conn.getContentLength() : size;
            InputStream in = conn.getInputStream();
            OutputStream out = new FileOutputStream(file);
            try {
                byte[] buf = new byte[8192];
                long done = 0;
                int n;
                while ((n = in.read(buf)) != -1) {
                    out.write(buf, 0, n);
                    done += n;
                    if (total > 0) {
                        final int percent = (int) (done * 100 / total);
                        onMain(new Runnable() {
                            @Override
                            public void run() {
                                if (progress != null) {
                                    progress.setProgress(percent);
                                }
                            }
                        });
                    }
                }
            } finally {
                in.close();
                out.close();
            }
        } catch (IOException e) {
            file.delete();
            throw new UpdateError(UpdateError.DOWNLOAD_NETWORK_IO, String.valueOf(e));
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private static String md5(File file) throws UpdateError {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            InputStream in = new java.io.FileInputStream(file);
            try {
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) != -1) {
                    digest.update(buf, 0, n);
                }
            } finally {
                in.close();
            }
            StringBuilder hex = new StringBuilder();
            for (byte b : digest.digest()) {
                hex.append(String.format("%02x", b & 0xFF));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new UpdateError(UpdateError.DOWNLOAD_VERIFY, String.valueOf(e));
        }
    }

    private boolean onWifi() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo active = cm != null ? cm.getActiveNetworkInfo() : null;
        return active != null && active.isConnected() && active.getType() == ConnectivityManager.TYPE_WIFI;
    }

    private void onMain(Runnable r) {
        main.post(r);
    }

    private void closeProgress() {
        if (progress != null) {
            if (progress.isShowing()) {
                progress.dismiss();
            }
            progress = null;
        }
    }

    private void fail(UpdateError error) {
        if (onFailure != null) {
            onFailure.onFailure(error);
        }
    }
}
