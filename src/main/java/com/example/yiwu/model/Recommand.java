/*
 * One recommended item with id, name and cover, linked to its Shop; name and shop have setters, so
 * either can be replaced after parsing.
 */
package com.example.yiwu.model;

/**
 * 推荐的外卖商品及其店铺
 */
public class Recommand {
    String id;
    String name;
    String cover;
    Shop shop;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCover() {
        return cover;
    }

    public Shop getShop() {
        return shop;
    }

    public void setShop(Shop shop) {
        this.shop = shop;
    }
}
