/*
 * Read-only set of three strings, username, screen_name and session_key, with no setters.
 */
package com.example.yiwu.model;

/**
 * 微博登录的用户
 */
public class User {
    String username;
    String screen_name;
    String session_key;

    public String getUsername() {
        return username;
    }

    public String getScreen_name() {
        return screen_name;
    }

    public String getSession_key() {
        return session_key;
    }
}
