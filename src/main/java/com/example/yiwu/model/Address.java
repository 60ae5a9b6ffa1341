/*
 * Mutable bean of four string fields (id, user name, phone number and street), each with an
 * unchecked getter and setter, so any of them may be null.
 */
package com.example.yiwu.model;

/**
 * 收货地址，由 AddressDAO 以 JSON 保存
 */
public class Address {
    String id;
    String userName;
    String phoneNum;
    String street;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }
}
