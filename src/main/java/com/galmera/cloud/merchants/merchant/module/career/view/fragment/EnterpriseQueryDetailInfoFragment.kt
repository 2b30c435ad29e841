/*
 * Displays one enterprise's details (a logo or a text label in its place, then name, phone, email,
 * website and address) from a serialized bean carried in the fragment's arguments. newInstance
 * stores the bean under "intent_data_key". mBean reads it back when initView first touches it, and
 * onViewCreated calls initView only after the layout is inflated. The cast in mBean throws if the
 * key is absent, so the fragment must be created through newInstance.
 */
package com.galmera.cloud.merchants.merchant.module.career.view.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.td.framework.base.view.TDBaseFragment
import com.galmera.cloud.merchants.entity.bean.EnterpriseQueryDetailBean
import com.galmera.cloud.merchants.merchant.R
import com.galmera.cloud.merchants.provider.extend.substringStart
import kotlinx.android.synthetic.main.fragment_enterprise_query_details_info.*

class EnterpriseQueryDetailInfoFragment : TDBaseFragment() {

    // Lazy, so the arguments are read on first access inside initView. The key must match the one
    // newInstance writes.
    private val mBean by lazy {
        arguments?.getSerializable("intent_data_key") as EnterpriseQueryDetailBean
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        return inflateView(R.layout.fragment_enterprise_query_details_info, container)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    // Built once and reused, so the same default building image shows while loading and after a
    // failed load.
    private val mOptions by lazy {
        RequestOptions()
                .placeholder(R.mipmap.default_building_small)// 占位符
                .error(R.mipmap.default_building_small)// 错误符
    }

    private fun initView() {
        // A null or empty logo shows a text label from substringStart(4) of the name instead; INVISIBLE
        // keeps the hidden view's space so the swap doesn't shift the layout.
        if (mBean.logo.isNullOrEmpty()) {
            mImageLogo.visibility = View.INVISIBLE
            mTextLogo.visibility = View.VISIBLE
            mTextLogo.text = mBean.name.substringStart(4)
        } else {
            mImageLogo.visibility = View.VISIBLE
            mTextLogo.visibility = View.INVISIBLE
            // context!! relies on the fragment being attached, which holds because initView runs
            // from onViewCreated.
            Glide.with(context!!)
                    .load(mBean.logo)
                    .apply(mOptions)
                    .into(mImageLogo)
        }

        mTextName.text = mBean.name
        mContactMobile.text = mBean.contactTelephone
        mEmailAddress.text = mBean.contactEmail
        mOfficialWebsiteAddress.text = mBean.url
        mCompanyPosition.text = mBean.address
    }

    override fun onRetry() {

    }

    companion object {
        /**
         * Passing the bean through arguments rather than a field means it survives the system
         * re-creating the fragment.
         */
        fun newInstance(bean: EnterpriseQueryDetailBean): EnterpriseQueryDetailInfoFragment {
            val bundle = Bundle()
            val fragment = EnterpriseQueryDetailInfoFragment()
            bundle.putSerializable("intent_data_key", bean)
            fragment.arguments = bundle
            return fragment
        }
    }
}
