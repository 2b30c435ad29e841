/*
 * Shows a swipeable detail page for the indicators passed in the launch intent, with one
 * IndicatorItemFragment per CustomerShow, each titled by its key. initData builds the ViewPager
 * adapter from two lazy properties read from the same extra. initView then jumps to the start
 * index and wires the controls. mCurrentPosition is shared state: the previous and next buttons
 * change it, keep the subtitle and neighbour titles in step, and hide themselves at either end.
 */
package com.galmera.cloud.merchants.report.module.chart.view.activity

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.TextView

import com.td.framework.base.listener.BaseFragmentPagerAdapter
import com.td.framework.base.view.TDBaseActivity
import com.td.framework.utils.ScreenUtils
import com.galmera.cloud.merchants.entity.bean.CustomerShow
import com.galmera.cloud.merchants.provider.extend.setOnDelayClickListener
import com.galmera.cloud.merchants.report.module.chart.view.fragment.IndicatorItemFragment
import com.quadero.module_reports_chart.R
import kotlinx.android.synthetic.main.activity_indicator_detail.*

/**
 * 指标详情
 */
class IndicatorDetailActivity : TDBaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // initData must run before initView because it sets the pager adapter, which first builds
        // mFragments and mTitles, and setCurrentItem in initView needs that adapter.
        setContentView(R.layout.activity_indicator_detail)
        initData()
        initView()
    }

    private val mTitles: Array<String> by lazy {
        // A missing extra, or one that is not a list, gives an empty array; a null key becomes an
        // empty title, so indexes still match mFragments.
        val customerShowList = intent.getSerializableExtra("intent_data_key") as? MutableList<CustomerShow> ?: return@lazy arrayOf<String>()
        return@lazy Array(customerShowList.size) { i -> customerShowList[i].key ?: "" }
    }

    private val mFragments: MutableList<IndicatorItemFragment> by lazy {
        val customerShowList = intent.getSerializableExtra("intent_data_key") as? MutableList<CustomerShow>
        val fragmentList = arrayListOf<IndicatorItemFragment>()
        customerShowList?.forEach {
            val resId = it.resourceId?:""
            // Every fragment gets the same data-source id from the intent, or an empty string if
            // that extra is absent.
            val dsId = intent.getStringExtra("intent_data_key3")?:""
            fragmentList.add(IndicatorItemFragment.newInstance(resId, dsId))
        }
        return@lazy fragmentList
    }

    private var mCurrentPosition = 0

    private var mDialogInfo: Dialog? = null

    private fun initView() {
        mImageBack.setOnClickListener { finish() }

        // With no indicators only the back button works; position, titles and buttons are left
        // untouched.
        if(mFragments.isEmpty()) return

        mCurrentPosition = intent.getIntExtra("intent_data_key2", 0)
        if(mFragments.size == 1) {
            mLayoutBottom.visibility = View.GONE
        } else if(mFragments.size > 1) {
            mTextNext.text = mTitles[1]
            // Example with 3 pages starting at 2: previous shows mTitles[1], next is hidden, and
            // the subtitle is mTitles[2].
            if(mCurrentPosition == 0) {
                mTextPre.visibility = View.GONE
            } else if(mCurrentPosition == mFragments.size-1) {
                mTextNext.visibility = View.GONE
            }
            if(mCurrentPosition != 0) {
                mTextPre.text = mTitles[mCurrentPosition - 1]
            }
            if(mCurrentPosition != mFragments.size-1) {
                mTextNext.text = mTitles[mCurrentPosition + 1]
            }
        }
        mViewPager.setCurrentItem(mCurrentPosition, false)
        mTextSubTitle.text = mTitles[mCurrentPosition]

        mTextPre.setOnDelayClickListener {
            // Previous is visible only while the index is above 0, so after stepping back a page
            // at index+1 always exists and next is shown again.
            mCurrentPosition--
            if(mCurrentPosition == 0) {
                mTextPre.visibility = View.GONE
            } else {
                mTextPre.text = mTitles[mCurrentPosition - 1]
            }
            mTextNext.visibility = View.VISIBLE
            mTextNext.text = mTitles[mCurrentPosition + 1]
            mTextSubTitle.text = mTitles[mCurrentPosition]
            mViewPager.setCurrentItem(mCurrentPosition, true)
        }

        mTextNext.setOnDelayClickListener {
            // Mirrors the previous button: next is visible only below the last index, so index-1
            // is valid after stepping forward.
            mCurrentPosition++
            if(mCurrentPosition == mFragments.size-1) {
                mTextNext.visibility = View.GONE
            } else {
                mTextNext.text = mTitles[mCurrentPosition + 1]
            }
            mTextPre.visibility = View.VISIBLE
            mTextPre.text = mTitles[mCurrentPosition - 1]
            mTextSubTitle.text = mTitles[mCurrentPosition]
            mViewPager.setCurrentItem(mCurrentPosition, true)
        }

        mTextIndicatorInfo.setOnDelayClickListener {
            // The dialog is created on first use and reused afterwards; its close icon only
            // dismisses it.
            if(mDialogInfo == null) {
                mDialogInfo = Dialog(this, R.style.DialogTransparent)
                mDialogInfo?.setContentView(R.layout.dialog_indicator_info)
                mDialogInfo?.findViewById<View>(R.id.mIconDialogClose)?.setOnDelayClickListener { mDialogInfo?.dismiss() }
            }
            // The text is refreshed on every open, so it follows the page currently shown.
            mDialogInfo?.findViewById<TextView>(R.id.mTextInfo)?.text = mFragments[mCurrentPosition].description
            mDialogInfo?.show()
            // The width is applied after show(); on a 1080 px wide screen it becomes 810 px, three
            // quarters of the width.
            val params: WindowManager.LayoutParams? = mDialogInfo?.window?.attributes
            params?.width = 3 * ScreenUtils.getScreenWidth(this) / 4
            mDialogInfo?.window?.attributes = params
        }
    }

    private fun initData() {
        mViewPager.adapter = BaseFragmentPagerAdapter(
            supportFragmentManager,
            mFragments,
            mTitles
        )
    }
}
