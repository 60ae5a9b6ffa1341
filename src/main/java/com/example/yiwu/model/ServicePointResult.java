/*
 * A status string and a list of address strings; nothing initialises either, so both may be null.
 */
package com.example.yiwu.model;

import java.util.List;

/**
 * 服务点的返回结果
 */
public class ServicePointResult {
    String status;
    List<String> address;

    public String getStatus() {
        return status;
    }

    public List<String> getAddress() {
        return address;
    }
}
