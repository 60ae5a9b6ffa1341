/*
 * Login status plus the User; getUser returns null when no user was filled.
 */
package com.example.yiwu.model;

/**
 * 微博登录的返回结果
 */
public class UserResult {
    String status;
    User user;

    public String getStatus() {
        return status;
    }

    public User getUser() {
        return user;
    }
}
