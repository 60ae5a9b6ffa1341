/*
 * Toggles a PopuFilterWindow anchored to a given view each time it is clicked.
 */
package com.example.yiwu.listener;

import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.BaseAdapter;

import com.example.yiwu.widget.PopuFilterWindow;

/**
 * 
 * @Description 添加过滤条件
 * 
 */
public class FilterListener implements OnClickListener {

	private Context context;
	private View anchor;
	private BaseAdapter baseAdapter;
	private PopuFilterWindow popuFilterWindow;

	public FilterListener(Context context, BaseAdapter baseAdapter,
			View anchor, BaseAdapter content) {
		this.context = context;
		this.baseAdapter = baseAdapter;
		this.anchor = anchor;
		// The popup is built once here, so its selections and showing state carry over between
		// clicks; the first click shows it and the next dismisses it.
		popuFilterWindow = new PopuFilterWindow(baseAdapter, anchor, context,
				content);
	}

	@Override
	public void onClick(View v) {
		if (popuFilterWindow.isShowing()) {
			popuFilterWindow.dismiss();
		} else {
			popuFilterWindow.show();
		}
	}
}
