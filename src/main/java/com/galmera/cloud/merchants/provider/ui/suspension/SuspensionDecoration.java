/*
 * Draws group titles in a RecyclerView whose items implement ISuspensionInterface. Adapter
 * positions are mapped into the data list by subtracting the header view count. An item starts a
 * group when it shows a non-empty suspension tag that differs from the previous item's tag.
 * getItemOffsets reserves a title-height gap above each group start, onDraw paints the title into
 * that gap, and onDrawOver paints the first visible item's tag pinned at the top, pushed up as the
 * next group arrives. The setters return this for chaining, and mDatas must be kept in step with
 * the adapter's data so offsets and titles match.
 */
package com.galmera.cloud.merchants.provider.ui.suspension;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.td.framework.moudle.suspension.suspension.ISuspensionInterface;

import java.util.List;

/**
 * Draws a group title above the first item of each group (the items' suspension tag) and keeps
 * the current group's title pinned at the top of the list while it scrolls.
 */
public class SuspensionDecoration extends RecyclerView.ItemDecoration {

    private List<? extends ISuspensionInterface> mDatas;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect mBounds = new Rect();
    private int mTitleHeight;
    private int mColorTitleBg = Color.parseColor("#FFF5F6FA");
    private int mColorTitleFont = Color.parseColor("#FF8A8C99");
    private int mHeaderViewCount = 0;
    private final int mPaddingLeft;

    public SuspensionDecoration(Context context, List<? extends ISuspensionInterface> datas) {
        mDatas = datas;
        // Default sizes are a 30dp title band, a 15dp text inset and 14sp text, converted with the
        // display metrics; setTitleHeight and setTitleFontSize take raw pixel values instead.
        mTitleHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30, context.getResources().getDisplayMetrics());
        mPaddingLeft = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, context.getResources().getDisplayMetrics());
        mPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, context.getResources().getDisplayMetrics()));
    }

    public SuspensionDecoration setmDatas(List<? extends ISuspensionInterface> datas) {
        mDatas = datas;
        return this;
    }

    public SuspensionDecoration setTitleHeight(int titleHeight) {
        mTitleHeight = titleHeight;
        return this;
    }

    public SuspensionDecoration setColorTitleBg(int colorTitleBg) {
        mColorTitleBg = colorTitleBg;
        return this;
    }

    public SuspensionDecoration setColorTitleFont(int colorTitleFont) {
        mColorTitleFont = colorTitleFont;
        return this;
    }

    public SuspensionDecoration setTitleFontSize(int size) {
        mPaint.setTextSize(size);
        return this;
    }

    public SuspensionDecoration setHeaderViewCount(int headerViewCount) {
        mHeaderViewCount = headerViewCount;
        return this;
    }

    private ISuspensionInterface item(int position) {
        // A position below the header count, past the list end, or a null list yields null; e.g.
        // with 1 header, position 3 maps to mDatas[2] and position 0 to null.
        int p = position - mHeaderViewCount;
        if (mDatas == null || p < 0 || p >= mDatas.size()) return null;
        return mDatas.get(p);
    }

    /** true when the item at position starts a new group */
    private boolean isGroupStart(int position) {
        ISuspensionInterface current = item(position);
        if (current == null || !current.isShowSuspension() || TextUtils.isEmpty(current.getSuspensionTag())) return false;
        ISuspensionInterface previous = item(position - 1);
        // The first data item has no previous item and so starts a group; e.g. tags A, A, B give
        // group starts at the first and third items.
        return previous == null || !TextUtils.equals(current.getSuspensionTag(), previous.getSuspensionTag());
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
        outRect.set(0, isGroupStart(position) ? mTitleHeight : 0, 0, 0);
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            int position = params.getViewLayoutPosition();
            if (isGroupStart(position)) {
                // The title band ends at the child's top margin, inside the gap that
                // getItemOffsets reserved.
                int bottom = child.getTop() - params.topMargin;
                drawTitle(c, left, right, bottom - mTitleHeight, bottom, item(position).getSuspensionTag());
            }
        }
    }

    @Override
    public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (!(parent.getLayoutManager() instanceof LinearLayoutManager)) return;
        // Only a LinearLayoutManager provides the first visible position, so other layout managers
        // get no pinned title.
        int position = ((LinearLayoutManager) parent.getLayoutManager()).findFirstVisibleItemPosition();
        ISuspensionInterface current = item(position);
        if (current == null || !current.isShowSuspension() || TextUtils.isEmpty(current.getSuspensionTag())) return;
        RecyclerView.ViewHolder holder = parent.findViewHolderForLayoutPosition(position);
        if (holder == null) return;
        View child = holder.itemView;
        int top = parent.getPaddingTop();
        boolean pushed = false;
        ISuspensionInterface next = item(position + 1);
        if (next != null && !TextUtils.equals(current.getSuspensionTag(), next.getSuspensionTag())
                && child.getHeight() + child.getTop() < mTitleHeight) {
            // the next group's title pushes the pinned one up
            c.save();
            pushed = true;
            // Once the first visible item's bottom is above the title height, the band moves up by
            // the overlap; e.g. a 90px title and a child bottom at 60px give a shift of -30px, so
            // the next group's own title meets it from below.
            c.translate(0, child.getHeight() + child.getTop() - mTitleHeight);
        }
        drawTitle(c, parent.getPaddingLeft(), parent.getWidth() - parent.getPaddingRight(), top, top + mTitleHeight, current.getSuspensionTag());
        // Restores the canvas saved before the shift so that later drawing is not offset.
        if (pushed) c.restore();
    }

    private void drawTitle(Canvas c, int left, int right, int top, int bottom, String tag) {
        mPaint.setColor(mColorTitleBg);
        c.drawRect(left, top, right, bottom, mPaint);
        mPaint.setColor(mColorTitleFont);
        mPaint.getTextBounds(tag, 0, tag.length(), mBounds);
        // The text is inset from the left and centred vertically by adding half the measured text
        // height to the band's midpoint; e.g. a band from 0 to 90 with text 20px high gives a
        // baseline at 55.
        c.drawText(tag, left + mPaddingLeft, top + (bottom - top) / 2f + mBounds.height() / 2f, mPaint);
    }
}
