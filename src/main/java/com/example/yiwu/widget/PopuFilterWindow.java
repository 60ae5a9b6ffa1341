/*
 * Shows a dropdown list of filter options in a PopupWindow placed under an anchor view. The
 * constructor stores the option adapter, the anchor, the context and the adapter of the main
 * content list, then builds the popup. When an item is tapped, the anchor's id decides which
 * adapter class the option adapter is cast to so the chosen position is recorded. The item's name
 * is then copied into the anchor TextView and the popup closes. Finally the content list adapter
 * is asked to load its next page. show() refreshes the option list before placing the popup.
 */
package com.example.yiwu.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.yiwu.R;
import com.example.yiwu.adapter.HouseAreaAdapter;
import com.example.yiwu.adapter.HouseDecAdapter;
import com.example.yiwu.adapter.HouseListAdapter;
import com.example.yiwu.adapter.HousePriceAdapter;
import com.example.yiwu.adapter.HouseTypeAdapter;
import com.example.yiwu.adapter.StoreAdapter;
import com.example.yiwu.adapter.StoreAreaAdapter;
import com.example.yiwu.model.FilterHolder;

public class PopuFilterWindow {
	private BaseAdapter baseAdapter;
	private BaseAdapter contentListAdapter;
	private android.widget.PopupWindow popList;
	private View anchor;
	private ListView listView;
	private Context context;
	
	/**
	 * Function:构造方法
	 * @param baseAdapter
	 * @param anchor
	 * @param context 
	 * @param contentListAdapter 
	 */
	public PopuFilterWindow(BaseAdapter baseAdapter, View anchor,Context context, BaseAdapter contentListAdapter){
		this.baseAdapter = baseAdapter;
		this.anchor = anchor;
		this.context = context;
		this.contentListAdapter = contentListAdapter;
		// This must run last, because setting the list adapter and the click listener reads the
		// fields assigned above.
		this.initComponent();
	}

	private void initComponent() {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The layout is inflated with no parent, so the popup's size is set explicitly further
		// down.
		View contentView = inflater.inflate(R.layout.pop_list, null);
		
		listView = (ListView) contentView
				.findViewById(R.id.filterList);
		
		listView.setAdapter(baseAdapter);
		
		listView.setOnItemClickListener(new OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The cast below must match the adapter passed in for this anchor, or a
				// ClassCastException is thrown. An unmatched id records no selection.
				int anchid = anchor.getId();
				switch (anchid) {
				case R.id.price:
					((HousePriceAdapter)baseAdapter).setCurrentPosition(position);
					break;
				case R.id.area:
					((HouseAreaAdapter)baseAdapter).setCurrentPosition(position);
					break;
				case R.id.form:
					((HouseTypeAdapter)baseAdapter).setCurrentPosition(position);
					break;
				case R.id.decoration:
					((HouseDecAdapter)baseAdapter).setCurrentPosition(position);
					break;
				case R.id.orderarea:
					((StoreAreaAdapter)baseAdapter).setCurrentPosition(position);
					break;
				default:
					break;
				}
				
				// Each row view must carry a FilterHolder tag; a tag of another type fails the
				// cast.
				FilterHolder fh = (FilterHolder) view.getTag();

				((TextView)anchor).setText(fh.hfi.getName());
				PopuFilterWindow.this.dismiss();
				
				
				// Only the orderarea anchor reloads a StoreAdapter. Every other anchor id,
				// unmatched ones included, treats the content adapter as a HouseListAdapter.
				if(R.id.orderarea == anchid){
					((StoreAdapter)PopuFilterWindow.this.contentListAdapter).loadNextPage();
				}else{
					((HouseListAdapter)PopuFilterWindow.this.contentListAdapter).loadNextPage();
				}
			}
			
		});

		popList = new android.widget.PopupWindow(contentView);

		// The width is 110 dp, converted to pixels for this screen's density.
		popList.setWidth(this.dip2px(context, 110));
		popList.setHeight(LayoutParams.WRAP_CONTENT);
		
		Resources resources = context.getResources(); 
		Drawable drawable = resources.getDrawable(R.drawable.selectlist_bg);
		popList.setBackgroundDrawable(drawable);
		// With a background set, focusable and outside-touchable let a tap outside the popup close
		// it.
		popList.setFocusable(true);
		popList.setOutsideTouchable(true);
	}
	
	public int dip2px(Context context, float dipValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// The 0.5 rounds to the nearest pixel. For example, 110 dp at density 1.5 gives 165.5,
		// which truncates to 165.
		return (int) (dipValue * scale + 0.5f);
	}
	
	public void show(){
		// The refresh redraws the selection recorded by the previous click.
		baseAdapter.notifyDataSetChanged();
		int[] location = new int[2];
		anchor.getLocationOnScreen(location);
		
		// The popup is shifted left by a fifth of the anchor's screen x. An anchor at x = 500 puts
		// it 100 px left of the anchor's edge.
		popList.showAsDropDown(anchor,-location[0]/5,0);
	}
	
	public void dismiss(){
		popList.dismiss();
	}
	
	public boolean isShowing(){
		return popList.isShowing();
	}
}
