/*
 * Holds one project's display values: three count strings that default to empty and two integer
 * hints that default to zero.
 */
package com.galmera.cloud.merchants.entity.bean

import java.io.Serializable

class BossMainDisplayDataBean : Serializable {
    var projectName : String ?=null
    var mCount0 :String = ""
    var mCount1 :String = ""
    var mCount2 :String = ""
    var mHint0 : Int=0
    var mHint1 : Int=0
    var projectIds :String = ""
}
