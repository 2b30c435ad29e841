/*
 * Shows a grid of career shortcut tabs fetched through CareerHeadPresenter and sends taps on them
 * to other screens. Each load filters the tabs and appends a local "all" tab. mTextAndNumList
 * holds the full set, while the adapter shows either its first four entries or all of them,
 * toggled by the mMore arrow. Item clicks index into mTextAndNumList, which works because the
 * adapter data is always a prefix of that list. Event bus messages and onRetry trigger a new
 * fetch, and a registered IRequestAgent hears about each successful load.
 */
package com.galmera.cloud.merchants.merchant.module.career.view.fragment

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.td.framework.biz.NetError
import com.td.framework.expand.navigationActivityFromPair
import com.td.framework.expand.setDelayOnClickListener
import com.td.framework.expand.setDelayOnItemClickListener
import com.td.framework.mvp.contract.GetContract
import com.galmera.cloud.merchants.entity.bean.CareerHeadBean
import com.galmera.cloud.merchants.entity.bean.CareerTabBean
import com.galmera.cloud.merchants.entity.param.CareerHeadParam
import com.galmera.cloud.merchants.global.AuthenticationHelper
import com.galmera.cloud.merchants.global.flutter.skipFlutterPageByNoMerchantInterceptor
import com.galmera.cloud.merchants.merchant.R
import com.galmera.cloud.merchants.merchant.module.career.presenter.CareerHeadPresenter
import com.galmera.cloud.merchants.merchant.module.career.view.adapter.TextAndNumAdapter
import com.galmera.cloud.merchants.provider.biz.token.TokenHelper
import com.galmera.cloud.merchants.provider.entity.event.FlutterReceiveEvent
import com.galmera.cloud.merchants.provider.entity.event.TodoTaskPushEvent
import com.galmera.cloud.merchants.provider.flutter.FlutterPageRouter
import com.galmera.cloud.merchants.provider.module.base.AppMvpLoadingFragment
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class CareerHeadFragment : AppMvpLoadingFragment<CareerHeadPresenter>(), GetContract.View<List<CareerTabBean>> {

    companion object {
        fun newInstance() = CareerHeadFragment().apply {
            this.arguments = Bundle().apply {

            }
        }
    }

    override fun useEventBus(): Boolean = true

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflateView(R.layout.fragment_career_head, container)
    }

    /**
     * Set by setRequestAgent; getSuccess calls its onSuccess after each load.
     */
    private var mErrorAgent: IRequestAgent? = null

    //所有的可用的数据
    private val mTextAndNumList by lazy { arrayListOf<CareerTabBean>() }
    /**
     * Starts empty; setNewRecyclerViewData fills it with either the first four tabs or the whole
     * list.
     */
    private val mTextAndNumAdapter by lazy { TextAndNumAdapter(arrayListOf()) }

    //是否展开折叠
    private var expansion = false

    private val mParam by lazy { CareerHeadParam() }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Loading stays visible until getSuccess or handlerFail calls showContent.
        showLoading()
        initView()
        initEvent()
        p?.getData(mParam)
        initRecyclerView()
    }

    override fun onStart() {
        super.onStart()
        // EventBus throws if the same object registers twice, so this check keeps a repeated
        // onStart from failing.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: FlutterReceiveEvent) {
        // Only this command string triggers a reload; any other FlutterReceiveEvent is ignored.
        if (event.cmd == "createFollowUpSuccess"){
            Log.i("CareerHeadFragment", "CareerHeadFragment createFollowUpSuccess")
            onRetry()
        }
    }

    private fun initEvent() {
        requireView().findViewById<AppCompatImageView>(R.id.mMore)?.setOnClickListener {
            // With four or fewer tabs the collapsed grid already shows everything, so the toggle
            // does nothing.
            if (mTextAndNumList.size > 4) {
                if (expansion) {
                    requireView().findViewById<AppCompatImageView>(R.id.mMore)?.rotation = 0f
                    // Collapsed rows are the first four entries of mTextAndNumList, so click
                    // positions still match its indices.
                    mTextAndNumAdapter.setNewData(mTextAndNumList.take(4))
                } else {
                    requireView().findViewById<AppCompatImageView>(R.id.mMore)?.rotation =
                        180f
                    mTextAndNumAdapter.setNewData(mTextAndNumList)
                }
                // Flipped only after a real toggle, so it matches the arrow rotation: 0 when
                // collapsed, 180 when expanded.
                expansion = !expansion
            }
        }
        // Dispatches on the tapped tab's code; screens behind an auth check show the unauthorized
        // toast when the check fails.
        mTextAndNumAdapter.setDelayOnItemClickListener { _, _, position ->
            when (mTextAndNumList[position].code) {
                CAREER_TAB_FOLLOW_CUSTOMER -> {
                    if (AuthenticationHelper.checkActionAuth("A1009")) {
                        skipFlutterPageByNoMerchantInterceptor(
                            requireContext(),
                            "/Merchant/CustomerFollowUpTaskV3",
                            "intent_data_key2" to "",
                            "intent_data_key3" to 0
                        )
                    } else {
                        showToast(R.string.unauthorized_view)
                    }
                }
                CAREER_TAB_PROCESS_CENTER -> {
                    (this@CareerHeadFragment).navigationActivityFromPair(
                        "/Process//workFlowApprovalWebDetail"
                    )
                    postEvent(TodoTaskPushEvent(false))
                }
                CAREER_TAB_EXPIRE_CONTRACT -> {
                    if (AuthenticationHelper.checkMenuAuth("A000081")) {
                        (this@CareerHeadFragment).navigationActivityFromPair("/Merchant/OverdueList")
                    } else {
                        showToast(R.string.unauthorized_view)
                    }
                }
                CAREER_TAB_BILL_URGE -> {
                    (this@CareerHeadFragment).navigationActivityFromPair("/Merchant/UrgingCollection")
                }
                CAREER_TAB_MORE -> {
                    (this@CareerHeadFragment).navigationActivityFromPair("/Merchant/CareerTagEdit")
                }
                CAREER_TAB_RECYCLE_CUSTOMER -> {
                    if (AuthenticationHelper.checkActionAuth("A1090")) {
                        FlutterPageRouter.openFlutterPage(mActivity, "CustomerRecyclePage")
                    } else {
                        showToast(R.string.unauthorized_view)
                    }
                }
                else -> {
                    // Any unmatched code is shown in a toast instead of navigating.
                    showToast(
                        "未定义Code：${mTextAndNumList[position].code}"
                    )
                }
            }
        }
        requireView().findViewById<TextView>(R.id.mProjectNameTv)?.setDelayOnClickListener {
            (this@CareerHeadFragment).navigationActivityFromPair("/AppMain/SwitchProject")
        }
    }

    private fun initView() {
        // Read once when the view is created; a retry does not refresh it.
        requireView().findViewById<TextView>(R.id.mProjectNameTv)?.text =
            TokenHelper.getProjectName()
    }

    override fun getSuccess(data: List<CareerTabBean>) {
        setNewRecyclerViewData(data)
        showContent()
        mErrorAgent?.onSuccess()
    }

    /**
     * Rebuilds the list on every load: it keeps tabs with normalFlag 1, appends the "all" tab and
     * resets to collapsed. Example: six tabs, four of them flagged, give five entries, so the
     * arrow shows and the collapsed grid hides the "all" tab until the user expands it. With three
     * flagged, the four entries fit and the arrow is invisible.
     */
    private fun setNewRecyclerViewData(data: List<CareerTabBean>) {
        mTextAndNumList.clear()
        mTextAndNumList.addAll(data.filter { it.normalFlag == 1 })
        mTextAndNumList.add(CareerTabBean(CAREER_TAB_MORE, -1, 0, "", -1L, "全部", -1, -1))
        if (mTextAndNumList.size > 4) {
            requireView().findViewById<AppCompatImageView>(R.id.mMore)?.visibility = View.VISIBLE
        } else {
            requireView().findViewById<AppCompatImageView>(R.id.mMore)?.visibility = View.INVISIBLE
        }
        // Every reload collapses the grid, so expansion and the arrow rotation are reset together.
        expansion = false
        requireView().findViewById<AppCompatImageView>(R.id.mMore)?.rotation = 0f
        mTextAndNumAdapter.setNewData(mTextAndNumList.take(4))
    }

    private fun initRecyclerView() {
        // Seeds the backing list with just the "all" tab while the adapter is still empty;
        // getSuccess replaces both.
        mTextAndNumList.clear()
        mTextAndNumList.add(CareerTabBean(CAREER_TAB_MORE, -1, 0, "", -1L, "全部", -1, -1))
        requireView().findViewById<RecyclerView>(R.id.mRecyclerView)?.apply {
            // Four columns match the four-item collapsed view, so the collapsed grid fills exactly
            // one row.
            layoutManager = GridLayoutManager(requireContext(), 4)
            adapter = mTextAndNumAdapter
        }
    }

    override fun handlerFail(error: NetError) {
        // Only leaves the loading state; the grid keeps whatever data it already held.
        showContent()
    }

    override fun newP(): CareerHeadPresenter {
        return CareerHeadPresenter(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventRetry(data: CareerHeadBean) {
        // The event's contents are unused; any CareerHeadBean posted triggers a reload.
        onRetry()
    }

    public override fun onRetry() {
        // Reuses the same lazily created mParam, so every reload sends the same parameter object.
        p?.getData(mParam)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMessage(badge: TodoTaskPushEvent) {
    }

    fun setRequestAgent(requestAgent: IRequestAgent) {
        this.mErrorAgent = requestAgent
    }

    /**
     * Implemented by the holder of this fragment to hear load results; only onSuccess is called
     * within this fragment.
     */
    interface IRequestAgent {

        fun onSuccess()

        fun handlerFail(error: NetError)
    }
}
