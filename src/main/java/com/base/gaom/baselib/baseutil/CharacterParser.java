/*
 * Turns text into toneless lowercase pinyin one char at a time: a char in the place-name table
 * takes its fixed reading, any other char takes pinyin4j's first reading, and a char pinyin4j
 * can't convert is copied as is. One parser exists, made lazily under a lock.
 */
package com.base.gaom.baselib.baseutil;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

import java.util.HashMap;
import java.util.Map;

/**
 * 汉字转拼音 (pinyin4j): 每个汉字取一个读音, 小写、不带声调, 其他字符原样保留.
 * 例如 "成都市" -> "chengdushi", "A座" -> "Azuo". 多音字一般取 pinyin4j 的第一个读音; 城市名里常见的
 * 几个多音字 (长、重、厦、都、蚌) 取地名的读音, 如 "长沙" -> "changsha".
 */
public class CharacterParser {
    private static CharacterParser characterParser;
    /**
     * 地名里的读音
     */
    private static final Map<Character, String> PLACE_READINGS = new HashMap<>();

    static {
        // Checked before pinyin4j, so these chars get this reading wherever they appear, e.g. "重庆"
        // gives "chongqing".
        PLACE_READINGS.put('长', "chang");
        PLACE_READINGS.put('重', "chong");
        PLACE_READINGS.put('厦', "xia");
        PLACE_READINGS.put('都', "du");
        PLACE_READINGS.put('蚌', "beng");
    }

    private final HanyuPinyinOutputFormat format;

    private CharacterParser() {
        format = new HanyuPinyinOutputFormat();
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        // WITH_V writes ü as "v", so "女" comes out as "nv".
        format.setVCharType(HanyuPinyinVCharType.WITH_V);
    }

    public static synchronized CharacterParser getInstance() {
        if (characterParser == null) {
            characterParser = new CharacterParser();
        }
        return characterParser;
    }

    /**
     * 把一段文字转成拼音; null 得到 ""
     */
    public String getSelling(String chs) {
        StringBuilder buffer = new StringBuilder();
        if (chs == null) {
            return "";
        }
        for (int i = 0; i < chs.length(); i++) {
            char c = chs.charAt(i);
            if (PLACE_READINGS.containsKey(c)) {
                buffer.append(PLACE_READINGS.get(c));
                continue;
            }
            String[] readings = null;
            try {
                // For a char that is not a Chinese character pinyin4j returns null, which the
                // branch below turns into copying the char.
                readings = PinyinHelper.toHanyuPinyinStringArray(c, format);
            } catch (BadHanyuPinyinOutputFormatCombination e) {
                // A format error falls through to the same copy-as-is path.
                readings = null;
            }
            if (readings != null && readings.length > 0) {
                buffer.append(readings[0]);
            } else {
                buffer.append(c);
            }
        }
        return buffer.toString();
    }
}
