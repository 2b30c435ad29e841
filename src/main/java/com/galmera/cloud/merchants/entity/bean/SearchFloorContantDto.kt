/*
 * Holds resource-filter option lists that Gson reads from the keys named in the annotations, and
 * works out which business-status options to show for the rent and sale dimensions. Each getter
 * scans the business-status list and keeps entries whose constantsValue equals the string form of
 * one of three status ids. It appends them to the list the caller passes in.
 */
package com.galmera.cloud.merchants.entity.bean

import com.google.gson.annotations.SerializedName
import com.galmera.cloud.merchants.entity.enums.ResourceBusinessStatus

class SearchFloorContantDto {
    /**
     * 物业项目-租售状态
     */
    @SerializedName("BuildingFloorRoombusinessStatus")
    var buildingFloorRoombusinessStatus:ArrayList<SearchFloorConstantBean>?=null

    /**
     * 物业项目-物业用途
     */
    @SerializedName("BuildingFloorRoomuseType")
    var buildingFloorRoomuseType:ArrayList<SearchFloorConstantBean>?=null

    /**
     * 物业项目-租赁 自定义出租时间
     */
    var leaseOrLeaseBean:LeaseOrLeaseBean?=null

    /**
     * 物业项目-意向-合作到期时间
     */
    @SerializedName("CooperateBusinessContractdueTime")
    var cooperateBusinessContractdueTime:ArrayList<SearchFloorConstantBean>?=null

    /**
     * 获取资源筛选条件要展示的状态集合：租金维度
     */
    fun getRentStatusList(list:ArrayList<SearchFloorConstantBean>){
        // A null status list is treated as empty, so the caller's list is left untouched. The
        // target is never cleared, so calling this twice appends duplicates.
        for (temp in buildingFloorRoombusinessStatus?: arrayListOf()){
            val code=temp.constantsValue
            if (code in arrayListOf(ResourceBusinessStatus.ODER_PERIOD.id.toString(),
                            ResourceBusinessStatus.IN_PERIOD.id.toString(),
                            ResourceBusinessStatus.SELLING_PERIOD.id.toString())){
                list.add(temp)
            }
        }
    }
    /**
     * 获取资源筛选条件要展示的状态集合：售价维度
     */
    fun getSaleStatusList(list:ArrayList<SearchFloorConstantBean>){
        for (temp in buildingFloorRoombusinessStatus?: arrayListOf()){
            val code=temp.constantsValue
            // SELLING_PERIOD is in both this set and the rent set, so that option can appear in
            // both lists.
            if (code in arrayListOf(ResourceBusinessStatus.LEASE_PERIOD.id.toString(),
                            ResourceBusinessStatus.SALED_PERIOD.id.toString(),
                            ResourceBusinessStatus.SELLING_PERIOD.id.toString())){
                list.add(temp)
            }
        }
    }
}
