// Stand-in for Android-PickerView's WheelView (com.contrarywind:wheelview, not served on Maven Central):
// a plain wheel of text items; a vertical drag moves the current item, and the change is reported.
package com.contrarywind.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class WheelView extends View {

    public enum DividerType {
        FILL, WRAP, CIRCLE
    }

    public interface OnItemSelectedListener {
        void onItemSelected(int index);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List<?> items = new ArrayList<>();
    private int currentItem;
    private boolean cyclic;
    private String label;
    private int textColorCenter = 0xFF2A2A2A;
    private int textColorOut = 0xFFA8A8A8;
    private int dividerColor = 0xFFD5D5D5;
    private float lineSpacingMultiplier = 1.6f;
    private float textSize;
    private OnItemSelectedListener listener;
    private float downY;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textSize = 18 * context.getResources().getDisplayMetrics().scaledDensity;
    }

    public void setItems(List<?> items) {
        this.items = items == null ? new ArrayList<>() : items;
        if (currentItem >= this.items.size()) {
            currentItem = Math.max(0, this.items.size() - 1);
        }
        invalidate();
    }

    public int getItemsCount() {
        return items.size();
    }

    public Object getItem(int index) {
        return items.get(index);
    }

    public void setCurrentItem(int currentItem) {
        this.currentItem = Math.max(0, Math.min(currentItem, Math.max(0, items.size() - 1)));
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setTextColorCenter(int color) {
        textColorCenter = color;
    }

    public void setTextColorOut(int color) {
        textColorOut = color;
    }

    public void setDividerColor(int color) {
        dividerColor = color;
    }

    public void setTextSize(float sp) {
        textSize = sp * getResources().getDisplayMetrics().scaledDensity;
    }

    public void setLineSpacingMultiplier(float multiplier) {
        lineSpacingMultiplier = multiplier;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    private float itemHeight() {
        return textSize * lineSpacingMultiplier;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (itemHeight() * 5);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (items.isEmpty()) {
            return;
        }
        paint.setTextSize(textSize);
        paint.setTextAlign(Paint.Align.CENTER);
        float h = itemHeight();
        float centerY = getHeight() / 2f;
        // Draws a flat column of at most five rows at offsets -2 to 2, whereas the library's wheel
        // draws its rows curved like a drum.
        for (int offset = -2; offset <= 2; offset++) {
            int index = currentItem + offset;
            if (cyclic) {
                index = ((index % items.size()) + items.size()) % items.size();
            } else if (index < 0 || index >= items.size()) {
                continue;
            }
            String text = String.valueOf(items.get(index));
            if (offset == 0 && label != null) {
                text += label;
            }
            paint.setColor(offset == 0 ? textColorCenter : textColorOut);
            canvas.drawText(text, getWidth() / 2f, centerY + offset * h + textSize / 3f, paint);
        }
        paint.setColor(dividerColor);
        canvas.drawLine(0, centerY - h / 2, getWidth(), centerY - h / 2, paint);
        canvas.drawLine(0, centerY + h / 2, getWidth(), centerY + h / 2, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                // A drag moves the selection by whole item heights, with no fling or settling
                // animation. With 18sp at scaledDensity 2 and spacing 1.6, itemHeight is 57.6 px,
                // so dragging up 120 px moves two items.
                int steps = (int) ((downY - event.getY()) / itemHeight());
                if (steps != 0 && !items.isEmpty()) {
                    int next = currentItem + steps;
                    next = cyclic ? ((next % items.size()) + items.size()) % items.size()
                            : Math.max(0, Math.min(next, items.size() - 1));
                    downY = event.getY();
                    if (next != currentItem) {
                        currentItem = next;
                        invalidate();
                        if (listener != null) {
                            // Fires at once for each change during the drag, where the library
                            // reports the item only after scrolling stops.
                            listener.onItemSelected(currentItem);
                        }
                    }
                }
                return true;
            default:
                return true;
        }
    }
}
