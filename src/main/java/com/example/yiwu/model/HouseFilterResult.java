/*
 * Data holder for a house filter response, filled by field name from JSON. It holds a status
 * string, lists of HouseFilterItem for recency, price, type and areas, and a result list.
 */
package com.example.yiwu.model;

import java.util.List;

public class HouseFilterResult {
    String status;

    /**
     * Any list missing from the JSON stays null rather than empty, so readers must check it before
     * iterating.
     */
    List<HouseFilterItem> recency;
    List<HouseFilterItem>price;
    List<HouseFilterItem> type;
    List<HouseFilterItem> areas;

    List<HouseFilterItem> result;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public List<HouseFilterItem> getRecency() {
        return recency;
    }

    public void setRecency(List<HouseFilterItem> recency) {
        this.recency = recency;
    }

    public List<HouseFilterItem> getPrice() {
        return price;
    }

    public void setPrice(List<HouseFilterItem> price) {
        this.price = price;
    }

    public List<HouseFilterItem> getType() {
        return type;
    }

    public void setType(List<HouseFilterItem> type) {
        this.type = type;
    }

    public List<HouseFilterItem> getAreas() {
        return areas;
    }

    public void setAreas(List<HouseFilterItem> areas) {
        this.areas = areas;
    }

    public List<HouseFilterItem> getResult() {
        return result;
    }

    public void setResult(List<HouseFilterItem> result) {
        this.result = result;
    }
}
