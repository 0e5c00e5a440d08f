/*
 * Turns Chinese text into pinyin one character at a time. A single shared instance holds a
 * pinyin4j output format set in the private constructor: lower case with no tone marks.
 * getSpelling walks the string and appends each character's first reading. Any character that has
 * no reading is copied unchanged.
 */
package com.welnevex.flower.util;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * 汉字转拼音: lower case, no tones, no spaces; characters that are not Chinese are kept.
 */
public class CharacterParser {
    private static CharacterParser instance = new CharacterParser();
    private HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();

    private CharacterParser() {
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        // WITH_V writes ü as v, so 女 gives "nv".
        format.setVCharType(HanyuPinyinVCharType.WITH_V);
    }

    public static CharacterParser getInstance() {
        return instance;
    }

    /**
     * Each Chinese character gives its first reading, e.g. "重庆" becomes "zhongqing".
     */
    public String getSpelling(String chs) {
        StringBuilder buffer = new StringBuilder();
        // A null argument throws NullPointerException here.
        for (char c : chs.toCharArray()) {
            String[] readings = null;
            try {
                // This returns null for non-Chinese characters such as digits or Latin letters,
                // and those take the append(c) branch below. A character with several readings
                // gives them all, and only the first is kept.
                readings = PinyinHelper.toHanyuPinyinStringArray(c, format);
            } catch (BadHanyuPinyinOutputFormatCombination e) {
                e.printStackTrace();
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
