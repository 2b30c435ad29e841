/*
 * Shows a ResourceReserveDialogView in a dialog pinned to the bottom of the window at full width,
 * and the back key cannot cancel it. The dialog is its own dismiss listener. It also serves as the
 * view's close callback through its `(View) -> Unit` type. Every dismissal resets the view to its
 * empty input panel. A complete listener is wrapped so the dialog dismisses before the caller's
 * listener runs.
 */
package com.galmera.cloud.merchants.resource.view.fragment

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import com.galmera.cloud.merchants.provider.R

class ResourceReserveDialog(context: Context, roomId: Int) : Dialog(context, R.style.dialog),
        DialogInterface.OnDismissListener, (View) -> Unit {

    /**
     * roomId is assigned here, before the view's lazy ReserveParam is first read on submit, so the
     * request carries this room.
     */
    private val mContentView: ResourceReserveDialogView by lazy {
        ResourceReserveDialogView(context).apply {
            this.roomId = roomId
        }
    }

    init {
        setContentView(mContentView)
        setOnDismissListener(this)
        mContentView.setOnCloseClickListener(this)
        setCancelable(false)
        window?.apply {
            setGravity(Gravity.BOTTOM)
            setWindowAnimations(R.style.dialog_from_bottom_anim)
            attributes = attributes?.also {
                it.width = ViewGroup.LayoutParams.MATCH_PARENT
                it.height = ViewGroup.LayoutParams.WRAP_CONTENT
            }
        }
    }


    /**
     * Passing null still dismisses on complete; it only drops the extra callback.
     */
    fun setOnCompleteClickListener(listener: ((View) -> Unit)? = null) {
        mContentView.setOnCompleteClickListener {
            dismiss()
            listener?.invoke(it)
        }
    }

    /** Close button of the content view. */
    override fun invoke(view: View) {
        dismiss()
    }

    /**
     * This runs after close, complete or any other dismissal, so reopening the same dialog never
     * shows the previous result.
     */
    override fun onDismiss(dialog: DialogInterface?) {
        mContentView.showContent()
    }
}
