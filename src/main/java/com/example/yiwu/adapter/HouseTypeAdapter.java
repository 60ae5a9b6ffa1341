/*
 * Supplies the rows of the house-type filter, each showing a HouseFilterItem name. currentPosition
 * holds the selected row, and HouseListAdapter.loadNextPage reads the item at that position to get
 * the type filter id. setList puts a catch-all "所有户型" item at position 0 ahead of the given items.
 */
package com.example.yiwu.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.yiwu.R;
import com.example.yiwu.model.FilterHolder;
import com.example.yiwu.model.HouseFilterItem;

import java.util.ArrayList;
import java.util.List;

public class HouseTypeAdapter extends BaseAdapter {

	private List<HouseFilterItem> list;

	private Activity context;

	private LayoutInflater inflater;

	
	/**
	 * Starts at 0, which after setList is the catch-all item.
	 */
	private int currentPosition;

	public HouseTypeAdapter(Activity context) {
		list = new ArrayList<HouseFilterItem>();
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View v, ViewGroup vg) {
		HouseFilterItem hfi = (HouseFilterItem) getItem(position);
		// fh.hfi is filled only when the view is inflated, so on a reused view it keeps the item
		// the view was created for; only the name text is rebound below.
		if (v == null) {
			v = inflater.inflate(R.layout.house_filter_item, null);
			TextView tv = (TextView) v.findViewById(R.id.filter);
			FilterHolder fh = new FilterHolder();
			fh.hfi = hfi;
			fh.name = tv;
			v.setTag(fh);
		}

		FilterHolder fh = (FilterHolder) v.getTag();
		fh.name.setText(hfi.getName());
		return v;
	}

	

	/**
	 * Appends without clearing and without notifying the list, so a second call adds another
	 * catch-all item plus the items again.
	 */
	public void setList(List<HouseFilterItem> itemList) {
		HouseFilterItem hfi=new HouseFilterItem();
		hfi.setName("所有户型");
		list.add(hfi);
		list.addAll(itemList);
	}

	public int getCurrentPosition() {
		return currentPosition;
	}

	public void setCurrentPosition(int currentPosition) {
		this.currentPosition = currentPosition;
	}

}
