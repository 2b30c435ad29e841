/*
 * Maps nullable integer codes for contract types, entry change states and contract states to
 * Chinese display labels. It does this through three stateless companion functions, so no instance
 * is needed. Each function is a when-expression over literal codes. Null and every unlisted code
 * fall through to the same catch-all label, so callers always get a non-null string.
 */
package com.galmera.cloud.merchants.merchant.module.common.bean

class CommonType {
    companion object {
        /**
         * Type codes run without gaps from 1 to 11. So 0, negatives and anything from 12 upward
         * return the catch-all label.
         */
        fun getContractType(type: Int?): String {
            return when (type) {
                1 -> "新租"
                2 -> "续租"
                3 -> "扩租"
                4 -> "扩租（增）"
                5 -> "扩租（改）"
                6 -> "缩租（退）"
                7 -> "缩租（改）"
                8 -> "调租"
                9 -> "转让(主体变更)"
                10 -> "缩租"
                11 -> "缩租(拆分)"
                else -> {
                    "其他"
                }
            }
        }

        /**
         * For codes 1 to 18, each kind of change takes three consecutive codes in the order in
         * progress, done, failed, e.g. 4, 5 and 6 for renewal. Codes 19 to 21 run in the reverse
         * order.
         */
        fun getEnterStatus(status: Int?): String {
            return when (status) {
                0 -> "无变更"
                1 -> "终止办理中"
                2 -> "已终止"
                3 -> "终止失败"
                4 -> "续租办理中"
                5 -> "已续租"
                6 -> "续租失败"
                7 -> "缩租办理中"
                8 -> "已缩租"
                9 -> "缩租失败"
                10 -> "转让办理中"
                11 -> "已转让"
                12 -> "转让失败"
                13 -> "扩租办理中"
                14 -> "已扩租"
                15 -> "扩租失败"
                16 -> "调租办理中"
                17 -> "已调租"
                18 -> "调租失败"
                19 -> "变更失败"
                20 -> "已变更"
                21 -> "变更办理中"
                else -> {
                    "其他"
                }
            }
        }

        /**
         * These codes are sparse (0, 1, 20, 21, 30, 40–42, 50, 51). A gap such as 2 or 31 returns
         * the catch-all label, not a neighbouring state.
         */
        fun getContractStatus(status: Int?): String {
            return when (status) {
                0 -> "停用"
                1 -> "新建"
                20 -> "审核中"
                21 -> "驳回待处理"
                30 -> "已通过"
                40 -> "未通过"
                41 -> "作废申请中"
                42 -> "已作废"
                50 -> "已生成合同"
                51 -> "已取消合同"
                else -> "其他"
            }
        }
    }
}
