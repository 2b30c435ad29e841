/*
 * Builds the form for writing a follow-up record, fills it in from the optional WriteFollowUpDto
 * intent extra, and gathers the user's input into the inherited mParamPost before handing it to
 * the presenter. onCreate sets the layout first, then runs initView, initData and initEvent in
 * that order, because each of them looks up views by id. Attachments flow from a bottom sheet to
 * the picture selector or camera, then to onActivityResult, which uploads local files and appends
 * the results to attachList. attachList is the list shared by the adapter, the count label and
 * mParamPost.attachmentList. Release runs canConfirmation, and only then calls the presenter's
 * postData; postDataSuccess posts two events and closes the screen.
 */
package com.galmera.cloud.merchants.merchant.module.follow.view.activity

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.transition.TransitionManager
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.bottomsheet.BottomSheetDialog
import com.luck.picture.lib.config.PictureConfig
import com.td.framework.expand.AnkoInternals
import com.td.framework.expand.visibilityOrGone
import com.td.framework.mvp.model.EmptyParamsInfo
import com.td.framework.utils.amin.JumpAnimUtils
import com.galmera.cloud.browser.AES
import com.galmera.cloud.browser.WebBrowserActivity
import com.galmera.cloud.merchants.entity.bean.WriteFollowUpDto
import com.galmera.cloud.merchants.merchant.R
import com.galmera.cloud.merchants.merchant.entity.bean.Attachment
import com.galmera.cloud.merchants.merchant.module.follow.presenter.MerchantWriteFollowUpV3Presenter
import com.galmera.cloud.merchants.merchant.module.follow.view.adapter.SelectPictureAdapter
import com.galmera.cloud.merchants.provider.biz.token.TokenHelper
import com.galmera.cloud.merchants.provider.entity.event.FlutterReceiveEvent
import com.galmera.cloud.merchants.provider.entity.event.WriteFollowUpEvent
import com.galmera.cloud.merchants.provider.extend.setOnStateChangedListener
import com.galmera.cloud.merchants.provider.extend.setOnDelayClickListener
import com.galmera.cloud.merchants.provider.ui.PictureSelectorHelper
import com.galmera.cloud.merchants.provider.ui.SwitchButtonView
import com.galmera.cloud.merchants.provider.ui.YDInputEditTextView
import com.galmera.cloud.merchants.provider.ui.YDInputEditTextViewUtil
import com.galmera.cloud.merchants.provider.util.UploadCloudStorageUtil
import com.galmera.cloud.picture.PictureSelector
import com.galmera.cloud.picture.entity.LocalMedia

import java.util.ArrayList
import java.util.Date
import java.util.concurrent.atomic.AtomicInteger

/**
 * 商业-写跟进主页
 */
class MerchantWriteFollowUpV3Activity : MerchantNewWriteFollowUpBaseActivity<MerchantWriteFollowUpV3Presenter>() {

    /**
     * Copied from the DTO in onCreate; it stays false when there is no DTO or its flag is null.
     */
    private var isClue = false
    /**
     * Created on the first call to initPopupWindow and reused after that; only its content view is
     * replaced on each later call.
     */
    private var mDialog: BottomSheetDialog? = null
    private var mSelectPictureAdapter: SelectPictureAdapter? = null
    /**
     * Inflated again each time the sheet opens, so the listeners belong to the newest view.
     */
    private var popView: View? = null
    /**
     * Holds only the latest picker or camera result; the upload code compares its size with the
     * success counter to know when every item has finished.
     */
    private var mSelectImageList: List<LocalMedia> = ArrayList()
    // 图片和文件（整合到一起）
    private val attachList = ArrayList<Attachment>()
    /**
     * Read from the "intent_data_key" extra on first access; it is null when the extra is missing
     * or is not a WriteFollowUpDto, so every use goes through safe calls.
     */
    private val mDto: WriteFollowUpDto? by lazy { intent?.getSerializableExtra("intent_data_key") as? WriteFollowUpDto }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(inflateView(R.layout.activity_merchant_write_follow_up_v3))
        setSwipeBackEnable(false)
        isClue = mDto?.isClue ?: false
        initView()
        initData()
        initEvent()
    }

    /**
     * Shows loading and asks the presenter for the initial data with empty parameters; the
     * response arrives through presenter callbacks.
     */
    private fun initData() {
        showLoading()
        p?.getData(EmptyParamsInfo())
    }

    private fun initView() {
        mParamPost.projectId = TokenHelper.getProjectId().toInt()

        // The customer is prefilled only when the DTO has a name; businessType falls back to 0
        // when taskType is missing, and when an id is present the customer field's navigation icon
        // is set off with setNavigationIcon(false, null, null).
        mDto?.name?.let { name ->
            // 未传的有默认值
            val id = mDto?.id
            val businessType = mDto?.taskType ?: 0
            setCustomerName(id, name)
            mParamPost.businessType = businessType
            id?.let { findViewById<YDInputEditTextView>(R.id.mCustomerNameContentTv).setNavigationIcon(false, null, null) }
        }
        // The current follow-up way is prefilled only when both wayDesc and wayId are non-null.
        mDto?.let {
            it.wayDesc?.let{ wayDesc ->
                it.wayId?.let { setFollowUp(it, wayDesc) }
            }

        }

        // Runs before initEvent attaches the state listener, so switching off here hides nothing
        // by itself and does not write openNextTask; the next line hides the section directly.
        findViewById<SwitchButtonView>(R.id.mToBeFollowUpSv).toggleSwitch(false)
        findViewById<LinearLayout>(R.id.mNextFollowLL).visibilityOrGone(visible = false)


        // Starts with no data; attachList is handed over through setNewData on every change, so
        // adapter positions match attachList indexes.
        mSelectPictureAdapter =SelectPictureAdapter(null)
        findViewById<RecyclerView>(R.id.mRecyclerView).adapter =mSelectPictureAdapter
        // The i parameter is the adapter position, used directly as an index into attachList.
        mSelectPictureAdapter?.setOnItemChildClickListener { adapter, view, i ->
            when (view.id) {
                // Removes the attachment, then refreshes both the adapter and the "(n)" count
                // label so they stay in step with attachList.
                R.id.mDelete -> {
                    if (attachList.isNotEmpty()) {
                        attachList.removeAt(i)
                        mSelectPictureAdapter?.setNewData(attachList)
                        findViewById<TextView>(R.id.mCount).text = "(" + attachList.size + ")"
                    }
                }
                // Opens the attachment's url in the in-app browser, passing the authorization
                // decrypted with AES using the dynamic secret key.
                R.id.mTitle -> {
                    if (attachList.isNotEmpty()) {
                        val authorization = TokenHelper.getAuthorization()
                        val key = TokenHelper.getDynamicSecretKey()
                        val decrypt = AES.decrypt(key, authorization)
                        WebBrowserActivity.loadUrl(this@MerchantWriteFollowUpV3Activity, attachList[i].url.toString(),attachList[i].name.toString(),decrypt)
                    }
                }
            }

        }




    }

    private fun initEvent() {

        // The add button only opens the bottom sheet; picking and uploading happen in its items
        // and in onActivityResult.
        findViewById<ImageView>(R.id.mAdd).setOnDelayClickListener {
            initPopupWindow()
        }

        // 客户姓名
        findViewById<YDInputEditTextView>(R.id.mCustomerNameContentTv).setNavigationClick {
            // 跳转到搜索页面
            AnkoInternals.internalStartActivityForResult(this, SearchFollowUpTargetCustomerActivity::class.java, CHOOSE_CUSTOMER, arrayOf())
            // The result for CHOOSE_CUSTOMER is not handled in this class; onActivityResult here
            // handles only picture requests and passes everything to super first.
            JumpAnimUtils.jumpTo(this)
        }

        // 本次跟进方式弹框
        findViewById<YDInputEditTextView>(R.id.mCustomerParameterIdContentTv).setNavigationClick {
            // FLOW_UP_TYPE_CURRENT selects the way for this follow-up; the schedule section uses
            // FLOW_UP_TYPE_NEXT instead.
            showFollowUpWay(FLOW_UP_TYPE_CURRENT)
        }

        // 下次跟进开关按钮
        findViewById<SwitchButtonView>(R.id.mToBeFollowUpSv).setOnStateChangedListener { isOpened ->
            // 系统版本判断
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // Animates the section's show or hide inside the root layout, and only on KITKAT
                // or later.
                TransitionManager.beginDelayedTransition(findViewById(R.id.mWriteFollowUpRootLl))
            }

            findViewById<LinearLayout>(R.id.mNextFollowLL).visibilityOrGone(isOpened)
            // This flag turns on the extra required-field checks for time, way and description in
            // canConfirmation.
            mParamPost.openNextTask = isOpened
        }


        // 下次日期选择
        findViewById<YDInputEditTextView>(R.id.mNextFollowTimeContentTv).setNavigationClick {
            // A date earlier than now shows a toast and clears followUpTime, but leaves the old
            // text on screen, so canConfirmation still treats the time as missing.
            showDatePickerDialog { date, timeStr ->
                if (date.before(Date())) {
                    showToast("选择时间必须大于当前时间")
                    mParamPost.followUpTime = null
                } else {
                    mParamPost.followUpTime = timeStr
                    findViewById<YDInputEditTextView>(R.id.mNextFollowTimeContentTv).setContent(timeStr)
                }

            }
            // Takes focus off the record input while the picker is shown.
            findViewById<YDInputEditTextView>(R.id.mFollowUpRecordContentEt).clearFocus()
        }

        // 日程规划 点击跟进方式弹框
        findViewById<YDInputEditTextView>(R.id.mNextCustomerParameterIdContentTv).setNavigationClick {
            showFollowUpWay(FLOW_UP_TYPE_NEXT)
        }
        // 点击设置 提醒消息 时间 弹框
        findViewById<YDInputEditTextView>(R.id.mAdvanceContentTv).setNavigationClick {
            // Like the date picker, this opens a dialog from the base class and clears focus from
            // the record input.
            showTimePickDialog()
            findViewById<YDInputEditTextView>(R.id.mFollowUpRecordContentEt).clearFocus()
        }
        // 点击设置 提醒方式 弹框
        findViewById<YDInputEditTextView>(R.id.ydtRemindWay).setNavigationClick {
            showRemindWayDialog()
        }

        //发布
        findViewById<TextView>(R.id.mReleaseTv).setOnDelayClickListener {
            // 格式化 提交参数
            mParamPost.followResult = if (TextUtils.isEmpty(findViewById<YDInputEditTextView>(R.id.mFollowUpRecordContentEt).getInputContent())) null else findViewById<YDInputEditTextView>(R.id.mFollowUpRecordContentEt).getInputContent().toString()
            // Blank input turns into null for both followResult and taskDesc, so the null checks
            // in canConfirmation treat empty text as not filled. taskDesc is read even when the
            // next follow-up is off.
            mParamPost.taskDesc     = if (TextUtils.isEmpty(findViewById<YDInputEditTextView>(R.id.mTextTaskDesc).getInputContent())) null else findViewById<YDInputEditTextView>(R.id.mTextTaskDesc).getInputContent().toString()

            // 判断必填项
            if (canConfirmation()) {
                // Shows a loading dialog that can be cancelled, then posts; on success the flow
                // ends in postDataSuccess.
                showLoadingDialog(getString(R.string.please_waiting), true)
                p?.postData(mParamPost)
            }
        }



    }

    /**
     * Builds the presenter with the DTO's completeId as followId, which is null when there is no
     * DTO.
     */
    override fun newP(): MerchantWriteFollowUpV3Presenter = MerchantWriteFollowUpV3Presenter(
        this,
        followId = mDto?.completeId
    )

    /**
     * The WriteFollowUpEvent carries whether the next follow-up switch was on at the time of
     * release; the Flutter event carries a fixed name, and then the screen finishes.
     */
    override fun postDataSuccess() {
        dismissDialog()
        showToast("发布成功")
        val isOpen = findViewById<SwitchButtonView>(R.id.mToBeFollowUpSv).isOpened
        postEvent(WriteFollowUpEvent(true,isOpen))
        // 发布成功发射flutter的接口
        postEvent(FlutterReceiveEvent("createFollowUpSuccess"))
        finish()
    }

    /**
     * 判断必填选项是否有填
     */
    override fun canConfirmation(): Boolean {
        // Checks the fields in a fixed order and stops at the first one missing, marking only that
        // field as an error. Example: businessId set and followUpTypeId null means only the way
        // field is flagged, and the result is false. Time, next way and task description are
        // checked only when openNextTask is true.
        var isSubmit = false
        if (mParamPost.businessId == null) {
            findViewById<YDInputEditTextView>(R.id.mCustomerNameContentTv).showErrorState()
        } else if (mParamPost.followUpTypeId == null) {
            findViewById<YDInputEditTextView>(R.id.mCustomerParameterIdContentTv).showErrorState()
        } else if (mParamPost.followResult == null) {
            findViewById<YDInputEditTextView>(R.id.mFollowUpRecordContentEt).showErrorState()
        } else if (mParamPost.openNextTask) {
            // 如果开启了安排下次跟进
            if (mParamPost.followUpTime == null) {
                findViewById<YDInputEditTextView>(R.id.mNextFollowTimeContentTv).showErrorState()
            } else if (mParamPost.customerParameterId == null) {
                findViewById<YDInputEditTextView>(R.id.mNextCustomerParameterIdContentTv).showErrorState()
            } else if (mParamPost.taskDesc == null) {
                findViewById<YDInputEditTextView>(R.id.mTextTaskDesc).showErrorState()
            } else
                isSubmit = true
        } else
            isSubmit = true


        return isSubmit
    }

    /**
     * 获取有效InputView的Root和Window
     * 用于控制EditText焦点在开启键盘的情况下滚动隐藏问题
     */
    override fun getYDInputEditTextViewUtil(): YDInputEditTextViewUtil = YDInputEditTextViewUtil(findViewById(R.id.mWriteFollowUpRootLl), window)


    /**
     * 初始化popupWindow窗口
     */
    private fun initPopupWindow() {
        // Keeps one dialog for the life of the activity.
        if (null == mDialog) {
            mDialog = BottomSheetDialog(this)
        }
        val inflater = LayoutInflater.from(this)
        // Inflated with a null parent because the dialog becomes its container on the next step.
        popView = inflater.inflate(R.layout.popup_layout, null)
        val mTakePicture: LinearLayout? = popView?.findViewById(R.id.mTakePicture)
        val mTakePhotos: LinearLayout? = popView?.findViewById(R.id.mTakePhotos)

        // Opens a picker for up to 9 images with nothing preselected, so each pick brings only new
        // items, which are then appended to attachList.
        mTakePicture?.setOnDelayClickListener {
            //点击上传图片
            PictureSelectorHelper.createNinePictureSelector(
                mActivity,
                9,
                ArrayList()
            )

        }

        mTakePhotos?.setOnDelayClickListener {
            //点击拍照
            PictureSelectorHelper.openCameraTakePhoto(mActivity, false)
        }

        // The `!!` cannot fail here, because popView was inflated a few lines above.
        mDialog?.setContentView(popView!!)
        mDialog?.show()
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Cancelled or failed results are dropped after super has had them.
        if (resultCode != Activity.RESULT_OK) return
        when (requestCode) {
            // Gallery picks and camera shots share one path, since both return their results
            // through PictureSelector.
            PictureConfig.CHOOSE_REQUEST, PictureConfig.REQUEST_CAMERA -> {

                mSelectImageList = PictureSelector.obtainMultipleResult(data)

                // An empty result sets attachmentList to null but leaves attachList and the
                // adapter unchanged.
                if (mSelectImageList.isNotEmpty()) {
                    UploadCloudStorageUtil(mActivity).run {
                        val realSucceedCount = AtomicInteger(0)
                        // Keyed by path, so uploads that finish in any order are still appended in
                        // selection order.
                        val assemblyList: MutableMap<String, Attachment> = mutableMapOf()
                        mSelectImageList.forEach { item ->
                            assemblyList[item.path] = Attachment()
                            // Takes the text after the last slash, so "/sdcard/DCIM/a.jpg" gives
                            // "a.jpg"; a path with no slash is used whole.
                            val fileName = item.path.substring(item.path.lastIndexOf('/') + 1)
                            // Only local paths are uploaded, and the compressed file is used when
                            // there is one. The list is appended only when the counter reaches the
                            // selection size, so if any upload never succeeds, nothing from this
                            // selection is added.
                            if (!item.path.startsWith("http://") && !item.path.startsWith("https://")) {
                                upload(
                                        fileName,
                                        if (item.isCompressed) item.compressPath else item.path,
                                        success = { imagePath, imageName ->

                                    // 处理结果
                                    assemblyList[item.path]?.url = imagePath
                                    assemblyList[item.path]?.name = imageName
                                    assemblyList[item.path]?.width = item.width
                                    assemblyList[item.path]?.height = item.height
                                    realSucceedCount.addAndGet(1)

                                    if (realSucceedCount.get() == mSelectImageList.size) {
                                        // 参数组装
                                        mSelectImageList.forEach { item -> attachList.add(assemblyList[item.path] ?: Attachment()) }
                                        // The attachment list given to mParamPost is the whole
                                        // attachList, so it also includes attachments from earlier
                                        // picks.
                                        mParamPost.attachmentList = attachList
                                        if (attachList.isNotEmpty()) {
                                            mSelectPictureAdapter?.setNewData(attachList)
                                            findViewById<TextView>(R.id.mCount).text = "(" + attachList.size + ")"
                                        }
                                    }
                                })
                            } else {
                                // 网络地址无需上传
                                assemblyList[item.path]?.url = item.path
                                // Remote items reuse their own path as url and the parsed file
                                // name as name, with no upload.
                                assemblyList[item.path]?.name = fileName
                                assemblyList[item.path]?.width = item.width
                                assemblyList[item.path]?.height = item.height
                                realSucceedCount.addAndGet(1)
                                // The check is repeated here because a remote item can be the last
                                // to count. Example: two remote items finish inside the loop
                                // itself, and the second one brings the count to 2, which triggers
                                // the append.
                                if (realSucceedCount.get() == mSelectImageList.size) {
                                    // 参数组装
                                    mSelectImageList.forEach { item -> attachList.add(assemblyList[item.path] ?: Attachment()) }
                                    mParamPost.attachmentList = attachList
                                    if (attachList.isNotEmpty()) {
                                        mSelectPictureAdapter?.setNewData(attachList)
                                        findViewById<TextView>(R.id.mCount).text = "(" + attachList.size + ")"
                                    }
                                }
                            }
                        }
                    }
                } else {
                    // 重置为null
                    mParamPost.attachmentList = null
                }

            }
        }
    }
}
