/*
 * Holds one asset type's selection state, project ids and label lists, and can be built as a copy
 * of another instance. Fallback getters replace unset values with businessType, projectIds or an
 * empty list on read, and the copy constructor relies on them.
 */
package com.galmera.cloud.merchants.entity.bean

import java.io.Serializable
import java.util.ArrayList

class BossLoadBean(data: BossLoadBean? = null) : Serializable {
    var defaultType : String ?=null                          //首选的维度
    var id :String?=null
    var companyId :String?=null                       //企业id
    var assetsName : String ?=null                    //项目名称
    var businessType : String ?=null
    /**
     * On the first read while null it caches businessType, so later changes to businessType go
     * unseen until this is set back to null.
     */
    var userBusinessType : String?=null               //用户配置的资产类型
        get() {
            if(field == null){
                field =businessType
            }
            return field
        }
    var businessMap : BossLoadBean.BusinessMapBean?=null                     //用户配置的资管类型的版本
    var userLabelList :ArrayList<BossLoadBean.UserLabelListBean>?=null       //用户配置的资管类型的标签
        get() {
            if(field == null){
                field = ArrayList()
            }
            return field
        }
    var systemLabelList : ArrayList<BossLoadBean.UserLabelListBean>?=null//系统配置的所有类型
        get() {
            if(field == null){
                field = ArrayList()
            }
            return field
        }
    var projectIds :String?=null  //当前选中的上层项目的ids
    var lableResourceIds :String?=null            //当前选中的标签
    var assetTypeProjectIds : ProjectIds?= null  //当前展示的是招租还是招商
    var useProjectIds : String ?=null
        get() {
            if(field == null){
                field = projectIds
            }
            return field
        }

    /**
     * Copies field by field; the label lists become new ArrayLists, so adding or removing labels
     * on the copy leaves the source untouched, though the label objects are shared.
     */
    init {
        data?.let {
            this.defaultType = it.defaultType                          //首选的维度
            this.id = it.id
            this.companyId = it.companyId                       //企业id
            this.assetsName = it.assetsName
            this.businessType = it.businessType
            // Reads through the source's getter, so an unset source value copies as its
            // businessType.
            this.userBusinessType = it.userBusinessType                        //用户配置的资产类型
            this.businessMap = it.businessMap                                   //用户配置的资管类型的版本
            this.userLabelList = ArrayList<UserLabelListBean>().apply {  //用户配置的资管类型的标签
                // The getter never yields null, so this assertion cannot fail; reading it also
                // stores an empty list in the source.
                addAll(it.userLabelList!!)
            }
            this.systemLabelList = ArrayList<UserLabelListBean>().apply {  //系统配置的所有类型
                addAll(it.systemLabelList!!)
            }
            // useProjectIds is not copied, so the copy falls back to this projectIds on its first
            // read.
            this.projectIds = it.projectIds               //当前选中的上层项目的ids
            this.lableResourceIds = it.lableResourceIds      //当前选中的标签
            this.assetTypeProjectIds = it.assetTypeProjectIds//当前展示的是招租还是招商
        }

    }

   class BusinessMapBean : Serializable {
        var businessValue : String?=null
        var businessName : String?=null
    }

    class UserLabelListBean : Serializable {
        var id : String?=null
        var companyId : String?=null
        var labelName : String?=null
        var deleteFlag : String?=null
        var resourceId : String?=null
        var assetTypeId : String?=null
        var creator : String?=null
        var createTime : String?=null
        var modifier : String?=null
        var modifyTime : String?=null
    }

    class ProjectIds : Serializable {
        var lease : String ?=null
        var sale : String ?=null
    }


}
