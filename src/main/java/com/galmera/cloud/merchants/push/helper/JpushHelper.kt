/*
 * Registers and clears this device's JPush alias and sets its tags, gated by on/off flags stored
 * through SPUtils. The IJpushHelper overrides only forward to the companion functions, which can
 * also be called without an instance. Each sequence passes unchanged to JPushInterface.
 */
package com.galmera.cloud.merchants.push.helper

import android.content.Context

import cn.jpush.android.api.JPushInterface

import com.td.framework.utils.L
import com.td.framework.utils.SPUtils
import com.galmera.cloud.merchants.provider.biz.token.TokenHelper
import com.galmera.cloud.merchants.provider.global.IJpushHelper

class JpushHelper : IJpushHelper {

    companion object {
        private const val ALIAS_KEY: String = "JPUSH_HELPER_ALIAS_KEY"
        private const val TAGS_KEY: String = "JPUSH_HELPER_TAGS_KEY"

        fun setAlias(
                context: Context,
                sequence: Int,
                alias: String
        ) {
            // The switch key is per user: userid 42 reads "JPUSH_HELPER_ALIAS_KEY-42", and with no
            // token info it reads the "-0" key. A missing entry defaults to true, so the alias is
            // set unless stored false.
            val aliasOpen = SPUtils.get(context,
                    "$ALIAS_KEY-${TokenHelper.getTokenInfo()?.userid ?: 0}", true) as Boolean
            if (!aliasOpen) return //全部推送没打开
            //别名推送开关只读取，不影响设置别名
            SPUtils.get(context,
                    ALIAS_KEY, false) as Boolean
            // The alias gains a "merchants_" prefix, so "1001" is registered as "merchants_1001".
            JPushInterface.setAlias(
                    context,
                    sequence,
                    "merchants_$alias"
            )
            L.e("JpushHelper", "设置别名:merchants_$alias")
        }

        fun setTags(
                context: Context,
                sequence: Int,
                tags: Set<String>
        ): Unit {
            // Tags are sent only when TAGS_KEY is stored false or absent; a stored true returns
            // before calling JPush.
            if (SPUtils.get(context,
                            TAGS_KEY, false) as Boolean
            ) return //标签推送关闭的话就取消
            JPushInterface.setTags(
                    context,
                    sequence,
                    tags
            )
            L.e("设置标签")
        }

        fun deleteJpush(
                context: Context,
                sequence: Int
        ) {
            JPushInterface.deleteAlias(
                    context,
                    sequence
            )
            JPushInterface.deleteAlias(
                    context,
                    sequence
            )
        }
    }

    override fun init(context: Context) {
    }

    override fun setSequenceAlias(
            context: Context,
            sequence: Int,
            alias: String
    ) {
        setAlias(
                context,
                sequence,
                alias
        )
    }

    override fun deleteSequence(
            context: Context,
            sequence: Int
    ) {
        deleteJpush(
                context,
                sequence
        )
    }
}
