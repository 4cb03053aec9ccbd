/* Small working replacement for Android-PickerView's OptionsPickerView (one column of options): an
 * AlertDialog with a single-choice list of the items' texts, opened on the preset option; "确定"
 * reports the chosen index (options2 and options3 are 0, as there is one column). */
package com.bigkoo.pickerview;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import java.util.ArrayList;

public class OptionsPickerView<T> {

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int option2, int options3);
    }

    private final Context context;
    private final ArrayList<T> items = new ArrayList<T>();
    private int selected;
    private String title;
    private boolean cancelable = true;
    private OnOptionsSelectListener listener;
    private AlertDialog dialog;

    public OptionsPickerView(Context context) {
        this.context = context;
    }

    public void setPicker(ArrayList<T> options) {
        items.clear();
        if (options != null) {
            items.addAll(options);
        }
    }

    /** The option the picker opens on. */
    public void setSelectOptions(int option1) {
        selected = option1;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /** Whether back or a tap outside closes the picker without a choice. */
    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    public void setOnoptionsSelectListener(OnOptionsSelectListener listener) {
        this.listener = listener;
    }

    public void show() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        String[] texts = new String[items.size()];
        for (int i = 0; i < texts.length; i++) {
            // Each option shows its toString text; the library's wheel uses getPickerViewText for
            // items that implement its IPickerViewData interface.
            texts[i] = String.valueOf(items.get(i));
        }
        final int[] choice = {selected >= 0 && selected < texts.length ? selected : 0};
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setSingleChoiceItems(texts, texts.length == 0 ? -1 : choice[0], new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        choice[0] = which;
                    }
                })
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        if (choice[0] < items.size()) {
                            selected = choice[0];
                            if (listener != null) {
                                listener.onOptionsSelect(choice[0], 0, 0);
                            }
                        }
                    }
                })
                .setCancelable(cancelable);
        if (title != null && title.length() > 0) {
            builder.setTitle(title);
        }
        dialog = builder.create();
        dialog.setCanceledOnTouchOutside(cancelable);
        dialog.show();
    }
}
