/*
 * Shows a swipeable gallery of image paths passed in the launching intent, with a "current/total"
 * counter. The PicturePreviewBean is read lazily under "intent_data_key", its images are wrapped
 * as LocalMedia for ImageFragmentAdapter, and the pager opens at the bean's index. Without the
 * bean the activity finishes at once.
 */
package com.galmera.cloud.merchants.process.module.upcoming.order.view.activity

import android.os.Bundle
import android.widget.TextView

import androidx.viewpager.widget.ViewPager

import com.td.framework.base.listener.BaseViewPagerOnPageChangeListener
import com.td.framework.base.view.TDBaseActivity
import com.galmera.cloud.merchants.process.R
import com.galmera.cloud.merchants.entity.bean.PicturePreviewBean
import com.galmera.cloud.merchants.process.module.upcoming.order.view.adapter.ImageFragmentAdapter
import com.galmera.cloud.picture.config.PictureMimeType
import com.galmera.cloud.picture.entity.LocalMedia

/**
 * <pre>
 * 图片预览
 * </pre>
 */
class PicturePreviewActivity : TDBaseActivity(), ImageFragmentAdapter.OnCallBackActivity {

    /**
     * Tries the intent's serializable extra first, then the same key in the extras bundle; a
     * missing or wrongly typed value gives null.
     */
    private val mPicturePreviewDto by lazy {
        intent?.getSerializableExtra("intent_data_key") as? PicturePreviewBean
                ?: intent?.extras?.getSerializable("intent_data_key") as? PicturePreviewBean
    }
    /**
     * Dereferences the bean with !!, so it must only be read after onCreate's null check;
     * initPager is its only reader.
     */
    private val mIndex by lazy { mPicturePreviewDto!!.index }
    /**
     * Each image string becomes one LocalMedia marked as a JPEG image, kept in the bean's order; a
     * null image list gives an empty list.
     */
    private val mImagesLocalMedia by lazy {
        ArrayList<LocalMedia>().apply {
            mPicturePreviewDto?.images?.forEach {
                add(LocalMedia(it, 0, PictureMimeType.ofImage(), "image/jpeg"))
            }
        }
    }
    private val mAdapter: ImageFragmentAdapter by lazy {
        ImageFragmentAdapter(mImagesLocalMedia, mActivity, this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_picture_preview)

        if (mPicturePreviewDto == null) {
            finish()
            return
        }

        initPager()
    }

    private fun initPager() {
        findViewById<ViewPager>(R.id.vpPicturePreview)?.apply {
            adapter = mAdapter

            addOnPageChangeListener(object : BaseViewPagerOnPageChangeListener() {

                // Example: selecting position 2 of 5 images shows "3/5".
                override fun onPageSelected(position: Int) {
                    this@PicturePreviewActivity.findViewById<TextView>(R.id.tvPicturePreview)?.text = "${position + 1}/${mImagesLocalMedia.size}"
                }
            })
            // The listener is registered before jumping to mIndex, so the jump can update the
            // counter text. The counter is also set here, since no page-selected callback
            // fires when the pager is already on mIndex.
            setCurrentItem(mIndex)
            // The guard keeps an empty gallery from showing "1/0".
            if (mImagesLocalMedia.isNotEmpty()) this@PicturePreviewActivity.findViewById<TextView>(R.id.tvPicturePreview)?.text = "${currentItem + 1}/${mImagesLocalMedia.size}"
        }
    }

    override fun onActivityBackPressed() {

    }
}
