/*
 * Makes one string both the EditText hint and a label's text, and keeps the label shown only while
 * the field has text.
 */
package com.example.administrator.rwm.function;

import android.app.Activity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

/**
 * 输入框提示: 空时提示在框内, 有内容时提示移到上方的标签
 */
public class TextsUtils {

    public static void setHint(Activity activity, int hintRes, EditText editText, final TextView label) {
        editText.setHint(activity.getString(hintRes));
        label.setText(activity.getString(hintRes));
        // Sets the starting state at once because the watcher fires only on later edits, e.g. when
        // text is already filled in.
        label.setVisibility(TextUtils.isEmpty(editText.getText()) ? View.INVISIBLE : View.VISIBLE);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // INVISIBLE keeps the label's space, so the layout does not jump when typing
                // starts or the field is cleared.
                label.setVisibility(TextUtils.isEmpty(s) ? View.INVISIBLE : View.VISIBLE);
            }
        });
    }
}
