/*
 * Lists recommendation categories, each row showing a category name over a grid of at most three
 * of its items. The constructor starts a RecommandFoodTask that is handed this adapter.
 * setRecommands fills the category key list and the map, and getView looks up each row's items in
 * that map by the key at its position. A tap on a grid cell reads the cell's RecommandItemHolder
 * tag and passes its item to the home listener.
 */
package com.example.yiwu.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.example.yiwu.R;
import com.example.yiwu.menuchange.MyHomeChangeListener;
import com.example.yiwu.model.Recommand;
import com.example.yiwu.model.RecommandResult;
import com.example.yiwu.task.RecommandFoodTask;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class RecommandFoodAdapter extends BaseAdapter {
	/**
	 * Header background colours are picked by position modulo 4, so position 4, the fifth row,
	 * reuses the first colour.
	 */
	private static int[] colors = new int[] {R.color.first,R.color.second,R.color.third,R.color.forth};
	private Activity context;
	private LayoutInflater inflater;
	private Map<String, List<Recommand>> recommands;
    /**
     * Category keys in the order they were added; their count is the row count, and each key
     * selects that row's list in recommands.
     */
    private List<String> index;
    private MyHomeChangeListener myHomeChangeListener;
	public RecommandFoodAdapter(Activity context,MyHomeChangeListener myHomeChangeListener) {
		super();
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.myHomeChangeListener = myHomeChangeListener;
		index = new ArrayList<String>();
		// Fetching starts as soon as the adapter exists; until setRecommands runs, index is empty
		// and no rows are drawn.
		new RecommandFoodTask(context,this).execute();
	}
	@Override
	public int getCount() {
		
		return index.size();
	}

	@Override
	public Object getItem(int position) {
		return index.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		String category = (String) getItem(position);
		RecommandHolder recommandHolder = null;
		if (convertView==null) {
			convertView = inflater.inflate(R.layout.food_recommand_item, null);
			TextView categoryName = (TextView) convertView.findViewById(R.id.food_category_name);
			GridView foodList = (GridView) convertView.findViewById(R.id.food_list);
			recommandHolder = new RecommandHolder();
			recommandHolder.categoryName = categoryName;
			recommandHolder.foodList = foodList;
			// The listener is attached only when a row is inflated; it needs every grid cell to
			// carry a RecommandItemHolder tag, which RecommandFoodListAdapter sets on each cell.
			recommandHolder.foodList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					RecommandFoodListAdapter.RecommandItemHolder rih = (RecommandFoodListAdapter.RecommandItemHolder) view.getTag();
					myHomeChangeListener.viewChangeForStoreFood(rih.recommand);
				}
			});
			convertView.setTag(recommandHolder);
		} else {
			recommandHolder = (RecommandHolder) convertView.getTag();
		}
		recommandHolder.categoryName.setText(category);
		recommandHolder.categoryName.setBackgroundColor(context.getResources().getColor(colors[position%4]));
		
		// A fresh child adapter is built on every bind, so a recycled row never keeps the previous
		// category's items.
		RecommandFoodListAdapter recommandFoodListAdapter = new RecommandFoodListAdapter(context,myHomeChangeListener);
		List<Recommand> data = recommands.get(category);
		// Caps each grid at three items; a list of five shows its first three, through a subList
		// view of the same list.
		if (data.size()>3) {
			data = data.subList(0, 3);
		}
		recommandFoodListAdapter.setRecommands(data);
		recommandHolder.foodList.setAdapter(recommandFoodListAdapter);
		return convertView;
	}
	public void setRecommands(RecommandResult recommandResult) {
		if (recommandResult != null
				&& recommandResult.getRecommends() != null) {
			// Keys are appended to any already present, while the map field is replaced by the new
			// one; a null result or a null map leaves both as they were.
			index.addAll(recommandResult.getRecommends().keySet());
			recommands = recommandResult.getRecommends();
		}
	}
	public class RecommandHolder {
		public TextView categoryName;
		public GridView foodList;
	}
}
