/*
 * Event carrying an integer type code and a string parameter, both defaulted.
 */
package com.galmera.cloud.merchants.entity.event

class ApplicationEvent(typeEvent: Int =0,parameters:String="") {
    var typeEvent:Int=typeEvent
    var parameters:String=parameters
}
