/*
 * Collects feedback made of a text entry, a phone entry and any pictures picked through a
 * selector, then posts it through the presenter. Picking starts from the grid adapter's add tile.
 * The selector's result comes back in onActivityResult and replaces mSelectImageList, and
 * commitData later turns that list into files using each item's compressed path. The presenter
 * reports back through postSuccess, which returns RESULT_OK and closes the screen, or through
 * postFail, which only shows a toast.
 */
package com.galmera.cloud.merchants.process.module.personal.view.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import com.galmera.cloud.picture.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.galmera.cloud.picture.entity.LocalMedia
import com.td.framework.expand.contentText
import com.td.framework.expand.switchLinkViews
import com.td.framework.expand.trackingInput
import com.td.framework.mvp.base.MvpBaseActivity
import com.td.framework.mvp.contract.PostContract
import com.td.framework.ui.PictureSelectorHelper
import com.td.framework.ui.adapter.FullyGridLayoutManager
import com.td.framework.utils.L
import com.galmera.cloud.merchants.entity.param.SuggestionFeedbackParam
import com.galmera.cloud.merchants.process.R
import com.galmera.cloud.merchants.process.module.personal.presenter.SuggestionFeedbackPresenter
import com.galmera.cloud.merchants.provider.adapter.PictureGridImageAdapter
import kotlinx.android.synthetic.main.activity_suggestion_feedback_personal.*

import java.io.File

/**
 * 意见反馈
 */
class SuggestionFeedbackActivity : MvpBaseActivity<SuggestionFeedbackPresenter>(), PostContract.View {

    /**
     * Current picked media. It is passed to the selector when picking starts, replaced as a whole
     * on each selector result rather than appended to, and read again at submit time.
     */
    private var mSelectImageList: MutableList<LocalMedia> = arrayListOf()
    /**
     * Lazy so that onAddPicClickListener, declared further down, is already assigned when onCreate
     * first touches the adapter. An eager initializer here would run before that field is set and
     * pass null.
     */
    private val mAdapter: PictureGridImageAdapter by lazy {
        PictureGridImageAdapter(mActivity, onAddPicClickListener, R.mipmap.icon_add_photo)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_suggestion_feedback_personal)
        initEvent()
    }

    private fun initEvent() {
        // 反馈内容
        mFeedbackInfoET?.trackingInput {
            // Shows the value handed over by trackingInput against a fixed 300, for example
            // "12/300".
            mFeedbackNumTV.text = "$it/300"
        }
        // 反馈图片
        mFeedbackPhotoRV?.let {
            it.adapter = mAdapter
            it.layoutManager = FullyGridLayoutManager(mActivity, 4)
        }
        // 提交反馈
        mFeedbackSubmitTV?.setOnClickListener {
            showLoadingDialog("正在提交", true)
            commitData()
        }
        mFeedbackSubmitTV?.switchLinkViews(2, mFeedbackInfoET)
    }

    // 提交
    private fun commitData() {
        // Each selected item becomes a File built from its compressed path, so the upload carries
        // the compressed copies. With nothing selected the list is empty and the post carries only
        // the text fields.
        val mImageFiles = mutableListOf<File>()
        for (it in mSelectImageList) {
            val compressPath = it.compressPath
            mImageFiles.add(File(compressPath))
        }
        p?.postData(
                SuggestionFeedbackParam(
                        mFeedbackInfoET.contentText(),
                        mFeedbackPhoneET.contentText(),
                        mImageFiles))
    }

    // 点击添加图片.
    private val onAddPicClickListener = object : PictureGridImageAdapter.onAddPicClickListener {
        override fun onAddPicClick() {
            // 进入相册
            PictureSelectorHelper.createNinePictureSelector(mActivity, 4, mSelectImageList)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled pick or null data leaves the previous selection and the grid unchanged.
        if (resultCode == Activity.RESULT_OK && null != data) {
            when (requestCode) {
                PictureConfig.CHOOSE_REQUEST -> {
                    mSelectImageList = PictureSelector.obtainMultipleResult(data)
                    for (media in mSelectImageList) {
                        L.e("图片-----》", media.path)
                    }
                    // The adapter must be handed the new list object, because reassigning
                    // mSelectImageList does not change the list the adapter already holds.
                    mAdapter.setList(mSelectImageList)
                    mAdapter.notifyDataSetChanged()
                }
            }
        }
    }

    override fun newP(): SuggestionFeedbackPresenter = SuggestionFeedbackPresenter(this)

    override fun postSuccess() {
        showToast("提交成功")
        // RESULT_OK tells the screen that started this one that the feedback went through, before
        // this one closes.
        setResult(Activity.RESULT_OK)
        finish()
    }

    override fun postFail(msg: String?) {
        showToast("提交失败:$msg")
    }

}
