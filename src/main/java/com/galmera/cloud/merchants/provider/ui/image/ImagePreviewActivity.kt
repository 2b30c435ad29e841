/*
 * Shows one image, given by URL through the launching intent, in a ViewPager with a title, and can
 * let the user replace it. The "more" button opens a bottom list dialog whose choice starts the
 * camera or the album picker. onActivityResult returns the picked image's compressed path to the
 * caller under RESULT_PATH and closes the screen. The preview directory is cleared in initView and
 * again in onDestroy.
 */
package com.galmera.cloud.merchants.provider.ui.image

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.widget.LinearLayout
import com.luck.picture.lib.config.PictureConfig
import com.scwang.smartrefresh.layout.util.SmartUtil
import com.td.framework.base.view.TDBaseActivity
import com.td.framework.expand.getColorCompat
import com.td.framework.expand.setDelayOnClickListener
import com.td.framework.expand.visibilityOrGone
import com.td.framework.utils.FileUtil
import com.td.framework.utils.L
import com.td.framework.utils.ScreenUtils
import com.galmera.cloud.merchants.provider.R
import com.galmera.cloud.merchants.provider.extend.setOnDelayClickListener
import com.galmera.cloud.merchants.provider.ui.CommAlertDialog
import com.galmera.cloud.merchants.provider.ui.ListDataDialogContentView
import com.galmera.cloud.merchants.provider.ui.PictureSelectorHelper
import com.galmera.cloud.picture.PictureSelector
import kotlinx.android.synthetic.main.activity_image_preview.*
import java.io.File

class ImagePreviewActivity : TDBaseActivity() {

    /**
     * The list dialog now on screen, kept so safeCheckDialog can dismiss it before a new one is
     * built.
     */
    private var dialog: Dialog? = null
    /**
     * Directory handed to ImagePagerAdapter; since it is deleted on create and destroy, its files
     * exist only while this screen lives.
     */
    private val saveRootFile =
        File("${FileUtil.getInnerSDCardPath()}${File.separator}YdPreview")

    /**
     * Order matters: showListDialog reports the tapped index, and initEvent maps index 0 to the
     * camera and any other index to the album picker.
     */
    val itemList: List<String> = listOf(
        "拍照",
        "从手机相册选择"
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_image_preview)
        initView()
        initEvent()
    }

    private fun initEvent() {
        mContactBackIv.setDelayOnClickListener {
            finish()
        }
        more.setOnDelayClickListener {
            showListDialog(itemList, selected = { position, _ ->
                when (position) {
                    0 -> {
                        PictureSelectorHelper.openCameraTakePhoto(this@ImagePreviewActivity, true)
                    }
                    else -> {
                        PictureSelectorHelper.createSinglePictureSelector(this@ImagePreviewActivity, 1, true)
                    }
                }
            })
        }
    }

    private fun initView() {
        deleteSaveFile()
        // The edit button stays visible unless the caller passes SHOW_EDIT as false.
        more.visibilityOrGone(intent.getBooleanExtra(SHOW_EDIT, true))
        previewTitle.text = intent.getStringExtra(TITLE)
        // The pager gets a one-element list, so item 0 set below is its only page.
        val urls = listOf(intent.getStringExtra(URL))
        // The placeholder resource is -1 when the caller supplies no PLACEHOLDER_RES.
        mViewPager.adapter = ImagePagerAdapter(
            this,
            urls,
            intent.getIntExtra(PLACEHOLDER_RES, -1),
            saveRootFile,
            getColorCompat(R.color.background),
            getColorCompat(R.color.mainColor)
        )
        mViewPager.setCurrentItem(0, true)
    }

    private fun deleteSaveFile() {
        if (saveRootFile.exists()) {
            FileUtil.delete(saveRootFile)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        deleteSaveFile()
    }

    /**
     * Only RESULT_OK closes the screen; a cancelled pick leaves the preview open. An OK result for
     * any other request code still finishes, but sets no result here.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val intent = Intent()
        if (resultCode == RESULT_OK) {
            // Request codes of the picture selector
            when (requestCode) {
                PictureConfig.CHOOSE_REQUEST -> {
                    val medias = PictureSelector.obtainMultipleResult(data)
                    // Only the first returned item is read, and its compressPath rather than its
                    // original path is returned.
                    val result = medias[0]
                    val path = result.compressPath
                    L.e(path)
                    intent.putExtra(ImagePreviewActivity.RESULT_PATH, path)
                    setResult(RESULT_OK, intent)
                }
                PictureConfig.REQUEST_CAMERA -> {
                    val medias = PictureSelector.obtainMultipleResult(data)
                    val result = medias[0]
                    val path = result.compressPath
                    intent.putExtra(ImagePreviewActivity.RESULT_PATH, path)
                    setResult(RESULT_OK, intent)
                }
            }
            finish()
        }
    }

    /**
     * Dismisses only a dialog that is actually showing.
     */
    private fun safeCheckDialog() {
        if (dialog != null && dialog!!.isShowing)
            dialog?.dismiss()
    }


    /**
     * An empty list shows nothing. Otherwise any shown dialog is dismissed first, then replaced in
     * the dialog field.
     */
    @Synchronized
    private fun showListDialog(
        datas: List<String>,
        radius: Float? = 8f,
        selected: ((position: Int, data: String) -> Unit)? = null
    ) {
        if (datas.isNotEmpty()) {
            safeCheckDialog()
            val dialogView =
                ListDataDialogContentView(this, radius = radius, mData = datas, listener = object :
                    ListDataDialogContentView.OnDataSelectedListener {
                    override fun onDataSelected(position: Int, data: String) {
                        // The caller's callback runs before the dialog is dismissed.
                        selected?.invoke(position, data)
                        dialog?.dismiss()
                    }

                    override fun onCancel() {
                        dialog?.dismiss()
                    }
                })
            dialog = CommAlertDialog.Builder(this)
                .setContentView(dialogView)
                .setWidthAndHeight(ScreenUtils.getScreenWidth(this) - SmartUtil.dp2px(16f), LinearLayout.LayoutParams.WRAP_CONTENT)
                .formBottom(true)
                .setCancelable(true)
                .create()
            dialog?.show()
        }
    }

    /**
     * Intent extra keys: callers use them to build the launch intent and to read RESULT_PATH from
     * the result.
     */
    companion object {
        const val RESULT_PATH = "resultPath"
        const val URL = "url"
        const val TITLE = "title"
        const val PLACEHOLDER_RES = "placeholderRes"
        const val SHOW_EDIT = "showEdit"
    }
}
