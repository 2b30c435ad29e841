/*
 * Extends TaskFollowUp with follow-up guideline text, empty by default.
 */
package com.galmera.cloud.merchants.process.entity.bean

import com.galmera.cloud.merchants.provider.entity.bean.task.TaskFollowUp

class GuideDetail : TaskFollowUp(){
    var followUpGuidelines:String = ""
}
