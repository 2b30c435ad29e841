package com.galmera.cloud.merchants.merchant.module.lbs.view.ui

import android.widget.PopupWindow

/**
 * Base of the enterprise filter popups: a plain PopupWindow that each subclass gives its size,
 * background, content view and touch handling after construction.
 */
open class AppBasePopupWindow : PopupWindow()
