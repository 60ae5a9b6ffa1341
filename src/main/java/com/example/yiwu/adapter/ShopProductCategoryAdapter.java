/*
 * Shows a paged list of product categories, marking the row at selectItem with a header
 * background, and holds the ShopContentListAdapter that lists products. When a home listener is
 * given, the constructor starts a ShopProductCategoryTask that is handed this adapter. setStore
 * takes each result in place of the trailing entry and adds a fresh placeholder when more pages
 * remain. Drawing that placeholder raises pageIndex and fetches again.
 */
package com.example.yiwu.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.yiwu.R;
import com.example.yiwu.menuchange.MyFavChangeListener;
import com.example.yiwu.menuchange.MyHomeChangeListener;
import com.example.yiwu.model.Category;
import com.example.yiwu.model.ShopTypeResult;
import com.example.yiwu.task.ShopProductCategoryTask;

import java.util.ArrayList;
import java.util.List;

public class ShopProductCategoryAdapter extends BaseAdapter {
	private Activity context;
	private LayoutInflater inflater;
	private List<Category> type;
	private MyHomeChangeListener myHomeChangeListener;
	private int pageIndex = 1;
	private Category loadingItem;
	private int pageSize = 10;
	/**
	 * Starts at 0, so the first category is highlighted before any choice is made.
	 */
	private int selectItem = 0;
	private ShopContentListAdapter shopContentListAdapter;
	private MyFavChangeListener myFavChangeListener;

	public ShopProductCategoryAdapter(Activity context,
			MyHomeChangeListener myHomeChangeListener,ShopContentListAdapter shopContentListAdapter,
			MyFavChangeListener myFavChangeListener) {
		super();
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.myHomeChangeListener = myHomeChangeListener;
		this.shopContentListAdapter = shopContentListAdapter;
		type = new ArrayList<Category>();
		this.myFavChangeListener = myFavChangeListener;
		// With a null home listener no fetch starts; the list then changes only through
		// setCategoryList or setStore.
		if (this.myHomeChangeListener != null) {
			new ShopProductCategoryTask(context, this).execute();
		}

	}

	public ShopContentListAdapter getShopContentListAdapter() {
		return shopContentListAdapter;
	}

	public int getSelectItem() {
		return selectItem;
	}

	public void setSelectItem(int selectItem) {
		this.selectItem = selectItem;
	}

	@Override
	public int getCount() {
		return type.size();
	}

	@Override
	public Object getItem(int position) {
		return type.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Category category = (Category) getItem(position);
		View shopView = null;
		// A row is real when either its id or its name is non-empty; only a Category with both
		// empty, such as the placeholder, becomes a loading row.
		if(!TextUtils.isEmpty(category.getId())||!TextUtils.isEmpty(category.getName())){
			shopView = getNormalItem(convertView);
			TypeHolder sh = (TypeHolder) shopView.getTag();
			if (sh == null){
				return null;
			}
			sh.storeName.setText(category.getName());
			// Reset to transparent first, since a recycled view may still carry the highlight from
			// another position.
			sh.storeName.setBackgroundDrawable(context.getResources().getDrawable(R.color.transparent));
			sh.category = category;
			if(position == selectItem){
				sh.storeName.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.header_bg));
			}
			
		}else{
			// A recycled loading row is returned unchanged, so no second fetch starts from it.
			if (convertView != null&&convertView.findViewById(R.id.tvLoading) != null) {
				return convertView;
			} else {
				shopView = inflater.inflate(R.layout.loading_item, null);
				// Drawing the loading row raises the page and fetches it; a reused loading view
				// does not fetch again.
				// Each loading row asks for its page once, however often it is bound.
				if (category != loadingItem) {
					loadingItem = category;
					pageIndex++;
					new ShopProductCategoryTask(context, this).execute();
				}
			}
		}
		return shopView;
	}

	/**
	 * Reuses the recycled view only if it has a categroy_name view; otherwise a new category row
	 * and TypeHolder are inflated.
	 */
	private View getNormalItem(View convertView) {
		if (convertView == null
				|| convertView.findViewById(R.id.categroy_name) == null) {
			convertView = inflater.inflate(R.layout.shop_category_item, null);
			TypeHolder sh = new TypeHolder();
			sh.storeName = (TextView) convertView.findViewById(R.id.categroy_name);
			convertView.setTag(sh);

		}
		return convertView;
	}

	public void setStore(ShopTypeResult store) {
		if (store != null) {
			// Removes the last entry before appending, which is the placeholder when the previous
			// page was not the last. For example, 10 categories plus a placeholder (11) become 10,
			// then 20 with the next page, then 21 if another page follows.
			if(type.size()>0){
				type.remove(type.size()-1);
			}
			type.addAll(store.getCategories());
			if (!store.isLastPage()) {
				Category category = new Category();
				type.add(category);
			}
		}
	}

	public int getPageIndex() {
		return pageIndex;
	}

	public int getPageSize() {
		return pageSize;
	}

	public void setCategoryList(List<Category> categoryList) {
		if(categoryList!=null&&categoryList.size()>0){
			// Replaces every entry, placeholder included, by adding the given items into the
			// existing list; null or empty input is ignored.
			type.clear();
			type.addAll(categoryList);	
		}
		
	}

	public class TypeHolder {
		public TextView storeName;
		public Category category;

	}

}
