/*
 * Combines a YDTextInputLayout and its TextInputEditText, inflated from R.layout.layout_input,
 * into one LinearLayout. When XML attributes are given, they set the background, input type, hint,
 * bottom line, counter, length limit, label suffix, navigation icon, editability and end icon.
 * Reads treat text equal to the placeholder DEFAULT_FORMAT_STR as no input. Error messages fall
 * back to a default built from the hint, and typing clears them. reserved() snapshots the
 * navigation icon and label suffix, and reset() restores them once.
 */
package com.galmera.cloud.merchants.provider.ui

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextUtils
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout.END_ICON_CLEAR_TEXT
import com.google.android.material.textfield.TextInputLayout.END_ICON_NONE
import com.google.android.material.textfield.YDTextInputLayout
import com.galmera.cloud.merchants.provider.R
import com.td.framework.utils.DensityUtils
import java.io.Serializable

class YDInputEditTextView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Only one outside watcher is held; the internal watcher added in initView forwards every
     * callback to it.
     */
    var textWatcher: TextWatcher? = null

    /**
     * Snapshot used by reserved() and reset(), and the last navigation click that fired; created
     * on first access.
     */
    private val data: ReservedBean by lazy {
        ReservedBean()
    }

    /**
     * Placeholder text that getInputContent() treats as empty. setFormatContent() changes it, and
     * it is the default for setContent().
     */
    private var DEFAULT_FORMAT_STR = ""
    /**
     * True only when showSuffix() got both a true flag and a non-empty suffix; while true,
     * setNavigationIcon() leaves the label suffix alone.
     */
    private var showCustomLabelSuffix = false
    /**
     * Stays null when the view is built without attributes, because only initView() assigns it.
     */
    private var defaultErrorText: CharSequence? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_input, this)
        // Without an AttributeSet none of initView runs, so the forwarding text watcher and
        // automatic error clearing are never installed.
        attrs?.let {
            initView(it)
        }
    }

    private fun initView(attrs: AttributeSet) {
        val array = context.obtainStyledAttributes(attrs, R.styleable.YDInputEditTextView)
        setBg(array.getDrawable(R.styleable.YDInputEditTextView_yBackground))
        setInputTextType(
            array.getInt(
                R.styleable.YDInputEditTextView_yInputTextType,
                InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE
            ),
        )
        initContent(array.getString(R.styleable.YDInputEditTextView_yContentStr))
        setHint(array.getString(R.styleable.YDInputEditTextView_yHintStr))
        setBottomLineMargin(
            array.getDimension(
                R.styleable.YDInputEditTextView_yBottomLineMargin,
                DensityUtils.dp2px(context, 16f).toFloat()
            )
        )
        setBottomLineResourceId(
            array.getResourceId(
                R.styleable.YDInputEditTextView_yBottomLineResId,
                0
            )
        )
        setShowBottomLine(
            array.getBoolean(
                R.styleable.YDInputEditTextView_yShowBottomLine,
                true
            )
        )
        enableCounter(array.getBoolean(R.styleable.YDInputEditTextView_yCounterEnable, false))
        setCounter(array.getInt(R.styleable.YDInputEditTextView_yCounterMaxLen, 0))
        setMaxLength(array.getInt(R.styleable.YDInputEditTextView_yMaxLength, Int.MAX_VALUE))
        // Must run before setNavigationIcon below, which reads showCustomLabelSuffix to decide
        // whether to overwrite the suffix.
        showSuffix(
            array.getBoolean(R.styleable.YDInputEditTextView_yShowSuffix, false),
            array.getString(R.styleable.YDInputEditTextView_yLabelSuffix)
        )
        setNavigationIcon(
            array.getBoolean(R.styleable.YDInputEditTextView_yShowNavigationIcon, true),
            array.getDrawable(R.styleable.YDInputEditTextView_yNavigationIcon)
        )
        enableEdit(array.getBoolean(R.styleable.YDInputEditTextView_yEditEnable, true))
        // Runs after enableEdit, so this drawable is applied after the end-icon mode has been
        // chosen.
        setEndIcon(
            array.getBoolean(R.styleable.YDInputEditTextView_yShowEndIcon, true),
            R.mipmap.icon_del
        )
        setShowCounterOpportunity(false)
        // Prefers yErrorHintStr, then yHintStr; for example a hint of "手机号" gives "请输入手机号". Read
        // before recycle(), after which the array must not be used.
        defaultErrorText = String.format(
            "请输入%s", if (array.hasValue(R.styleable.YDInputEditTextView_yErrorHintStr)) {
                array.getString(R.styleable.YDInputEditTextView_yErrorHintStr)
            } else if (array.hasValue(R.styleable.YDInputEditTextView_yHintStr)) {
                array.getString(R.styleable.YDInputEditTextView_yHintStr)
            } else {
                ""
            }
        )
        array.recycle()
        getEditText().addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                textWatcher?.afterTextChanged(s)
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                textWatcher?.beforeTextChanged(s, start, count, after)
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                textWatcher?.onTextChanged(s, start, before, count)
                // Any edit dismisses a shown error by turning error display off; showErrorState()
                // must be called again to show it.
                if (getTextInputLayout().isErrorEnabled && !getTextInputLayout().error.isNullOrEmpty()) {
                    clearErrorState()
                }
            }
        })
    }

    fun addTextChangedListener(textWatcher: TextWatcher) {
        // Replaces any earlier watcher instead of adding a second one.
        this@YDInputEditTextView.textWatcher = textWatcher
    }

    fun setEndIcon(show: Boolean, iconRes: Int) {
        getTextInputLayout().setSpecialEndIconVisible(show)
        findViewById<YDTextInputLayout>(R.id.ydInputLayout).setEndIconDrawable(iconRes)
    }

    fun setBottomLineResourceId(resourceId: Int) {
        getTextInputLayout().setLineResourceId(resourceId)
    }

    fun setBottomLineMargin(dimension: Float) {
        getTextInputLayout().setBottomLineMargin(dimension.toInt())
    }

    /**
     * 在恰当的时机显示字数统计
     */
    fun setShowCounterOpportunity(alwaysShow: Boolean) {
        getTextInputLayout().setShowCounterOpportunity(alwaysShow)
    }

    fun getTextInputLayout(): YDTextInputLayout {
        return findViewById(R.id.ydInputLayout)
    }

    /**
     * Returns the same R.id.ydEdit view as getEditText().
     */
    fun getTextInputEditText(): TextInputEditText {
        return findViewById(R.id.ydEdit)
    }

    fun getEditText(): TextInputEditText {
        return findViewById(R.id.ydEdit)
    }

    fun setBg(drawable: Drawable?) {
        // A null drawable falls back to plain white, so the root never ends up without a
        // background.
        findViewById<LinearLayout>(R.id.linRoot).background = drawable ?: ColorDrawable(Color.WHITE)
    }

    fun setSingleLine(singleLine: Boolean) {
        // false does nothing and does not restore multi-line. true first resets the input type to
        // TYPE_CLASS_TEXT, removing the multi-line flag, then forces one line with an ellipsis at
        // the end.
        if (singleLine) {
            showSingleLine()
            findViewById<TextInputEditText>(R.id.ydEdit).setSingleLine(true)
            findViewById<TextInputEditText>(R.id.ydEdit).ellipsize = TextUtils.TruncateAt.END
        }
    }

    fun setShowBottomLine(show: Boolean) {
        getTextInputLayout().setBottomLineEnabled(show)
    }

    fun setHint(hint: CharSequence?) {
        // A null hint keeps the existing one.
        hint?.let {
            getTextInputLayout().hint = it
        }
    }

    fun setHintColorNotChange() {
        setHintColor(ContextCompat.getColor(context, android.R.color.darker_gray))
    }

    fun setHintColor(color: Int) {
        getTextInputLayout().hintTextColor = ColorStateList.valueOf(color)
    }

    fun showSingleLine(type: Int? = null) {
        setInputTextType(type ?: InputType.TYPE_CLASS_TEXT)
    }

    fun showMultiLine() {
        setInputTextType(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE)
    }

    fun setInputTextType(type: Int) {
        getEditText().inputType = type
    }

    fun enableCounter(allow: Boolean) {
        getTextInputLayout().isCounterEnabled = allow
    }

    /**
     * initView passes 0 when yCounterMaxLen is absent.
     */
    fun setCounter(max: Int) {
        getTextInputLayout().counterMaxLength = max
    }

    fun setMaxLength(maxLength: Int = 10) {
        // Replaces every filter on the field with one length filter. initView passes Int.MAX_VALUE
        // when yMaxLength is absent, so the default of 10 applies only to direct calls.
        getTextInputEditText().filters = arrayOf(InputFilter.LengthFilter(maxLength))
    }

    /**
     * Besides enabling the layout, this hides the end icon and switches the end-icon mode between
     * clear-text and none.
     */
    fun enableEdit(allow: Boolean) {
        getTextInputLayout().isEnabled = allow
        getTextInputLayout().isEndIconVisible = allow
        getTextInputLayout().isFocusable = allow
        getTextInputLayout().endIconMode =
            if (allow) END_ICON_CLEAR_TEXT else END_ICON_NONE
    }

    fun getInputContent(): CharSequence? {
        // With the placeholder "- -" set by setFormatContent(), showing "- -" yields null here.
        return trimFormatStr(getEditText().text)
    }

    /** The same as getInputContent()/getInputContentString(), for callers that read them as properties. */
    val inputContent: CharSequence? @JvmName("inputContentValue") get() = getInputContent()
    val inputContentString: String @JvmName("inputContentStringValue") get() = getInputContentString()

    fun getInputContentString(): String {
        // Null or empty content becomes "", so callers never get null from this method.
        return trimFormatStr(getInputContent()).let {
            if (it.isNullOrEmpty()) "" else it.toString()
        }
    }

    private fun trimFormatStr(text: CharSequence?): CharSequence? {
        return if (text.toString() == DEFAULT_FORMAT_STR) null else text
    }

    private fun initContent(content: CharSequence?) {
        // Null content leaves the current text unchanged.
        content?.let {
            getEditText().setText(it)
        }
    }

    /**
     * The default is read at call time, so it follows the latest setFormatContent(). With a
     * non-null defaultStr, null or empty content shows defaultStr; for example setContent(null, "-
     * -") shows "- -". With a null defaultStr the content is used as is, and null changes nothing.
     */
    fun setContent(content: CharSequence?, defaultStr: String? = DEFAULT_FORMAT_STR) {
        defaultStr?.also {
            initContent(if (content.isNullOrEmpty()) defaultStr else content)
        } ?: also {
            initContent(content)
        }
    }

    fun setFormatContent(defaultStr: String? = null) {
        // Re-applies the current text, so an empty field immediately shows the new placeholder.
        DEFAULT_FORMAT_STR = defaultStr ?: "- -"
        setContent(getEditText().text, DEFAULT_FORMAT_STR)
    }

    /** setErrorHintContent as a property, for callers that assign it. */
    var errorHintContent: CharSequence?
        @JvmName("errorHintContentValue") get() = getTextInputLayout().error
        @JvmName("errorHintContentAssign") set(value) = setErrorHintContent(value)

    /**
     * Null or empty input falls back to defaultErrorText; the internal watcher clears the error on
     * the next edit.
     */
    fun setErrorHintContent(errorContent: CharSequence? = defaultErrorText) {
        getTextInputLayout().error = if (TextUtils.isEmpty(errorContent)) {
            defaultErrorText
        } else {
            errorContent
        }
    }

    fun showErrorState(errorContent: CharSequence? = defaultErrorText) {
        setErrorHintContent(errorContent)
    }

    /**
     * 清除错误状态 调用setErrorEnabled(false)
     */
    fun clearErrorState() {
        getTextInputLayout().isErrorEnabled = false
    }

    fun showSuffix(showSuffix: Boolean, labelSuffix: CharSequence?) {
        // Example: showSuffix(false, "*") still shows "*" in the layout, but leaves this flag
        // false, so a later setNavigationIcon() overwrites the suffix.
        showCustomLabelSuffix = showSuffix && !TextUtils.isEmpty(labelSuffix)
        getTextInputLayout().setLabelSuffix(
            showSuffix || !TextUtils.isEmpty(labelSuffix),
            labelSuffix
        )
    }

    fun getShowSuffixStatus(): Boolean {
        return showCustomLabelSuffix
    }

    fun setNavigationIcon(
        show: Boolean,
        drawable: Drawable? = null,
        click: (() -> Unit)? = null
    ) {
        getTextInputLayout().setNavigationIconVisible(show)

        drawable?.let {
            getTextInputLayout().setNavigationIconDrawable(it)
        }

        // Goes through the lambda overload with always = false, so clicks are ignored while the
        // icon is hidden.
        click?.let {
            setNavigationClick(it)
        }

        // xml自定义了Label后缀不处理
        if (!showCustomLabelSuffix) {
            if (show && drawable == null) {
                getTextInputLayout().updateLabelSuffix(" (必选)")
            } else {
                getTextInputLayout().updateLabelSuffix(" (必填)")
            }
        }
    }

    fun setNavigationClick(click: OnClickListener? = null) {
        getTextInputLayout().setNavigationIconOnClickListener(click)
    }

    fun setNavigationClick(click: () -> Unit) {
        setNavigationClick(false, click)
    }

    fun setNavigationClick(always: Boolean, click: () -> Unit) {
        setNavigationClick(object : OnClickListener {
            override fun onClick(view: View) {
                // With always = false, a click is ignored while the icon is hidden.
                if (!always && !getTextInputLayout().isNavigationIconVisible) {
                    return
                }
                click()
                // Stored only after a click fires, so reset() can pass a click to
                // setNavigationIcon only if one fired before; otherwise the current listener
                // stays.
                data.click = click
            }
        })
    }

    /**
     * Captures the current suffix, drawable and visibility, overwriting any earlier snapshot.
     */
    fun reserved() {
        data.isInit = true
        data.labelSuffix = getTextInputLayout().labelSuffix
        data.navigationDrawable = getTextInputLayout().navigationIconDrawable
        data.navigationVisible = getTextInputLayout().isNavigationIconVisible
    }

    fun reset() {
        if (data.isInit) {
            // setNavigationIcon rewrites the suffix unless a custom one is set, so the saved
            // suffix is applied after it.
            setNavigationIcon(data.navigationVisible, data.navigationDrawable, data.click)
            getTextInputLayout().updateLabelSuffix(data.labelSuffix)
            // Clearing the flag makes a second reset() a no-op until reserved() runs again.
            data.isInit = false
        }
    }

    /**
     * Plain holder for the values captured by reserved(), plus the last click handler that fired.
     */
    private class ReservedBean(
        var isInit: Boolean = false,
        var navigationDrawable: Drawable? = null,
        var navigationVisible: Boolean = false,
        var labelSuffix: CharSequence? = null,
        var click: (() -> Unit)? = null,
    ) : Serializable
}
