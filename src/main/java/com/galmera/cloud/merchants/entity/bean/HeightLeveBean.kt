/*
 * Describes home components and their nested entries as mutable fields. Missing numbers default to
 * zero and missing objects to null, matching the sample payload. All three classes implement
 * Serializable, so every nested object must also be serializable.
 */
package com.galmera.cloud.merchants.entity.bean

import java.io.Serializable

class HeightLeveBean : Serializable {
    /**
     * id : 4
     * firstTitle : 本周陌拜
     * subTitle : 星期日 19:31开始
     * businessCode : APPOINTMENT
     * searchService :
     * resourceId :
     * changeType : 1
     * dataObject :
     * componentV2DTO : [{"id":8,"userComponentId":325,"firstTitle":"陌拜","subTitle":"陌拜未启动 去启动->","sequenceNumber":1,"userComponentSequenceNumber":1,"businessCode":"MB","searchService":"","resourceId":"","status":1,"changeType":1,"projectIds":"","projectName":""},{"id":4,"userComponentId":323,"firstTitle":"5.18-5.24","subTitle":"获客7 邀约7 带看3 跟进3","sequenceNumber":1,"userComponentSequenceNumber":1,"businessCode":"APPOINTMENT","searchService":"","resourceId":"","status":1,"changeType":1,"projectIds":"","projectName":""},{"id":5,"userComponentId":324,"firstTitle":"本周业绩","subTitle":"2000000","sequenceNumber":2,"userComponentSequenceNumber":2,"businessCode":"RECEIVABLES","searchService":"","resourceId":"","status":1,"changeType":1,"projectIds":"","projectName":""},{"id":6,"userComponentId":326,"firstTitle":"本周获客量","subTitle":"星期日 开始 20:15","sequenceNumber":3,"userComponentSequenceNumber":3,"businessCode":"CUSTOMER","searchService":"","resourceId":"","status":1,"changeType":1,"projectIds":"","projectName":""},{"id":7,"userComponentId":327,"firstTitle":"本周邀约","subTitle":"209","sequenceNumber":4,"userComponentSequenceNumber":4,"businessCode":"INVITATION","searchService":"","resourceId":"","status":1,"changeType":1,"projectIds":"","projectName":""}]
     */
    var componentVOList: List<ComponentVOListBean>? = null

    /**
     * One component, with titles, a business code and its own list of entries.
     */
    class ComponentVOListBean : Serializable {
        var id: Int = 0
        var firstTitle: String? = null
        var subTitle: String? = null
        var businessCode: String? = null
        var searchService: String? = null
        /**
         * Typed Any? because the sample sends an empty value here, so any value type is kept as
         * given.
         */
        var resourceId: Any? = null
        var changeType: Int = 0
        var dataObject: Any? = null
        /**
         * Entries of this component, or null when absent, so readers must check before iterating.
         */
        var componentV2DTO: List<ComponentV2DTOBean>? = null

        /**
         * One entry. In the sample each entry carries its own businessCode, such as MB or
         * APPOINTMENT, and a subtitle holding counts or amounts.
         */
        class ComponentV2DTOBean : Serializable {
            /**
             * id : 8
             * userComponentId : 325
             * firstTitle : 陌拜
             * subTitle : 陌拜未启动 去启动->
             * sequenceNumber : 1
             * userComponentSequenceNumber : 1
             * businessCode : MB
             * searchService :
             * resourceId :
             * status : 1
             * changeType : 1
             * projectIds :
             * projectName :
             */
            var id: Int = 0
            var userComponentId: Int = 0
            var firstTitle: String? = null
            var subTitle: String? = null
            /**
             * Two order numbers are kept side by side, and in the sample they hold equal values.
             */
            var sequenceNumber: Int = 0
            var userComponentSequenceNumber: Int = 0
            var businessCode: String? = null
            var searchService: Any? = null
            var resourceId: Any? = null
            var status: Int = 0
            var changeType: Int = 0
            var projectIds: String? = null
            var projectName: String? = null
        }
    }
}
