/*
 * Shows a paged list of shop products with name, price, a favourite toggle, a quantity stepper and
 * an add-to-basket button. loadByCategory resets to page 1 and starts a ShopProcutTask that is
 * handed this adapter, whose getCategoryId, getPageIndex and getPageSize describe the query.
 * Results come back through setStore. When a page is not the last, setStore appends a product with
 * an empty id as a loading row. Drawing that row raises pageIndex and fetches the next page, and
 * removeLast takes the placeholder off again.
 */
package com.example.yiwu.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.yiwu.R;
import com.example.yiwu.YiWuApplication;
import com.example.yiwu.listener.AddBucketItemListener;
import com.example.yiwu.listener.AddListener;
import com.example.yiwu.listener.FavListener;
import com.example.yiwu.listener.SubListener;
import com.example.yiwu.menuchange.MyFavChangeListener;
import com.example.yiwu.menuchange.MyHomeChangeListener;
import com.example.yiwu.model.ShopProduct;
import com.example.yiwu.model.ShopProductResult;
import com.example.yiwu.task.ImageLoadTask;
import com.example.yiwu.task.ShopProcutTask;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ShopContentListAdapter extends BaseAdapter {
	private Activity context;
	private LayoutInflater inflater;
	private List<ShopProduct> stores;
	private MyHomeChangeListener myHomeChangeListener;
	/**
	 * One-based page number, reset to 1 for each category and raised by one each time a new
	 * loading row is drawn.
	 */
	private int pageIndex = 1;
	/**
	 * The placeholder whose page has already been requested, compared by reference.
	 */
	private ShopProduct loadingItem;
	private int pageSize = 10;
	/**
	 * Position whose tools panel is shown; the starting -1 matches no row, so every panel stays
	 * hidden.
	 */
	private int selectItem = -1;
	private MyFavChangeListener myFavChangeListener;
	private String categoryId;
	public ShopContentListAdapter(Activity context,
			MyHomeChangeListener myHomeChangeListener,
			MyFavChangeListener myFavChangeListener) {
		super();
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.myHomeChangeListener = myHomeChangeListener;
		stores = new ArrayList<ShopProduct>();
		this.myFavChangeListener = myFavChangeListener;

	}

	@Override
	public int getCount() {
		return stores.size();
	}

	public String getCategoryId() {
		return categoryId;
	}
	public void loadByCategory(String categoryId){
		this.categoryId = categoryId;
		pageIndex = 1;
		// Rows are cleared before the fetch, so the old category's products leave the data at
		// once; the first page arrives later through setStore.
		stores.clear();
		new ShopProcutTask(context, this).execute();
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
		ShopProduct product = (ShopProduct) getItem(position);
		View shopView = null;
		// A non-empty id marks a real product; the loading placeholder from setStore has an empty
		// id and takes the else branch.
		if (!TextUtils.isEmpty(product.getId())) {
			shopView = getNormalItem(convertView);
			StoreHolder sh = (StoreHolder) shopView.getTag();
			if (sh == null)
				return null;
			sh.name.setText(product.getName());
			sh.price.setText(String.format(
					context.getString(R.string.product_price), product.getPrice()));
			
			// Hidden first because a recycled view may still show the panel from the selected row
			// it was last bound to.
			sh.tools.setVisibility(View.GONE);
			if (position == selectItem) {
				// 修改显示
				sh.tools.setVisibility(View.VISIBLE);
			}
			sh.sp = product;
			// New listeners are created on every bind, replacing those a recycled view kept from
			// an earlier product.
			FavListener favListener = new FavListener("lingsou", product.getId(), product,
					context, true,this);
			sh.fav.setOnClickListener(favListener);
			
			AddBucketItemListener addBucketItemListener = new AddBucketItemListener(context,sh.proNum,product);
			sh.addBucket.setOnClickListener(addBucketItemListener);
			
			// The label and background follow whether the application-wide favourites hold this
			// product under the "lingsou" key.
			if (YiWuApplication.fav.isExist("lingsou", product.getId())) {
				sh.fav.setText(context.getString(R.string.app_unfav));
				sh.fav.setBackgroundDrawable(context.getResources().getDrawable(
						R.drawable.selector_fav_action));
			} else {
				sh.fav.setText(context.getString(R.string.app_fav));
				sh.fav.setBackgroundDrawable(context.getResources().getDrawable(
						R.drawable.selector_un_fav_action));
			}
			try {
				// 加载商铺图片
				new ImageLoadTask(sh.icon, product.getCover(), context).execute();
			} catch (IOException e) {
				e.printStackTrace();
			}
		} else {
			// A recycled view that is already a loading row is returned unchanged and starts no
			// fetch.
			if (convertView != null&&convertView.findViewById(R.id.tvLoading) != null) {
				return convertView;
			} else {
				shopView = inflater.inflate(R.layout.loading_item, null);
				// Showing the loading row is what triggers the next page; the page is raised
				// before the task reads it.
				// Each loading row asks for its page once, however often it is bound.
				if (product != loadingItem) {
					loadingItem = product;
					pageIndex++;
					new ShopProcutTask(context, this).execute();
				}
			}
		}
		return shopView;
	}



	/**
	 * Reuses the recycled view only if it contains R.id.icon; a null view or a loading row is
	 * replaced by a freshly inflated product row with a new holder.
	 */
	private View getNormalItem(View convertView) {
		if (convertView == null
				|| convertView.findViewById(R.id.icon) == null) {
			convertView = inflater.inflate(R.layout.shop_product_item, null);
			StoreHolder sh = new StoreHolder();
			sh.icon = (ImageView) convertView.findViewById(R.id.product_icon);
			sh.name = (TextView) convertView.findViewById(R.id.name);
			sh.price = (TextView) convertView.findViewById(R.id.price);
			sh.fav  = (Button)convertView.findViewById(R.id.fav);
			sh.subNum = (Button) convertView.findViewById(R.id.sub);
			sh.addNum = (Button)convertView.findViewById(R.id.add);
			sh.proNum = (TextView) convertView.findViewById(R.id.pro_num);
			// The stepper listeners are wired once per inflated view and share proNum, which
			// starts at "1"; a recycled row keeps its current count.
			sh.proNum.setText("1");
			SubListener subListener = new SubListener(context, sh.proNum);
			AddListener addListener = new AddListener(context, sh.proNum);
			sh.subNum.setOnClickListener(subListener);
			sh.addNum.setOnClickListener(addListener);
			sh.addBucket = (Button)convertView.findViewById(R.id.buy);
			sh.tools = convertView.findViewById(R.id.tools);
			sh.fav.setVisibility(View.VISIBLE);
			convertView.setTag(sh);

		}
		return convertView;
	}

	public void setStore(ShopProductResult store) {
		if (store != null) {
			// Appends the page's items; for a page of 10 that is not the last, 11 entries are
			// added, the eleventh being the empty-id loading row.
			stores.addAll(store.getItems());
			if (!store.isLastPage()) {
				stores.add(new ShopProduct());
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
		// Removes the last entry only if its id is empty, so a list ending in a real product, or
		// an empty list, stays the same.
		if (stores.size() > 0) {
			ShopProduct last = stores.get(stores.size() - 1);
			if (TextUtils.isEmpty(last.getId())) {
				stores.remove(stores.size() - 1);
			}
		}
	}

	public void setSelectItem(int selectItem) {
		this.selectItem = selectItem;
	}

	public void setShopProductList(List<ShopProduct> shopProductList) {
		if (shopProductList != null && shopProductList.size() > 0) {
			// Takes the given list itself as the backing list, so later changes to it show here; a
			// null or empty list is ignored and the current rows remain.
			stores = shopProductList;
		}

	}

	class StoreHolder {
		ShopProduct sp;
		TextView proNum;
		ImageView icon;
		TextView name;
		TextView price;
		Button subNum;
		Button addNum;
		Button fav;
		Button addBucket;
		Button delete;
		View tools;
	}
}
