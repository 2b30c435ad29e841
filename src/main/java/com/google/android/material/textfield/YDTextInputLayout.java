package com.google.android.material.textfield;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

/**
 * The project's input layout (kept in material's package as the project placed it): a
 * label suffix after the hint (" (必填)"), a navigation icon at the end of the input (pickers: an arrow
 * unless another image is set; a row that shows it with a click and can't be typed into opens its picker on a tap anywhere), a bottom line with side margins, a clear icon shown while editing, and a counter shown while
 * focused unless asked to show it always.
 */
public class YDTextInputLayout extends TextInputLayout {

    private CharSequence baseHint;
    private boolean labelSuffixEnabled;
    private CharSequence labelSuffix;
    private ImageView navigationIcon;
    private Drawable bottomLine;
    private boolean bottomLineEnabled = true;
    private int bottomLineMargin;
    private boolean specialEndIconVisible = true;
    private boolean counterAlwaysShow = true;
    private boolean counterWanted;
    private final FrameLayout inputFrame;

    public YDTextInputLayout(@NonNull Context context) {
        this(context, null);
    }

    public YDTextInputLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, com.google.android.material.R.attr.textInputStyle);
    }

    public YDTextInputLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);
        bottomLine = new ColorDrawable(Color.parseColor("#FFEEEFF3"));
        navigationIcon = new ImageView(context);
        navigationIcon.setImageResource(com.galmera.cloud.merchants.provider.R.drawable.icon_input_navigation);
        int gap = (int) (12 * getResources().getDisplayMetrics().density);
        navigationIcon.setPaddingRelative(gap, 0, 0, 0);
        navigationIcon.setVisibility(GONE);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.END | Gravity.CENTER_VERTICAL);
        // TextInputLayout adds its input frame as its first child
        inputFrame = (FrameLayout) getChildAt(0);
        inputFrame.addView(navigationIcon, lp);
        refreshStates();
    }

    @Override
    public void addView(@NonNull View child, int index, @NonNull android.view.ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        if (child instanceof EditText) {
            EditText edit = (EditText) child;
            keepTextClearOfIcon();
            navigationIcon.bringToFront(); // above the input, which would take the icon's taps
            edit.setOnFocusChangeListener((v, hasFocus) -> refreshStates());
            edit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    refreshStates();
                }
            });
        }
    }

    private void refreshStates() {
        if (inputFrame == null) return; // still inside TextInputLayout's constructor
        EditText edit = getEditText();
        boolean focused = edit != null && edit.hasFocus();
        boolean hasText = edit != null && !TextUtils.isEmpty(edit.getText());
        if (getEndIconMode() != END_ICON_NONE) {
            setEndIconVisible(specialEndIconVisible && focused && hasText && isEnabled());
        }
        boolean showCounter = counterWanted && (counterAlwaysShow || focused);
        if (super.isCounterEnabled() != showCounter) super.setCounterEnabled(showCounter);
    }

    // ---- label suffix ----

    @Override
    public void setHint(@Nullable CharSequence hint) {
        baseHint = hint;
        super.setHint(hintWithSuffix());
    }

    private CharSequence hintWithSuffix() {
        if (baseHint == null) return null;
        if (!labelSuffixEnabled || TextUtils.isEmpty(labelSuffix)) return baseHint;
        return baseHint.toString() + labelSuffix;
    }

    public void setLabelSuffix(boolean enabled, @Nullable CharSequence suffix) {
        labelSuffixEnabled = enabled;
        labelSuffix = suffix;
        super.setHint(hintWithSuffix());
    }

    /** Shows or hides the suffix already set (e.g. the required mark while a form is editable). */
    public void updateLabelSuffixShow(boolean show) {
        labelSuffixEnabled = show;
        super.setHint(hintWithSuffix());
    }

    public void updateLabelSuffix(@Nullable CharSequence suffix) {
        labelSuffix = suffix;
        super.setHint(hintWithSuffix());
    }

    @Nullable
    public CharSequence getLabelSuffix() {
        return labelSuffix;
    }

    // ---- navigation icon ----

    public void setNavigationIconVisible(boolean visible) {
        navigationIcon.setVisibility(visible ? VISIBLE : GONE);
        keepTextClearOfIcon();
    }

    /** A row that shows its navigation icon with a click and can't be typed into is a picker: the whole row takes the tap. */
    private boolean isPicker() {
        EditText edit = getEditText();
        boolean typeable = edit != null && edit.isEnabled() && edit.isFocusable() && edit.getKeyListener() != null;
        return !typeable && navigationIcon.getVisibility() == VISIBLE && navigationIcon.hasOnClickListeners();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // the disabled input under the finger would swallow the tap
        return isPicker() || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isPicker()) return super.onTouchEvent(event);
        if (event.getActionMasked() == MotionEvent.ACTION_UP) navigationIcon.performClick();
        return true;
    }

    private int editPaddingEnd = -1;

    /** The value ends before the icon instead of running under it. */
    private void keepTextClearOfIcon() {
        EditText edit = getEditText();
        if (edit == null) return;
        if (editPaddingEnd < 0) editPaddingEnd = edit.getPaddingEnd();
        Drawable icon = navigationIcon.getDrawable();
        int width = navigationIcon.getVisibility() == VISIBLE && icon != null
                ? icon.getIntrinsicWidth() + navigationIcon.getPaddingStart() : 0;
        edit.setPaddingRelative(edit.getPaddingStart(), edit.getPaddingTop(), editPaddingEnd + width, edit.getPaddingBottom());
    }

    public boolean isNavigationIconVisible() {
        return navigationIcon.getVisibility() == VISIBLE;
    }

    public void setNavigationIconDrawable(@Nullable Drawable drawable) {
        navigationIcon.setImageDrawable(drawable);
        keepTextClearOfIcon();
    }

    @Nullable
    public Drawable getNavigationIconDrawable() {
        return navigationIcon.getDrawable();
    }

    public void setNavigationIconOnClickListener(@Nullable OnClickListener listener) {
        navigationIcon.setOnClickListener(listener);
    }

    // ---- end icon and counter ----

    public void setSpecialEndIconVisible(boolean visible) {
        specialEndIconVisible = visible;
        refreshStates();
    }

    @Override
    public void setCounterEnabled(boolean enabled) {
        counterWanted = enabled;
        refreshStates();
    }

    @Override
    public boolean isCounterEnabled() {
        return counterWanted;
    }

    public void setShowCounterOpportunity(boolean alwaysShow) {
        counterAlwaysShow = alwaysShow;
        refreshStates();
    }

    // ---- bottom line ----

    public void setBottomLineEnabled(boolean enabled) {
        bottomLineEnabled = enabled;
        invalidate();
    }

    public void setLineResourceId(int resourceId) {
        if (resourceId != 0) {
            bottomLine = ContextCompat.getDrawable(getContext(), resourceId);
            invalidate();
        }
    }

    public void setBottomLineMargin(int margin) {
        bottomLineMargin = margin;
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (bottomLineEnabled && bottomLine != null) {
            int height = Math.max(1, (int) getResources().getDisplayMetrics().density / 2);
            int bottom = inputFrame.getBottom();
            bottomLine.setBounds(bottomLineMargin, bottom - height, getWidth() - bottomLineMargin, bottom);
            bottomLine.draw(canvas);
        }
    }
}
