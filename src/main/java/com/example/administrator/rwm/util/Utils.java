/*
 * Static helpers for checking whether an app is installed, comparing dates, working out an age,
 * trimming strings and showing a short toast.
 */
package com.example.administrator.rwm.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.widget.Toast;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 通用工具
 */
public class Utils {

    /**
     * getPackageInfo throws NameNotFoundException when no app with that package is installed, so
     * the catch branch means "not installed".
     */
    private static boolean isInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean isInstallSinaWeiBo(Context context) {
        return isInstalled(context, "com.sina.weibo");
    }

    public static boolean isWeixinAvilible(Context context) {
        return isInstalled(context, "com.tencent.mm");
    }

    public static boolean isQQClientAvailable(Context context) {
        return isInstalled(context, "com.tencent.mobileqq");
    }

    /**
     * 按日比较, date1 早于 date2 时为 true
     */
    public static boolean compare(Date date1, Date date2) throws ParseException {
        // Formatting and then parsing drops the time of day, so 09:00 and 18:00 on the same day
        // give false, and only an earlier calendar day gives true.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.parse(format.format(date1)).before(format.parse(format.format(date2)));
    }

    public static void makeToastAndShow(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * 按生日(yyyy-MM-dd)算周岁
     */
    public static String getAge(String birthday) {
        try {
            Calendar birth = Calendar.getInstance();
            birth.setTime(new SimpleDateFormat("yyyy-MM-dd").parse(birthday));
            Calendar now = Calendar.getInstance();
            int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
            // Month times 100 plus day orders month and day, because a day never reaches 100. For
            // a birthday with month index 5 and day 15 (515) and today at 514, the birthday has
            // not come yet, so one year is taken off.
            if (now.get(Calendar.MONTH) * 100 + now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.MONTH) * 100 + birth.get(Calendar.DAY_OF_MONTH)) {
                age--;
            }
            // A birthday in the future gives a negative difference, which is shown as 0; a string
            // that does not parse as yyyy-MM-dd gives "".
            return String.valueOf(Math.max(age, 0));
        } catch (ParseException e) {
            return "";
        }
    }

    /**
     * 去掉两头的 c
     */
    public static String trim(String s, String c) {
        // Repeated copies are all removed, so trim("--a--", "-") gives "a".
        while (s.startsWith(c)) {
            s = s.substring(c.length());
        }
        while (s.length() > 0 && s.endsWith(c)) {
            s = s.substring(0, s.length() - c.length());
        }
        return s;
    }

    /**
     * 去掉城市名末尾的 "市"
     */
    public static String removeCity(String city) {
        return city != null && city.endsWith("市") ? city.substring(0, city.length() - 1) : city;
    }

    /**
     * 结束时间(yyyy-MM-dd HH:mm)不早于开始时间时为 true
     */
    public static boolean compareTime(String start, String end) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        try {
            // Equal times count as valid. A string that does not parse makes the result false
            // rather than an exception.
            return !format.parse(end).before(format.parse(start));
        } catch (ParseException e) {
            return false;
        }
    }
}
