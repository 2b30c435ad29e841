/*
 * Holds mutable fields; id starts at 0 and each nullable string starts empty rather than null.
 */
package com.galmera.cloud.merchants.entity.param

import com.td.framework.mvp.model.BaseParamsInfo

class VcardInfoParamPost:BaseParamsInfo{
    var id:Int = 0
    var headPhoto:String? = ""
    var realName:String? = ""
    var headPhotoLocalPath:String? = ""
}
