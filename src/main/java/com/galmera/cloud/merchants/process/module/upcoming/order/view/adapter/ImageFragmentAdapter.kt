/*
 * Creates each preview page on demand as an ImageView filled by Glide from the media path. The
 * view itself is returned as the page key, which is why isViewFromObject compares identity and
 * destroyItem can remove the key directly from the container.
 */
package com.galmera.cloud.merchants.process.module.upcoming.order.view.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.viewpager.widget.PagerAdapter
import com.bumptech.glide.Glide
import com.galmera.cloud.picture.entity.LocalMedia

/**
 * Pages of the picture preview: one full-size image per page. A tap on an image calls the host
 * back (it closes the preview).
 */
class ImageFragmentAdapter(
    private val images: List<LocalMedia>,
    private val context: Context,
    private val onBackPressed: OnCallBackActivity?
) : PagerAdapter() {

    interface OnCallBackActivity {
        fun onActivityBackPressed()
    }

    override fun getCount(): Int = images.size

    override fun isViewFromObject(view: View, obj: Any): Boolean = view === obj

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val imageView = ImageView(context).apply {
            scaleType = ImageView.ScaleType.FIT_CENTER
            // A null callback leaves the tap doing nothing.
            setOnClickListener { onBackPressed?.onActivityBackPressed() }
        }
        Glide.with(context).load(images[position].path).into(imageView)
        // Each page fills the whole pager, and FIT_CENTER keeps the complete image visible inside
        // it.
        container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        return imageView
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }
}
