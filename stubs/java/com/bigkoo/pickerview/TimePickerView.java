/* Small working replacement for Android-PickerView's TimePickerView (old API, with the app's own
 * OnTimeSelectListener2): a DatePickerDialog limited to the year range (then a TimePickerDialog for
 * Type.ALL) that reports the picked time as a Date and/or as text. */
package com.bigkoo.pickerview;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.widget.DatePicker;
import android.widget.TimePicker;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class TimePickerView {

    public enum Type {
        ALL, YEAR_MONTH_DAY
    }

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date);
    }

    /** Gets the picked time as text: "yyyy-MM-dd HH:mm" for Type.ALL, "yyyy-MM-dd" otherwise. */
    public interface OnTimeSelectListener2 {
        void onTimeSelect(String date);
    }

    private final Context context;
    private final Type type;
    private boolean cyclic;
    private int startYear = 1900;
    private int endYear = 2100;
    private final Calendar time = Calendar.getInstance();
    private OnTimeSelectListener listener;
    private OnTimeSelectListener2 listener2;
    private Dialog dialog;

    public TimePickerView(Context context, Type type) {
        this.context = context;
        this.type = type;
    }

    /** Kept only: the platform date picker's wheels always wrap round. */
    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
    }

    public void setRange(int startYear, int endYear) {
        this.startYear = startYear;
        this.endYear = endYear;
    }

    /** The time the picker opens at (kept inside the year range). */
    public void setTime(Date date) {
        time.setTime(date != null ? date : new Date());
    }

    public void setOnTimeSelectListener(OnTimeSelectListener listener) {
        this.listener = listener;
    }

    public void setOnTimeSelectListener2(OnTimeSelectListener2 listener2) {
        this.listener2 = listener2;
    }

    public void show() {
        dismiss();
        Calendar min = Calendar.getInstance();
        min.clear();
        min.set(startYear, Calendar.JANUARY, 1, 0, 0, 0);
        Calendar max = Calendar.getInstance();
        max.clear();
        max.set(endYear, Calendar.DECEMBER, 31, 23, 59, 59);
        if (time.before(min)) {
            time.setTimeInMillis(min.getTimeInMillis());
        } else if (time.after(max)) {
            time.setTimeInMillis(max.getTimeInMillis());
        }
        // On current platform themes this dialog may show a month calendar rather than the
        // library's year, month and day wheels.
        DatePickerDialog datePicker = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                final Calendar picked = Calendar.getInstance();
                picked.clear();
                picked.set(year, month, dayOfMonth);
                if (type == Type.ALL) {
                    TimePickerDialog timePicker = new TimePickerDialog(context, new TimePickerDialog.OnTimeSetListener() {
                        @Override
                        public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                            picked.set(Calendar.HOUR_OF_DAY, hourOfDay);
                            picked.set(Calendar.MINUTE, minute);
                            report(picked);
                        }
                    }, time.get(Calendar.HOUR_OF_DAY), time.get(Calendar.MINUTE), true);
                    dialog = timePicker;
                    timePicker.show();
                } else {
                    report(picked);
                }
            }
        }, time.get(Calendar.YEAR), time.get(Calendar.MONTH), time.get(Calendar.DAY_OF_MONTH));
        datePicker.getDatePicker().setMinDate(min.getTimeInMillis());
        datePicker.getDatePicker().setMaxDate(max.getTimeInMillis());
        dialog = datePicker;
        datePicker.show();
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }

    private void report(Calendar picked) {
        time.setTimeInMillis(picked.getTimeInMillis());
        Date date = picked.getTime();
        if (listener != null) {
            listener.onTimeSelect(date);
        }
        if (listener2 != null) {
            String pattern = type == Type.ALL ? "yyyy-MM-dd HH:mm" : "yyyy-MM-dd";
            listener2.onTimeSelect(new SimpleDateFormat(pattern).format(date));
        }
    }
}
