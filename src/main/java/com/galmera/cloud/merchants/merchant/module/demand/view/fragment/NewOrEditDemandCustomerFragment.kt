/*
 * Shows and edits the customer-focus part of a demand form: five single-choice focus fields, two
 * yes/no flags and a free-text description. initData asks the presenter for the choice lists and
 * pre-fills the description from the DemandDetailBean passed in the arguments. getSuccess stores
 * those lists, and only after that do taps on the fields open pick dialogs. Each pick, and each
 * value replayed by newData, goes through a setter that writes both the on-screen field and
 * mParamPost, so the two stay in step, and readySave adds the description last.
 */
package com.galmera.cloud.merchants.merchant.module.demand.view.fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.galmera.cloud.merchants.entity.bean.DemandDetailBean
import com.galmera.cloud.merchants.entity.bean.NewOrEditDemandCustomerBean
import com.galmera.cloud.merchants.entity.param.NewOrEditDemandCustomerParam
import com.galmera.cloud.merchants.merchant.R
import com.galmera.cloud.merchants.merchant.module.demand.presenter.NewOrEditDemandCustomerPresenter
import com.galmera.cloud.merchants.provider.ui.YDInputEditTextView

class NewOrEditDemandCustomerFragment : NewOrEditDemandBaseFragment<NewOrEditDemandCustomerPresenter, NewOrEditDemandCustomerBean>() {
    /**
     * Created on first use and sent unchanged to the presenter on every load and every retry.
     */
    private val mParam: NewOrEditDemandCustomerParam by lazy { NewOrEditDemandCustomerParam() }

    /**
     * Null until getSuccess runs; while it is null, every navigation click below does nothing, so
     * taps before a successful load or after a failure are ignored.
     */
    private var data: NewOrEditDemandCustomerBean? = null
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Every later inflate!! in this class assumes this has already run.
        inflate=inflateView(R.layout.fragment_new_or_edit_demand_customer, container)
        return inflate
    }

    override fun initData() {
        showLoading()
        p?.getData(mParam)
        // The key must match the one newInstance writes; a missing argument gives a null bean, so
        // setContent receives null.
        val bean = arguments?.getSerializable("intent_data_key") as? DemandDetailBean
        view!!.findViewById<YDInputEditTextView>(R.id.yOtherNeedDescription).setContent(bean?.otherNeedDescription)
    }

    override fun initListener() {
        // For the five focus fields the picked position is ignored and the chosen text itself
        // becomes the stored value.
        inflate!!.findViewById<YDInputEditTextView>(R.id.yDeviceFocus).setNavigationClick {
            data?.run {
                showListDialog(deviceFocusDataList) { position, content ->
                    setDeviceFocusParam(content)
                }
            }
        }
        inflate!!.findViewById<YDInputEditTextView>(R.id.yPolicyFocus).setNavigationClick {
            data?.run {
                showListDialog(policyFocusDataList) { position, content ->
                    setPolicyFocusParam(content)
                }
            }
        }
        inflate!!.findViewById<YDInputEditTextView>(R.id.yServiceFocus).setNavigationClick {
            data?.run {
                showListDialog(serviceFocusDataList) { position, content ->
                    setServiceFocusParam(content)
                }
            }
        }
        inflate!!.findViewById<YDInputEditTextView>(R.id.ySupportFocus).setNavigationClick {
            data?.run {
                showListDialog(supportFocusDataList) { position, content ->
                    setSupportFocusParam(content)
                }
            }
        }
        inflate!!.findViewById<YDInputEditTextView>(R.id.yTrafficFocus).setNavigationClick {
            data?.run {
                showListDialog(trafficFocusDataList) { position, content ->
                    setTrafficFocusParam(content)
                }
            }
        }
        inflate!!.findViewById<YDInputEditTextView>(R.id.yExpertNeed).setNavigationClick {
            data?.run {
                // Here the position is what gets stored: picking the second entry stores the flag
                // "1".
                showListDialog(defaultSureListData) { position, content ->
                    setExpertNeedParam(position.toString(), content)
                }
            }
        }
        inflate!!.findViewById<YDInputEditTextView>(R.id.yRefineDecoration).setNavigationClick {
            data?.run {
                showListDialog(defaultSureListData) { position, content ->
                    setRefineDecorationParam(position.toString(), content)
                }
            }
        }
    }


    /**
     * The same pattern holds in the four setters below: show the value, then store it, with null
     * stored as an empty string rather than null.
     */
    private fun setDeviceFocusParam(param: String?) {
        inflate!!.findViewById<YDInputEditTextView>(R.id.yDeviceFocus).setContent(param)
        mParamPost.deviceFocusType = param.orEmpty()
    }

    private fun setPolicyFocusParam(param: String?) {
        inflate!!.findViewById<YDInputEditTextView>(R.id.yPolicyFocus).setContent(param)
        mParamPost.policyFocusType = param.orEmpty()
    }

    private fun setServiceFocusParam(param: String?) {
        inflate!!.findViewById<YDInputEditTextView>(R.id.yServiceFocus).setContent(param)
        mParamPost.serviceFocusType = param.orEmpty()
    }

    private fun setSupportFocusParam(param: String?) {
        inflate!!.findViewById<YDInputEditTextView>(R.id.ySupportFocus).setContent(param)
        mParamPost.supportFocusType = param.orEmpty()
    }

    private fun setTrafficFocusParam(param: String?) {
        inflate!!.findViewById<YDInputEditTextView>(R.id.yTrafficFocus).setContent(param)
        mParamPost.trafficFocusType = param.orEmpty()
    }

    // "No" / "Yes"; the index is used as the flag value
    private val defaultSureListData = listOf("否", "是")

    /**
     * Dialog picks pass content, but newData omits it, so the label is found by indexing
     * defaultSureListData with the flag, e.g. "0" shows the first entry; such a flag must parse to
     * 0 or 1.
     */
    private fun setExpertNeedParam(flag: String, content: String? = null) {
        inflate!!.findViewById<YDInputEditTextView>(R.id.yExpertNeed).setContent(content ?: defaultSureListData[flag.toInt()])
        mParamPost.expertNeedFlag = flag;
    }

    private fun setRefineDecorationParam(flag: String, content: String? = null) {
        inflate!!.findViewById<YDInputEditTextView>(R.id.yRefineDecoration).setContent(content ?: defaultSureListData[flag.toInt()])
        mParamPost.refinedDecorationFlag = flag
    }

    override fun readySave(): Boolean {
        // Only non-empty input is copied, so an empty field leaves whatever mParamPost already
        // holds.
        inflate!!.findViewById<YDInputEditTextView>(R.id.yOtherNeedDescription).inputContent?.apply {
            if (!TextUtils.isEmpty(this))
                mParamPost.otherNeedDescription = toString()
        }
        // Always true, so this step never blocks saving.
        return true
    }

    /**
     * Replays a loaded demand through the same setters as user picks; blank or null fields are
     * skipped, so the widget and mParamPost keep their current values. The !! calls cannot hit
     * null, because TextUtils.isEmpty is true for null.
     */
    override fun newData(bean: DemandDetailBean?) {
        bean?.run {
            if (!TextUtils.isEmpty(deviceFocusType))
                setDeviceFocusParam(deviceFocusType)
            if (!TextUtils.isEmpty(policyFocusType))
                setPolicyFocusParam(policyFocusType)
            if (!TextUtils.isEmpty(serviceFocusType))
                setServiceFocusParam(serviceFocusType)
            if (!TextUtils.isEmpty(supportFocusType))
                setSupportFocusParam(supportFocusType)
            if (!TextUtils.isEmpty(trafficFocusType))
                setTrafficFocusParam(trafficFocusType)
            if (!TextUtils.isEmpty(expertNeedFlag))
                setExpertNeedParam(expertNeedFlag!!)
            if (!TextUtils.isEmpty(refinedDecorationFlag))
                setRefineDecorationParam(refinedDecorationFlag!!)
        }
    }

    override fun getSuccess(data: NewOrEditDemandCustomerBean) {
        this.data = data
        showContent()
    }

    override fun onRetry() {
        super.onRetry()
        // Re-runs the whole load: loading indicator, presenter request and description prefill.
        initData()
    }

    override fun getFail(msg: String?) {
        // The message is not shown; only the retry state is.
        showRetry()
    }

    companion object {
        /**
         * Stores the bean under the key that initData reads; a null bean is allowed, and initData
         * then sees null.
         */
        fun newInstance(param: DemandDetailBean?): NewOrEditDemandCustomerFragment {
            val args = Bundle()
            args.putSerializable("intent_data_key", param)
            val fragment = NewOrEditDemandCustomerFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun newP(): NewOrEditDemandCustomerPresenter =
            NewOrEditDemandCustomerPresenter(this)
}
