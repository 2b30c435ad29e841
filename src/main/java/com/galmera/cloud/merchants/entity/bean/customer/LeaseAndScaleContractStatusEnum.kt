/*
 * Maps a contract's list type and status code to a label name with text and background colours.
 * newInstance checks the entries in order and takes the first one whose listType and status both
 * match. If none match, it returns OTHER.
 */
package com.galmera.cloud.merchants.entity.bean.customer

/**
 * 合同状态: 名称和标签颜色(文字色/背景色 ARGB). 租赁合同(listType 1)与销售合同(listType 2)的状态码各不相同,
 * 码表同合同筛选项; 未知状态为"其他".
 */
enum class LeaseAndScaleContractStatusEnum(
    val listType: Int,
    val status: Int,
    val statusName: String,
    val statusTextColor: Int,
    val statusBackgroundColor: Int
) {
    /**
     * Lease and sale codes overlap, so the status alone is ambiguous: newInstance(1, 3) gives
     * LEASE_REJECTED_PENDING, while newInstance(2, 3) gives SALE_PASSED.
     */
    LEASE_CANCELLED(1, 1, "已取消", StatusColors.GRAY, StatusColors.GRAY_BG),
    LEASE_NOT_PASSED(1, 2, "审批未通过", StatusColors.RED, StatusColors.RED_BG),
    LEASE_REJECTED_PENDING(1, 3, "驳回待处理", StatusColors.RED, StatusColors.RED_BG),
    LEASE_NEW(1, 10, "新建", StatusColors.BLUE, StatusColors.BLUE_BG),
    LEASE_APPROVING(1, 20, "审批中", StatusColors.ORANGE, StatusColors.ORANGE_BG),
    LEASE_PASSED(1, 30, "审批通过", StatusColors.GREEN, StatusColors.GREEN_BG),
    LEASE_EXPIRED(1, 40, "已过期", StatusColors.GRAY, StatusColors.GRAY_BG),
    LEASE_VOID(1, 42, "已作废", StatusColors.GRAY, StatusColors.GRAY_BG),
    LEASE_VOIDING(1, 43, "作废审核中", StatusColors.ORANGE, StatusColors.ORANGE_BG),
    SALE_NEW(2, 1, "新增", StatusColors.BLUE, StatusColors.BLUE_BG),
    SALE_APPROVING(2, 2, "审批中", StatusColors.ORANGE, StatusColors.ORANGE_BG),
    SALE_PASSED(2, 3, "审批通过", StatusColors.GREEN, StatusColors.GREEN_BG),
    SALE_REVOKED(2, 4, "已撤销", StatusColors.GRAY, StatusColors.GRAY_BG),
    SALE_VOID(2, 5, "已作废", StatusColors.GRAY, StatusColors.GRAY_BG),
    SALE_REJECTED(2, 6, "审核驳回", StatusColors.RED, StatusColors.RED_BG),
    SALE_VOIDING(2, 7, "作废中", StatusColors.ORANGE, StatusColors.ORANGE_BG),
    /**
     * listType 0 and Int.MAX_VALUE keep OTHER from matching any real contract, and a pair such as
     * (1, 5) matches no entry and also ends up here.
     */
    OTHER(0, Int.MAX_VALUE, "其他", StatusColors.GRAY, StatusColors.GRAY_BG);

    companion object {
        fun newInstance(listType: Int, status: Int): LeaseAndScaleContractStatusEnum =
            values().firstOrNull { it.listType == listType && it.status == status } ?: OTHER
    }
}
