/*
 * Holds only the status string of a place-order response.
 */
package com.example.yiwu.model;

/**
 * 下单的返回结果
 */
public class OrderResult {
    String status;

    public String getStatus() {
        return status;
    }
}
