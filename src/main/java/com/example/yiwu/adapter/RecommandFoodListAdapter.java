/*
 * Supplies the cells of one recommendation grid: each cell shows an image, keeps its Recommand in
 * a RecommandItemHolder tag and starts an ImageLoadTask for the item's cover. The parent
 * RecommandFoodAdapter reads that tag when a cell is tapped, so the tag must stay set on every
 * cell.
 */
package com.example.yiwu.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.example.yiwu.R;
import com.example.yiwu.menuchange.MyHomeChangeListener;
import com.example.yiwu.model.Recommand;
import com.example.yiwu.task.ImageLoadTask;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class RecommandFoodListAdapter extends BaseAdapter {
	private Activity context;
	private LayoutInflater inflater;
	private List<Recommand> recommands;
	private MyHomeChangeListener myHomeChangeListener;
	public RecommandFoodListAdapter(Activity context,MyHomeChangeListener myHomeChangeListener) {
		super();
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.myHomeChangeListener = myHomeChangeListener;
		// Starts empty, so getCount is zero until setRecommands adds items.
		recommands = new ArrayList<Recommand>();
	}

	@Override
	public int getCount() {
		return recommands.size();
	}

	@Override
	public Object getItem(int position) {
		return recommands.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Recommand recommand = (Recommand) getItem(position);
		RecommandItemHolder recommandHolder = null;
		if (convertView == null) {
			convertView = inflater.inflate(
					R.layout.food_recommand_list_item_content, null);
			ImageView foodImage = (ImageView) convertView.findViewById(R.id.food_image);

			recommandHolder = new RecommandItemHolder();
			recommandHolder.foodImage = foodImage;
			
			convertView.setTag(recommandHolder);
		}
		else
		{
			recommandHolder = (RecommandItemHolder) convertView.getTag();
		}
		// Set on every bind, not only when the cell is inflated, so a recycled cell reports the
		// item it now shows when it is tapped.
		recommandHolder.recommand = recommand;
		// A load task starts on each bind, recycled cells included; an IOException from creating
		// it is only printed, and the cell is still returned.
		try {
			// 加载图片
			new ImageLoadTask(recommandHolder.foodImage,
					recommand.getCover(), context).execute();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return convertView;
	}
	public void setRecommands(List<Recommand> recommandList) {
		// Appends rather than replaces; the parent builds a new adapter for each row and calls
		// this once on it.
		recommands.addAll(recommandList);
	}
	public class RecommandItemHolder {
		public ImageView foodImage;
		public Recommand recommand;
	}
}
