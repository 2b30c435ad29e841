/*
 * Hosts a multi-type RecyclerView adapter in which all rows share one type, chosen by mItemType,
 * plus shared row-binding helpers used by the item providers. Each provider is registered with the
 * delegate, and getViewType picks the matching one. The top-level functions build styled text:
 * coloured label/value pairs, the appointment summary line, overdue warnings and the
 * channel/manager line. They also build tag lists from comma-separated fields and load an image
 * with a fallback.
 */
package com.galmera.cloud.merchants.merchant.module.client.view.adapter

import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.MultipleItemRvAdapter
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.td.framework.global.app.App
import com.td.framework.global.helper.ImageHelper
import com.td.framework.utils.DensityUtils
import com.td.framework.utils.SpannableStringUtils
import com.galmera.cloud.merchants.entity.bean.AssignedBean
import com.galmera.cloud.merchants.global.AuthenticationHelper
import com.galmera.cloud.merchants.merchant.R

/**
 * The type parameter is unchecked: getViewType never looks at the item, so the caller must supply
 * items the selected provider can bind.
 */
class BaseCustomerListAdapter<T>(
    data: List<T>? = null
) : MultipleItemRvAdapter<T, BaseViewHolder>(data) {

    /**
     * Applies to every row at once; changing it affects rows bound after the change.
     */
    var mItemType = LIST_CUSTOMER

    init {
        // Must run in init so the providers are registered before the first bind.
        finishInitialize()
    }

    companion object {
        //客户列表
        const val LIST_CUSTOMER = 0

        //线索列表
        const val LIST_CLUE = 1

        //公海列表
        const val LIST_PUBLIC_RES = 2

        //预约线索列表
        const val LIST_APPOINTMENT_CLUES = 3
    }

    /**
     * Each provider declares its own viewType; the delegate maps view types to these instances.
     */
    override fun registerItemProvider() {
        //注册各列表类型的ItemProvider
        mProviderDelegate.registerProvider(CustomerItemProvider())
        mProviderDelegate.registerProvider(ClueItemProvider())
        mProviderDelegate.registerProvider(PublicResItemProvider())
        mProviderDelegate.registerProvider(AppointmentCluesItemProvider())
    }

    /**
     * Ignores the item; for example mItemType 3 makes every row an appointment clue, and an
     * unknown value falls back to the customer layout.
     */
    override fun getViewType(t: T): Int {
        return when (mItemType) {
            LIST_CUSTOMER -> {
                LIST_CUSTOMER
            }
            LIST_CLUE -> {
                LIST_CLUE
            }
            LIST_PUBLIC_RES -> {
                LIST_PUBLIC_RES
            }
            LIST_APPOINTMENT_CLUES -> {
                LIST_APPOINTMENT_CLUES
            }
            else -> {
                LIST_CUSTOMER
            }
        }
    }
}

/**
 * 权限：是否显示分配功能
 */
private val canAllot: Boolean by lazy { AuthenticationHelper.checkActionAuth("A0319") }

/**
 * 预约信息
 */
fun spanAppointmentText(helper: BaseViewHolder?, data: AssignedBean?) {
    // Does nothing when helper is null. The tip shows only when visit time, period and demand are
    // all non-empty; otherwise it is hidden and the divider gets a 14dp top margin to keep its
    // spacing.
    helper?.run {
        val v = getView<View>(R.id.mLineView)
        if (data?.visitTime.isNullOrEmpty() || data?.visitingPeriod.isNullOrEmpty() || data?.visitorDemand.isNullOrEmpty()) {
            setGone(R.id.mCustomerTipTv, false)
            //重新设置分割线位置
            val lp = v.layoutParams as ViewGroup.MarginLayoutParams
            lp.setMargins(0, DensityUtils.dp2px(App.newInstance(), 14f), 0, 0)
            v.layoutParams = lp
            return
        }
        setGone(R.id.mCustomerTipTv, true)
        //重新设置分割线位置
        val lp = v.layoutParams as ViewGroup.MarginLayoutParams
        lp.setMargins(0, 0, 0, 0)
        v.layoutParams = lp
        // A period of "1" means morning (上午); any other value, even one rendered as "null", means
        // afternoon (下午).
        val s = data?.visitingPeriod.toString()
        val span = SpannableStringUtils
                .getBuilder("预约 ")
                .append("${data?.visitTime} ${if (s == "1") "上午" else "下午"}").setBold()
                .append(" 参观 ")
                .append(data?.visitorDemand ?: "").setBold()
        // Text reads "预约 <time> <上午/下午> 参观 <demand>".
        setText(R.id.mCustomerTipTv, span.create())
    }
}


/**
 * A null value becomes an empty string, so the label still shows on its own.
 */
internal fun getSpan(sourceStr: String, destStr: String?): SpannableStringBuilder {
    val span = SpannableStringUtils
            .getBuilder(sourceStr)
            .append(destStr ?: "").setForegroundColor(Color.parseColor("#474F66"))
    return span.create()
}

/**
 * The item-body click listener is always added; only AssignedBean items get their fields filled,
 * and any other type binds nothing else.
 */
internal fun <T> BaseViewHolder.bindData(t: T, isPubRes: Boolean = false) = apply {
    addOnClickListener(R.id.mCustomerItemCL)
    if (t is AssignedBean) with(t) {
        //客户名
        setText(R.id.mCustomerNameTv, name ?: "")
        //意向阶段
        setText(R.id.mIntentionTv, intentionalPhaseName ?: "")
        setBackgroundRes(R.id.mIntentionTv, getIntentionLvBg(intentionalPhaseName))
        // A blank phase hides the tag, so the background resource 0 from getIntentionLvBg is never
        // seen.
        setGone(R.id.mIntentionTv, !intentionalPhaseName.isNullOrBlank())
        //锁定日期
        setText(R.id.mDateTv, strAllotTime ?: "")
        //来源渠道和招商经理
        val originInfo = getResAndProcessInfo(sourceChannel, processorName, isPubRes)
        // spanColor returns null when there is no "|" separator; the plain string is then used.
        setText(R.id.mResAndProcessorTv, spanColor(originInfo) ?: originInfo)
    }
}

/**
 * Null fields show as "null" in the templates.
 */
internal fun AssignedBean.getColorFollowWarning(): SpannableStringBuilder {
    val span = SpannableStringUtils
            .getBuilder("${followUpTimeStr}")
            .append(" $customerParameterName")
            .append(" $overdueDesc")
            .setBold()
            .setForegroundColor(0xfff75454.toInt())
    return span.create()
}

/**
 * An overdueFlag of "1" gives the days overdue; otherwise the days left, e.g. "5" gives "5天后逾期",
 * while "0", "1" and "2" have fixed wording.
 */
private fun getWarningTime(bean: AssignedBean): String = if (bean.overdueFlag == "1")
    "已逾期${bean.warningTime}天"
else when (bean.warningTime) {
    "2" -> "后台逾期"
    "1" -> "明天逾期"
    "0" -> "今天逾期"
    else -> "${bean.warningTime}天后逾期"
}

/**
 * Builds the channel and manager line. For public-resource rows the manager is prefixed "原", and
 * when both fields are present they are split by " | ", which spanColor later colours.
 */
private fun getResAndProcessInfo(sourceChannel: String?, processorName: String?, isPubRes: Boolean = false): String = when {
    sourceChannel.isNullOrBlank() && processorName.isNullOrBlank() -> ""
    sourceChannel.isNullOrBlank() -> "${if (isPubRes) "原" else ""}招商经理：$processorName"
    processorName.isNullOrBlank() -> "来源渠道：$sourceChannel"
    else -> "来源渠道:${sourceChannel} | ${if (isPubRes) "原" else ""}招商经理：$processorName"
}


/**
 * Blank names give 0; any unknown phase uses the high-intention background.
 */
private fun getIntentionLvBg(intentionalPhaseName: String?): Int = if (intentionalPhaseName.isNullOrBlank())
    0
else when (intentionalPhaseName) {
    "中" -> R.drawable.bg_customer_list_item_intention_middle
    "低" -> R.drawable.bg_customer_list_item_intention_low
    "高" -> R.drawable.bg_customer_list_item_intention_high
    else -> R.drawable.bg_customer_list_item_intention_high
}

/**
 * Collects tags in a fixed order: intention phase, customer level, demand type, industry. Only the
 * first industry entry is kept.
 */
internal fun AssignedBean?.getList() = arrayListOf<String>().apply {
    this@apply.addNullOrBlank(this@getList?.intentionalPhaseName)
    this@apply.addNullOrBlank(this@getList?.customerLevelDesc)
    this@apply.addNullOrBlank(this@getList?.demandType)
    this@apply.addNullOrBlank(this@getList?.industryClassification, true)
}

/**
 * Blank input adds nothing. "A,,B" adds A and B, skipping the blank piece; with isSingle only A is
 * added. Pieces are not trimmed, so "A, B" adds " B".
 */
private fun ArrayList<String>.addNullOrBlank(str: String?, isSingle: Boolean = false) {
    if (str.isNullOrBlank()) return
    val isMultipleType = str.contains(",")
    if (!isMultipleType)
        this.add(str)
    else {
        val temp = str.split(",")
        temp.forEach {
            if (it.isBlank()) return@forEach
            this.add(it)
            if (isSingle) return
        }
    }
}


private fun spanColor(content: String): SpannableString? {
    val span = SpannableString(content)
    val index = content.indexOf("|")
    if (index < 0) return null
    // Colours only the first "|" character; the rest of the text keeps its style.
    span.setSpan(ForegroundColorSpan(Color.parseColor("#ffd2d3db")), index, index + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    return span
}

fun ImageView.loadImage(url: String?, defaultLoading: Int, errIcon: Int) {
    // A URL that is empty or lacks "http", such as "/img/a.png", loads errIcon instead;
    // defaultLoading is passed through in both cases.
    if (url.isNullOrEmpty() || !url.contains("http"))
        ImageHelper.loadImageFromGlide(context, errIcon, this, defaultLoading)
    else
        ImageHelper.loadImageFromGlide(context, url, this, defaultLoading)
}
