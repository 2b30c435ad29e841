package com.galmera.cloud.merchants.provider.ui.flow

/** the framework's wrapping tag layout */
typealias FlowTagLayout = com.td.framework.ui.flow.FlowTagLayout
