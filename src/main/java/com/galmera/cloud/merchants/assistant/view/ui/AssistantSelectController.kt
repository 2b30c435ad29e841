/*
 * Keeps a group of views behaving as a selection set whose size stays between minSize and maxSize.
 * Each view's click is routed to onClick, which toggles it through onAddSelect or onRemoveSelect.
 * The View isSelected flag and selectSet are updated together, and selectSet keeps insertion order
 * so the oldest pick is evicted first.
 */
package com.galmera.cloud.merchants.assistant.view.ui

import android.view.View
import com.galmera.cloud.merchants.provider.extend.setOnDelayClickListener

class AssistantSelectController(
        minSize: Int = 0,
        maxSize: Int = 1,
        val views: Array<View>,
        val mClickListener: ((v: View) -> Unit)? = null
) : View.OnClickListener {
    /**
     * The setter clamps only later assignments; the constructor value is stored as given.
     */
    var minSize: Int = minSize
        set(value) {
            field = if (value < 0) 0 else value
        }

    var maxSize: Int = maxSize
        set(value) {
            field = if (value < minSize) minSize else value
        }

    val selectSet: LinkedHashSet<View> by lazy {
        LinkedHashSet<View>()
    }


    init {
        views.forEach {
            it.setOnDelayClickListener(listener = this)
            if (it.isSelected) {
                // Views already selected in their layout seed the set in array order.
                onAddSelect(it)
            }
        }
    }

    override fun onClick(v: View) {
        if (v.isSelected) {
            onRemoveSelect(v)
        } else {
            onAddSelect(v)
        }
        // Called even when a removal was refused at minSize.
        mClickListener?.invoke(v)
    }

    private fun onAddSelect(v: View) {
        if (contains(v)) {
            v.isSelected = true
            selectSet.add(v)
            // With maxSize 1, picking B while A is selected adds B, then deselects and drops A.
            if (selectSet.size > maxSize) {
                val firstVi = selectSet.first()
                firstVi.isSelected = false
                selectSet.remove(firstVi)
            }
        }
    }

    private fun onRemoveSelect(v: View) {
        if (contains(v)) {
            if (selectSet.size > minSize) {
                v.isSelected = false
                selectSet.remove(v)
            }
        }
    }

    fun onResetSelect(vararg vs: View) {
        val resultVs = vs.filter {
            contains(it)
        }
        // When fewer than minSize of this controller's views are passed, nothing changes.
        // Otherwise the given views replace the selection in order, and any beyond maxSize evict
        // the earliest.
        if (resultVs.size >= minSize) {
            selectSet.forEach {
                it.isSelected = false
            }
            selectSet.clear()
            // Views outside this group are skipped here by the contains check in onAddSelect.
            for (i in vs.indices) {
                onAddSelect(vs[i])
            }
        }
    }

    fun contains(v: View): Boolean {
        return views.contains(v)
    }

}
