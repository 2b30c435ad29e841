/*
 * Lists receiving guests, where an item whose isLastAdd() is true stands for an add slot rather
 * than a guest. Guest rows show the name, header and delete icon. The add slot shows only the add
 * icon, and hides that too when isHiddenRight is set.
 */
package com.galmera.cloud.merchants.merchant.module.client.view.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galmera.cloud.merchants.entity.bean.ReceiveGuestBean
import com.galmera.cloud.merchants.merchant.R

class ReceiveGuestAdapter(datas: MutableList<ReceiveGuestBean>) : BaseQuickAdapter<ReceiveGuestBean, BaseViewHolder>(
    R.layout.item_receive_guest, datas) {

    var isHiddenRight: Boolean = false
    var mStartDragListener: ((RecyclerView.ViewHolder) -> Unit)? = null

    override fun convert(helper: BaseViewHolder?, item: ReceiveGuestBean) {
        helper?.apply {
            setText(R.id.mTextCustomerName, item.name)
                .addOnClickListener(R.id.mImageDelete)
                .addOnClickListener(R.id.mAddCustomerIv)
            // Only the add slot makes its whole row clickable, and the click is reported through
            // the adapter's child-click listener.
            if (item.isLastAdd()) {
                addOnClickListener(R.id.mReceiveGuestTouchRoot)
            }
            // setGone shows a view when its flag is true and removes it from the layout otherwise.
            setGone(R.id.mAddCustomerIv, !isHiddenRight && item.isLastAdd())
                .setGone(R.id.mTextCustomerName, !item.isLastAdd())
                .setGone(R.id.mImageDelete, !item.isLastAdd())
                .setGone(R.id.mCustomerHeaderIv, !item.isLastAdd())

            getView<View>(R.id.mReceiveGuestTouchRoot)
        }
    }
}
