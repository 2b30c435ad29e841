/*
 * Shows picked media as a grid of tiles, plus a trailing add tile while fewer than selectMax items
 * are present. Clicking the add tile calls onAddPicClickListener. Clicking a tile's delete icon
 * posts a PictureDeleteEvent, removes the item from the shared list and sends the matching change
 * notifications. Each picture tile loads its cropped, compressed or original file with Glide, or
 * shows an audio placeholder, and has a duration label.
 */
package com.galmera.cloud.merchants.provider.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.td.framework.utils.L
import com.galmera.cloud.merchants.entity.event.PictureDeleteEvent
import com.galmera.cloud.merchants.provider.R
import com.galmera.cloud.merchants.provider.extend.setOnDelayClickListener
import com.galmera.cloud.picture.config.PictureMimeType
import com.galmera.cloud.picture.entity.LocalMedia
import com.galmera.cloud.picture.tools.DateUtils
import com.galmera.cloud.picture.tools.StringUtils

import java.io.File

import org.greenrobot.eventbus.EventBus

class PictureGridImageAdapter(
    private val context: Context,
    private val mOnAddPicClickListener: onAddPicClickListener?,
    private var mAddImageRes:Int = R.drawable.addimg_1x
) : RecyclerView.Adapter<PictureGridImageAdapter.ViewHolder>() {

    private val mInflater by lazy { LayoutInflater.from(context) }
    /**
     * setList keeps the caller's list object, so deletions here also change the caller's list. It
     * sends no notification, so the caller must refresh the adapter.
     */
    private var list = mutableListOf<LocalMedia>()
    private var selectMax = 9

    fun setSelectMax(selectMax: Int) {
        this.selectMax = selectMax
    }

    fun setList(list: MutableList<LocalMedia>) {
        this.list = list
    }

    /**
     * With 3 items and a maximum of 9, there are 4 rows, and the last one is the add tile. With 9
     * items, there are 9 rows and no add tile.
     */
    override fun getItemCount() = if (list.size < selectMax) list.size + 1 else list.size

    override fun getItemViewType(position: Int): Int = if (isShowAddItem(position)) TYPE_CAMERA else TYPE_PICTURE

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int) = ViewHolder(
        mInflater.inflate(
            when (viewType) {
                TYPE_CAMERA -> R.layout.list_filter_image_default
                TYPE_PICTURE -> R.layout.list_filter_image_item
                else -> 0
            }, viewGroup, false
        )
    )

    /**
     * Index list.size exists only while the count includes the extra add tile.
     */
    private fun isShowAddItem(position: Int): Boolean = (position == list.size)

    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
        if (getItemViewType(position) == TYPE_CAMERA) {
            viewHolder.mImg.setOnDelayClickListener {
                mOnAddPicClickListener?.onAddPicClick()
            }
            // INVISIBLE hides the delete icon but keeps its layout space, so the add tile lines up
            // with the picture tiles.
            viewHolder.ll_del.visibility = View.INVISIBLE
        } else {
            viewHolder.ll_del.visibility = View.VISIBLE
            viewHolder.ll_del.setOnDelayClickListener {
                // The position is read when the click happens, not when the tile is bound, because
                // earlier deletions shift the positions.
                val index = viewHolder.adapterPosition
                // 刷新过程中位置可能为NO_POSITION,需先判断
                if (index != RecyclerView.NO_POSITION) {
                    EventBus.getDefault().post(PictureDeleteEvent())
                    list.removeAt(index)
                    notifyItemRemoved(index)
                    // A list that was full shows the add tile again, in the slot after the last picture
                    if (list.size == selectMax - 1) notifyItemInserted(list.size)
                    // This rebinds the tiles from the removed index onward, so their stored click
                    // handling and content match their new positions.
                    notifyItemRangeChanged(index, list.size)
                }
            }
            val media = list[position]
            val mimeType =  media.mimeType
            // If media is compressed, compressPath wins even when it was also cropped. If it is
            // cropped only, cutPath is used. Otherwise the original path is used.
            val path:String? = when {
                media.isCut && !media.isCompressed -> media.cutPath//裁剪过
                media.isCompressed || media.isCut && media.isCompressed -> media.compressPath//压缩过,或者裁剪同时压缩过,以最终压缩过图片为准
                else -> media.path
            }
            if (media.isCompressed) {
                // The size is logged in whole kilobytes through integer division, so a 2,560-byte
                // file logs as 2k.
                L.i("compress image result:", (File(media.compressPath).length() / 1024).toString() + "k")
                L.i("压缩地址::", media.compressPath)
            }
            L.i("原图地址::", media.path)
            val pictureType = PictureMimeType.isPictureType(media.pictureType)
            if (media.isCut) {
                L.i("裁剪地址::", media.cutPath)
            }
            val duration = media.duration
            // The label is shown only when isPictureType returns 2. Audio turns it on below
            // regardless of that value.
            viewHolder.tv_duration.visibility =
                if (pictureType == 2) View.VISIBLE else View.GONE
            if (mimeType == PictureMimeType.ofAudio()) {
                viewHolder.tv_duration.visibility = View.VISIBLE
                val drawable1 = ContextCompat.getDrawable(context, R.drawable.picture_audio)
                StringUtils.modifyTextViewDrawable(viewHolder.tv_duration, drawable1!!, 0)
            } else {
                val drawable = ContextCompat.getDrawable(context, R.drawable.video_icon)
                StringUtils.modifyTextViewDrawable(viewHolder.tv_duration, drawable!!, 0)
            }
            // The label text is set on every picture tile, even when the label stays hidden.
            viewHolder.tv_duration.text = DateUtils.timeParse(duration)
            // Audio items get a fixed placeholder image. Every other type is loaded with Glide
            // from the path chosen above.
            if (mimeType == PictureMimeType.ofAudio()) {
                viewHolder.mImg.setImageResource(R.drawable.audio_placeholder)
            } else {
                val options = RequestOptions().centerCrop()
                    .placeholder(R.color.white)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                Glide.with(viewHolder.itemView.context)
                    .load(path).apply(options).into(viewHolder.mImg)
            }
        }
    }

    /**
     * Both item layouts need all three views, because the holder looks up every one of them
     * whatever the view type.
     */
    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var mImg: ImageView = view.findViewById(R.id.iv_picture)
        var ll_del: ImageView = view.findViewById(R.id.iv_del)
        var tv_duration: TextView = view.findViewById(R.id.tv_duration)

    }

    interface onAddPicClickListener {
        fun onAddPicClick()
    }

    companion object {
        /**
         * These values are returned by getItemViewType and used in onCreateViewHolder to choose
         * the layout.
         */
        val TYPE_CAMERA = 1
        val TYPE_PICTURE = 2
    }

}
