/*
 * Key guest entry with a boxed id that may be null, a name and a sort order.
 */
package com.galmera.cloud.merchants.entity.bean;

import java.io.Serializable;

/**
 * 接待重点客户(一条): id、客户名称和排序; lastAdd 为列表末尾的"添加"占位项.
 */
public class ReceiveGuestBean implements Serializable {
    private Integer id;
    private String name;
    /**
     * A primitive int, so an unset sort reads 0.
     */
    private int sort;
    /**
     * transient, so Java serialization skips it and a deserialized copy reads false.
     */
    private transient boolean lastAdd;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public boolean isLastAdd() {
        return lastAdd;
    }

    public void setLastAdd(boolean lastAdd) {
        this.lastAdd = lastAdd;
    }
}
