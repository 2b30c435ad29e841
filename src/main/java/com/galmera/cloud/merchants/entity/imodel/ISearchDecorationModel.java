/*
 * A floor entry: name, id, size, start/end flags and stage-building text.
 */
package com.galmera.cloud.merchants.entity.imodel;

public interface ISearchDecorationModel {
    String getFloorName();
    int getSize();
    boolean isStart();
    boolean isEnd();
    String getStageAndBuilding();
    String getFloorId();
}
