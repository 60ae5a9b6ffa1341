/*
 * Id and name pair in which only the name has a setter, so the id stays as it was filled.
 */
package com.example.yiwu.model;

/**
 * 分类: 推荐分组、零售商品分类
 */
public class Category {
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
