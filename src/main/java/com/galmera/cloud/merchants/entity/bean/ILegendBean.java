package com.galmera.cloud.merchants.entity.bean;

/**
 * A legend row of a chart: colour, name, count and percent (count and percent are strings, so any
 * number formatting happens before they reach here).
 */
public interface ILegendBean {
    int getLegendColor();

    String getName();

    String getCount();

    String getPercent();

    boolean isFormat();
}
