/*
 * Groups permission code strings by business area in nested objects, so callers name a code by
 * area and action, such as AuthActionCode.Customer.LIST, instead of writing a bare literal. Every
 * value is a const val, so the compiler inlines it at each use site, and callers must be rebuilt
 * after a value changes. The codes are plain Strings, the type that
 * AuthenticationHelper.checkActionAuth accepts. Some names share one value: PublicResource.ADD and
 * Customer.ADD are both "A022", and AssignedClue.ADD and PendingClue.ADD are both "A0016". A check
 * under either name of such a pair therefore tests the same code.
 */
package com.galmera.cloud.merchants.provider.global

object AuthActionCode {

    /** 公客 */
    object PublicResource {
        /** 公客转入 */
        const val ADD = "A022"

        /** 公客列表 */
        const val LIST = "A127"

        /** 公客 编辑 */
        const val UPDATE = "A125"

        /** 公客删除 */
        const val DELETE = "A128"

        /** 公客明细 */
        const val DETAILS = "A126"

        /** 公客流转 */
        const val DISTRIBUTION = "A0319"

        /** 决定流转 */
        const val DECIDE_TURNOVER = "A0938"
    }

    /** 客户 */
    object Customer {
        /** 列表*/
        const val LIST = "A071"

        /** 添加*/
        const val ADD = "A022"

        /** 编辑*/
        const val UPDATE = "A025"

        /** 删除*/
        const val DELETE = "A028"

        /** 下达*/
        @Deprecated("客户1.4.0 将或移除了此权限")
        const val DEMAND = "A0082"

        /** 关闭*/
        const val CLOSE = "A027"

        /**
         * 客户I-跟进
         * */
        const val FOLLOW = "A0081"

        /**
         * 客户详情 - 客户 - 详情
         */
        const val DETAILS = "A024"

        /**
         * 客户批量分配
         */
        const val ASSIGN = "A026"

        /**
         * 客户I - 共享
         * */
        const val SHARE = "A073"

        /**企业查看*/
        const val NEARBY_ENTERPRISE_DETAIL = "A0739"

        /***导入客户*/
        const val NEARBY_ENTERPRISE_POP = "A0738"
    }

    /**
     * 客户联系人
     */
    object CustomerContact {
        /**
         * 下达添加客户联系人权限点<br></br>
         */
        const val ADD = "A0067"

        /**
         * 客户联系人列表权限点 - (意向规模) - 客户联系人列表
         */
        @Deprecated("客户1.4.0 将或移除了此权限")
        const val LIST = "A0066"

        /**
         * 删除客户详情的联系人权限点
         */
        const val DELETE = "A0070"

        /**
         * 编辑客户详情的联系人权限点
         */
        const val UPDATE = "A0068"

        /**
         * 客户联系人详情的权限，UAT 环境已没有这个权限码
         */
        @Deprecated("\n            2019年12月06日11:22:40，询问得知\n            @张三 @Java-李四 A0069  客户联系人详情的权限 现在UAT没有这个权限码，什么时候删除了?\n            张三：六月份\n            \n        ")
        const val DETAILS = "A0069"
    }


    /**
     * 关联项目
     */
    object Program {
        /**
         * 添加关联项目
         * */
        const val ADD="A0311"
        /**
         * 修改关联项目
         * */
        const val RELATED_UPDATE = "A0315"

        /**
         * 关联项目详情
         * */
        const val RELATED_DETAILS = "A0316"

        /**
         * 删除关联项目
         * */
        const val RELATED_DELETE = "A0317"
    }


    /**
     * 租赁订单
     */
    object LeaseOrder {
        /**
         * 租赁订单列表
         * */
        const val LIST = "A074"

        /**
         * 租赁订单详情
         * */
        const val DETAILS = "A034"

        /**
         * 租赁订单菜单
         * */
        const val MENU = "A000030"
    }

    /**
     * 租赁合同
     */
    object LeaseContract {
        /**
         * 租赁合同列表
         * */
        const val LIST = "A080"

        /**
         * 租赁合同详情
         * */
        const val DETAILS = "A040"

        /**
         * 租赁合同菜单
         * */
        const val MENU = "A000080"
    }

    /**
     * 规模订单
     */
    object ScaleOrder {
        /**
         * 规模订单列表
         * */
        const val LIST = "A271"

        /**
         * 规模订单详情
         * */
        const val DETAILS = "A273"

        /**
         * 规模订单菜单
         * */
        const val MENU = "A000164"
    }

    /**
     * 规模合同
     */
    object ScaleContract {
        /**
         * 规模合同列表
         * */
        const val LIST = "A0327"

        /***
         * 规模合同详情
         */
        const val DETAILS = "A0087"

        /**
         * 规模合同菜单
         * */
        const val MENU = "A000187"

    }


    /**
     * 客户联系人菜单
     * */
    object SustomerContact {
        /**
         * This is the only member of SustomerContact. CustomerContact has no MENU entry of its
         * own, so the contacts menu code is read from here, under this spelling.
         */
        const val MENU = "A000205"
    }

    /**
     * 租赁公司
     */
    object ResourceLease {
        /**
         * 租赁公司
         * */
        const val COMPANY = "A0801"

        /***
         * 租赁订单列表
         */
        const val ORDER_LIST = "A0805"

        /**
         * 租赁订单详情
         * */
        const val ORDER_DETAIL = "A0807"

        /***
         * 租赁合同列表
         */
        const val CONTRACT_LIST = "A0806"

        /**
         * 租赁合同详情
         * */
        const val CONTRACT_DETAIL = "A0808"

    }

    /**
     * 销售公司
     */
    object ResourceSale {
        /***
         * 销售公司
         */
        const val COMPANY = "A0872"

        /***
         * 销售订单列表
         */
        const val ORDER_LIST = "A0874"

        /**
         * 销售订单详情
         * */
        const val ORDER_DETAIL = "A0876"

        /***
         * 销售合同列表
         */
        const val CONTRACT_LIST = "A0875"

        /**
         * 销售合同详情
         * */
        const val CONTRACT_DETAIL = "A0877"

    }


    /**
     * Career
     */
    object Career {
        /** 新版待办任务*/
        const val TO_DO_TASKS = "A000022"

        /**新版跟进管理*/
        const val FOLLOW_UP_MANAGEMENT = "A1009"

        /**新版回收管理*/
        const val RECYCLE_CLIENT = "A1090"

        /**新版即将到期提醒*/
        const val CONTRACT_EXPIRES_TO_REMIND = "A000081"

        /**新版销售账单列表*/
        const val SALES_BILL_LIST = "A1350"

        /**新版销售账单微信通知*/
        const val SALES_BILL_WX = "A1351"

        /**新版销售催办列表*/
        const val SALES_URGE_LIST = "A1352"

        /**新版销售催办解决方案*/
        const val SALES_URGE_HANDLE = "A1353"

        /**新版销售催办微信通知*/
        const val SALES_URGE_WX = "A1354"

        /**新版租金账单列表*/
        const val RENT_BILL_LIST = "A1355"

        /**新版租金账单微信通知*/
        const val RENT_BILL_WX = "A1356"

        /**新版租金账单解决方案*/
        const val RENT_BILL_HANDLE = "A1357"

        /**新版租金账单电话通知*/
        const val RENT_BILL_PHONE = "A1358"

        /**新版催租列表*/
        const val RENT_URGE_LIST = "A1359"

        /**新版租金催办微信通知*/
        const val RENT_URGE_WX = "A1360"

        /**新版租金催办解决方案*/
        const val RENT_URGE_HANDLE = "A1361"

        /**新版租金催办电话通知*/
        const val RENT_URGE_PHONE = "A1362"


    }

    /**
     * 新版报告
     */
    object CardReport {
        /** 存量分析*/
        const val STOCKPILE_ANALYSE = "A0004008"

        // 招商主体：租赁订单：已签约意向规模
        const val CLIENT_RETURN = "A0004009"

        //  重点关注主体：租赁订单：已签约重点关注企业（上月领导班子调整）
        const val IMPORTANCE_CLIENT = "A0004010"

        //  新增客户数
        const val CLIENT_FOLLOW = "A0004011"

        //  回收客户数
        const val CLIENT_RECYCLE = "A0004012"

        // 代录人才盘点
        const val TALENT_STATISTICS = "A0004013"

        /** 孵化主体 */
        const val INCUBATED_ENTERPRISE = "A0004014"

        /** 客流管理 sex 性别*/
        const val GENDER_GENDER = "A0004015"

        /** 客流管理 age 年龄*/
        const val AGE_DISTRIBUTION = "A0004016"

        /** 客流管理 政治面貌*/
        const val POLITICS_FACE = "A0004017"

        /** 客流管理 工作时限*/
        const val WORK_TERM = "A0004018"

        /** 客流管理 人才标签*/
        const val TALENT_LABEL = "A0004019"


        /**
         * 租赁经营数据报表
         */

        /** 租赁-回款*/
        const val LEASE_RETURN_MONEY = "A000223"

        /** 租赁-招商*/
        const val LEASE_INVESTMENT_WEEKLY = "A000214"

        /** 租赁-评估额回款考核*/
        const val FORECAST_AMOUNT_OF_REFUND = "A000217"

        /** 租赁-合同额考核*/
        const val STATEMENT_OF_CONTRACT_NUMBER = "A000218"

        /** 租赁-签约面积考核*/
        const val STATEMENT_OF_CONTRACT_AREA = "A000219"

        /** 租赁-成交流转渠道来源*/
        const val TURNOVER_SOURCE_CHANNEL = "A000216"

        /** 租赁-客源渠道分析*/
        const val CUSTOMER_SOURCE_CHANNEL = "A000215"

        /** 租赁-款项计划完成率（面积占比）*/
        const val LEASE_AREA_PLAN_RATE = "A000224"

        /** 租赁-款项计划完成率（按回款金额）*/
        const val LEASE_MONEY_PLAN_RATE = "A000225"

        /** 租赁-签约合同款项回款率考核（按金额占比）*/
        const val PROJECT_MONEY_RATE = "A000226"

        /** 租赁-签约合同款项回款率考核（按面积占比）*/
        const val PROJECT_AREA_RATE = "A000227"

        /** 租赁-月度排行榜*/
        const val MONTHLY_LEADERBOARD = "A000229"

        /** 租赁-合同统计*/
        const val CUSTOMER_SERVICE = "A000230"

        /** 租赁-交易面积*/
        const val SALES_TRANSACTION_AREA = "A000221"

        /** 租赁-交易金额*/
        const val SALES_TRANSACTION_MONEY = "A000222"

        /** 租赁-回款情况*/
        const val PAY_BACK = "A000233"

        /** 租赁-客户报表*/
        const val CUSTOMER_REPORT = "A000231"

        /** 租赁-资源报表*/
        const val RESOURCE_REPORT = "A000232"


        /**
         * 销售经营数据报表
         */

        /** 销售-成销周转月报*/
        const val MATURITY_HOUSE = "A000300"

        /** 销售-招商主体*/
        const val BOSS_LEASE = "A000313"

        /** 销售-客户跟进*/
        const val BOSS_CUSTOMER = "A000316"

        /** 销售-找招商主体报表*/
        const val BOSS_LEASE_CHECK = "A000383"

        /** 销售-签约主体*/
        const val BOSS_SALE = "A000314"

        /** 销售-资源池分析*/
        const val BOSS_RESOURCE = "A000312"

        /** 销售-价值跟踪率*/
        const val BOSS_VALUE_TRACKING = "A000315"

        /** 销售-行业大客户*/
        const val BOSS_INDUSTRY_CUSTOMER = "A000317"

        /** 销售-行业结构分析*/
        const val BOSS_INDUSTRIAL_STRUCTURE_ANALYSIS = "A000318"

        /** 销售-客户稳定性分析*/
        const val BOSS_CUSTOMER_STABILITY_ANALYSIS = "A000319"

        /** 销售-业态分析*/
        const val BOSS_FINANCE = "A000320"

        /** 销售-招租指标*/
        const val BOSS_LEASING_INDICATOR = "A000321"

        /** 销售-招商指标*/
        const val BOSS_SALES_INDICATOR = "A000322"

        /** 销售-已租分析*/
        const val BOSS_RENT_ANALYSIS = "A000323"

        /** 销售-已租预测*/
        const val BOSS_RENT_FORECAST = "A000324"

        /** 销售-待租预测*/
        const val BOSS_PENDING_FORECAST = "A000325"

        /** 销售-合同归档情况*/
        const val BOSS_CONTRACT = "A000326"

        /** 销售-租约状况分析*/
        const val BOSS_LEASE_STATUS_ANALYSIS = "A000327"

        /** 销售-去化分析*/
        const val BOSS_SALES_DE_IZATION = "A000328"

        /** 销售-经营价值考核*/
        const val BOSS_SOCIAL_VALUE = "A000329"

        /** 销售-庄家成员租控分析*/
        const val BOSS_SOCIAL_VALUE_ANALYSIS = "A000330"

        /** 销售-物业资源类型分析*/
        const val BOSS_RESOURCE_TYPE_ANALYSIS = "A000331"

        /** 销售-模范企业分析*/
        const val BOSS_MODEL_ENTERPRISE_ANALYSE = "A000804"

        /** 销售-年度租金回款*/
        const val RENT_YEAR_RETURNED = "A000332"

        /** 销售-代理公司签约财务分析*/
        const val RENT_FINANCE_ANALYSE = "A000333"

        /** 销售-代理公司签约合同分析*/
        const val RENT_CONTRACT_ANALYSE = "A000334"
    }

    /**
     * 租赁引擎
     */
    object EngineControlConsoleReport {

        /** 引擎-存量分析*/
        const val STOCKPILE_ANALYSE = "A1510"

        /** 引擎-重点关注主体*/
        const val IMPORTANCE_CLIENT = "A1512"

        /** 引擎-实地回访率*/
        const val CLIENT_RETURN = "A1511"

        /** 引擎-客户跟进*/
        const val CLIENT_FOLLOW = "A1513"

        /** 引擎-客户回收*/
        const val CLIENT_RECYCLE = "A1514"

        /** 重点招商主体月签约额*/
        const val SELL_SIGNED_STATISTICS = "A1311"

        /** 重点招商主体年逾期额*/
        const val YEAR_EXPIRED = "A1312"

        /** 重点招商主体应收账款回收统计*/
        const val FINANCE_RECEIVABLE_RETURNED_STATISTICS = "A1313"

        /** 重点招商主体逾期账款账龄分析*/
        const val OVERDUE_DEBT_AGING_ANALYSE = "A1314"

        /** 重点招商主体客户转化统计*/
        const val CUSTOMER_TRANSFORM = "A1306"

        /** 重点招商主体租赁到期企业*/
        const val LEASE_EXPIRE = "A1305"

        /** 重点招商主体资源销售概况*/
        const val RESOURCE_SELLING_OVERVIEW = "A1304"

        /** 重点招商主体租赁签约统计*/
        const val LEASE_SIGNED_STATISTICS = "A1310"

        /** 重点招商主体客户渠道来源分析*/
        const val CLIENT_SOURCE_CHANNEL_ANALYSE = "A1307"

        /** 重点招商主体客户行业构成分析*/
        const val CLIENT_INDUSTRY_STRUCTURE_ANALYSE = "A1308"


    }


    /** 预留房源*/
    object ResourcesAutoCode {
        /** 预留处理*/
        const val RESERVE_OPERATION = "A0478"

        /** 预留查看*/
        const val RESERVE_SEE = "A0479"
    }


    /**异常客户*/
    object AbnormalCustomers {
        /** 详情*/
        const val DETAILS = "A0401"

    }

    /**
     * 需求菜单权限
     */
    object Demand {
        /** 添加*/
        const val ADD = "A0306"

        /** 编辑*/
        const val UPDATE = "A0308"

        /** 删除*/
        const val DELETE = "A0309"

        /** 详情*/
        const val DETAILS = "A0307"

        /** 租赁 列表*/
        const val LEASE_LIST = "A0526"

        /** 规模 列表*/
        const val SCALE_LIST = "A0527"

        /**
         * Like the MENU codes of LeaseOrder, LeaseContract, ScaleOrder and ScaleContract, this
         * value differs from the list codes beside it. A menu check and a list check for demands
         * therefore test different strings.
         */
        const val MENU = "A000154"
    }

    /**
     * 指派的商机
     */
    object AssignedClue {
        /** 添加*/
        const val ADD = "A0016"

        /** 详情*/
        const val DETAILS = "A0024"

        /** 取消分配*/
        const val Unassign = "A0022"

        /** 重新分配*/
        const val Redistribution = "A0023"

        /** 列表*/
        const val LIST = "A0015"



    }
    /**
     * 待指派的商机
     */
    object PendingClue {
        /** 列表*/
        const val LIST = "A0014"

        /** 添 加 */
        const val ADD = "A0016"

        /** 分 配 */
        const val DISTRIBUTION = "A0018"

        /** 更新 */
        const val UPDATE = "A0019"

        /**
         * 删除
         * */
        const val DELETE = "A0020"

        /**
         * 待指派的商机详情
         * */
        const val DETAILS = "A0021"


    }

    /**
     * 预约管理
     */
    object Appointment {
        /**
         * 预约管理列表
         * */
        const val LIST = "A0660"

        /***
         * 关联客户信息(原归属客户)
         */
        const val RELATED_CUSTOMER = "A0661"

        /***
         * 预约分配
         */
        const val DISTRIBUTION = "A0662"

        /***
         * 取消原因
         * */
        const val CANCEL_REASON = "A0663"

        /***
         * 跟进记录列表
         */
        const val FOLLOW_UP_DETAIL = "A0664"

        /**
         * 预约线索详情
         */
        const val APPOINTMENT_CLUE_DETAIL = "A0665"
    }
}
