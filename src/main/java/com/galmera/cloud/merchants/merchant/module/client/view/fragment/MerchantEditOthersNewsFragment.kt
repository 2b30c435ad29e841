/*
 * Fragment that shows and edits the "other information" of a merchant customer: creator, allot
 * creator, processor, create time and allot time. newInstance packs a CardBean and two display
 * flags into the arguments, and onCreateView inflates the layout into the shared inflate field
 * that every later lookup depends on. setNewData fills the fields from a ClueDetailsBean. The date
 * pickers and readySave copy values into the base class's mParamPost, and every write is skipped
 * while mParamPost is null.
 */
package com.galmera.cloud.merchants.merchant.module.client.view.fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.td.framework.expand.visibilityOrGone
import com.galmera.cloud.merchants.entity.bean.ClueDetailsBean
import com.galmera.cloud.merchants.entity.bean.EnterpriseQueryDetailBean
import com.galmera.cloud.merchants.entity.bean.MerchantEditContactsNewsBean
import com.galmera.cloud.merchants.merchant.R
import com.galmera.cloud.merchants.merchant.module.client.presenter.MerchantEditContactsNewsPresenter
import com.galmera.cloud.merchants.provider.entity.bean.CardBean
import com.galmera.cloud.merchants.provider.ui.YDInputEditTextView

/**
 * 其他信息fragment
 */
class MerchantEditOthersNewsFragment :
    MerchantEditCustomerNewsBaseFragment<MerchantEditContactsNewsPresenter, MerchantEditContactsNewsBean>() {

    companion object {

        /**
         * 创建fragment实例
         */
        fun newInstance(
            cardBean: CardBean?,
            showEditFunction: Boolean? = null,
            showGroupTitle: Boolean? = null,
        ): MerchantEditOthersNewsFragment {
            // A Bundle is used so the arguments survive fragment recreation; CardBean therefore
            // has to be Serializable for putSerializable.
            val args = Bundle()
            args.putSerializable(
                "intent_data_key",
                cardBean
            )
            // A null flag counts as true, so editing is shown unless the caller passes false: null
            // gives true, false gives false.
            args.putBoolean("intent_data_key2", showEditFunction == null || showEditFunction)
            // Unlike the edit flag, only an explicit true shows the group title; null gives false.
            args.putBoolean("intent_data_key3", showGroupTitle == true)
            val fragment = MerchantEditOthersNewsFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // The inflated view is stored because initListener, readySave, setNewData and the setters
        // all call findViewById on it, so they must run after this assignment.
        inflate = inflateView(R.layout.fragment_merchant_edit_others_news, container)
        // The base-class counter viewInflate goes up by one on each call, including when the view
        // is created again.
        viewInflate++
        return inflate
    }

    override fun initData() {
        startUpdateView()
    }

    override fun initListener() {
        //创建时间
        inflate.findViewById<YDInputEditTextView>(R.id.yCreateTime).setNavigationClick {
            // The picked date goes through setCreateTimeParam, so the field and mParamPost are
            // updated together.
            showDateDialog {
                setCreateTimeParam(it)
            }
        }
        //分配时间
        inflate.findViewById<YDInputEditTextView>(R.id.yAllotTime).setNavigationClick {
            // Same flow as the create time, but the value goes through setAllotTimeParam and lands
            // in the allot-time fields.
            showDateDialog {
                setAllotTimeParam(it)
            }
        }
    }


    /**
     * paramsClass is ignored; linContent is always the container returned.
     */
    override fun customViewParam(paramsClass: InstanceParamsClass?): ViewGroup {
        return inflate.findViewById(R.id.linContent)
    }

    override fun showGroupTitle(show: Boolean) {
        inflate.findViewById<LinearLayout>(R.id.linGroup).visibilityOrGone(show)
        // The list padding is adjusted with the same flag, so the content lines up whether or not
        // the header is shown.
        setRootContentViewPadding(inflate.findViewById(R.id.linContentList), show)
    }

    /**
     * Only visible fields are read, and empty input leaves the earlier mParamPost value unchanged;
     * the method never blocks a save.
     */
    override fun readySave(): Boolean {
        if (checkViewVisible(inflate.findViewById<YDInputEditTextView>(R.id.yCreator))) {
            inflate.findViewById<YDInputEditTextView>(R.id.yCreator).getInputContent()
                .let {
                    if (!TextUtils.isEmpty(it)) {
                        mParamPost?.creatorName = it.toString()
                    }
                }
        }
        if (checkViewVisible(inflate.findViewById<YDInputEditTextView>(R.id.yAllotCreator))) {
            inflate.findViewById<YDInputEditTextView>(R.id.yAllotCreator).getInputContent()
                .let {
                    if (!TextUtils.isEmpty(it)) {
                        mParamPost?.allotCreatorName = it.toString()
                    }
                }
        }
        if (checkViewVisible(inflate.findViewById<YDInputEditTextView>(R.id.yProcessorName))) {
            inflate.findViewById<YDInputEditTextView>(R.id.yProcessorName).getInputContent()
                .let {
                    if (!TextUtils.isEmpty(it)) {
                        mParamPost?.processorName = it.toString()
                    }
                }
        }
        return true
    }

    override fun setNewData(
        cardBean: CardBean?,
        clueDetailsBean: ClueDetailsBean?,
        enterpriseQueryDetailBean: EnterpriseQueryDetailBean?,
    ) {
        clueDetailsBean?.let {
            // When noJudgeContentEmpty() is true, even empty values are written to the fields.
            // Otherwise an empty creatorName leaves the text already in the field as it was.
            if (noJudgeContentEmpty() || !TextUtils.isEmpty(it.creatorName)) {
                inflate.findViewById<YDInputEditTextView>(R.id.yCreator).setContent(
                    it.creatorName
                )
            }
            if (noJudgeContentEmpty() || !TextUtils.isEmpty(it.allotCreatorName)) {
                inflate.findViewById<YDInputEditTextView>(R.id.yAllotCreator).setContent(
                    it.allotCreatorName
                )
            }
            if (noJudgeContentEmpty() || !TextUtils.isEmpty(it.processorName)) {
                inflate.findViewById<YDInputEditTextView>(R.id.yProcessorName).setContent(
                    it.processorName
                )
            }
            if (noJudgeContentEmpty() || !TextUtils.isEmpty(it.createTimeShow)) {
                inflate.findViewById<YDInputEditTextView>(R.id.yCreateTime).setContent(
                    it.createTimeShow
                )
            }
            if (noJudgeContentEmpty() || !TextUtils.isEmpty(it.strAllotTimeShow)) {
                inflate.findViewById<YDInputEditTextView>(R.id.yAllotTime).setContent(
                    it.strAllotTimeShow
                )
            }
        }
    }

    /**
     * A successful presenter result needs no handling here.
     */
    override fun getSuccess(data: MerchantEditContactsNewsBean) {

    }

    /**
     * p层实例
     */
    override fun newP(): MerchantEditContactsNewsPresenter {
        return MerchantEditContactsNewsPresenter(this)
    }

    /**
     * 设置参数-创建时间
     */
    fun setCreateTimeParam(time: String?) {
        inflate.findViewById<YDInputEditTextView>(R.id.yCreateTime).setContent(time)
        // The same string is stored as both the raw and the display create time.
        mParamPost?.createTime = time
        mParamPost?.createTimeShow = time
    }

    /**
     * 设置参数-分配时间
     */
    fun setAllotTimeParam(time: String?) {
        inflate.findViewById<YDInputEditTextView>(R.id.yAllotTime).setContent(time)
        // Three allot-time fields receive one identical value, so a picked date updates all of
        // them at once.
        mParamPost?.allotTime = time
        mParamPost?.strAllotTime = time
        mParamPost?.strAllotTimeShow = time
    }
}
