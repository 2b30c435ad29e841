/*
 * Full-screen image viewer that reads a list of image paths, a start position and a default image
 * resource from the launching intent. It shows the images through ImagePagerAdapter only after
 * storage-write permission is granted. mBannerView acts as the page indicator and follows the
 * pager. The YdGallery folder that the adapter downloads into is deleted when the screen opens and
 * when it is destroyed, so saved images last only while the screen is open.
 */
package com.galmera.cloud.merchants.provider.ui.image

import android.Manifest
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager.widget.ViewPager
import com.td.framework.expand.checkRxPermission
import com.td.framework.expand.requestRxPermissions
import com.td.framework.expand.showText
import com.td.framework.utils.FileUtil
import com.td.framework.utils.statusbar.StatusBarUtil
import com.galmera.cloud.merchants.provider.R
import kotlinx.android.synthetic.main.activity_image_gallery.*
import java.io.File

/**
 * @描述: 图片预览
 */
class ImageGalleryActivity : AppCompatActivity() {

    private var pos = 0

    private var defaultImgRes = -1

    /**
     * Shared with the adapter as the folder for downloaded images.
     */
    private val saveRootFile = File("${FileUtil.getInnerSDCardPath()}${File.separator}YdGallery")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_image_gallery)
        //延伸布局
        StatusBarUtil.setTranslucentForImageView(this, 0, null)
        // Clears files left by an earlier visit before any new download can start.
        deleteSaveFile()
        intent.run {
            pos = getIntExtra("intent_data_key2", 0)
            defaultImgRes = getIntExtra("intent_data_key3", -1)
            // With no path list in the intent, nothing is loaded and the pager stays empty.
            getStringArrayListExtra("intent_data_key")?.apply {
                // Empty entries are kept only when a default image resource is set. For example,
                // ["a", ""] with defaultImgRes 5 keeps both entries and the second page shows the
                // default image. With -1 only "a" is kept.
                val paths = filter { !it.isNullOrEmpty() || defaultImgRes > 0 }
                if (checkRxPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    loadData(paths)
                } else {
                    // Loading waits for the grant; if it is refused, a message is shown instead.
                    requestRxPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE) {
                        if (it) {
                            loadData(paths)
                        } else {
                            showText("你关闭了权限，暂时无法展示图片")
                        }
                    }
                }
            }
        }
        mImageBack.setOnClickListener {
            finish()
        }
    }

    fun loadData(paths: List<String>) {
        // With a single image the page indicator is hidden.
        if (paths.size == 1) {
            mBannerView.visibility = View.GONE
        }
        // The folder is created before the adapter can start writing downloads into it.
        createSaveFile()
        mBannerView.count = paths.size
        // The indicator starts at the same position as the pager.
        mBannerView.currentPosition = pos
        mViewPager.adapter = ImagePagerAdapter(this, paths, defaultImgRes, saveRootFile)
        mViewPager.setCurrentItem(pos, true)
        mViewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(
                position: Int, positionOffset: Float, positionOffsetPixels: Int
            ) {

            }

            // Keeps the indicator in step with the page the user swipes to.
            override fun onPageSelected(position: Int) {
                mBannerView.currentPosition = position
            }
        })
    }

    private fun createSaveFile() {
        if (!saveRootFile.exists()) {
            saveRootFile.mkdirs()
        }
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
}
