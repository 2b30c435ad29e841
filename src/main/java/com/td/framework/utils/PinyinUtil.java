/*
 * Helpers that reduce text to uppercase pinyin with TinyPinyin and turn a sort key into a single
 * index letter, with "#" standing for anything that is not A–Z.
 */
package com.td.framework.utils;

import com.github.promeg.pinyinhelper.Pinyin;

import java.util.Locale;

public class PinyinUtil {
    private PinyinUtil() {
    }

    /**
     * 根据拼音获取该拼音开始字母
     */
    public static String getSortLetterBySortKey(String sortKey) {
        // Null, empty or whitespace-only keys return null, not "#".
        if (sortKey == null || "".equals(sortKey.trim())) return null;
        String letter = sortKey.trim().substring(0, 1);
        // 首字母转换成大写
        letter = letter.toUpperCase(Locale.CHINESE);
        // Example: " wang" trims to "w" and uppercases to "W", which matches; "3abc" gives "3",
        // which fails and returns "#".
        if (letter.matches("[A-Z]")) {
            return letter.toUpperCase(Locale.CHINESE);
        } else {
            // 如果第一个字母不是字母则放到最后
            return "#";
        }
    }

    /**
     * 文字转拼音
     *
     * @return 拼音
     */
    public static String getPingYin(String inputString) {
        // Null input gives an empty string.
        if (inputString == null) return "";
        StringBuilder output = new StringBuilder();
        // Each char is converted on its own and the results are joined with no separator, so "中国"
        // becomes "ZHONGGUO".
        for (int i = 0; i < inputString.length(); i++) {
            output.append(Pinyin.toPinyin(inputString.charAt(i)).toUpperCase());
        }
        return output.toString();
    }
}
