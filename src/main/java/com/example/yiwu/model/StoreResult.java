/*
 * One page of shops, held as Shop objects, with a flag that is true on the final page.
 */
package com.example.yiwu.model;

import java.util.List;

/**
 * 外卖店铺列表的返回结果
 */
public class StoreResult {
    List<Shop> shops;
    boolean last_page;

    public List<Shop> getShops() {
        return shops;
    }

    public boolean isLastPage() {
        return last_page;
    }
}
