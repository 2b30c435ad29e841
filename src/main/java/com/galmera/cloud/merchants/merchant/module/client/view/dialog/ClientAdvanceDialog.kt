/*
 * Shows a centered, dimmed dialog that lists the advance details of one customer, picked by
 * customerId. The constructor's init block sets the window attributes. onCreate then inflates the
 * layout and calls initView, which creates the adapter and wires the two dismiss buttons, and then
 * refreshView. refreshView requests the detail and wraps the reply as a
 * BaseDataModel<ICustomerFromModel>, so the adapter reads the list through toListItemModel. It
 * then replaces the adapter's data on the main thread. customerId is a var, so a caller can change
 * it and call refreshView again to reload.
 */
package com.galmera.cloud.merchants.merchant.module.client.view.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.td.framework.model.bean.BaseDataModel
import com.td.framework.utils.L
import com.galmera.cloud.merchants.biz.ApiMerchantBuild
import com.galmera.cloud.merchants.entity.imodel.ICustomerFromModel
import com.galmera.cloud.merchants.entity.imodel.ICustomerItemModel
import com.galmera.cloud.merchants.merchant.R
import com.galmera.cloud.merchants.merchant.module.client.view.adapter.CustomerAdvanceAdapter
import com.galmera.cloud.merchants.provider.extend.setOnDelayClickListener
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class ClientAdvanceDialog(var customerId: Int, context: Context) : Dialog(context, R.style.dialog) {

    /**
     * Assigned in initView, so refreshView must not run before onCreate or this lateinit access
     * throws.
     */
    private lateinit var customerAdvanceAdapter: CustomerAdvanceAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_client_advance)
        // Touches outside the window do not close the dialog; the confirm and close views below
        // call dismiss.
        setCanceledOnTouchOutside(false)
        // initView must run before refreshView because the refresh callback writes to the adapter
        // it creates.
        initView()
        refreshView()
    }

    /**
     * Runs during construction, before onCreate: the window fills the screen width, wraps its
     * content height and dims what is behind it by 0.6.
     */
    init {
        window?.apply {
            attributes?.apply {
                width = WindowManager.LayoutParams.MATCH_PARENT
                height = WindowManager.LayoutParams.WRAP_CONTENT
                dimAmount = 0.6f
                gravity = Gravity.CENTER
            }
        }
    }

    private fun initView() {
        customerAdvanceAdapter = CustomerAdvanceAdapter()
        findViewById<RecyclerView>(R.id.mRecyclerView).apply {
            adapter = customerAdvanceAdapter
            layoutManager = LinearLayoutManager(context)
        }
        findViewById<TextView>(R.id.mConfirm).setOnDelayClickListener {
            dismiss()
        }
        findViewById<ImageView>(R.id.mClose).setOnDelayClickListener {
            dismiss()
        }
    }

    fun refreshView() {
        // The request runs on the io scheduler, while map and both callbacks run on the main
        // thread because observeOn comes before them.
        ApiMerchantBuild.customerService
                .customerAdvanceDetail(customerId = customerId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map {
                    // Wrap the detail list so the adapter can read it as form items
                    BaseDataModel<ICustomerFromModel>().apply {
                        message = it.message
                        code = it.code
                        data = object : ICustomerFromModel {
                            // Each call copies the reply's data into a new ArrayList, so the
                            // adapter never holds the response's own list.
                            override fun toListItemModel(): ArrayList<ICustomerItemModel> {
                                val data = it.data
                                return ArrayList(data)
                            }
                        }
                    }
                }
                .subscribe({
                    // On failure the message is only logged and the list keeps its previous rows.
                    customerAdvanceAdapter.setNewData(it?.data?.toListItemModel())
                    customerAdvanceAdapter.notifyDataSetChanged()
                }, {
                    L.e(it?.message)
                })
    }
}
