/*
 * Lists service point strings in a single text row each. The constructor starts with an empty list
 * and launches BackServiceTask, handing it this adapter; setPointList is the method that replaces
 * the list contents from a ServicePointResult. Rows are reused through ServicePointHolder.
 */
package com.example.yiwu.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.yiwu.R;
import com.example.yiwu.model.ServicePointResult;
import com.example.yiwu.task.BackServiceTask;

import java.util.ArrayList;
import java.util.List;

public class BackServiceAdapter extends BaseAdapter {

	private List<String> pointList;
	private LayoutInflater inflater;
	private Activity context;

	public BackServiceAdapter(Activity context) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		// Empty before the task starts, so getCount returns 0 until points are supplied.
		pointList = new ArrayList<String>();
		BackServiceTask task = new BackServiceTask(context, this);
		task.execute();
	}

	@Override
	public int getCount() {
		return pointList.size();
	}

	@Override
	public Object getItem(int i) {
		return pointList.get(i);
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	@Override
	public View getView(int i, View view, ViewGroup viewGroup) {
		String point = getItem(i).toString();
		ServicePointHolder holder;
		if (view == null) { // 一般都需要判断为空生成这个元素，否则每次都生成，会浪费资源
			view = inflater.inflate(R.layout.point_item, null);
			TextView city = (TextView) view.findViewById(R.id.categroy_name);
			holder = new ServicePointHolder();
			holder.point = city;
			view.setTag(holder);
		} else {
			holder = (ServicePointHolder) view.getTag();
		}
		holder.point.setText(point);
		return view;
	}

	/**
	 * Replaces the points only when the result and its address list exist and the list has at
	 * least one entry; otherwise the old points stay. It does not call notifyDataSetChanged, so
	 * the caller must refresh the list.
	 */
	public void setPointList(ServicePointResult servicePointResult) {
		if (servicePointResult != null) {
			if (servicePointResult.getAddress() != null) {
				if (servicePointResult.getAddress().size() > 0) {
					pointList.clear();
					pointList.addAll(servicePointResult.getAddress());
				}
			}
		}
	}

	public class ServicePointHolder {
		TextView point;
	}
}
