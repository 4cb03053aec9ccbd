/*
 * Clears the hint of the wrapped EditText while it has focus, and puts back the please_write_idea
 * hint when focus leaves.
 */
package com.example.administrator.rwm.util;

import android.view.View;
import android.widget.EditText;

import com.example.administrator.rwm.R;

/**
 * 用户反馈——反馈意见焦点改变监听器
 */
public class UserFeedbackIdeaOnFocusChangeListener implements View.OnFocusChangeListener {

    private EditText ideaEditText;
    public UserFeedbackIdeaOnFocusChangeListener(EditText ideaEditText) {
        this.ideaEditText = ideaEditText;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if(hasFocus){
            ideaEditText.setHint(null);
        }else{
            ideaEditText.setHint(R.string.please_write_idea);
        }
    }

}
