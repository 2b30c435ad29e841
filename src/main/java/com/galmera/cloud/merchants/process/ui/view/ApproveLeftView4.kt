package com.galmera.cloud.merchants.process.ui.view

import android.content.Context
import android.util.AttributeSet

/**
 * Connector of a node's only approver: the line runs from the node down the whole row, drawn as
 * [ApproveLeftView2] draws it.
 */
class ApproveLeftView4 @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ApproveLeftView2(context, attrs, defStyleAttr)
