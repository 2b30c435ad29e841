/*
 * Binds building cards for a gallery list and, as that list's progress listener, animates each
 * card. convert fills in the index, price, layer count, title and hint, then loads the head image
 * with rounded-corner options. isSale is copied into each bound bean and chooses the hint string.
 * onViewProgressChange sets a MotionLayout card's progress and raises its shadow and its
 * children's Z in proportion to the progress it receives.
 */
package com.galmera.cloud.merchants.resource.view.adapter

import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.core.view.ViewCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galmera.cloud.merchants.entity.bean.ResourceBuildingBean
import com.galmera.cloud.merchants.provider.ui.ShadowAngleConstraintLayout
import com.galmera.cloud.merchants.provider.util.GlideRoundTransform
import com.galmera.cloud.merchants.resource.R
import com.galmera.cloud.merchants.resource.view.ui.ResourceGalleryRecyclerView
import java.text.DecimalFormat

/**
 * @ClassName ResourceGalleryAdapter
 * @Description 画廊Adapter
 */
class ResourceGalleryAdapter :
    BaseQuickAdapter<ResourceBuildingBean, BaseViewHolder>(R.layout.resource_item_main_head_card),
    ResourceGalleryRecyclerView.OnViewProgressChangeListener {

    /**
     * Keeps two decimal places, e.g. 1234.5 is shown as "1234.50" and 0.5 as "0.50".
     */
    private val mFormat by lazy {
        DecimalFormat("##0.00")
    }

    /**
     * 是否为出售
     */
    var isSale = false

    // GlideOperations之transform 对Bitmap进行转换
    private val options by lazy {
        // Lazy, so mContext is read on the first bind rather than at construction; the placeholder
        // and the error image are the same default drawable.
        RequestOptions.bitmapTransform(GlideRoundTransform(mContext))
            .placeholder(R.mipmap.icon_building_corners_default)
            .error(R.mipmap.icon_building_corners_default)
    }

    override fun convert(helper: BaseViewHolder, item: ResourceBuildingBean) {
        // Writes the adapter flag into the bean, so the bean holds the sale mode of its last bind;
        // changing isSale alone does not rebind visible cards.
        item.isSale = isSale

        // The index is 1-based, e.g. position 0 in a list of 5 shows "1" and "/5". Image clicks go
        // to the adapter's child click listener.
        helper
            .setText(R.id.mIndexText, "${helper.adapterPosition + 1}")
            .setText(R.id.mTotalText, "/$itemCount")
            .setText(R.id.mUpText, mFormat.format(item.averagePrices))
            .setText(R.id.mDownText, item.layerCount)
            .setText(R.id.mImageTitle, item.name)
            .setText(R.id.mUpHintText, getUpHintText())
            .addOnClickListener(R.id.mImageView)

        Glide.with(mContext)
            .load(item.headImage)
            .apply(options)
            .into(helper.getView<ImageView>(R.id.mImageView))
    }

    private fun getUpHintText(): String {
        return if (isSale) {
            mContext.getString(R.string.resource_building_hint_average_price)
        } else {
            mContext.getString(R.string.resource_building_hint_average_price_day)
        }
    }

    override fun onViewProgressChange(view: View, progress: Float) {
        // Views that are not MotionLayout are left untouched.
        if (view is MotionLayout) {
            view.progress = progress
            // Shadow and Z both scale by 10, e.g. progress 0.5 gives a shadow of 5 and Z 6 on each
            // listed child.
            view.findViewById<ShadowAngleConstraintLayout>(R.id.mCardLayout).setShadow(10 * progress)

            setZ(view, R.id.mCardLayout, progress)
            setZ(view, R.id.mDownHintText, progress)
            setZ(view, R.id.mUpHintText, progress)
            setZ(view, R.id.mDownText, progress)
            setZ(view, R.id.mUpText, progress)
            setZ(view, R.id.mImageView, progress)
            setZ(view, R.id.mImageTitle, progress)
        }
    }

    /**
     * 设置Z轴高度
     */
    private fun setZ(view: View, idInt: Int, progress: Float) {
        // The +1 offset keeps Z at 1 when progress is 0.
        ViewCompat.setZ(view.findViewById<View>(idInt), 10 * progress + 1)
    }
}
