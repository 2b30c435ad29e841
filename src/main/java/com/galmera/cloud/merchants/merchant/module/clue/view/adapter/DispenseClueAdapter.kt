/*
 * Binds each person who can receive a clue to a row with avatar, name, phone and a short name tag.
 * Rows whose adapter positions are in the set handed to setPositionSet are ticked. The text from
 * setSWord decides whether the name is highlighted, and canOperation decides whether a row tap is
 * reported. Neither setter redraws the list, so callers must refresh after changing them.
 */
package com.galmera.cloud.merchants.merchant.module.clue.view.adapter

import android.graphics.Color
import android.widget.CheckBox
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.td.framework.global.helper.ImageHelper
import com.galmera.cloud.merchants.entity.bean.DispenseClueBean
import com.galmera.cloud.merchants.merchant.R
import com.galmera.cloud.merchants.provider.util.StringFilterUtil
import com.galmera.cloud.merchants.provider.util.TextHighLight
import com.galmera.cloud.ui.image.NiceImageView

/**
 * 分发线索选择分发对象的列表adapter
 */
class DispenseClueAdapter(datas: List<DispenseClueBean>) :
    BaseQuickAdapter<DispenseClueBean, BaseViewHolder>(R.layout.list_dispense_clue, datas) {
    private var positionSet: Set<Int> = HashSet<Int>()
    private var selectedPosition = -1
    private var sw =  ""
    fun setPositionSet(positionSets:  Set<Int>) {
        // The set is kept as given, not copied, so later changes the caller makes to it show on
        // the next bind.
        this.positionSet = positionSets
    }

    fun setSelection(position: Int) {
        selectedPosition = position
        notifyDataSetChanged()
    }

    /**
     * 是否可点击跳转详情
     */
    var canOperation: Boolean = true


    override fun  convert(helper: BaseViewHolder?, item: DispenseClueBean?) {
        // True when the photo string fails StringFilterUtil's check; such rows are ticked without
        // getting the blue border.
        val extendType = StringFilterUtil.isInvalidStr(item?.headPhoto)
        helper?.apply {
            val headIv = helper.getView<NiceImageView>(R.id.headPhotoIv)
            ImageHelper.loadImageFromGlide(mContext, item?.headPhoto, headIv, R.mipmap.default_avatar_man)
            val realName = item?.realName

            if(sw.isNotBlank()){
                helper.setText(R.id.tvName, TextHighLight.matcherSearchTitle(mContext,R.color.mainColor,realName,sw))
            }else{
                helper.setText(R.id.tvName, realName)
            }
            helper.setText(R.id.tvPhone, item?.mobile)
            if(canOperation){
                helper.addOnClickListener(R.id.ll_dispense_item)
            }
            item?.apply {
                item.realName?.apply {
                    // Keeps only the last two characters, so a four-character name shows its final
                    // two; names of two or fewer characters are shown whole.
                    if (this.length > 2) {
                        helper.setText(R.id.tvNameTip, this.substring(this.length - 2, this.length))
                    } else {
                        helper.setText(R.id.tvNameTip, this)
                    }
                }

            }

            //多选
            val mCheckBox = helper.getView<CheckBox>(R.id.mCheckbox)
            // Unchecked rows get a transparent zero-width border so that a recycled row loses an
            // earlier highlight.
            if(positionSet.contains(helper.adapterPosition)){
                mCheckBox.isChecked = true
                if(!extendType){
                    headIv.borderColor = Color.parseColor("#0081ff")
                    headIv.borderWidth = 2f
                }
            }else{
                mCheckBox.isChecked = false
                headIv.borderColor = Color.parseColor("#00000000")
                headIv.borderWidth = 0f
            }

        }
    }


    fun setSWord(sw: String) {
        this.sw=sw

    }
}
