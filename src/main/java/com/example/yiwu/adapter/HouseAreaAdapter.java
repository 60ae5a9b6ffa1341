/*
 * Lists area filter choices, with an "所有地区" entry placed before the supplied items, reusing rows
 * through FilterHolder. currentPosition is stored for callers; the adapter itself never reads it.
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

public class HouseAreaAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private Activity context;
	private List<HouseFilterItem> list = new ArrayList<HouseFilterItem>();
	private int currentPosition;

	public HouseAreaAdapter(Activity context) {
		super();
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	/**
	 * Each call adds to what is already held: first the "所有地区" entry, then the given items, so one
	 * call with 3 items gives 4 rows; a null or empty argument adds only that entry.
	 */
	public void setList(List<HouseFilterItem> list) {
		HouseFilterItem hfi = new HouseFilterItem();
		hfi.setName("所有地区");
		this.list.add(hfi);
		if (list != null && list.size() > 0) {
			this.list.addAll(list);
		}
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int i) {
		return list.get(i);
	}

	@Override
	public long getItemId(int i) {
		return 0;
	}

	@Override
	public View getView(int i, View view, ViewGroup viewGroup) {
		HouseFilterItem hfi = (HouseFilterItem) getItem(i);
		final FilterHolder holder;
		if (view == null) { // 一般都需要判断为空生成这个元素，否则每次都生成，会浪费资源
			view = inflater.inflate(R.layout.house_filter_item, null);
			TextView tv = (TextView) view.findViewById(R.id.filter);
			holder = new FilterHolder();
			// holder.hfi is set only when the row is created, while the text below is set from the
			// current position's item on every bind.
			holder.hfi = hfi;
			holder.name = tv;
			view.setTag(holder);
		} else {
			holder = (FilterHolder) view.getTag();
		}

		holder.name.setText(hfi.getName());
		return view;
	}

	/**
	 * Starts at 0, the position of the first "所有地区" entry.
	 */
	public int getCurrentPosition() {
		return currentPosition;
	}

	public void setCurrentPosition(int currentPosition) {
		this.currentPosition = currentPosition;
	}

}
