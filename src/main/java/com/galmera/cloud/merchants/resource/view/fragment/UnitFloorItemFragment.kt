/*
 * Shows one building's floors and units together with a total unit count. Arguments carry the
 * building id, a FloorListParam and an optional preloaded UnitFloorItemBean. When the fragment has
 * a preloaded bean it renders that bean at once. Otherwise it shows loading, asks the presenter,
 * and renders the first bean of the result in getSuccess. handleData is the single render path: it
 * stores the bean and the count that getResultData and getRoomCount return. A
 * ResourceReserveChange event reloads the data with the same parameters.
 */
package com.galmera.cloud.merchants.resource.view.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.td.framework.biz.NetError
import com.td.framework.mvp.base.MvpBaseFragment
import com.td.framework.mvp.contract.GetContract
import com.td.framework.utils.SpannableStringUtils
import com.galmera.cloud.merchants.entity.event.ResourceReserveChange
import com.galmera.cloud.merchants.entity.param.FloorListParam
import com.galmera.cloud.merchants.provider.ui.TextFontView
import com.galmera.cloud.merchants.resource.R
import com.galmera.cloud.merchants.resource.entity.bean.UnitFloorItemBean
import com.galmera.cloud.merchants.resource.view.adapter.FloorTitleAdapter
import com.galmera.cloud.merchants.resource.view.presenter.UnitFloorItemPresenter
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class UnitFloorItemFragment : MvpBaseFragment<UnitFloorItemPresenter>(), GetContract.View<List<UnitFloorItemBean>> {

    companion object {

        /**
         * When initData is null, onViewCreated fetches the data through the presenter instead.
         */
        fun newInstance(
            floorId: Int,
            param: FloorListParam,
            initData: UnitFloorItemBean? = null
        ): UnitFloorItemFragment {
            val bundle = Bundle().apply {
                putInt("intent_data_key", floorId)
                putSerializable("intent_data_key2", param)
                putSerializable("intent_data_key3", initData)
            }
            return UnitFloorItemFragment().apply {
                arguments = bundle
            }
        }

    }

    /**
     * Built on first use. It modifies the deserialized param in place so that buildingIds holds
     * only floorId. If arguments hold no param, it uses a default FloorListParam and buildingIds
     * is not set.
     */
    private val mParam by lazy {
        val temp =  arguments?.getSerializable("intent_data_key2") as? FloorListParam
        temp?.apply {
            buildingIds = intArrayOf(arguments?.getInt("intent_data_key") ?: -1)
        } ?: FloorListParam()
    }

    /**
     * Holds the last bean passed to handleData. It is null until then, and getResultData returns
     * an empty bean in that case.
     */
    private var mResultData: UnitFloorItemBean? = null

    /**
     * Holds the unit total from the latest handleData call, or 0 before the first one.
     */
    private var roomCounts = 0

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        return inflateView(R.layout.resource_fragment_unit_floor_item, container)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val initData = arguments?.getSerializable("intent_data_key3") as? UnitFloorItemBean

        // 判断是否有初始数据
        initData?.also {
            // also returns initData itself, so the run block only executes when no preloaded bean
            // was given.
            handleData(it)
        } ?: kotlin.run {
            showLoading()
            p?.getData(mParam)
        }

    }

    /**
     * This method uses requireView, so it may only run while the fragment's view exists.
     */
    fun handleData(firstBean: UnitFloorItemBean) {
        mResultData = firstBean
        requireView().findViewById<TextFontView>(R.id.mTextBuildingName).text = firstBean.resourceAlias?.toString()

        val floors = firstBean.floors?: mutableListOf()


        // For floors holding 3 units, null units and 2 units, the total is 5. A null floor list
        // gives 0.
        roomCounts = floors.sumBy { it.roomExpands?.size ?: 0 }

        // Renders text such as "共 5 套", with the number bold and 1.3 times larger.
        requireView().findViewById<TextView>(R.id.mTextSumCount).text = SpannableStringUtils.getBuilder("共 ")
            .append(roomCounts.toString()).setBold().setProportion(1.3f)
            .append(" 套").create()

        val mInnerRV = requireView().findViewById<RecyclerView>(R.id.mInnerRV)

        // unitType is set only when the adapter is created. Later calls only swap the floor list.
        if (mInnerRV.adapter == null ) {
            val adapter = FloorTitleAdapter(floors)
            adapter.unitType = mParam.paramType
            mInnerRV.adapter = adapter
        } else {
            (mInnerRV.adapter as FloorTitleAdapter).setNewData(floors)
        }
    }

    override fun getSuccess(data: List<UnitFloorItemBean>) {
        showContent()

        // Only the first bean of the returned list is rendered.
        handleData(data[0])

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshEvent(event: ResourceReserveChange) {
        // Any reservation change reloads through onRetry with the same mParam and shows loading
        // first.
        showLoading()
        onRetry()
    }

    override fun onRetry() {
        p?.getData(mParam)
    }

    fun getRoomCount(): Int {
        return roomCounts
    }

    override fun newP() = UnitFloorItemPresenter(this)

    fun getResultData() = mResultData ?: UnitFloorItemBean()

    override fun useEventBus(): Boolean {
        return true
    }

    override fun handlerFail(error: NetError) {
        super.handlerFail(error)
        // After the base failure handling runs, the empty view is hidden if one exists.
        mEmptyView?.also {
            it.visibility = View.GONE
        }
    }


}
