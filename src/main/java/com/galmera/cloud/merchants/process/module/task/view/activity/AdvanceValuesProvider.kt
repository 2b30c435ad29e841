/*
 * Builds a new list of the numbers 1 to 60 as zero-padded two-digit strings, "01" to "60".
 */
package com.galmera.cloud.merchants.process.module.task.view.activity

internal object AdvanceValuesProvider : () -> ArrayList<String> {
    override fun invoke(): ArrayList<String> {
        val arrayList = ArrayList<String>()
        for (index in 1..60) {
            arrayList.add(if (index < 10) "0$index" else index.toString())
        }
        return arrayList
    }
}
