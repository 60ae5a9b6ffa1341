/*
 * One order line, with name and price as text and number as an int count, all read-only.
 */
package com.example.yiwu.model;

/**
 * 订单中的一项
 */
public class OrderItem {
    String name;
    String price;
    int number;

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }

    public int getNumber() {
        return number;
    }
}
