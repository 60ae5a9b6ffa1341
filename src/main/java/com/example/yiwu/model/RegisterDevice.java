/*
 * Read-only pair of strings, status and device_id, with no setters.
 */
package com.example.yiwu.model;

/**
 * 注册设备的返回结果
 */
public class RegisterDevice {
    String status;
    String device_id;

    public String getStatus() {
        return status;
    }

    public String getDevice_id() {
        return device_id;
    }
}
