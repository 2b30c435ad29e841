// Stand-in for Android-PickerView 4.1.x (com.contrarywind:Android-PickerView, not served on Maven Central): BasePickerView,
// the picker's frame: a plain overlay added to the decor view (or a Dialog with isDialog), closed by
// dismiss(), a tap outside (when cancelable) or Back (unless setKeyBackCancelable(false)).
package com.bigkoo.pickerview.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.bigkoo.pickerview.listener.OnDismissListener;
import com.contrarywind.view.WheelView;

/**
 * A picker frame without animations: show and dismiss add and remove the overlay at once, where
 * the library slides the picker in and out, and in dialog mode a plain Dialog holds the content.
 */
public class BasePickerView {

    protected final Context context;
    protected final PickerOptions mPickerOptions;
    protected ViewGroup contentContainer;
    private ViewGroup rootView;
    private ViewGroup decorView;
    private Dialog mDialog;
    private OnDismissListener onDismissListener;
    private boolean showing;
    protected View clickView;

    public BasePickerView(PickerOptions options) {
        this.mPickerOptions = options;
        this.context = options.context;
        initViews();
    }

    private void initViews() {
        FrameLayout.LayoutParams bottom = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        contentContainer = new FrameLayout(context);
        contentContainer.setLayoutParams(bottom);
        contentContainer.setClickable(true);
        if (mPickerOptions.isDialog) {
            FrameLayout dialogView = new FrameLayout(context);
            dialogView.addView(contentContainer);
            mDialog = new Dialog(context);
            mDialog.setCancelable(mPickerOptions.cancelable);
            mDialog.setContentView(dialogView);
            mDialog.setOnDismissListener(d -> {
                showing = false;
                if (onDismissListener != null) {
                    onDismissListener.onDismiss(BasePickerView.this);
                }
            });
        } else {
            decorView = mPickerOptions.decorView;
            if (decorView == null && context instanceof Activity) {
                decorView = ((Activity) context).getWindow().getDecorView().findViewById(android.R.id.content);
            }
            FrameLayout root = new FrameLayout(context);
            root.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            if (mPickerOptions.backgroundId != 0) {
                root.setBackgroundColor(mPickerOptions.backgroundId);
            }
            root.addView(contentContainer);
            root.setOnClickListener(v -> {
                if (mPickerOptions.cancelable) {
                    dismiss();
                }
            });
            rootView = root;
            setKeyBackCancelable(true);
        }
    }

    /** Inflates the custom layout (setLayoutRes) into the picker and hands it to the CustomListener; else builds the default top bar. */
    protected View inflateContent() {
        if (mPickerOptions.layoutRes != 0) {
            View view = LayoutInflater.from(context).inflate(mPickerOptions.layoutRes, contentContainer, false);
            contentContainer.addView(view);
            if (mPickerOptions.customListener != null) {
                mPickerOptions.customListener.customLayout(view);
            }
            return view;
        }
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(mPickerOptions.bgColorWheel);
        LinearLayout bar = new LinearLayout(context);
        bar.setBackgroundColor(mPickerOptions.bgColorTitle);
        TextView cancel = button(mPickerOptions.textContentCancel, mPickerOptions.textColorCancel);
        TextView submit = button(mPickerOptions.textContentConfirm, mPickerOptions.textColorConfirm);
        View space = new View(context);
        bar.addView(cancel);
        bar.addView(space, new LinearLayout.LayoutParams(0, 1, 1f));
        bar.addView(submit);
        cancel.setOnClickListener(v -> dismiss());
        submit.setOnClickListener(v -> {
            clickView = v;
            returnData();
            dismiss();
        });
        layout.addView(bar);
        LinearLayout wheels = new LinearLayout(context);
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        wheels.setTag("wheels");
        layout.addView(wheels);
        contentContainer.addView(layout);
        return layout;
    }

    private TextView button(String text, int color) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(color);
        view.setTextSize(mPickerOptions.textSizeTitle);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        return view;
    }

    /** The wheel with this id name in the content; else a new wheel added to the container named containerName (or the default row). */
    protected WheelView findOrAddWheel(View content, String name, String containerName) {
        int id = context.getResources().getIdentifier(name, "id", context.getPackageName());
        View found = id != 0 ? content.findViewById(id) : null;
        if (found instanceof WheelView) {
            return (WheelView) found;
        }
        int containerId = context.getResources().getIdentifier(containerName, "id", context.getPackageName());
        View container = containerId != 0 ? content.findViewById(containerId) : null;
        if (!(container instanceof LinearLayout)) {
            container = content.findViewWithTag("wheels");
        }
        if (!(container instanceof LinearLayout)) {
            return null;
        }
        WheelView wheel = new WheelView(context);
        wheel.setTextSize(mPickerOptions.textSizeContent);
        wheel.setTextColorCenter(mPickerOptions.textColorCenter);
        wheel.setTextColorOut(mPickerOptions.textColorOut);
        wheel.setDividerColor(mPickerOptions.dividerColor);
        wheel.setLineSpacingMultiplier(mPickerOptions.lineSpacingMultiplier);
        ((LinearLayout) container).addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        return wheel;
    }

    public void returnData() {
    }

    public void show() {
        if (mDialog != null) {
            mDialog.show();
            showing = true;
            return;
        }
        if (showing || decorView == null) {
            return;
        }
        showing = true;
        decorView.addView(rootView);
        rootView.requestFocus();
    }

    /** v: the view that opened the picker, handed back with the picked value. */
    public void show(View v, boolean withAnim) {
        // withAnim is ignored in this stub, unlike the library, which plays its in-animation when
        // it is true.
        clickView = v;
        show();
    }

    public boolean isShowing() {
        return mDialog != null ? mDialog.isShowing() : showing;
    }

    /**
     * Removes the overlay and calls the dismiss listener at once, where the library first plays
     * its out-animation and removes the view when it ends.
     */
    public void dismiss() {
        if (mDialog != null) {
            mDialog.dismiss();
            return;
        }
        if (!showing) {
            return;
        }
        showing = false;
        if (decorView != null) {
            decorView.removeView(rootView);
        }
        if (onDismissListener != null) {
            onDismissListener.onDismiss(this);
        }
    }

    public void setKeyBackCancelable(boolean isCancelable) {
        if (rootView == null) {
            return;
        }
        rootView.setFocusable(isCancelable);
        rootView.setFocusableInTouchMode(isCancelable);
        rootView.setOnKeyListener(isCancelable ? (View.OnKeyListener) (v, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN && isShowing()) {
                dismiss();
                return true;
            }
            return false;
        } : null);
    }

    public BasePickerView setOnDismissListener(OnDismissListener onDismissListener) {
        this.onDismissListener = onDismissListener;
        return this;
    }

    public Dialog getDialog() {
        return mDialog;
    }
}
