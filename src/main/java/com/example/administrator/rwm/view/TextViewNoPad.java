package com.example.administrator.rwm.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView without the font's extra top and bottom padding, so a big amount sits tight against
 * the small text next to it (the red packet amounts).
 */
public class TextViewNoPad extends TextView {

    /**
     * Only the AttributeSet constructor exists; code that creates one must pass attrs or null.
     */
    public TextViewNoPad(Context context, AttributeSet attrs) {
        super(context, attrs);
        setIncludeFontPadding(false);
    }
}
