/*
 * Keeps a group of Views toggling within a selection of minSize to maxSize items, using each
 * View's isSelected flag together with the insertion-ordered selectSet. A click toggles a view.
 * Adding past maxSize deselects the oldest selection, and removing is refused once the set is down
 * to minSize. Views already selected at construction are registered in array order. mClickListener
 * runs after every click, even when nothing changed.
 */
package com.galmera.cloud.merchants.provider.ui

import android.view.View
import com.galmera.cloud.merchants.provider.extend.setOnDelayClickListener

class ButtonSelectController(minSize:Int =0 ,maxSize:Int = 1, val views:Array<View>,val mClickListener:((v:View)->Unit)? = null):View.OnClickListener {

    //最小可选取数量 默认为0
    var minSize:Int = minSize
        set(value){
            // Constructor values are assigned directly and skip this clamp and the one below.
            field = if (value < 0) 0 else value
        }

    //最大可选取数量 默认为1
    var maxSize:Int = maxSize
        set(value){
           // The clamp uses the current minSize, so set minSize before maxSize.
           field = if(value < minSize) minSize else value
        }

    /**
     * 已选择View
     */
    val selectSet:LinkedHashSet<View> by lazy {
        // Insertion order makes first() the oldest selection, which onAddSelect evicts.
        LinkedHashSet<View>()
    }

   init {
       views.forEach {
           it.setOnDelayClickListener { _ ->
               onClick(it)
           }
           if (it.isSelected) {
               onAddSelect(it)
           }
       }
   }


    override fun onClick(v: View) {
        if (v.isSelected) onRemoveSelect(v)
        else onAddSelect(v)
        mClickListener?.invoke(v)
    }

    /**
     * 添加选择
     */
    private fun onAddSelect(v: View) {
        if (contains(v)) {
            v.isSelected = true
            selectSet.add(v)
            // With maxSize 1 and A selected, choosing B gives {A, B}, then A is dropped, leaving
            // only B.
            if (selectSet.size > maxSize) { //移除第一个
                val first = selectSet.first()
                first.isSelected = false
                selectSet.remove(first)
            }
        }
    }

    /**
     * 移除选择
     */
    private fun onRemoveSelect(v: View){
        if (contains(v)) {
            // With minSize 1 and one view selected, clicking it leaves it selected.
            if (selectSet.size>minSize) {
                v.isSelected = false
                selectSet.remove(v)
            }
        }
    }

    /**
     * 重置选择项
     */
    fun onResetSelect(vararg vs:View){
        val array = vs.filter { contains(it) }
        // A reset with fewer own views than minSize is ignored. Otherwise views are added in
        // argument order, so maxSize 2 with A, B, C keeps B and C.
        if (array.size< minSize) return
        selectSet.forEach { it.isSelected = false }
        selectSet.clear()
        vs.forEach { onAddSelect(it) }
    }

    fun contains(v: View): Boolean {
       return views.contains(v)
    }
}
