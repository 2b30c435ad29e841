/*
 * Shows enterprise moment entries in a paged list fragment built on MvpLoadListDataBaseFragment.
 * newInstance stores the filter values in arguments, and getParam reads them back into an
 * EnterpriseMomentsListParam for the presenter; the base class drives loading with the adapter,
 * refresh layout and RecyclerView supplied here. A row click branches on the entry's type and
 * opens a matching screen, passing the company name. A FollowOrNoEvent reloads the list with the
 * current parameters.
 */
package com.galmera.cloud.merchants.merchant.module.lbs.view.fragment

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.gson.Gson
import com.td.framework.expand.AnkoInternals
import com.td.framework.expand.navigationActivityFromPair
import com.td.framework.expand.setDelayOnItemClickListener
import com.td.framework.mvp.base.MvpLoadListDataBaseFragment
import com.td.framework.ui.refresh.RefreshLayout
import com.td.framework.utils.amin.JumpAnimUtils
import com.galmera.cloud.merchants.merchant.R
import com.galmera.cloud.merchants.merchant.entity.enum_.EnterpriseInfoTypeEnum
import com.galmera.cloud.merchants.merchant.module.lbs.entity.bean.EnterpriseMomentsListBean
import com.galmera.cloud.merchants.merchant.module.lbs.entity.bean.NewsPublicVoiceBean
import com.galmera.cloud.merchants.merchant.module.lbs.entity.param.EnterpriseMomentsListParam
import com.galmera.cloud.merchants.merchant.module.lbs.event.FollowOrNoEvent
import com.galmera.cloud.merchants.merchant.module.lbs.presenter.EnterpriseMomentsListPresenter
import com.galmera.cloud.merchants.merchant.module.lbs.view.activity.AbnormalOperationActivity
import com.galmera.cloud.merchants.merchant.module.lbs.view.activity.EnterpriseExecuteInformationActivity
import com.galmera.cloud.merchants.merchant.module.lbs.view.activity.EnterpriseInfoChangeLogActivity
import com.galmera.cloud.merchants.merchant.module.lbs.view.activity.NewsPublicOpinionShareWebActivity
import com.galmera.cloud.merchants.merchant.module.lbs.view.activity.UntrustworthyInformationActivity
import com.galmera.cloud.merchants.merchant.module.lbs.view.adapter.EnterpriseMomentsListAdapter
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class EnterpriseMomentsListFragment : MvpLoadListDataBaseFragment<EnterpriseMomentsListPresenter, EnterpriseMomentsListBean>() {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Set before super.onViewCreated so the base class sees it. Missing arguments count as a
        // first page, giving false; newInstance(isFirstPage = false) gives true.
        isCreate = (arguments?.getBoolean("isFirstPage",true) ?: true).not()
        super.onViewCreated(view, savedInstanceState)
    }

    override fun newP(): EnterpriseMomentsListPresenter = EnterpriseMomentsListPresenter(this)

    /**
     * requireView throws if no view exists yet, so this works only after the view is created.
     */
    override fun getSwipeRefreshLayout(): View = requireView().findViewById<RefreshLayout>(R.id.mEnterpriseMomentsListRl)

    override fun getAdapter(): BaseQuickAdapter<EnterpriseMomentsListBean, *> {
        // The adapter is built on mDatas held by the base class.
        var adapter = EnterpriseMomentsListAdapter(mDatas);
        // The handler reads the bean at the clicked position from adapter.data. Types not matched
        // below do nothing.
        adapter?.setDelayOnItemClickListener(click = { _: BaseQuickAdapter<*, *>, _: View, position: Int ->
            val bean = adapter.data[position]
            when(bean.type){
                EnterpriseMomentsListBean.TYPE_PUBLIC_VOICE->{
                    // The news URL goes into the intent data via Uri.parse, and the title and
                    // need_menu flag travel as extras.
                    val model = Gson().fromJson(bean.content, NewsPublicVoiceBean::class.java)
                    // With no attached context, this throws a NullPointerException instead of
                    // starting anything.
                    val intent = Intent(context ?: throw NullPointerException(), NewsPublicOpinionShareWebActivity::class.java)
                    intent.data = Uri.parse(model.url)
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    intent.putExtra("title", model.title)
                    intent.putExtra("need_menu",true)
                    (context as Activity).startActivity(intent)
                }
                EnterpriseMomentsListBean.TYPE_ENTERPRISE_CHANGE->{
                    // The change-log and abnormal-operation screens get the company name under
                    // intent_data_key3. The two screens below get it under intent_data_key, with a
                    // type value under intent_data_key2.
                    AnkoInternals.internalStartActivity(activity as Context, EnterpriseInfoChangeLogActivity::class.java, arrayOf("intent_data_key3" to bean.companyName))
                    JumpAnimUtils.jumpTo(activity)
                }
                EnterpriseMomentsListBean.TYPE_MANAGE_EXCEPTION->{
                    AnkoInternals.internalStartActivity(activity as Context, AbnormalOperationActivity::class.java, arrayOf("intent_data_key3" to bean.companyName))
                    JumpAnimUtils.jumpTo(activity)
                }
                EnterpriseMomentsListBean.TYPE_LOSE_PROMISE->{
                    // Untrustworthy information is opened with EXECUTION, while the executed case
                    // below passes EXECUTED.
                    AnkoInternals.internalStartActivity(activity as Context, UntrustworthyInformationActivity::class.java, arrayOf("intent_data_key" to bean.companyName,"intent_data_key2" to EnterpriseInfoTypeEnum.EXECUTION.value))
                    JumpAnimUtils.jumpTo(activity)
                }
                EnterpriseMomentsListBean.TYPE_EXECUTED->{
                    AnkoInternals.internalStartActivity(activity as Context, EnterpriseExecuteInformationActivity::class.java, arrayOf("intent_data_key" to bean.companyName,"intent_data_key2" to EnterpriseInfoTypeEnum.EXECUTED.value))
                    JumpAnimUtils.jumpTo(activity)
                }
                EnterpriseMomentsListBean.TYPE_FINANCING->{
                    // These two open routes by path, and a null company name becomes an empty
                    // string.
                    navigationActivityFromPair("/Merchant/FinancingInfoList", "intent_data_key" to (bean.companyName ?: ""))
                }
                EnterpriseMomentsListBean.TYPE_RECRUIT->{
                    navigationActivityFromPair("/Merchant/RecruitInfoList", "intent_data_key" to (bean.companyName ?: ""))
                }
            }
        })
        return adapter
    }

    override fun getLayoutId(): Int = R.layout.fragment_enterprise_moments_list

    override fun getRecyclerView(): RecyclerView = requireView().findViewById<RecyclerView>(R.id.mEnterpriseMomentsListRv)

    override fun getListEmptyLayoutId(): Int = R.layout.loding_base_empty_enterprise_moments

    /**
     * Child-view clicks on rows produce no action.
     */
    override fun onRecyclerViewItemChildClick(view: View, position: Int, data: EnterpriseMomentsListBean) {

    }

    companion object{
        /**
         * The argument keys written here are the ones getParam reads. dynamicTypeId ends up in
         * dynamicTypePid, startDate sits under intent_data_key2 and endDate under
         * intent_data_key3. isFirstPage defaults to true and isWeekly to false.
         */
        fun newInstance(dynamicTypeId:String?= null,startDate:String?=null,endDate:String?=null,projectId: String?=null,isFirstPage:Boolean=true,isWeekly:Boolean=false)=
            EnterpriseMomentsListFragment().apply {
                arguments = Bundle().apply {
                    putString("intent_data_key",dynamicTypeId)
                    putString("intent_data_key2",startDate)
                    putString("intent_data_key3",endDate)
                    putBoolean("isWeekly",isWeekly)
                    putBoolean("isFirstPage",isFirstPage)
                    putString("projectId",projectId)
            }
        }
    }

    /**
     * Returning true opts into event bus use, which followStatusChange relies on.
     */
    override fun useEventBus() = true

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun followStatusChange(event: FollowOrNoEvent){
        // The event's contents are ignored, so any follow change reloads with the current mParam.
        // The cast throws if mParam is null or another type. A null presenter skips the reload.
        p?.refreshData(mParam as EnterpriseMomentsListParam)
    }

    /**
     * A new param object is built on each call. Missing arguments give null strings and isWeekly
     * false.
     */
    override fun getParam(): EnterpriseMomentsListParam {
        return EnterpriseMomentsListParam().apply {
            dynamicTypePid=arguments?.getString("intent_data_key")
            startDate=arguments?.getString("intent_data_key2")
            endDate=arguments?.getString("intent_data_key3")
            isWeekly=arguments?.getBoolean("isWeekly",false)?:false
            projectId =arguments?.getString("projectId")
        }
    }

    /**
     * Throws a NullPointerException if the fragment has no context.
     */
    override fun getListLoadMoreLayoutBackgroundColor(): Int = ContextCompat.getColor(context
            ?: throw NullPointerException(), R.color.background)

}
