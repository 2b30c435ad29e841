/*
 * Collects an approver's decision on a customer-entry task and posts it through the presenter.
 * Every input lands on one shared CustomEntryApprovalParam: the yes/no flags come from radio-group
 * listeners, and the comment and approve flag come from the refuse and agree callbacks.
 * Attachments arrive through onActivityResult from one of two sources opened by the upload popup:
 * a single-picture selector or the system file chooser. Each attachment is appended to mFileList,
 * shown by mAdapter, and put back on the param. onViewCreated has to inflate the stub before
 * initParams runs, or the radio groups cannot be found.
 */
package com.galmera.cloud.merchants.process.module.upcoming.customerentry.view.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.RadioGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import java.util.ArrayList

import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.td.framework.expand.requestStoragePermissions
import com.td.framework.ui.PictureSelectorHelper
import com.td.framework.ui.adapter.FullyLinearLayoutManager
import com.td.framework.utils.FileUtil
import com.td.framework.utils.L
import com.galmera.cloud.merchants.entity.bean.ApproveFileVO
import com.galmera.cloud.merchants.entity.param.CustomEntryApprovalParam
import com.galmera.cloud.merchants.process.entity.process.ProcessAllTaskDetailsNewVO
import com.galmera.cloud.merchants.process.R
import com.galmera.cloud.merchants.process.module.upcoming.customerentry.adapter.ApproveFileListAdapter
import com.galmera.cloud.merchants.process.module.upcoming.customerentry.presenter.CustomEntryApprovalPresenter
import com.galmera.cloud.merchants.process.module.upcoming.order.view.fragment.BaseApprovalFragment
import com.galmera.cloud.merchants.provider.global.MerchantsConstant
import com.galmera.cloud.merchants.provider.util.FileUtils

class CustomEntryApprovalFragment : BaseApprovalFragment<CustomEntryApprovalPresenter>() {

    /**
     * 选择文件
     */
    private val REQUEST_SELECT_FILE = 10

    /**
     * Read lazily from the "intent_data_key2" argument with a hard cast, so a missing argument
     * throws on first use. The same instance is edited throughout the fragment's life and posted
     * whole.
     */
    private val mOrderParam by lazy {
        arguments?.getSerializable("intent_data_key2") as CustomEntryApprovalParam
    }

    /**
     * Backs mAdapter and is reassigned to legalIdentityAccessory after every addition. Nothing
     * here removes entries.
     */
    private val mFileList by lazy { ArrayList<ApproveFileVO>() }

    private val mAdapter: ApproveFileListAdapter by lazy {
        ApproveFileListAdapter(mFileList)
    }

    companion object {
        /**
         * 创建一个新的实例 CustomEntryApprovalFragment
         * @param requestOrderData ProcessAllTaskDetailsNewVO
         * @return CustomEntryApprovalFragment
         */
        fun newInstance(
            requestOrderData: ProcessAllTaskDetailsNewVO?,
            orderApproval: CustomEntryApprovalParam
        ): CustomEntryApprovalFragment {
            // The task details and the approval param go under separate keys; only the second is
            // read back in this class.
            val args = Bundle()
            args.putSerializable("intent_data_key", requestOrderData)
            args.putSerializable("intent_data_key2", orderApproval)
            val fragment = CustomEntryApprovalFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun newP(): CustomEntryApprovalPresenter = CustomEntryApprovalPresenter(this)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each lookup is null-safe, so a layout without one of these views is skipped rather than
        // crashing.
        view.findViewById<TextView>(R.id.mApproveNoPassTV)?.visibility = View.GONE
        view.findViewById<LinearLayout>(R.id.mResetProcessLL)?.visibility = View.GONE
        view.findViewById<LinearLayout>(R.id.mApproveHandleLL)?.visibility = View.VISIBLE
        // Setting a ViewStub visible inflates it, so its radio groups exist only for this approve
        // type. For any other type initParams finds no groups, and the three flags keep whatever
        // the param already held.
        if (mOrderParam.approveType == MerchantsConstant.LEASE_CONTRACT_ENTER_PROPERTY_CHECK) {
            view.findViewById<ViewStub>(R.id.mViewStub)?.visibility = View.VISIBLE
        }
        view.findViewById<ImageView>(R.id.mUploadIV)?.setOnClickListener {
            showPopuwin()
        }
        view.findViewById<RecyclerView>(R.id.mDataListRV)?.run {
            adapter = mAdapter
            layoutManager = FullyLinearLayoutManager(mActivity)
        }
        // Must follow the stub inflation above so the groups inside it can be found.
        initParams()
    }

    /**
     * 弹窗
     */
    private fun showPopuwin() {
        val contentView = LayoutInflater.from(context)
            .inflate(R.layout.upload_photo_popuwin, null, false)
        // The popup spans the screen width and is created focusable; it is anchored to the bottom
        // of the window that holds the upload icon.
        val window = PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT, true)
        window.showAtLocation(view?.findViewById<ImageView>(R.id.mUploadIV), Gravity.BOTTOM, 0, 0)
        // Dims the host window while the popup is open. The dismiss listener below restores full
        // opacity on every exit path.
        setBackgroundAlpha(0.5f)
        contentView.findViewById<View>(R.id.mCancelTV).setOnClickListener {
            window.dismiss()
        }
        contentView.findViewById<View>(R.id.mSelectPicTV).setOnClickListener {
            // The selector opens only if storage permission is granted. The popup is dismissed at
            // once either way, and its result returns under PictureConfig.CHOOSE_REQUEST.
            requestStoragePermissions {
                if (it) {
                    PictureSelectorHelper.createSinglePictureSelector(this@CustomEntryApprovalFragment, 6, false)
                }
            }
            window.dismiss()
        }
        contentView.findViewById<View>(R.id.mSelectFileTV).setOnClickListener {
            val intent = Intent(Intent.ACTION_GET_CONTENT)
            intent.type = "*/*"
            intent.addCategory(Intent.CATEGORY_OPENABLE)
            startActivityForResult(Intent.createChooser(intent,
                getString(R.string.select_file)), REQUEST_SELECT_FILE)
            window.dismiss()
        }
        window.setOnDismissListener {
            setBackgroundAlpha(1f)
        }
    }

    /**
     * Changing the alpha on the attributes object has no effect until it is assigned back to the
     * window. With no attached activity, nothing happens.
     */
    fun setBackgroundAlpha(bgAlpha: Float) {
        val lp: WindowManager.LayoutParams? = activity?.window?.attributes
        lp?.alpha = bgAlpha
        activity?.window?.attributes = lp
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed picks are ignored, so the list and the param stay as they were.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == PictureConfig.CHOOSE_REQUEST) {
                // The compressed path is stored as the file value. forEach handles however many
                // items come back, and a null result adds nothing.
                val selectList = PictureSelector.obtainMultipleResult(data)
                selectList?.forEach { photo ->
                    val photoPath = photo.compressPath
                    // 图片选择结果回调
                    L.e("---------------------" + photoPath)
                    val enclosureVO = ApproveFileVO()
                    enclosureVO.name = FileUtil.getFileNameWithSuffix(photoPath)
                    enclosureVO.value = photoPath
                    mFileList.add(enclosureVO)
                }
                // The adapter refreshes once per batch; the param is then updated to the grown
                // list.
                mAdapter.notifyDataSetChanged()
                mOrderParam.legalIdentityAccessory = mFileList
            } else if (requestCode == REQUEST_SELECT_FILE) {
                // The chooser hands back a content URI, whose path names no file: take the file's
                // path where the URI has one, else a copy of its content in the cache.
                val path = FileUtils.getFilePathByUri(context, data?.data) ?: data?.let { FileUtils.selectImage(context, it) }
                L.e("---------------------" + path)
                val enclosureVO = ApproveFileVO()
                // Name and value both derive from the resolved path, which may be null if neither
                // lookup succeeds.
                enclosureVO.name = FileUtil.getFileNameWithSuffix(path)
                enclosureVO.value = path
                mFileList.add(enclosureVO)
                mAdapter.notifyDataSetChanged()
                mOrderParam.legalIdentityAccessory = mFileList
            }
        }
    }

    /**
     * Each group maps its yes button to 1 and its no button to 0. Any other checked id leaves the
     * flag unchanged. The listeners are registered once the view (and the stub's groups) exist,
     * so every check the user makes is recorded before either button posts.
     */
    fun initParams() {
        view?.findViewById<RadioGroup>(R.id.mFirstRG)?.setOnCheckedChangeListener { _, checkedId ->
            if (checkedId == R.id.mFirstYesRB) {
                mOrderParam.markMeterFlag = 1
            } else if (checkedId == R.id.mFirstNoRB) {
                mOrderParam.markMeterFlag = 0
            }
        }
        view?.findViewById<RadioGroup>(R.id.mSecondRG)?.setOnCheckedChangeListener { group, checkedId ->
            if (checkedId == R.id.mSecondYesRB) {
                mOrderParam.handKeyFlag = 1
            } else if (checkedId == R.id.mSecondNoRB) {
                mOrderParam.handKeyFlag = 0
            }
        }
        view?.findViewById<RadioGroup>(R.id.mThirdRG)?.setOnCheckedChangeListener { group, checkedId ->
            if (checkedId == R.id.mThirdYesRB) {
                mOrderParam.paperDataFlag = 1
            } else if (checkedId == R.id.mThirdNoRB) {
                mOrderParam.paperDataFlag = 0
            }
        }
    }

    /**
     * Refuse and agree share the same body; the approveFlag passed in is the only thing that tells
     * them apart. Attachments and radio flags are already on the param by this point.
     */
    override fun onRefuseClick(comment: String, approveFlag: Int) {
        mOrderParam.isApprove = approveFlag
        mOrderParam.comment = comment
        p?.postData(mOrderParam)
    }

    override fun onAgreeClick(comment: String, approveFlag: Int) {
        mOrderParam.isApprove = approveFlag
        mOrderParam.comment = comment
        p?.postData(mOrderParam)
    }

    /**
     * Posts without touching isApprove or comment, so any values left by an earlier refuse or
     * agree click are sent again.
     */
    override fun onResetProcessClick() {
        p?.postData(mOrderParam)
    }
}
