/*
 * An ImageView subclass that adds no behaviour; its three constructors only pass their arguments
 * to ImageView.
 */
package com.example.administrator.rwm.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 发布/编辑页上视频、音频上传位的图片控件 (在布局里按 id 找到, 当作普通 ImageView 用)
 */
public class ProcessImageView extends ImageView {

    public ProcessImageView(Context context) {
        super(context);
    }

    public ProcessImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ProcessImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
