/*
 * Holds a nullable room count alongside a nullable list of building ids.
 */
package com.galmera.cloud.merchants.resource.entity.bean

class IdsAndCountBean {
    var roomNum:Int? = null
    var buildingIds:ArrayList<Int>? = null

}
