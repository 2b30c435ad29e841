/*
 * Draws the theme's list divider after each child of a RecyclerView and reserves room for it.
 * getItemOffsets grows each item's bottom edge (vertical list) or right edge (horizontal list) by
 * the divider's intrinsic size. onDraw then paints the divider into that gap for every child
 * currently laid out. The orientation is fixed at construction, and mDivider is protected so
 * subclasses can replace the drawable.
 */
package com.galmera.cloud.merchants.provider.ui.suspension;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A divider from the theme's listDivider below (vertical list) or right of (horizontal list)
 * each item. Subclasses may redraw through {@link #drawVertical}.
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Any value other than VERTICAL_LIST is treated as horizontal by both onDraw and
     * getItemOffsets.
     */
    public static final int HORIZONTAL_LIST = 0;
    public static final int VERTICAL_LIST = 1;

    protected Drawable mDivider;
    private final int mOrientation;

    public DividerItemDecoration(Context context, int orientation) {
        // Reads listDivider from the context's theme and recycles the TypedArray afterwards; the
        // drawable is null when the theme defines none.
        TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.listDivider});
        mDivider = a.getDrawable(0);
        a.recycle();
        mOrientation = orientation;
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // With no divider nothing is drawn, and getItemOffsets reserves 0.
        if (mDivider == null) return;
        if (mOrientation == VERTICAL_LIST) drawVertical(c, parent); else drawHorizontal(c, parent);
    }

    public void drawVertical(Canvas c, RecyclerView parent) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The divider starts just below the child's bottom margin and is as tall as the
            // drawable, so it fills the gap getItemOffsets reserved; it spans the parent's width
            // minus its horizontal padding.
            int top = child.getBottom() + params.bottomMargin;
            mDivider.setBounds(left, top, right, top + mDivider.getIntrinsicHeight());
            mDivider.draw(c);
        }
    }

    public void drawHorizontal(Canvas c, RecyclerView parent) {
        int top = parent.getPaddingTop();
        int bottom = parent.getHeight() - parent.getPaddingBottom();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            int left = child.getRight() + params.rightMargin;
            mDivider.setBounds(left, top, left + mDivider.getIntrinsicWidth(), bottom);
            mDivider.draw(c);
        }
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int size = mDivider == null ? 0 : (mOrientation == VERTICAL_LIST ? mDivider.getIntrinsicHeight() : mDivider.getIntrinsicWidth());
        if (mOrientation == VERTICAL_LIST) outRect.set(0, 0, 0, size); else outRect.set(0, 0, size, 0);
    }
}
