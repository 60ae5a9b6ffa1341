/*
 * Read-only retail item whose price is text; FavTest compares category_name with the Category name
 * shown for grouped favourites.
 */
package com.example.yiwu.model;

/**
 * 零售商品; category_name 由 Fav 直接读取
 */
public class ShopProduct {
    String id;
    String name;
    String price;
    String cover;
    String category_name;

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

    public String getCategory_name() {
        return category_name;
    }
}
