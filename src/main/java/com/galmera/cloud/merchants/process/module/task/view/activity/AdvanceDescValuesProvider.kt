/*
 * Returns a new three-item string list each time it is invoked.
 */
package com.galmera.cloud.merchants.process.module.task.view.activity

internal object AdvanceDescValuesProvider : () -> ArrayList<String> {
    override fun invoke(): ArrayList<String> = arrayListOf("d", "h", "m")
}
