/*
 * Lists attachments by name, optionally on a fixed background color. Tapping a row first requests
 * storage permission and acts only if it is granted. An image attachment opens
 * PicturePreviewActivity over every image attachment in the list, starting at the tapped one. Any
 * other attachment value opens FileDisplayActivity.
 */
package com.galmera.cloud.merchants.process.module.upcoming.order.view.adapter

import android.app.Activity
import android.app.ActivityOptions
import android.content.Intent
import android.os.Build
import androidx.core.app.ActivityCompat
import androidx.core.app.ActivityOptionsCompat
import android.text.TextUtils
import android.util.Pair
import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.td.framework.expand.AnkoInternals
import com.td.framework.expand.requestStoragePermissions
import com.td.framework.global.helper.ImageHelper
import com.td.framework.tbsX5.FileDisplayActivity
import com.td.framework.utils.L
import com.td.framework.utils.amin.JumpAnimUtils
import com.galmera.cloud.merchants.entity.bean.EnclosureBean
import com.galmera.cloud.merchants.entity.bean.PicturePreviewBean
import com.galmera.cloud.merchants.process.R
import com.galmera.cloud.merchants.process.module.upcoming.order.view.activity.PicturePreviewActivity

import java.io.Serializable

/**
 * 租赁合同---附件相关信息数据适配器
 */
class EnclosureAdapter( var activity: Activity, listDatas: List<EnclosureBean>?, var setBackground:Boolean)
    : BaseQuickAdapter<EnclosureBean, BaseViewHolder>(R.layout.list_contract_fujian,listDatas) {

    override fun convert(helper: BaseViewHolder, item: EnclosureBean?) {
        item?.let {
            helper.setText(R.id.mContractTitleTv,item.name)

            // The flag is fixed for the whole adapter, so either every row gets this color or none
            // is set here.
            if (setBackground){
                helper.setBackgroundColor(R.id.mEnclosureItemLL,0xfff8f8f8.toInt())
            }
            // Set again on every bind, which replaces the previous listener; it captures this item
            // and holder.
            helper.itemView.setOnClickListener {
                activity.requestStoragePermissions {
                    // it is the permission result; when permission is denied the tap does nothing.
                    if (it){
                        //点击附件
                        val value = item.value

                        // An empty or null value is only logged, and no screen opens.
                        if (TextUtils.isEmpty(value)){
                            L.e("value == null")
                            return@requestStoragePermissions
                        }
                        if (value != null&& ImageHelper.isPhoto(value)){
                            //跳转到图片预览
                            var clickPosition = 0
                            val photoList = ArrayList<String>()

                            // Collects every value that ImageHelper.isPhoto accepts, in list
                            // order, so the preview pages only through images and skips documents.
                            data!!.forEach {itemBean->
                                if (ImageHelper.isPhoto(itemBean.value)){
                                    photoList.add(itemBean.value!!)
                                }
                            }

                            // Leaves clickPosition at the last match, so with duplicate values the
                            // preview opens on the last copy. For example, values [a.jpg, b.pdf,
                            // c.png] with c.png tapped give photoList [a.jpg, c.png] and
                            // clickPosition 1.
                            for (i in 0 until photoList.size){
                                if (item.value == photoList[i]){
                                    clickPosition = i
                                }
                            }

                            val picturePreviewDto = PicturePreviewBean(clickPosition,photoList)
                            // Ties the row view to this transition name; the receiving screen must
                            // use the same name for its shared element.
                            val pairs = arrayOf(Pair<View, String>(helper.itemView, "party_dynamic_transition_image"))
                            val intent = Intent(activity, PicturePreviewActivity::class.java)
                            intent.putExtra("intent_data_key", picturePreviewDto as Serializable)
                            // Above API 21 it uses a shared-element scene transition. Otherwise it
                            // scales up from the centre of the row, starting at zero size.
                            if (Build.VERSION.SDK_INT > 21) {
                                val options = ActivityOptions.makeSceneTransitionAnimation(activity, *pairs)
                                ActivityCompat.startActivity(activity, intent, options.toBundle())
                            } else {
                                //低版本使用缩放动画
                                val transitionView = pairs[0].first
                                val options = ActivityOptionsCompat.makeScaleUpAnimation(transitionView,
                                        transitionView.width / 2, transitionView.height / 2, 0, 0)
                                ActivityCompat.startActivity(activity, intent, options.toBundle())
                            }
                        }else{
                            //跳转文档展示
                            AnkoInternals.internalStartActivity(activity, FileDisplayActivity::class.java, arrayOf("intent_data_key" to value!!))
                            // Called after the start request, to apply the jump animation for this
                            // activity.
                            JumpAnimUtils.jumpTo(activity)
                        }
                    }
                }
            }
        }
    }
}
