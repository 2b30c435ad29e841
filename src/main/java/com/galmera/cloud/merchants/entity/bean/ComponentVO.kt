package com.galmera.cloud.merchants.entity.bean

/**
 * Every property is a var and takes part in the generated equals, hashCode and copy, so changing a
 * field after the object is put in a HashSet or used as a map key makes it unfindable there.
 * componentV2DTO holds more ComponentVO, so equals, hashCode and toString walk the nested list
 * too, and a list that contains its own parent would recurse without end. dataObject is typed
 * Any?, so two instances compare equal only as far as that object's own equals allows. Because
 * every parameter has a default, the JVM class also gets a no-argument constructor. Positional
 * calls and destructuring (component1, component2 and so on) follow the parameter order, so
 * inserting or reordering parameters silently shifts them.
 */
data class ComponentVO(
    var id:Int? = null,
    // 用户组件 id
    var userComponentId:Int? = null,
    // 名字
    var firstTitle:String? = null,
    // 副标题
    var subTitle:String? = null,
    // 标题序号
    var sequenceNumber:Int? = null,
    // 用户标题序号
    var userComponentSequenceNumber:Int? = null,
    // 组件 code
    var businessCode: String = "",
    var searchService:String? = null,
    // 组件 id
    var resourceId:String? = null,
    // 组件类型
    var changeType:Int? = null,
    // 权限
    var status:Int? = null,
    // 返回数据
    var dataObject:Any? = null,
    var componentV2DTO:List<ComponentVO>? = null,
    // 项目合并
    var projectIds:String? = null,
    var projectName:String? = null,
    var intentionalPhaseMainList:List<String>? = null,
    /**客户跟进: (产研) 主标题下拉  未填待跟进滞后回款指标 选中值"*/
    var clientFollowMainText: String = "",
    // 主标题下拉列表当前选中index
    var intentionalPhaseMainPosition: Int = 0,
    // 储备项目  分析周期 主标题下 id
    var stockpileAnalyseMainId: Int = 1,
    // 储备项目  分析周期 主标题下 文本
    var stockpileAnalyseMainText: String = "本日",
    // 客户回款预测 保险专用
    var clientReturnMainId : Int  = 1,
    // 客户回款预测 保险专用
    var clientReturnMainText : String  = "本日",
    var title:String? = null,
    var code:String? = null,
    var tip:String? = null,

    //获取年抽租临期项目列表
    var yearExpiredProjectIds:String? = null,
    //获取客户转化情况项目列表
    var customerTransformProjectIds:String? = null,
    //获取租赁到期项目列表
    var leaseExpireProjectIds:String? = null,

    // 已逾期项目列表
    var overdueProjectIds:String? = null,

    // 获取金融项目
    var financeProjectIds:String? = null,
    // 销售签约情况
    var saleSignProjectIds:String? = null,
    // 销售签约情况
    var tradeSignProjectIds:String? = null,
    // 客户来源
    var clientSourceProjectIds:String? = null,
    // 客户业态
    var clientIndustryProjectIds:String? = null,
    // 资源招商项目列表
    var resourceSellingProjectIds:String? = null,
    // 储备项目  分析周期 条件下项目列表
    var stockpileAnalyseProjectIds:String? = null,
    // 保险专用  客户回款预测
    var clientReturnProjectIds:String? = null,
    //  重点客户（保险专用
    var importanceClientProjectIds:String? = null,
    //  获取客户跟进信息 （产生专用
    var clientFollowProjectIds:String? = null,
    //  客户池回收预警（商业专用
    var clientRecycleProjectIds:String? = null,

    /**客户来源 下拉ID，默认为累计  文本 */
    var clientSourceChannelId: Int = 1,
    var clientSourceChannelText: String = "累计",

    /**客户来源  合同性质 :累计,新签 */
    var allContractId: String = "all",
    var allPopContractText: String = "全部合同",
    /**客户来源  所有项目用于上户来源指标  资源储备*/
    var clientSourceChannelAllProjectText: String = "全部项目",
    /**客户来源 指标标题  切换显示*/
    var clientSourceTextSelect : Boolean = false,
    /**客户业态 指标标题  切换显示*/
    var clientIndustryTextSelect : Boolean = false,
    /**客户业态 承租面积  默认  累计 */
    var leaseSignedTextSelect: String = "all",
    /** 全部合同 当前的index*/
    var position: Int = 0,
    /** 客户来源  年度，累计， 累计面板的 */
    var mainPosition: Int = 0,
    var clientIndustryAllProjectText: String = "全部项目",

    // 业态筛选 id 与文本
    var activitiesId: Int = -1,
    var activitiesText: String = "全部业态",

    //一房一价情况
    var leaseSignedId: Int = 1,
    var leaseSignedText: String = "累计",

    //出租率情况
    var saleActivitiesId: Int = -1,
    var saleActivitiesText: String = "全部业态",

    // 销售签约情况
    var saleSignedId: Int = 1,
    var saleSignedText: String = "累计",
    var saleSignedType: Int = 2,
    // 金融数据统计
    var financeId: Int = 1,
    var financeText: String = "累计",
    var financeType:Int = 1,
    // 逾期信息  近24月，历史累计
    var overdueType:Int = 1,

    // 租赁到期情况
    var leaseExpireId: Int = 2,
    var leaseExpireText: String = "未来三个月",

    //客户转化情况 查询条件 累计 标签 Id
    var customerTransformId: Int = -1,
    // 客户转化情况 查询条件 累计 标签 文本
    var customerTransformText: String = "累计",

    //年抽租临期项目   条件Type（标啊引Id）
    var yearExpiredType: Int = 1,
    //年抽租临期项目   条件（标啊引Id）
    var yearExpiredId: Int = -1,
    //年抽租临期项目   条件 文本
    var yearExpiredText: String = "全部业态",
    //客户回款预测   条件 文本
    var AllContractText: String = "全部合同",

    // 储备项目  分析周期 下 id
    var stockpileAnalyseId: Int = 1,
    // 储备项目  分析周期 下拉 所选值
    var stockpileAnalyseText: String = "本日",
    // 客户回款预测 保险专用
    var clientReturnId : Int  = 1,
    // 客户回款预测 保险专用
    var clientReturnText : String  = "本日",

    /**客户跟进: 未填待跟进滞后回款指标 选中值"*/
    var clientFollowText: String = "",
    var intentionalPhasePosition: Int = 0,
    var intentionalPhaseList:List<String>? = null
)
