/*
 * Wraps a non-cancelable Dialog showing a spinner beside a message, and tracks through show and
 * dismiss whether it is on screen.
 */
package com.base.gaom.baselib.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 加载中对话框
 */
public class ProgressView {
    private final Dialog dialog;
    private boolean isrun;

    public ProgressView(Context context, String msg) {
        dialog = new Dialog(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setGravity(Gravity.CENTER);
        // 16 dp in pixels, e.g. 32 at density 2.0, truncated to int.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, padding);
        layout.addView(new ProgressBar(context));
        TextView text = new TextView(context);
        text.setText(msg);
        text.setPadding(padding, 0, 0, 0);
        layout.addView(text);
        dialog.setContentView(layout);
        // The back key does not close it; only dismiss does.
        dialog.setCancelable(false);
    }

    public void show() {
        dialog.show();
        isrun = true;
    }

    public void dismiss() {
        dialog.dismiss();
        isrun = false;
    }

    public boolean isIsrun() {
        return isrun;
    }
}
