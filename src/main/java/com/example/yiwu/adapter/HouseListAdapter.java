/*
 * Feeds a list view with houses fetched page by page, where a House with an empty id at the end
 * acts as a loading row. loadNextPage reads the selected item of each of the four filter adapters
 * into area, price, type and dec, clears the list, resets to page 1 and starts HouseListTask with
 * this adapter. setStore appends a fetched page and adds a loading row only when the page was
 * full. When that row is bound, getView advances pageIndex and starts the next task. The four
 * filter adapters must be set before loadNextPage runs, because it reads each of them.
 */
package com.example.yiwu.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.yiwu.R;
import com.example.yiwu.YiWuApplication;
import com.example.yiwu.listener.FavListener;
import com.example.yiwu.menuchange.MyFavChangeListener;
import com.example.yiwu.menuchange.MyHomeChangeListener;
import com.example.yiwu.model.House;
import com.example.yiwu.model.HouseFilterItem;
import com.example.yiwu.model.HouseResult;
import com.example.yiwu.task.HouseListTask;
import com.example.yiwu.task.ImageLoadTask;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class HouseListAdapter extends BaseAdapter {

	private Activity context;
	private LayoutInflater inflater;
	private YiWuApplication yiWuApplication;
	/**
	 * Rows shown by the list; real houses have a non-empty id, and an empty-id House can only sit
	 * at the end as the loading row.
	 */
	private List<House> stores;
	/**
	 * The four filter adapters start null and are read only by loadNextPage, through their current
	 * positions.
	 */
	private HouseAreaAdapter houseAreaAdapter;
	private HousePriceAdapter housePriceAdapter;
	private HouseTypeAdapter houseTypeAdapter;
	private HouseDecAdapter houseDecAdapter;
	private MyHomeChangeListener myHomeChangeListener;
	/**
	 * Only whether this is null is used here: getNormalItem shows the favourite button only when a
	 * listener was passed in.
	 */
	private MyFavChangeListener myFavChangeListener;

	public HouseListAdapter(Activity context,MyHomeChangeListener myHomeChangeListener,MyFavChangeListener myFavChangeListener) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.yiWuApplication = (YiWuApplication) context.getApplication();
		this.myHomeChangeListener=myHomeChangeListener;
		this.myFavChangeListener=myFavChangeListener;
		stores = new ArrayList<House>();
		
	}

	public HouseAreaAdapter getHouseAreaAdapter() {
		return houseAreaAdapter;
	}

	public void setHouseAreaAdapter(HouseAreaAdapter houseAreaAdapter) {
		this.houseAreaAdapter = houseAreaAdapter;
	}

	public HousePriceAdapter getHousePriceAdapter() {
		return housePriceAdapter;
	}

	public void setHousePriceAdapter(HousePriceAdapter housePriceAdapter) {
		this.housePriceAdapter = housePriceAdapter;
	}

	public HouseTypeAdapter getHouseTypeAdapter() {
		return houseTypeAdapter;
	}

	public void setHouseTypeAdapter(HouseTypeAdapter houseTypeAdapter) {
		this.houseTypeAdapter = houseTypeAdapter;
	}

	public HouseDecAdapter getHouseDecAdapter() {
		return houseDecAdapter;
	}

	public void setHouseDecAdapter(HouseDecAdapter houseDecAdapter) {
		this.houseDecAdapter = houseDecAdapter;
	}

	@Override
	public int getCount() {
		return stores.size();
	}

	@Override
	public Object getItem(int i) {
		return stores.get(i);
	}

	@Override
	public long getItemId(int i) {
		// Every row reports id 0, so ids cannot tell rows apart.
		return 0;
	}

	@Override
	public View getView(int position, View v, ViewGroup vg) {
		View view = null;
		Log.d("canlistview", "数量:" + getCount());
		House house = (House) getItem(position);
		// An empty id marks the loading placeholder added by setStore; anything else is bound as a
		// real house row.
		if (!TextUtils.isEmpty(house.getId())) {
			view = getNormalItem(v);
			HouseHolder holder = (HouseHolder) view.getTag();
			// A reused view without a HouseHolder tag makes this row come back as null instead of
			// a bound view.
			if (holder == null) {
				return null;
			}
			holder.storeName.setText(house.getName());
			holder.house = house;
			holder.price.setText(String.format(context.getString(R.string.house_price), house.getRent()));
			holder.dec.setText(String.format(context.getString(R.string.house_dec), house.getRecency(),
					house.getHouse_type()));
			holder.address.setText(String.format(context.getString(R.string.house_address), house.getAddress()));
			// A new listener is made on every bind so it carries the house now shown in this
			// recycled row; the "fangwu" key matches the isExist check below, so the button text
			// follows the stored favourite state.
			FavListener fl = new FavListener("fangwu", house.getId(), house, context, true, this);
			holder.fav.setOnClickListener(fl);
			if (YiWuApplication.fav.isExist("fangwu", house.getId())) {
				holder.fav.setText(context.getString(R.string.app_unfav));
				holder.fav.setBackgroundResource(R.drawable.selector_fav_action);
			} else {
				holder.fav.setText(context.getString(R.string.app_fav));
				holder.fav.setBackgroundResource(R.drawable.selector_un_fav_action);
			}
			try {
				// Only the first photo is loaded. A house without photos gives no url, so nothing is
				// loaded.
				new ImageLoadTask(holder.storeImage, house.getPhotos().isEmpty() ? null
						: house.getPhotos().get(0).getSmall(), context).execute();
			} catch (IOException e) {
				e.printStackTrace();
			}
		} else {
			// A reused view that is already a loading row is returned unchanged and starts no
			// fetch.
			if (v != null && v.findViewById(R.id.tvLoading) != null) {
				return v;
			} else {
				view = inflater.inflate(R.layout.loading_item, null);
				// pageIndex is incremented before the task starts, so HouseListTask reads the page
				// that is about to be fetched.
				// Each loading row asks for its page once, however often it is bound.
				if (house != loadingItem) {
					loadingItem = house;
					pageIndex++;
					new HouseListTask(context, this).execute();
				}
			}

		}
		return view;

	}

	/**
	 * Despite its name this starts over from page 1 with the current filters. Position 0 in each
	 * filter adapter is the catch-all item that setList puts first, whose id is never set there.
	 * The method is synchronized on the adapter.
	 */
	public synchronized void loadNextPage() {
		area=((HouseFilterItem)houseAreaAdapter.getItem(houseAreaAdapter.getCurrentPosition())).getId();
		price=((HouseFilterItem)housePriceAdapter.getItem(housePriceAdapter.getCurrentPosition())).getId();
		type=((HouseFilterItem)houseTypeAdapter.getItem(houseTypeAdapter.getCurrentPosition())).getId();
		dec=((HouseFilterItem)houseDecAdapter.getItem(houseDecAdapter.getCurrentPosition())).getId();
		// The reset must come before the task starts, so the task asks for page 1 and its results
		// land in an empty list.
		pageIndex = 1;
		stores.clear();
		new HouseListTask(context, this).execute();
	}

	public class HouseHolder {
		public House house;
		public ImageView storeImage;
		public TextView storeName, price, dec, address;
		public Button fav;

	}

	/**
	 * A new home_item is inflated when there is no view to reuse or the view lacks house_icon (for
	 * example a loading row); otherwise the view and its existing holder are returned as they are.
	 */
	private View getNormalItem(View v) {
		if (v == null || (v.findViewById(R.id.house_icon)) == null) {
			v = inflater.inflate(R.layout.home_item, null);
			HouseHolder holder = new HouseHolder();
			holder.storeImage = (ImageView) v.findViewById(R.id.house_icon);
			holder.storeName = (TextView) v.findViewById(R.id.house_name);
			holder.fav = (Button) v.findViewById(R.id.fac);
			if (myFavChangeListener != null) {
				holder.fav.setVisibility(View.VISIBLE);
			} else {
				holder.fav.setVisibility(View.GONE);
			}
			holder.address = (TextView) v.findViewById(R.id.address);
			holder.price = (TextView) v.findViewById(R.id.price);
			holder.dec = (TextView) v.findViewById(R.id.dec);
			v.setTag(holder);
		}

		return v;
	}

	/**
	 * With perpage 10, a page of 10 houses adds 11 rows, the last being the loading row; a page of
	 * 7 adds no placeholder, so paging stops there. A null result changes nothing.
	 */
	public void setStore(HouseResult store) {
		if (store != null) {
			stores.addAll(store.getHouses());
			if (store.getHouses().size() == store.getPerpage()) {
				stores.add(new House());
			}
		}
	}

	/**
	 * 1-based page number: getView increments it per new loading row, and loadNextPage resets it
	 * to 1.
	 */
	private int pageIndex = 1;
	/**
	 * The placeholder that already triggered a fetch, compared by reference so rebinding the same
	 * row starts no second task.
	 */
	private House loadingItem;
	private int pageSize = 10;
	private String price;
	private String area;
	private String type;
	private String dec;

	public int getPageIndex() {
		return pageIndex;
	}

	public int getPageSize() {
		return pageSize;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getArea() {
		return area;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getDec() {
		return dec;
	}

	public void setDec(String dec) {
		this.dec = dec;
	}

	/**
	 * Drops the last row only when it is a placeholder (empty id), so a list ending in a real
	 * house and an empty list are left as they are.
	 */
	public void removeLast() {
		if (stores.size() > 0) {
			House last = stores.get(stores.size() - 1);
			if (TextUtils.isEmpty(last.getId())) {
				stores.remove(stores.size() - 1);
			}
		}

	}

	public List<House> getStores() {
		return stores;
	}

	/**
	 * The given list becomes the adapter's backing list directly; later changes to it show in the
	 * rows.
	 */
	public void setStores(List<House> stores) {
		this.stores = stores;
	}

}
