/*
 * Draws a two-state switch by inflating a ConstraintLayout with a ball and two labels, then moving
 * between three prebuilt ConstraintSets. A tap toggles the state through setOpen and then notifies
 * the listener. setOpen applies the open or closed set and swaps the rounded background between
 * green and blue. setActivation sets the state from code without notifying anyone. When activation
 * is false, taps are ignored and a display-only set hides the ball and centers the label of the
 * current state.
 */
package com.galmera.cloud.merchants.resource.view.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.transition.TransitionManager;

import com.galmera.cloud.merchants.provider.extend.GExtend;
import com.galmera.cloud.merchants.resource.R;

/**
 * 自定义组件——开关按钮
 */
@Deprecated
public class ConstraintSwitchButton extends FrameLayout {

    /**
     * 开关根布局
     */
    private ConstraintLayout rootLayout;
    /**
     * 当前打开状态
     */
    private boolean isOpen = false;
    /**
     * 是否可用，false时，只显示开关状态，不可操作
     */
    private boolean activation = true;
    /**
     * 已打开状态布局约束
     */
    private ConstraintSet trueSet;
    /**
     * 已关闭状态布局约束
     */
    private ConstraintSet falseSet;
    /**
     * 仅显示状态约束
     */
    private ConstraintSet notOptional;

    /**
     * Receives the new state only after a user tap; setActivation never calls it.
     */
    private OnSwitchChangeListener changeListener;

    public ConstraintSwitchButton(@NonNull Context context) {
        this(context, null);
    }

    public ConstraintSwitchButton(@NonNull Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The shorter constructors chain here, so init runs once per instance after the FrameLayout is
     * set up.
     */
    public ConstraintSwitchButton(@NonNull Context context,
                                  AttributeSet attrs,
                                  int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // The layout is inflated with attachToRoot false and added by hand below, so the returned
        // view is the layout root and can be searched for mSwitchRootView.
        View view = LayoutInflater.from(getContext())
                .inflate(R.layout.resource_view_constraint_switch_button, this, false);
        GExtend.INSTANCE.setOnDelayClickListener(this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the switch is not activated the tap is swallowed, and neither the state nor
                // the listener changes.
                if (activation) {
                    // setOpen runs before the callback, so the listener sees isOpen already
                    // flipped. For example, a tap on a closed switch shows the open layout and
                    // then passes true.
                    setOpen(!isOpen);
                    if (null != changeListener) {
                        changeListener.onChange(isOpen);
                    }
                }
            }
        });
        addView(view);

        rootLayout = view.findViewById(R.id.mSwitchRootView);

        // All three sets are cloned from the layout as inflated, so whatever the XML sets for
        // other views is kept; only the ball anchors and label visibilities differ. In the closed
        // set the ball hugs the parent's end with its start cleared, and only the false label
        // shows.
        falseSet = new ConstraintSet();
        falseSet.clone(rootLayout);
        falseSet.connect(R.id.mSwitchBall, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END);
        falseSet.connect(R.id.mSwitchBall, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP);
        falseSet.connect(R.id.mSwitchBall, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);
        falseSet.clear(R.id.mSwitchBall, ConstraintSet.START);
        falseSet.setVisibility(R.id.mSwitchTextFalse, ConstraintSet.VISIBLE);
        falseSet.setVisibility(R.id.mSwitchTextTrue, ConstraintSet.GONE);

        // The open set mirrors the closed one: the ball hugs the start with its end cleared, and
        // only the true label shows.
        trueSet = new ConstraintSet();
        trueSet.clone(rootLayout);
        trueSet.connect(R.id.mSwitchBall, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START);
        trueSet.connect(R.id.mSwitchBall, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP);
        trueSet.connect(R.id.mSwitchBall, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);
        trueSet.clear(R.id.mSwitchBall, ConstraintSet.END);
        trueSet.setVisibility(R.id.mSwitchTextFalse, ConstraintSet.GONE);
        trueSet.setVisibility(R.id.mSwitchTextTrue, ConstraintSet.VISIBLE);

        // This is the display-only base, with all three children hidden; setActivation then
        // reveals and centers one label.
        notOptional = new ConstraintSet();
        notOptional.clone(rootLayout);
        notOptional.setVisibility(R.id.mSwitchBall, ConstraintSet.GONE);
        notOptional.setVisibility(R.id.mSwitchTextFalse, ConstraintSet.GONE);
        notOptional.setVisibility(R.id.mSwitchTextTrue, ConstraintSet.GONE);
    }

    public void setChangeListener(OnSwitchChangeListener changeListener) {
        this.changeListener = changeListener;
    }

    private void setOpen(boolean status) {
        // Does nothing when the state is unchanged, so there is no re-layout, background swap or
        // transition.
        if (isOpen != status) {
            isOpen = status;
            if (isOpen) {
                trueSet.applyTo(rootLayout);
            } else {
                falseSet.applyTo(rootLayout);
            }
            rootLayout.setBackgroundResource(isOpen ?
                    R.drawable.resource_bg_solid_gradual_green_round_18dp
                    : R.drawable.resource_bg_solid_gradual_blue_round_18dp);
            // 开启动画
            TransitionManager.beginDelayedTransition(rootLayout);
        }
    }

    /**
     * Sets both activation and state without animation and without calling the listener, whether
     * or not the state changes.
     */
    public void setActivation(boolean activation, boolean open) {
        this.activation = activation;
        // Constraints are re-applied on every call.
        if (activation) {
            isOpen = open;
            if (isOpen) {
                trueSet.applyTo(rootLayout);
            } else {
                falseSet.applyTo(rootLayout);
            }
        } else {
            isOpen = open;
            int id;
            // The label of the other state is hidden, so only one label stays visible in
            // notOptional.
            if (isOpen) {
                id = R.id.mSwitchTextTrue;
                notOptional.setVisibility(R.id.mSwitchTextFalse, ConstraintSet.GONE);
            } else {
                id = R.id.mSwitchTextFalse;
                notOptional.setVisibility(R.id.mSwitchTextTrue, ConstraintSet.GONE);
            }
            // Pinning all four sides to the parent with zero margin centers the chosen label.
            // These edits are made on notOptional itself, so they stay in it across calls.
            notOptional.connect(id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, 0);
            notOptional.connect(id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP, 0);
            notOptional.connect(id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END, 0);
            notOptional.connect(id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, 0);
            notOptional.setVisibility(id, ConstraintSet.VISIBLE);
            notOptional.applyTo(rootLayout);
        }
        // The background follows isOpen in both modes: green when open, blue when closed.
        rootLayout.setBackgroundResource(isOpen ?
                R.drawable.resource_bg_solid_gradual_green_round_18dp
                : R.drawable.resource_bg_solid_gradual_blue_round_18dp);
    }

    public interface OnSwitchChangeListener {
        void onChange(boolean on);
    }
}
