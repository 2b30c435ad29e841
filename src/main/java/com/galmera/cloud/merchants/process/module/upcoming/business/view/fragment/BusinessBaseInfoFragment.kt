/*
 * Shows one side of a business registration change, either the values before the change or after
 * it, chosen by the tab type argument. newInstance packs the alteration record and the tab type
 * into the fragment arguments. onViewCreated then fills the detail rows and turns three
 * comma-separated attachment id strings into three lists. It binds each list to its RecyclerView
 * through an adapter and makes each section header slide its list open or closed. fillData runs
 * before initEnclosure, so each lazy adapter is first built and attached after its list has been
 * filled.
 */
package com.galmera.cloud.merchants.process.module.upcoming.business.view.fragment

import android.os.Bundle
import androidx.recyclerview.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import com.td.framework.base.view.TDBaseFragment
import com.td.framework.expand.toRMB
import com.td.framework.global.BasicAdapterHelper
import com.td.framework.global.helper.AnimatorHelper
import com.td.framework.utils.DateUtils
import com.galmera.cloud.merchants.entity.bean.EnclosureBean
import com.galmera.cloud.merchants.entity.process.CustomerBusinessAlterationInfo
import com.galmera.cloud.merchants.process.R
import com.galmera.cloud.merchants.process.module.upcoming.order.view.adapter.EnclosureAdapter
import com.galmera.cloud.merchants.provider.ui.ProcessUpcomingDetailsItemView

/**
 *     desc   : 变更信息tab - 工商变更信息
 */
class BusinessBaseInfoFragment : TDBaseFragment() {

    /**
     * These three lists are shared with the adapters below and are refilled by fillData, one
     * EnclosureBean per file id.
     */
    private val mCertificateEnclosures: ArrayList<EnclosureBean> by lazy { ArrayList<EnclosureBean>() }
    private val mLegalInfoEnclosures: ArrayList<EnclosureBean> by lazy { ArrayList<EnclosureBean>() }
    private val mEnclosures: ArrayList<EnclosureBean> by lazy { ArrayList<EnclosureBean>() }
    /**
     * Each lazy adapter keeps a reference to its list above and is first built when initEnclosure
     * reads it.
     */
    private val mCertificateAdapter: EnclosureAdapter by lazy { EnclosureAdapter(mActivity, mCertificateEnclosures, true) }
    private val mLegalInfoAdapter: EnclosureAdapter by lazy { EnclosureAdapter(mActivity, mLegalInfoEnclosures, true) }
    private val mAdapter: EnclosureAdapter by lazy { EnclosureAdapter(mActivity, mEnclosures, true) }

    companion object {

        /**
         * The tab type is boxed into the Bundle as a Serializable and read back in fillData. If
         * alteration is null, fillData leaves every row and list untouched.
         */
        fun newInstance(alteration: CustomerBusinessAlterationInfo?, tabType: Int): BusinessBaseInfoFragment {
            val args = Bundle()
            args.putSerializable("intent_data_key", alteration)
            args.putSerializable("intent_data_key2", tabType)
            val fragment = BusinessBaseInfoFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_business_base_info, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setCreate(true)
        super.onViewCreated(view, savedInstanceState)
        // Data is loaded first, then the lists are bound to their views, then the header clicks
        // are wired.
        fillData()
        initEnclosure()
        initEvent()
    }

    private fun fillData() {
        // type is compared by equality with the Int 1. Only a stored 1 selects the before-change
        // fields; any other value, or null when the argument is absent, selects the after-change
        // fields.
        val type = arguments?.getSerializable("intent_data_key2")//1是变更前，否则是变更后
        val alteration = arguments?.getSerializable("intent_data_key") as? CustomerBusinessAlterationInfo
        if (alteration != null) {
            // Every text row falls back to "无" when the chosen field is null.
            view?.findViewById<ProcessUpcomingDetailsItemView>(R.id.mCompanyNameTv)?.setRightContentText(if (type == 1) alteration?.preBusinessName
            ?: "无" else alteration?.businessName ?: "无")
            view?.findViewById<ProcessUpcomingDetailsItemView>(R.id.mCompanyNatureTv)?.setRightContentText(if (type == 1) alteration?.preBusinessNature?.toString()
            ?: "无" else alteration?.businessNature?.toString() ?: "无")
            view?.findViewById<ProcessUpcomingDetailsItemView>(R.id.mLegalRepresentTv)?.setRightContentText(if (type == 1) alteration?.preLegalPerson
            ?: "无" else alteration?.legalPerson ?: "无")
            // The two date rows go straight through DateUtils.getTimeString with FORMAT_1 and,
            // unlike the other rows, have no "无" fallback.
            view?.findViewById<ProcessUpcomingDetailsItemView>(R.id.mEstablishTimeTv)?.setRightContentText(if (type == 1) DateUtils.getTimeString(alteration.preEstablishDate, DateUtils.FORMAT_1)
                    else DateUtils.getTimeString(alteration.establishDate, DateUtils.FORMAT_1))
            // Capital is shown through the toRMB extension only when it is non-null.
            view?.findViewById<ProcessUpcomingDetailsItemView>(R.id.mRegisterCapitalTv)?.setRightContentText(if (type == 1) alteration?.preRegisteredCapital?.toRMB()
            ?: "无" else alteration?.registeredCapital?.toRMB() ?: "无")
            view?.findViewById<ProcessUpcomingDetailsItemView>(R.id.mRegisterAddressTV)?.setRightContentText(if (type == 1) alteration?.preRegisteredAdress
            ?: "无" else alteration?.registeredAdress ?: "无")
            view?.findViewById<ProcessUpcomingDetailsItemView>(R.id.mCertificateCodeTv)?.setRightContentText(if (type == 1) alteration?.preThreeCertificatesCode
            ?: "无" else alteration?.threeCertificatesCode ?: "无")
            // The lists are cleared before refilling so that running fillData again on the same
            // instance does not stack duplicate entries.
            mCertificateEnclosures.clear()
            mLegalInfoEnclosures.clear()
            mEnclosures.clear()
            val certificateEnclosure = if (type == 1) alteration?.preCertificateAccessory else alteration?.certificateAccessory
            val legalInfoEnclosure = if (type == 1) alteration?.preLegalAccessory else alteration?.legalAccessory
            val enclosure = if (type == 1) alteration?.preBusinessAccessory else alteration?.businessAccessory
            // Null or empty strings leave the list empty. For example, "a,b" yields two entries,
            // "a" and "b", and "a" yields one. Both branches give the same entries for a string
            // without commas, since split returns the whole string as one element. A double comma
            // yields an entry whose id is an empty string.
            if (!TextUtils.isEmpty(certificateEnclosure)) {
                if (certificateEnclosure!!.contains(",")) {
                    for (fileId in certificateEnclosure.split(",")) {
                        // The file id fills both the first and the fourth constructor argument,
                        // and the other two are null.
                        mCertificateEnclosures.add(EnclosureBean(fileId, null, null, fileId))
                    }
                } else {
                    mCertificateEnclosures.add(EnclosureBean(certificateEnclosure, null, null, certificateEnclosure))
                }
            }
            if (!TextUtils.isEmpty(legalInfoEnclosure)) {
                if (legalInfoEnclosure!!.contains(",")) {
                    for (fileId in legalInfoEnclosure.split(",")) {
                        mLegalInfoEnclosures.add(EnclosureBean(fileId, null, null, fileId))
                    }
                } else {
                    mLegalInfoEnclosures.add(EnclosureBean(legalInfoEnclosure, null, null, legalInfoEnclosure))
                }
            }
            if (!TextUtils.isEmpty(enclosure)) {
                if (enclosure!!.contains(",")) {
                    for (fileId in enclosure.split(",")) {
                        mEnclosures.add(EnclosureBean(fileId, null, null, fileId))
                    }
                } else {
                    mEnclosures.add(EnclosureBean(enclosure, null, null, enclosure))
                }
            }
        }
    }

    /**
     * Each list is prepared by BasicAdapterHelper with "暂无附件" as its empty text, and then its
     * adapter is assigned to the RecyclerView.
     */
    private fun initEnclosure() {
        view?.findViewById<RecyclerView>(R.id.mCertificateListRv)?.apply {
            BasicAdapterHelper.initAdapterVertical(mActivity, mCertificateAdapter, this, "暂无附件")
            adapter = mCertificateAdapter
        }
        view?.findViewById<RecyclerView>(R.id.mLegalInfoListRv)?.apply {
            BasicAdapterHelper.initAdapterVertical(mActivity, mLegalInfoAdapter, this, "暂无附件")
            adapter = mLegalInfoAdapter
        }
        view?.findViewById<RecyclerView>(R.id.mEnclosureListRv)?.apply {
            BasicAdapterHelper.initAdapterVertical(mActivity, mAdapter, this, "暂无附件")
            adapter = mAdapter
        }
    }

    /**
     * Each header toggles its list by passing the list and its arrow icon to
     * AnimatorHelper.slideView. Both views are looked up when the click happens, not when the
     * listener is set.
     */
    private fun initEvent() {
        view?.findViewById<RelativeLayout>(R.id.mEnclosureRl)?.setOnClickListener {
            AnimatorHelper.slideView(view?.findViewById<RecyclerView>(R.id.mEnclosureListRv), view?.findViewById<ImageView>(R.id.mEnclosureIv))
        }
        view?.findViewById<RelativeLayout>(R.id.mLegalInfoRl)?.setOnClickListener {
            AnimatorHelper.slideView(view?.findViewById<RecyclerView>(R.id.mLegalInfoListRv), view?.findViewById<ImageView>(R.id.mLegalInfoIv))
        }
        view?.findViewById<RelativeLayout>(R.id.mCertificateRl)?.setOnClickListener {
            AnimatorHelper.slideView(view?.findViewById<RecyclerView>(R.id.mCertificateListRv), view?.findViewById<ImageView>(R.id.mCertificateIv))
        }
    }
}
