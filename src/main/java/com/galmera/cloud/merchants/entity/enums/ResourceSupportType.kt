/*
 * Labels whether a resource supports lease, sale or both, keyed by a comma-joined id string.
 */
package com.galmera.cloud.merchants.entity.enums

enum class ResourceSupportType (var id: String, var strName: String){
    lease("1", "支持租赁"),
    sale("2", "支持销售"),
    blend("1,2", "支持租赁、支持销售"),
    empty("","");

    companion object {
        /**
         * Exact string match, so "2,1" or spaced ids give empty.
         */
        fun newInstance(id: String): ResourceSupportType {
            for (type in ResourceSupportType.values()) {
                if (id == type.id) {
                    return type
                }
            }
            return empty
        }
    }
}
