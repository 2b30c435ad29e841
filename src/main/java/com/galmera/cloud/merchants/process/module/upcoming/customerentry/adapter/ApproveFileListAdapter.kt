/*
 * Shows each approval file's name in a row and lets the user drop a file by tapping its delete
 * icon, which edits the list the adapter was built on.
 */
package com.galmera.cloud.merchants.process.module.upcoming.customerentry.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galmera.cloud.merchants.entity.bean.ApproveFileVO
import com.galmera.cloud.merchants.process.R

class ApproveFileListAdapter(var datas: ArrayList<ApproveFileVO>) :
    BaseQuickAdapter<ApproveFileVO, BaseViewHolder>(R.layout.approve_file_list_item, datas){

    override fun convert(helper: BaseViewHolder, item: ApproveFileVO?) {
        item?.let {
            helper.addOnClickListener(R.id.mDeleteFileIV)
            helper.setText(R.id.mFileNameTv, it.name)
            helper.getView<ImageView>(R.id.mDeleteFileIV).setOnClickListener {
                // The same list instance backs the adapter, so removing the item here removes its
                // row, and notifyDataSetChanged redraws every row.
                datas.remove(item)
                notifyDataSetChanged()
            }
        }
    }
}
