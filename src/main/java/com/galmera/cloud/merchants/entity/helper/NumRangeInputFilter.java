package com.galmera.cloud.merchants.entity.helper;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

/**
 * Accepts digits (and the grouping commas of a formatted value) and a single '.', with no leading '.' and at most
 * two decimals. The value may not exceed 9999999999, and a leading zero may not be followed by another digit.
 */
public class NumRangeInputFilter implements InputFilter {
    private static final Double MAX_VALUE = 9999999999.00;
    private static final String ZERO_ZERO = "00";
    private static final String POINTER = ".";
    private static final int POINTER_LENGTH = 2;
    private static final String REGEX = "([0-9]|\\.)*";

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String sourceStr = source.toString();// 即将输入的字符串
        String destStr = dest.toString();// 父串
        //判断新输入的字符合法性
        if (TextUtils.isEmpty(sourceStr)) {
            // Deletions arrive with an empty source. Returning "" lets them through.
            return "";
        }

        // The full text as it would be after the edit: "12.3" with "4" typed at the end gives
        // "12.34". Grouping commas of a formatted value ("1,000.00") are not counted.
        String result = (destStr.substring(0, dstart) + sourceStr.substring(start, end) + destStr.substring(dend, dest.length())).replace(",", "");
        // Returning the replaced span keeps the old text, which rejects the edit.
        if (!result.matches(REGEX)) {  return dest.subSequence(dstart, dend); }

        //如果包含小数点进行 其他验证
        if (result.contains(POINTER)) {
            //不能以小数点开头，且只能有一个小数点
            if (result.startsWith(POINTER)) {   return dest.subSequence(dstart, dend); }
            if (result.indexOf(POINTER) != result.lastIndexOf(POINTER)) { return dest.subSequence(dstart, dend); }
        }

        if (!result.isEmpty() && Double.parseDouble(result) > MAX_VALUE) {
            return dest.subSequence(dstart, dend);
        }

        if (result.contains(POINTER)) {
            // A leading zero may not be followed by another digit, as in "05.5".
            if (result.matches("0[0-9].*")) {
                return dest.subSequence(dstart, dend);
            }
            //验证小数点精度，保证小数点后只能输入两位
            if (!result.endsWith(POINTER)) {
                // "12." is still allowed while typing. "12.345" gives three decimals and is
                // rejected.
                int pointLen = result.split("\\.")[1].length();

                if (pointLen > POINTER_LENGTH) {
                    return dest.subSequence(dstart, dend);
                }
            }
        } else {
            // A lone "0" is allowed, but "05" or "00" is rejected.
            if (result.startsWith(POINTER) || result.startsWith(ZERO_ZERO)
                    || result.startsWith("01") || result.startsWith("02")
                    || result.startsWith("03") || result.startsWith("04")
                    || result.startsWith("05") || result.startsWith("06")
                    || result.startsWith("07") || result.startsWith("08") || result.startsWith("09")) {
                return dest.subSequence(dstart, dend);
            }

        }

        return source;
    }
}
