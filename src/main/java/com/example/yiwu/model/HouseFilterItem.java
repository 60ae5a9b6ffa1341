/*
 * Id and label for one filter choice; only the label has a setter.
 */
package com.example.yiwu.model;

/**
 * 过滤条件: 配送区域与房产的四个过滤项
 */
public class HouseFilterItem {
    String id;
    String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
