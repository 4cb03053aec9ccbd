package com.base.gaom.baselib.baseutil;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * 对话框
 */
public class DialogUtil {

    public static AlertDialog show2Btn(Context context, String msg, String posText, DialogInterface.OnClickListener posListener,
                                       String negText, DialogInterface.OnClickListener negListener) {
        return new AlertDialog.Builder(context)
                .setMessage(msg)
                .setPositiveButton(posText, posListener)
                .setNegativeButton(negText, negListener)
                .show();
    }
}
