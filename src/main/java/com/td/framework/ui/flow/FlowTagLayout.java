/*
 * Lays adapter views out in rows, wrapping to a new row when the next tag plus its margins would
 * pass the inner width; onMeasure and onLayout apply the same rule, so sizes and positions agree.
 * Each adapter change rebuilds every child through reloadData, which also resets mCheckedTagArray.
 * That is the position-to-selected map that onTagClicked and clearAllOption update. Clicks go to
 * the click listener when no check mode is set; otherwise they toggle selection and report the
 * selected positions.
 */
package com.td.framework.ui.flow;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Tags from a ListAdapter laid out in wrapping rows. Tags can be clicked, or selected one at a time
 * (FLOW_TAG_CHECKED_SINGLE) or several at a time (FLOW_TAG_CHECKED_MULTI); an adapter that
 * implements {@link OnInitSelectedPosition} gives the first selection.
 */
public class FlowTagLayout extends ViewGroup {
    public static final int FLOW_TAG_CHECKED_NONE = 0;
    public static final int FLOW_TAG_CHECKED_SINGLE = 1;
    public static final int FLOW_TAG_CHECKED_MULTI = 2;

    private ListAdapter mAdapter;
    /**
     * notifyDataSetChanged rebuilds all tags, dropping selections made by clicks.
     */
    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            reloadData();
        }
    };
    private OnTagClickListener mOnTagClickListener;
    private OnTagSelectListener mOnTagSelectListener;
    /**
     * Read when data reloads and on click. setTagCheckedMode does not reload, so set it before
     * setAdapter for the first selection to follow it.
     */
    private int mTagCheckMode = FLOW_TAG_CHECKED_NONE;
    private final SparseBooleanArray mCheckedTagArray = new SparseBooleanArray();

    private boolean singleLine = false;

    /** true: tags that do not fit on the first row are not shown. */
    public boolean isSingleLine() {
        return singleLine;
    }

    public void setSingleLine(boolean singleLine) {
        this.singleLine = singleLine;
        requestLayout();
    }

    public FlowTagLayout(Context context) {
        super(context);
    }

    public FlowTagLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FlowTagLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
        int modeWidth = MeasureSpec.getMode(widthMeasureSpec);
        int sizeHeight = MeasureSpec.getSize(heightMeasureSpec);
        int modeHeight = MeasureSpec.getMode(heightMeasureSpec);
        // This is the inner width. An UNSPECIFIED spec can have size 0, making this negative, so
        // each tag after the first starts a new row.
        int available = sizeWidth - getPaddingLeft() - getPaddingRight();
        int lineWidth = 0;
        int lineHeight = 0;
        int width = 0;
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // lineWidth > 0 lets a tag wider than the row sit alone on an empty row. With 300
            // available and tags 120, 120 and 100 wide, 240 fits and 340 does not, so the third
            // tag opens a row and width becomes 240.
            if (lineWidth + childWidth > available && lineWidth > 0) {
                if (singleLine) {
                    // The skipped tag adds nothing, so a later narrower tag that still fits joins
                    // the first row, and the height stays one row.
                    continue;
                }
                width = Math.max(width, lineWidth);
                height += lineHeight;
                lineWidth = childWidth;
                lineHeight = childHeight;
            } else {
                lineWidth += childWidth;
                lineHeight = Math.max(lineHeight, childHeight);
            }
        }
        // The last row is never closed in the loop, so it is added here along with the padding.
        width = Math.max(width, lineWidth) + getPaddingLeft() + getPaddingRight();
        height += lineHeight + getPaddingTop() + getPaddingBottom();
        // Only EXACTLY keeps the given size; AT_MOST and UNSPECIFIED take the computed one as is.
        setMeasuredDimension(modeWidth == MeasureSpec.EXACTLY ? sizeWidth : width,
                modeHeight == MeasureSpec.EXACTLY ? sizeHeight : height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = getWidth() - getPaddingRight();
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // left > getPaddingLeft() mirrors the lineWidth > 0 test in onMeasure.
            if (left + childWidth > width && left > getPaddingLeft()) {
                if (singleLine) {
                    // only the first row is shown
                    child.layout(0, 0, 0, 0);
                    continue;
                }
                left = getPaddingLeft();
                top += lineHeight;
                lineHeight = 0;
            }
            // The slot is childWidth wide including margins; the view sits inside it, offset by
            // its left and top margins.
            child.layout(left + lp.leftMargin, top + lp.topMargin,
                    left + lp.leftMargin + child.getMeasuredWidth(), top + lp.topMargin + child.getMeasuredHeight());
            left += childWidth;
            lineHeight = Math.max(lineHeight, childHeight);
        }
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        // Margins are copied when present; plain LayoutParams get zero margins.
        if (p instanceof MarginLayoutParams) {
            return new MarginLayoutParams((MarginLayoutParams) p);
        }
        return new MarginLayoutParams(p);
    }

    /**
     * onMeasure and onLayout cast every child's params to MarginLayoutParams, so anything else is
     * converted when added.
     */
    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    public void setOnTagClickListener(OnTagClickListener onTagClickListener) {
        this.mOnTagClickListener = onTagClickListener;
    }

    public void setOnTagSelectListener(OnTagSelectListener onTagSelectListener) {
        this.mOnTagSelectListener = onTagSelectListener;
    }

    public ListAdapter getAdapter() {
        return mAdapter;
    }

    /**
     * The old adapter is unregistered so its changes stop rebuilding this layout; a null adapter
     * leaves it empty.
     */
    public void setAdapter(ListAdapter adapter) {
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mObserver);
        }
        mAdapter = adapter;
        if (mAdapter != null) {
            mAdapter.registerDataSetObserver(mObserver);
        }
        reloadData();
    }

    public int getmTagCheckMode() {
        return mTagCheckMode;
    }

    public void setTagCheckedMode(int tagMode) {
        this.mTagCheckMode = tagMode;
    }

    /**
     * Clears every selection.
     */
    public void clearAllOption() {
        // The select listener is not told of this change.
        mCheckedTagArray.clear();
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(false);
        }
    }

    private void reloadData() {
        removeAllViews();
        if (mAdapter == null) {
            return;
        }
        // In single mode only the first position the adapter reports as selected wins, so
        // positions 2 and 5 give just 2. In FLOW_TAG_CHECKED_NONE nothing is selected.
        boolean isSetted = false;
        mCheckedTagArray.clear();
        for (int i = 0; i < mAdapter.getCount(); i++) {
            final int position = i;
            // Views are created fresh with no convertView, since all old children were removed
            // above.
            final View child = mAdapter.getView(i, null, this);
            boolean selected = false;
            if (mAdapter instanceof OnInitSelectedPosition
                    && ((OnInitSelectedPosition) mAdapter).isSelectedPosition(i)) {
                if (mTagCheckMode == FLOW_TAG_CHECKED_MULTI
                        || (mTagCheckMode == FLOW_TAG_CHECKED_SINGLE && !isSetted)) {
                    selected = true;
                    isSetted = true;
                }
            }
            mCheckedTagArray.put(i, selected);
            child.setSelected(selected);
            addView(child, child.getLayoutParams() == null
                    ? generateDefaultLayoutParams() : generateLayoutParams(child.getLayoutParams()));
            // position is copied into a final local, so each listener keeps its own index.
            child.setOnClickListener(v -> onTagClicked(child, position));
        }
    }

    private void onTagClicked(View child, int position) {
        if (mTagCheckMode == FLOW_TAG_CHECKED_NONE) {
            if (mOnTagClickListener != null) {
                mOnTagClickListener.onItemClick(this, child, position);
            }
            return;
        }
        // Clicking a selected tag unselects it, so single mode can end with nothing selected.
        boolean nowSelected = !mCheckedTagArray.get(position);
        if (mTagCheckMode == FLOW_TAG_CHECKED_SINGLE) {
            // Child index equals adapter position, as reloadData adds exactly one child per
            // position.
            for (int i = 0; i < getChildCount(); i++) {
                mCheckedTagArray.put(i, false);
                getChildAt(i).setSelected(false);
            }
        }
        mCheckedTagArray.put(position, nowSelected);
        child.setSelected(nowSelected);
        if (mOnTagSelectListener != null) {
            List<Integer> list = new ArrayList<>();
            // Positions are collected in ascending order, whatever the click order: selecting 3
            // then 1 reports [1, 3]. The list can be empty.
            for (int i = 0; i < mAdapter.getCount(); i++) {
                if (mCheckedTagArray.get(i)) {
                    list.add(i);
                }
            }
            mOnTagSelectListener.onItemSelect(this, list);
        }
    }
}
