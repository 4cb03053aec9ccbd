/*
 * Builds and at once shows message dialogs with one or two buttons, returning the dialog already
 * on screen so the caller can dismiss it.
 */
package com.base.gaom.baselib.baseutil;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * 对话框
 */
public class DialogUtil {

    /**
     * The context must be able to host a window, such as an Activity; a null listener leaves the
     * button with its plain dismiss behavior.
     */
    public static AlertDialog show2Btn(Context context, String msg, String posText, DialogInterface.OnClickListener posListener,
                                       String negText, DialogInterface.OnClickListener negListener) {
        return new AlertDialog.Builder(context)
                .setMessage(msg)
                .setPositiveButton(posText, posListener)
                .setNegativeButton(negText, negListener)
                .show();
    }

    /**
     * 确定 + 取消 (取消只关闭对话框)
     */
    public static AlertDialog show2Btn(Context context, String msg, String posText, DialogInterface.OnClickListener posListener) {
        // Fills in the cancel label and a null listener, relying on that dismiss behavior.
        return show2Btn(context, msg, posText, posListener, "取消", null);
    }

    /**
     * 只有一个按钮的提示
     */
    public static AlertDialog show1Btn(Context context, String msg, String posText, DialogInterface.OnClickListener posListener) {
        return new AlertDialog.Builder(context)
                .setMessage(msg)
                .setPositiveButton(posText, posListener)
                .show();
    }
}
