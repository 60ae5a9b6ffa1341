/*
 * Mutable cart line with a setter for each field, plus add, which raises the count.
 */
package com.example.yiwu.model;

/**
 * 购物车中的一项; OrderTask 以 Gson 把它发给下单接口
 */
public class BucketItem {
    /**
     * Gson names JSON keys after fields by default, so renaming any field here changes the order
     * request OrderTask sends.
     */
    String id;
    String name;
    double price;
    /**
     * Starts at 0 for a new item; add(2) then add(3) leaves 5.
     */
    int number;
    /**
     * 1：外卖; 2：零售
     */
    String item_type;
    String shopName;
    String cover;

    /**
     * 在已有数量上增加
     */
    public void add(int number) {
        // Unbounded: a negative argument lowers the count and can take it below zero, and large
        // sums wrap past Integer.MAX_VALUE.
        this.number += number;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public String getItem_type() {
        return item_type;
    }

    public void setItem_type(String item_type) {
        this.item_type = item_type;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }
}
