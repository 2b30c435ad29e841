/*
 * Draws a row or column of indicator dots, one plain View per item, and gives one dot the select
 * size and background. Setting count adds, trims or rebuilds the child views kept in viewList.
 * Setting currentPosition restyles only the old and new dots. bindToRecyclerView ties both values
 * to a RecyclerView: an adapter observer keeps count equal to the item count, and a scroll
 * listener moves the selection to the first visible item when the scroll state changes. The size,
 * interval and resource setters restyle every existing dot.
 */
package com.galmera.cloud.banner_tab

import android.content.Context
import android.os.Build
import android.transition.AutoTransition
import android.transition.TransitionManager
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.galmera.cloud.candy.ui.R
import com.td.framework.utils.DensityUtils

import kotlin.properties.Delegates

class BannerTabView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?=null,
    defStyleAttr: Int=0
    ):LinearLayout(context, attrs ,defStyleAttr)
{
    /**
     * 指示点视图列表
     */
    internal val viewList= arrayListOf<View>()
    /**
     * 指示集合个数，(设置此属性，将会自动补齐或删除多余的View。(注意：存在动画。))
     */
    var count by Delegates.observable(0){
        // viewList normally matches the old count. When it does and the value changed, only the
        // tail is touched: 3 to 5 adds dots 3 and 4, and 5 to 3 removes the dots at index 3 and 4.
        // In any other case, including setting the same value again, every dot is removed and
        // newValue dots are rebuilt.
        _, oldValue, newValue ->
        if(oldValue== viewList.size && oldValue != newValue){//当前被观察的属性值没有被人为的去控制
            if(oldValue<newValue){
                for (position in oldValue until newValue){
                    viewList.add(addItemView(position==currentPosition))
                }
            }else{
                while (viewList.size > newValue){
                    val view=viewList[newValue]
                    removeView(view)
                    viewList.remove(view)
                }
            }
        }else{
            while (viewList.size>0){
                val view=viewList[0]
                removeView(view)
                viewList.remove(view)
            }
            for (position in 0 until newValue){
                viewList.add(addItemView(position==currentPosition))
            }
        }
        //动画
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT){
            TransitionManager.beginDelayedTransition(this, AutoTransition())
        }
        // Keeps the selection in the new range. count already reads newValue here, so 5 to 3 with
        // position 4 sets it to 2 and styles dot 2. A count of 0 sets it to -1, which selects no
        // dot.
        if(currentPosition>=newValue){
            currentPosition=newValue-1
        }
    }
    /**
     * 当前指示点选中位置（注意：如果存在手势滑动或过渡动画等等，当前指示位置将会发生偏移，请谨慎使用）
     */
    var currentPosition: Int by Delegates.observable(-1){
        // The range checks use count rather than viewList.size. An out-of-range value such as -1
        // is still stored, but it only deselects the old dot.
        _, oldValue, newValue ->
        if(oldValue != newValue){
            if(oldValue in 0 until count ){
                setSelect(viewList[oldValue], false)
            }
            if(newValue in 0 until count){
                setSelect(viewList[newValue], true)
            }
            if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT){
                TransitionManager.beginDelayedTransition(this, AutoTransition())
            }
        }
    }
    /**
     * 默认大小
     */
    private var mTabDefaultSize :Int=0
    /**
     * 选中大小
     */
    private var mTabSelectSize :Int=0
    /**
     * 默认资源
     */
    private var mTabDefaultResource :Int=0
    /**
     * 选中资源
     */
    private var mTabSelectResource :Int=0
    /**
     * 视图间隔
     */
    private var mTabInterval:Int=0

    /**
     * 设置指示点大小(px)
     */
    fun setTabDefaultSize(value :Int){
        mTabDefaultSize=value
        refreshChildViews()
    }
    fun setTabSelectSize(value :Int){
        mTabSelectSize=value
        refreshChildViews()
    }
    fun setTabDefaultResource(value:Int){
        mTabDefaultResource=value
        refreshChildViews()
    }
    fun setTabSelectResource(value:Int){
        mTabSelectResource=value
        refreshChildViews()
    }
    fun setTabInterval(value:Int){
        mTabInterval=value
        refreshChildViews()
    }

    init {
        val a=context.obtainStyledAttributes(attrs, R.styleable.BannerTabView)
        // When an attribute is missing, the defaults are 4dp dots, an 18dp selected length, 4dp
        // spacing and the two ui_banner_tab drawables.
        mTabDefaultSize=a.getDimensionPixelSize(R.styleable.BannerTabView_TabDefaultSize, DensityUtils.dp2px(context,4f))
        mTabSelectSize=a.getDimensionPixelSize(R.styleable.BannerTabView_TabSelectSize, DensityUtils.dp2px(context,18f))
        mTabDefaultResource = a.getResourceId(R.styleable.BannerTabView_TabDefaultResource, R.drawable.ui_banner_tab_item_unselected)
        mTabSelectResource   = a.getResourceId(R.styleable.BannerTabView_TabSelectResource, R.drawable.ui_banner_tab_item_selection)
        mTabInterval = a.getDimensionPixelSize(R.styleable.BannerTabView_TabInterval,DensityUtils.dp2px(context,4f))
        a.recycle()
    }
    /**
     * 新增IndicatorView
     */
    internal fun addItemView(isSelect :Boolean):View{
        val view=View(context)
        setSelect(view, isSelect)
        addView(view)
        return view
    }
    /**
     * 设置是否选中效果
     */
    internal fun setSelect(view:View,isSelect:Boolean){
        val block=getBlock(isSelect)
        // A view without LayoutParams gets new LinearLayout params. The block below also applies
        // to these, since LinearLayout.LayoutParams extends MarginLayoutParams. Assigning the
        // params again makes the view lay out with the new size.
        val layoutParams=view.layoutParams?:LayoutParams(block[0],block[1]).apply {
            marginStart=mTabInterval
        }
        //如果之前已经创建过了，则修正LayoutParams
        if(layoutParams is MarginLayoutParams){
            layoutParams.width=block[0]
            layoutParams.height=block[1]
            layoutParams.marginStart=mTabInterval
        }
        view.layoutParams = layoutParams
        //设置资源,true=SelectResource，false=DefaultResource
        view.setBackgroundResource(if(isSelect) mTabSelectResource else mTabDefaultResource)
    }
    /**
     * 以绑定RecyclerView方式依赖（注意：绑定,则必须先设置布局管理器【LayoutManager】与适配器【Adapter】后方可生效）
     */
    fun bindToRecyclerView(recyclerView: RecyclerView){
        //默认不是选中第一位，因为可能存在滑动效果
        currentPosition =findFirstVisibleItemPosition(recyclerView)
        // currentPosition is set before count. If count is still 0, nothing is restyled at that
        // point, and the rebuild that count then triggers marks the first visible item. The finder
        // returns -1 while no item is shown, which leaves no dot selected.
        registerAdapterDataObserver(recyclerView)
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener(){
            private var mPosition:Int=-1//mPosition为存储偏移位置
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                val position=findFirstVisibleItemPosition(recyclerView)
                if(mPosition!=position){
                    // A value of -1 means no item is visible, so the current dot stays selected.
                    if(position != -1){//不等于无数据显示
                        mPosition=position
                        currentPosition=position
                    }
                }
            }
        })
    }

    /**
     * 注册适配器变更监听器，以应对实时变化
     */
    private fun registerAdapterDataObserver(recyclerView: RecyclerView){
        val adapter=recyclerView.adapter
        // Throws if no adapter is set. Otherwise count is synced once here, and the observer
        // handles later changes.
        if(adapter==null) {
            throw  NullPointerException("Can't find adapter")
        }else{
            count=adapter.itemCount
        }
        adapter.registerAdapterDataObserver(MyAdapterDataObserver(recyclerView,this))
    }

    /**
     * 查找当前列表处于滚动到第几个
     */
    private fun findFirstVisibleItemPosition(recyclerView:RecyclerView):Int{
        val layoutManager = recyclerView.layoutManager
        if(layoutManager==null){
            throw NullPointerException("Can't find layout manager")
        }else{
            // Only LinearLayoutManager and its subclasses, such as GridLayoutManager, are
            // accepted. Any other manager throws ClassCastException.
            if(layoutManager is LinearLayoutManager){
                return layoutManager.findFirstVisibleItemPosition()
            }else{
                throw ClassCastException("Current layout manager is not linear layout manager")
            }
        }
    }

    /**
     * 获取Block
     */
    private fun getBlock(isSelect: Boolean):Array<Int>{
        // Returns [width, height]. Only the axis along the orientation grows when a dot is
        // selected. With the defaults in a horizontal layout, a selected dot is 18dp by 4dp and
        // the others are 4dp by 4dp.
        return arrayOf(
            if (orientation == HORIZONTAL && isSelect) mTabSelectSize else mTabDefaultSize,
            if (orientation == VERTICAL && isSelect) mTabSelectSize else mTabDefaultSize
        )
    }

    private fun refreshChildViews(){
        if(!viewList.isEmpty()){
            val size=viewList.size
            for (i in 0 until size){
                setSelect(viewList[i],i==currentPosition)
            }
        }
    }

    /**
     * Keeps tab.count equal to the adapter's item count, and yields 0 if the RecyclerView has no
     * adapter. Only the callbacks that can change the count are overridden.
     */
    class MyAdapterDataObserver(private val recyclerView: RecyclerView,private  val tab:BannerTabView):
        RecyclerView.AdapterDataObserver() {

        private fun updateCount(){
            tab.count=recyclerView.adapter?.itemCount?:0
        }
        override fun onChanged() {
            updateCount()
        }

        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
            updateCount()
        }

        override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
            updateCount()
        }
    }
}
