/*
 * A page of houses plus perpage, and, unlike the other list results here, no last-page flag.
 */
package com.example.yiwu.model;

import java.util.List;

/**
 * 房屋列表的返回结果
 */
public class HouseResult {
    List<House> houses;
    int perpage;

    public List<House> getHouses() {
        return houses;
    }

    public int getPerpage() {
        return perpage;
    }
}
