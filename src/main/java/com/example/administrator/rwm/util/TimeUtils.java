/*
 * Converts between counts of seconds, epoch timestamps and date strings, reading and writing the
 * pattern yyyy-MM-dd HH:mm:ss in the device's default time zone.
 */
package com.example.administrator.rwm.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 时间戳和日期转换
 */
public class TimeUtils {

    //换算成天时分秒
    public static String formatDateTime(long mss) {
        // mss is read as seconds. 90061 splits into 1 day, 1 hour, 1 minute and 1 second, giving
        // 1天1小时1分钟1秒. Leading zero units are dropped, so 61 gives 1分钟1秒.
        String DateTimes = null;
        long days = mss / (60 * 60 * 24);
        long hours = (mss % (60 * 60 * 24)) / (60 * 60);
        long minutes = (mss % (60 * 60)) / 60;
        long seconds = mss % 60;
        if (days > 0) {
            DateTimes = days + "天" + hours + "小时" + minutes + "分钟"
                    + seconds + "秒";
        } else if (hours > 0) {
            DateTimes = hours + "小时" + minutes + "分钟"
                    + seconds + "秒";
        } else if (minutes > 0) {
            DateTimes = minutes + "分钟"
                    + seconds + "秒";
        } else {
            DateTimes = seconds + "秒";
        }
        return DateTimes;
    }

    /**
     * 日期转时间戳
     */
    public static String dateToStamp(String s) throws ParseException {
        // Returns epoch milliseconds as a decimal string. Text that does not match the pattern
        // throws ParseException.
        String res;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = simpleDateFormat.parse(s);
        long ts = date.getTime();
        res = String.valueOf(ts);
        return res;
    }

    /**
     * 格式化日期
     *
     * @param s 时间戳
     */
    public static String stampToDate(String s) {
        return  formatData("yyyy-MM-dd HH:mm:ss", s);
    }

    /**
     * 格式化日期
     */
    public static String formatData(String dataFormat, long timeStamp) {
        // timeStamp is in seconds, hence the factor of 1000 below. A value of 0 gives an empty
        // string.
        if (timeStamp == 0) {

            return "";
        }

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(dataFormat);
        String res = simpleDateFormat.format(new Date(timeStamp * 1000L));
        return res;
    }

    public static String formatData(String dataFormat, String s) {
        try {
            // Null, empty or non-numeric input falls into the catch and gives an empty string.
            long lTimeStamp = new Long(s);
            return formatData(dataFormat, lTimeStamp);
        } catch (Exception e) {
            return "";
        }
    }
}
