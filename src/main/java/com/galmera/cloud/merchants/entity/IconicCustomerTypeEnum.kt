/*
 * Lists nine iconic customer categories, each with a numeric-string value and a display label, and
 * resolves a constant from its label.
 */
package com.galmera.cloud.merchants.entity

enum class IconicCustomerTypeEnum(
    val value: String,
    val desc: String
) {
    TOP500(
        value = "1",
        desc = "世界500强"
    ),
    CHINA_TOP500(
        value = "2",
        desc = "中国500强"
    ),
    UNICORN(
        value = "3",
        desc = "独角兽"
    ),
    GAZELLE(
        value = "4",
        desc = "瞪羚"
    ),
    NATIONAL_HIGH_TECH_ENTERPRISE(
        value = "5",
        desc = "国高新企业"
    ),
    TOP100_IN_CHINA(
        value = "6",
        desc = "国内百强"
    ),
    INDUSTRY_TOP100(
        value = "7",
        desc = "行业百强"
    ),
    LISTED_COMPANY(
        value = "8",
        desc = "上市公司"
    ),
    MAIN_LAB(
        value = "9",
        desc = "重点实验室"
    );

    companion object {
        /**
         * Returns the first constant whose desc equals the argument exactly, or null when no label
         * matches, so callers must handle a null result.
         */
        fun getValue(desc: String): IconicCustomerTypeEnum? {
            IconicCustomerTypeEnum.values().run {
                if (size > 0) {
                    return find { it.desc == desc }
                } else {
                    return TOP500
                }
            }
        }
    }
}
