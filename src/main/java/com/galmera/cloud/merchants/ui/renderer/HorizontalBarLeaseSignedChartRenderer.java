/*
 * Draws bars exactly as HorizontalBarChartRenderer does and adds one stored field, selectIndex,
 * which starts at -1. Callers write and read it through the getter and setter; drawing is
 * inherited unchanged.
 */
package com.galmera.cloud.merchants.ui.renderer;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.interfaces.dataprovider.BarDataProvider;
import com.github.mikephil.charting.renderer.HorizontalBarChartRenderer;
import com.github.mikephil.charting.utils.ViewPortHandler;

/** Bar renderer of the horizontal lease signed / lease expiry / overdue debt charts. */
public class HorizontalBarLeaseSignedChartRenderer extends HorizontalBarChartRenderer {
    private int selectIndex = -1;

    public HorizontalBarLeaseSignedChartRenderer(BarDataProvider chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(chart, animator, viewPortHandler);
    }

    public int getSelectIndex() {
        return selectIndex;
    }

    public void setSelectIndex(int selectIndex) {
        this.selectIndex = selectIndex;
    }
}
