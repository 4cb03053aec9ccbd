/*
 * Asks for a payment password in a dialog with a custom layout, which must contain the ids tips,
 * pay_pw, cancel and ok. onCreate binds the views and both buttons. An empty entry shows a toast
 * and keeps the dialog open; otherwise the dialog closes and the trimmed password goes to the
 * listener set with setListener.
 */
package com.example.administrator.rwm.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.example.administrator.rwm.R;

/**
 * 输入支付密码的对话框: 布局里有提示 tips (默认隐藏)、密码框 pay_pw、取消 cancel 和确定 ok;
 * 点确定时把输入的密码交给 InputDialogListener.onOK 并关闭
 */
public class CustomsDialog extends Dialog {
    private final int layoutRes;
    private InputDialogListener listener;
    /**
     * 提示文字 (如提现金额和手续费), show() 之后可用
     */
    public TextView tips;
    private EditText payPw;

    public interface InputDialogListener {
        void onOK(String pw);
    }

    public CustomsDialog(Context context, int theme, int layoutRes) {
        super(context, theme);
        this.layoutRes = layoutRes;
    }

    public void setListener(InputDialogListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layoutRes);
        // tips and payPw stay null until onCreate runs, which happens when the dialog is first
        // shown.
        tips = (TextView) findViewById(R.id.tips);
        payPw = (EditText) findViewById(R.id.pay_pw);
        findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Because of the trim, a password of only spaces counts as empty.
                String pw = payPw.getText().toString().trim();
                if (TextUtils.isEmpty(pw)) {
                    Toast.makeText(getContext(), "请输入支付密码!", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The dialog is already dismissed when onOK runs. Without a listener, a valid
                // entry just closes it.
                dismiss();
                if (listener != null) {
                    listener.onOK(pw);
                }
            }
        });
    }
}
