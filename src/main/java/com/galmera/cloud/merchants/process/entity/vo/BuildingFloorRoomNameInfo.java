/*
 * Deprecated serializable holder for building, floor, room and project identifiers, codes and
 * names; every field is private and none has an accessor here.
 */
package com.galmera.cloud.merchants.process.entity.vo;

import java.io.Serializable;

@Deprecated
public class BuildingFloorRoomNameInfo implements Serializable
{

    /**
     * The fixed serialVersionUID keeps Java serialization matching across builds as long as this
     * value stays the same.
     */
    private static final long serialVersionUID = -3960495240483477942L;
    private Long              buildingId;
    private String            buildingName;
    private String            buildingCode;
    private Long              floorId;
    private Integer           floorNum;
    private String            floorCode;
    private Long              roomId;
    private String            roomCode;
    private Long              projectId;
    private String            projectName;
    private String            projectStageName;
    private Long              subProjectId;

}
