/*
 * Lists category names, one category_item row per Category. setCategoryList replaces the backing
 * list and calls notifyDataSetChanged, so the list redraws at once. A null list shows no rows.
 */
package com.example.yiwu.adapter;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.yiwu.R;
import com.example.yiwu.menuchange.MyHomeChangeListener;
import com.example.yiwu.model.Category;

import java.util.List;

public class RecommandCategoryAdapter extends BaseAdapter {

	private Activity context;
	private LayoutInflater inflater;
	private List<Category> categoryList;
	private MyHomeChangeListener myHomeChangeListener;
	

	public RecommandCategoryAdapter(Activity context,MyHomeChangeListener myHomeChangeListener) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.myHomeChangeListener=myHomeChangeListener;
	}


	@Override
	public int getCount() {
		// A null list counts as empty, so the view can be attached before setCategoryList is
		// called.
		return categoryList == null ? 0 : categoryList.size();
	}

	@Override
	public Object getItem(int i) {
		return categoryList.get(i);
	}

	@Override
	public long getItemId(int i) {
		return 0;
	}

	@Override
	public View getView(int position, View v, ViewGroup vg) {
		View view = null;
		Log.d("RecommandCategoryAdapter", "数量:" + getCount());
		Category item = (Category) getItem(position);
		// A holder is made only when a view is inflated and then reused through the tag; the name
		// text is rebound on every call so recycled rows show the right category.
		if (v == null) {
			v = inflater.inflate(R.layout.category_item, null);
			TextView category = (TextView) v.findViewById(R.id.categroy_name);
			CategoryHolder holder = new CategoryHolder();
			holder.category=category;
			v.setTag(holder);
			view=v;
		} else {
			view=v;
		}
		CategoryHolder holder=(CategoryHolder)view.getTag();
		holder.category.setText(item.getName());
		Log.d("RecommandCategoryAdapter", "名称："+item.getName());
		return view;
	}

	/**
	 * Static, so holders keep no reference to an adapter instance.
	 */
	public static class CategoryHolder {
		public TextView category;
	}


	public List<Category> getCategoryList() {
		return categoryList;
	}


	/**
	 * The given list is used directly, not copied, and the refresh happens here.
	 */
	public void setCategoryList(List<Category> list) {
		this.categoryList = list;
		this.notifyDataSetChanged();
	}

}
