/*
 * Draws a vertical wheel of strings from a single float offset and moves that offset in response
 * to touch. Drags change the offset directly, while flings and taps animate it through an
 * OverScroller. computeScroll copies the scroller's position into offset until the scroller
 * finishes; settle then snaps to an item, wraps the index on cyclic wheels and notifies the
 * listener if the index changed. setArrayList and setCurrentItem move the wheel silently. Row
 * height follows the centre text size, which therefore also sets the measured height.
 */
package com.galmera.cloud.ui.wheel.datapicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.OverScroller;

import java.util.ArrayList;
import java.util.List;

/**
 * A wheel of text items: drag or fling to turn it, it settles on the nearest item, whose index
 * the {@link LoopListener} hears. Cyclic (the default) wheels wrap around; setNotLoop stops at the
 * ends.
 */
public class LoopView extends View {
    /**
     * The number of rows the measured height is sized for; onDraw paints extra rows so that partly
     * visible ones appear.
     */
    private static final int VISIBLE_ITEMS = 7;

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final OverScroller scroller;
    private final GestureDetector gestureDetector;

    private List<String> arrayList = new ArrayList<>();
    private boolean cyclic = true;
    private LoopListener listener;
    /** Scroll offset in pixels; item i is centred when offset == i * itemHeight. */
    private float offset;
    private int currentItem;

    public LoopView(Context context) {
        this(context, null);
    }

    public LoopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        textPaint.setTextSize(16 * density);
        textPaint.setColor(0xFFAFAFAF);
        textPaint.setTextAlign(Paint.Align.CENTER);
        centerPaint.setTextSize(17 * density);
        centerPaint.setColor(0xFF313131);
        centerPaint.setTextAlign(Paint.Align.CENTER);
        linePaint.setColor(0xFFE5E5E5);
        linePaint.setStrokeWidth(density);
        scroller = new OverScroller(context);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Stops a running fling or snap, so a touch catches the wheel where it is.
                scroller.forceFinished(true);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                // dy is the finger's travel since the last event and is positive when dragging up,
                // so dragging up brings later items to the centre.
                offset = clamp(offset + dy);
                invalidate();
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float vx, float vy) {
                // Cyclic wheels get half-range int bounds, which act as no limit without
                // overflowing. Velocity is negated so that a downward fling lowers the offset.
                int min = cyclic ? Integer.MIN_VALUE / 2 : 0;
                int max = cyclic ? Integer.MAX_VALUE / 2 : (int) maxOffset();
                scroller.fling(0, (int) offset, 0, (int) -vy, 0, 0, min, max);
                postInvalidateOnAnimation();
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // A tap 1.4 rows below the centre rounds to 1 and scrolls one item forward; a tap
                // on the centre row rounds to 0 and only re-snaps.
                int rows = Math.round((e.getY() - getHeight() / 2f) / itemHeight());
                smoothTo(offset + rows * itemHeight());
                return true;
            }
        });
    }

    /**
     * Size of the centred item in sp; the others keep their 16:17 proportion to it.
     */
    public void setTextSize(float size) {
        float density = getResources().getDisplayMetrics().density;
        centerPaint.setTextSize(size * density);
        textPaint.setTextSize(size * density * 16 / 17);
        requestLayout();
        invalidate();
    }

    private float itemHeight() {
        // For example, 17 sp at density 2 gives 34 px centre text and 74.8 px rows.
        return centerPaint.getTextSize() * 2.2f;
    }

    private float maxOffset() {
        return Math.max(0, (arrayList.size() - 1) * itemHeight());
    }

    private float clamp(float value) {
        if (cyclic) return value;
        return Math.max(0, Math.min(maxOffset(), value));
    }

    private void smoothTo(float target) {
        float h = itemHeight();
        // The target is rounded to a whole row and then clamped for non-cyclic wheels; the
        // scroller receives offsets truncated to ints.
        target = clamp(Math.round(target / h) * h);
        scroller.startScroll(0, (int) offset, 0, (int) (target - offset), 250);
        postInvalidateOnAnimation();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector runs first, so a fling or tap has already started the scroller and the snap
        // below is skipped. Releasing a plain drag leaves the scroller finished, so that release
        // snaps.
        boolean handled = gestureDetector.onTouchEvent(event);
        if ((event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL)
                && scroller.isFinished()) {
            smoothTo(offset);
        }
        return handled || super.onTouchEvent(event);
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            // The scroller's final step still returns true, and that step is where settle runs.
            offset = clamp(scroller.getCurrY());
            if (scroller.isFinished()) {
                settle();
            } else {
                postInvalidateOnAnimation();
            }
            invalidate();
        }
    }

    private void settle() {
        int size = arrayList.size();
        if (size == 0) return;
        float h = itemHeight();
        int index = Math.round(offset / h);
        // A non-cyclic fling can stop between rows, so the wheel animates on to the nearest row
        // and settles again when that animation ends.
        if (!cyclic && (offset != index * h)) {
            smoothTo(offset);
            return;
        }
        // Cyclic indexes wrap into range, so size 12 and index -2 give 10. Rewriting offset to
        // that row keeps the offset from growing without bound.
        index = ((index % size) + size) % size;
        offset = index * h;
        if (index != currentItem) {
            currentItem = index;
            if (listener != null) listener.onItemSelect(index);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Seven rows of 74.8 px ask for 523 px, subject to the parent's measure spec.
        int height = (int) (itemHeight() * VISIBLE_ITEMS);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int size = arrayList.size();
        if (size == 0) return;
        float h = itemHeight();
        float centerY = getHeight() / 2f;
        float centerX = getWidth() / 2f;
        canvas.drawLine(0, centerY - h / 2, getWidth(), centerY - h / 2, linePaint);
        canvas.drawLine(0, centerY + h / 2, getWidth(), centerY + h / 2, linePaint);
        // Starts one row before the top visible row and draws ten rows, so rows sliding in at
        // either edge are painted too.
        int first = (int) Math.floor(offset / h) - VISIBLE_ITEMS / 2 - 1;
        for (int i = first; i <= first + VISIBLE_ITEMS + 2; i++) {
            if (!cyclic && (i < 0 || i >= size)) continue;
            int index = ((i % size) + size) % size;
            float y = centerY + i * h - offset;
            // The row within half a row of the centre uses centerPaint. Shifting the baseline by
            // half of ascent plus descent centres the glyphs on y.
            boolean center = Math.abs(y - centerY) < h / 2;
            Paint paint = center ? centerPaint : textPaint;
            canvas.drawText(arrayList.get(index), centerX, y - (paint.descent() + paint.ascent()) / 2, paint);
        }
    }

    public List<String> getArrayList() {
        return arrayList;
    }

    public void setArrayList(List<String> list) {
        arrayList = list == null ? new ArrayList<String>() : list;
        // The current index is clamped to the new list, so index 30 becomes 27 for a 28-item list.
        // The offset moves to that row, and the listener is not told.
        if (currentItem >= arrayList.size()) currentItem = Math.max(0, arrayList.size() - 1);
        offset = currentItem * itemHeight();
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /** Shows the item at index (kept within the list) without telling the listener. */
    public void setCurrentItem(int index) {
        int size = arrayList.size();
        // An empty list forces index 0. Stopping the scroller keeps a running animation from
        // overwriting the new offset.
        currentItem = size == 0 ? 0 : Math.max(0, Math.min(size - 1, index));
        scroller.forceFinished(true);
        offset = currentItem * itemHeight();
        invalidate();
    }

    public String getCurrentItemValue() {
        return arrayList.isEmpty() ? "" : arrayList.get(currentItem);
    }

    public boolean getCyclic() {
        return cyclic;
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    public void setNotLoop() {
        setCyclic(false);
    }

    public void setListener(LoopListener listener) {
        this.listener = listener;
    }
}
