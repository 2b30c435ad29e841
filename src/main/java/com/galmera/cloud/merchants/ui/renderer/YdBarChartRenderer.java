package com.galmera.cloud.merchants.ui.renderer;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.interfaces.dataprovider.BarDataProvider;
import com.github.mikephil.charting.renderer.BarChartRenderer;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * Bar renderer of the report column charts: {@code barChartType} picks the bar style of the card,
 * {@code selectIndex} is the tapped bar (-1 = none).
 */
public class YdBarChartRenderer extends BarChartRenderer {
    private int barChartType = 1;
    private int selectIndex = -1;

    public YdBarChartRenderer(BarDataProvider chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(chart, animator, viewPortHandler);
    }

    public int getBarChartType() {
        return barChartType;
    }

    public void setBarChartType(int barChartType) {
        this.barChartType = barChartType;
    }

    public int getSelectIndex() {
        return selectIndex;
    }

    public void setSelectIndex(int selectIndex) {
        this.selectIndex = selectIndex;
    }
}
