/*
 * Read-only past order in which receiver, phone, address, total, creation time and status are all
 * kept as strings, and items holds its lines. Nothing converts or checks these values, so display
 * code must handle null or unformatted text.
 */
package com.example.yiwu.model;

import java.util.List;

/**
 * 历史订单
 */
public class Order {
    String order_number;
    String order_receiver;
    String order_phone;
    String order_address;
    String total_price;
    String created;
    String status;
    List<OrderItem> items;

    public String getOrder_number() {
        return order_number;
    }

    public String getOrder_receiver() {
        return order_receiver;
    }

    public String getOrder_phone() {
        return order_phone;
    }

    public String getOrder_address() {
        return order_address;
    }

    public String getTotal_price() {
        return total_price;
    }

    public String getCreated() {
        return created;
    }

    public String getStatus() {
        return status;
    }

    public List<OrderItem> getItems() {
        return items;
    }
}
