/*
 * Holds app-wide session state on the Application object: the current user and favourites loaded
 * from local storage at startup, the chosen and edited addresses, config, house, product type, and
 * an in-memory shopping bucket. The adapters reach it through getApplication() and call
 * addBucketItem, deleteBucketItem and calTotalPrice to keep the cart and the shown total in step.
 * getBucketContent returns a fresh list each call, so callers must fetch it again after the bucket
 * changes. The bucket exists only after onCreate has run.
 */
package com.example.yiwu;

import android.app.Application;
import android.text.TextUtils;

import com.example.yiwu.dao.FavDAO;
import com.example.yiwu.dao.UserDAO;
import com.example.yiwu.model.Address;
import com.example.yiwu.model.BucketItem;
import com.example.yiwu.model.Config;
import com.example.yiwu.model.Fav;
import com.example.yiwu.model.House;
import com.example.yiwu.model.User;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class YiWuApplication extends Application {

	private User user;

	private Address address;
	private Address modifyAddress;
	private Config config;
	/**
	 * Keys are "waimai_" or "lingsou_" followed by the item id, so the same id can be stored once
	 * per type; the map is created empty in onCreate.
	 */
	public Map<String, BucketItem> bucket; // 购物车对应的物品
	/**
	 * Static, so it is reached through the class itself; onCreate fills it from FavDAO, and it
	 * changes only when setFav replaces it.
	 */
	public static Fav fav;
	private House house;
	private Skeleton skeleton;
	
	public House getHouse() {
		return house;
	}

	public void setHouse(House house) {
		this.house = house;
	}

	private String productType;

	public Address getModifyAddress() {
		return modifyAddress;
	}

	public void setModifyAddress(Address modifyAddress) {
		this.modifyAddress = modifyAddress;
	}

	public User getCurrentUser() {
		return user;
	}

	public void setUser(User user) {
		this.user = user;
	}

	public Config getConfig() {
		return config;
	}

	public void setConfig(Config config) {
		this.config = config;
	}

	public Map<String, BucketItem> getBucket() {
		return bucket;
	}

	public void setBucket(Map<String, BucketItem> bucket) {
		this.bucket = bucket;
	}

	public static Fav getFav() {
		return fav;
	}

	public static void setFav(Fav fav) {
		YiWuApplication.fav = fav;
	}

	public Address getAddress() {
		return address;
	}

	public void setAddress(Address address) {
		this.address = address;
	}

	@Override
	public void onCreate() {
		// Loads the stored user and favourites before any activity starts, while the bucket always
		// starts empty in each new process.
		user = UserDAO.queryUser(this);
		fav = FavDAO.queryAll(this);
		bucket = new HashMap<String, BucketItem>();
	}

	public void clearBucket() {
		bucket.clear();
	}

	/**
	 * With isOverride true the stored item's number is replaced by the new one, otherwise the new
	 * number is added to it. An item whose type is neither "1" nor "2" gets a null key, so all
	 * such items share one entry.
	 */
	public void addBucketItem(BucketItem bucketItem, boolean isOverride) {
		String type = bucketItem.getItem_type(); // 1：外卖; 2：零售
		String key = null;
		if (TextUtils.equals(type, "1")) {
			key = "waimai_" + bucketItem.getId();
		} else if (TextUtils.equals(type, "2")) {
			key = "lingsou_" + bucketItem.getId();
		}
		// The stored item is updated in place, and the caller's object is kept only when the key
		// is new; with a stored number of 2 and an incoming 3, override leaves 3, otherwise bi.add
		// receives 3.
		if (bucket.containsKey(key)) {
			BucketItem bi = bucket.get(key);
			if (isOverride) {
				bi.setNumber(bucketItem.getNumber());
			} else {
				bi.add(bucketItem.getNumber());
			}
		} else {
			bucket.put(key, bucketItem);
		}
	}

	public double calTotalPrice() {
		double totalPrice = 0;
		List<BucketItem> result = getBucketContent();
		for (BucketItem item : result) {
			// Adds price times quantity for each item, so 2.5 × 2 plus 4 × 1 gives 9.0; an empty
			// bucket gives 0.
			totalPrice += item.getPrice() * item.getNumber();
		}
		return totalPrice;
	}

	public List<BucketItem> getBucketContent() {
		// A new list over the map's values, so removing from it leaves the bucket unchanged, but
		// its BucketItem objects are the ones held in the map; the order follows the HashMap.
		return new ArrayList<BucketItem>(bucket.values());
	}

	public void setProductType(String productType) {
		this.productType = productType;
	}

	public String getProductType() {
		return this.productType;
	}

	public void setSkeleton(Skeleton skeleton) {
		this.skeleton = skeleton;
	}

	public Skeleton getSkeleton() {
		return this.skeleton;
	}

	public void deleteBucketItem(BucketItem bucketItem) {
		// Builds the key the same way addBucketItem does, so both must change together; an item
		// not in the bucket is ignored.
		String type = bucketItem.getItem_type();
		String key = null;
		if (TextUtils.equals(type, "1")) {
			key = "waimai_" + bucketItem.getId();
		} else if (TextUtils.equals(type, "2")) {
			key = "lingsou_" + bucketItem.getId();
		}
		if (bucket.containsKey(key)) {
			bucket.remove(key);
		}
	}

}
