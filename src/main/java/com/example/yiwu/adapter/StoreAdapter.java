/*
 * Shows a paged list of stores, each with cover, name, fee, opening hours, address and a favourite
 * toggle. getView instead returns a no-favourites view when a favourites listener is set and the
 * list is empty. StoreTask is handed this adapter, and results return through setStore. When more
 * pages remain, setStore appends a Shop with an empty id as a loading row; drawing it raises
 * pageIndex and fetches the next page. loadNextPage restarts at page 1 for the area chosen in the
 * attached StoreAreaAdapter, so setSaa must be called first.
 */
package com.example.yiwu.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.yiwu.ProductHomePageActivity;
import com.example.yiwu.R;
import com.example.yiwu.YiWuApplication;
import com.example.yiwu.listener.FavDelListener;
import com.example.yiwu.listener.FavListener;
import com.example.yiwu.menuchange.MyFavChangeListener;
import com.example.yiwu.menuchange.MyHomeChangeListener;
import com.example.yiwu.model.HouseFilterItem;
import com.example.yiwu.model.Shop;
import com.example.yiwu.model.StoreResult;
import com.example.yiwu.task.ImageLoadTask;
import com.example.yiwu.task.StoreTask;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class StoreAdapter extends BaseAdapter {
	private ProductHomePageActivity context;
	private LayoutInflater inflater;
	private List<Shop> stores;
	private MyHomeChangeListener myHomeChangeListener;
	private int pageIndex = 1;
	/**
	 * The placeholder whose page was already requested; compared by reference so rebinding it does
	 * not fetch twice.
	 */
	private Shop loadingItem;
	private int pageSize = 10;
	private MyFavChangeListener myFavChangeListener;
	/**
	 * Area selector read by loadNextPage; it stays null until setSaa is called.
	 */
	private StoreAreaAdapter saa;
	private String area;

	public StoreAdapter(Activity context,
			MyHomeChangeListener myHomeChangeListener,
			MyFavChangeListener myFavChangeListener) {
		super();
		// Any other Activity type makes this cast throw ClassCastException; the no-favourites
		// button relies on ProductHomePageActivity.setType.
		this.context = (ProductHomePageActivity) context;
		inflater = LayoutInflater.from(context);
		this.myHomeChangeListener = myHomeChangeListener;
		stores = new ArrayList<Shop>();
		this.myFavChangeListener = myFavChangeListener;

	}

	@Override
	public int getCount() {
		return stores.size();
	}

	@Override
	public Object getItem(int position) {
		return stores.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View storeView = null;
		Log.d("canlistview","数量:"+getCount());
		// Only a favourites screen, with a non-null myFavChangeListener, gets the empty-list view;
		// elsewhere getItem is called directly.
		if (myFavChangeListener != null && getCount() == 0) {
			storeView = getNoFavView();
		} else {
			Shop shop = (Shop) getItem(position);
			if (!TextUtils.isEmpty(shop.getId())) {
				storeView = getNormalItem(convertView);
				StoreHolder sh = (StoreHolder) storeView.getTag();
				if (sh == null)
					return null;
				FavListener favListener = new FavListener("waimaidianpu",
						shop.getId(), shop, context, true,this);
				sh.facImage.setOnClickListener(favListener);
				FavDelListener favDelListener = new FavDelListener(
						"waimaidianpu", shop.getId(), context,this,shop);

				// "waimaidianpu" is the key under which stores are kept in the app-wide
				// favourites; the button label and background follow whether this store is among
				// them.
				if (YiWuApplication.fav.isExist("waimaidianpu", shop.getId())) {
					sh.facImage.setText(context.getString(R.string.app_unfav));
					sh.facImage
							.setBackgroundDrawable(context.getResources()
									.getDrawable(R.drawable.selector_fav_action));
				} else {
					sh.facImage.setText(context.getString(R.string.app_fav));
					sh.facImage
							.setBackgroundDrawable(context.getResources()
									.getDrawable(R.drawable.selector_un_fav_action));
				}
				sh.storeName.setText(shop.getName());
				sh.shop = shop;
				// The fee format takes shipping and then starting price; the time format takes
				// opening and then closing time.
				sh.fee.setText(String.format(
						context.getString(R.string.fee), shop.getShipping(), shop.getStarting_price()));
				sh.time.setText(String.format(
						context.getString(R.string.time), shop.getOpen_time(), shop.getClose_time()));
				sh.address.setText(String.format(context.getString(R.string.store_address), shop.getAddress()));

				
				try {
					// 加载商铺图片
					new ImageLoadTask(sh.storeImage, shop.getCover_url(),
							context).execute();
				} catch (IOException e) {
					e.printStackTrace();
				}
			} else {
				// A recycled view that is already a loading row is reused and starts no fetch.
				if (convertView != null&&convertView.findViewById(R.id.tvLoading) != null) {
					storeView = convertView;
				} else {
					storeView = inflater.inflate(R.layout.loading_item, null);
					// Raised before the task so it requests the following page.
					// Each loading row asks for its page once, however often it is bound.
					if (shop != loadingItem) {
						loadingItem = shop;
						pageIndex++;
						new StoreTask(context, this).execute();
					}
				}
			}

		}
		return storeView;
	}
	/**
	 * Restarts paging rather than advancing it: it stores the id of the area at the selector's
	 * current position, resets to page 1, clears the rows and fetches.
	 */
	public void loadNextPage(){
		area = ((HouseFilterItem)saa.getItem(saa.getCurrentPosition())).getId();
		pageIndex = 1;
		stores.clear();
		new StoreTask(context, this).execute();
	}

	/**
	 * Reuses the recycled view only if it contains R.id.icon; a null view or a loading row gets a
	 * freshly inflated store row and holder.
	 */
	private View getNormalItem(View convertView) {
		if (convertView == null
				|| convertView.findViewById(R.id.icon) == null) {
			convertView = inflater.inflate(R.layout.store_item, null);
			StoreHolder sh = new StoreHolder();
			sh.storeImage = (ImageView) convertView.findViewById(R.id.icon);
			sh.storeName = (TextView) convertView.findViewById(R.id.name);
			sh.facImage = (Button) convertView.findViewById(R.id.fac);
			sh.facImage.setVisibility(View.VISIBLE);
			sh.fee = (TextView) convertView.findViewById(R.id.fee);
			sh.time = (TextView) convertView.findViewById(R.id.time);
			sh.address = (TextView) convertView.findViewById(R.id.address);
			convertView.setTag(sh);
		}
		return convertView;
	}

	public void setStore(StoreResult store) {
		if (store != null) {
			// Appends the page's stores; if more pages follow, one empty-id Shop goes last, so a
			// page of 10 adds 11 entries.
			stores.addAll(store.getShops());
			if (!store.isLastPage()) {
				Shop shop = new Shop();
				stores.add(shop);
			}
		}
	}

	public int getPageIndex() {
		return pageIndex;
	}

	public int getPageSize() {
		return pageSize;
	}

	// 去掉末尾的加载占位项
	public void removeLast() {
		// Removes the last entry only when its id is empty, so real stores are never dropped; an
		// empty list is left alone.
		if (stores.size() > 0) {
			Shop shop = stores.get(stores.size() - 1);
			if (TextUtils.isEmpty(shop.getId())) {
				stores.remove(stores.size() - 1);
			}
		}
	}

	public void setStoreList(List<Shop> storeList) {
		if (storeList != null && storeList.size() > 0) {
			// Adopts the given list itself as the backing list; a null or empty list is ignored
			// and the current rows stay.
			stores = storeList;
		}
	}

	/**
	 * Inflates the empty-favourites layout, and its choose button calls context.setType(1, -1).
	 * The application's product type picks which hint shows: "1" food, "2" shop, "3" house; any
	 * other value keeps the layout's own visibilities.
	 */
	public View getNoFavView() {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View contentView = inflater.inflate(R.layout.no_fav, null);
		View food = contentView.findViewById(R.id.no_fav_food);
		View shop = contentView.findViewById(R.id.no_fav_shop);
		View house = contentView.findViewById(R.id.no_fav_house);
		View button = contentView.findViewById(R.id.choose);
		button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				context.setType(1, -1);
			}
		});
		String productType = ((YiWuApplication) context.getApplication())
				.getProductType();
		if (TextUtils.equals("3", productType)) {
			food.setVisibility(View.GONE);
			shop.setVisibility(View.GONE);
			house.setVisibility(View.VISIBLE);
		} else if (TextUtils.equals("2", productType)) {
			food.setVisibility(View.GONE);
			shop.setVisibility(View.VISIBLE);
			house.setVisibility(View.GONE);
		} else if (TextUtils.equals("1", productType)) {
			food.setVisibility(View.VISIBLE);
			shop.setVisibility(View.GONE);
			house.setVisibility(View.GONE);
		}
		return contentView;
	}

	public class StoreHolder {
		/**
		 * Set on each bind, so a recycled row's tag refers to the store it currently shows.
		 */
		public Shop shop;
		ImageView storeImage;
		Button facImage;
		TextView storeName;
		TextView fee;
		TextView time;
		TextView address;
	}

	public StoreAreaAdapter getSaa() {
		return saa;
	}

	public void setSaa(StoreAreaAdapter saa) {
		this.saa = saa;
	}

	public String getArea() {
		return area;
	}
	public void setArea(String area) {
		this.area = area;
	}
}
