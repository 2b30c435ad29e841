/*
 * Response holder for a code, a message and a list of EnvironmentBean entries; code starts at -1.
 */
package com.galmera.cloud.merchants.provider.entity.bean

class EnvironmentDto {
    var code = -1
    var message: String = ""
    var data: ArrayList<EnvironmentBean> = ArrayList()
}
