/*
 * Persists three separate values, each in its own private SharedPreferences file. The
 * Gson-serialized User goes under "user", a flag "isoutcode" under "outcode", and a device id
 * under "deviceid" in "registerdevice". Each write replaces the single stored value with a
 * synchronous commit().
 */
package com.example.yiwu.dao;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.example.yiwu.model.User;
import com.google.gson.Gson;

public class UserDAO {

	public static Gson gson = new Gson();

	/**
	 * 新增用户<br>
	 */
	public static void addUser(User user, Context context) {
		SharedPreferences sharedPreferences = context.getSharedPreferences("user",
				Context.MODE_PRIVATE);

		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putString("user", gson.toJson(user));
		editor.commit();
	}

	/**
	 * 查询用户<br>
	 */
	public static User queryUser(Context context) {
		SharedPreferences sharedPreferences = context.getSharedPreferences("user",
				Context.MODE_PRIVATE);
		String jsonStr = sharedPreferences.getString("user", null);
		Log.d("UserDAO",""+jsonStr);
		// With no stored user this returns null rather than an empty User, so callers need a null
		// check.
		if (!TextUtils.isEmpty(jsonStr)) {
			return gson.fromJson(jsonStr, User.class);
		} else {
			return null;
		}
	}
	

	/**
	 * 删除用户<br>
	 */
	public static void deleteUser(Context context) {
		SharedPreferences sharedPreferences = context.getSharedPreferences("user",
				Context.MODE_PRIVATE);

		SharedPreferences.Editor editor = sharedPreferences.edit();
		// Removes only the user key; the outcode flag and the device id live in other files and
		// stay.
		editor.remove("user");
		editor.commit();
	}
	
	/**
	 * Writes the fixed text "true"; no method in this class clears the flag afterwards.
	 */
	public static void addOutCode(Context context) {
		SharedPreferences sharedPreferences = context.getSharedPreferences("outcode",
				Context.MODE_PRIVATE);

		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putString("isoutcode", "true");
		editor.commit();
	}
	
	public static Boolean isOutCode(Context context) {
		SharedPreferences sharedPreferences = context.getSharedPreferences("outcode",
				Context.MODE_PRIVATE);
		String jsonStr = sharedPreferences.getString("isoutcode", null);

		Log.d("UserDAO",""+jsonStr);
		// Any non-empty stored text counts as true and a missing key gives false, so the boxed
		// Boolean is never null.
		if (TextUtils.isEmpty(jsonStr)) {
			return false;
		} else {
			return true;
		}
	}
	
	public static void addDeviceId(String deviceid,Context context) {
		SharedPreferences sharedPreferences = context.getSharedPreferences("registerdevice",
				Context.MODE_PRIVATE);

		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putString("deviceid", deviceid);
		editor.commit();
	}
	
	public static String queryDeviceId(Context context) {
		SharedPreferences sharedPreferences = context.getSharedPreferences("registerdevice",
				Context.MODE_PRIVATE);
		// Returns null until addDeviceId has stored a value.
		return sharedPreferences.getString("deviceid", null);
	}
	
}
