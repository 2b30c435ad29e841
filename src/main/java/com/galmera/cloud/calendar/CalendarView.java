/*
 * Builds a vertical layout of weekday labels above a MonthView and owns the selection and the
 * allowed date span that the month view reads while drawing. Taps arrive from MonthView through
 * onDayClick, which checks the range, then the intercept listener, then stores mSelected and
 * either redraws or switches to the tapped day's month. Every month change goes through showMonth,
 * which rebuilds the grid and notifies the month listener only when the year or month actually
 * differs. Day bounds compare key() values, while month bounds compare year * 12 + month.
 */
package com.galmera.cloud.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * A month calendar: a row of weekday names over a {@link MonthView}. The month view class comes
 * from the layout attribute app:month_view (a class with a (Context) constructor), else a plain
 * one. Days outside setRange can't be picked: tapping one reports onCalendarOutOfRange; an
 * intercept listener may block further days.
 */
public class CalendarView extends LinearLayout {

    public interface OnMonthChangeListener {
        void onMonthChange(int year, int month);
    }

    public interface OnCalendarSelectListener {
        void onCalendarOutOfRange(Calendar calendar);

        void onCalendarSelect(Calendar calendar, boolean isClick);
    }

    public interface OnCalendarInterceptListener {
        boolean onCalendarIntercept(Calendar calendar);

        void onCalendarInterceptClick(Calendar calendar, boolean isClick);
    }

    private final MonthView mMonthView;
    /**
     * Today's date is fixed when the view is built and never updated, so getCurYear, getCurMonth,
     * getCurDay and scrollToCurrent do not advance past midnight.
     */
    private final Calendar mToday;
    /**
     * This is the default selectable span until setRange is called; inRange includes both ends.
     */
    private Calendar mMin = new Calendar(1971, 1, 1);
    private Calendar mMax = new Calendar(2055, 12, 31);
    /**
     * Package-private so that MonthView.onDraw can read it; null means that nothing is selected.
     */
    Calendar mSelected;
    private OnMonthChangeListener mMonthChangeListener;
    private OnCalendarSelectListener mSelectListener;
    private OnCalendarInterceptListener mInterceptListener;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        java.util.Calendar now = java.util.Calendar.getInstance();
        mToday = new Calendar(now.get(java.util.Calendar.YEAR), now.get(java.util.Calendar.MONTH) + 1,
                now.get(java.util.Calendar.DAY_OF_MONTH));
        mToday.setCurrentDay(true);
        LinearLayout week = new LinearLayout(context);
        for (String name : new String[]{"日", "一", "二", "三", "四", "五", "六"}) {
            android.widget.TextView tv = new android.widget.TextView(context);
            tv.setText(name);
            tv.setGravity(android.view.Gravity.CENTER);
            tv.setTextColor(0xFF999999);
            tv.setPadding(0, 16, 0, 16);
            week.addView(tv, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
        addView(week, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mMonthView = createMonthView(context,
                attrs == null ? null : attrs.getAttributeValue("http://schemas.android.com/apk/res-auto", "month_view"));
        // Set before setup so the month view can reach mSelected and onDayClick when it draws or
        // is tapped.
        mMonthView.mParent = this;
        addView(mMonthView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mMonthView.setup(mToday.getYear(), mToday.getMonth());
    }

    private static MonthView createMonthView(Context context, String className) {
        if (className != null) {
            try {
                // Any failure, such as a missing class, no (Context) constructor or a class that
                // is not a MonthView, is ignored and the plain view is used instead.
                return (MonthView) Class.forName(className).getConstructor(Context.class).newInstance(context);
            } catch (Exception ignored) {
            }
        }
        return new SimpleMonthView(context);
    }

    public int getCurYear() { return mToday.getYear(); }

    public int getCurMonth() { return mToday.getMonth(); }

    public int getCurDay() { return mToday.getDay(); }

    public void setOnMonthChangeListener(OnMonthChangeListener listener) { mMonthChangeListener = listener; }

    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) { mSelectListener = listener; }

    public void setOnCalendarInterceptListener(OnCalendarInterceptListener listener) { mInterceptListener = listener; }

    /** Days from min to max (months from 1) can be picked; the shown month is kept within. */
    public void setRange(int minYear, int minMonth, int minDay, int maxYear, int maxMonth, int maxDay) {
        // Months and days below 1 are raised to 1, and a maxYear of 0 or less restores the default
        // upper end.
        mMin = new Calendar(minYear, Math.max(1, minMonth), Math.max(1, minDay));
        mMax = maxYear <= 0 ? new Calendar(2055, 12, 31) : new Calendar(maxYear, Math.max(1, maxMonth), Math.max(1, maxDay));
        // If the shown month falls before mMin's month the view jumps to mMin's month, and if it
        // falls after mMax's it jumps to mMax's; otherwise the view only redraws with the new
        // bounds.
        int shown = mMonthView.mYear * 12 + mMonthView.mMonth;
        if (shown < mMin.getYear() * 12 + mMin.getMonth()) showMonth(mMin.getYear(), mMin.getMonth());
        else if (shown > mMax.getYear() * 12 + mMax.getMonth()) showMonth(mMax.getYear(), mMax.getMonth());
        else mMonthView.invalidate();
    }

    public void scrollToPre() { moveMonths(-1); }

    public void scrollToNext() { moveMonths(1); }

    public void scrollToCurrent() {
        showMonth(mToday.getYear(), mToday.getMonth());
    }

    /** Shows the month of the day and selects it (without a click). */
    public void scrollToCalendar(int year, int month, int day) {
        Calendar target = new Calendar(year, month, day);
        if (!inRange(target)) return;
        mSelected = target;
        showMonth(year, month);
        if (mSelectListener != null) mSelectListener.onCalendarSelect(target, false);
    }

    public void clearSingleSelect() {
        mSelected = null;
        mMonthView.invalidate();
    }

    public void clearMultiSelect() {
        mMonthView.invalidate();
    }

    private void moveMonths(int delta) {
        // Works on a zero-based month index: mMonth 12 with delta 1 gives index year * 12 + 12,
        // hence year + 1 and month 1.
        int index = mMonthView.mYear * 12 + (mMonthView.mMonth - 1) + delta;
        int year = index / 12;
        int month = index % 12 + 1;
        int shown = year * 12 + month;
        // The move is dropped if the target month lies entirely before mMin's month or after
        // mMax's, so paging stops at the range's months.
        if (shown < mMin.getYear() * 12 + mMin.getMonth() || shown > mMax.getYear() * 12 + mMax.getMonth()) return;
        showMonth(year, month);
    }

    private void showMonth(int year, int month) {
        // Computed before setup overwrites mYear and mMonth, so showing the same month again
        // redraws without calling the listener.
        boolean changed = year != mMonthView.mYear || month != mMonthView.mMonth;
        mMonthView.setup(year, month);
        if (changed && mMonthChangeListener != null) mMonthChangeListener.onMonthChange(year, month);
    }

    boolean inRange(Calendar day) {
        return day.key() >= mMin.key() && day.key() <= mMax.key();
    }

    void onDayClick(Calendar day) {
        if (!inRange(day)) {
            if (mSelectListener != null) mSelectListener.onCalendarOutOfRange(day);
            return;
        }
        // An intercepting listener takes the tap: it receives onCalendarInterceptClick and the
        // selection stays as it was.
        if (mInterceptListener != null && mInterceptListener.onCalendarIntercept(day)) {
            mInterceptListener.onCalendarInterceptClick(day, true);
            return;
        }
        mSelected = day;
        // A leading or trailing cell belongs to a neighbouring month, so the view switches to that
        // month, and setup already redraws.
        if (!day.isCurrentMonth()) {
            showMonth(day.getYear(), day.getMonth());
        } else {
            mMonthView.invalidate();
        }
        if (mSelectListener != null) mSelectListener.onCalendarSelect(day, true);
    }

    /** The month view used when the layout names none. */
    static final class SimpleMonthView extends MonthView {
        private int mRadius;

        SimpleMonthView(Context context) {
            super(context);
        }

        @Override
        protected void onPreviewHook() {
            // The circle's radius is 5/11 of the shorter cell side in integer steps: a 132 by 120
            // px cell gives 120 / 11 * 5 = 50.
            mRadius = Math.min(mItemWidth, mItemHeight) / 11 * 5;
        }

        @Override
        protected boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme) {
            canvas.drawCircle(x + mItemWidth / 2f, y + mItemHeight / 2f, mRadius, mSelectedPaint);
            return true;
        }

        @Override
        protected void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y) {
        }

        @Override
        protected void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected) {
            // Paint priority is selected first, then today, then a day of the shown month, else a
            // neighbouring month's day.
            canvas.drawText(String.valueOf(calendar.getDay()), x + mItemWidth / 2f, mTextBaseLine + y,
                    isSelected ? mSelectTextPaint : calendar.isCurrentDay() ? mCurDayTextPaint
                            : calendar.isCurrentMonth() ? mCurMonthTextPaint : mOtherMonthTextPaint);
        }
    }
}
