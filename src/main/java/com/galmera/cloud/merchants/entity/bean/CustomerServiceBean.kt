/*
 * Holds one customer service entry; followTime sits outside the constructor, so data-class equals,
 * copy and toString skip it.
 */
package com.galmera.cloud.merchants.entity.bean

data class CustomerServiceBean(

    var customerId: String? = "",
    var followDay : Int? = 0,
    var id: String? = "",
    var name: String? = "",
    var days: Int? = 0,
    var newsCount: Int? = 0,

    var companyId: Int? = null,

    var companyName: String? = null,

    //客户状态(默认 0 ：公司 ；1 ：个人)
    var companyState: Int? = 0

) {

    // Only the date part (before the first space) is returned
    var followTime: String? = ""
        get() {
            var name = field

            if (name != null) {

                // Null and values up to three characters pass through unchanged; longer ones keep
                // the text before the first space, so "ab cd" gives "ab".
                if (name.length > 3) {
                    try {
                        name = field!!.split(" ")[0]
                    } catch (e: Exception) {
                        name = field
                    }
                }
            }
            return name
        }


}
