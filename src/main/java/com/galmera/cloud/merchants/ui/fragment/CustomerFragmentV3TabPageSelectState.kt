/*
 * Creates a SelectState, resets it with initAllDefaultState, and returns it.
 */
package com.galmera.cloud.merchants.ui.fragment

import com.galmera.cloud.merchants.entity.bean.SelectState

internal fun CustomerFragmentV3.createTabPageSelectState() = SelectState().apply {
        initAllDefaultState()
    }
