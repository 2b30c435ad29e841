/*
 * Builds a state-dependent background and text colour from a PressTextConfig and applies them to
 * this clickable TextView. setConfig replaces the whole config. The colour setters create a config
 * on demand from the current text colour and change a single field. Either way, apply rebuilds
 * both state lists, and the background is replaced only once background colours have been given.
 */
package com.td.framework.ui.text;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A TextView button whose background and text colour follow its state (normal, pressed,
 * selected, disabled) as a {@link PressTextConfig} gives them; without a config it keeps the
 * layout's own look.
 */
public class PressTextView extends AppCompatTextView {
    private PressTextConfig config;
    private boolean hasBackgroundConfig;

    public PressTextView(Context context) {
        this(context, null);
    }

    public PressTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public PressTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Clickable, so touches set the pressed state that the state lists react to.
        setClickable(true);
    }

    public PressTextConfig getConfig() {
        return config;
    }

    public void setConfig(PressTextConfig config) {
        this.config = config;
        // A config given here counts as setting the background; with null, apply returns early and
        // the current colours stay.
        hasBackgroundConfig = config != null;
        apply();
    }

    /** Sets the normal-state background colour (other states keep theirs, or take it when there is no config yet). */
    public void setNormalBackgroundColor(int color) {
        ensureConfig();
        config.mNormalBackgroundColor = color;
        // A colour of 0 counts as unset, so any other state still at 0 takes the normal colour; a
        // fresh config therefore gets it for all four states.
        if (config.mPressBackgroundColor == 0) config.mPressBackgroundColor = color;
        if (config.mSelectBackgroundColor == 0) config.mSelectBackgroundColor = color;
        if (config.mDisableBackgroundColor == 0) config.mDisableBackgroundColor = color;
        hasBackgroundConfig = true;
        apply();
    }

    /** Sets the normal-state text colour. */
    public void setNormalTextColor(int color) {
        ensureConfig();
        config.mNormalTextColor = color;
        apply();
    }

    /**
     * The text colours of all states start from the current text colour, and corners start at a 2
     * dp radius; background colours stay 0 until set.
     */
    private void ensureConfig() {
        if (config == null) {
            config = new PressTextConfig();
            int text = getCurrentTextColor();
            config.mNormalTextColor = text;
            config.mPressTextColor = text;
            config.mSelectTextColor = text;
            config.mDisableTextColor = text;
            config.mRadius = getResources().getDisplayMetrics().density * 2;
        }
    }

    private GradientDrawable shape(int color) {
        GradientDrawable d = new GradientDrawable();
        d.setColor(color);
        d.setCornerRadius(config.mRadius);
        return d;
    }

    private void apply() {
        if (config == null) {
            return;
        }
        StateListDrawable bg = new StateListDrawable();
        // The first matching entry wins, so disabled comes before pressed and pressed before
        // selected, while the empty set matches any state. A view that is both pressed and
        // selected uses the pressed colour.
        bg.addState(new int[]{-android.R.attr.state_enabled}, shape(config.mDisableBackgroundColor));
        bg.addState(new int[]{android.R.attr.state_pressed}, shape(config.mPressBackgroundColor));
        bg.addState(new int[]{android.R.attr.state_selected}, shape(config.mSelectBackgroundColor));
        bg.addState(new int[]{}, shape(config.mNormalBackgroundColor));
        // After only setNormalTextColor this stays false, so the layout's background is kept while
        // the text colours change.
        if (hasBackgroundConfig) setBackground(bg);
        // Text colours use the same state order as the background.
        setTextColor(new ColorStateList(
                new int[][]{{-android.R.attr.state_enabled}, {android.R.attr.state_pressed},
                        {android.R.attr.state_selected}, {}},
                new int[]{config.mDisableTextColor, config.mPressTextColor,
                        config.mSelectTextColor, config.mNormalTextColor}));
    }
}
