/*
 * Read-only set of three strings, one per size; nothing checks they are set, so any getter may
 * return null.
 */
package com.example.yiwu.model;

/**
 * 房屋照片的三种尺寸
 */
public class HousePicture {
    String small;
    String large;
    String original;

    public String getSmall() {
        return small;
    }

    public String getLarge() {
        return large;
    }

    public String getOriginal() {
        return original;
    }
}
