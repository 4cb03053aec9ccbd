/*
 * Stacks a row of tabs, a one-pixel divider and a container; setDropDownMenu fills them, with the
 * caller's content at the bottom of the container, a dim mask above it and a panel of drop-down
 * views on top. Tapping a tab runs switchMenu, which shows only that tab's drop-down plus the
 * mask, and current_tab_position records which one is open. closeMenu, also run by a tap on the
 * mask or on the open tab, hides both and resets the position to -1. setDropDownMenu must run
 * before any tab or close call, since it creates the mask and the panel.
 */
package com.example.administrator.rwm.function.dropmenu;

import android.content.Context;
import android.graphics.Path;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.PathShape;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * 下拉筛选菜单: 顶部一排标签, 点标签在内容上方展开对应的下拉布局 (带半透明遮罩),
 * 再点同一标签或点遮罩收起. 选中下拉里的条目后由调用方 setTabText + closeMenu.
 */
public class DropDownMenu extends LinearLayout {
    private static final int COLOR_TEXT = 0xFF333333;
    private static final int COLOR_SELECTED = 0xFF1E6FD9;
    private static final int COLOR_MASK = 0x88888888;
    private static final int COLOR_DIVIDER = 0xFFDDDDDD;

    private final LinearLayout tabMenuView;
    private final FrameLayout containerView;
    private FrameLayout popupMenuViews;
    private View maskView;
    /** 当前展开的标签位置, -1为收起 */
    private int current_tab_position = -1;

    public DropDownMenu(Context context) {
        this(context, null);
    }

    public DropDownMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        tabMenuView = new LinearLayout(context);
        tabMenuView.setOrientation(HORIZONTAL);
        tabMenuView.setBackgroundColor(0xFFFFFFFF);
        addView(tabMenuView, new LayoutParams(LayoutParams.MATCH_PARENT, dp(40)));
        View line = new View(context);
        line.setBackgroundColor(COLOR_DIVIDER);
        addView(line, new LayoutParams(LayoutParams.MATCH_PARENT, 1));
        containerView = new FrameLayout(context);
        // The tab row is a fixed 40dp high; the container gets weight 1 with zero height, so it
        // takes all the height left below.
        addView(containerView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }

    /**
     * 初始化菜单
     *
     * @param tabTexts    标签文字, 与popupViews一一对应
     * @param popupViews  每个标签的下拉布局
     * @param contentView 菜单下面的内容
     * @param menuName    菜单名称 (如“服务方式”), 作为菜单的内容描述
     */
    public void setDropDownMenu(List<String> tabTexts, List<View> popupViews, View contentView, String menuName) {
        // Tab i opens the drop-down at index i, so the two lists must have the same length.
        if (tabTexts.size() != popupViews.size()) {
            throw new IllegalArgumentException("tabTexts.size() should be equal popupViews.size()");
        }
        setContentDescription(menuName);
        // Old tabs, old children and any open state are cleared, so calling this again builds the
        // whole menu anew.
        tabMenuView.removeAllViews();
        containerView.removeAllViews();
        current_tab_position = -1;
        for (int i = 0; i < tabTexts.size(); i++) {
            // The flag adds a divider after every tab except the last, which is the layout getTab
            // depends on.
            addTab(tabTexts.get(i), i, i < tabTexts.size() - 1);
        }
        // Child order sets drawing order: the content at index 0, the mask at 1 and the drop-down
        // panel at 2, on top.
        containerView.addView(contentView, 0, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        maskView = new View(getContext());
        maskView.setBackgroundColor(COLOR_MASK);
        maskView.setVisibility(GONE);
        maskView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                closeMenu();
            }
        });
        containerView.addView(maskView, 1, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        popupMenuViews = new FrameLayout(getContext());
        popupMenuViews.setBackgroundColor(0xFFFFFFFF);
        popupMenuViews.setVisibility(GONE);
        for (View popup : popupViews) {
            // A view can have only one parent, so each drop-down is detached from any earlier one
            // before it is added here.
            if (popup.getParent() instanceof ViewGroup) {
                ((ViewGroup) popup.getParent()).removeView(popup);
            }
            popup.setVisibility(GONE);
            popupMenuViews.addView(popup, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        containerView.addView(popupMenuViews, 2, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    private void addTab(String text, final int index, boolean withDivider) {
        TextView tab = new TextView(getContext());
        tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tab.setSingleLine();
        tab.setGravity(Gravity.CENTER);
        tab.setText(text);
        tab.setCompoundDrawablePadding(dp(4));
        setTabState(tab, false);
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                switchMenu(index);
            }
        });
        LinearLayout wrapper = new LinearLayout(getContext());
        wrapper.setGravity(Gravity.CENTER);
        wrapper.addView(tab, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        // The weighted wrapper gives each tab an equal share of the row, while the tab itself
        // wraps its text and arrow.
        tabMenuView.addView(wrapper, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        if (withDivider) {
            View divider = new View(getContext());
            divider.setBackgroundColor(COLOR_DIVIDER);
            LayoutParams lp = new LayoutParams(1, dp(16));
            lp.gravity = Gravity.CENTER_VERTICAL;
            tabMenuView.addView(divider, lp);
        }
    }

    /**
     * Tab i is child 2i, because a divider follows every tab but the last; with three tabs the row
     * is tab, divider, tab, divider, tab, so getTab(2) reads child 4.
     */
    private TextView getTab(int index) {
        // 标签和分隔线交替排列
        LinearLayout wrapper = (LinearLayout) tabMenuView.getChildAt(index * 2);
        return (TextView) wrapper.getChildAt(0);
    }

    private int getTabCount() {
        return popupMenuViews == null ? 0 : popupMenuViews.getChildCount();
    }

    /**
     * 标签状态: 展开时变色且箭头朝上
     */
    private void setTabState(TextView tab, boolean open) {
        int color = open ? COLOR_SELECTED : COLOR_TEXT;
        tab.setTextColor(color);
        // The arrow is a w by h triangle: open draws its base along the bottom with the tip at the
        // top, pointing up, and closed draws the reverse.
        int w = dp(8);
        int h = dp(5);
        Path path = new Path();
        if (open) {
            path.moveTo(0, h);
            path.lineTo(w, h);
            path.lineTo(w / 2f, 0);
        } else {
            path.moveTo(0, 0);
            path.lineTo(w, 0);
            path.lineTo(w / 2f, h);
        }
        path.close();
        // PathShape scales the path from its w by h space to the drawable's bounds, and
        // setCompoundDrawables uses bounds already set, so setBounds must come first.
        ShapeDrawable arrow = new ShapeDrawable(new PathShape(path, w, h));
        arrow.getPaint().setColor(color);
        arrow.setBounds(0, 0, w, h);
        tab.setCompoundDrawables(null, null, arrow, null);
    }

    private void switchMenu(int index) {
        // Tapping the open tab again closes it instead of reopening it.
        if (current_tab_position == index) {
            closeMenu();
            return;
        }
        // Every tab and drop-down is reset, so moving from one tab to another leaves only the new
        // one open and highlighted.
        for (int i = 0; i < getTabCount(); i++) {
            boolean open = i == index;
            setTabState(getTab(i), open);
            popupMenuViews.getChildAt(i).setVisibility(open ? VISIBLE : GONE);
        }
        popupMenuViews.setVisibility(VISIBLE);
        maskView.setVisibility(VISIBLE);
        current_tab_position = index;
    }

    /**
     * 改变当前展开标签的文字
     */
    public void setTabText(String text) {
        // Does nothing when no tab is open, so callers must call it before closeMenu.
        if (current_tab_position != -1) {
            getTab(current_tab_position).setText(text);
        }
    }

    /**
     * 收起下拉
     */
    public void closeMenu() {
        // Nothing happens when no tab is open, so this may be called repeatedly.
        if (current_tab_position != -1) {
            setTabState(getTab(current_tab_position), false);
            popupMenuViews.getChildAt(current_tab_position).setVisibility(GONE);
            popupMenuViews.setVisibility(GONE);
            maskView.setVisibility(GONE);
            current_tab_position = -1;
        }
    }
}
