/*
 * Builds and shows a trial list of sublease periods. Tapping generate feeds the current term
 * parameters, the proportion text and the start number into GenerallySubLeaseHelper, and the
 * resulting rows go to the adapter. The host pushes terms through onResetParam and price switches
 * and decimals through onResetSetting. Both end in onResetView, which syncs the adapter and
 * toggles the indicator views. mEditSubLeaseDto shares the flags and param with the adapter and
 * carries the rows to EditSubLeaseActivity, whose returned list replaces them. Every view lookup
 * goes through requireView, so these methods need the fragment's view to exist.
 */
package com.galmera.cloud.merchants.assistant.view.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.td.framework.base.view.TDBaseFragment
import com.td.framework.expand.AnkoInternals
import com.td.framework.expand.visibilityOrGone
import com.td.framework.utils.amin.JumpAnimUtils
import com.galmera.cloud.merchants.assistant.view.activity.EditSubLeaseActivity
import com.galmera.cloud.merchants.assistant.view.adapter.RentTrialAdapter
import com.galmera.cloud.merchants.assistant.view.ui.AssistantItemController
import com.galmera.cloud.merchants.entity.bean.AssistantLeaseBean
import com.galmera.cloud.merchants.entity.dto.EditSubLeaseDto
import com.galmera.cloud.merchants.entity.param.AssistantSubLeaseTermParam
import com.galmera.cloud.merchants.provider.extend.setOnDelayClickListener
import com.galmera.cloud.merchants.resource.R
import com.galmera.cloud.merchants.resource.view.ui.ResourceTagText
import com.galmera.cloud.merchants.util.GenerallySubLeaseHelper

class RentTrialViewFragment : TDBaseFragment(), ISubLeaseTermFragment, View.OnClickListener {

    //起租租期
    private var mParam: AssistantSubLeaseTermParam? = null
    //起租数
    private var mStartSubLeaseNum = 0
    //适配器
    private val mAdapter: RentTrialAdapter by lazy {
        // Lazy, so the adapter takes the DTO's flags as they are at first access. Later flag
        // changes reach it only through onResetView.
        RentTrialAdapter(R.layout.resource_item_little_assistant).apply {
            this.setRentPropertyFlag(
                mEditSubLeaseDto.rentalPriceFlag,
                mEditSubLeaseDto.propertyPriceFlag
            )
        }
    }
    //编辑租期数据
    private val mEditSubLeaseDto: EditSubLeaseDto by lazy { EditSubLeaseDto() }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.resource_rent_trial_view,container,false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initEvent()
    }

    private fun initEvent(){
        // Both listeners route into onClick, which tells the taps apart by comparing the view with
        // these same lookups.
        requireView().findViewById<ResourceTagText>(R.id.mGenerateSubLeaseTv)?.setOnDelayClickListener(
            listener = this)

        requireView().findViewById<ImageView>(R.id.mEditSubLeaseIv)?.setOnDelayClickListener(
            listener = this)

        requireView().findViewById<RecyclerView>(R.id.rvSubList)?.apply {
            layoutManager = LinearLayoutManager(activity)
            adapter = mAdapter
        }

        // Any edit of the proportion refreshes the list views through onResetView with its default
        // argument.
        requireView().findViewById<AssistantItemController>(R.id.edit_proportion)?.addTextChangedListener({
            onResetView()
        })
    }

    private fun generateLeaseLists():List<AssistantLeaseBean>{
        val mSublease = requireView().findViewById<AssistantItemController>(R.id.edit_proportion).getContentString()
        // 转租比例
        val subleaseProportion = if (mSublease == "") "0.00" else mSublease
        // With no param this returns an empty ArrayList. A null price becomes 0.0, which can
        // happen only when that price's flag is off, because onClick runs checkParam first.
        return mParam?.let {
            val tempList = GenerallySubLeaseHelper.generateLeaseLists(
                it.startDate,
                it.endDate,
                it.rentalPrice?.toDouble()?:0.00,
                it.propertyPrice?.toDouble()?:0.00,
                subleaseProportion,
                it.rentDecimal,
                mStartSubLeaseNum
            )
            tempList
        }?:ArrayList<AssistantLeaseBean>()
    }

    fun setStartSubLeaseNumber(num: Int){
        // Used on the next generate only; rows already shown are not rebuilt.
        mStartSubLeaseNum = num
    }

    override fun onClick(view: View) {
        when(view){
            requireView().findViewById<ResourceTagText>(R.id.mGenerateSubLeaseTv)->{
                if(!checkParam()){
                    return
                }
                mParam?.apply {
                    mAdapter.setRentDecimal(this.rentDecimal)
                    mAdapter.setNewData(generateLeaseLists())
                    // The triangle view and the add row follow itemCount > 0, while the triangle
                    // line takes the opposite condition.
                    requireView().findViewById<View>(R.id.mTriangleView).visibilityOrGone(mAdapter.itemCount>0)
                    requireView().findViewById<View>(R.id.mTriangleLine).visibilityOrGone(mAdapter.itemCount<=0)
                    requireView().findViewById<RelativeLayout>(R.id.rl_add_sub_lease).visibilityOrGone(mAdapter.itemCount>0)
                }
            }

            requireView().findViewById<ImageView>(R.id.mEditSubLeaseIv)->{
                handleEditSubLease()
            }
        }
    }

    private fun handleEditSubLease(){
        if(!checkParam()){
            return
        }

        // Editing needs generated rows; with an empty adapter the user only gets a toast.
        if(mAdapter.data.isEmpty()){
            showToast(R.string.resource_assistant_msg_generating_lease_period)
            return
        }
        // The adapter's own list goes into the DTO and is sent together with the rent decimals
        // under a second key.
        mEditSubLeaseDto.mAssistantLeases = mAdapter.data as ArrayList<AssistantLeaseBean>
        val pairs = arrayOf<Pair<String, Any?>>(
            "intent_data_key" to mEditSubLeaseDto,
            "intent_data_key2" to mParam!!.rentDecimal
        )
        val currentActivity = activity!!
        startActivityForResult(AnkoInternals.createIntent(currentActivity, EditSubLeaseActivity::class.java, pairs),2017)
        JumpAnimUtils.jumpTo(activity)
    }

    private fun checkParam():Boolean{
        // Only prices whose flag is on are required. For example, rentalPriceFlag true with a null
        // rentalPrice shows a toast and returns false.
        if(mEditSubLeaseDto.rentalPriceFlag){
            if(mParam?.rentalPrice == null){
                showToast(R.string.resource_assistant_msg_input_rent_unit_price)
                return false
            }
        }

        if(mEditSubLeaseDto.propertyPriceFlag ){
            if(mParam?.propertyPrice == null){
                showToast(R.string.resource_assistant_msg_input_property_unit_price)
                return false
            }
        }
        return true
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the presence of data is tested. The list under the key the DTO was sent with
        // replaces the rows, and the add row follows the new count.
        if (data != null) {
            val leaseLists = data.getSerializableExtra("intent_data_key") as List<AssistantLeaseBean>
            mAdapter.setNewData(leaseLists)
            requireView().findViewById<RelativeLayout>(R.id.rl_add_sub_lease).visibilityOrGone(mAdapter.itemCount>0)
        }
    }

    /**
     * 更新配置
     */
    override fun onResetSetting(rentalPrice: Boolean, propertyPrice: Boolean, decimal: Int) {
        mEditSubLeaseDto.rentalPriceFlag = rentalPrice
        mEditSubLeaseDto.propertyPriceFlag = propertyPrice
        // Writes the decimals into both param references, then refreshes without clearing the
        // rows.
        mParam?.rentDecimal = decimal
        mEditSubLeaseDto.mParam?.rentDecimal = decimal
        onResetView(false)
    }

    /**
     * 更新视图
     */
    override fun onResetView(isClear: Boolean) {
        mAdapter.setRentPropertyFlag(mEditSubLeaseDto.rentalPriceFlag,mEditSubLeaseDto.propertyPriceFlag)
        // Falls back to 2 decimals when no param has been set.
        mAdapter.setRentDecimal(mParam?.rentDecimal?:2)
        if(isClear){
            // Clears the adapter's list in place, so listLeaseBean also reads empty afterwards.
            mAdapter.data.clear()
        }
        requireView().findViewById<View>(R.id.mTriangleView).visibilityOrGone(mAdapter.itemCount>0)
        requireView().findViewById<View>(R.id.mTriangleLine).visibilityOrGone(mAdapter.itemCount<=0)
        requireView().findViewById<RelativeLayout>(R.id.rl_add_sub_lease).visibilityOrGone(mAdapter.itemCount>0)
        // A full refresh covers both the in-place clear and the new flags and decimals.
        mAdapter.notifyDataSetChanged()
    }

    /**
     * 更新数据配置
     */
    override fun onResetParam(param: AssistantSubLeaseTermParam) {
        mParam = param
        // Shares the same param object with the DTO, so the edit screen receives the current
        // terms.
        mEditSubLeaseDto.mParam = param
        onResetView()
    }

    override val listLeaseBean: List<AssistantLeaseBean>
        get() = mAdapter.data

    override fun getEditValue(): Int {
        // Non-integer text counts as 0: "30" gives 30, while "12.5" or an empty field gives 0.
        return requireView().findViewById<AssistantItemController>(R.id.edit_proportion).getContentString().toIntOrNull()?:0
    }

    fun setEditValue(value: String){
        requireView().findViewById<AssistantItemController>(R.id.edit_proportion).setContentText(value)
    }
}
