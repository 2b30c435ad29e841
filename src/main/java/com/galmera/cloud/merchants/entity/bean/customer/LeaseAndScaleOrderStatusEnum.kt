/*
 * Turns an order's list type and status code into a label name with text and background colours,
 * and holds the ARGB colour constants that both status enums share. Lookup checks the entries in
 * order and takes the first one where both listType and status match. OTHER is the fallback.
 */
package com.galmera.cloud.merchants.entity.bean.customer

/**
 * 订单状态: 名称和标签颜色(文字色/背景色 ARGB). 租赁订单(listType 1)与销售订单(listType 2)的状态码各不相同,
 * 码表同订单筛选项; 未知状态为"其他".
 */
enum class LeaseAndScaleOrderStatusEnum(
    val listType: Int,
    val status: Int,
    val statusName: String,
    val statusTextColor: Int,
    val statusBackgroundColor: Int
) {
    /**
     * Lease codes are 1 and 20 to 51, while sale codes are 1 to 9, so both use 1 and newInstance
     * needs listType: (1, 1) is LEASE_NEW and (2, 1) is SALE_NEW, while (1, 2) matches nothing and
     * becomes OTHER.
     */
    LEASE_NEW(1, 1, "新建", StatusColors.BLUE, StatusColors.BLUE_BG),
    LEASE_AUDITING(1, 20, "审核中", StatusColors.ORANGE, StatusColors.ORANGE_BG),
    LEASE_REJECTED_PENDING(1, 21, "驳回待处理", StatusColors.RED, StatusColors.RED_BG),
    LEASE_PASSED(1, 30, "已通过", StatusColors.GREEN, StatusColors.GREEN_BG),
    LEASE_NOT_PASSED(1, 40, "未通过", StatusColors.RED, StatusColors.RED_BG),
    LEASE_VOIDING(1, 41, "作废申请中", StatusColors.ORANGE, StatusColors.ORANGE_BG),
    LEASE_VOID(1, 42, "已作废", StatusColors.GRAY, StatusColors.GRAY_BG),
    LEASE_CONTRACT_CREATED(1, 50, "已生成合同", StatusColors.GREEN, StatusColors.GREEN_BG),
    LEASE_CONTRACT_CANCELLED(1, 51, "已取消合同", StatusColors.GRAY, StatusColors.GRAY_BG),
    SALE_NEW(2, 1, "新建", StatusColors.BLUE, StatusColors.BLUE_BG),
    SALE_AUDITING(2, 2, "审核中", StatusColors.ORANGE, StatusColors.ORANGE_BG),
    SALE_PASSED(2, 3, "审核通过", StatusColors.GREEN, StatusColors.GREEN_BG),
    SALE_REVOKED(2, 4, "已撤销", StatusColors.GRAY, StatusColors.GRAY_BG),
    SALE_VOID(2, 5, "已作废", StatusColors.GRAY, StatusColors.GRAY_BG),
    SALE_CONTRACT_CREATED(2, 6, "已生成合同", StatusColors.GREEN, StatusColors.GREEN_BG),
    SALE_CONTRACT_CANCELLED(2, 7, "已取消合同", StatusColors.GRAY, StatusColors.GRAY_BG),
    SALE_REJECTED(2, 8, "审核驳回", StatusColors.RED, StatusColors.RED_BG),
    SALE_VOIDING(2, 9, "作废中", StatusColors.ORANGE, StatusColors.ORANGE_BG),
    OTHER(0, Int.MAX_VALUE, "其他", StatusColors.GRAY, StatusColors.GRAY_BG);

    companion object {
        fun newInstance(listType: Int, status: Int): LeaseAndScaleOrderStatusEnum =
            values().firstOrNull { it.listType == listType && it.status == status } ?: OTHER
    }
}

/** 状态标签的文字色与浅色背景(同色 5% 透明度) */
internal object StatusColors {
    /**
     * Text colours have alpha FF, which is too large for an Int literal and so makes a Long;
     * toInt() keeps the same 32 bits. The 0x0D background values fit in an Int as they are.
     */
    const val BLUE = 0xFF3A7BFF.toInt()
    const val BLUE_BG = 0x0D3A7BFF
    const val ORANGE = 0xFFFF9A2E.toInt()
    const val ORANGE_BG = 0x0DFF9A2E
    const val GREEN = 0xFF3AC28C.toInt()
    const val GREEN_BG = 0x0D3AC28C
    const val RED = 0xFFFF5265.toInt()
    const val RED_BG = 0x0DFF5265
    const val GRAY = 0xFF8A8C99.toInt()
    const val GRAY_BG = 0x0D8A8C99
}
