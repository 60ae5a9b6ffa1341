/*
 * Backs a list of filter choices. setList puts a fixed "全部" entry first and then appends the given
 * items. getView shows each item's name in a house_filter_item row and reuses rows through a
 * FilterHolder kept in the view tag. currentPosition is only stored and returned here.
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

public class StoreAreaAdapter extends BaseAdapter {
	private Activity context;
	private LayoutInflater inflater;
	private List<HouseFilterItem> list=new ArrayList<HouseFilterItem>();
	private int currentPosition;
	public StoreAreaAdapter(Activity context){
		this.context=context;
		inflater=LayoutInflater.from(context);
	}
	/**
	 * The list is never cleared, so every call adds its own leading "全部" entry after any earlier
	 * contents. A null or empty itemList leaves only that entry from this call.
	 */
	public void setList(List<HouseFilterItem> itemList){
		HouseFilterItem hfi=new HouseFilterItem();
		hfi.setName("全部");
		list.add(hfi);
		if(itemList!=null&&itemList.size()>0){
			list.addAll(itemList);
		}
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
	public View getView(int position, View convertView, ViewGroup parent) {
		HouseFilterItem hfi = (HouseFilterItem) getItem(position);
		FilterHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.house_filter_item, null);
			TextView tv=(TextView)convertView.findViewById(R.id.filter);
			holder = new FilterHolder();
			// holder.hfi is set only when the row is first inflated, so on a reused row it still
			// points at that earlier item. Only the name text is refreshed for each position.
			holder.hfi = hfi;
			holder.name = tv;
			convertView.setTag(holder);
		} else {
			holder = (FilterHolder) convertView.getTag();
		}
		holder.name.setText(hfi.getName());
		return convertView;
	}
	public int getCurrentPosition() {
		return currentPosition;
	}
	public void setCurrentPosition(int currentPosition) {
		this.currentPosition = currentPosition;
	}
}
