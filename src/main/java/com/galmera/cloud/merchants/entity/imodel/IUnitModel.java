/*
 * A unit on top of IDetailsModel: full name, orientation, support type, area, price, state and its
 * colour, window count, reservation flag and lighting.
 */
package com.galmera.cloud.merchants.entity.imodel;

import androidx.annotation.Nullable;

/**
 * IFloorModel's unit list holds this type.
 */
public interface IUnitModel extends IDetailsModel {
    /** 完整名(楼栋+楼层+户号) */
    String getFullName();

    /** 朝向 */
    @Nullable String getOrientation();

    /** 支持类型 */
    @Nullable String getSupportType();

    /** 面积 */
    float getAcreage();

    /** 租金 */
    float getPrice();

    /** 状态 */
    String getState();

    /** 状态颜色 */
    int getStateColor();

    /** 窗数 */
    int getWindowsCount();

    /** 是否已被预约 */
    boolean isReserved();

    /** 采光 */
    @Nullable String getLighting();
}
