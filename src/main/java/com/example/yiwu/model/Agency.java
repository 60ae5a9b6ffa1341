/*
 * Read-only holder of name, phone and avatar; it has no setters, so its fields can be filled only
 * from inside the package or by reflection.
 */
package com.example.yiwu.model;

/**
 * 房屋的中介
 */
public class Agency {
    String name;
    String phone;
    String avatar;

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getAvatar() {
        return avatar;
    }
}
