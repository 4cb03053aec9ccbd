/* Small working replacement for SpringView's MeituanHeader: a plain text header; the SpringView
 * it is set on writes the pull state in it ("下拉刷新", "松开刷新", "正在刷新…"). */
package com.liaoinstan.springview.container;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

public class MeituanHeader extends TextView {

    public MeituanHeader(Context context) {
        super(context);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        setPadding(padding, padding, padding, padding);
        setGravity(Gravity.CENTER);
        setTextColor(0xFF888888);
        setText("下拉刷新");
    }
}
