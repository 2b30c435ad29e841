/*
 * Holds integer chart identifiers: report codes in the 2000 and 3000 ranges, plus a separate set
 * of chart-kind codes such as the pie and bar variants.
 */
package com.galmera.cloud.merchants.global

/**
 * <p>  
 *  @desc: 图的类型
 * </p>
 *
 */
object ChartTypeConstant {
    //首页default资源静态图值
    const val RESOURCE_SELLING_RATE_STATIC = 2000
    //客户行业建构
    const val CLIENT_INDUSTRY_CONSTRUCTION = 2002
    //租赁签约统计
    const val LEASE_SIGNED_STAT = 2003
    //销售签约统计
    const val SELL_SIGNED_STAT = 2004
    //财务应收与回款统计
    const val FINANCE_RECEIVABLE = 2005
    //逾期欠款与账龄分析
    const val OVERDUE_DEBT = 2006
    //租赁即将到期资源分析
    const val LEASE_EXPIRE = 2007
    //客户转化率分析
    const val CUSTOMER_TRANSFORM = 2008
    //年度到期合同与续租分析
    const val YEAR_EXPIRED = 2009
    //客户储备分析
    const val STOCKPILE_ANALYSE = 2010
    //客户回访分析（客户回访统计）
    const val CLIENT_RETURN = 2011
    //重点客户占比
    const val IMPORTANCE_CLIENT = 2012

    /**
     * Shares its name with the CLIENT_FOLLOW key in EngineBossConstant and the CLIENT_FOLLOW_NAME
     * title in EngineBossNameConstant.
     */
    const val CLIENT_FOLLOW = 2013

    /**
     * 2001 is taken further down by CLIENT_SOURCE_CHANNEL_ANALYSE, so the next free code in this
     * range is 2015.
     */
    const val CLIENT_RECYCLE = 2014

    //客户来源渠道分析
    const val CLIENT_SOURCE_CHANNEL_ANALYSE = 2001


    //人才静态
    const val TALENT_STATICS = 3000
    //性别
    const val GENDER_GENDER = 3001
    //年龄层次
    const val AGE_DISTRIBUTION = 3002
    //政治面貌
    const val POLITICS_FACE = 3003
    //工作年限
    const val WORK_TERM =3004
    //人才标签
    const val TALENT_LABEL = 3005
    //被认定为高新公司
    const val INCUBATED_ENTERPRISE = 3006




    /**
     * Chart-kind values are scattered (0, -1, 12, 23, 31 to 44, 99 to 105, 201, 1000 to 1003), so
     * check all of them before adding one.
     */
    const val TYPE_EMPTY = 0

    const val TYPE_PIE = 32

    const val TYPE_COMBINED_BAR = 43//上下组合

    const val TYPE_STACKED_BAR = 42////组合堆积

    const val TYPE_HORIZONTAL_BAR = 44//左右组合

    const val TYPE_RESOURCE = 31

    const val TYPE_CUSTOMER = 41


    /**
     * Still compiles for callers, with a deprecation warning at each use.
     */
    @Deprecated("因统一图表样式,已汇入ResourceProvider中")
    const val TYPE_BOSS_PIE = 102

    const val TYPE_BOSS_BAR = 103

    const val TYPE_BOSS_SOCIAL_VALUE_BAR = 104

    const val TYPE_BOSS_COMBINED_BAR = 105

    const val TYPE_SALE_STACKED_BAR = 101

    const val TYPE_AGGREGATE = 12

    //利润统计饼图
    const val TYPE_LEASE_INVESTMENT_WEEKLY = 23

    @Deprecated("因统一图表样式,已汇入ResourceProvider中")
    const val TYPE_LEASE_PIE = 99

    const val TYPE_LEASE_BAR = 100
    //统计收益前10（7区）
    const val TYPE_SALE_RANKING_LIST = 201

    const val TYPE_EMPTY_RES = -1

    const val TYPE_RENT_YEAR_RETURNED = 1000

    const val TYPE_RESOURCE_CHECK = 1001

    //账龄统计
    const val TYPE_RENT_FINANCE_AGING = 1002

    const val TYPE_RENT_CONTRACT_ANALYSE = 1003
}
