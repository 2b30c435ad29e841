/*
 * Lays out a horizontal strip of room cards for rooms nearing expiry, followed by a footer item of
 * a separate view type that is left unbound. When the adapter is attached, it turns its dp sizes
 * into pixels and adds a decoration that sets the left gap of each item. The card width is then
 * worked out from those pixel values when each card holder is created. Binding fills the image,
 * building-room label, expiry text, area, use type and a stacked remaining-days label with styled
 * spans.
 */
package com.galmera.cloud.merchants.report.module.chart.view.adapter

import android.graphics.Color
import android.graphics.Rect
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.td.framework.expand.loadRoundImage
import com.td.framework.utils.DateUtils
import com.td.framework.utils.DensityUtils
import com.quadero.module_reports_chart.R
import com.galmera.cloud.merchants.entity.bean.MaturityHouseBean
import com.galmera.cloud.merchants.provider.entity.eum.ResourceUseWays
import com.galmera.cloud.merchants.provider.extend.splicing
import com.galmera.cloud.merchants.ui.utils.TypefaceUtil

class MaturityHouseAdapter(data: MutableList<MaturityHouseBean>) : BaseMultiItemQuickAdapter<MaturityHouseBean, BaseViewHolder>(data) {
    /**
     * These pixel sizes stay 0 until onAttachedToRecyclerView runs, and card widths and image
     * corner rounding read them later.
     */
    private var start = 0
    private var allItem = 0
    private var spacing = 0
    private var angle = 0

    init {
        addItemType(MaturityHouseBean.BASE_ITEM, R.layout.list_customer_maturity_house_item)
        addItemType(MaturityHouseBean.ALL_ITEM, R.layout.list_customer_maturity_house_item_foot)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val holder = super.onCreateViewHolder(parent, viewType)
        if (viewType == MaturityHouseBean.BASE_ITEM) {
            val layoutParams = holder.itemView.layoutParams
            // Each card is the parent width minus the footer, gap and first-item inset. At a
            // density of 2, that is 1080 - 154 - 20 - 30 = 876 px, which leaves room beside a card
            // for the next gap and the footer.
            layoutParams.width = parent.measuredWidth - allItem - spacing - start
            holder.itemView.layoutParams = layoutParams
        }
        return holder
    }

    override fun convert(helper: BaseViewHolder, item: MaturityHouseBean) {
        // Footer rows use their layout as it is and get no data.
        if (item.itemType == MaturityHouseBean.ALL_ITEM) return
        // A null image list gives a null icon, and an empty list gives "". Otherwise the first
        // entry's url is used, which may itself be null.
        var icon = item.roomImgs?.let { if (it.isEmpty()) "" else it.first()?.url }

        val userType = getUseType(item.useType)
        helper.getView<ImageView>(R.id.mIconIv).loadRoundImage(R.mipmap.icon_unit_default, icon,angle)
        helper.getView<TextView>(R.id.mHouseInfoTv)
                .run {
                    typeface = TypefaceUtil.getTypeface(context, "DIN-BOLD.OTF")
                    text = splicing("-", item.buildingName, item.roomCode)
                }

        helper.setText(R.id.mOverTimeTv, getOverTime(item.overTime))
        // A null area is shown as 0.00, and the value is formatted with the default locale's
        // decimal separator.
        helper.setText(R.id.mRoomAreaTv, String.format("%.2f", item.roomArea ?: 0f))

        //使用方式
        helper.setText(R.id.mUseTypeTv, userType.strName)

        //剩余天数
        val current = System.currentTimeMillis()

        // A null expiry time is passed as 0L, and the result is shown as is inside the label.
        val multipleCurrent = DateUtils.differentDays(current, item.overTime ?: 0L)
        // The label has a fixed layout of one character per line. Index 0 is the first character,
        // indexes 2 and 3 are the second character and a newline, the number starts at 4, and the
        // last character is at length-1. For example, with 15 the text is 8 characters long, so
        // the number spans 4 to 6 and the final character spans 7 to 8.
        val spannableString = SpannableString("剩\n余\n$multipleCurrent\n天")

        val span1 = ForegroundColorSpan(Color.parseColor("#FF8888"))
        val span2 = ForegroundColorSpan(Color.parseColor("#FD6570"))
        val spanSize = RelativeSizeSpan(1.5f)

        // Each range gets its own span object, because calling setSpan again with an object
        // already attached moves it instead of adding a second copy.
        spannableString.setSpan(ForegroundColorSpan(Color.parseColor("#FF8888")), 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        spannableString.setSpan(ForegroundColorSpan(Color.parseColor("#FF8888")), 2, 3, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        spannableString.setSpan(span2, 4, spannableString.length - 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        spannableString.setSpan(spanSize, 4, spannableString.length - 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        spannableString.setSpan(span1, spannableString.length - 1, spannableString.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        helper.getView<TextView>(R.id.mRemainDays).text = spannableString
    }

    private fun getUseType(useType: Int?): ResourceUseWays {
        return ResourceUseWays.newInstance(useType)
    }

    /**
     * Sizes are computed before the decoration is created, because the decoration copies start and
     * spacing when it is built.
     */
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        start = DensityUtils.dp2px(recyclerView.context, 15f)
        allItem = DensityUtils.dp2px(recyclerView.context, 77f)
        spacing = DensityUtils.dp2px(recyclerView.context, 10f)
        angle = DensityUtils.dp2px(recyclerView.context, 4f)
        recyclerView.addItemDecoration(ItemPaddingDecoration(start, spacing))
        super.onAttachedToRecyclerView(recyclerView)
    }

    /**
     * A missing expiry time gets a placeholder label and is not formatted.
     */
    private fun getOverTime(overTime: Long?): String {
        return if (overTime != null) {
            "${DateUtils.getTimeString(overTime, DateUtils.FORMAT_1)}到期"
        } else {
            "预计到期时间-"
        }
    }

    class ItemPaddingDecoration(private val start: Int, private val spacing: Int) : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            super.getItemOffsets(outRect, view, parent, state)
            val holder = parent.getChildViewHolder(view)
            // The first item is inset by start, and each later item gets spacing on its left.
            outRect.left += if (holder.adapterPosition == 0) start else spacing
        }
    }
}
