/*
 * Data holder for one shop as read from JSON. Display fields such as cover image, name, address,
 * opening and closing times and phone are all kept as strings, and Fav matches favourited shops by
 * getId.
 */
package com.example.yiwu.model;

public class Shop  {
    String cover_url;
    String name;
    /**
     * Prices, shipping and times stay as the strings received, so any arithmetic or comparison
     * needs parsing by the caller.
     */
    String starting_price;
    String address;
    String id;
    String convert_url;
    String open_time;
    String close_time;
    String shipping;
    String phone;

    /**
     * Client-side flag read through isLoading and set through setLoading; when the JSON has no
     * such key it stays false.
     */
    boolean isLoading;
    /**
     * The no-argument constructor leaves every field null or false, to be filled by setters or
     * reflection.
     */
    public Shop(){}

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }


    public boolean isLoading() {
        return isLoading;
    }

    public void setLoading(boolean loading) {
        isLoading = loading;
    }

    public String getShipping() {
        return shipping;
    }

    public String getCover_url() {
        return cover_url;
    }

    public void setCover_url(String cover_url) {
        this.cover_url = cover_url;
    }

    public void setShipping(String shipping) {
        this.shipping = shipping;
    }

    public String getClose_time() {
        return close_time;
    }

    public void setClose_time(String close_time) {
        this.close_time = close_time;
    }

    public String getStarting_price() {
        return starting_price;
    }

    public void setStarting_price(String starting_price) {
        this.starting_price = starting_price;
    }


    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getConvert_url() {
        return convert_url;
    }

    public void setConvert_url(String convert_url) {
        this.convert_url = convert_url;
    }

    public String getOpen_time() {
        return open_time;
    }

    public void setOpen_time(String open_time) {
        this.open_time = open_time;
    }
}
