/*
 * Holds only a status string, read through one getter.
 */
package com.example.yiwu.model;

/**
 * 分享到微博的返回结果
 */
public class SendWeibo {
    String status;

    public String getStatus() {
        return status;
    }
}
