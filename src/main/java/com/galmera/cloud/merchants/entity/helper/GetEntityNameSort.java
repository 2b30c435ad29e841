/*
 * Derives index letters for names and filters DispenseClueBean contacts by a search string.
 * getSortLetter spells a name with the CharacterParserUtil instance set in the constructor before
 * taking its first letter, while getSortLetterBySortKey works on a key the caller already has.
 * search returns its matches in source order.
 */
package com.galmera.cloud.merchants.entity.helper;

import com.galmera.cloud.merchants.entity.bean.DispenseClueBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class GetEntityNameSort {
    CharacterParserUtil characterParser;
    String chReg = "[\\u4E00-\\u9FA5]+";

    public GetEntityNameSort() {
        characterParser = CharacterParserUtil.getInstance();
    }

    /**
     * 获取名称的首字母
     *
     * @param name 名称
     * @return 首字母, 如果不是字母, 则返回 #
     */
    public String getSortLetter(String name) {
        // Gives an upper-case letter A to Z or "#": if getSelling returns "zhang" the result is
        // "Z", and if it returns "3d" or an empty string the result is "#".
        if (name == null)
            return "#";
        String ch = "#";
        String pinyin = characterParser.getSelling(name);
        if (pinyin.isEmpty())
            return ch;
        String sortString = pinyin.substring(0, 1).toUpperCase(Locale.CHINESE);
        if (sortString.matches("[A-Z]")) {
            ch = sortString.toUpperCase(Locale.CHINESE);
        }
        return ch;
    }

    public String getSortLetterBySortKey(String sortKey) {
        // A null or blank key returns null rather than "#", and " apple" is trimmed to give "A".
        if (sortKey == null || "".equals(sortKey.trim()))
            return null;
        String ch = "#";
        String sortString = sortKey.trim().substring(0, 1).toUpperCase(Locale.CHINESE);
        if (sortString.matches("[A-Z]")) {
            ch = sortString.toUpperCase(Locale.CHINESE);
        }
        return ch;

    }

    public List<DispenseClueBean> search(final String searchString, List<DispenseClueBean> sourceData) {
        List<DispenseClueBean> data = new ArrayList<>();

        // A string starting with a digit, '+' or '/' is treated as a number. Hyphens and
        // whitespace are removed only for the mobile match, so "138-0013" looks for "1380013",
        // while the name is matched against the raw string. Entries with a null name or mobile are
        // skipped in both branches.
        if (searchString.matches("^([0-9]|[/+]).*")) {//数字或者号码
            String s = searchString.replaceAll("\\-|\\s", "");
            for (DispenseClueBean contactGroupEntity : sourceData) {
                if (contactGroupEntity.getRealName() != null && contactGroupEntity.getMobile() != null) {
                    if (contactGroupEntity.getMobile().contains(s) || contactGroupEntity.getRealName().contains(searchString)) {
                        if (!data.contains(contactGroupEntity))
                            data.add(contactGroupEntity);
                    }
                }
            }
        } else {//字母包括汉字转形式
            for (DispenseClueBean contactGroupEntity : sourceData) {
                if (contactGroupEntity.getRealName() != null && contactGroupEntity.getMobile() != null) {
                    // Matches case-insensitively on the name, or on the sort key with its spaces
                    // removed, so a key of "zhang san" matches "zhangs".
                    if (contactGroupEntity.getRealName().toLowerCase(Locale.CHINESE).contains(searchString.toLowerCase(Locale.CHINESE))
                            || contactGroupEntity.getEntitySortKey().toLowerCase(Locale.CHINESE).replace(" ", "").contains(searchString.toLowerCase(Locale.CHINESE))) {
                        if (!data.contains(contactGroupEntity))
                            data.add(contactGroupEntity);
                    }
                }
            }
        }
        return data;
    }
}
