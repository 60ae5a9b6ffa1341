/*
 * One page of foods and a final-page flag; FoodTest expects paging to stop once the flag is true.
 */
package com.example.yiwu.model;

import java.util.List;

/**
 * 店铺外卖列表的返回结果
 */
public class StoreFoodResult {
    List<Food> items;
    boolean last_page;

    public List<Food> getItems() {
        return items;
    }

    public boolean isLastPage() {
        return last_page;
    }
}
