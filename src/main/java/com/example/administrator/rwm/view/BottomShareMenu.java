/*
 * Base for dialogs that slide in at the bottom of the screen at the full width of the display and
 * close when touched outside. Subclasses supply the view and fill it.
 */
package com.example.administrator.rwm.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.example.administrator.rwm.R;

/**
 * 底部分享菜单
 */
public abstract class BottomShareMenu extends Dialog {

    public BottomShareMenu(Context context) {
        super(context, R.style.Dialog_Fullscreen);
        // onBindView and setData run inside this superclass constructor, before any subclass field
        // initializers run, so subclasses must not rely on their own fields in either method.
        View view = onBindView();
        setContentView(view);

        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        //设置窗口弹出动画
        window.setWindowAnimations(R.style.ButtomMenuEnterExitAnimation);
        //设置窗口宽度为充满全屏
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();

        WindowManager.LayoutParams lp = window.getAttributes();

        lp.width = display.getWidth(); //设置宽度

        window.setAttributes(lp);

        //触摸dialog之外的区域是否关闭dialog
        setCanceledOnTouchOutside(true);
        setData(view);
    }

    /**
     * 获取子类的布局
     */
    protected abstract View onBindView();

    /**
     * 初始化布局
     */
    protected abstract void setData(View view);

}
