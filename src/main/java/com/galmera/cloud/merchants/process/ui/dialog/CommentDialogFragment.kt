/*
 * Shows a comment input dialog anchored to the bottom of the screen. It restores a draft from the
 * callback, opens the keyboard once layout allows, and hands the text back. onCreateDialog builds
 * the window, fills the field from dataCallback.commentText, and wires up the text watcher and the
 * send button. Sending passes the text to sendComment and then dismisses. Dismiss and cancel both
 * write the current text back through setCommentText, so the next dialog opened with that callback
 * starts from it.
 */
package com.galmera.cloud.merchants.process.ui.dialog

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.Window
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.td.framework.expand.contentText
import com.td.framework.utils.KeyBoardUtils
import com.galmera.cloud.merchants.process.R
import com.galmera.cloud.merchants.provider.extend.setOnDelayClickListener

/**
 * @description 评论 弹框
 */
class CommentDialogFragment : DialogFragment, View.OnClickListener {
    private var commentEditText: EditText? = null
    private var sendButton: TextView? = null
    private var inputMethodManager: InputMethodManager? = null

    private var dataCallback: DialogFragmentDataCallback? = null

    constructor() : super()

    /**
     * dataCallback must be set before onCreateDialog runs, or the dialog starts empty.
     */
    constructor(dataCallback: DialogFragmentDataCallback?) : super() {
        this.dataCallback = dataCallback
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // activity!! means the dialog can only be built while the fragment is attached to an
        // activity.
        val dialog = Dialog(activity!!, R.style.CommentBottomDialog)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.dialog_fragment_comment_layout)
        dialog.setCanceledOnTouchOutside(true)
        val window = dialog.window
        if (null != window) {
            val lp = window.attributes
            lp.gravity = Gravity.BOTTOM
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT
            window.attributes = lp
        }
        commentEditText = dialog.findViewById<View>(R.id.edit_comment) as EditText
        sendButton = dialog.findViewById<View>(R.id.tvSendComment) as TextView
        // The draft is filled before the watcher is added, so this setText does not reach
        // afterTextChanged. That is why fillEditText sets the button state for an empty draft
        // itself.
        fillEditText()
        setSoftKeyboard()
        commentEditText?.addTextChangedListener(mTextWatcher)
        sendButton?.setOnDelayClickListener(listener = this)
        return dialog
    }

    private fun fillEditText() {
        val draft = dataCallback?.commentText ?: ""
        commentEditText?.setText(draft)
        commentEditText?.setSelection(draft.length)
        // A non-empty draft leaves the send button in whatever state the layout gives it.
        if (draft.isEmpty()) {
            sendButton?.isEnabled = false
        }
    }

    private fun setSoftKeyboard() {
        commentEditText?.isFocusable = true
        commentEditText?.isFocusableInTouchMode = true
        commentEditText?.requestFocus()
        // showSoftInput can return false before the window is laid out. The request is therefore
        // repeated on each global layout, and the listener removes itself only after a call
        // succeeds.
        commentEditText?.viewTreeObserver?.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                inputMethodManager = activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                if (null != inputMethodManager) {
                    if (inputMethodManager!!.showSoftInput(commentEditText, 0)) {
                        commentEditText!!.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    }
                }
            }
        })
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.tvSendComment -> {
                // dismiss triggers onDismiss, which also stores this same text as the draft
                // through setCommentText.
                dataCallback?.sendComment(commentEditText!!.contentText())
                KeyBoardUtils.closeKeybord(commentEditText, activity)
                dismiss()
            }
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        // commentEditText!! relies on onCreateDialog having already run.
        dataCallback?.setCommentText(commentEditText!!.text.toString())
        KeyBoardUtils.closeKeybord(commentEditText, activity)
        super.onDismiss(dialog)
    }

    /**
     * Cancelling by back press or an outside tap also leads to dismiss. setCommentText can
     * therefore run twice with the same text.
     */
    override fun onCancel(dialog: DialogInterface) {
        dataCallback?.setCommentText(commentEditText!!.text.toString())
        super.onCancel(dialog)
    }

    private val mTextWatcher: TextWatcher = object : TextWatcher {
        private lateinit var temp: CharSequence


        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            temp = s
        }


        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {


        }


        override fun afterTextChanged(s: Editable) {
            // The send button follows whether temp, the sequence last given to beforeTextChanged,
            // is empty. Clearing the field turns it off, and typing turns it back on.
            if (temp.isNotEmpty()) {
                sendButton?.isEnabled = true
                sendButton?.isClickable = true
            } else {
                sendButton?.isEnabled = false
            }
        }
    }
}
