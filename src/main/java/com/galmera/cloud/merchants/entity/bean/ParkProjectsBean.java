/*
 * Group item for the boss map. BossMapListItem reads its name and count, both turned to "" when
 * null, and its ids as stored; projects keeps the group's BossProjectsBean entries. Figures arrive
 * as text, while the coordinates are boxed Doubles that stay null until set.
 */
package com.galmera.cloud.merchants.entity.bean;

import com.galmera.cloud.merchants.report.module.chart.view.adapter.BossMapListItem;

import java.io.Serializable;
import java.util.List;

/**
 * 领导驾驶舱地图上的一个园区/城市分组: 名称、其下项目及数量, 地图坐标由城市表补上.
 */
public class ParkProjectsBean implements BossMapListItem, Serializable {
    private String businessName;
    /**
     * getIds returns this field, not projectIds; the two are set separately.
     */
    private String ids;
    private String projectIds;
    /**
     * Read by getCount; buildingNum is kept, but getCount does not use it.
     */
    private String projectNum;
    private String buildingNum;
    private String city;
    /**
     * Boxed, so it is null until set, and unboxing a null lat or lng into a double throws
     * NullPointerException.
     */
    private Double lat;
    private Double lng;
    /**
     * May be null; getProjects returns the stored list itself.
     */
    private List<BossProjectsBean> projects;

    @Override
    public String getName() {
        return businessName == null ? "" : businessName;
    }

    /** 项目数 */
    @Override
    public String getCount() {
        return projectNum == null ? "" : projectNum;
    }

    @Override
    public String getIds() {
        return ids;
    }

    public void setIds(String ids) {
        this.ids = ids;
    }

    public String getBusinessName() {
        return businessName;
    }

    public void setBusinessName(String businessName) {
        this.businessName = businessName;
    }

    public String getProjectIds() {
        return projectIds;
    }

    public void setProjectIds(String projectIds) {
        this.projectIds = projectIds;
    }

    public String getProjectNum() {
        return projectNum;
    }

    public void setProjectNum(String projectNum) {
        this.projectNum = projectNum;
    }

    public String getBuildingNum() {
        return buildingNum;
    }

    public void setBuildingNum(String buildingNum) {
        this.buildingNum = buildingNum;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public Double getLat() {
        return lat;
    }

    public void setLat(Double lat) {
        this.lat = lat;
    }

    public Double getLng() {
        return lng;
    }

    public void setLng(Double lng) {
        this.lng = lng;
    }

    public List<BossProjectsBean> getProjects() {
        return projects;
    }

    public void setProjects(List<BossProjectsBean> projects) {
        this.projects = projects;
    }
}
