/*
 * Checks whether a string is a well-formed Chinese ID number. After trimming and upper-casing, 18
 * chars need 17 digits, a known province code, a real birth date not after today and a matching
 * check char; 15 chars need all digits, a known province code and a real date in 1900 to 1999. Any
 * other length fails.
 */
package com.base.gaom.baselib.baseutil;

import java.util.Arrays;
import java.util.Calendar;
import java.util.HashSet;
import java.util.Set;

/**
 * 身份证号校验: 18位 (地区码, 出生日期, 顺序码, 校验码按 GB 11643 加权计算) 和旧的15位 (出生年份两位, 无校验码)
 */
public class IDCardUtil {
    /**
     * The weights add up to 100, so the weighted sum is at most 900.
     */
    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    /**
     * Indexed by the weighted sum mod 11, so the check char is a digit or 'X'.
     */
    private static final char[] CHECK_CODES = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};
    /**
     * 省级行政区代码 (前两位)
     */
    private static final Set<String> PROVINCES = new HashSet<>(Arrays.asList(
            "11", "12", "13", "14", "15", "21", "22", "23", "31", "32", "33", "34", "35", "36", "37",
            "41", "42", "43", "44", "45", "46", "50", "51", "52", "53", "54", "61", "62", "63", "64",
            "65", "71", "81", "82", "91"));

    public static boolean isIDCard(String idCard) {
        if (idCard == null) {
            return false;
        }
        // Upper-casing lets a lowercase x pass as the check char.
        String id = idCard.trim().toUpperCase();
        if (id.length() == 18) {
            return isValid18(id);
        }
        if (id.length() == 15) {
            return isValid15(id);
        }
        return false;
    }

    private static boolean isValid18(String id) {
        String body = id.substring(0, 17);
        if (!isDigits(body)) {
            return false;
        }
        if (!PROVINCES.contains(id.substring(0, 2))) {
            return false;
        }
        // Chars 7 to 10 are the year, 11 to 12 the month, 13 to 14 the day; parsing is safe
        // because the first 17 are digits.
        if (!isValidDate(Integer.parseInt(id.substring(6, 10)), Integer.parseInt(id.substring(10, 12)),
                Integer.parseInt(id.substring(12, 14)))) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (body.charAt(i) - '0') * WEIGHTS[i];
        }
        // E.g. a weighted sum of 189 gives 189 % 11 = 2, so the last char must be 'X'.
        return id.charAt(17) == CHECK_CODES[sum % 11];
    }

    private static boolean isValid15(String id) {
        if (!isDigits(id)) {
            return false;
        }
        if (!PROVINCES.contains(id.substring(0, 2))) {
            return false;
        }
        // The two-digit year is put in the 1900s: "85" becomes 1985.
        return isValidDate(1900 + Integer.parseInt(id.substring(6, 8)), Integer.parseInt(id.substring(8, 10)),
                Integer.parseInt(id.substring(10, 12)));
    }

    private static boolean isDigits(String s) {
        for (int i = 0; i < s.length(); i++) {
            if (s.charAt(i) < '0' || s.charAt(i) > '9') {
                return false;
            }
        }
        return true;
    }

    /**
     * 出生日期要存在, 且不早于1900年、不晚于今天
     */
    private static boolean isValidDate(int year, int month, int day) {
        if (year < 1900 || month < 1 || month > 12 || day < 1) {
            return false;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setLenient(false);
        calendar.clear();
        calendar.set(year, month - 1, 1);
        // getActualMaximum gives that month's length, so 30 February, or 29 February in a year
        // whose February has 28 days, fails.
        if (day > calendar.getActualMaximum(Calendar.DAY_OF_MONTH)) {
            return false;
        }
        calendar.set(Calendar.DAY_OF_MONTH, day);
        // clear() left the time at midnight, so a birth date of today passes and tomorrow fails.
        return !calendar.after(Calendar.getInstance());
    }
}
