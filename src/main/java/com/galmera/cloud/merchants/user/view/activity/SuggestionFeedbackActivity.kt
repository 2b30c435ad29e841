/*
 * Lets the user write feedback of up to 72 characters, attach up to nine pictures and submit both
 * through the presenter. Picking pictures opens a selector, and onActivityResult puts the returned
 * media into mSelectImageList and the grid adapter. Submitting shows a loading dialog, then
 * commitData turns each selected item's compressed path into a File. postSuccess and postFail
 * report how the post went.
 */
package com.galmera.cloud.merchants.user.view.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan

import com.luck.picture.lib.config.PictureConfig
import com.td.framework.expand.contentText
import com.td.framework.expand.switchLinkViews
import com.td.framework.expand.trackingInput
import com.td.framework.mvp.contract.PostContract
import com.td.framework.ui.adapter.FullyGridLayoutManager
import com.td.framework.utils.L
import com.td.framework.utils.T
import com.galmera.cloud.merchants.provider.adapter.PictureGridImageAdapter
import com.galmera.cloud.merchants.provider.extend.setOnDelayClickListener
import com.galmera.cloud.merchants.provider.module.base.AppMvpBaseActivity
import com.galmera.cloud.merchants.provider.ui.PictureSelectorHelper
import com.galmera.cloud.merchants.user.R
import com.galmera.cloud.merchants.user.data.param.SuggestionFeedbackParam
import com.galmera.cloud.merchants.user.presenter.SuggestionFeedbackPresenter
import com.galmera.cloud.picture.PictureSelector
import com.galmera.cloud.picture.entity.LocalMedia
import kotlinx.android.synthetic.main.activity_suggestion_feedback_personal.*

import java.io.File

class SuggestionFeedbackActivity :
    AppMvpBaseActivity<SuggestionFeedbackPresenter>(),
    PostContract.View {
    /**
     * Holds the current picture selection. commitData reads it, and the selector is given it. It
     * is replaced as a whole, not appended to, whenever the selector returns.
     */
    private var mSelectImageList: MutableList<LocalMedia> = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_suggestion_feedback_personal)
        // initEvent runs before initData. Both only set up views, so neither depends on the other.
        initEvent()
        initData()
    }

    private fun initData() {
        // Paints the first four characters in the dark colour and the rest, up to the string's
        // length, in the light grey.
        val mTextInfoStr = SpannableString("你的意见（必填）")
        mTextInfoStr.setSpan(
            ForegroundColorSpan(
                Color.parseColor(
                    "#33394E"
                )
            ), 0, 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )
        mTextInfoStr.setSpan(
            ForegroundColorSpan(
                Color.parseColor(
                    "#C6CFD6"
                )
            ),
            4,
            mTextInfoStr.length,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )
        mTextInfo.text = mTextInfoStr
    }

    private fun initEvent() {
        mFeedbackInfoET?.trackingInput {
            // A value above 72 only shows the toast and returns early, so the counter keeps its
            // last value of 72 or less.
            if (it > 72) {
                T.showToast("最多输入72个字")
                return@trackingInput
            }
            mFeedbackNumTV.text = "$it/72"
        }
        mFeedbackPhotoRV?.adapter = mAdapter
        // Shows the pictures three per row.
        mFeedbackPhotoRV?.layoutManager = FullyGridLayoutManager(mActivity, 3)
        mFeedbackSubmitTV?.setOnDelayClickListener {
            // The loading dialog opens before the request starts. Neither postSuccess nor postFail
            // closes it here.
            showLoadingDialog("正在提交",true)
            commitData()
        }
        mFeedbackSubmitTV?.switchLinkViews(2, mFeedbackInfoET)
    }

    private fun commitData() {
        val mFileList = mutableListOf<File>()
        // Each selected item becomes a File built from its compressPath. No selection gives an
        // empty list.
        mSelectImageList.forEach {
            mFileList.add(File(it.compressPath))
        }
        p?.postData(
            SuggestionFeedbackParam(
                mFeedbackInfoET.contentText(),
                "",
                mFileList
            )
        )
    }

    /**
     * Built when the object is constructed. That is before the lazy mAdapter first reads it, which
     * happens when initEvent assigns the adapter.
     */
    private val onAddPicClickListener =
        object : PictureGridImageAdapter.onAddPicClickListener {
            override fun onAddPicClick() {
                // Asks for at most nine pictures and passes the current selection along. The
                // result comes back in onActivityResult.
                PictureSelectorHelper.createNinePictureSelector(mActivity, 9, mSelectImageList)
            }
        }

    /**
     * mFeedbackPhotoRV adapter
     */
    private val mAdapter: PictureGridImageAdapter by lazy {
        PictureGridImageAdapter(mActivity, onAddPicClickListener, R.mipmap.icon_select_picture_add)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            if (data != null) {
                when (requestCode) {
                    // Only a successful picture-selector result with data is handled. Any other
                    // request or a cancelled pick leaves the selection unchanged.
                    PictureConfig.CHOOSE_REQUEST -> {
                        //返回图片数据集合
                        mSelectImageList =
                            PictureSelector.obtainMultipleResult(data)
                        for (i in mSelectImageList.indices) {
                            L.e("图片-----》", mSelectImageList[i].path)
                        }
                        // The adapter gets the same list that commitData later submits, so the
                        // grid and the upload stay in step.
                        mAdapter.setList(mSelectImageList)
                        mAdapter.notifyDataSetChanged()
                    }
                }
            }
        }
    }

    override fun newP(): SuggestionFeedbackPresenter =
        SuggestionFeedbackPresenter(this)

    override fun postSuccess() {
        showToast("提交成功")
        // Reports RESULT_OK to the caller before closing the screen.
        setResult(Activity.RESULT_OK)
        finish()
    }

    override fun postFail(msg: String?) {
        // The screen stays open with its text and pictures, so the user can submit again.
        showToast("提交失败:$msg")
    }
}
