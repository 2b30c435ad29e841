/*
 * Shows a customer's pending follow-up tasks and follow records as one flat RecyclerView list.
 * initData asks the presenter for a TaskFollowUpV5. getSuccess passes it to fillData, which
 * rebuilds dataList in place and notifies the adapter, which shares that same list. Each of the
 * two sections gets a title row, then at most five items and a "more" row when longer, or a single
 * placeholder row when the list is empty or permission is missing. Item clicks route by itemType
 * to Flutter pages, and every resume reloads through onRetry.
 */
package com.galmera.cloud.merchants.merchant.module.client.view.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.td.framework.mvp.contract.GetContract
import com.galmera.cloud.merchants.entity.bean.DemandTitleAndMoreBean
import com.galmera.cloud.merchants.entity.param.MerchantFollowUpTaskParam
import com.galmera.cloud.merchants.global.AuthenticationHelper
import com.galmera.cloud.merchants.merchant.R
import com.galmera.cloud.merchants.merchant.module.client.presenter.MerchantFollowUpTaskV4Presenter
import com.galmera.cloud.merchants.merchant.module.client.view.activity.CustomerDetailsV4Activity
import com.galmera.cloud.merchants.merchant.module.client.view.adapter.MerchantFollowUpTaskV4Adapter
import com.galmera.cloud.merchants.merchant.module.clue.view.activity.ClueDetailsV4Activity
import com.galmera.cloud.merchants.merchant.module.clue.view.activity.PubResDetailsV4Activity
import com.galmera.cloud.merchants.provider.entity.bean.task.FollowRecord
import com.galmera.cloud.merchants.provider.entity.bean.task.FollowTask
import com.galmera.cloud.merchants.provider.entity.bean.task.TaskFollowUpV5
import com.galmera.cloud.merchants.provider.flutter.FlutterPageRouter
import com.galmera.cloud.merchants.provider.module.base.AppMvpLoadingFragment

class MerchantFollowUpTaskV4Fragment : AppMvpLoadingFragment<MerchantFollowUpTaskV4Presenter>(),
        GetContract.View<TaskFollowUpV5> {

    companion object {
        /**
         * Arguments are stored under keys read later by followListAuthority, initData and
         * jumpToMore: the id under "intent_data_key", the page type under "intent_data_key2" and
         * the name under "intent_data_key3". A null customerId makes getInt fall back to its
         * default of 0.
         */
        fun newInstance(
            customerId: Int?,
            mCustomerName: String,
            pageType: Int,
            isPubResPool: Boolean = false
        ): MerchantFollowUpTaskV4Fragment {
            val bundle = Bundle().apply {
                putSerializable("intent_data_key", customerId)
                putSerializable("intent_data_key2", pageType)
                putSerializable("intent_data_key3", mCustomerName)
                putBoolean("isPubResPool",isPubResPool)
            }
            val fragment = MerchantFollowUpTaskV4Fragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun newP(): MerchantFollowUpTaskV4Presenter {
        return MerchantFollowUpTaskV4Presenter(this)
    }

    /**
     * Presenter callback: the list is rebuilt before the loading state started in onViewCreated is
     * replaced by content.
     */
    override fun getSuccess(data: TaskFollowUpV5) {
        fillData(data)
        showContent()
    }

    /**
     * The adapter keeps a reference to dataList, so fillData must mutate that list rather than
     * reassign it. The lazy creation means dataList is already initialised when initView first
     * touches the adapter.
     */
    private val merchantFollowUpTaskV4Adapter: MerchantFollowUpTaskV4Adapter by lazy { MerchantFollowUpTaskV4Adapter(dataList) }
    private val dataList: ArrayList<MultiItemEntity> = arrayListOf()

    // Only page type 0 needs the follow-list permission; other types are always allowed
    private val followListAuthority: Boolean by lazy {
        arguments?.getInt("intent_data_key2", 0).let {
            if (it == 0) {
                AuthenticationHelper.checkActionAuth("A0081")
            } else {
                true
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflateView(R.layout.fragment_customer_details_v4, container)
    }



    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        showLoading()
        initView()
        initData()
    }

    private fun initView() {
        // Positions index straight into dataList, since the adapter has no header rows.
        merchantFollowUpTaskV4Adapter.setOnItemClickListener { _, _, position ->
            val item = dataList[position]
            when (item.itemType) {
                //跳转到跟进列表
                4 -> {
                    val data = item as DemandTitleAndMoreBean
                    // Type-4 "more" rows carry their section in `more`: "0" for tasks and "1" for
                    // records. Only fillData creates them, so toInt sees only those two values
                    // here.
                    when (val type = data.more.toInt()) {
                        0 -> {
                            jumpToMore(type)
                        }
                        1 -> {
                           jumpToMore(type)
                        }
                    }
                }

                //跳转到跟进任务详情 (2: an overdue task)
                0, 2 -> {
                    val data = item as FollowTask
                    FlutterPageRouter.openFlutterPage(mActivity,"FollowTaskDetailPage", mapOf("taskId" to data.id))
                }

                //跳转到跟进记录详情
                1 -> {
                    val data = item as FollowRecord
                    FlutterPageRouter.openFlutterPage(mActivity,"FollowRecordDetailPage", mapOf("taskId" to data.id))
                }
            }
        }
        // The view is non-null here because initView runs from onViewCreated.
        val mBaseRecyclerView = view!!.findViewById<RecyclerView>(R.id.mBaseRecyclerView)
        mBaseRecyclerView.run {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = merchantFollowUpTaskV4Adapter


        }
    }


    private fun initData() {
        // When p is null, no request is made and the loading state stays. taskType is 1 only for
        // page type 1; any other page type, or a missing one, sends 0.
        p?.getData(
            MerchantFollowUpTaskParam(
            arguments?.getInt("intent_data_key", 0).toString(),
            taskType = if ((arguments?.getInt("intent_data_key2", 0) ?: 0)==1) 1 else 0
        )
        )
    }

    /**
     * Both branches open the same page with the same arguments; only selectedIndex differs, and it
     * equals index. Any other index does nothing.
     */
    private fun jumpToMore(index:Int){
        when(index){
            0->{
                FlutterPageRouter.openFlutterPage(requireContext(), "FollowListPage", hashMapOf("businessId" to (arguments?.getInt("intent_data_key")?:0),"businessType" to (arguments?.getInt("intent_data_key2")?:0),"customerName" to (arguments?.getString("intent_data_key3")?:""),"selectedIndex" to 0))
            }
            1->{
            FlutterPageRouter.openFlutterPage(requireContext(), "FollowListPage", hashMapOf("businessId" to (arguments?.getInt("intent_data_key")?:0),"businessType" to (arguments?.getInt("intent_data_key2")?:0),"customerName" to  (arguments?.getString("intent_data_key3")?:""),"selectedIndex" to 1))
            }
        }
    }

    private fun fillData(data: TaskFollowUpV5) {
        // The list is cleared first so that repeated loads from onResume and onRetry do not
        // duplicate rows.
        dataList.clear()
        dataList.add(DemandTitleAndMoreBean("待跟进任务", typeItem = 3))

        data.taskList.apply {
            if (followListAuthority) {
                if (this.isNotEmpty()) {
                    // The title red dot is set only when there are tasks and permission is
                    // granted, and only for these three host activities.
                    if (activity is CustomerDetailsV4Activity) {
                        (activity as CustomerDetailsV4Activity).setRedDotTitle()
                    } else if (activity is PubResDetailsV4Activity) {
                        (activity as PubResDetailsV4Activity).setRedDotTitle()
                    } else if (activity is ClueDetailsV4Activity) {
                        (activity as ClueDetailsV4Activity).setRedDotTitle()
                    }
                    forEach {
                        // Status "1" gives followedType 2; any other status gives 0. Every task is
                        // updated, including those beyond the five shown.
                        it.followedType = if (it.status == "1") 2 else 0
                    }

                    // For example, 7 tasks show 5 rows plus a "more" row with "0". Exactly 5 tasks
                    // show no "more" row.
                    dataList.addAll(take(5))
                    if (size > 5) {
                        dataList.add(DemandTitleAndMoreBean(more = 0.toString(), typeItem = 4))
                    }
                } else {
                    // Type 5 is the row used for an empty list; type 6 is used when permission is
                    // missing.
                    dataList.add(DemandTitleAndMoreBean(typeItem = 5))
                }
            } else {
                dataList.add(DemandTitleAndMoreBean(typeItem = 6))
            }
        }



        dataList.add(DemandTitleAndMoreBean("跟进记录", typeItem = 3))

        data.recordList.apply {
            if (followListAuthority) {
                if (this.isNotEmpty()) {
                    forEach {
                        // Every record gets followedType 1, matching the click handler's record
                        // case.
                        it.followedType = 1
                    }
                    dataList.addAll(take(5))
                    if (size > 5) {
                        dataList.add(DemandTitleAndMoreBean(more = 1.toString(), typeItem = 4))
                    }
                } else {
                    dataList.add(DemandTitleAndMoreBean(typeItem = 5))
                }
            } else {
                dataList.add(DemandTitleAndMoreBean(typeItem = 6))
            }
        }


        // A full refresh is used because every row may have changed.
        merchantFollowUpTaskV4Adapter.notifyDataSetChanged()
    }

    override fun onResume() {
        super.onResume()
        // This runs on the first resume too, right after onViewCreated's initData. It also
        // refetches after returning from the pages opened by item clicks.
        onRetry()
    }

    override fun onRetry() {
        super.onRetry()
        // Re-requests the same data; the result arrives again through getSuccess.
        initData()
    }
}
