/*
 * Builds a vertical column of text buttons in a popup and shows it under a given view, with the
 * right edges aligned. The constructor fixes the texts and listeners, and each showPopupWindow
 * builds the menu again from them and replaces any popup still open. The listeners never close the
 * popup themselves, so callers call dismissPopupWindow when they choose.
 */
package com.example.administrator.rwm.function.blur;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * 条目“更多”弹出的操作菜单: 一列文字按钮, 第i个文字对应第i个点击事件;
 * 菜单显示在点击的控件下方(靠右对齐), 点外面关闭. 点击事件自己决定何时关闭菜单.
 */
public class HintPopupWindow {
    private final Activity activity;
    private final ArrayList<String> contentList;
    private final ArrayList<View.OnClickListener> clickList;
    private PopupWindow popupWindow;

    public HintPopupWindow(Activity activity, ArrayList<String> contentList, ArrayList<View.OnClickListener> clickList) {
        this.activity = activity;
        // Null lists become empty ones, so buildMenu then yields an empty menu instead of failing.
        this.contentList = contentList == null ? new ArrayList<String>() : contentList;
        this.clickList = clickList == null ? new ArrayList<View.OnClickListener>() : clickList;
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                activity.getResources().getDisplayMetrics());
    }

    private LinearLayout buildMenu() {
        LinearLayout menu = new LinearLayout(activity);
        menu.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(dp(4));
        bg.setStroke(1, 0xFFDDDDDD);
        menu.setBackgroundDrawable(bg);
        for (int i = 0; i < contentList.size(); i++) {
            TextView item = new TextView(activity);
            item.setText(contentList.get(i));
            item.setTextColor(0xFF333333);
            item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            item.setGravity(Gravity.CENTER);
            item.setPadding(dp(20), dp(10), dp(20), dp(10));
            // Texts past the end of clickList get no listener; with three texts and two listeners,
            // the third row does nothing when tapped.
            if (i < clickList.size()) {
                item.setOnClickListener(clickList.get(i));
            }
            menu.addView(item, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        return menu;
    }

    /**
     * 在locationView下方弹出菜单
     *
     * @param isBlur 模糊背景; 调用处都不要 (false), 这里不做
     */
    public void showPopupWindow(View locationView, boolean isBlur) {
        // Closes the previous popup first, so each instance has at most one open.
        dismissPopupWindow();
        LinearLayout menu = buildMenu();
        // The true argument makes the popup focusable; with the transparent background and outside
        // touch set below, a tap outside closes it.
        popupWindow = new PopupWindow(menu, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        // The menu is measured before it is shown because its width feeds the offset; e.g. a 100px
        // view and a 300px menu give xOff -200.
        menu.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        // 与控件右边对齐
        int xOff = locationView.getWidth() - menu.getMeasuredWidth();
        popupWindow.showAsDropDown(locationView, xOff, 0);
    }

    public void dismissPopupWindow() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        // Cleared even when the popup was already hidden, so this can be called when nothing is
        // shown.
        popupWindow = null;
    }
}
