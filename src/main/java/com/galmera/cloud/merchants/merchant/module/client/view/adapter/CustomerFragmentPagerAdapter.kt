/*
 * Feeds a fixed list of fragments to a pager, where only the current page's fragment is resumed.
 * `fragments` and `titles` are read by the same position, so `titles` needs an entry for every
 * fragment. A title containing "_" has its last character drawn as a red dot image instead of
 * text.
 */
package com.galmera.cloud.merchants.merchant.module.client.view.adapter

import android.content.Context
import android.text.SpannableString
import android.text.Spanned

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import com.td.framework.utils.DensityUtils
import com.galmera.cloud.merchants.merchant.R
import com.galmera.cloud.merchants.merchant.module.lbs.view.ui.YDCenterImageSpan

/**
 * 客户中心fragment适配器
 *
 */
class CustomerFragmentPagerAdapter(var context: Context, var fragments: List<Fragment>, var titles: List<String>, fragmentManager: FragmentManager) : FragmentPagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {


    override fun getCount(): Int {
        return fragments.size
    }

    override fun getItem(position: Int): Fragment {
        return fragments[position]
    }

    override fun getPageTitle(position: Int): CharSequence? {
        var title: CharSequence
        title = titles[position]
        // The span always covers the final character, not the "_" itself. For example, "待跟进_"
        // displays "待跟进" followed by a dot.
        if (title.contains("_")) {                      //当标题包含“_”时用红色圆点替换最后一个字符
            val spannableString = SpannableString(title)
            val d = context.resources.getDrawable(R.drawable.circle_red_image)
            // The dot keeps the drawable's own size (dp, so the same on every density).
            d.setBounds(0, 0, d.intrinsicWidth, d.intrinsicHeight)
            //图片
            val span = YDCenterImageSpan(d)
            // Range [length-1, length) spans exactly one character. EXCLUSIVE_EXCLUSIVE keeps the
            // span from growing if text is inserted at its edges.
            spannableString.setSpan(span, spannableString.length - 1, spannableString.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            title = spannableString
        }
        return title
    }


}
