/*
 * Read-only listing in which every field except photos and agency is a string, including rent and
 * area, so no numeric form is kept. Nothing here creates the photo list or the agency, so
 * getPhotos and getAgency return null when they were never filled; HousePhotoActivity passes
 * getPhotos straight to its adapter.
 */
package com.example.yiwu.model;

import java.util.List;

/**
 * 房屋
 */
public class House {
    String id;
    String name;
    String rent;
    String area;
    String house_type;
    String recency;
    String address;
    String des;
    String bus;
    List<HousePicture> photos;
    Agency agency;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getRent() {
        return rent;
    }

    public String getArea() {
        return area;
    }

    public String getHouse_type() {
        return house_type;
    }

    public String getRecency() {
        return recency;
    }

    public String getAddress() {
        return address;
    }

    public String getDes() {
        return des;
    }

    public String getBus() {
        return bus;
    }

    public List<HousePicture> getPhotos() {
        return photos;
    }

    public Agency getAgency() {
        return agency;
    }
}
