/*
 * One page of retail items and a flag that marks the final page, both read-only.
 */
package com.example.yiwu.model;

import java.util.List;

/**
 * 零售商品列表的返回结果
 */
public class ShopProductResult {
    List<ShopProduct> items;
    boolean last_page;

    public List<ShopProduct> getItems() {
        return items;
    }

    public boolean isLastPage() {
        return last_page;
    }
}
