/*
 * Stores favourites as one Gson-serialized Fav object under key "fav" in the private "fav"
 * SharedPreferences file. addFav and cancelFav each load that Fav, or a new one when nothing is
 * stored. They apply doFav or cancelFav with the type, id and object, then commit the whole object
 * back. queryAll returns the loaded or new Fav without saving it.
 */
package com.example.yiwu.dao;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.example.yiwu.model.Fav;
import com.google.gson.Gson;

public class FavDAO {

	public static Gson gson = new Gson();

	/**
	 * 新增收藏<br>
	 */
	public static void addFav(String type,String id, Context context,Object object) {
		SharedPreferences sharedPreferences = context.getSharedPreferences("fav",
				Context.MODE_PRIVATE);
		String jsonStr = sharedPreferences.getString("fav", null);
		Fav fav;
		if (TextUtils.isEmpty(jsonStr)) {
			fav = new Fav();
		} else {
			fav = gson.fromJson(jsonStr, Fav.class);
		}
		
		fav.doFav(type,id,object);

		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putString("fav", gson.toJson(fav));
		editor.commit();
	}
	
	/**
	 * 查询所有收藏<br>
	 */
	public static Fav queryAll(Context context) {
		SharedPreferences sharedPreferences = context.getSharedPreferences("fav",
				Context.MODE_PRIVATE);
		String jsonStr = sharedPreferences.getString("fav", null);
		Fav fav;
		// String concatenation turns a missing value into the text "null" in the log.
		Log.d("FavDAO",""+jsonStr);
		if (TextUtils.isEmpty(jsonStr)) {
			fav = new Fav();
		} else {
			fav = gson.fromJson(jsonStr, Fav.class);
		}
		// A new Fav returned on empty storage is not saved until addFav or cancelFav runs.
		return fav;
	}
	

	/**
	 * 取消收藏<br>
	 */
	public static void cancelFav(String type,String id,Context context,Object object) {
		SharedPreferences sharedPreferences = context.getSharedPreferences("fav",
				Context.MODE_PRIVATE);
		String jsonStr = sharedPreferences.getString("fav", null);
		Fav fav;
		if (TextUtils.isEmpty(jsonStr)) {
			fav = new Fav();
		} else {
			fav = gson.fromJson(jsonStr, Fav.class);
		}
		
		fav.cancelFav(type, id,object);

		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putString("fav", gson.toJson(fav));
		editor.commit();
	}
	
}
