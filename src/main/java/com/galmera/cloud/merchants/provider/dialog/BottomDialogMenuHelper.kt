/*
 * Builds a bottom-sheet menu with a RecyclerView of image-and-text rows above a cancel button. The
 * nested Builder collects the row list and callbacks, then copies them into a new helper and calls
 * init. init creates the dialog, inflates the layout, wires the adapter and the cancel handler,
 * and sets the content view. Callers then use showDialog, dismissDialog and updateDataList on that
 * one dialog.
 */
package com.galmera.cloud.merchants.provider.dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout

import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.td.framework.expand.setDelayOnItemClickListener
import com.galmera.cloud.merchants.provider.R
import com.galmera.cloud.merchants.provider.extend.setOnDelayClickListener

class BottomDialogMenuHelper {
    private lateinit var mContext: Context
    /**
     * Receives the tapped position and the bean at that position in the adapter's current data, so
     * it reflects any list set by updateDataList.
     */
    private var mSelectItemCallback: ((position: Int, ImageTextBean) -> Unit?)? = null
    private var mCancelCallback: (() -> Unit?)? = null
    private var mDataList: List<ImageTextBean>? = null
    private var mRecyclerView: RecyclerView? = null
    private var mBottomSheetDialog: BottomSheetDialog? = null

    /**
     * 建造者模式
     */
    class Builder(val context: Context) {

        private  var itemCallback: ((position: Int, ImageTextBean) -> Unit?)? = null
        private  var cancelCallback: (() -> Unit?)? = null
        private  var dataList: List<ImageTextBean>? = null

        fun setSelectItemCallback(callback: ((position: Int, ImageTextBean) -> Unit?)? = null) = apply {
            itemCallback = callback
        }

        fun setCancelCallback(callback: (() -> Unit?)? = null) = apply {
            cancelCallback = callback
        }

        fun setDataList(dataList: List<ImageTextBean>) = apply {
            this.dataList = dataList
        }

        /**
         * Fields are copied before init because init reads mContext and mDataList; the Builder
         * always has a non-null context, so init's initialization check cannot throw on this path.
         */
        fun build(): BottomDialogMenuHelper {
            val helper = BottomDialogMenuHelper()
            helper.mSelectItemCallback = itemCallback
            helper.mCancelCallback = cancelCallback
            helper.mDataList = dataList
            helper.mContext = context
            helper.init()
            return helper
        }
    }

    private fun init() {
        if (!::mContext.isInitialized) {
            throw IllegalStateException("BottomDialogMenuHelper.mContext未赋值")
        }
        mBottomSheetDialog = BottomSheetDialog(mContext, R.style.DialogTransparent)
        val linearLayoutWrapper = LinearLayoutWrapper(mContext)
        //列表
        val recyclerView = linearLayoutWrapper.findViewById<RecyclerView>(R.id.mRecyclerView)
        // A null data list becomes an empty ArrayList, so the menu opens with no rows instead of
        // failing.
        val adapter = ImageTextAdapter(mDataList ?:ArrayList())
        adapter.setDelayOnItemClickListener { _, _, position ->
            mSelectItemCallback?.invoke(position, adapter.data[position])
        }
        recyclerView.adapter = adapter
        mRecyclerView = recyclerView

        //取消按钮
        linearLayoutWrapper.findViewById<View>(R.id.mTextCancel).setOnDelayClickListener {
            // Dismissal is requested before the cancel callback runs.
            dismissDialog()
            mCancelCallback?.invoke()
        }
        mBottomSheetDialog?.setContentView(linearLayoutWrapper)
    }

    inner class ImageTextAdapter(list: List<ImageTextBean>) :
        BaseQuickAdapter<ImageTextBean, BaseViewHolder>(R.layout.item_top_image_bottom_text, list) {

        override fun convert(helper: BaseViewHolder, item: ImageTextBean) {
            helper.setText(R.id.mTextBottom, item.textDesc)
            // Text is always set, even when it is null; the image is set only when imageResId is
            // non-null.
            item.imageResId?.let { helper.setImageResource(R.id.mImageTop, it) }
        }
    }

    /**
     * Inflates dialog_bottom_menu into itself with attachToRoot true, so findViewById on the
     * wrapper finds the list and the cancel button.
     */
    private inner class LinearLayoutWrapper(context: Context) : LinearLayout(context) {
        init {
            LayoutInflater.from(context).inflate(R.layout.dialog_bottom_menu, this, true)
        }
    }

    /**
     * Does nothing if the list has no adapter or its adapter is not an ImageTextAdapter.
     */
    fun updateDataList(list: List<ImageTextBean>) {
        val adapter = mRecyclerView?.adapter as? ImageTextAdapter
        adapter?.setNewData(list)
    }

    fun showDialog() {
        mBottomSheetDialog?.show()
    }

    fun dismissDialog() {
        mBottomSheetDialog?.dismiss()
    }
}
