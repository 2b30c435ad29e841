package com.galmera.cloud.merchants.entity.helper;

import com.github.promeg.pinyinhelper.Pinyin;

/**
 * Turns Chinese text into its pinyin (upper case letters, no separators) for sort keys and index
 * letters; other characters are kept as they are.
 */
public class CharacterParserUtil {

    private static final CharacterParserUtil INSTANCE = new CharacterParserUtil();

    public static CharacterParserUtil getInstance() {
        return INSTANCE;
    }

    /** "张三" -> "ZHANGSAN"; null gives "" */
    public String getSelling(String chs) {
        if (chs == null) return "";
        return Pinyin.toPinyin(chs, "");
    }
}
