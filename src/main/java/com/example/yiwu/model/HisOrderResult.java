/*
 * One page of past orders with a status string and a flag that is true on the final page, all read
 * through getters.
 */
package com.example.yiwu.model;

import java.util.List;

/**
 * 历史订单的返回结果
 */
public class HisOrderResult {
    String status;
    List<Order> bookings;
    boolean last_page;

    public String getStatus() {
        return status;
    }

    public List<Order> getBookings() {
        return bookings;
    }

    public boolean isLastPage() {
        return last_page;
    }
}
