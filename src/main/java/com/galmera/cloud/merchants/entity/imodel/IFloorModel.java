/*
 * One floor: names, id, type, counts, area, height and bearing. Its units are typed by T, so
 * callers get their own unit class back.
 */
package com.galmera.cloud.merchants.entity.imodel;

import java.util.List;

import androidx.annotation.Nullable;

import java.io.Serializable;

/**
 * T is bound to IUnitModel, and the unit list may be null.
 */
public interface IFloorModel<T extends IUnitModel> extends Serializable {
    /** 楼层名字 */
    String getFloorNema();

    /** 楼层别名 */
    String getFloorAlias();

    /** 楼层ID */
    String getFloorId();

    /** 楼层类型 */
    String getFloorType();

    /** 楼层电梯数 */
    int getElevatorCount();

    /** 楼层单元数 */
    int getUnitCount();

    /** 楼层房源确认书数 */
    int getConfirmCount();

    /** 楼层总面积 */
    float getAcreage();

    /** 楼层高度 */
    float getHeight();

    /** 楼层承重 */
    float getBearing();

    /** 楼层单元列表 */
    @Nullable List<T> getUnitList();
}
