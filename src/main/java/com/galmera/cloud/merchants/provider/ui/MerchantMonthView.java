/*
 * Draws each day cell of a calendar month grid: a filled blue circle behind the selected day, a
 * light circle behind today when it is not selected, and a two-digit day number in every cell. The
 * constructor sets up the paints. onPreviewHook derives the circle radius from the cell size, and
 * both drawing methods use that radius. onDrawText recolours the shared inherited text paints on
 * every call, so past days render grey and the rest dark.
 */
package com.galmera.cloud.merchants.provider.ui;

import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import com.galmera.cloud.calendar.Calendar;
import com.galmera.cloud.calendar.CalendarUtil;
import com.galmera.cloud.calendar.MonthView;

/**
 * 商户日历月视图
 */
public class MerchantMonthView extends MonthView {

    /**
     * 选中及当天圆圈半径
     */
    protected int mRadius;

    /**
     * 绘制文本画笔
     */
    protected Paint mTextPaint = new Paint();

    /**
     * 绘制点画笔
     */
    protected Paint mPointPaint = new Paint();

    /**
     * 绘制当天背景画笔
     */
    protected Paint mCurrentDayPaint = new Paint();

    /**
     * White, centred, bold fill paint that the constructor later gives a solid blur mask; the
     * selected circle is drawn with a local paint instead.
     */
    protected Paint mSchemeBasicPaint = new Paint();

    /**
     * 圆点半径
     */
    protected float mPointRadius;

    /**
     * 圆半径
     */
    protected float mCircleRadius;

    public MerchantMonthView(Context context) {
        super(context);

        // Day numbers themselves are drawn with the inherited text paints, not this one.
        mTextPaint.setTextSize(dipToPx(context, 8));
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setAntiAlias(true);
        mTextPaint.setFakeBoldText(true);

        mSchemeBasicPaint.setAntiAlias(true);
        mSchemeBasicPaint.setStyle(Paint.Style.FILL);
        mSchemeBasicPaint.setTextAlign(Paint.Align.CENTER);
        mSchemeBasicPaint.setFakeBoldText(true);
        mSchemeBasicPaint.setColor(Color.WHITE);

        mCurrentDayPaint.setAntiAlias(true);
        mCurrentDayPaint.setStyle(Paint.Style.FILL);
        mCurrentDayPaint.setColor(0xFFDBEDFF);

        mPointPaint.setAntiAlias(true);
        mPointPaint.setStyle(Paint.Style.FILL);
        mPointPaint.setTextAlign(Paint.Align.CENTER);
        mPointPaint.setColor(Color.RED);

        mCircleRadius = dipToPx(getContext(), 7);
        mPointRadius = dipToPx(context, 2);

        mSchemeBasicPaint.getFontMetrics();

        // BlurMaskFilter only renders on a software layer, so the view is switched to one; the
        // second setLayerType call below replaces the layer paint given here.
        setLayerType(View.LAYER_TYPE_SOFTWARE, mSelectedPaint);
        mSelectedPaint.setMaskFilter(new BlurMaskFilter(28, BlurMaskFilter.Blur.SOLID));

        setLayerType(View.LAYER_TYPE_SOFTWARE, mSchemeBasicPaint);
        mSchemeBasicPaint.setMaskFilter(new BlurMaskFilter(28, BlurMaskFilter.Blur.SOLID));

        // Current-month and other-month numbers are drawn without fake bold.
        mCurMonthTextPaint.setFakeBoldText(false);
        mOtherMonthTextPaint.setFakeBoldText(false);
    }

	/* =============================================================重写方法============================================== */

    @Override
    protected void onPreviewHook() {
        // Integer division runs before the multiply, so a 100 px short side gives 100/11=9, then
        // 9*5=45 px.
        mRadius = Math.min(mItemWidth, mItemHeight) / 11 * 5;
    }

    @Override
    protected boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme) {
        // Centre of the cell; the circle is drawn around it with the radius from onPreviewHook.
        int cx = x + mItemWidth / 2;
        int cy = y + mItemHeight / 2;
        Paint mSchemeBasicPaint = new Paint();
        mSchemeBasicPaint.setAntiAlias(true);
        mSchemeBasicPaint.setStyle(Paint.Style.FILL);
        mSchemeBasicPaint.setColor(Color.parseColor("#0081FF"));
        canvas.drawCircle(cx, cy, mRadius, mSchemeBasicPaint);
        return true;
    }

    /**
     * Scheme days get no extra marker here; they differ only by the text paint chosen in
     * onDrawText.
     */
    @Override
    protected void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y) {
    }

    @Override
    protected void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected) {
        final float baselineY = mTextBaseLine + y;
        int cx = x + mItemWidth / 2;
        int cy = y + mItemHeight / 2;

        int day = calendar.getDay();

        // Skipped for the selected day, which already has its own blue circle.
        if (calendar.isCurrentDay() && !isSelected) {
            canvas.drawCircle(cx, cy, mRadius, mCurrentDayPaint);
        }
        boolean isClickable = CalendarUtil.isClickableDate(calendar.getTimeInMillis());
        String dayStr;
        // Pads single digits, so day 7 becomes "07".
        if (day < 10) {
            dayStr = "0" + day;
        } else {
            dayStr = String.valueOf(day);
        }
        //设置日期字体颜色，已过去的日期置灰
        if (calendar.getTimeInMillis() + 24 * 60 * 60 * 1000 > System.currentTimeMillis()) {
            // Taken while the day's timestamp plus 86,400,000 ms is still ahead of now; a
            // timestamp 25 hours old goes grey. The paints are shared fields, so they must be
            // reset here before any drawText below.
            mCurMonthTextPaint.setColor(0xFF0E1236);
            mCurMonthLunarTextPaint.setColor(0xFF0E1236);
            mSchemeTextPaint.setColor(0xFF0E1236);
            mSchemeLunarTextPaint.setColor(0xFF0E1236);
            mOtherMonthLunarTextPaint.setColor(0xFF0E1236);
            mOtherMonthTextPaint.setColor(0xFF0E1236);
        } else {
            mCurMonthTextPaint.setColor(0xFFBEC2D2);
            mCurMonthLunarTextPaint.setColor(0xFFBEC2D2);
            mSchemeTextPaint.setColor(0xFFBEC2D2);
            mSchemeLunarTextPaint.setColor(0xFFBEC2D2);
            mOtherMonthTextPaint.setColor(0xFFBEC2D2);
            mOtherMonthLunarTextPaint.setColor(0xFFBEC2D2);
        }
        // The selected day always uses the select paint, so it ignores the grey-out above.
        if (isSelected) {
            canvas.drawText(dayStr, cx, baselineY, mSelectTextPaint);
        } else if (hasScheme) {
            canvas.drawText(dayStr, cx, baselineY,
                    calendar.isCurrentDay() ? mCurDayTextPaint :
                            calendar.isCurrentMonth() ? mSchemeTextPaint : mOtherMonthTextPaint);

        } else {
            // Today keeps its own paint; other days use the current-month paint only when
            // CalendarUtil reports them clickable.
            canvas.drawText(dayStr, cx, baselineY,
                    calendar.isCurrentDay() ? mCurDayTextPaint :
                            isClickable ? mCurMonthTextPaint : mOtherMonthTextPaint);

        }
    }

    private static int dipToPx(Context context, float dip) {
        // Rounds to the nearest pixel: 2 dp at density 2.75 gives 5.5+0.5=6.
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
