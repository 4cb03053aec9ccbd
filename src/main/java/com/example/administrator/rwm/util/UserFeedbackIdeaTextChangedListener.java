/*
 * Keeps a count view showing how many characters an edit field holds, out of 200, as a
 * TextWatcher.
 */
package com.example.administrator.rwm.util;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

/**
 * 用户反馈——反馈意见字数监听器: 输入时在计数框里显示 "已输入字数/200"
 */
public class UserFeedbackIdeaTextChangedListener implements TextWatcher {
    private static final int MAX_LENGTH = 200;

    private TextView countTextView;

    public UserFeedbackIdeaTextChangedListener(TextView countTextView) {
        this.countTextView = countTextView;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The count is the full length after each edit, spaces included, so 15 characters show
        // "15/200"; nothing here stops input from going past 200.
        countTextView.setText(s.length() + "/" + MAX_LENGTH);
    }
}
