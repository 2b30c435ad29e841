/*
 * Renders each customer entry as a card with a two-character name badge tinted from a fixed
 * palette, a highlighted activity-count line and size and margins that depend on the card's
 * position. Tapping a card's menu first asks the report service whether the company is followed,
 * then fills and shows one shared bottom menu for that customer. The tapped row's data is kept in
 * mCurrentOperationData, which the menu callback and followStatusChange read later. Picking a menu
 * entry either opens the customer or enterprise page, or posts a follow or unfollow request and
 * shows a toast with the result.
 */
package com.galmera.cloud.merchants.report.module.chart.view.adapter

import android.app.Activity
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.gson.Gson
import com.td.framework.expand.dp2px
import com.td.framework.expand.navigationActivityFromPair
import com.td.framework.model.bean.CodeMsgModel
import com.td.framework.mvp.base.MvpBaseActivity
import com.td.framework.mvp.presenter.BasePresenter
import com.td.framework.mvp.view.BaseView
import com.td.framework.utils.L
import com.td.framework.utils.ScreenUtils
import com.td.framework.utils.SpannableStringUtils
import com.td.framework.utils.T
import com.quadero.module_reports_chart.R
import com.galmera.cloud.merchants.biz.ApiReportBuild
import com.galmera.cloud.merchants.entity.bean.CustomerDetailDto
import com.galmera.cloud.merchants.entity.bean.CustomerServiceBean
import com.galmera.cloud.merchants.entity.bean.EnterpriseFollowParam
import com.galmera.cloud.merchants.provider.dialog.BottomDialogMenuHelper
import com.galmera.cloud.merchants.provider.dialog.ImageTextBean
import com.galmera.cloud.merchants.provider.extend.setOnDelayClickListener
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import kotlin.math.abs

class CustomerServiceAdapter(data: List<CustomerServiceBean>) :
    BaseQuickAdapter<CustomerServiceBean, BaseViewHolder>(R.layout.list_customer_service_item, data) {

    /**
     * 关于头像背景图的颜色
     */
    private val colorArray = arrayOf(0xff76b1ff, 0xffffd282, 0xffb8aefd)

    override fun convert(helper: BaseViewHolder?, item: CustomerServiceBean?) {
        // The sentence is built before the null check on helper, with days and newsCount
        // stringified, so missing values render as the text null.
        val builder: SpannableStringUtils.Builder = SpannableStringUtils.getBuilder("")
                .append("近 ${item?.days.toString()} 天内发生 ")
                .append(item?.newsCount.toString())
                .setForegroundColor(0xffff5e5a.toInt())
                .append(" 条动态")
        if (helper == null) return
        helper.setText(R.id.mCustomerNameTv, item?.companyName)
                .setText(R.id.mTextMomentsDesc, builder.create())
        // The badge shows at most the first two characters of the company name; a shorter name
        // shows whole.
        helper.getView<TextView>(R.id.mCustomerLogoIv).text = item?.companyName?.take(2)
        val gd: GradientDrawable = helper
                .getView<TextView>(R.id.mCustomerLogoIv)
                .background as GradientDrawable
        // The palette index comes from the name's hash: a hash of 7 gives 7 % 3 = 1, the second
        // color. A null name hashes to 0 and takes the first color.
        gd.setColor(colorArray[abs(item?.companyName.hashCode()) % 3].toInt())
        helper.getView<View>(R.id.mCustomerMenu).setOnDelayClickListener {
            // The context is cast to this activity type only to show a confirm dialog when the
            // follow-status query fails.
            val activity = mContext as MvpBaseActivity<BasePresenter<BaseView>>
            ApiReportBuild
                    .reportService
                    .queryCustomerIsFollow(name = item?.companyName ?: "")   //是否关注
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ t ->
                        val dataList = ArrayList<ImageTextBean>()
                        // The menu is rebuilt on every tap. For example, a row with a companyId,
                        // companyState 1 and no follow gets customer page plus follow; the last
                        // entry is always either follow or unfollow, depending on t.data.
                        if (item?.companyId != null) {
                            dataList.add(mBottomList[0])
                        }
                        if (item?.companyState == 0) {
                            dataList.add(mBottomList[1])
                        }
                        if (!t.data) {
                            dataList.add(mBottomList[2])
                        } else {
                            dataList.add(mBottomList[3])
                        }

                        mBottomDialogMenuHelper.updateDataList(dataList)
                        // The row is stored in the one adapter-wide field before the dialog opens,
                        // so the selection callback and followStatusChange act on the row tapped
                        // last.
                        mCurrentOperationData = item
                        mBottomDialogMenuHelper.showDialog()
                    }, { throwable ->
                        activity.showConfirmDialog(message = throwable.message)
                    })
        }
        val mRl_item = helper.getView<ConstraintLayout>(R.id.rl_item)
        val ll = mRl_item.layoutParams as? RecyclerView.LayoutParams
        // When the list has a single item, position 0 matches the first branch before the
        // last-item branch is checked.
        when (helper.adapterPosition) {
            0 -> {//第一个
                ll?.marginStart = mContext.dp2px(16)
                ll?.marginEnd = mContext.dp2px(8)
            }
            mData.size - 1 -> {//最后一个
                ll?.marginStart = mContext.dp2px(8)
                ll?.marginEnd = mContext.dp2px(16)
            }
            else -> {
                ll?.marginStart = mContext.dp2px(8)
                ll?.marginEnd = mContext.dp2px(8)
            }
        }
        if (helper.adapterPosition == 0 && mData.size == 1) {
            // A lone card spans the screen width minus the margin dimension on each side, instead
            // of the fixed card width.
            ll?.width = mScreenWidth - mContext.resources.getDimensionPixelOffset(R.dimen.margin) * 2
        } else {
            ll?.width = mItemWidth
        }
        // Reassigning layoutParams makes the view apply the changed margins and width.
        mRl_item.layoutParams = ll
    }

    /**
     * Computed once per adapter. For example, on a 1080 px screen where 16 dp and 10 dp are 48 px
     * and 30 px, 1080 × 0.774 − 78 = 757.92, truncated to 757.
     */
    private val mItemWidth: Int by lazy {
        (mScreenWidth * 0.774 - mContext.dp2px(16) - mContext.dp2px(10)).toInt()
    }
    private val mScreenWidth: Int by lazy {
        ScreenUtils.getScreenWidth(mContext)
    }

    /**
     * 当前的操作数据
     */
    private var mCurrentOperationData: CustomerServiceBean? = null

    /**
     * 每个客户的对应菜单选项
     */
    private val mBottomList: List<ImageTextBean> by lazy {
        // The order is relied on by index in convert (0 customer page, 1 enterprise page, 2
        // follow, 3 unfollow), and each textDesc must equal a label matched in the selection
        // callback.
        arrayListOf(
                ImageTextBean().apply {
                    imageResId = R.mipmap.icon_customer_main_page
                    textDesc = "客户主页"
                },
                ImageTextBean().apply {
                    imageResId = R.mipmap.icon_enterprise_main_page
                    textDesc = "企业主页"
                },
                ImageTextBean().apply {
                    imageResId = R.mipmap.icon_follow_bg_gray
                    textDesc = "关注"
                },
                ImageTextBean().apply {
                    imageResId = R.mipmap.icon_cancel_follow
                    textDesc = "取消关注"
                }
        )
    }

    /**
     * 选择列表
     */
    private val mBottomDialogMenuHelper: BottomDialogMenuHelper by lazy {
        // Built lazily on first menu tap, starting with the full four-entry list, which convert
        // replaces before each showDialog.
        BottomDialogMenuHelper.Builder(mContext)
                .setDataList(mBottomList)
                .setSelectItemCallback { position, data ->
                    mBottomDialogMenuHelper.dismissDialog()
                    // Logs the stored row as JSON before dispatching.
                    L.i("点击了: ${Gson().toJson(mCurrentOperationData)}")
                    // The action is chosen by comparing the chosen entry's label text, not its
                    // position, because the visible list varies per row.
                    when (data.textDesc) {
                        "客户主页" -> {
                            (mContext as Activity).navigationActivityFromPair("/Merchant/ClientDetailV3",
                                    "intent_data_key" to CustomerDetailDto(CustomerDetailDto.SELF_CUSTOMER, mCurrentOperationData?.companyId?.toLong()))
                        }
                        "企业主页" -> {
                            (mContext as Activity).navigationActivityFromPair("/Merchant/EnterpriseInfo",
                                    "intent_data_key" to (mCurrentOperationData?.companyName ?: ""))
                        }
                        "关注" -> {
                            followStatusChange(true)

                        }
                        "取消关注" -> {
                            followStatusChange(false)

                        }
                    }
                }
                .build()
    }

    /**
     * 关注状态改变
     * @param isFollow true： 关注  false：取消关注
     */
    private fun followStatusChange(isFollow: Boolean) {
        // Builds the JSON body sent to followEnterprise, with followState 1 for follow and 0 for
        // unfollow.
        val mServiceParam = EnterpriseFollowParam()
        mServiceParam.followState = if (isFollow) 1 else 0
        // The company name is what goes into companyBusinessId.
        mServiceParam.companyBusinessId = mCurrentOperationData?.companyName
        val serviceParam = Gson().toJson(mServiceParam)
        val body = serviceParam.toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
        ApiReportBuild
                .reportService
                .followEnterprise(body = body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Only SUCCESS_CODE counts as success; any other code shows the server's
                    // message.
                    if (it.code == CodeMsgModel.SUCCESS_CODE) {
                        // The toast text is chosen from the followState in the sent parameter, not
                        // from the response.
                        if (mServiceParam.followState == 1) {
                            T.showToast("关注成功")
                        } else {
                            T.showToast("取消关注成功")
                        }
                    } else {
                        T.showToast(it.message)
                    }
                }, {
                    // Network or parsing failures are only logged, so the user sees no feedback.
                    L.e(it.message)
                })
    }
}
