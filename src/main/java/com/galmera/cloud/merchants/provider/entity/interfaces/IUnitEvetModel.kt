/*
 * Interface for one room unit whose properties are all nullable and mutable. It extends
 * java.io.Serializable, so implementations are meant to go through Java serialization.
 */
package com.galmera.cloud.merchants.provider.entity.interfaces

interface IUnitEvetModel:java.io.Serializable {

    /**
     * Trailing comments show sample JSON values. Some numeric data arrives as text, such as
     * roomArchitectureArea "500".
     */
    var areaType:String?//":"精装"
    var  buildingName:String? //":"2栋"
    var  businessStatus:Int? //":-1
    var  customName:String? //":""
    var  customerName:String? //":""
    var  floorName:String? //":"二层"
    var  investmentStatus:String? //": "70",
    var  lightFlag:Int? //":1
    var  orientations:String? //":"6,5"
    var  overTime:Long? //":1565318385880
    var  roomAlias:String? //":"2栋免费租2"
    var  roomArchitectureArea:String? //":"500"
    var  roomArea:Float? //":"0.68"
    var  roomCode:String? //":"1KX4OblNdmo00"
    var  roomId:Int? //":1025529
    var  roomImgs: MutableList<UrlEnclosureBean?>?//":[]
    var  sleeveArchitectureArea:String? //":"300"
    var  supportBusinessType:String? //":"8"
    var  useType:Int? //":1
    var  useTypeDesc:String? //":"办公"
    var  windowNum:Int? //":1

}
