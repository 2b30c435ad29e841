package com.td.framework.utils

/**
 * The same class under its older package.
 */
typealias StatusBarModeUtil = com.td.framework.utils.statusbar.StatusBarModeUtil
