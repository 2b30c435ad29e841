/*
 * Shows a unit's contract or order list behind an action-permission check. newInstance stores the
 * list and a type code, which defaults to 3. onViewCreated maps types 3, 5, 4 and 6 to their own
 * action codes. It shows the no-permission layout when the matching action is denied, shows the
 * empty layout for an empty list, and otherwise binds UnitDetailListAdapter with the type. An
 * inner item decoration adds extra space above the first row and below the last one.
 */
package com.galmera.cloud.merchants.resource.view.fragment

import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.td.framework.base.view.TDBaseFragment
import com.td.framework.utils.DensityUtils
import com.galmera.cloud.merchants.entity.bean.customer.IListBean
import com.galmera.cloud.merchants.global.AuthenticationHelper
import com.galmera.cloud.merchants.resource.R
import com.galmera.cloud.merchants.resource.view.adapter.UnitDetailListAdapter

/**
 *  套列表 - 合同 / 订单
 *
 */
class UnitListContractOrderListFragment: TDBaseFragment() {

    companion object {

        fun newInstance(list: ArrayList<out IListBean>, type: Int = 3): UnitListContractOrderListFragment {
            val bundle = Bundle().apply {
                putSerializable("intent_data_key", list)
                putInt("intent_data_key2", type)
            }
            return UnitListContractOrderListFragment().apply {
                arguments = bundle
            }
        }

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflateView(R.layout.resource_fragment_unit_list_contract_order_list, container)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // getInt returns 0 when the key is absent, and -1 applies only when arguments are null.
        // Neither value matches a checked type, so no permission check applies.
        val type = arguments?.getInt("intent_data_key2") ?: -1

        // When the list is missing or the cast fails, an empty list is used, which leads to the
        // empty layout.
        val data = arguments?.getSerializable("intent_data_key") as? MutableList<IListBean> ?: mutableListOf()

        // 查看合同/订单权限
        val unitFlagE3 = type == 3
        val unitFlagE5 = type == 5
        // For example, type 3 without action A0805 sets flagE3 and blocks the list. Type 3 with
        // A0805 continues.
        val flagE3 = unitFlagE3 && !AuthenticationHelper.checkActionAuth("A0805")
        val flagE5 = unitFlagE5 && !AuthenticationHelper.checkActionAuth("A0806")

        // 查看合同/订单权限
        val unitFlagBc3 = type == 4
        val unitFlagBc5 = type == 6
        val flagBc3 = unitFlagBc3 && !AuthenticationHelper.checkActionAuth("A0874")
        val flagBc5 = unitFlagBc5 && !AuthenticationHelper.checkActionAuth("A0875")

        // The permission check runs before the empty check, so a denied user sees the
        // no-permission layout even when the list is empty.
        if(flagE3 || flagE5 || flagBc3 || flagBc5) {
            showNoPermissions()
            return
        }

        if(data.isEmpty()) {
            showEmpty()
            return
        }

        val mainRV = requireView().findViewById<RecyclerView>(R.id.mUnitListContractOrderListRv)


        // The decoration is added only together with the first adapter, so repeated calls do not
        // stack offsets. The type is also set only at this point.
        if(mainRV.adapter == null) {
            mainRV.addItemDecoration(FirstTopLastBottomItemDecoration())
            mainRV.adapter = UnitDetailListAdapter(data).also {
                it.type = type
            }
        } else {
            (mainRV.adapter as UnitDetailListAdapter).setNewData(data)
        }

    }

    /**
     * Supplies the layout id for the no-permission state.
     */
    override fun getNoPermissionsLayoutId(): Int{
        return R.layout.loding_no_permissions_app
    }

    /**
     * Supplies a smaller empty layout id in place of the base default.
     */
    override fun getRootEmptyLayoutId(): Int {
        return R.layout.loding_base_empty_app_small
    }

    /**
     * The class is inner so it can read the fragment's context. The offsets become 0 when the
     * context is null.
     */
    private inner class FirstTopLastBottomItemDecoration: RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            // Because of the else-if, a list with one item gets only the 16dp top offset, not the
            // 60dp bottom one.
            if (parent.getChildAdapterPosition(view) == 0) {
                outRect.top = context?.let { DensityUtils.dp2px(it, 16f)} ?: 0
            } else if (parent.getChildAdapterPosition(view) ==
                (parent.adapter?.itemCount ?: 0) - 1
            ) {
                outRect.bottom = context?.let { DensityUtils.dp2px(it, 60f)} ?: 0
            }
        }
    }

}
