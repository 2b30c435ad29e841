/*
 * Loads filter constants through its presenter, builds a tag list of unit use types, and assembles
 * a ResourceSearchParam from the form inputs. onViewCreated shows a loading state and requests the
 * data. getSuccess then stores the constants, fills the tag adapter and back-fills the inputs from
 * mParam. setParamData replaces mParam and sets isRefresh; without that call refreshData does
 * nothing. Confirm runs fillParam and passes mParam to mOnFinishCallback, while reset clears the
 * inputs, the tag selections and the id list.
 */
package com.galmera.cloud.merchants.resource.view.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.td.framework.expand.contentText
import com.td.framework.ui.text.PressTextView
import com.galmera.cloud.merchants.entity.bean.SearchFloorConstantBean
import com.galmera.cloud.merchants.entity.bean.SearchFloorContantDto
import com.galmera.cloud.merchants.entity.param.ResourceSearchParam
import com.galmera.cloud.merchants.provider.extend.setOnDelayClickListener
import com.galmera.cloud.merchants.provider.ui.flow.FlowTagLayout
import com.galmera.cloud.merchants.resource.R
import com.galmera.cloud.merchants.resource.presenter.ResourceFilterConstantPresenter
import com.galmera.cloud.merchants.resource.view.adapter.ResourceTagSearchAdapter

@Deprecated("无引用")
class ResourceMaturityFilterFragment : BaseFilterFragment<ResourceFilterConstantPresenter>() {

    companion object {
        /**
         * Returns a new instance with an empty argument bundle.
         */
        fun newInstance(): ResourceMaturityFilterFragment {
            val factory = Bundle()
            val dialog = ResourceMaturityFilterFragment()
            dialog.setArguments(factory)
            return dialog
        }
    }


    /**
     * The one parameter object: fillParam and reset change it in place, and this same instance is
     * handed to the callback, so the receiver holds a live reference.
     */
    private var mParam = ResourceSearchParam()
    private var mConstantData: SearchFloorContantDto? = null
    /**
     * Filled from the loaded constants in setConstantData; 3 is only the initial capacity.
     */
    private val mSaleStatusList = ArrayList<SearchFloorConstantBean>(3)
    private val mRentStatusList = ArrayList<SearchFloorConstantBean>(3)
    var mOnFinishCallback: ((ResourceSearchParam) -> Unit)? = null
    fun setOnFinishCallback(callback: (ResourceSearchParam) -> Unit) {
        this.mOnFinishCallback = callback
    }
    /**
     * Gate for refreshData; it stays false until setParamData is called, so getSuccess alone does
     * not back-fill the inputs.
     */
    private var isRefresh = false

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        return inflateView(R.layout.resource_layout_maturity_resource_filter, container)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The loading state stays until getSuccess calls showContent.
        showLoading()
        p?.getData(mParam)
        initEvent()
        mParam.supportBusinessType = 1
    }

    private fun initEvent() {
        requireView().findViewById<TextView>(R.id.mTextSearchScope).setOnDelayClickListener(listener = this)
        requireView().findViewById<PressTextView>(R.id.mTextReset).setOnDelayClickListener(listener = this)
        requireView().findViewById<PressTextView>(R.id.mTextSure).setOnDelayClickListener(listener = this)

        requireView().findViewById<TextView>(R.id.mTextByStages).setOnDelayClickListener(listener = this)
        requireView().findViewById<LinearLayout>(R.id.mLayoutBuildingName).setOnDelayClickListener(listener = this)
        requireView().findViewById<LinearLayout>(R.id.mLayoutFloorName).setOnDelayClickListener(listener = this)
        requireView().findViewById<ImageView>(R.id.mImageBack).setOnDelayClickListener(listener = this)
    }


    /**
     * mConstantData must be assigned before setConstantData, because that method reads the use
     * types from mConstantData rather than from its argument; refreshData runs after it so the
     * adapter exists when selections are restored.
     */
    override fun getSuccess(data: SearchFloorContantDto) {
        showContent()
        mConstantData = data
        setConstantData(data)
        refreshData(mParam)
    }

    //刷新过滤条件
    fun setParamData(data: ResourceSearchParam) {
        mParam = data
        isRefresh = true
        refreshData(data)
    }

    /**
     * Back-fills the area bounds, use-type selections and room code; it must run while the view
     * exists, since requireView throws otherwise.
     */
    private fun refreshData(data: ResourceSearchParam) {
        if (!isRefresh) return
        requireView().findViewById<EditText>(R.id.mEditMinArea)?.setText(data.minArea)
        requireView().findViewById<EditText>(R.id.mEditMaxArea)?.setText(data.maxArea)
        requireView().findViewById<FlowTagLayout>(R.id.mUnitPropertyFtl)?.updateShowSelect(data.useTypeList)
        requireView().findViewById<EditText>(R.id.mSearchEt)?.setText(data.roomCode)
    }

    // 仅在数值大于 0 时回填
    private fun EditText.setText(f: Float?) {
        // Null, zero or negative values leave the field as it is: 50.0 writes "50.0", while 0
        // keeps whatever text was already there.
        if (f != null && f > 0) {
            this.setText(f.toString())
        }
    }

    /**
     * Acts only when the view is a FlowTagLayout whose adapter is a ResourceTagSearchAdapter; a
     * null list is passed on as an empty list.
     */
    private fun View.updateShowSelect(list: ArrayList<String>?) {
        if (this is FlowTagLayout) {
            val adapter = this.adapter
            if (adapter is ResourceTagSearchAdapter) {
                adapter.updateShowSelect(list ?: ArrayList())
            }
        }
    }

    private fun setConstantData(data: SearchFloorContantDto) {
        data.getSaleStatusList(mSaleStatusList)
        data.getRentStatusList(mRentStatusList)

        // The use-type list falls back to an empty list when the constants or the field are null.
        val adapterTwo = ResourceTagSearchAdapter(context, mConstantData?.buildingFloorRoomuseType
            ?: ArrayList(), false)
        val mUnitPropertyFtl = requireView().findViewById<FlowTagLayout>(R.id.mUnitPropertyFtl)
        mUnitPropertyFtl.adapter = adapterTwo
        adapterTwo.notifyDataSetChanged()
    }


    override fun onClick(v: View?) {
        val id = v?.id
        when (id) {
            R.id.mTextSearchScope -> {
                // Swaps from the filter panel to the search-scope panel; mImageBack swaps them
                // back.
                requireView().findViewById<View>(R.id.layout_filter_search_scope).visibility = View.VISIBLE
                requireView().findViewById<View>(R.id.layout_filter).visibility = View.GONE
                showFragment()
            }
            //关闭
            R.id.mImageBack -> {
                requireView().findViewById<View>(R.id.layout_filter_search_scope).visibility = View.GONE
                requireView().findViewById<View>(R.id.layout_filter).visibility = View.VISIBLE
            }
            R.id.mTextReset -> {
                mConstantData?.buildingFloorRoomuseType?.apply {
                    // clearSelectedData takes the tag layout and returns a function, which is then
                    // applied to the use-type list.
                    clearSelectedData(requireView().findViewById<FlowTagLayout>(R.id.mUnitPropertyFtl))(this)
                }

                requireView().findViewById<EditText>(R.id.mEditMinArea)
                    .setText("")
                requireView().findViewById<EditText>(R.id.mEditMaxArea).setText("")
                requireView().findViewById<EditText>(R.id.mSearchEt).setText("")
                requireView().findViewById<TextView>(R.id.mTextSearchScope).setText("")
                // Only the id list and its text are cleared in mParam here; the area and room-code
                // fields keep their old values until fillParam runs on confirm.
                mParam.idList = null
                mParam.idListText = null

            }
            //确定
            R.id.mTextSure -> {
                // fillParam runs first so the callback receives the current inputs; with no
                // callback set, mParam is still updated.
                fillParam()
                if (null != mOnFinishCallback) {
                    mOnFinishCallback!!(mParam)
                }
            }
            R.id.mLayoutBuildingName -> {

            }
            R.id.mLayoutFloorName -> {

            }
            R.id.mTextByStages -> {

            }
            else -> {
            }
        }
    }

    private fun showFragment() {
    }

    private fun fillParam() {
        // The area bounds come from the text fields, and the room code comes through contentText.
        mParam.minArea = requireView().findViewById<TextView>(R.id.mEditMinArea).getContentFloatOrNull()
        mParam.maxArea = requireView().findViewById<TextView>(R.id.mEditMaxArea).getContentFloatOrNull()
        mParam.roomCode = contentText(requireView().findViewById(R.id.mSearchEt))

        mConstantData?.run {
            // Each selection is read by applying the function returned from getSelectedData to its
            // constant list. A null constant list sets the field to null, and if mConstantData is
            // null both fields keep their previous values.
            mParam.statusList = buildingFloorRoombusinessStatus?.let {
                getSelectedData()(it)
            }
            mParam.useTypeList = buildingFloorRoomuseType?.let {
                getSelectedData()(it)
            }
        }


    }

    /**
     * The presenter is given this fragment, which is where its getSuccess result is delivered.
     */
    override fun newP(): ResourceFilterConstantPresenter {
        return ResourceFilterConstantPresenter(this)
    }
}
