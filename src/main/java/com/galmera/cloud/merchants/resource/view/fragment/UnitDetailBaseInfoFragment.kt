/*
 * Shows a unit's basic details from the UnitCommonDetailBean passed to newInstance. onViewCreated
 * turns it into five key/value rows (two areas, lighting, orientation and window count) and binds
 * them to a RecyclerView through the private BaseInfoAdapter. It then shows either the room
 * comment or an empty placeholder. Every field that is missing falls back to "--", so the screen
 * still renders with no bean at all.
 */
package com.galmera.cloud.merchants.resource.view.fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.td.framework.base.view.TDBaseFragment
import com.galmera.cloud.merchants.resource.R
import com.galmera.cloud.merchants.resource.entity.bean.KeyValueBean
import com.galmera.cloud.merchants.resource.entity.bean.UnitCommonDetailBean
import java.text.DecimalFormat

/**
 *  房源详情 - 基本信息
 *
 */
class UnitDetailBaseInfoFragment : TDBaseFragment() {

    companion object {

        /**
         * The bean is stored under "intent_data_key", and onViewCreated reads it back with that
         * same key, so the two must stay in step.
         */
        fun newInstance(bean: UnitCommonDetailBean): UnitDetailBaseInfoFragment {
            val bundle = Bundle().apply {
                putSerializable("intent_data_key", bean)
            }
            return UnitDetailBaseInfoFragment().apply {
                arguments = bundle
            }
        }

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflateView(R.layout.resource_fragment_unit_detail_base_info, container)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The safe cast yields null when arguments are missing or hold another type, and every row
        // then shows "--".
        val data = arguments?.getSerializable("intent_data_key") as? UnitCommonDetailBean

        val list = mutableListOf<KeyValueBean>()

        // Either the window number or the "--" fallback reaches the row through toString below.
        val windowNum = data?.windowNum ?: "--"

        // A value of 85.5 becomes "85.50㎡", and a null area becomes "--" with no unit.
        val roomArchitectureArea = if (data?.roomArchitectureArea == null) "--" else "${(data.roomArchitectureArea ?: 0.0).formatDouble()}㎡"
        list.add(KeyValueBean("单元建筑面积", roomArchitectureArea))

        val sleeveArchitectureArea = if (data?.sleeveArchitectureArea == null) "--" else "${(data.sleeveArchitectureArea ?: 0.0).formatDouble()}㎡"
        list.add(KeyValueBean("套内建筑面积", sleeveArchitectureArea))

        // Only the value 1 shows 有. Zero and any other non-null value show 无.
        val lightFlag = when (data?.lightFlag) {
            null -> "--"
            1 -> "有"
            else -> "无"
        }
        list.add(KeyValueBean("有无采光", lightFlag))

        // Null and empty text both map to "--". The else branch only runs for non-empty text, so
        // the !! below cannot meet null.
        val orientations = if (TextUtils.isEmpty(data?.orientations)) "--" else data?.orientations
        list.add(KeyValueBean("朝向", orientations!!))

        list.add(KeyValueBean("窗户数",windowNum.toString()))

        val mainRv = requireView().findViewById<RecyclerView>(R.id.mRecyclerViewBaseInfo)

        // The first call sets the layout manager and the adapter. If an adapter is already
        // attached, only its rows are replaced, and it is cast to BaseInfoAdapter.
        if (mainRv.adapter == null) {
            mainRv.context.also {
                mainRv.layoutManager = LinearLayoutManager(it)
            }
            mainRv.adapter = BaseInfoAdapter(list)
        } else {
            (mainRv.adapter as BaseInfoAdapter).setNewData(list)
        }

        // A null or empty comment shows the placeholder and clears the text, so no earlier comment
        // stays visible.
        if(TextUtils.isEmpty(data?.roomComment)) {
            requireView().findViewById<View>(R.id.mViewEmpty).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.mTextSimpleInfo).text = ""

        } else {
            requireView().findViewById<View>(R.id.mViewEmpty).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.mTextSimpleInfo).text = data?.roomComment
        }

    }

    /**
     * Always gives two decimals, such as 3.0 to "3.00". A new DecimalFormat is built on each call
     * and uses the default locale's symbols.
     */
    private fun Double.formatDouble(): String{
        val pat = "0.00"
        val se =  DecimalFormat(pat)
        return se.format(this);
    }

    /**
     * Fills the key and value text views of one row from a KeyValueBean.
     */
    private class BaseInfoAdapter(data: MutableList<KeyValueBean>) :
        BaseQuickAdapter<KeyValueBean, BaseViewHolder>(R.layout.item_unit_detail_base_info, data) {

        override fun convert(helper: BaseViewHolder, item: KeyValueBean) {
            helper.setText(R.id.mTextKey, item.key)
                .setText(R.id.mTextValue, item.value)
        }

    }


}
