/*
 * Shows a bill's entries as swipeable pages, one BillDetailsFragment per entry in billList,
 * starting at the entry given by clickPosition. onCreate builds the pager and its listeners, then
 * fills the page total, then jumps to the start page. The page listener keeps currentPosition and
 * the arrow images in step, and the arrow clicks step the pager from currentPosition.
 */
package com.galmera.cloud.merchants.merchant.module.career.view.activity

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.td.framework.base.listener.BaseFragmentPagerAdapter
import com.td.framework.base.view.TDBaseActivity
import com.td.framework.expand.setDelayOnClickListener
import com.galmera.cloud.merchants.merchant.R
import com.galmera.cloud.merchants.merchant.entity.dto.BillDto
import com.galmera.cloud.merchants.merchant.module.career.view.fragment.BillDetailsFragment
import com.td.framework.utils.DensityUtils
import kotlinx.android.synthetic.main.customer_activity_bill_details.*

/**
 * **Describe**:试岗详情界面
 */
class BillDetailsActivity : TDBaseActivity() {

    // The safe cast gives null when the extra is missing or is not a BillDto, so every use below
    // is null-safe.
    private val billDto: BillDto? by lazy {
        intent.getSerializableExtra("intent_data_key") as? BillDto? ?: null
    }

    // Changed only in onPageSelected and read by the arrow clicks, so it always matches the last
    // page the pager reported.
    private var currentPosition = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.customer_activity_bill_details)

        initViewAndEvent()
        initData()

        // This runs after initViewAndEvent, because the adapter must be set before a page can be
        // selected.
        mViewPager.currentItem = billDto?.clickPosition ?: 0
    }

    private fun initData() {
        // For example, three entries show "/3", and a missing bill or list shows "/--".
        mTotalPageCountTv.text = "/${billDto?.billList?.size ?: "--"}"
    }

    private fun initViewAndEvent() {
        mViewPager?.let {
            // This is twice billDto.size, so a size of 3 keeps 6 pages on each side alive, or 1
            // when the bill is null.
            it.offscreenPageLimit = (billDto?.size?.times(2) ?: 1)
            it.pageMargin = DensityUtils.dp2px(this, 20f)
            it.adapter =
                BaseFragmentPagerAdapter(supportFragmentManager, getFragments(), arrayOf())
        }
        mViewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {
                currentPosition = position
                // The pager index is zero-based, so page 0 is shown as 1.
                mCurrentIndicatorTv.text = (position + 1).toString()
                // Each arrow is updated on its own. With a single page, position 0 is both first
                // and last, so both arrows show the disabled image.
                if (position == getFragments().size - 1) {
                    mNextIndicatorIv.setImageResource(R.mipmap.customer_icon_bill_detail_bottom_no_right_arrow)
                } else {
                    mNextIndicatorIv.setImageResource(R.mipmap.customer_icon_bill_detail_bottom_yes_right_arrow)
                }
                if (position == 0) {
                    mPreIndicatorIv.setImageResource(R.mipmap.customer_icon_bill_detail_bottom_no_left_arrow)
                } else {
                    mPreIndicatorIv.setImageResource(R.mipmap.customer_icon_bill_detail_bottom_yes_left_arrow)
                }
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })

        mNextIndicatorIv.setDelayOnClickListener {
            // ViewPager keeps the item within 0 to count-1, so clicking past either end stays on
            // the end page.
            mViewPager.currentItem = currentPosition + 1
        }
        mPreIndicatorIv.setDelayOnClickListener {
            mViewPager.currentItem = currentPosition - 1
        }
    }

    // Builds new fragments on each call, with one fragment per bill entry in order, or an empty
    // list when the bill or its list is null.
    fun getFragments(): List<Fragment> {
        val fragments = arrayListOf<Fragment>()
        billDto?.billList?.forEachIndexed { index, bean ->
            val businessId = billDto!!.businessId
            val billDetailsFragment = BillDetailsFragment.newInstance(bean, billDto!!.dataType, businessId)
            billDetailsFragment.setCurrentPosition(index)
            fragments.add(billDetailsFragment)
        }
        return fragments
    }
}
