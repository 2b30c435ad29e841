/*
 * A stage with its buildings, typed by T; the building list may be null.
 */
package com.galmera.cloud.merchants.entity.imodel;

import java.util.List;

import androidx.annotation.Nullable;

public interface IStageModel<T extends IBuildingModel> {
    /** 期 */
    String getStage();

    /** 楼栋列表 */
    @Nullable List<T> getBuildingList();
}
