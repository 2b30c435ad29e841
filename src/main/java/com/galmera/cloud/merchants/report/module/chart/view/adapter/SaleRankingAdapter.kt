/*
 * Binds each ReportData row into a ranking item showing its 1-based position, name, value, avatar
 * and, for the first three positions, a crown badge. When isAmount is true the raw count text is
 * replaced by a thousands-grouped, two-decimal amount. The crown's visibility and image are both
 * chosen from the adapter position.
 */
package com.galmera.cloud.merchants.report.module.chart.view.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.td.framework.global.helper.ImageHelper
import com.quadero.module_reports_chart.R
import com.galmera.cloud.merchants.entity.bean.ReportData
import java.math.RoundingMode
import java.text.DecimalFormat

class SaleRankingAdapter(datas: MutableList<ReportData>, var isAmount: Boolean = false) :
	BaseQuickAdapter<ReportData, BaseViewHolder>(R.layout.item_sale_score_ranking, datas){

	/**
	 * DOWN truncates instead of rounding, so "1234.567" shows as "1,234.56".
	 */
	protected val mFloatThousandsFormat: DecimalFormat by lazy {
		DecimalFormat(",##0.00").also {
			it.roundingMode = RoundingMode.DOWN
		}
	}

	override fun convert(helper: BaseViewHolder?, item: ReportData?) {
		helper?.apply {
			// Position 0 shows "1".
			setText(R.id.mTextSerialNumber, (adapterPosition + 1).toString())
				.setText(R.id.mTextValue,item?.count)
				.setText(R.id.mTextName, item?.xName)
			if (isAmount) {
				try {
					// A count that is null or not numeric throws here; the catch keeps the raw
					// count text set above.
					setText(R.id.mTextValue,
						mFloatThousandsFormat.format(item?.count?.toBigDecimal()))
				}catch (e: Exception) {
					e.printStackTrace()
				}
			}
			// Only the top three positions get a crown badge
			val crownRes = when (this.adapterPosition) {
				0 -> R.mipmap.crown
				1 -> R.mipmap.crown_second_place
				2 -> R.mipmap.crown_third_place
				else -> 0
			}
			ImageHelper.loadImageFromGlide(mContext, item?.img, getView(R.id.mImageAvatar),
					if (item?.gender == 2) R.mipmap.default_avatar_women else R.mipmap.default_avatar_man)
			setGone(R.id.mImageCrown, this.adapterPosition < 3)
			// Rows from position 3 on get 0, so no image is set for them.
			if (crownRes != 0) {
				setImageResource(R.id.mImageCrown, crownRes)
			}
		}
	}
}
