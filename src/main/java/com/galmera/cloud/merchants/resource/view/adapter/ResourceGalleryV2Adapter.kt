/*
 * Binds building cards through ResourceBuildingViewHolder, whose chained setters receive the ready
 * state, the sale hint, the content and the item count; a Glide load fills the image.
 * createBaseViewHolder makes the library create that holder type. onCreateDefViewHolder sets each
 * new card to the parent's width minus 32 dp. Setting isSale rebinds every item, and each bind
 * copies the flag into the bean.
 */
package com.galmera.cloud.merchants.resource.view.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.annotation.IdRes
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.td.framework.expand.dp2px
import com.galmera.cloud.merchants.entity.bean.ResourceBuildingBean
import com.galmera.cloud.merchants.provider.util.GlideRoundTransform
import com.galmera.cloud.merchants.resource.R

/**
 * @ClassName ResourceGalleryV2Adapter
 * @Description 资源画廊展示item
 *
 */
class ResourceGalleryV2Adapter :
    BaseQuickAdapter<ResourceBuildingBean, ResourceBuildingViewHolder>(R.layout.resource_item_main_head_card_v2) {

    /**
     * 是否销售
     */
    var isSale = false
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    // GlideOperations之transform 对Bitmap进行转换
    private val options by lazy {
        RequestOptions.bitmapTransform(GlideRoundTransform(mContext))
            .placeholder(R.mipmap.icon_building_corners_default)
            .error(R.mipmap.icon_building_corners_default)
    }

    override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): ResourceBuildingViewHolder {
        with(super.onCreateDefViewHolder(parent, viewType)){
            return this.apply {
                // The parent must already be measured, because measuredWidth comes from the last
                // layout pass. For example, a 1080 px parent with dp2px(32) = 96 px gives a 984 px
                // card.
                val measuredWidth = parent.measuredWidth

                //itemView的最终宽度
                val layoutParams = itemView.layoutParams
                layoutParams.width = measuredWidth - parent.dp2px(32)
                itemView.layoutParams = layoutParams
            }
        }
    }

    /**
     * Returns the holder type on which the chained setters used in convert are declared.
     */
    override fun createBaseViewHolder(view: View): ResourceBuildingViewHolder {
        return ResourceBuildingViewHolder(view)
    }

    override fun convert(helper: ResourceBuildingViewHolder, item: ResourceBuildingBean) {
        item.isSale = isSale
        helper.setReady(item.isReady)
            .setContentHintText(isSale)
            .setContentText(item)
            .setIndexText(itemCount)
            .setImage(R.id.mImageView, item.headImage               )
    }

    /**
     * The generic receiver keeps the caller's holder type, so this call can end a chain; also
     * returns the same holder once the Glide load has started.
     */
    private fun <T : BaseViewHolder> T.setImage(@IdRes id: Int, url: String): T {
        return also {
            Glide.with(mContext)
                .load(url)
                .apply(options)
                .into(getView<ImageView>(id))
        }
    }
}
