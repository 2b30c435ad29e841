/*
 * Collects the compile-time route path constants for the merchant module's pages. Each value is a
 * const val concatenated only from constants, so the whole string is fixed at compile time and can
 * be used wherever a constant expression is needed, such as an annotation argument. Several
 * screens exist in parallel versions, such as CLIENT_DETAIL, CLIENT_DETAIL_V3 and
 * CLIENT_DETAIL_V4, and each has its own distinct path. Members marked @Deprecated still compile
 * and still resolve to their strings; referring to them only raises a compiler warning.
 */
package com.galmera.cloud.merchants.provider.router

/**
 * 招商模块路由
 */
object RouterMerchant {

    /**
     * Private, so code outside this object cannot build paths from it. CLIENT_DETAIL,
     * NEW_OR_EDIT_CLUE, CLIENT_DETAIL_V3 and CLIENT_DETAIL_V4 spell out "/Merchant/" literally
     * instead of using it, so changing this prefix leaves those four paths unchanged. Constant
     * names and path segments do not always match: CAREER_OVERDUE resolves to
     * "/Merchant/OverdueList" and CUSTOMER_SEARCH to "/Merchant/ClientSearch", so look a page's
     * route up by its value rather than by its constant name.
     */
    private const val GROUP_MERCHANT = "/Merchant/"

    /**
     * 通用详情
     */
    @Deprecated("不使用，现改为跳转子类")
    const val COMMON_DETAIL = GROUP_MERCHANT + "CommonDetail"

    /**
     * 客户数据详情
     */
    const val CUSTOMER_DATA_DETAIL = GROUP_MERCHANT + "CustomerDataDetail"

    /**
     * 客户原因列表
     */
    const val CUSTOMER_CAUSE_LIST = GROUP_MERCHANT + "CustomerCauseList"

    /**
     * 招商我的搜索
     */
    const val MY_SEARCH = GROUP_MERCHANT + "MySearch"

    /**
     * 待流转
     */
    const val DECIDE_TURNOVER = GROUP_MERCHANT + "DecideTurnover"

    /**
     * 客户联系人列表
     */
    const val CUSTOMER_CONTACT_LIST = GROUP_MERCHANT + "CustomerContactList"

    /**
     * 已接待
     */
    const val RECEIVE_GUEST = GROUP_MERCHANT + "ReceiveGuest"

    /**
     * 逾期计划
     */
    const val CAREER_OVERDUE = GROUP_MERCHANT + "OverdueList"

    /**
     * 行业标签
     */
    const val MERCHANT_INDUSTRY_LABEL = GROUP_MERCHANT + "MerchantIndustryLabel"

    /**
     * 所管理的跟进任务
     */
    const val CUSTOMER_FOLLOW_UP_TASK = GROUP_MERCHANT + "CustomerFollowUpTask"

    /**
     * 跟进预约（老版预约看房）
     */
    const val APPOINTMENT_DETAIL = GROUP_MERCHANT + "AppointmentDetail"

    /**
     * 跟进任务老版本V3
     */
    const val CUSTOMER_FOLLOW_UP_TASK_V3 = GROUP_MERCHANT + "CustomerFollowUpTaskV3"

    /**
     * 跟进任务V4
     */
    const val CUSTOMER_FOLLOW_UP_TASK_V4 = GROUP_MERCHANT + "CustomerFollowUpTaskV4"

    /**
     * 客户列表
     */
    const val CUSTOMER_LIST = GROUP_MERCHANT + "CustomerListList"

    /**
     * 客户搜索
     */
    const val CUSTOMER_SEARCH = GROUP_MERCHANT + "ClientSearch"

    /**
     * 招商模块客户多联系人
     */
    const val MERCHANT_CUSTOMER_CONTACT_DETAILS = GROUP_MERCHANT + "MerchantCustomerContactDetails"

    /**
     * 新增客户数据的联系人
     */
    const val NEW_MERCHANT_CUSTOMER_CONTACT = GROUP_MERCHANT + "NewMerchantCustomerContact"

    /**
     * 跟进日志
     */
    const val CUSTOMER_NEXT_WRITE_FOLLOW_UP_V3 = GROUP_MERCHANT + "MerchantNewNextWriteFollowUpV3"

    /**
     * 变更日志
     */
    const val CHANGE_LOG_ACTIVITY = GROUP_MERCHANT + "ChangeLogActivity"

    /**
     * 新增客户
     */
    const val ADD_VIP_CUSTOMER = GROUP_MERCHANT + "AddVipCustomer"

    /**
     * 编辑客户
     */
    const val EDIT_CLIENT = GROUP_MERCHANT + "EditClient"

    /**
     * 修改客户信息
     */
    const val EDIT_CUSTOMER_DATA = GROUP_MERCHANT + "EditClientData"

    /**
     * 录入年产值
     */
    const val YEAR_PRODUCTION_VALUE = GROUP_MERCHANT + "YearProductionValue"

    /**
     * 招商宽表-添加产值
     */
    const val ADD_PRODUCTION_VALUE = GROUP_MERCHANT + "AddProductionValueActivity"

    /**
     * 代管(下属待接待客户/就客数据)
     */
    const val ASSIGNED_LEAD_MANAGEMENT_LIST = GROUP_MERCHANT + "AssignedLeadManagementList"

    /**
     * 待确认(下属待确认客户/就客数据列表)
     */
    const val PENDING_LEAD_MANAGEMENT_LIST = GROUP_MERCHANT + "PendingLeadManagementList"

    /**
     * 异常(下属待确认客户/就客数据列表)
     */
    const val ABNORMAL_LIST = GROUP_MERCHANT + "AbnormalList"

    /**
     * 公海
     */
    @Deprecated("无路由介入,疑似已经废弃: zhangsan")
    const val PUBLIC_RES_POOL_LIST = GROUP_MERCHANT + "PublicResPoolList"

    /**
     * 公海查询条件
     */
    @Deprecated("无路由介入,疑似已经废弃: zhangsan")
    const val SEARCH_PUBLIC_RES_POOL = GROUP_MERCHANT + "PublicResourcePool"

    /**
     * 待分配线索
     */
    @Deprecated("无路由介入,疑似已经废弃: zhangsan")
    const val SEARCH_TO_BE_ASSIGNED_CLUE = GROUP_MERCHANT + "SearchToBeAssignedClue"

    /**
     * 已分配客户线索
     */
    const val SEARCH_ASSIGNED_CLUE = GROUP_MERCHANT + "SearchCustomer"

    /**
     * 动态设置
     */
    const val DYNAMIC_PUSH_SETTING = GROUP_MERCHANT + "DynamicPushSetting"

    /**
     * 动态通知
     */
    const val DYNAMIC_WEEKLY = GROUP_MERCHANT + "DynamicWeekly"

    /**
     * 动态弹窗
     */
    const val DYNAMIC_WEEKLY_DETAIL = GROUP_MERCHANT + "DynamicWeeklyDetail"

    /**
     * 订单抄送
     */
    const val ORDER_SALE_DETAIL = GROUP_MERCHANT + "OrderSaleDetail"

    /**
     * 租赁订单抄送
     */
    const val ORDER_LEASE_DETAIL = GROUP_MERCHANT + "OrderLeaseDetail"

    /**
     * 合同抄送
     */
    const val CONTRACT_SALE_DETAIL = GROUP_MERCHANT + "ContractSaleDetail"

    /**
     * 租赁合同抄送
     */
    const val CONTRACT_LEASE_DETAIL = GROUP_MERCHANT + "ContractLeaseDetail"

    /**
     * 积欠催收筛选
     */
    const val URGING_COLLECTION_FILTER = GROUP_MERCHANT + "UrgingCollectionFilter"

    /**
     * 积欠催收
     */
    const val URGING_COLLECTION = GROUP_MERCHANT + "UrgingCollection"

    /**
     * 销售积欠提醒
     */
    const val URGING_COLLECTION_SALE_DETAILS = GROUP_MERCHANT + "UrgingCollectionSaleDetails"

    /**
     * 租金积欠提醒
     */
    const val URGING_COLLECTION_RENT_DETAILS = GROUP_MERCHANT + "UrgingCollectionRentDetails"

    /**
     * 租金积欠通知
     */
    const val URGING_NOTICE_RENT_DETAILS = GROUP_MERCHANT + "UrgingNoticeRentDetails"

    /**
     * 公司查询
     */
    const val ENTERPRISE_INFO = GROUP_MERCHANT + "EnterpriseInfo"

    /**
     * 企业查询结果
     */
    const val ENTERPRISE_QUERY_DETAIL = GROUP_MERCHANT + "EnterpriseQueryDetail"

    /**
     * 历史查询
     */
    const val ENTERPRISE_QUERY_RECORD = GROUP_MERCHANT + "EnterpriseQueryRecord"

    /**
     * 全国搜索
     */
    const val ENTERPRISE_QUERY_SEARCH = GROUP_MERCHANT + "EnterpriseQuerySearch"

    /**
     * 周边搜索
     */
    const val NEARBY_ENTERPRISE = GROUP_MERCHANT + "NearbyEnterprise"

    /**
     * 周边企业搜索
     */
    const val NEARBY_ENTERPRISE_SEARCH = GROUP_MERCHANT + "NearbyEnterpriseSearch"

    /**
     * 企业动态
     */
    const val ENTERPRISE_MOMENTS = GROUP_MERCHANT + "EnterpriseMoments"

    /**
     * 分配线索
     */
    const val DISPENSE_CLUE = GROUP_MERCHANT + "DispenseClue"

    /**
     * 渠道公司搜索
     */
    const val CHANNEL_COMPANY_SEARCH = GROUP_MERCHANT + "ChannelCompanySearch"

    /**
     * 招商流转
     */
    const val CLIENT_CLOSE = GROUP_MERCHANT + "ClientClose"

    /**
     * 招商储备金补余
     */
    const val CLIENT_REPLENISH = GROUP_MERCHANT + "ClientReplenish"

    /**
     * 客户币种明细
     */
    const val CLIENT_CURRENCY_DETAIL = GROUP_MERCHANT + "ClientCurrencyDetail"

    /**
     * 客户详情
     */
    const val CLIENT_DETAIL = "/Merchant/ClientDetail"

    /**
     * 新建/编辑线索
     */
    const val NEW_OR_EDIT_CLUE = "/Merchant/NewOrEditClue"

    /**
     * 客户详情V3
     */
    const val CLIENT_DETAIL_V3 = "/Merchant/ClientDetailV3"

    /**
     * 客户详情V4
     */
    const val CLIENT_DETAIL_V4 = "/Merchant/ClientDetailV4"

    /**
     * 账单明细
     */
    const val BILL_DETAILS_ACTIVITY = GROUP_MERCHANT + "BillDetailsActivity"

    /**
     * 计费模式
     */
    const val BILLING_MODE = GROUP_MERCHANT + "BillingMode"

    /**
     * 国籍列表
     */
    const val NATIONALITY_LIST = GROUP_MERCHANT + "NationalityList"

    /**
     * 销售合同签约记录
     */
    const val SALE_CONTRACT_LIST = GROUP_MERCHANT + "SaleContractList"

    /**
     * 租赁合同签约记录
     */
    const val LEASE_CONTRACT_LIST = GROUP_MERCHANT + "LeaseContractList"

    /**
     * 租赁订单签约记录
     */
    const val LEASE_ORDER_LIST = GROUP_MERCHANT + "LeaseOrderList"

    /**
     * 销售订单签约记录
     */
    const val SALE_ORDER_LIST = GROUP_MERCHANT + "SaleOrderList"

    /**
     * 选品列表
     */
    const val MERCHANT_GENERAL_CONSTANT_LIST = GROUP_MERCHANT + "MerchantGeneralConstantList"

    /**
     * 公商资源资源信息
     */
    const val PUB_RES_DETAIL = GROUP_MERCHANT + "PubResDetail"

    /**
     * 子租期
     */
    const val CHILD_TENANCY_PERIOD = GROUP_MERCHANT + "ChildTenancyPeriod"

    /**
     * 完善招商人员信息标签
     */
    const val CAREER_TAG_EDIT = GROUP_MERCHANT + "CareerTagEdit"

    /**
     * 公商资源-资源找租
     */
    const val DEMAND_LIST = GROUP_MERCHANT + "DemandList"

    /**
     * 公商资源-租赁需求
     */
    const val LEASE_DEMAND_LIST = GROUP_MERCHANT + "LeaseDemandList"

    /**
     * 公商资源-规模办公需求
     */
    const val SCALE_DEMAND__LIST = GROUP_MERCHANT + "ScaleDemandList"

    /**
     * 公商资源-资源找租-新建/编辑需求
     */
    const val NEW_OR_EDIT_DEMAND = GROUP_MERCHANT + "NewOrEditDemand"

    /**
     * 公商资源-企业招聘
     */
    const val RECRUIT_INFO_LIST = GROUP_MERCHANT + "RecruitInfoList"

    /**
     * 公商资源-招聘求职详情
     */
    const val RECRUIT_INFO_DETAIL = GROUP_MERCHANT + "RecruitInfoDetail"

    /**
     * 公商资源-金融服务
     */
    const val FINANCING_INFO_LIST = GROUP_MERCHANT + "FinancingInfoList"

    /**
     * 公商资源-出租找资源
     */
    const val SOLUTION_LEASE_DETAIL = GROUP_MERCHANT + "SolutionLeaseDetail"

    /**
     * 公商资源-出售找资源
     */
    const val SALE_DISCOUNT_DETAIL = GROUP_MERCHANT + "SaleDiscountDetail"

    /**
     * 公商资源-租赁熟化
     */
    const val RENT_RISE_DETAIL = GROUP_MERCHANT + "RentRiseDetail"

    /**
     * 公商资源-试用详情
     */
    const val TRIAL_DETAIL = GROUP_MERCHANT + "TrialDetail"

    /**
     * 公商资源-新建/编辑租赁方案
     */
    const val NEW_OR_EDIT_SOLUTION = GROUP_MERCHANT + "NewOrEditSolution"

    /**
     * 公商资源-资源找租-需求详情
     */
    const val DEMAND_DETAIL = GROUP_MERCHANT + "DemandDetail"

    /**
     * 公商资源-线索转客户
     */
    const val CLUE_TURN_CUSTOMER = GROUP_MERCHANT + "ClueTurnCustomer"

    /**
     * 公商资源-写跟进
     */
    @Deprecated("弃用?")
    const val WRITE_FOLLOW_UP = GROUP_MERCHANT + "WriteFollowUp"

    /**
     * 公商资源-写跟进V3
     */
    const val WRITE_FOLLOW_UP_V3 = GROUP_MERCHANT + "WriteFollowUpV3"

    /**
     * 公商资源-线索详情-优化版本
     */
    const val CLUE_DETAILS_V3 = GROUP_MERCHANT + "ClueDetailsV3"

    /**
     * 公商资源-需求方案详情
     */
    const val DEMAND_SOLUTION_DETAIL = GROUP_MERCHANT + "DemandSolutionDetail"

    /**
     * 公商资源-客户线索详情
     */
    const val CLUE_DETAILS = GROUP_MERCHANT + "ClueDetails"

    /**
     * 公商资源-超级客户详情V3
     */
    const val CLUE_SUPER_DETAILS_V3 = GROUP_MERCHANT + "ClueSuperDetailsV3"

    /**
     * 积欠查询
     */
    const val URGING_RECORD_LIST = GROUP_MERCHANT + "UrgingRecordList"

    /**
     * 积欠查询-积欠催收
     */
    const val URGING_COLLECTION_DETAILS = GROUP_MERCHANT + "UrgingCollectionDetails"

    /**
     * 积欠催收文本
     */
    const val URGING_COLLECTION_TEXT = GROUP_MERCHANT + "UrgingCollectionText"

    /**
     * 积欠催收PDF
     */
    const val URGING_COLLECTION_PDF = GROUP_MERCHANT + "UrgingCollectionPDF"

}
