/*
 * Keeps addresses in a map keyed by their id, so adding or updating one with an existing id
 * replaces the stored entry, and deleting works by id alone. getList copies the current values
 * into a new list for display.
 */
package com.example.yiwu.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddressList {

    private Map<String, Address> addressMap = new HashMap<String, Address>();

    /**
     * The order of the returned list follows HashMap iteration, so it is not stable across
     * changes.
     */
    public List<Address> getList()
    {
        List<Address> addressList = new ArrayList<Address>();
        for (Map.Entry<String, Address> item : addressMap.entrySet()) {
            addressList.add(item.getValue());
        }
        return addressList;
    }

    public void  addAddress(Address address)
    {
        addressMap.put(address.getId(), address);
    }

    public void updateAddress(Address address)
    {
        addressMap.put(address.getId(), address);
    }

    public void deleteAddress(Address address)
    {
        if (addressMap.containsKey(address.getId())) {
            addressMap.remove(address.getId());
        };
    }

    public Map<String, Address> getAddressMap() {
        return addressMap;
    }

    public void setAddressMap(Map<String, Address> addressMap) {
        this.addressMap = addressMap;
    }
}
