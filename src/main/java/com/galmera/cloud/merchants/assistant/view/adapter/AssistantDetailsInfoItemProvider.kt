/*
 * Base for the detail-page providers: a subclass passes its layout and view type, and convert
 * hands the bean on to convertData typed as T. The protected BaseViewHolder extensions return the
 * holder so that calls can chain. The title, content and bottom-line helpers act on an
 * AssistantItemController found by id.
 */
package com.galmera.cloud.merchants.assistant.view.adapter

import android.view.View

import androidx.annotation.IdRes

import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.galmera.cloud.merchants.assistant.view.ui.AssistantItemController

abstract class AssistantDetailsInfoItemProvider<T>(
    private val layoutId: Int,
    private val type: Int
) : BaseItemProvider<Any, BaseViewHolder>() {

    override fun layout(): Int {
        return layoutId
    }

    override fun viewType(): Int {
        return type
    }

    @Suppress("UNCHECKED_CAST")
    override fun convert(helper: BaseViewHolder, data: Any, position: Int) {
        // T is erased at runtime, so this cast only filters out null; matching the bean to T
        // depends on getViewType sending it to this provider.
        convertData(helper, data as? T ?: return, position)
    }

    /**@param isShow 显隐标识 true: 显示子信息内容  false: 不显示*/
    protected fun <T : View> BaseViewHolder.visibilityOrGone(
        @IdRes id: Int,
        isShow: Boolean,
        fun0: ((T) -> Unit)
    ): BaseViewHolder {
        setGone(id, isShow)
        // fun0 runs only for a view that is shown, so hidden content is not filled.
        if (isShow) getView<T>(id)?.let(fun0)
        return this
    }

    protected fun BaseViewHolder.setContentText(
        @IdRes id: Int,
        str: String
    ): BaseViewHolder {
        getView<AssistantItemController>(id)?.setContentText(str)
        return this
    }

    protected fun BaseViewHolder.setTitleText(
        @IdRes id: Int,
        str: String
    ): BaseViewHolder {
        getView<AssistantItemController>(id)?.setTitleText(str)
        return this
    }

    protected fun BaseViewHolder.showBottomLine(
        @IdRes id: Int,
        show: Boolean
    ): BaseViewHolder {
        getView<AssistantItemController>(id)?.showBottomLine(show)
        return this
    }

    /**需要的控件适配器继承此类实现方法并对控件赋值即可*/
    abstract fun convertData(helper: BaseViewHolder, data: T, position: Int)
}
