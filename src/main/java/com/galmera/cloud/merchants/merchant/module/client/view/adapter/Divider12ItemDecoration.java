/*
 * Draws a horizontal divider below each visible RecyclerView child. A full-width white band sits
 * behind the divider drawable, which is inset on both sides by 15dp plus the list's padding.
 */
package com.galmera.cloud.merchants.merchant.module.client.view.adapter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.td.framework.utils.DensityUtils;
import com.galmera.cloud.merchants.provider.ui.suspension.DividerItemDecoration;

public class Divider12ItemDecoration extends DividerItemDecoration {

    private int itemPadding;
    private Paint paint;

    public Divider12ItemDecoration(Context context, int orientation) {
        super(context, orientation);
        itemPadding = DensityUtils.dp2px(context, 15);
        paint = new Paint();
        paint.setColor(Color.WHITE);
    }

    @Override
    public void drawVertical(Canvas c, RecyclerView parent) {
        // For example, with a width of 1080px, no padding and 15dp at density 3 (45px), the
        // divider spans x 45 to 1035.
        int left = parent.getPaddingLeft() + itemPadding;
        int right = parent.getWidth() - parent.getPaddingRight() - itemPadding;
        int childCount = parent.getChildCount();

        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

            int top = child.getBottom() + params.bottomMargin;
            int bottom = top + mDivider.getIntrinsicHeight();

            // The white rectangle fills the inset margins, so the gaps on either side of the
            // divider appear white.
            c.drawRect(0, top, parent.getWidth(), bottom, paint);
            mDivider.setBounds(left, top, right, bottom);
            mDivider.draw(c);
        }
    }
}
