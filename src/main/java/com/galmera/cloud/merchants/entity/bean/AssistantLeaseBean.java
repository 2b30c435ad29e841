/*
 * Serializable holder for one lease period, with start and end times as longs, the rent and
 * property unit prices, and a separate rent value that the adapters format for display.
 */
package com.galmera.cloud.merchants.entity.bean;

import java.io.Serializable;

public class AssistantLeaseBean implements Serializable {
    private long periodStartDate;
    private long periodEndDate;
    private double rentUnitPrice;
    private double propertyUnitPrice;
    /**
     * 仅作页面显示
     */
    private double rentUnitPriceShow;

    /**
     * Leaves every field at zero.
     */
    public AssistantLeaseBean() {
    }

    /**
     * The boxed Double arguments are unboxed, so a null price throws NullPointerException. The
     * display rent starts equal to rentUnitPrice and changes only through setRentUnitPriceShow.
     */
    public AssistantLeaseBean(long startTime, long endTime, Double rentUnitPrice, Double propertyUnitPrice) {
        this.periodStartDate = startTime;
        this.periodEndDate = endTime;
        this.rentUnitPrice = rentUnitPrice;
        this.propertyUnitPrice = propertyUnitPrice;
        this.rentUnitPriceShow = rentUnitPrice;
    }

    public long getPeriodStartDate() {
        return periodStartDate;
    }

    public void setPeriodStartDate(long periodStartDate) {
        this.periodStartDate = periodStartDate;
    }

    public double getPropertyUnitPrice() {
        return propertyUnitPrice;
    }

    public void setPropertyUnitPrice(double propertyUnitPrice) {
        this.propertyUnitPrice = propertyUnitPrice;
    }

    public long getPeriodEndDate() {
        return periodEndDate;
    }

    public void setPeriodEndDate(long periodEndDate) {
        this.periodEndDate = periodEndDate;
    }

    public double getRentUnitPrice() {
        return rentUnitPrice;
    }

    public void setRentUnitPrice(double rentUnitPrice) {
        this.rentUnitPrice = rentUnitPrice;
    }

    public double getRentUnitPriceShow() {
        return rentUnitPriceShow;
    }

    public void setRentUnitPriceShow(double rentUnitPriceShow) {
        this.rentUnitPriceShow = rentUnitPriceShow;
    }
}
