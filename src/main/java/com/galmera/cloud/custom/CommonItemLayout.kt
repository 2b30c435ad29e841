/*
 * Builds a form-style row from an XML layout: a left title, a right value (or a custom view
 * swapped in through a ViewStub), an optional right icon, a bottom hint text and a divider line.
 * The init block inflates the layout and copies each styled attribute into private fields.
 * onFinishInflate then pushes those fields onto the child views through the public setters, which
 * callers can also use later to change the row. The class listens to its own right TextView and
 * drops the forward arrow once that text becomes non-blank, when rightArrowHide allows it.
 */
package com.galmera.cloud.custom

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.text.Editable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextWatcher
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout

import com.galmera.cloud.candy.ui.R
import com.td.framework.utils.DensityUtils

import kotlinx.android.synthetic.main.layout_common_show_select_item_content.view.*

/**
 * 通用条目布局：左侧标题、右侧内容、底部提示
 */
class CommonItemLayout @JvmOverloads constructor(
    private val mContext: Context, attrs: AttributeSet?,
    defStyleAttr: Int
) : RelativeLayout(mContext, attrs, defStyleAttr), TextWatcher {
    // These fields hold the values read in initView until onFinishInflate applies them. Their
    // initializers run before the init block because they are declared above it; moving init
    // higher would let these defaults overwrite the attribute values.
    private var leftStr: String? = ""
    private var leftColor = Color.parseColor("#61697D")

    private var bottomStr: String? = ""
    private var bottomHintStr: String? = ""
    // Holds a raw View visibility constant read with getInt, so the attribute value must be one of
    // View.VISIBLE, INVISIBLE or GONE. It also decides the left title's top margin in
    // onFinishInflate.
    private var bottomVisible = View.GONE
    private var bottomColor = Color.parseColor("#61697D")
    private var bottomHintColor = Color.parseColor("#BEC2D2")

    private var rightStr = ""
    private var rightHintStr = "选择"
    private var rightColor = Color.parseColor("#0E1236")
    private var rightHintColor = Color.parseColor("#BEC2D2")

    // These sizes are pixel values from getDimension. The setters convert them with
    // DensityUtils.px2sp because the TextView textSize property takes scaled-pixel units.
    private var leftSize = 0f
    private var bottomSize = 0f
    private var rightSize = 0f
    private var bottomHintSize = 0f

    private var bottomLineMarginLeft = 0f
    private var bottomLineMarginRight = 0f
    private var needRightArrow = false
    private var leftTvBold = false
    private var needRigghtTv = true
    private var rightTvBold = false
    // -1 means no custom layout; any other value is a layout resource inflated into mViewStub in
    // place of the right text.
    private var viewstubLayout = -1
    private var needBottomLine = true
    // When true, afterTextChanged removes the arrow as soon as the right text is non-blank.
    private var rightArrowHide = true
    private var rightTvRightShow = false
    private var rightImgDrawable: Drawable? = null
    private var isShowLeftHint = false
    private var rightImageVisible = View.GONE


    // Both secondary constructors force-unwrap the context, so a null context throws
    // NullPointerException.
    constructor(context: Context?) : this(context!!, null)
    constructor(context: Context?, attrs: AttributeSet?) : this(context!!, attrs, 0)

    init {
        // Attaches the layout's children directly to this RelativeLayout, which the synthetic view
        // properties such as mRightTv need before any setter runs.
        LayoutInflater.from(context).inflate(
            R.layout.layout_common_show_select_item_content,
            this
        )
        initView(attrs)
    }

    /**
     * 初始化属性
     */
    private fun initView(attrs: AttributeSet?) {
        // Each attribute falls back to the listed default when it is absent. The TypedArray is
        // recycled at the end, so it must not be read after that point.
        val obtainStyledAttributes = context.obtainStyledAttributes(attrs, R.styleable.CommonItemLayout)
        leftStr = obtainStyledAttributes.getString(R.styleable.CommonItemLayout_service_left_tv_str)
        leftSize = obtainStyledAttributes.getDimension(
            R.styleable.CommonItemLayout_service_left_tv_size,
            DensityUtils.dp2px(mContext, 14f).toFloat()
        )
        leftColor =
            obtainStyledAttributes.getColor(
                R.styleable.CommonItemLayout_service_left_tv_color,
                Color.parseColor("#61697D")
            )

        bottomStr = obtainStyledAttributes.getString(R.styleable.CommonItemLayout_service_bottom_tv_str)
        bottomHintStr = obtainStyledAttributes.getString(R.styleable.CommonItemLayout_service_bottom_tv_hint_str)
        bottomSize = obtainStyledAttributes.getDimension(
            R.styleable.CommonItemLayout_service_bottom_tv_size,
            DensityUtils.dp2px(mContext, 14f).toFloat()
        )
        bottomHintSize = obtainStyledAttributes.getDimension(
            R.styleable.CommonItemLayout_service_bottom_tv_hint_size,
            DensityUtils.dp2px(mContext, 14f).toFloat()
        )
        bottomColor = obtainStyledAttributes.getColor(
            R.styleable.CommonItemLayout_service_bottom_tv_color,
            Color.parseColor("#61697D")
        )
        bottomHintColor = obtainStyledAttributes.getColor(
            R.styleable.CommonItemLayout_service_bottom_tv_hint_color,
            Color.parseColor("#BEC2D2")
        )
        bottomVisible = obtainStyledAttributes.getInt(
            R.styleable.CommonItemLayout_service_bottom_tv_visible,
            GONE
        )

        rightStr = obtainStyledAttributes.getString(R.styleable.CommonItemLayout_service_right_tv_str) ?: ""
        rightHintStr = obtainStyledAttributes.getString(R.styleable.CommonItemLayout_service_right_tv_hint_str) ?: ""
        rightSize = obtainStyledAttributes.getDimension(
            R.styleable.CommonItemLayout_service_right_tv_size,
            DensityUtils.dp2px(mContext, 14f).toFloat()
        )
        rightColor = obtainStyledAttributes.getColor(
            R.styleable.CommonItemLayout_service_right_tv_color,
            Color.parseColor("#0E1236")
        )
        rightHintColor = obtainStyledAttributes.getColor(
            R.styleable.CommonItemLayout_service_right_tv_hint_color,
            Color.parseColor("#BEC2D2")
        )

        bottomLineMarginRight = obtainStyledAttributes.getDimension(
            R.styleable.CommonItemLayout_service_bottom_line_margin_right, 0f
        )
        bottomLineMarginLeft = obtainStyledAttributes.getDimension(
            R.styleable.CommonItemLayout_service_bottom_line_margin_left,
            DensityUtils.dp2px(context, 15f).toFloat()
        )

        needRightArrow = obtainStyledAttributes.getBoolean(R.styleable.CommonItemLayout_service_need_right_arrow, false)

        leftTvBold = obtainStyledAttributes.getBoolean(R.styleable.CommonItemLayout_service_left_tv_bold, false)
        //右侧文字是否需要加载
        needRigghtTv = obtainStyledAttributes.getBoolean(R.styleable.CommonItemLayout_service_need_right_tv, true)
        rightTvBold = obtainStyledAttributes.getBoolean(R.styleable.CommonItemLayout_service_right_tv_bold, false)
        //需要加载的ViewStub布局
        viewstubLayout = obtainStyledAttributes.getResourceId(R.styleable.CommonItemLayout_service_view_stub_layout, -1)
        //是否需要展示底部的横线
        needBottomLine = obtainStyledAttributes.getBoolean(R.styleable.CommonItemLayout_service_need_bottom_line, true)
        //右侧箭头是否隐藏
        rightArrowHide = obtainStyledAttributes.getBoolean(R.styleable.CommonItemLayout_service_right_arrow_hint, true)
        //右侧文字是否靠右显示
        rightTvRightShow =
            obtainStyledAttributes.getBoolean(R.styleable.CommonItemLayout_service_left_tv_gravity_right, false)
        //右侧图片
        rightImgDrawable = obtainStyledAttributes.getDrawable(R.styleable.CommonItemLayout_service_right_image)
        // Read here, before onFinishInflate calls setLeftTextStr, so the asterisk decision is
        // already in place when the title is first set.
        isShowLeftHint =
            obtainStyledAttributes.getBoolean(R.styleable.CommonItemLayout_service_show_left_hint, false)
        rightImageVisible = obtainStyledAttributes.getInt(
            R.styleable.CommonItemLayout_service_right_image_visible,
            GONE
        )
        obtainStyledAttributes.recycle()
    }

    // The framework calls this after inflating the view from XML; a view built in code does not
    // receive this call, so its attribute values are never applied.
    override fun onFinishInflate() {
        super.onFinishInflate()
        //自定义控件加载完成
        leftStr?.let { if (it.isNotEmpty()) setLeftTextStr(it) }
        if (!rightStr.isNullOrEmpty() && rightStr.isNotEmpty()) setRightTextStr(rightStr)
        if (!rightHintStr.isNullOrEmpty() && rightHintStr.isNotEmpty()) setRightHintTextStr(rightHintStr)
        bottomStr?.let { if (it.isNotEmpty()) setBottomTextStr(it) }
        // The bottom hint gets an AbsoluteSizeSpan in pixels over its full length, so it can be
        // sized apart from the bottom text size set below. The float size is truncated by toInt.
        bottomHintStr?.let {
            if (it.isNotEmpty()) {
                val hint = SpannableString(it)
                hint.setSpan(
                    AbsoluteSizeSpan(bottomHintSize.toInt()),
                    0,
                    hint.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                mBottomTV.hint = hint
            }
        }
        mBottomTV.setHintTextColor(bottomHintColor)


        // A null drawable clears the icon. Its visibility comes from the attribute, which defaults
        // to GONE.
        mIconImg.setImageDrawable(rightImgDrawable)
        mIconImg.visibility = rightImageVisible

        setLeftTextColor(leftColor)
        setBottomTextColor(bottomColor)
        mBottomTV.visibility = bottomVisible

        setRightTextColor(rightColor)
        setRightHintTextColor(rightHintColor)

        setLeftTextSize(leftSize)
        setBottomTextSize(bottomSize)
        setRightTextSize(rightSize)

        setLeftTvBold(leftTvBold)
        setRightTvBold(rightTvBold)

        // The arrow is set before the text listener is attached at the end, so right text given in
        // XML does not remove it.
        showRightArrow(needRightArrow)
        showBottomLine(needBottomLine)

        // Called before the ViewStub step, which hides the right text again whenever a custom
        // layout is configured, whatever needRigghtTv says.
        showRightTv(needRigghtTv)

        //viewstub的相关处理
        if (viewstubLayout != -1) initViewStub(viewstubLayout)

        // With no bottom hint, the left title gets a 15dp top margin. The other three margins are
        // reset to 0, replacing whatever the layout defined.
        if (bottomVisible == GONE) {
            //没有底部的提示
            val layoutParams = mLeftTV.layoutParams as LayoutParams
            layoutParams.setMargins(0, DensityUtils.dp2px(context, 15f), 0, 0)
            mLeftTV.layoutParams = layoutParams
        }
        //右侧文字监听
        mRightTv.addTextChangedListener(this)
    }

    // Right alignment is applied only when the text is visible, and nothing here undoes it, so
    // once set the gravity stays right-aligned.
    private fun showRightTv(needRigghtTv: Boolean) {
        if (needRigghtTv) {
            mRightTv.visibility = VISIBLE
            if (rightTvRightShow) {
                mRightTv.gravity = Gravity.RIGHT or Gravity.CENTER_VERTICAL
            }
        } else {
            mRightTv.visibility = GONE
        }
    }

    /**
     * 加载自定义布局替换右侧文字
     */
    fun initViewStub(layout: Int) {
        //隐藏右侧TextView
        mRightTv.visibility = GONE
        //自定义得viewStub
        mViewStub.layoutResource = layout
        // ViewStub.inflate replaces the stub in its parent, so a second call, whether from XML
        // plus code or from two calls in code, throws IllegalStateException.
        mViewStub.inflate()
    }

    /**
     * 线是否展示
     */
    fun showBottomLine(needBottomLine: Boolean) {
        // The margins are: left from the attribute (15dp default), a fixed 10dp top, and right
        // from the attribute (0 default). Those fields are set only in initView, so later calls
        // reuse the same values.
        if (needBottomLine) {
            mBottomLine.visibility = VISIBLE
            val layoutParams = mBottomLine.layoutParams as LayoutParams
            layoutParams.setMargins(
                bottomLineMarginLeft.toInt(),
                DensityUtils.dp2px(context, 10f),
                bottomLineMarginRight.toInt(),
                0
            )
            mBottomLine.layoutParams = layoutParams
        } else {
            mBottomLine.visibility = GONE
        }
    }

    /**
     * 右侧箭头是否展示
     */
    fun showRightArrow(needRightArrow: Boolean) {
        if (needRightArrow) {
            // The arrow sits at the end of mRightTv as a compound drawable with 4dp padding, so it
            // moves with that text and is hidden whenever mRightTv is GONE.
            val drawable = resources.getDrawable(R.mipmap.icon_forward_gre)
            mRightTv.compoundDrawablePadding = DensityUtils.dp2px(mContext, 4f)
            mRightTv.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null)
        } else {
            mRightTv.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
        }
    }

    /**
     * 右侧加粗
     */
    fun setRightTvBold(rightTvBold: Boolean) {
        // Passing false leaves the current typeface unchanged rather than resetting it to normal;
        // setLeftTvBold behaves the same way.
        if (rightTvBold) mRightTv.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
    }

    /**
     * 左侧加粗
     */
    fun setLeftTvBold(leftTvBold: Boolean) {
        if (leftTvBold) mLeftTV.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
    }

    /**
     * 右侧文字的字体大小
     */
    fun setRightTextSize(rightSize: Float) {
        mRightTv.textSize = DensityUtils.px2sp(mContext, rightSize).toFloat()
    }

    /**
     * 左侧文字的字体大小
     */
    fun setLeftTextSize(leftSize: Float) {
        mLeftTV.textSize = DensityUtils.px2sp(mContext, leftSize).toFloat()
    }

    /**
     * 底部提示文字的大小
     */
    fun setBottomTextSize(bottomSize: Float) {
        mBottomTV.textSize = DensityUtils.px2sp(mContext, bottomSize).toFloat()
    }

    /**
     * 右侧提示文字的颜色
     */
    fun setRightHintTextColor(rightHintColor: Int) {
        mRightTv.setHintTextColor(rightHintColor)
    }

    /**
     * 右侧文字的颜色
     */
    fun setRightTextColor(rightColor: Int) {
        mRightTv.setTextColor(rightColor)
    }

    /**
     * 左侧文字的颜色
     */
    fun setLeftTextColor(leftColor: Int) {
        mLeftTV.setTextColor(leftColor)
    }

    /**
     * 底部文字的颜色
     */
    fun setBottomTextColor(bottomColor: Int) {
        mBottomTV.setTextColor(bottomColor)
    }

    /**
     * 右侧提示内容
     */
    fun setRightHintTextStr(rightHintStr: String) {
        mRightTv.hint = rightHintStr
    }

    /**
     * 右侧显示内容
     */
    fun setRightTextStr(rightStr: String) {
        mRightTv.text = rightStr
    }

    /**
     * 获取右侧文字
     */
    fun getRightTextStr(): String {
        // Returns the entered text only, never the hint, so a row with only a hint gives an empty
        // string.
        return mRightTv.text.toString()
    }

    /**
     * 左侧显示内容，需要时末尾加红色星号
     */
    fun setLeftTextStr(leftStr: String) {
        // For example, "Name" becomes "Name *" (length 6), and the color span covers index 5 to 6,
        // which is only the asterisk. getLeftTextStr then returns the text with " *" included.
        if (isShowLeftHint) {
            val spannableString = SpannableString("$leftStr *")
            spannableString.setSpan(
                ForegroundColorSpan(Color.parseColor("#ef3f3f")),
                spannableString.length - 1,
                spannableString.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            mLeftTV.text = spannableString
        } else {
            mLeftTV.text = leftStr
        }
    }

    /**
     * 左侧显示文字
     */
    fun getLeftTextStr(): String {
        return mLeftTV.text.toString()
    }

    /**
     * 底部展示内容
     */
    fun setBottomTextStr(bottomStr: String) {
        mBottomTV.text = bottomStr
    }


    /**
     * 底部展示内容拿到
     */
    fun getBottomTextStr(): String {
        return mBottomTV.text.toString()
    }


    /**
     * 底部提示内容
     */
    fun setBottomTextHintStr(bottomHintStr: String) {
        mBottomTV.hint = bottomHintStr
    }

    /**
     * 获取右侧图标
     */
    val rightIcon: ImageView
        get() {
            // Reading this property also makes the icon visible, even if the attribute set it to
            // GONE.
            mIconImg.visibility = VISIBLE
            return mIconImg
        }

    // The arrow is only removed here. Nothing in this class re-adds it if the text becomes blank
    // again, except an explicit showRightArrow(true) call.
    override fun afterTextChanged(s: Editable?) {
        //文字变化后监听
        if (!mRightTv.text.isBlank() && rightArrowHide) {
            //关闭右侧箭头
            showRightArrow(false)
        }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }
}
