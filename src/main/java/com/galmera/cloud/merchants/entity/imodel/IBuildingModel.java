/*
 * Building details: areas, floor range, unit, customer and elevator counts, delivery date, average
 * rent and a generator flag, on top of IDetailsModel.
 */
package com.galmera.cloud.merchants.entity.imodel;

import androidx.annotation.Nullable;

/**
 * IStageModel lists buildings of this type.
 */
public interface IBuildingModel extends IDetailsModel {
    /** 楼栋总面积 */
    float getAcreage();

    /** 楼栋总闲置面积 */
    float getVacant();

    /** 楼栋总已用面积 */
    float getAlreadyUsed();

    /** 楼栋层级范围 */
    String getLayerCount();

    /** 楼栋单元数 */
    int getCellCount();

    /** 楼栋交付日期 */
    @Nullable String getCompletionsDate();

    /** 楼栋平均租金 */
    double getAveragePrices();

    /** 楼栋客户数 */
    int getCustomerCount();

    /** 是否有发电机 */
    boolean hasAlternator();

    /** 电梯数量 */
    int getElevatorCount();

}
