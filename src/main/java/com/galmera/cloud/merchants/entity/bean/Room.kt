/*
 * Models one room with value semantics: as a data class, its equality, hashCode, toString and copy
 * are generated from every constructor property.
 */
package com.galmera.cloud.merchants.entity.bean

/**
 * Properties typed Any accept any non-null value, so readers must check the runtime type before
 * using them.
 */
data class Room(
    val areaType: Any,
    val buildingName: String,
    val businessStatus: Int,
    val customName: String,
    val customerName: String,
    val floorName: String,
    val lightFlag: Any,
    val lowestPropertyPrice: Any,
    val lowestRentPricePerMonth: Any,
    val orientations: Any,
    val overTime: Long,
    val propertyPricePerMonth: Any,
    val rentPricePerMonth: Any,
    val roomAlias: Any,
    val roomArea: Double,
    val roomCode: String,
    val roomComment: Any,
    val roomId: Int,
    val roomImgs: List<Any>,
    val startTime: Any,
    val supportBusinessType: String,
    val useType: String,
    val valuationMode: Any,
    val windowNum: Any
)
