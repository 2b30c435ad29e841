/*
 * A FrameLayout that loads floor and room data for one building and switches between its loading,
 * retry, no-data and content layouts. loadData copies the shared filter, sets the building id and
 * checks a cache keyed by the filter's JSON hash. On a cache hit it shows the stored bean; on a
 * miss, onRetry asks the presenter, whose success callback reaches getSuccess, which caches the
 * first bean and hands it to showData. Room counts go out as RoomCountEvent, with zero on failure
 * or empty data. loadData must run before onRetry, since onRetry dereferences mBaseParam.
 */
package com.galmera.cloud.merchants.resource.view.ui

import android.content.Context
import android.util.AttributeSet
import android.util.SparseArray
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.google.gson.Gson
import com.td.framework.biz.NetError
import com.td.framework.expand.dp2px
import com.td.framework.mvp.contract.GetContract
import com.td.framework.utils.L
import com.td.framework.utils.ScreenUtils
import com.td.framework.utils.SpannableStringUtils
import com.galmera.cloud.merchants.entity.param.FloorListParam
import com.galmera.cloud.merchants.resource.R
import com.galmera.cloud.merchants.resource.entity.bean.UnitFloorItemBean
import com.galmera.cloud.merchants.resource.entity.event.CanLoadEvent
import com.galmera.cloud.merchants.resource.entity.event.RoomCountEvent
import com.galmera.cloud.merchants.resource.view.adapter.FloorTitleAdapter
import com.galmera.cloud.merchants.resource.view.presenter.UnitFloorItemPresenter
import kotlinx.android.synthetic.main.resource_fragment_unit_floor_item.view.*

import org.greenrobot.eventbus.EventBus

class RentSaleItemLoadView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    FrameLayout(context, attrs, defStyleAttr), GetContract.View<List<UnitFloorItemBean>> {
    private var mBaseParam: FloorListParam? = null
    private val mPresenter = UnitFloorItemPresenter(this)
    /**
     * Cache of the first result bean for each request, keyed by the hash code of the request's
     * JSON string.
     */
    private val mResultMap = SparseArray<UnitFloorItemBean>()


    init {
        id = View.generateViewId()
        inflate(context, R.layout.resource_fragment_unit_floor_item, this)
    }

    fun loadData(paramId: Int, baseParam: FloorListParam, loadPosition: Int) {
        // The JSON round trip builds a new FloorListParam, so setting buildingIds does not change
        // the caller's baseParam, which other views may share.
        mBaseParam = Gson().run {
            fromJson(toJson(baseParam), FloorListParam::class.java)
        }.apply {
            buildingIds = intArrayOf(paramId)
        }
        // The same filter with the same building id gives the same JSON and so the same key as the
        // one stored in getSuccess.
        val hashCode = Gson().toJson(mBaseParam).hashCode()
        if (mResultMap[hashCode] != null) {
            //已缓存数据直接展示
            mLayoutLoading.visibility = View.GONE
            mLayoutRetry.visibility = View.GONE
            mLayoutNoData.visibility = View.GONE
            mLayoutContent.visibility = View.VISIBLE
            showData(mResultMap[hashCode])
        } else {
            // Only the view at position 0 is stretched to screen height minus 100dp while it
            // loads; showData sets the height back to WRAP_CONTENT.
            if (loadPosition == 0) {
                findViewById<ConstraintLayout>(R.id.mLayoutContainer).layoutParams =
                    LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ScreenUtils.getScreenHeight(context) - dp2px(100)
                    )
            }
            onRetry()
        }
    }

    private fun onRetry() {
        mLayoutLoading.visibility = View.VISIBLE
        mLayoutRetry.visibility = View.GONE
        mLayoutContent.visibility = View.GONE
        // The success lambda passes the response data to getSuccess, so the view also caches and
        // displays results through that path.
        mPresenter.getFloorList(mBaseParam!!, {
            getSuccess(it.data)
        }, {
            mLayoutLoading.visibility = View.GONE
            // An error whose message contains "must not be null" shows the no-data view; any other
            // error shows the retry view.
            if (it.message?.contains("must not be null") == true) {
                mLayoutNoData.visibility = View.VISIBLE
                mLayoutRetry.visibility = View.GONE
            } else {
                mLayoutNoData.visibility = View.GONE
                mLayoutRetry.visibility = View.VISIBLE
            }
            // Both failure branches report zero rooms.
            EventBus.getDefault().post(RoomCountEvent(0))
            L.e(it.message)
        })
    }

    override fun complete(msg: String?) {
        mLayoutLoading.visibility = View.GONE
    }

    /**
     * Unlike the failure lambda in onRetry, this path attaches a click listener that calls onRetry
     * again.
     */
    override fun onFail(error: NetError?) {
        mLayoutLoading.visibility = View.GONE
        mLayoutContent.visibility = View.GONE
        mLayoutNoData.visibility = View.GONE
        val retryView = findViewById<View>(R.id.rl_retry)
        retryView.visibility = View.VISIBLE
        retryView.setOnClickListener {
            onRetry()
        }
        L.e(error?.message)
    }

    private fun showData(firstBean: UnitFloorItemBean) {
        findViewById<ConstraintLayout>(R.id.mLayoutContainer).layoutParams =
            LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        mTextBuildingName.text = firstBean.resourceAlias
        // Null floors count as an empty list, which gives a count of 0; floors holding 3 and 2
        // room expands give 5, shown as "共 5 套" with the number bold and scaled 1.3x.
        val floors = firstBean.floors ?: arrayListOf()
        //统计数量
        var count = 0
        floors.forEach {
            count += it.roomExpands?.size ?: 0
        }
        EventBus.getDefault().post(RoomCountEvent(count))
        mTextSumCount.text = SpannableStringUtils.getBuilder("共 ").append(count.toString())
            .setBold().setProportion(1.3f).append(" 套").create()

        //关联楼层列表
        findViewById<RecyclerView>(R.id.mInnerRV).apply {
            setHasFixedSize(true)
            isNestedScrollingEnabled = false
            // The adapter is created once, and its unitType is fixed then, with -1 if there is no
            // param; later loads only replace its data.
            if (adapter == null) {
                val floorTitleAdapter = FloorTitleAdapter(floors)
                floorTitleAdapter.unitType = mBaseParam?.paramType ?: -1
                adapter = floorTitleAdapter
            } else {
                (adapter as FloorTitleAdapter).setNewData(floors)
            }
        }
    }

    override fun getSuccess(data: List<UnitFloorItemBean>) {
        // CanLoadEvent is posted on every success, even when the list is empty.
        EventBus.getDefault().post(CanLoadEvent())
        mLayoutLoading.visibility = View.GONE
        mLayoutRetry.visibility = View.GONE
        // An empty list shows the no-data view instead of the content.
        mLayoutContent.visibility = if (data.isEmpty()) View.GONE else View.VISIBLE
        mLayoutNoData.visibility = if (data.isEmpty()) View.VISIBLE else View.GONE
        // Only the first bean is shown and cached; an empty list counts no rooms.
        val firstBean = data.firstOrNull() ?: return EventBus.getDefault().post(RoomCountEvent(0))
        // The key is computed from the same mBaseParam that loadData hashed, so a later loadData
        // with the same filter finds this entry.
        mResultMap.put(Gson().toJson(mBaseParam).hashCode(), firstBean)
        showData(firstBean)
    }
}
