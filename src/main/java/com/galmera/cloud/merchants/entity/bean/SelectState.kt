package com.galmera.cloud.merchants.entity.bean

/**
 * 用于标记每个页面每个tab对应的，筛选状态是否选中的类
 *
 */
class SelectState {

    private val stateMap = linkedMapOf<Pair<Int,Int>,Boolean>()

    /**
     * 初始化所有子页的默认状态为未选中
     */
    fun initAllDefaultState(){
        stateMap.clear()
        // Seeds 3 pages by 2 tabs, so 6 entries, all false. Any earlier state is lost.
        for (i in 0..2){
            for (j in 0..1){
                stateMap[Pair(i,j)] = false
            }
        }
    }

    /**
     * 设置当前子页当前tab的选中状态是否需要选中
     * @param page 子页码
     * @param tab tab号码
     * @param select 是否选中
     */
    fun setSelectedState(page:Int, tab:Int, select:Boolean){
        // A page and tab pair outside the seeded range is still stored.
        stateMap[Pair(page, tab)] = select
    }

    /**
     * 得到当前子页的当前tab位置，是否需要选择显示为选中状态
     * @param page 当前的子页索引
     * @param tab tab位置 比如 第二个下拉tab
     * @return 是否需要选择显示为选中状态
     */
    fun getCurrentPageTabSelectState(page:Int, tab:Int):Boolean{
        // A pair that was never set reads as false.
        return stateMap[Pair(page, tab)] ?: false
    }
    
}
