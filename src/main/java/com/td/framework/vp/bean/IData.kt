/*
 * Declares a single no-argument, no-result data() callback for implementers.
 */
package com.td.framework.vp.bean

interface IData {
    fun data()
}
