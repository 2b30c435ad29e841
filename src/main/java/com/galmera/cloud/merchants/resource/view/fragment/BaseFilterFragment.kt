/*
 * Base for tag-filter fragments that load a SearchFloorContantDto through GetContract. A failed
 * load shows a message dialog and the retry view, and a retry shows the loading state again.
 * Subclasses get helpers that clear or collect the selected flag on SearchFloorConstantBean lists
 * and read TextView content as nullable values.
 */
package com.galmera.cloud.merchants.resource.view.fragment

import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.td.framework.expand.contentText
import com.td.framework.mvp.contract.GetContract
import com.galmera.cloud.merchants.entity.bean.SearchFloorConstantBean
import com.galmera.cloud.merchants.entity.bean.SearchFloorContantDto
import com.galmera.cloud.merchants.provider.module.base.AppMvpLoadingFragment
import com.galmera.cloud.merchants.provider.ui.flow.FlowTagLayout

/**
 * 通用标签筛选父的父类
 */
abstract class BaseFilterFragment<P> : AppMvpLoadingFragment<P>(),
    GetContract.View<SearchFloorContantDto>, View.OnClickListener{

    override fun getFail(msg: String?) {
        // A null msg falls back to a fixed message, and the retry view is shown after the dialog
        // is requested.
        showMessageDialog(msg ?:"获取数据失败")
        showRetry()
    }

    override fun onRetry() {
        super.onRetry()
        showLoading()
    }

    /**
     * 清空选中标签
     */
    protected fun clearSelectedData(adapter: FlowTagLayout) = { data: ArrayList<SearchFloorConstantBean> ->
        data.forEach {
            // Calling clearSelectedData only builds this lambda. The flags are reset and the
            // FlowTagLayout is cleared only when the lambda is invoked with the list.
            it.selected = false
        }
        adapter.clearAllOption()
    }

    /**
     * 获取标签选中数据
     */
    protected fun getSelectedData() = { list: ArrayList<SearchFloorConstantBean> -> list.filter { it.selected }.map { it.constantsValue }.toCollection(ArrayList()) }

    /**
     * 安全转换float值
     */
    protected fun TextView.getContentFloatOrNull():Float? {
        // Empty text gives null, and text that is not a number, such as "abc", also gives null
        // through toFloatOrNull, while "12.5" gives 12.5f.
        val content = this.contentText()
        return if (TextUtils.isEmpty(content)) null
            else content.toFloatOrNull()
    }

    /**
     * Works like the float helper but keeps the text as it is, so only empty content becomes null.
     */
    protected fun TextView.getContentStringOrNull():String? {
        val content = this.contentText()
        return if (TextUtils.isEmpty(content)) null
            else content
    }
}
