/*
 * Tracks favourites in two shapes at once. favMapping indexes every favourite by a "type_id" key
 * for membership checks, while per-type collections hold the same objects for listing. doFav and
 * cancelFav are the methods that keep both in step; the setters replace one side without touching
 * the other. Retail products are grouped by category name, which getCategoryList and
 * getShopProductList expose as a two-level view.
 */
package com.example.yiwu.model;

import android.text.TextUtils;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class Fav {
    private static Gson gson = new Gson();

    /**
     * The key is the type, then "_", then the id; for example, type "waimai" and id "12" give
     * "waimai_12". The value is the favourited object itself.
     */
    private Map<String, Object> favMapping = new HashMap<String, Object>();

    private List<Food> foodFavList = new ArrayList<Food>(); //外卖

    private List<Shop> shopFavList = new ArrayList<Shop>(); //店铺

    /**
     * Maps each category name to the products favourited in it; cancelFav drops a category once
     * its list becomes empty.
     */
    private Map<String, List<ShopProduct>> shopProductFavMap = new HashMap<String, List<ShopProduct>>(); //零售

    private List<House> houseFavList = new ArrayList<House>();//房屋

    public Map<String, Object> getFavMapping() {
        return favMapping;
    }

    public void setFavMapping(Map<String, Object> favMapping) {
        this.favMapping = favMapping;
    }

    public List<Food> getFoodFavList() {
        return foodFavList;
    }

    public void setFoodFavList(List<Food> foodFavList) {
        this.foodFavList = foodFavList;
    }

    public List<Shop> getShopFavList() {
        return shopFavList;
    }

    public void setShopFavList(List<Shop> shopFavList) {
        this.shopFavList = shopFavList;
    }

    public Map<String, List<ShopProduct>> getShopProductFavMap() {
        return shopProductFavMap;
    }

    public void setShopProductFavMap(Map<String, List<ShopProduct>> shopProductFavMap) {
        this.shopProductFavMap = shopProductFavMap;
    }

    public List<House> getHouseFavList() {
        return houseFavList;
    }

    public void setHouseFavList(List<House> houseFavList) {
        this.houseFavList = houseFavList;
    }

    /**
     * 是否已收藏，key为 类型_id
     */
    public boolean isExist(String type, String id)
    {
        String key = type + "_" + id;
        return favMapping.containsKey(key);
    }
    /**
     * Removes a favourite from its type's collection and from favMapping. For "lingsou" the value
     * must be the ShopProduct, because its category name selects the list to search; the other
     * types ignore value and match by id. The mapping key is removed even when isExist was false,
     * in which case the key was already absent.
     */
    public void cancelFav(String type, String id, Object value)
    {
        String key = type + "_" + id;
        if (isExist(type,id)){
            if (TextUtils.equals(type, "waimai")) {
                for (int i = 0; i < foodFavList.size(); i++) {
                    if (TextUtils.equals(foodFavList.get(i).getId(), id)) {
                        foodFavList.remove(i);
                    }
                }
            }  else if (TextUtils.equals(type, "waimaidianpu")) {
                for (int i = 0; i < shopFavList.size(); i++) {
                    if (TextUtils.equals(shopFavList.get(i).getId(), id)) {
                        shopFavList.remove(i);
                    }
                }
            } else if (TextUtils.equals(type, "lingsou")) {
                String categoryName = ((ShopProduct)value).getCategory_name();
                if (shopProductFavMap.containsKey(categoryName)) {
                    List<ShopProduct> list = shopProductFavMap.get(categoryName);
                    for (int i = 0; i < list.size(); i++) {
                        if (TextUtils.equals(list.get(i).getId(), id)) {
                            list.remove(i);
                        }
                    }

                    // Dropping the emptied category means getCategoryList stops reporting a
                    // category that this removal left with no products.
                    if (list.size() == 0) {
                        shopProductFavMap.remove(categoryName);
                    }
                }

            }  else if (TextUtils.equals(type, "fangwu")) {
                    for (int i = 0; i < houseFavList.size(); i++) {
                        if (TextUtils.equals(houseFavList.get(i).getId(), id)) {
                            houseFavList.remove(i);
                        }
                    }
            }
        }
        favMapping.remove(key);
    }

    /**
     * Adds a favourite only if its type_id key is absent, so repeated calls are ignored. The
     * object must match the type (Food for "waimai", Shop for "waimaidianpu", ShopProduct for
     * "lingsou", House for "fangwu") or the cast throws. A type not in that set is recorded only
     * in favMapping.
     */
    public void doFav(String type, String id, Object object)
    {
        String key = type + "_" + id;
        if (!isExist(type,id))
        {
            favMapping.put(key, object);
            if (TextUtils.equals(type, "waimai")) {
                    foodFavList.add((Food)object);
            } else if (TextUtils.equals(type, "waimaidianpu")) {
                    shopFavList.add((Shop)object);
            } else if (TextUtils.equals(type, "lingsou")) {
                    ShopProduct sp = (ShopProduct)object;
                    // The product's category name picks its group; the first product of a category
                    // creates a new list for it.
                    List<ShopProduct> list = shopProductFavMap.get(sp.category_name);
                    if (list == null) {
                        list = new ArrayList<ShopProduct>();
                        list.add(sp);
                        shopProductFavMap.put(sp.category_name, list);
                    } else {
                        list.add(sp);
                    }
            } else if (TextUtils.equals(type, "fangwu")) {
                    houseFavList.add((House)object);
            }
        }
    }


    /**
     * 返回所有收藏的零售中的商品分类
     */
    public List<Category> getCategoryList()
    {
        // Each map key becomes a Category with only its name set. The order follows HashMap
        // iteration, and an empty map yields an empty list.
        List<Category> keys = new ArrayList<Category>();
        if (shopProductFavMap.size() != 0) {
            Set<String> name= shopProductFavMap.keySet();
            Iterator<String> iterator = name.iterator();
            while (iterator.hasNext()) {
                String tp = iterator.next();
                Category category = new Category();
                category.setName(tp);
                keys.add(category);
            }
        }
        return keys;
    }

    /**
     * Returns the stored list itself, so changes the caller makes alter the favourites. An unknown
     * category gives null, not an empty list.
     */
    public List<ShopProduct> getShopProductList(String name)
    {
        if (shopProductFavMap.containsKey(name)) {
            return shopProductFavMap.get(name);
        }
        return null;
    }
}
