/*
 * Project item for the boss map. BossMapListItem reads name, count and ids, where ids is the plain
 * id and name falls back to "" when null. The coordinates stay as text with plain getters and
 * setters.
 */
package com.galmera.cloud.merchants.entity.bean;

import com.galmera.cloud.merchants.report.module.chart.view.adapter.BossMapListItem;

import java.io.Serializable;

/**
 * 领导驾驶舱地图上的一个项目: id、名称、坐标(文本)和楼栋数.
 */
public class BossProjectsBean implements BossMapListItem, Serializable {
    private String id;
    private String projectName;
    /**
     * Stored as text, so a map position needs both latitude and longitude parsed to numbers first.
     */
    private String latitude;
    private String longitude;
    private String count;

    @Override
    public String getName() {
        return projectName == null ? "" : projectName;
    }

    /** 楼栋数 */
    @Override
    public String getCount() {
        // Returned as stored, so unlike getName it may be null.
        return count;
    }

    @Override
    public String getIds() {
        // Returns the same field as getId.
        return id;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setCount(String count) {
        this.count = count;
    }
}
