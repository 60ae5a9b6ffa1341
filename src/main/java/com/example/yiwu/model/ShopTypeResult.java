/*
 * One page of categories plus a flag that marks the final page, both read-only.
 */
package com.example.yiwu.model;

import java.util.List;

/**
 * 零售商品分类的返回结果
 */
public class ShopTypeResult {
    List<Category> categories;
    boolean last_page;

    public List<Category> getCategories() {
        return categories;
    }

    public boolean isLastPage() {
        return last_page;
    }
}
