/*
 * Builds a form row whose inner layout is picked by the ItemStyles attribute: plain text, an
 * editable field, or an editable field with a customized side label. The constructor reads the
 * styled attributes, inflates the chosen layout into itself, binds child views through initView,
 * then applies title, content and the two visibility flags. Later accessors branch on layoutType:
 * type 0 talks to the plain TextView pair, and every other type talks to the YDInputEditTextView.
 * Callers can therefore read, write and watch the content without knowing which layout is in use.
 */
package com.galmera.cloud.merchants.assistant.view.ui

import android.content.Context
import android.text.Editable
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.td.framework.expand.visibilityOrGone
import com.galmera.cloud.merchants.provider.extend.addTextChangedListener
import com.galmera.cloud.merchants.provider.extend.setOnDelayClickListener
import com.galmera.cloud.merchants.provider.ui.YDInputEditTextView
import com.galmera.cloud.merchants.resource.R

abstract class AbstractItemController @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    companion object {
        const val LAYOUT_TYPE_TEXT = 0
        const val LAYOUT_TYPE_EDIT = 1
        const val LAYOUT_TYPE_SELECT_UNIT = 4
    }


    protected var titleText: TextView? = null
    protected var contentText: TextView? = null
    protected var content: YDInputEditTextView? = null
    protected var customized: TextView? = null
    protected var rightSignIcon: View? = null
    protected lateinit var mViewLine: View
    /**
     * Stays -1 only until init reads ItemStyles. An unknown value inflates the text layout but
     * binds no content views.
     */
    protected var layoutType = -1

    init {
        val mTypedArray =
            context.obtainStyledAttributes(attrs, R.styleable.AbstractItemController)
        layoutType =
            mTypedArray.getInt(R.styleable.AbstractItemController_ItemStyles, LAYOUT_TYPE_TEXT)
        // Any value other than 1 or 4, including the default 0, falls through to the text layout.
        val layoutID = when (layoutType) {
            LAYOUT_TYPE_EDIT -> {
                R.layout.resource_view_assistant_edit_text_item
            }
            LAYOUT_TYPE_SELECT_UNIT -> {
                R.layout.resource_view_assistant_select_unit_item
            }
            else -> {
                R.layout.resource_view_assistant_text_item
            }
        }
        // Inflation must come before initView, because the findViewById calls there look for
        // children of this frame.
        LayoutInflater.from(context)
            .inflate(layoutID, this)

        val title = mTypedArray.getText(R.styleable.AbstractItemController_titleText)
        val content = mTypedArray.getText(R.styleable.AbstractItemController_contentText)

        val showBottomLine =
            mTypedArray.getBoolean(R.styleable.AbstractItemController_showBottomLine, true)
        val showRightSign =
            mTypedArray.getBoolean(R.styleable.AbstractItemController_showRightSign, true)

        mTypedArray.recycle()
        initView(layoutType)
        // An absent or empty attribute leaves the view as inflated. For non-text layouts the title
        // becomes the input hint instead.
        if (!TextUtils.isEmpty(title)) {
            setTitleText(title!!)
        }

        if (!TextUtils.isEmpty(content)) {
            setContentText(content!!)
        }

        showBottomLine(showBottomLine) // 是否显示底部分割线
        showRightSign(showRightSign)
    }

    protected fun initView(layoutType: Int) {
        when (layoutType) {
            LAYOUT_TYPE_EDIT -> {
                content = findViewById(R.id.view_content_text)
            }
            LAYOUT_TYPE_TEXT -> {
                contentText = findViewById(R.id.view_content_text)
                titleText = findViewById(R.id.view_title_text)
                rightSignIcon = findViewById(R.id.view_right_sign_icon)
            }
            LAYOUT_TYPE_SELECT_UNIT -> {
                content = findViewById(R.id.view_content_text)
                customized = findViewById(R.id.view_customized_text)
            }
            else -> {
            }
        }
        // Read for every type, so each layout must contain view_line; the field is non-null and
        // showBottomLine uses it unguarded.
        mViewLine = findViewById(R.id.view_line)
    }

    fun getContentView(): TextView? {
        return when (layoutType) {
            0 -> {
                contentText
            }
            else -> {
                // Types 1 and 4 return the EditText inside the input view. An unknown type returns
                // null because content was never bound.
                content?.getEditText()
            }
        }
    }

    fun setContentText(str: CharSequence) {
        when (layoutType) {
            0 -> {
                contentText?.text = str
            }
            else -> {
                content?.setContent(str, null)
            }
        }
    }

    /**
     * 输入提示
     * 在Text_file中用作标题
     */
    fun setTitleText(str: CharSequence) {
        when (layoutType) {
            0 -> {
                titleText?.text = str
            }
            else -> {
                content?.setHint(str)
            }
        }
    }

    /**
     * Falls back to an empty string when the bound view is missing, so parsing callers see blank
     * input rather than null.
     */
    fun getContentString(): String {
        return when (layoutType) {
            0 -> {
                contentText?.text ?: ""
            }
            else -> {
                content?.getInputContent() ?: ""
            }
        }.toString()
    }

    fun showBottomLine(isShow: Boolean) {
        mViewLine.visibilityOrGone(isShow)
    }

    fun showRightSign(isShow: Boolean) {
        // Only the text layout binds this icon, so for other types the call does nothing.
        rightSignIcon?.visibilityOrGone(isShow)
    }


    fun addTextChangedListener(
        afterTextChanged: ((editable: Editable) -> Unit)? = null,
        beforeTextChanged: ((s: CharSequence?, start: Int, count: Int, after: Int) -> Unit)? = null,
        onTextChanged: ((s: CharSequence?, start: Int, before: Int, count: Int) -> Unit)? = null
    ) {
        // Routes the listeners to the same view getContentView returns, so watchers see exactly
        // what getContentString reads.
        when (layoutType) {
            0 -> {
                contentText?.addTextChangedListener(
                    afterTextChanged,
                    beforeTextChanged,
                    onTextChanged
                )
            }
            else -> {
                content?.getEditText()?.addTextChangedListener(
                    afterTextChanged,
                    beforeTextChanged,
                    onTextChanged
                )
            }
        }
    }

    fun setCustomizedClickListener(onNoMultipleClick: (view: View) -> Unit) {
        // Only the select-unit layout binds customized; for other layouts no listener is set.
        if (customized != null) {
            customized?.setOnDelayClickListener { onNoMultipleClick(it) }
        }
    }

}
