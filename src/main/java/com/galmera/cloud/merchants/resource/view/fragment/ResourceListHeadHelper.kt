/*
 * Drives the header of a resource list screen: a horizontal stage list, a rent/sale switch, a
 * building card slider fragment and eight building figures that animate between values. Callers
 * call initView, register the callbacks, then feed stages through getSuccess. Choosing a stage, by
 * tap or by getSuccess, rebuilds the slider fragment, which reports building changes back through
 * onBuildingChange. That wrapper starts placeholder text ticks on timer until
 * setResourceBuildingBean cancels them and animates the figures to the chosen bean. The callbacks
 * are captured when a slider is built, so they must be set before stages are loaded.
 */
package com.galmera.cloud.merchants.resource.view.fragment

import android.animation.ValueAnimator
import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.td.framework.expand.layoutSet
import com.td.framework.expand.setDelayOnItemClickListener
import com.td.framework.expand.visibilityOrGone
import com.galmera.cloud.merchants.entity.bean.ResourceBuildingBean
import com.galmera.cloud.merchants.entity.bean.ResourceStageBean
import com.galmera.cloud.merchants.entity.event.ResourceListShowEmptyEvent
import com.galmera.cloud.merchants.provider.biz.token.TokenHelper
import com.galmera.cloud.merchants.provider.extend.GExtend
import com.galmera.cloud.merchants.provider.extend.setOnDelayClickListener
import com.galmera.cloud.merchants.provider.extend.splicing
import com.galmera.cloud.merchants.resource.R
import com.galmera.cloud.merchants.resource.view.adapter.ResourceStageAdapter
import com.galmera.cloud.merchants.resource.view.ui.ConstraintSwitchButton
import com.galmera.cloud.merchants.util.RxTimerHelper
import java.text.DecimalFormat
import kotlin.properties.Delegates
import org.greenrobot.eventbus.EventBus

@Deprecated("you can see class ResourceMainHeadFragment")
class ResourceListHeadHelper constructor(val fragment: ResourceListDataFragment, val mContext: Context, container: ViewGroup) {

    /**
     * Optional; invoked with a safe call when the project title is tapped.
     */
    private var onParkDetailClick: (() -> Unit)? = null
    /**
     * Must be set before the user toggles mMainSwitchButton, because the switch listener calls it
     * with !!; initSaleView calls it with a safe call.
     */
    private var onRentSaleChange: ((isRent: Boolean) -> Unit)? = null
    /**
     * Holds the wrapped version from setOnBuildingClick. Its current value is handed to each new
     * slider, so setting it later does not reach a slider already built.
     */
    private var onBuildingClick: ((View, ResourceBuildingBean) -> Unit)? = null
    private var isInitSale = false
    private var mLeaseOrSaleStatus: String? = null

    /**
     * The slider last created for the selected stage; setResourceBuildingBean forwards the chosen
     * bean to it. It stays null until a stage with buildings is selected.
     */
    var newInstance: ResourceBuildCardSliderFragment? = null


    /**
     * Inflated without attaching to container, so the caller must add rootView to its parent.
     */
    val rootView: View = LayoutInflater.from(mContext).inflate(R.layout.resource_fragment_resource_list_head, container, false)

    lateinit var timer: RxTimerHelper

    init {
        timer = RxTimerHelper()
    }

    /**
     * True shows the sales labels on the hint views, false the leasing labels. The observer runs
     * on every assignment, even of an unchanged value. setOnBuildingClick also reads it to stamp
     * each clicked model.
     */
    private var isSale: Boolean by Delegates.observable(false) { _, _, isLease ->
        if (isLease) {
            rootView.findViewById<TextView>(R.id.mBuildingItemHint0).text = mContext.getString(R.string.resource_building_hint_total_sales_area)
            rootView.findViewById<TextView>(R.id.mBuildingItemHint1).text = mContext.getString(R.string.resource_building_hint_accumulated_subscription_area)
            rootView.findViewById<TextView>(R.id.mBuildingItemHint3).text = mContext.getString(R.string.resource_building_hint_average_price)
            rootView.findViewById<TextView>(R.id.mBuildingItemHint5).text = mContext.getString(R.string.resource_building_hint_subscribe_to_customers)
            rootView.findViewById<TextView>(R.id.mBuildingItemHint6).text = "总套数(套)"
        } else {
            rootView.findViewById<TextView>(R.id.mBuildingItemHint0).text = mContext.getString(R.string.resource_building_hint_leasable_area)
            rootView.findViewById<TextView>(R.id.mBuildingItemHint1).text = mContext.getString(R.string.resource_building_hint_leased_area)
            rootView.findViewById<TextView>(R.id.mBuildingItemHint3).text = mContext.getString(R.string.resource_building_hint_average_price_day)
            rootView.findViewById<TextView>(R.id.mBuildingItemHint5).text = mContext.getString(R.string.resource_building_hint_settled_enterprise)
            rootView.findViewById<TextView>(R.id.mBuildingItemHint6).text = mContext.getString(R.string.resource_building_hint_total_number_of_units)
        }
    }

    /**
     * Starts true and reacts only to real changes, so the layout's initial state must match it.
     * When true, the stage list ends at the switch and the switch shows. When false, the list
     * stretches to the parent's end and the switch is gone.
     */
    private var isActivation: Boolean by Delegates.observable(true) { _, old, activation ->
        if (old != activation) {
            val layoutSet = rootView.findViewById<ConstraintLayout>(R.id.mPeriodControlLayout).layoutSet
            if (activation) {
                layoutSet.connect(R.id.mStageRecycler, ConstraintSet.END, R.id.mMainSwitchButton, ConstraintSet.START)
                layoutSet.setVisibility(R.id.mMainSwitchButton, View.VISIBLE)
            } else {
                layoutSet.connect(R.id.mStageRecycler, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
                layoutSet.setVisibility(R.id.mMainSwitchButton, View.GONE)
            }
            layoutSet.applyTo(rootView.findViewById(R.id.mPeriodControlLayout))
        }
    }


    /**
     * -1 means nothing selected, and positions outside the adapter's range are ignored. A valid
     * position is marked in the adapter. Then either the empty view shows and
     * ResourceListShowEmptyEvent is posted, or a new slider is built for that stage's buildings,
     * opened at mBuildingChangePos and swapped into mBuildingFrameLayout.
     */
    internal var currentStagePosition: Int by Delegates.observable(-1) { _, _, position ->
        if (position in 0 until resourceStageAdapter.data.size) {
            resourceStageAdapter.selector = position
            val list = resourceStageAdapter.getItem(position)?.buildingList
            if (list.isNullOrEmpty()) {
                rootView.findViewById<LinearLayout>(R.id.mEmptyLl)?.visibilityOrGone(true)
                EventBus.getDefault().post(ResourceListShowEmptyEvent())
            } else {
                rootView.findViewById<LinearLayout>(R.id.mEmptyLl)?.visibilityOrGone(false)
                // If fragmentManager is null, no transaction runs, yet newInstance is still
                // replaced by the new slider below.
                val beginTransaction = fragment.fragmentManager?.beginTransaction()
                newInstance = ResourceBuildCardSliderFragment.newInstance(list as ArrayList<ResourceBuildingBean>, mBuildingChangePos)
                newInstance!!.setOnBuildingClick(onBuildingClick)
                newInstance!!.setOnBuildingChange(onBuildingChange)
                beginTransaction?.replace(R.id.mBuildingFrameLayout, newInstance!!)
                beginTransaction?.commitAllowingStateLoss()
            }
        }
    }

    /**
     * Set only through setOnBuildingChange and passed to each new slider when it is built.
     */
    private var onBuildingChange: ((ResourceBuildingBean, Int) -> Unit)? = null
    /**
     * Index of the building shown in the slider. It is kept across rebuilds of the same stage and
     * reset to 0 when a different stage is picked.
     */
    internal var mBuildingChangePos = 0

    /**
     * Each assignment, even of the same bean, sets the name text. When alias is non-empty it shows
     * name(alias), e.g. name A with alias B gives A(B). It then animates all eight figures from
     * the previous bean's values to the new one's.
     */
    private var currentBuildingModel: ResourceBuildingBean by Delegates.observable(ResourceBuildingBean()) { _, old, new ->
        rootView.findViewById<TextView>(R.id.mBuildingNameText).text = if (TextUtils.isEmpty(new.alias)) {
            new.name
        } else {
            "${new.name}(${new.alias})"
        }
        // Progress runs from 1 to 0 over 600 ms with deceleration. Each frame recomputes every
        // figure from the old value, the new value and this progress through
        // GExtend.getDisparityByProgress.
        val valueAnimator = ValueAnimator.ofFloat(1f, 0f).apply {
            duration = 600
            interpolator = DecelerateInterpolator()
            addUpdateListener {
                val value = it.animatedValue as Float
                rootView.findViewById<TextView>(R.id.mBuildingItemText0).setAnimatorValue(new.acreage, old.acreage, value)
                rootView.findViewById<TextView>(R.id.mBuildingItemText1).setAnimatorValue(new.alreadyUsed, old.alreadyUsed, value)
                rootView.findViewById<TextView>(R.id.mBuildingItemText2).setAnimatorValue(new.vacant, old.vacant, value)
                rootView.findViewById<TextView>(R.id.mBuildingItemText3).setAnimatorValue(new.averagePrices, old.averagePrices, value)
                rootView.findViewById<TextView>(R.id.mBuildingItemText4).setAnimatorValue(new.layerCount, old.layerCount, value)
                rootView.findViewById<TextView>(R.id.mBuildingItemText5).setAnimatorValue(new.customerCount, old.customerCount, value)
                rootView.findViewById<TextView>(R.id.mBuildingItemText6).setAnimatorValue(new.cellCount, old.cellCount, value)
                rootView.findViewById<TextView>(R.id.mBuildingItemText7).setAnimatorValue(new.elevatorCount, old.elevatorCount, value)
            }
        }
        valueAnimator.start()
    }


    internal val resourceStageAdapter: ResourceStageAdapter by lazy {
        ResourceStageAdapter().apply {
            // Taps on the stage already selected are ignored. mBuildingChangePos is reset before
            // the position changes because the observer reads it when it builds the slider.
            setDelayOnItemClickListener { _, _, position ->
                if (position != currentStagePosition) {
                    mBuildingChangePos = 0
                    currentStagePosition = position
                }
            }
        }
    }

    /**
     * Binds the stage list to resourceStageAdapter and wires the switch. The switch sets isSale
     * before calling onRentSaleChange, so the hint labels already match when listeners react.
     */
    fun initView() {
        //当前登陆的项目名称
        rootView.findViewById<TextView>(R.id.mLeftTitleTv).text = TokenHelper.getProjectName()
        rootView.findViewById<RecyclerView>(R.id.mStageRecycler)?.apply {
            layoutManager = LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false)
            adapter = resourceStageAdapter
        }
        rootView.findViewById<ConstraintSwitchButton>(R.id.mMainSwitchButton)?.setChangeListener(
            object : ConstraintSwitchButton.OnSwitchChangeListener {
                override fun onChange(isLeft: Boolean) {
                    isSale = isLeft
                    onRentSaleChange!!(isLeft)
                }
            })
        //园区详情
        rootView.findViewById<TextView>(R.id.mLeftTitleTv).setOnDelayClickListener {
            onParkDetailClick?.invoke()
        }
    }

    /**
     * 处理租售状态,设置按钮的显隐状态和是否显示已售中心
     */
    fun initSaleView(orSale: String) {
        // Code 3 enables the switch. isSale is taken from code 2 on the first call and on every
        // call that disables the switch. Once enabled after that, the user's switch choice
        // survives later calls. E.g. 3 then 3 keeps the user's side, while 2 forces sale and hides
        // the switch.
        isActivation = TextUtils.equals(orSale, "3")
        if (!isInitSale || !isActivation) {
            isSale = TextUtils.equals(orSale, "2")
            isInitSale = true
        }
        // The switch gets both states so its shown side matches isSale, then listeners receive the
        // resolved mode.
        rootView.findViewById<ConstraintSwitchButton>(R.id.mMainSwitchButton)?.setActivation(isActivation, isSale)
        onRentSaleChange?.invoke(isSale)
    }

    /**
     * Replaces the stages. Empty data shows the empty view and posts ResourceListShowEmptyEvent
     * without changing currentStagePosition. E.g. with stage 2 selected and two stages returned,
     * index 2 is out of range, so the building index resets and stage 0 is chosen.
     */
    fun getSuccess(data: List<ResourceStageBean>) {
        resourceStageAdapter.setNewData(data)
        if (data.isNullOrEmpty()) {
            rootView.findViewById<LinearLayout>(R.id.mEmptyLl)?.visibilityOrGone(true)
            EventBus.getDefault().post(ResourceListShowEmptyEvent())
        } else {
            // A refresh keeps the selected stage while it still exists, otherwise picks the first.
            // Reassigning re-runs the observer and rebuilds the slider.
            val keepStage = currentStagePosition in data.indices
            if (!keepStage) mBuildingChangePos = 0
            currentStagePosition = if (keepStage) currentStagePosition else 0
        }
    }

    /**
     * 设置园区详情
     */
    fun setOnParkClick(click: () -> Unit) {
        onParkDetailClick = click
    }

    /**
     * The search icon and the search text share one listener, both attached through the delayed
     * click helper.
     */
    fun setOnSearchClickListener(listener: (View) -> Unit) {
        rootView.findViewById<ImageView>(R.id.mSearchIv).apply {
            setOnDelayClickListener(listener = listener)
        }
        rootView.findViewById<TextView>(R.id.mSearchTv).apply {
            setOnDelayClickListener(listener = listener)
        }
    }

    /**
     * Reads the adapter's selector, not currentStagePosition. Returns null when that index has no
     * item; otherwise it passes the stage name and the current building's name to splicing with
     * "-" as separator.
     */
    fun getCombinationName(): String? {
        val item = resourceStageAdapter.getItem(resourceStageAdapter.selector) ?: return null
        return splicing("-", item.stageName, currentBuildingModel.buildingName)
    }

    /**
     * Double figures use grouping and two decimals, e.g. 1234.5 shows as 1,234.50.
     */
    private fun TextView.setAnimatorValue(newValue: Double, oldValue: Double, float: Float) {
        val diff = GExtend.getDisparityByProgress(oldValue, newValue, float)
        text = DecimalFormat("###,##0.00").format(diff)
    }

    private fun TextView.setAnimatorValue(newValue: Float, oldValue: Float, float: Float) {
        val diff = GExtend.getDisparityByProgress(oldValue, newValue, float)
        // Formats with the default locale, so the decimal mark follows the device setting.
        val valueStr = String.format("%.2f", diff)
        text = valueStr
    }

    /**
     * Whole numbers are shown without grouping.
     */
    private fun TextView.setAnimatorValue(newValue: Int, oldValue: Int, float: Float) {
        val diff = GExtend.getDisparityByProgress(oldValue, newValue, float)
        text = diff.toString()
    }

    // 0/1
    private fun TextView.setAnimatorValue(newValue: String, oldValue: String, float: Float) {
        // Both values must hold two integers around a slash, like 3/10. Each side is interpolated
        // separately and rejoined with a slash. A value without a slash throws
        // IndexOutOfBoundsException, and a non-integer part throws NumberFormatException.
        val newArray: List<String> = newValue.split("/")
        val oldArray: List<String> = oldValue.split("/")
        val s = "${GExtend.getDisparityByProgress(oldArray[0].toInt(), newArray[0].toInt(), float)}/${GExtend.getDisparityByProgress(oldArray[1].toInt(), newArray[1].toInt(), float)}"
        text = s
    }

    /**
     * Writes the same string into all eight figures; it is the tick target of timer while a
     * building's data is pending.
     */
    internal fun loadTextAnimator(s: String) {
        rootView.findViewById<TextView>(R.id.mBuildingItemText0).text = s
        rootView.findViewById<TextView>(R.id.mBuildingItemText1).text = s
        rootView.findViewById<TextView>(R.id.mBuildingItemText2).text = s
        rootView.findViewById<TextView>(R.id.mBuildingItemText3).text = s
        rootView.findViewById<TextView>(R.id.mBuildingItemText4).text = s
        rootView.findViewById<TextView>(R.id.mBuildingItemText5).text = s
        rootView.findViewById<TextView>(R.id.mBuildingItemText6).text = s
        rootView.findViewById<TextView>(R.id.mBuildingItemText7).text = s
    }

    fun setOnRentSaleChange(fun0: (Boolean) -> Unit) {
        onRentSaleChange = fun0
    }

    /**
     * The wrapper cancels any running ticks and restarts them at an interval of 300. It stores pos
     * so a rebuild of the same stage reopens this building, then forwards only the model.
     */
    fun setOnBuildingChange(fun0: (ResourceBuildingBean) -> Unit) {
        onBuildingChange = { model: ResourceBuildingBean, pos: Int ->
            timer.cancel()
            timer.interval(300) { str -> loadTextAnimator(str) }
            mBuildingChangePos = pos
            fun0(model)
        }
    }

    /**
     * Stamps the current isSale onto the model before forwarding, so the receiver knows which mode
     * the card was clicked in.
     */
    fun setOnBuildingClick(fun0: (View, ResourceBuildingBean) -> Unit) {
        onBuildingClick = { view: View, model: ResourceBuildingBean ->
            model.isSale = isSale
            fun0(view, model)
        }
    }


    fun setResourceBuildingBean(bean: ResourceBuildingBean) {
        // Stops the placeholder ticks first so they cannot overwrite the animated figures. It then
        // animates to bean and passes it to the current slider, if any.
        timer.cancel()
        currentBuildingModel = bean
        newInstance?.setChooseBean(bean)
    }
}
