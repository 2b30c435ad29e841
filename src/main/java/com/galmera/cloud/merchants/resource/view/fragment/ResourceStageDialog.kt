/*
 * Shows stage options in a three-column grid inside a full-width dialog at the top of the screen,
 * over a supplied background image. init sizes and configures the window and routes item clicks.
 * onCreate attaches the RecyclerView and the background click on first display, and show(bottom,
 * data, pos, bitmap) loads the selection, data, image and guideline offset before displaying. Item
 * clicks reach the caller's listener and then close the dialog, and every dismissal reaches the
 * stored dismiss callback.
 */
package com.galmera.cloud.merchants.resource.view.fragment

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.graphics.Bitmap
import android.os.Build
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import androidx.appcompat.app.AppCompatDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.td.framework.expand.dp2px
import com.galmera.cloud.merchants.entity.bean.ResourceStageBean
import com.galmera.cloud.merchants.provider.adapter.PeddingDividingDecoration
import com.galmera.cloud.merchants.resource.R
import com.galmera.cloud.merchants.provider.R as ProviderR
import com.galmera.cloud.merchants.resource.view.adapter.ResourceStageAdapter

/**
 * 用于切换当前楼盘状态的Dialog
 */
class ResourceStageDialog(private val mContext: Activity) : AppCompatDialog(mContext, ProviderR.style.dialog) {

    /**
     * Created lazily so init and show can use the same adapter before onCreate attaches it to the
     * RecyclerView.
     */
    private val mStageAdapter by lazy { ResourceStageAdapter() }

    private val mDialogView by lazy { LayoutInflater.from(mContext).inflate(R.layout.resource_layout_resource_main_popup_stage, null) }

    private var onItemClickListener: ((BaseQuickAdapter<*, *>, View, Int) -> Unit)? = null

    fun setOnItemClickListener(listener: (BaseQuickAdapter<*, *>, View, Int) -> Unit) {
        onItemClickListener = listener
    }

    /**
     * Held separately and called from the platform dismiss listener set in init, so it can be set
     * or replaced at any time before dismissal.
     */
    private var onDismissListener: (() -> Unit)? = null

    fun setOnDismissListener(fun0: () -> Unit) {
        onDismissListener = fun0
    }

    init {
        setContentView(mDialogView)
        setCancelable(true)
        setCanceledOnTouchOutside(true)
        // The platform listener reads onDismissListener at dismiss time, not at registration time.
        setOnDismissListener(DialogInterface.OnDismissListener { onDismissListener?.invoke() })
        window!!.apply {
            addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
            clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            }
            setGravity(Gravity.TOP)
            // Example: a 2340 px screen with an 80 px status bar gives a 2260 px tall window.
            val dialogHeight = (getScreenHeight(mContext) - getStatusBarHeight(mContext))
            setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                    if (dialogHeight == 0) WindowManager.LayoutParams.MATCH_PARENT else dialogHeight)
            setWindowAnimations(R.style.dialog_from_center_anim)
            // The caller's listener runs before dismiss(), so it sees the clicked position while
            // the dialog is still open.
            mStageAdapter.setOnItemClickListener { adapter, view, position ->
                onItemClickListener?.invoke(adapter, view, position)
                dismiss()
            }
        }
    }

    private fun getScreenHeight(activity: Activity): Int {
        val metrics = DisplayMetrics()
        activity.windowManager.defaultDisplay.getMetrics(metrics)
        return metrics.heightPixels
    }

    private fun getStatusBarHeight(context: Context): Int {
        var result = 0
        // Looks up the platform dimen by name; an id of 0 means it was not found, and the height
        // then stays 0.
        val resourceId: Int = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        if (resourceId > 0) {
            result = context.resources.getDimensionPixelSize(resourceId)
        }
        return result
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs once, when the dialog is first shown.
        mDialogView.findViewById<RecyclerView>(R.id.mPopupRecyclerView).apply {
            layoutManager = GridLayoutManager(context, 3, RecyclerView.VERTICAL, false)
            adapter = mStageAdapter
            addItemDecoration(PeddingDividingDecoration(0, dp2px(16)))
        }
        mDialogView.findViewById<ConstraintLayout>(R.id.mPopupBg).setOnClickListener { dismiss() }
    }

    fun show(bottom: Int, data: List<ResourceStageBean>, pos: Int, bitmap: Bitmap?) {
        // The selection is set before setNewData, so the rebinding triggered by the new data
        // already uses it.
        mStageAdapter.selector = pos
        mStageAdapter.setNewData(data)
        Glide.with(mDialogView.findViewById<ImageView>(R.id.mPopupMask))
            .load(bitmap).into(mDialogView.findViewById<ImageView>(R.id.mPopupMask))
        // bottom is a pixel offset from the top of the dialog layout, applied through the
        // guideline.
        mDialogView.findViewById<Guideline>(R.id.mPopupGuideLine).setGuidelineBegin(bottom)
        // Calls the no-argument Dialog.show(), which triggers onCreate on first use.
        show()
    }
}
