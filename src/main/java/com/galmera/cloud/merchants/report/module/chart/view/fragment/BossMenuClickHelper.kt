/*
 * Drives two radial menus inside a ConstraintLayout. The type menu's two buttons swap the selected
 * map region, and the overview menu's five buttons pick a column. Every relevant view is routed to
 * onClick in init: each click first fires the matching listener callback and then assigns
 * selectedPager, whose observer animates between three prebuilt ConstraintSets. Opening a menu
 * plays its Lottie icon forward and shows mShowMenuLayout at once, then moves the buttons after
 * 300 ms; retracting moves the buttons back first and hides the layout 300 ms later. The region
 * choice lives in three MapTypeEnum slots that rotate on each type-button click.
 */
package com.galmera.cloud.merchants.report.module.chart.view.fragment

import android.transition.AutoTransition
import android.transition.TransitionManager
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.constraintlayout.widget.Group
import com.airbnb.lottie.LottieAnimationView
import com.td.framework.expand.dp2px
import com.td.framework.expand.visibilityOrGone
import com.galmera.cloud.merchants.provider.extend.setOnDelayClickListener
import com.galmera.cloud.merchants.ui.boss.BossBarView
import com.galmera.cloud.merchants.ui.boss.BossRoundButton
import com.galmera.cloud.merchants.ui.boss.CalibrationAnimationView
import com.galmera.cloud.merchants.ui.boss.MenuPopuTransition
import com.quadero.module_reports_chart.R
import kotlin.properties.Delegates

class BossMenuClickHelper(var root: ConstraintLayout) : View.OnClickListener {


    /**
     * Each entry pairs the code sent to the region listener with the icon, Lottie asset and title
     * shown for that region.
     */
    private enum class MapTypeEnum(
        var code: Int,
        var imageRes: Int,
        var lottieName: String,
        var title: String
    ) {
        Type(2, R.mipmap.boss_type_icon, "boss_type_icon.json", "类型"),
        Region(1, R.mipmap.boss_region_icon, "boss_region_icon.json", "区域"),
        City(3, R.mipmap.boss_city_icon, "boss_city_icon.json", "城市"),

    }

    private var onRegionSelectClickListener: ((Int) -> Unit)? = null
    private var onColumnSelectClickListener: ((Int) -> Unit)? = null
    /**
     * Menu states held in selectedPager; 0 and 1 also index mControlGroup, so their values must
     * match that array's order.
     */
    private val MENU_REGION_OPEN = 0
    private val MENU_BROWSE_OPEN = 1
    internal val MENU_RETRACT = -1

    /**顶部的区域*/
    private var topRegion: MapTypeEnum = MapTypeEnum.Type

    /**底部的区域*/
    private var rightRegion: MapTypeEnum = MapTypeEnum.Region

    /**当前选中的类型*/
    private var currentRegion: MapTypeEnum = MapTypeEnum.City

    /**
     * Icon per menu state: index 0 belongs to the type menu, index 1 to the overview menu.
     */
    private val mControlGroup by lazy {
        arrayOf(
            root.findViewById<LottieAnimationView>(R.id.mMenuTypeIcon),
            root.findViewById<LottieAnimationView>(R.id.mMenuOverviewIcon)
        )
    }

    private val overviewRadius: Int = root.context.dp2px(197)
    private val typeRadius: Int = root.context.dp2px(86)
    /**
     * Snapshot of the layout as inflated, taken at construction and used as the retracted state.
     * It keeps mShowMenuLayout visible so that applying it during a retract does not hide the
     * layout while the buttons move back; hiding happens in the observer's delayed step.
     */
    private val initialSet: ConstraintSet = ConstraintSet().also {
        it.clone(root)
        it.setVisibility(R.id.mShowMenuLayout, View.VISIBLE)
    }
    /**
     * Used only for the overview menu; its Boolean callback clears the mMenuBottomScale view on
     * true and starts its animation on false, and the ?. call skips both if that view is not
     * found.
     */
    private val mTransition: MenuPopuTransition by lazy {
        MenuPopuTransition {
            if (it) {
                root.findViewById<CalibrationAnimationView>(R.id.mMenuBottomScale)
                    ?.clear()
            } else {
                root.findViewById<CalibrationAnimationView>(R.id.mMenuBottomScale)
                    ?.startAnimation()
            }
        }
    }

    /**
     * Fans the five overview buttons on a 197 dp circle around mMenuBottomCenterView at 310, 333,
     * 0, 27 and 50 degrees, that is -50, -27, 0, +27 and +50 around 0 degrees, which
     * ConstraintLayout treats as straight up.
     */
    private val showOverviewSet: ConstraintSet by lazy {
        ConstraintSet().also {
            it.clone(initialSet)
            it.setVisibility(R.id.mShowMenuLayout, View.VISIBLE)
            it.constrainCircle(
                R.id.mMenuOverviewButton_0,
                R.id.mMenuBottomCenterView,
                overviewRadius,
                310f
            )
            it.constrainCircle(
                R.id.mMenuOverviewButton_1,
                R.id.mMenuBottomCenterView,
                overviewRadius,
                333f
            )
            it.constrainCircle(
                R.id.mMenuOverviewButton_2,
                R.id.mMenuBottomCenterView,
                overviewRadius,
                0f
            )
            it.constrainCircle(
                R.id.mMenuOverviewButton_3,
                R.id.mMenuBottomCenterView,
                overviewRadius,
                27f
            )
            it.constrainCircle(
                R.id.mMenuOverviewButton_4,
                R.id.mMenuBottomCenterView,
                overviewRadius,
                50f
            )
        }
    }

    /**
     * Places the two type buttons on an 86 dp circle around mMenuTypeIcon at 0 and 45 degrees;
     * their four edge anchors are cleared first so that only the circular constraint positions
     * them.
     */
    private val showTypeState: ConstraintSet by lazy {
        ConstraintSet().also {
            it.clone(initialSet)
            it.setVisibility(R.id.mShowMenuLayout, View.VISIBLE)
            it.clear(R.id.mMenuTypeButton_0, ConstraintSet.START)
            it.clear(R.id.mMenuTypeButton_0, ConstraintSet.END)
            it.clear(R.id.mMenuTypeButton_0, ConstraintSet.BOTTOM)
            it.clear(R.id.mMenuTypeButton_0, ConstraintSet.TOP)

            it.clear(R.id.mMenuTypeButton_1, ConstraintSet.START)
            it.clear(R.id.mMenuTypeButton_1, ConstraintSet.END)
            it.clear(R.id.mMenuTypeButton_1, ConstraintSet.BOTTOM)
            it.clear(R.id.mMenuTypeButton_1, ConstraintSet.TOP)
            it.constrainCircle(
                R.id.mMenuTypeButton_0,
                R.id.mMenuTypeIcon,
                typeRadius,
                0f
            )
            it.constrainCircle(
                R.id.mMenuTypeButton_1,
                R.id.mMenuTypeIcon,
                typeRadius,
                45f
            )
        }
    }

    /**
     * Routes clicks of both groups, the top icon and text, the backdrop and all seven menu buttons
     * to onClick; the Lottie icon is also told where its image assets are stored.
     */
    init {
        root.findViewById<Group>(R.id.mMenuTypeGroup).setOnDelayClickListener(listener = this)
        root.findViewById<Group>(R.id.mMenuOverGroup).setOnDelayClickListener(listener = this)
        root.findViewById<ImageView>(R.id.mMenuTopIcon).setOnDelayClickListener(listener = this)
        root.findViewById<TextView>(R.id.mMenuTopText).setOnDelayClickListener(listener = this)
        root.findViewById<View>(R.id.mShowMenuLayout).setOnDelayClickListener(listener = this)
        root.findViewById<BossRoundButton>(R.id.mMenuTypeButton_0).setOnDelayClickListener(listener = this)
        root.findViewById<BossRoundButton>(R.id.mMenuTypeButton_1).setOnDelayClickListener(listener = this)
        root.findViewById<BossRoundButton>(R.id.mMenuOverviewButton_0).setOnDelayClickListener(listener = this)
        root.findViewById<BossRoundButton>(R.id.mMenuOverviewButton_1).setOnDelayClickListener(listener = this)
        root.findViewById<BossRoundButton>(R.id.mMenuOverviewButton_2).setOnDelayClickListener(listener = this)
        root.findViewById<BossRoundButton>(R.id.mMenuOverviewButton_3).setOnDelayClickListener(listener = this)
        root.findViewById<BossRoundButton>(R.id.mMenuOverviewButton_4).setOnDelayClickListener(listener = this)
        root.findViewById<LottieAnimationView>(R.id.mMenuTypeIcon).setImageAssetsFolder("images/")

    }

    /**
     * Starts at -1, which equals MENU_RETRACT. The observer runs after the new value is stored and
     * does nothing when the same value is assigned again. Opening does the icon work and shows the
     * layout before the delayed move, so the buttons animate in on a visible layout; retracting
     * reverses that order.
     */
    private var selectedPager: Int by Delegates.observable(-1) { property, oldValue, newValue ->
        if (oldValue != newValue) {
            if (newValue != MENU_RETRACT) {
                menuSelection(root, newValue, oldValue)
                root.findViewById<View>(R.id.mShowMenuLayout).visibilityOrGone(true)
                root.postDelayed({
                    showSelected(newValue)
                }, 300L)
            } else {
                // Buttons move back now; the icon reverses and the layout hides only after the 300
                // ms delay.
                showSelected(newValue)
                root.postDelayed({
                    menuSelection(root, newValue, oldValue)
                    root.findViewById<View>(R.id.mShowMenuLayout).visibilityOrGone(false)
                }, 300L)
            }
        }
    }

    fun setOnRegionSelectClickListener(fun0: (Int) -> Unit) {
        this.onRegionSelectClickListener = fun0
    }

    fun setOnColumnSelectClickListener(fun0: (Int) -> Unit) {
        this.onColumnSelectClickListener = fun0
    }

    /**
     * Only the three known states change the layout; any other index still starts a delayed
     * transition but applies no set.
     */
    internal fun showSelected(index: Int) {
        // The overview menu gets MenuPopuTransition, and every other state uses a plain
        // AutoTransition.
        TransitionManager.beginDelayedTransition(
            root,
            if (index == MENU_BROWSE_OPEN) mTransition else AutoTransition()
        )
        if (index == MENU_REGION_OPEN) {
            showTypeState.applyTo(root)
        } else if (index == MENU_BROWSE_OPEN) {
            showOverviewSet.applyTo(root)
        } else if (index == MENU_RETRACT) {
            initialSet.applyTo(root)
        }
    }

    /**
     * Callbacks fire before the state change. Any view other than the two groups ends in
     * MENU_RETRACT, so picking a button also closes the menu.
     */
    override fun onClick(v: View) {
        if (v.id == R.id.mMenuTypeButton_0 || v.id == R.id.mMenuTypeButton_1) {
            /**会先进入这里。反选顶部或者底部区域*/
            setMapType(if (v.id == R.id.mMenuTypeButton_0) 0 else 1)
            // The code sent is that of the region setMapType just made current, not the one now
            // drawn on the clicked button.
            onRegionSelectClickListener?.invoke(currentRegion.code)
        } else if (v.id == R.id.mMenuTopIcon || v.id == R.id.mMenuTopText) {
            // Column indexes: the top icon or text give 0, and overview buttons 0 to 4 give 1 to
            // 5.
            onColumnSelectClickListener?.invoke(0)
        } else if (v.id == R.id.mMenuOverviewButton_0 ) {
            onColumnSelectClickListener?.invoke(1)
        } else if (v.id == R.id.mMenuOverviewButton_1) {
            onColumnSelectClickListener?.invoke(2)
        } else if (v.id == R.id.mMenuOverviewButton_2) {
            onColumnSelectClickListener?.invoke(3)
        } else if (v.id == R.id.mMenuOverviewButton_3) {
            onColumnSelectClickListener?.invoke(4)
        } else if (v.id == R.id.mMenuOverviewButton_4) {
            onColumnSelectClickListener?.invoke(5)
        }
        // Clicking a group toggles its own menu, and clicking the other group while one is open
        // switches directly. For example, going from 0 to 1 makes the observer play the overview
        // icon forward and reverse the type icon.
        selectedPager = when {
            v.id == R.id.mMenuTypeGroup -> {
                if (selectedPager == MENU_REGION_OPEN) {
                    MENU_RETRACT
                } else {
                    MENU_REGION_OPEN
                }
            }
            v.id == R.id.mMenuOverGroup -> {
                if (selectedPager == MENU_BROWSE_OPEN) {
                    MENU_RETRACT
                } else {
                    MENU_BROWSE_OPEN
                }
            }
            else -> MENU_RETRACT
        }
    }


    /**设置顶部标题，和中间的图标*/
    private fun setMapType(position: Int) {
        // Swaps currentRegion with the slot behind the clicked button. From the defaults top=Type,
        // right=Region and current=City, clicking button 0 shows City on that button, makes Type
        // current (code 2) and stores City as the top slot.
        val isTop = position == 0
        val targetMapTypeEnum = currentRegion
        root.findViewById<BossRoundButton>(
            if (isTop) {
                R.id.mMenuTypeButton_0
            } else {
                R.id.mMenuTypeButton_1
            }
        ).apply {
            setViewIcon(targetMapTypeEnum.imageRes)
            setViewText(targetMapTypeEnum.title)
        }
        currentRegion = if (isTop) topRegion else rightRegion

        if (isTop) {
            topRegion = targetMapTypeEnum
        } else {
            rightRegion = targetMapTypeEnum
        }
        // Loads the new region's Lottie asset and jumps to its last frame, so the icon shows the
        // finished image without playing.
        root.findViewById<LottieAnimationView>(R.id.mMenuTypeIcon).apply {
            this.setAnimation(currentRegion.lottieName)
            this.frame = this.maxFrame.toInt()
        }
        root.findViewById<TextView>(R.id.mMenuTypeText).apply {
            text = currentRegion.title
        }


    }

    /**
     * Plays forward to select and backward to deselect by flipping the sign of the current speed;
     * abs keeps its magnitude.
     */
    private fun selectionIcon(view: LottieAnimationView, isSelect: Boolean) {
        view.speed = if (isSelect) Math.abs(view.speed) else -Math.abs(view.speed)
        view.playAnimation()
    }

    /**菜单选中的执行函数*/
    internal fun menuSelection(
        root: View,
        index: Int,
        old: Int,
    ) {

        // A value of -1 resets the bar view; otherwise the state's icon plays forward and is
        // passed to showUplift.
        when (index) {
            -1 -> {
                root.findViewById<BossBarView>(R.id.layoutBarView)?.reset()
            }
            else -> {
                val controlGroup = mControlGroup[index]
                selectionIcon(controlGroup, true)
                root.findViewById<BossBarView>(R.id.layoutBarView)
                    ?.showUplift(controlGroup)
            }
        }

        // Reverses the previous state's icon if there was one; for example, retracting from 1
        // reverses mMenuOverviewIcon.
        when (old) {
            -1 -> {

            }
            else -> {
                selectionIcon(mControlGroup[old], false)
            }
        }
    }

}
