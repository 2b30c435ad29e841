/*
 * Shows a drawer panel for choosing a group, its business type and a set of labels, then reports
 * the confirmed choice. initData stores the group list and finds the default entry. handleData
 * builds one button per group; picking one assigns selectBean, whose observer refreshes the type
 * buttons and both label grids. Tapping a label moves it between the selected and unselected
 * grids. Confirming sends the labels to the presenter, writes a copy of the bean back into the
 * stored list and passes it to the sure listener. Views are looked up with requireView, so
 * initData must run after onViewCreated.
 */
package com.galmera.cloud.merchants.report.module.chart.view.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView

import com.google.android.flexbox.FlexboxLayout
import com.td.framework.biz.NetError
import com.td.framework.expand.setDelayOnItemClickListener
import com.td.framework.expand.visibilityOrGone
import com.td.framework.mvp.base.MvpBaseFragment
import com.td.framework.mvp.contract.GetContract
import com.td.framework.ui.adapter.FullyGridLayoutManager
import com.td.framework.ui.text.PressTextView
import com.galmera.cloud.boss.boss.view.decoration.BossTargetSelectedItemDecoration
import com.galmera.cloud.boss.boss.view.decoration.BossTargetUnselectedItemDecoration
import com.galmera.cloud.merchants.entity.bean.BossLoadBean
import com.galmera.cloud.merchants.provider.extend.setOnDelayClickListener
import com.galmera.cloud.merchants.provider.extend.splicing
import com.galmera.cloud.merchants.provider.ui.ButtonSelectController
import com.galmera.cloud.merchants.report.module.chart.presenter.BossSettingDataPresenter
import com.galmera.cloud.merchants.report.module.chart.presenter.BossSettingUserLabelParam
import com.galmera.cloud.merchants.report.module.chart.view.activity.BossMainActivity
import com.galmera.cloud.merchants.report.module.chart.view.adapter.BossSettingSelectorAdapter

import java.util.ArrayList

import kotlin.properties.Delegates

import com.quadero.module_reports_chart.R

/**
 * Description:
 * 1）上方选择器可删除，上方产生的数据，在下方自动产生，且可选择；
 * 2）切换分组设置
 */
class BossSettingFragment : MvpBaseFragment<BossSettingDataPresenter>(), GetContract.View<String> {

    /**
     * The stored group list; callData writes confirmed copies into it by matching id.
     */
    private var mTypeDataBean: MutableList<BossLoadBean>? = null
    /**
     * Working copy rebuilt from mTypeDataBean by reloadData; the beans shown and edited in the
     * panel come from this list.
     */
    private var mUpdateDataBean: MutableList<BossLoadBean>? = null

    private var onTextSureListener: ((BossLoadBean, String) -> Unit)? = null

    private val selectedAdapter by lazy { BossSettingSelectorAdapter(R.layout.item_target_selected) }
    private val unselectedAdapter by lazy { BossSettingSelectorAdapter(R.layout.item_target_unselected) }

    private val typeController by lazy {
        ButtonSelectController(0, 2, arrayOf<View>(requireView().findViewById(R.id.mSetting10), requireView().findViewById(R.id.mSetting11))) {
            selectBean.userBusinessType = selectBusinessType
        }
    }

    /**
     * Runs on every assignment, even of the same bean, and requires both label lists to be
     * non-null. setBusinessType first selects by businessType, then setBusinessTypeSelect
     * overrides that with userBusinessType, so the buttons show the user's choice within the types
     * the group allows.
     */
    var selectBean: BossLoadBean by Delegates.observable(BossLoadBean()) { _, _, bean ->
        setBusinessType(bean.businessType)
        setBusinessTypeSelect(bean.userBusinessType)
        selectedAdapter.setNewData(bean.userLabelList!!)
        unselectedAdapter.setNewData(bean.systemLabelList!!)
        requireView().findViewById<RecyclerView>(R.id.mSelectionRv)?.visibilityOrGone(selectedAdapter.data.isNotEmpty())
    }

    /**
     * The last confirmed bean; its id picks which group button starts selected when the buttons
     * are rebuilt.
     */
    private var lastBean: BossLoadBean = BossLoadBean()

    override fun newP(): BossSettingDataPresenter = BossSettingDataPresenter(this)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
            inflater.inflate(R.layout.fragment_boss_setting, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initEvent()
    }

    private fun initView() {
        requireView().findViewById<RecyclerView>(R.id.mSelectionRv).run {
            layoutManager = FullyGridLayoutManager(context, 2, RecyclerView.VERTICAL, false)
            adapter = selectedAdapter
            addItemDecoration(BossTargetSelectedItemDecoration(context))
        }

        requireView().findViewById<RecyclerView>(R.id.mUnselectedRv).run {
            layoutManager = FullyGridLayoutManager(context, 2, RecyclerView.VERTICAL, false)
            adapter = unselectedAdapter
            addItemDecoration(BossTargetUnselectedItemDecoration(context))
        }
    }

    private fun initEvent() {
        selectedAdapter.setDelayOnItemClickListener(300L) { _, _, position ->
            selectedAdapter.getItem(position)?.run { deleteSelected(this) }
        }

        unselectedAdapter.setDelayOnItemClickListener(300L) { _, _, position ->
            unselectedAdapter.getItem(position)?.run { addSelected(this) }
        }

        requireView().findViewById<TextView>(R.id.mTextReset).setOnDelayClickListener {
            // Order matters: the selected items are added to the unselected grid before the list
            // is cleared, or nothing would move back.
            selectBean.userBusinessType = "0"
            setBusinessTypeSelect("0")
            unselectedAdapter.addData(selectedAdapter.data)
            selectedAdapter.data.clear()
            selectedAdapter.notifyDataSetChanged()
        }

        requireView().findViewById<PressTextView>(R.id.mTextSure).setOnDelayClickListener {
            // The presenter request is not awaited; callData and the listener run at once, and
            // getSuccess ignores the reply.
            p?.getData(BossSettingUserLabelParam(selectBean.id, selectedAdapter.data))
            // Set on selectBean before callData copies it, so the confirmed copy carries the ids;
            // a label without a resourceId passes an empty string to splicing.
            selectBean.lableResourceIds = splicing(",",
                    *selectedAdapter.data.map { it.resourceId ?: "" }.toTypedArray())
            callData()
        }

        // Closes the drawer only when hosted by BossMainActivity; otherwise the tap does nothing.
        requireView().findViewById<ImageView>(R.id.mIconClose).setOnClickListener {
            (activity as? BossMainActivity)?.closeDrawerLayout()
        }
    }

    fun initData(typeDataBean: MutableList<BossLoadBean>?) {
        typeDataBean ?: return
        this.mTypeDataBean = typeDataBean
        typeDataBean.forEach {
            // If several entries have defaultType "1", the last one wins; if none does, lastBean
            // keeps its previous value.
            if (it.defaultType == "1") {
                lastBean = BossLoadBean(it)
            }
        }

        reloadData()
    }

    fun reloadData() {
        // Working on copies means edits made before confirming do not reach mTypeDataBean, and
        // calling this again rebuilds the panel from the stored state.
        this.mUpdateDataBean = this.mTypeDataBean.clone()
        handleData(this.mUpdateDataBean, lastBean)
    }

    fun handleData(typeDataBean: MutableList<BossLoadBean>?, bean: BossLoadBean) {
        typeDataBean ?: return

        // Cleared first so repeated calls do not stack duplicate buttons.
        requireView().findViewById<FlexboxLayout>(R.id.idSettingLayout0).removeAllViews()



        val buildTypes = typeDataBean.mapIndexed { index, boss ->
            val view = layoutInflater.inflate(R.layout.view_boss_setting_button, requireView().findViewById(R.id.idSettingLayout0), false) as TextView
            view.text = boss.assetsName
            // The list index is kept in the tag so the click handler can find the matching bean.
            view.tag = index
            if (boss.id == bean.id) {
                view.isSelected = true
                // Assigning selectBean triggers the observer, which fills the type buttons and
                // label grids for this group.
                selectBean = boss
            }
            requireView().findViewById<FlexboxLayout>(R.id.idSettingLayout0).addView(view)
            view
        }

        // The callback receives the clicked button, reads the index from its tag and switches
        // selectBean, refreshing the panel.
        ButtonSelectController(1, 1, *(buildTypes.toTypedArray())) {
            val position = it.tag as Int
            selectBean = typeDataBean[position]
        }
    }

    private fun setBusinessType(businessType: String?) {
        // "1" shows only mSetting10, "2" only mSetting11, "3" both, "0" only mSetting12; any other
        // value, including null, hides all three.
        requireView().findViewById<AppCompatTextView>(R.id.mSetting10).visibilityOrGone(businessType == "1" || businessType == "3")
        requireView().findViewById<AppCompatTextView>(R.id.mSetting11).visibilityOrGone(businessType == "2" || businessType == "3")
        requireView().findViewById<AppCompatTextView>(R.id.mSetting12).visibilityOrGone(businessType == "0")
        setBusinessTypeSelect(businessType)
    }

    private fun setBusinessTypeSelect(businessType: String?) {
        val selectViews = when (businessType) {
            "1" -> arrayOf(requireView().findViewById<AppCompatTextView>(R.id.mSetting10))
            "2" -> arrayOf(requireView().findViewById<AppCompatTextView>(R.id.mSetting11))
            "3" -> arrayOf(requireView().findViewById<AppCompatTextView>(R.id.mSetting10),
                    requireView().findViewById<AppCompatTextView>(R.id.mSetting11))
            else -> arrayOf<AppCompatTextView>()
        }
        // Views not passed are deselected, so an unknown or "0" type leaves no type button
        // selected.
        typeController.onResetSelect(*selectViews)
    }

    fun setSureListener(listener: (BossLoadBean, String) -> Unit) {
        this.onTextSureListener = listener
    }

    /**
     * addSelected and deleteSelected are mirror moves; each hides the selected grid when it
     * becomes empty.
     */
    private fun addSelected(target: BossLoadBean.UserLabelListBean) {
        selectedAdapter.addData(target)
        unselectedAdapter.data.remove(target)
        unselectedAdapter.notifyDataSetChanged()
        requireView().findViewById<RecyclerView>(R.id.mSelectionRv)?.visibilityOrGone(selectedAdapter.data.isNotEmpty())
    }

    private fun deleteSelected(target: BossLoadBean.UserLabelListBean) {
        selectedAdapter.data.remove(target)
        selectedAdapter.notifyDataSetChanged()
        unselectedAdapter.addData(target)
        requireView().findViewById<RecyclerView>(R.id.mSelectionRv)?.visibilityOrGone(selectedAdapter.data.isNotEmpty())
    }

    /**
     * Maps the type buttons to a code: none selected gives "0", both give "3", and one gives "1"
     * for mSetting10 or "2" for mSetting11. For example, only mSetting11 selected yields "2".
     */
    private val selectBusinessType: String
        get() = when (typeController.selectSet.size) {
            0 -> "0"
            2 -> "3"
            else -> {
                if (typeController.selectSet.first() == requireView().findViewById<AppCompatTextView>(R.id.mSetting10)) {
                    "1"
                } else {
                    "2"
                }
            }
        }

    private fun callData() {
        val businessType = selectBusinessType
        // Type "1" uses the lease ids and "2" the sale ids, each falling back to projectIds when
        // null; "0" and "3" always use projectIds.
        val projects = when (businessType) {
            "1" -> selectBean.assetTypeProjectIds?.lease ?: selectBean.projectIds
            "2" -> selectBean.assetTypeProjectIds?.sale ?: selectBean.projectIds
            else -> selectBean.projectIds
        }

        // A copy is confirmed so later edits to selectBean do not change lastBean.
        val clone = BossLoadBean(selectBean)
        clone.userBusinessType = businessType
        clone.useProjectIds = projects

        this.lastBean = clone

        // Looks up the working entry with the confirmed id; only when one is found is the stored
        // list updated.
        val lastCollect = this.mUpdateDataBean?.first { it.id == lastBean.id }
        lastCollect?.run {
            mTypeDataBean?.forEachIndexed { index, bossLoadBean ->
                if (bossLoadBean.id == lastBean.id) {
                    (mTypeDataBean as? ArrayList)?.set(index, BossLoadBean(lastBean))
                }
            }
        }

        // The listener gets the confirmed copy and the business type code worked out above.
        onTextSureListener?.invoke(this.lastBean, businessType)
    }

    /**
     * Copies each element with the BossLoadBean copy constructor; a null receiver gives null.
     */
    private fun MutableList<BossLoadBean>?.clone(): ArrayList<BossLoadBean>? = this?.map {
        BossLoadBean(it)
    }?.toMutableList() as? ArrayList

    override fun getSuccess(data: String) {
    }

    override fun handlerFail(error: NetError) {
        // NO_DATA is a save that succeeded without data.
        if (error.errorType != NetError.NO_DATA) showToast(error.message ?: "")
    }
}
