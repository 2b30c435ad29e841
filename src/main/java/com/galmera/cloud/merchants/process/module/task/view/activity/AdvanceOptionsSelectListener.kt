/*
 * Forwards the picker's first two selected option indices to a lambda, dropping the third index
 * and the view.
 */
package com.galmera.cloud.merchants.process.module.task.view.activity

import android.view.View
import com.bigkoo.pickerview.listener.OnOptionsSelectListener

internal class AdvanceOptionsSelectListener(val listener: (Int, Int) -> Unit) : OnOptionsSelectListener {
    override fun onOptionsSelect(options1: Int, option2: Int, options3: Int, v: View?) {
        listener(options1, option2)
    }
}
