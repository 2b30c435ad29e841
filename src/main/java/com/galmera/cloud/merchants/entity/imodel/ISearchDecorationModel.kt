package com.galmera.cloud.merchants.entity.imodel

/**
 * Every property is read-only, and none of them may be null.
 */
interface ISearchDecorationModel {
    val floorName : String
    val size : Int
    val isStart : Boolean
    val isEnd : Boolean
    val stageAndBuilding : String
    val floorId : String
}
