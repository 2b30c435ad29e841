/*
 * Declares an ARouter provider for binding and clearing a push alias by sequence number, so
 * callers use it through the router rather than a concrete class.
 */
package com.galmera.cloud.merchants.provider.global

import android.content.Context

import com.alibaba.android.arouter.facade.template.IProvider

interface IJpushHelper : IProvider {

    fun deleteSequence(context: Context, sequence:Int)

    fun setSequenceAlias(context: Context,sequence:Int,alias:String)

    companion object {
        const val JPUSH_HELPER_ALIAS_KEY:String = "JPUSH_HELPER_ALIAS_KEY"

        const val JPUSH_HELPER_TAGS_KEY:String = "JPUSH_HELPER_TAGS_KEY"
    }

}
