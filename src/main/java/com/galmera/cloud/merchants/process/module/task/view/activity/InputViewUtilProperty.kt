/*
 * Wraps get and set access to the activity's inputViewUtil field; get may return null before any
 * value is set.
 */
package com.galmera.cloud.merchants.process.module.task.view.activity

import com.galmera.cloud.merchants.provider.ui.YDInputEditTextViewUtil

private class InputViewUtilProperty(val activity: NewTaskDetailV3Activity) {
    fun get(): YDInputEditTextViewUtil? = activity.inputViewUtil
    fun set(v: YDInputEditTextViewUtil) { activity.inputViewUtil = v }
}
