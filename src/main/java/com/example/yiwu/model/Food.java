/*
 * Read-only takeaway item whose price is text, not a number. Each item carries its own shop name
 * and phone, so a food row can show and call its shop on its own.
 */
package com.example.yiwu.model;

/**
 * 外卖商品
 */
public class Food {
    String id;
    String name;
    String price;
    String cover;
    String shop_name;
    String shop_phone;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }

    public String getCover() {
        return cover;
    }

    public String getShop_name() {
        return shop_name;
    }

    public String getShop_phone() {
        return shop_phone;
    }
}
