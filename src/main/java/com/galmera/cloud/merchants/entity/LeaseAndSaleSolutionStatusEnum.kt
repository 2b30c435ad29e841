/*
 * Both listType and status must match, otherwise the result is OTHER: (1, 21) gives
 * REJECTED_PENDING and (2, 1) gives OTHER.
 */
package com.galmera.cloud.merchants.entity

/**
 * 方案状态: 名称和标签颜色(文字色/背景色 ARGB), 码表同租赁订单的审批流程; 未知状态为"其他".
 * listType 1 为租赁方案.
 */
enum class LeaseAndSaleSolutionStatusEnum(
    val listType: Int,
    val status: Int,
    val statusName: String,
    val statusTextColor: Int,
    val statusBackgroundColor: Int
) {
    /**
     * The opaque text colour needs .toInt() because a 0xFF… literal is too large for Int. The
     * background repeats the same RGB at alpha 0x0D, which is 13 of 255.
     */
    NEW(1, 1, "新建", 0xFF3A7BFF.toInt(), 0x0D3A7BFF),
    AUDITING(1, 20, "审核中", 0xFFFF9A2E.toInt(), 0x0DFF9A2E),
    REJECTED_PENDING(1, 21, "驳回待处理", 0xFFFF5265.toInt(), 0x0DFF5265),
    PASSED(1, 30, "已通过", 0xFF3AC28C.toInt(), 0x0D3AC28C),
    NOT_PASSED(1, 40, "未通过", 0xFFFF5265.toInt(), 0x0DFF5265),
    VOID(1, 42, "已作废", 0xFF8A8C99.toInt(), 0x0D8A8C99),
    /**
     * listType 0 and Int.MAX_VALUE keep this entry clear of the real status codes.
     */
    OTHER(0, Int.MAX_VALUE, "其他", 0xFF8A8C99.toInt(), 0x0D8A8C99);

    companion object {
        fun newInstance(listType: Int, status: Int): LeaseAndSaleSolutionStatusEnum =
            values().firstOrNull { it.listType == listType && it.status == status } ?: OTHER
    }
}
