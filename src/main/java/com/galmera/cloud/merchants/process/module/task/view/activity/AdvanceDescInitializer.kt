/*
 * Supplies a fresh list of three time-unit labels: day, hour, minute.
 */
package com.galmera.cloud.merchants.process.module.task.view.activity

internal object AdvanceDescInitializer : Function0<ArrayList<String>> {
    override fun invoke(): ArrayList<String> = arrayListOf("天", "小时", "分钟")
}
