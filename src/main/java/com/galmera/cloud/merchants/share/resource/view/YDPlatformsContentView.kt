/*
 * Inflates the share popup layout into this LinearLayout and passes the inflated view, the
 * platform list and both optional listeners to ContentViewHelper, whose init() does the remaining
 * setup. Everything is wired once, during construction.
 */
package com.galmera.cloud.merchants.share.resource.view

import android.app.Activity
import android.view.LayoutInflater
import android.widget.LinearLayout

import com.galmera.cloud.merchants.share.resource.R
import com.galmera.cloud.merchants.share.resource.helper.ContentViewHelper
import com.galmera.cloud.merchants.share.resource.helper.YDShareCancelListener
import com.galmera.cloud.merchants.share.resource.helper.YDSharePlatformsConfig
import com.galmera.cloud.merchants.share.resource.helper.YDSharePlatformsListener

class YDPlatformsContentView(val mContext: Activity,
                             var dataList: List<YDSharePlatformsConfig>,
                             var listener: YDSharePlatformsListener? = null,
                             var cancelListener: YDShareCancelListener? = null) : LinearLayout(mContext) {

	init {
		// This runs after the constructor properties are assigned, so dataList and the listeners
		// are already set when the helper receives them.
		initContentView(R.layout.share_popup_window)
	}

	private fun initContentView(res: Int) {
		// With attachToRoot true, inflate returns the root, so view is this layout itself, now
		// holding the inflated children.
		val view = LayoutInflater.from(context).inflate(res, this, true)
		ContentViewHelper(
				context as Activity, view, dataList, listener, cancelListener
		).init()
	}

}
