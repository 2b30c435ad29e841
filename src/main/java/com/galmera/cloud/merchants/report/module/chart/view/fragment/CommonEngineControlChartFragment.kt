/*
 * Shows one engineering-control report, picked by the resource id passed in the fragment
 * arguments. When the view is created, it builds a request from that id plus the JSON of the
 * matching filter object, shows the loading view and asks ReportPresenter for data. The presenter
 * answers through getSuccess or getFail. On success, the components are reduced to the list to
 * show, a multi-type adapter is attached with the current filter values, and an EventBus event
 * carrying the same request is posted for the matching sublist. The request is lazy, so it is
 * built only once, from the filter values at first use.
 */
package com.galmera.cloud.merchants.report.module.chart.view.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.gson.Gson
import com.td.framework.mvp.contract.GetContract
import com.td.framework.ui.adapter.FullyLinearLayoutManager
import com.quadero.module_reports_chart.R
import com.galmera.cloud.merchants.entity.bean.Component
import com.galmera.cloud.merchants.entity.bean.ReportBean
import com.galmera.cloud.merchants.entity.event.ClientFollowSublistEvent
import com.galmera.cloud.merchants.entity.event.ClientIndustrySublistEvent
import com.galmera.cloud.merchants.entity.event.ClientRecycleSublistEvent
import com.galmera.cloud.merchants.entity.event.ClientReturnSublistEvent
import com.galmera.cloud.merchants.entity.event.CustomerTransformSublistEvent
import com.galmera.cloud.merchants.entity.event.FinanceReceivableSublistEvent
import com.galmera.cloud.merchants.entity.event.ImportanceClientSublistEvent
import com.galmera.cloud.merchants.entity.event.LeaseExpireSublistEvent
import com.galmera.cloud.merchants.entity.event.LeaseSignedSublistEvent
import com.galmera.cloud.merchants.entity.event.OverdueDebtSublistEvent
import com.galmera.cloud.merchants.entity.event.RefreshReport
import com.galmera.cloud.merchants.entity.event.ResourceSellingSublistEvent
import com.galmera.cloud.merchants.entity.event.SellSignedSublistEvent
import com.galmera.cloud.merchants.entity.event.SourceChannelSublistEvent
import com.galmera.cloud.merchants.entity.event.StockpileAnalyseSublistEvent
import com.galmera.cloud.merchants.entity.event.YearExpiredSublistEvent
import com.galmera.cloud.merchants.entity.param.ClientFollowParam
import com.galmera.cloud.merchants.entity.param.ClientRecycleParam
import com.galmera.cloud.merchants.entity.param.ClientReturnParam
import com.galmera.cloud.merchants.entity.param.ImportanceClientParam
import com.galmera.cloud.merchants.entity.param.IndustryParam
import com.galmera.cloud.merchants.entity.param.ReportParamGet
import com.galmera.cloud.merchants.entity.param.ResourceSellingParam
import com.galmera.cloud.merchants.entity.param.SaleSignParam
import com.galmera.cloud.merchants.entity.param.SourceChannelParam
import com.galmera.cloud.merchants.entity.param.StockpileAnalyseParam
import com.galmera.cloud.merchants.entity.param.TradeSignParam
import com.galmera.cloud.merchants.entity.param.YearExpiredParam
import com.galmera.cloud.merchants.provider.module.base.AppMvpLoadingFragment
import com.galmera.cloud.merchants.report.module.chart.entity.param.CustomerTransformParam
import com.galmera.cloud.merchants.report.module.chart.entity.param.FinanceBillParam
import com.galmera.cloud.merchants.report.module.chart.entity.param.LeaseExpireParam
import com.galmera.cloud.merchants.report.module.chart.entity.param.OverdueParam
import com.galmera.cloud.merchants.report.module.chart.presenter.ReportPresenter
import com.galmera.cloud.merchants.report.module.chart.view.adapter.BaseEngineControlMultiReportAdapter

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/***
 * 通用表格类型工程管控统计
 */
class CommonEngineControlChartFragment :
	AppMvpLoadingFragment<ReportPresenter>(), GetContract.View<ReportBean> {

	companion object {

		/**
		 * The resource id goes under intent_data_key and the project name under intent_data_key3.
		 * This class reads back only the resource id, which selects the filter object, the merge
		 * rule and the event posted.
		 */
		fun newInstance(resourceId: String, projectName: String? = null) =
			CommonEngineControlChartFragment().apply {
				arguments = Bundle().apply {
					putString("intent_data_key", resourceId)
					putString("intent_data_key3", projectName)
				}
			}
	}

	/**
	 * mPosition, intentionalPhaseList and intentionalPhasePosition are only passed through to the
	 * adapter in getSuccess, so changing them after a response has no effect until the next
	 * successful load.
	 */
	var mPosition = 0

	var intentionalPhaseList: List<String>? = null
	var intentionalPhasePosition = 0
	/**
	 * Backing list handed to the adapter. It is cleared and refilled on every successful load.
	 */
	private val datas = mutableListOf<Component>()

	/**
	 * 资源销售情况
	 */
	val mResourceSellingParam by lazy {
		// Each filter object is created on first access. Its fields are read both by mParam for
		// the request and by getSuccess for the adapter, so settings must be made on these same
		// instances.
		ResourceSellingParam()
	}

	/**
	 * 来源渠道分析
	 */
	val mSourceChannelParam by lazy {
		SourceChannelParam()
	}

	/**
	 * 行业客户分析
	 */
	val mIndustryCustomerParam by lazy {
		IndustryParam()
	}

	/**
	 * 交易签约统计
	 */
	val mTradeSignParam by lazy {
		TradeSignParam()
	}

	/**
	 * 销售签约统计
	 */
	val mSaleSignParam by lazy {
		SaleSignParam()
	}

	/**
	 * 财务账单统计表
	 */
	val mFinanceBillParam by lazy {
		FinanceBillParam()
	}

	/**
	 * 财务欠费账单表
	 */
	val mOverdueParam by lazy {
		OverdueParam()
	}

	/**
	 * 租赁到期资源统计
	 */
	val mLeaseExpireParam by lazy {
		LeaseExpireParam()
	}

	/**
	 * 客户转化率统计
	 */
	val mCustomerTransformParam by lazy {
		CustomerTransformParam()
	}

	/**
	 * 年限到期续租统计
	 */
	val mYearExpiredParam by lazy {
		YearExpiredParam()
	}

	/**
	 *	客户囤量分析
	 */
	val mStockpileAnalyseParam by lazy {
		StockpileAnalyseParam()
	}

	/**
	 * 回访客户统计
	 */
	val mClientReturnParam by lazy {
		ClientReturnParam()
	}

	/**
	 * 客户重要性分析
	 */
	val mImportanceClientParam by lazy {
		ImportanceClientParam()
	}

	/**
	 * 客户跟进分析
	 */
	val mClientFollowParam by lazy {
		ClientFollowParam()
	}

	/**
	 * 客户回收监测
	 */
	val mClientRecycleParam by lazy {
		ClientRecycleParam()
	}

	/**
	 * Built once on first use. Later changes to the filter objects do not reach the request, and
	 * onRetry sends this same cached value again.
	 */
	private val mParam by lazy {
		// For a resource id not listed below, kPos stays empty and the request carries no filter
		// JSON.
		var kPos = ""
		// Falls back to an empty id when there are no arguments.
		val resourceId = arguments?.getString("intent_data_key") ?: ""
		when (arguments?.getString("intent_data_key")) {
			"customer_transform_rate_statistics" -> {
				// Gson serializes the filter, then only the braces are percent-encoded (for
				// example {"a":1} becomes %7B"a":1%7D). Quotes, colons and other characters are
				// left as they are.
				kPos = Gson().toJson(mCustomerTransformParam)
					.replace("{","%7B")
					.replace("}","%7D")
				
			}
			"finance_bill_static" -> {
				kPos = Gson().toJson(mFinanceBillParam).replace("{","%7B")
					.replace("}","%7D")
			}
			
			"trade_sign_statistics" -> {
				kPos = Gson().toJson(mTradeSignParam).replace("{","%7B")
					.replace("}","%7D")
			}
			"customer_followUp_statics" -> {
				// The key customer_followUp_statics serializes mClientReturnParam, matching the
				// ClientReturnSublistEvent posted for it in getSuccess.
				kPos = Gson().toJson(mClientReturnParam).replace("{","%7B")
					.replace("}","%7D")
			}
			
			"customer_recyle_anal" -> {
				kPos = Gson().toJson(mClientRecycleParam).replace("{","%7B")
					.replace("}","%7D")
			}
			
			"web_key_customer_ratio" -> {
				kPos = Gson().toJson(mImportanceClientParam).replace("{","%7B")
					.replace("}","%7D")
			}
			
			"year_expired_relet_contract_statistic" -> {
				kPos = Gson().toJson(mYearExpiredParam).replace("{","%7B")
					.replace("}","%7D")
			}
			
			"sales_sign_statistics" -> {
				kPos = Gson().toJson(mSaleSignParam).replace("{","%7B")
					.replace("}","%7D")
			}
			"industry_statistics" -> {
				kPos = Gson().toJson(mIndustryCustomerParam).replace("{","%7B")
					.replace("}","%7D")
			}
			"source_channel_analysis" -> {
				kPos = Gson().toJson(mSourceChannelParam).replace("{","%7B")
					.replace("}","%7D")
			}
			"web_customer_follow_up_analysis" -> {
				kPos = Gson().toJson(mClientFollowParam).replace("{","%7B")
					.replace("}","%7D")
			}
			"finance_debt_static" -> {
				kPos = Gson().toJson(mOverdueParam).replace("{","%7B")
					.replace("}","%7D")
			}
			"lease_expire_resource_statistic" -> {
				kPos = Gson().toJson(mLeaseExpireParam).replace("{","%7B")
					.replace("}","%7D")
			}
			"customer_storage_analysis" -> {
				kPos = Gson().toJson(mStockpileAnalyseParam).replace("{","%7B")
					.replace("}","%7D")
			}
			"resource_selling_rate_static" -> {
				kPos = Gson().toJson(mResourceSellingParam).replace("{","%7B")
					.replace("}","%7D")
			}
		}
		// The first argument is the encoded filter string, the second the raw resource id.
		ReportParamGet(kPos, resourceId)
	}

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View {
		// Inflated into the container. rl_loading is stored in the base class field mLoadView
		// before onViewCreated calls showLoading.
		val view = inflateView(R.layout.fragment_engine_report, container)

		mLoadView = view.findViewById(R.id.rl_loading)

		// Nested scrolling is turned off on the root as well as on the RecyclerView in initView.
		ViewCompat.setNestedScrollingEnabled(view, false)
		return view
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		// Order matters: initView needs the created view from requireView, and the loading view is
		// shown before the request starts.
		initView()
		showLoading()
		p?.getData(mParam)
	}

	private fun initView() {
		// The safe call skips setup if rv_report is not in the layout.
		requireView().findViewById<RecyclerView>(R.id.rv_report)?.run {
			// An auto-measuring vertical manager, with fixed size and nested scrolling off, lets
			// the list be sized and scrolled by its parent.
			layoutManager = FullyLinearLayoutManager(mActivity).apply {
				orientation = LinearLayoutManager.VERTICAL
				isSmoothScrollbarEnabled = true
				isAutoMeasureEnabled = true
			}
			setHasFixedSize(true)
			isNestedScrollingEnabled = false
		}
	}

	/**
	 * A null message shows an empty toast. The retry view leads back to onRetry.
	 */
	override fun getFail(msg: String?) {
		showToast(msg ?: "")
		showRetry()
	}

	override fun getSuccess(data: ReportBean) {
		datas.apply {
			clear()
			// An empty componentList leaves datas empty, so the new adapter shows nothing.
			if (data.componentList.isNotEmpty()) {
				//这些报表由两个组件组成：把一个组件的首条数据并入另一个，只显示后者
				when (data.componentList[0].resourceId) {
					"trade_sign_statistics", "sales_sign_statistics" -> {
						// The merge case is chosen by componentList[0].resourceId, not by the
						// argument key, and it needs at least two components. For example, if
						// component 1 holds [x, y] and component 0 holds [a, b], the one shown
						// gets [a, b, x].
						moveFirstData(data.componentList[1], data.componentList[0])
						add(data.componentList[0])
					}

					"finance_debt_static" -> {
						// Here the direction is reversed: component 0's first row is appended to
						// component 1, and only component 1 is shown. customer_followUp_statics
						// does the same.
						moveFirstData(data.componentList[0], data.componentList[1])
						add(data.componentList[1])
					}

					"lease_expire_resource_statistic" -> {
						moveFirstData(data.componentList[1], data.componentList[0])
						add(data.componentList[0])
					}

					"customer_transform_rate_statistics" -> {
						moveFirstData(data.componentList[1], data.componentList[0])
						add(data.componentList[0])
					}

					"year_expired_relet_contract_statistic" -> {
						moveFirstData(data.componentList[1], data.componentList[0])
						add(data.componentList[0])
					}

					"customer_followUp_statics" -> {
						moveFirstData(data.componentList[0], data.componentList[1])
						add(data.componentList[1])
					}

					"web_key_customer_ratio" -> {
						//客户重要性
						moveFirstData(data.componentList[1], data.componentList[0])
						add(data.componentList[0])
					}

					"customer_recyle_anal" -> {
						//客户回收监测
						moveFirstData(data.componentList[1], data.componentList[0])
						add(data.componentList[0])
					}

					else -> addAll(data.componentList)
				}

			}
		}

		// A new adapter is built on every success with the filter values as they are now. `isDeal
		// == true` turns a null isDeal into false.
		requireView().findViewById<RecyclerView>(R.id.rv_report).adapter =
			BaseEngineControlMultiReportAdapter(
				datas, mPosition,
				mSourceChannelParam.isDeal == true,
				mIndustryCustomerParam.isDeal == true,
				mSaleSignParam.signType,
				mFinanceBillParam.businessType,
				mOverdueParam.businessType,
				mYearExpiredParam.indexType,
				mTradeSignParam.contractBusinessType,
				intentionalPhaseList?.toMutableList(),
				intentionalPhasePosition
			)

		// The content view is shown only after the adapter is set.
		showContent()

		// The event is chosen by the argument key and carries the same cached mParam as the main
		// request. An unlisted key posts nothing.
		when (arguments?.getString("intent_data_key")) {
			"customer_transform_rate_statistics"
			-> EventBus.getDefault().post(CustomerTransformSublistEvent(mParam))

			"finance_bill_static"
			-> EventBus.getDefault().post(FinanceReceivableSublistEvent(mParam))

			"trade_sign_statistics"
			-> EventBus.getDefault().post(LeaseSignedSublistEvent(mParam))

			"customer_followUp_statics"
			-> EventBus.getDefault().post(ClientReturnSublistEvent(mParam))

			"customer_recyle_anal"
			-> EventBus.getDefault().post(ClientRecycleSublistEvent(mParam))

			"web_key_customer_ratio"
			-> EventBus.getDefault().post(ImportanceClientSublistEvent(mParam))

			"year_expired_relet_contract_statistic"
			-> EventBus.getDefault().post(YearExpiredSublistEvent(mParam))

			"sales_sign_statistics"
			-> EventBus.getDefault().post(SellSignedSublistEvent(mParam))

			"industry_statistics"
			-> EventBus.getDefault().post(ClientIndustrySublistEvent(mParam))

			"source_channel_analysis"
			-> EventBus.getDefault().post(SourceChannelSublistEvent(mParam))

			"web_customer_follow_up_analysis"
			-> EventBus.getDefault().post(ClientFollowSublistEvent(mParam))

			"finance_debt_static"
			-> EventBus.getDefault().post(OverdueDebtSublistEvent(mParam))

			"lease_expire_resource_statistic"
			-> EventBus.getDefault().post(LeaseExpireSublistEvent(mParam))

			"customer_storage_analysis"
			-> EventBus.getDefault().post(StockpileAnalyseSublistEvent(mParam))

			"resource_selling_rate_static"
			-> EventBus.getDefault().post(ResourceSellingSublistEvent(mParam))
		}
	}

	/**
	 * 把 dimensionData 的第一条数据 拼接到 realData
	 */
	private fun moveFirstData(dimensionData: Component, realData: Component) {
		// Nothing happens if either dataList is null or the source is empty, and a null first
		// element is skipped. The row is added, not removed, so afterwards both lists hold the
		// same object.
		dimensionData.dataList?.run {
			if (size > 0) {
				get(0)?.let { realData.dataList?.add(it) }
			}
		}
	}

	/**
	 * Supplies the presenter that receives getData calls and reports back through getSuccess and
	 * getFail.
	 */
	override fun newP(): ReportPresenter {
		return ReportPresenter(this)
	}

	/**
	 * Shows loading again and resends the cached request, with any filter edits made since the
	 * first load left out.
	 */
	override fun onRetry() {
		showLoading()
		p?.getData(mParam)
	}

	override fun useEventBus(): Boolean {
		return true
	}

	/**
	 * RefreshReport events arrive here, but the handler has no body, so they do not reload the
	 * report.
	 */
	@Subscribe
	fun refresh(event: RefreshReport) {

	}
}
