/*
 * Shared details of a resource: id, names, introduction, images, use ways, coordinates and a sale
 * flag. IBuildingModel and IUnitModel extend it.
 */
package com.galmera.cloud.merchants.entity.imodel;

import java.util.List;

import androidx.annotation.Nullable;

import com.galmera.cloud.merchants.provider.entity.eum.ResourceUseWays;

public interface IDetailsModel {

    /** 身份ID */
    String getId();

    /** 别名 */
    String getAlias();

    /** 名字 */
    String getName();

    /** 介绍 */
    @Nullable String getIntroduce();

    /** 头图 */
    @Nullable String getHeadImage();

    /** 轮播图 */
    @Nullable List<String> getHeadImages();

    /** 用途 */
    @Nullable ResourceUseWays getUseWay();

    /** 用途 */
    @Nullable List<ResourceUseWays> getUseWays();

    /** 纬度 */
    double getLat();

    /** 经度 */
    double getLng();

    /** 是否卖出 */
    boolean isSale();
    /**
     * This is the only setter here; every other value is read-only through this interface.
     */
    void setSale(boolean value);
}
