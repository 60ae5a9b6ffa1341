/*
 * Keeps the address list as one Gson-serialized AddressList string under key "addressList" in the
 * private "address" SharedPreferences file. Each write method loads the whole list, applies one
 * change through AddressList and writes the whole list back with commit(). queryAll returns an
 * empty list when nothing is stored.
 */
package com.example.yiwu.dao;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.example.yiwu.model.Address;
import com.example.yiwu.model.AddressList;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class AddressDAO {

	/**
	 * One Gson instance shared by every method of this class.
	 */
	public static Gson gson = new Gson();

	/**
	 * 新增收货人<br>
	 */
	public static void addAddress(Address address, Activity activity) {
		SharedPreferences sharedPreferences = activity.getSharedPreferences("address",
				Activity.MODE_PRIVATE);
		String addressListStr = sharedPreferences.getString("addressList", null);
		AddressList addressList;
		// An absent or empty stored string starts a fresh AddressList, so the first add creates
		// the stored value.
		if (TextUtils.isEmpty(addressListStr)) {
			addressList = new AddressList();
		} else {
			addressList = gson.fromJson(addressListStr, AddressList.class);
		}
		
		addressList.addAddress(address);

		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putString("addressList", gson.toJson(addressList));
		// commit() writes synchronously and returns whether it succeeded; that result is not
		// checked here.
		editor.commit();
	}
	
	
	/**
	 * 更新地址<br>
	 */
	public static void updateAddress(Address address, Context context) {
		SharedPreferences sharedPreferences = context.getSharedPreferences("address",
				Activity.MODE_PRIVATE);
		String addressListStr = sharedPreferences.getString("addressList", null);
		AddressList addressList;
		if (TextUtils.isEmpty(addressListStr)) {
			addressList = new AddressList();
		} else {
			addressList = gson.fromJson(addressListStr, AddressList.class);
		}
		
		// On an empty store the update runs against a new empty AddressList, and that list is
		// still saved.
		addressList.updateAddress(address);

		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putString("addressList", gson.toJson(addressList));
		editor.commit();
	}
	
	
	/**
	 * 删除收货人<br>
	 */
	public static void deleteAddress(Address address, Context context) {
		SharedPreferences sharedPreferences = context.getSharedPreferences("address",
				Activity.MODE_PRIVATE);
		String addressListStr = sharedPreferences.getString("addressList", null);
		AddressList addressList;
		if (TextUtils.isEmpty(addressListStr)) {
			addressList = new AddressList();
		} else {
			addressList = gson.fromJson(addressListStr, AddressList.class);
		}

		addressList.deleteAddress(address);

		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putString("addressList", gson.toJson(addressList));
		editor.commit();
	}
	
	

	/**
	 * 查询所有地址<br>
	 */
	public static List<Address> queryAll(Activity activity) {
		SharedPreferences sharedPreferences = activity.getSharedPreferences("address",
				Activity.MODE_PRIVATE);
		String addressListStr = sharedPreferences.getString("addressList", null);
		// Gson returns null for a null string, which is what getString gives when nothing was
		// saved; that case yields a new empty list.
		AddressList addressList = gson.fromJson(addressListStr, AddressList.class);
		if(addressList==null){
			return new ArrayList<Address>();
		}
		return addressList.getList();
	}
}
