/*
 * Collects the filter, sort and paging values of a clue list query, and AppointmentClueParam
 * subclasses it to add visit-time filters. It overrides ignoreField from GetFieldMap and supplies
 * a readable toString.
 */
package com.galmera.cloud.merchants.entity.param

import com.td.framework.mvp.model.BaseParamsInfo
import com.galmera.cloud.merchants.entity.bean.GetFieldMap

import java.lang.reflect.Field

/**
 * Most text filters default to empty strings, while appointmentStatus, allotStatus, the
 * create-time bounds and currentPageNo default to null. dateSortType and demandType start at "0",
 * and isSearchPage starts false.
 */
open class AssignedParam(
        var name: String? = "",                                         //线索名称
        var processorName: String? = "",                                //负责人
        var sourceChannelName: String? = "",                            //线索来源
        var appointmentStatus: String? = null,                          //预约状态（多选1：未预约，2：到访未预约，5：已预约到访,6：已预约未到访）
        var dateSortType: String = "0",          //openDate创建日期降序（默认） / followUpDate跟进日期降序 / recentFollowUpTime 最新跟进时间
        var customerType: String = "",                                  //查询类型（0:全部，2.释放进入公海，3.未跟进客户，4.新分配客户，5.新认领客户）
        var demandType: String = "0",                                  //需求类型（ 1.响应需求,0.普通线索 默认传0）
        var intentionalPhaseName: String? = "",                         //跟进阶段（2：意向阶段，3：认筹阶段，4：签约阶段）
        var allField: String? = "",                                     //查询所有框的筛选条件
        var sortField: String? = "",                                    //查询排序转台
        var sort: String? = "",                                         //查询排序顺序
        var allotStatus: Int?=null ,                               //分配状态（1.今日新分配 2.跟进不足 3.待激活 4.超期未签到, 5.待查看, 6.未处理 7.待分配）
        var customerLevel: String? = "",                                //客户级别(线索等级)
        var isMine: String? = "",                                       //1.我的客户
        var onlyFollow: String? = "",                                   //筛选条件：（"1":"今日待跟进"，"2":"今日待到访", "3":"今日预约",  "4":"今日待签约", "5":"今日待办更多"，"6":"昨日待办"），
        var startCreateTime: String? = null,
        var endCreateTime: String? = null,
        var isSearchPage: Boolean = false,                                      //是否是搜索界面
        var searchKeyWord: String? = "",                                //手机号搜索条件
        var currentPageNo: Int? = null
) : GetFieldMap(), BaseParamsInfo {
    // Returns true only for synthetic fields and for a field named serialVersionUID. Every
    // property declared above returns false.
    override fun ignoreField(field: Field): Boolean {
        return field.isSynthetic || field.name == "serialVersionUID"
    }

    // Lists twelve of the properties. The appointment status, sort type, customer type, demand
    // type, create-time bounds, search keyword and page number are left out.
    override fun toString(): String {
        return "AssignedParam(name=$name, processorName=$processorName, sourceChannelName=$sourceChannelName, intentionalPhaseName=$intentionalPhaseName, allField=$allField, sortField=$sortField, sort=$sort, allotStatus=$allotStatus, customerLevel=$customerLevel, isMine=$isMine, onlyFollow=$onlyFollow, isSearchPage=$isSearchPage)"
    }


}
