/*
 * Read-only status and error code, both strings and neither checked.
 */
package com.example.yiwu.model;

/**
 * 推广码的返回结果
 */
public class OutCode {
    String status;
    String errorCode;

    public String getStatus() {
        return status;
    }

    public String getErrorCode() {
        return errorCode;
    }
}
