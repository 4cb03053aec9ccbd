/*
 * Orders SortModel entries by their index letter so the city list groups under A–Z, with "@" ahead
 * of every letter and "#" after. Because Collections.sort is stable, names sharing a letter keep
 * their relative order.
 */
package com.example.administrator.rwm.module.city;

import java.util.Comparator;

/**
 * @description：根据拼音来排列Listview里面的数据类
 */
public class PinyinComparator implements Comparator<SortModel> {

    @Override
    public int compare(SortModel o1, SortModel o2) {
        // "@" sorts first and "#" sorts last. Entries with the same letters compare as equal.
        if (o1.getSortLetters().equals(o2.getSortLetters())) {
            return 0;
        }
        if (o1.getSortLetters().equals("@")
                || o2.getSortLetters().equals("#")) {
            return -1;
        } else if (o1.getSortLetters().equals("#")
                || o2.getSortLetters().equals("@")) {
            return 1;
        } else {
            return o1.getSortLetters().compareTo(o2.getSortLetters());
        }
    }

}
