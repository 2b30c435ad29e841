// Stand-in for SmartRefreshLayout v1 (com.scwang.smartrefresh, not served on Maven Central; v2 is not served either): MaterialHeader,
// a header with a circular progress spinner (androidx CircularProgressDrawable) that turns while refreshing.
package com.scwang.smartrefresh.header;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.swiperefreshlayout.widget.CircularProgressDrawable;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.internal.InternalAbstract;

public class MaterialHeader extends InternalAbstract implements RefreshHeader {

    protected ImageView mCircleView;
    protected CircularProgressDrawable mProgress;
    protected Paint mBezierPaint;

    public MaterialHeader(Context context) {
        this(context, null);
    }

    /**
     * The attributes are only passed up, unlike the library's header, which reads its colours and
     * options from them.
     */
    public MaterialHeader(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MaterialHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setGravity(Gravity.CENTER);
        // This paint is never drawn with here, unlike the library's header, which can paint a
        // bezier wave behind the spinner.
        mBezierPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mBezierPaint.setColor(0xff11bbff);
        mProgress = new CircularProgressDrawable(context);
        mProgress.setStyle(CircularProgressDrawable.DEFAULT);
        mCircleView = new ImageView(context);
        mCircleView.setImageDrawable(mProgress);
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        setPadding(0, padding, 0, padding);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(CENTER_IN_PARENT);
        addView(mCircleView, lp);
    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
        if (isDragging) {
            mProgress.setStartEndTrim(0f, Math.min(0.8f, percent * 0.8f));
            mProgress.setProgressRotation(percent);
        }
    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        if (newState == RefreshState.Refreshing) {
            mProgress.start();
        } else if (newState == RefreshState.None || newState == RefreshState.RefreshFinish) {
            mProgress.stop();
        }
    }
}
