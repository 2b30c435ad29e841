/*
 * Shows one clue's contact details and lets the user call that contact or open the clue for
 * editing. The customer id is read from the arguments and wrapped in a string param. initData
 * shows the loading state and asks the presenter for details. That request runs when the view is
 * created, on retry, and again on every resume. getSuccess then switches to content and fills the
 * views.
 */
package com.galmera.cloud.merchants.merchant.module.clue.view.fragment

import android.Manifest
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.td.framework.expand.requestCallPhonePermissions
import com.td.framework.model.param.StringParam
import com.td.framework.mvp.contract.GetContract
import com.galmera.cloud.merchants.entity.bean.ClueDetailsBean
import com.galmera.cloud.merchants.merchant.R
import com.galmera.cloud.merchants.merchant.module.clue.presenter.ClueSuperDetailsPresenter
import com.galmera.cloud.merchants.merchant.module.clue.view.activity.ClueDetailsV4Activity
import com.galmera.cloud.merchants.provider.extend.GExtend
import com.galmera.cloud.merchants.provider.extend.callPhone
import com.galmera.cloud.merchants.provider.extend.defaultText
import com.galmera.cloud.merchants.provider.extend.setOnDelayClickListener
import com.galmera.cloud.merchants.provider.module.base.AppMvpLoadingFragment
import kotlinx.android.synthetic.main.fragment_merchan_customer_contact.*

/**
 * @Des 线索-联系人
 */
class MerchantClueContactV4Fragment : AppMvpLoadingFragment<ClueSuperDetailsPresenter>(), GetContract.View<ClueDetailsBean> {

    companion object {
        /**
         * The id is stored as a Serializable so it may be null; mParam reads it back with getInt.
         */
        fun newInstance(customerId: Int?) = MerchantClueContactV4Fragment().apply {
            arguments = Bundle().apply {
                putSerializable("intent_data_key", customerId)
            }
        }
    }

    // Lazy, so arguments are read once on first use. For example, id 42 gives "42", and a null id
    // reads back as 0, giving "0".
    private val mParam by lazy {
        StringParam(arguments?.getInt("intent_data_key", 0).toString())
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflateView(R.layout.fragment_merchan_customer_contact,container)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initData()
    }

    private fun initData(){
        showLoading()
        p?.getData(mParam)
    }

    override fun onRetry() {
        super.onRetry()
        initData()
    }

    override fun onResume() {
        super.onResume()
        // Reloads on every resume so the details stay current after returning from another screen.
        onRetry()
    }
    override fun newP() = ClueSuperDetailsPresenter(this)

    override fun getSuccess(data: ClueDetailsBean) {
        showContent()
        fillData(data)
    }

    private fun fillData(data: ClueDetailsBean) {
        // A gender of 0 picks the woman head; any other value uses the default head.
        mContactIv.setImageResource(
                if (data.gender == 0) R.mipmap.icon_customer_contact_woman_default_head
                else R.mipmap.icon_customer_contact_default_head
        )
        mCustomerContactNameTv.text = data.contactName
        // Falls back to positionName only when positionNameDesc is null.
        mCustomerContactPositionTv.text = data.positionNameDesc ?: data.positionName
        mFirstContactFlagTv.visibility = View.INVISIBLE
        mCustomerContactCompanyTv.text = data.name
        mCustomerContactPhoneTv.text = data.mobile.defaultText()

        /* 调用打电话*/
        mCustomerCallIv.setOnDelayClickListener {
            // Calls directly if permission is already held; otherwise it asks first and shows a
            // message dialog when refused.
            if (GExtend.checkRxPermission(this, Manifest.permission.CALL_PHONE)) {
                // A null mobile becomes an empty string before dialling.
                callPhone(data.mobile ?: "")
            } else {
                requestCallPhonePermissions { granted ->
                    if (granted) {
                        callPhone(data.mobile ?: "")
                    } else {
                        showMessageDialog("拨号权限被拒绝，请授权应用拨号权限")
                    }
                }
            }
        }

        /* 编辑详情*/
        mItem.setOnDelayClickListener { (activity as ClueDetailsV4Activity).skipBewOrEditClue() }
    }
}
