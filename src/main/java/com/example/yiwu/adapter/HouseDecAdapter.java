/*
 * Lists decoration filter choices, with an "所有装修" entry placed before the supplied items, reusing
 * rows through FilterHolder. currentPosition is kept for callers and is not used inside the
 * adapter.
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

public class HouseDecAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private Activity context;
	private List<HouseFilterItem> list = new ArrayList<HouseFilterItem>();
	private int currentPosition;

	public HouseDecAdapter(Activity context) {
		super();
		this.context = context;
		inflater = LayoutInflater.from(context);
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
		FilterHolder holder;
		if (view == null) { // 一般都需要判断为空生成这个元素，否则每次都生成，会浪费资源
			view = inflater.inflate(R.layout.house_filter_item, null);
			TextView tv = (TextView) view.findViewById(R.id.filter);
			holder = new FilterHolder();
			// Assigned only when the row is created; the text is set from the current position's
			// item on every bind.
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
	 * Adds to the existing list on each call, with "所有装修" first, so one call with 2 items gives 3
	 * rows; a null argument adds only that entry, an empty one adds nothing more.
	 */
	public void setList(List<HouseFilterItem> list) {
		HouseFilterItem hfi = new HouseFilterItem();
		hfi.setName("所有装修");
		this.list.add(hfi);
		if (list != null) {
			this.list.addAll(list);
		}
	}

	/**
	 * Starts at 0, which is the "所有装修" entry.
	 */
	public int getCurrentPosition() {
		return currentPosition;
	}

	public void setCurrentPosition(int currentPosition) {
		this.currentPosition = currentPosition;
	}
}
