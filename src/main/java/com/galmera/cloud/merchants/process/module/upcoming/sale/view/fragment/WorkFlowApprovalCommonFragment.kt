/*
 * Shows an approval step: the history of earlier steps, and action panels switched on or off by
 * flags. Form values arrive by sticky EventBus events and are merged into mParams. Refuse, agree
 * and submit write the approval flag into mParams and post it through p with flag APPROVAL. When
 * mParams holds an attachment list, the listed local files are uploaded first, and the uploaded
 * list replaces the JSON before posting. Reset posts a separate, smaller map with flag CANCEL.
 */
package com.galmera.cloud.merchants.process.module.upcoming.sale.view.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.td.framework.biz.ApiSubscriber
import com.galmera.cloud.merchants.process.R
import com.galmera.cloud.merchants.process.entity.bean.ApprovalAttachmentBean
import com.galmera.cloud.merchants.process.entity.bean.UploadAttachmentBean
import com.galmera.cloud.merchants.process.entity.event.CommonProcessRadioButtonEvent
import com.galmera.cloud.merchants.process.entity.event.KeyValueEvent
import com.galmera.cloud.merchants.process.entity.param.ApprovalResultParam
import com.galmera.cloud.merchants.process.module.upcoming.order.view.fragment.BaseApprovalFragment
import com.galmera.cloud.merchants.process.module.upcoming.sale.presenter.WorkFlowApprovalPresenter
import com.galmera.cloud.merchants.process.module.upcoming.sale.view.adapter.WorkFlowApprovalDetailAdapter
import com.galmera.cloud.merchants.provider.module.file.UploadFileHelper
import com.galmera.cloud.merchants.provider.util.JsonUtil
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.io.File
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * Refuse, agree and submit all go through submitApprovalPass; only onResetProcessClick builds its
 * own request.
 */
class WorkFlowApprovalCommonFragment : BaseApprovalFragment<WorkFlowApprovalPresenter>() {

    /**
     * 参数列表
     * ps：用于任务提交
     */
    private val mParams by lazy {
        // The cast is to a non-null map, so the fragment must be created through newInstance,
        // which stores the map under this key. Event handlers and submissions all change this one
        // lazily fetched map.
        arguments?.getSerializable("intent_data_key")
                as HashMap<String, Any>
    }

    /**
     * Holds the upload subscription so that onDestroy can cancel it.
     */
    private val disposables = CompositeDisposable()

    /**
     * These flags are read only in onViewCreated, so they must be set before the view is created.
     */
    var isOnlyShowPass = false
    var reject = false
    var rejectAndSubmit = false
    var isDone = false

    companion object {
        fun newInstance(param: HashMap<String, Any>,maps:ArrayList<HashMap<String,Any>>?): WorkFlowApprovalCommonFragment{
            val fragment = WorkFlowApprovalCommonFragment()
            val bundle = Bundle()
            bundle.putSerializable("intent_data_key", param)
            bundle.putSerializable("intent_data_key2",maps)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // If isDone, both the reset and handle panels are hidden. Otherwise, reject shows the
        // reset panel. With rejectAndSubmit, it also shows the submit button and the opinion box
        // and hides the approve/refuse handle. Without it, the handle panel and submit button are
        // hidden. If neither isDone nor reject is set, the layout's own defaults stay.
        if (isDone){
            getView()!!.findViewById<LinearLayout>(R.id.mResetProcessLL).visibility = View.GONE
            getView()!!.findViewById<LinearLayout>(R.id.mApproveHandleLL).visibility = View.GONE
        }else{
            if (reject){
                getView()!!.findViewById<LinearLayout>(R.id.mResetProcessLL).visibility = View.VISIBLE
                if (rejectAndSubmit){
                    getView()!!.findViewById<TextView>(R.id.mTextSubmitProcess).visibility = View.VISIBLE
                    getView()!!.findViewById<LinearLayout>(R.id.mLayoutApprovalOpinion).visibility = View.VISIBLE
                    getView()!!.findViewById<LinearLayout>(R.id.mLayoutApprovalHandle).visibility = View.GONE
                }else{
                    getView()!!.findViewById<LinearLayout>(R.id.mApproveHandleLL).visibility = View.GONE
                    getView()!!.findViewById<TextView>(R.id.mTextSubmitProcess).visibility = View.GONE
                }
            }
        }

        // This runs after the block above, so it hides the reset panel even when reject showed it.
        if (isOnlyShowPass){
            getView()!!.findViewById<LinearLayout>(R.id.mResetProcessLL).visibility = View.GONE
            getView()!!.findViewById<TextView>(R.id.mApproveNoPassTV).visibility = View.GONE
        }

        // A null or empty history list skips both the list and the divider.
        val arrayList = arguments?.getSerializable("intent_data_key2") as ArrayList<HashMap<String, Any>>?
        if (!arrayList.isNullOrEmpty()) {
            getView()!!.findViewById<RecyclerView>(R.id.mApproveInfoRV).layoutManager = LinearLayoutManager(context)
            // The adapter gets the same isDone value. When isDone is set, the header's connecting
            // line turns gray.
            getView()!!.findViewById<RecyclerView>(R.id.mApproveInfoRV).adapter = WorkFlowApprovalDetailAdapter(arrayList).apply {
                isDone = this@WorkFlowApprovalCommonFragment.isDone
                addHeaderView(LayoutInflater.from(context).inflate(R.layout.layout_approval_head_start,null).apply {
                    if (this@WorkFlowApprovalCommonFragment.isDone){
                        findViewById<View>(R.id.mLayoutLine).setBackgroundResource(R.color.gray_C6CFD6)
                    }
                })
            }

            getView()!!.findViewById<View>(R.id.view_divider).visibility = View.VISIBLE
        }
    }

    /**
     * mParams
     * 收集页面数据信息
     */
    @Subscribe(sticky = true)
    fun radioButtonOperation(event: CommonProcessRadioButtonEvent) {
        // The event is sticky, so a value posted before this fragment registered is still
        // delivered. Removing it stops it from being delivered again. A later event with the same
        // key overwrites the earlier value.
        mParams[event.key] = event.value
        EventBus.getDefault().removeStickyEvent(event)
    }

    @Subscribe(sticky = true)
    fun keyValue(event: KeyValueEvent) {
        mParams[event.key]=event.value
        EventBus.getDefault().removeStickyEvent(event)
    }

    /**
     * 审批拒绝
     */
    override fun onRefuseClick(comment: String, approveFlag: Int) {
        // Refuse and agree do the same thing; only the approveFlag passed in tells them apart on
        // the server side.
        postResult(comment, approveFlag)
    }

    /**
     * 审批同意
     */
    override fun onAgreeClick(comment: String, approveFlag: Int) {
        postResult(comment, approveFlag)
    }

    /**
     * 审批拒绝/同意提交 - taskId - isApprove - 意见 - map
     */
    private fun postResult(comment: String, approveFlag: Int) {
        // The comment is stored in mParams so that it travels with the rest of the collected form
        // values.
        mParams["comment"] = comment
        submitApprovalPass(approveFlag)
    }

    /**
     * 重置流程
     */
    override fun onResetProcessClick() {
        val param = ApprovalResultParam()
        param.flag = ApprovalResultParam.CANCEL
        val map = HashMap<String,Any>()
        // The reset map copies only these two values from mParams. A missing key gives the string
        // "null", because toString on a null Any? returns it.
        map["taskId"] = mParams["taskId"].toString()
        map["isApprove"] = 0
        map["sessionAndSqlUrl"] = mParams["sessionAndSqlUrl"].toString()
        param.map = map
        p?.postData(param)

    }

    override fun onSubmitApproval() {
        // Submitting always sends isApprove = 1.
        submitApprovalPass(1)
    }

    private fun submitApprovalPass(approveFlag: Int) {
        // isApprove is written before the branch, so both the direct path and the upload path
        // carry it.
        mParams["isApprove"] = approveFlag
        showLoadingDialog(getString(R.string.please_waiting), true)
        val param = ApprovalResultParam()
        param.flag = ApprovalResultParam.APPROVAL
        // With no attachment key, mParams is posted at once and nothing is uploaded.
        if (!mParams.containsKey("accessory") && !mParams.containsKey("attachments")) {
            param.map = mParams
            p?.postData(param)
            return
        }
        // If both keys exist, "attachments" wins. onNext uses the same order, so the uploaded list
        // replaces the key it was read from. The empty-string branch cannot be reached after the
        // early return above.
        val attachmentStr = if (mParams.containsKey("attachments")) {
            mParams["attachments"].toString()
        } else if (mParams.containsKey("accessory")) {
            mParams["accessory"].toString()
        } else {
            ""
        }

        val files = arrayListOf<File>()
        // Each parsed UploadAttachmentBean adds one File built from its filePath.
        JsonUtil.strToList(attachmentStr, UploadAttachmentBean::class.java).forEach {
            files.add(File(it.filePath))
        }

        // The upload runs on the IO scheduler, and its result is handled on the main thread.
        disposables.add(UploadFileHelper.uploadFile(files)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : ApiSubscriber<Map<String, String>>(this) {
                    // Each entry in the returned map becomes one ApprovalAttachmentBean made from
                    // its key and value. For example, two uploaded files give a two-element JSON
                    // array, which replaces the original string.
                    override fun onNext(t:  Map<String, String>?) {
                        val attachments = arrayListOf<ApprovalAttachmentBean>()
                        t!!.forEach {
                            attachments.add(ApprovalAttachmentBean(it.key, it.value))
                        }

                        if (mParams.containsKey("attachments")) {
                            mParams["attachments"] = Gson().toJson(attachments)
                        } else if (mParams.containsKey("accessory")) {
                            mParams["accessory"] = Gson().toJson(attachments)
                        }
                        // param is the APPROVAL request built before the upload, now given the
                        // updated mParams.
                        param.map = mParams
                        p?.postData(param)
                    }
                }))
    }

    override fun newP(): WorkFlowApprovalPresenter = WorkFlowApprovalPresenter(this)

    override fun onDestroy() {
        super.onDestroy()
        // Disposing cancels an upload still in progress, so onNext does not run after the fragment
        // is destroyed.
        if (!disposables.isDisposed) {
            disposables.dispose()
        }
    }

    override fun useEventBus(): Boolean =true
}
