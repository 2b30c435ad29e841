/*
 * Renders a monthly leaderboard card in view_monthly_leaderboard. The component's loosely typed
 * dataObject is converted to JSON and back with Gson into a MonthlyLeaderboardBean, whose three
 * name and avatar pairs (amount, customer and area) fill text views and NiceImageViews. The first
 * title and subtitle come from the ComponentVO and are set only when non-null. The card supplies
 * no fragment: its fragment id is 0 and getFragment returns null.
 */
package com.galmera.cloud.merchants.ui

import android.content.Context
import android.view.View
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.google.gson.Gson
import com.td.framework.global.helper.ImageHelper
import com.galmera.cloud.merchants.entity.bean.ComponentVO
import com.galmera.cloud.merchants.entity.bean.MonthlyLeaderboardBean
import com.galmera.cloud.ui.image.NiceImageView
import com.quadero.module_reports_chart.R

class MonthlyLeaderboardView @JvmOverloads constructor(context: Context) : BaseChartView(context) {

    override fun initViewWithData(view: View, componentVO: ComponentVO) {
        try {
            // Converting dataObject to JSON and parsing it again turns whatever object it holds
            // into the typed bean. Any exception here or in the later steps is only printed, so
            // the card can be left partly filled.
            val json = Gson().toJson(componentVO.dataObject)
            val monthlyLeaderboardBean: MonthlyLeaderboardBean = Gson().fromJson(json, MonthlyLeaderboardBean::class.java)
            componentVO.firstTitle?.let {
                view.findViewById<TextView>(R.id.firstTitleTv).text = it
            }
            componentVO.subTitle?.let {
                view.findViewById<TextView>(R.id.subTitleTv).text = it
            }
            view.findViewById<TextView>(R.id.totalAmountUserNameTv).text = monthlyLeaderboardBean.totalAmountUserName
            view.findViewById<TextView>(R.id.totalCustomerUserNameTv).text = monthlyLeaderboardBean.totalCustomerUserName
            view.findViewById<TextView>(R.id.totalAreaUserNameTv).text = monthlyLeaderboardBean.totalAreaUserName

            // Each avatar is loaded from its photo URI, with a default drawable chosen from the
            // matching gender field by getDefaultHead.
            ImageHelper.loadImageFromUri(context, monthlyLeaderboardBean.totalAmountHeadPhoto, view.findViewById<NiceImageView>(R.id.totalAmountHeadPhotoIv),getDefaultHead(monthlyLeaderboardBean.totalAmountGender))
            ImageHelper.loadImageFromUri(context, monthlyLeaderboardBean.totalCustomerHeadPhoto, view.findViewById<NiceImageView>(R.id.totalCustomerHeadPhotoIv),getDefaultHead(monthlyLeaderboardBean.totalCustomerGender))
            ImageHelper.loadImageFromUri(context, monthlyLeaderboardBean.totalAreaHeadPhoto, view.findViewById<NiceImageView>(R.id.totalAreaHeadPhotoIv),getDefaultHead(monthlyLeaderboardBean.totalAreaGender))

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Gender 2 picks the women's default avatar. Every other value, including null, picks the
     * men's.
     */
    private fun getDefaultHead(sex: Int?): Int {
        return when (sex) {
            2 -> R.mipmap.default_avatar_women
            else -> R.mipmap.default_avatar_man
        }
    }

    /**
     * Returns 0 instead of a container id, which matches getFragment below returning no fragment.
     */
    override fun setFragmentResId(): Int {
        return 0
    }

    override fun setViewResId(): Int {
        return R.layout.view_monthly_leaderboard
    }

    override fun getFragment(
        resourceId: String, projectIds: String?, projectName: String?, stockpileAnalyseMainId: Int?,
        clientReturnMainId: Int?, intentionalPhaseMainList: List<String>?, intentionalPhaseMainPosition: Int?,
        clientFollowMainText: String?, position: Int?
    ): Fragment? {
        return null
    }

}
