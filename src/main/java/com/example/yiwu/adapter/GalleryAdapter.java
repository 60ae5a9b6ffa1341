/*
 * Shows house pictures in a list, large or small depending on the flag given at construction. The
 * list must be supplied through setList before the adapter is attached, since getCount reads it
 * directly. Each bind starts an ImageLoadTask with the original picture in large mode and the
 * large picture otherwise, reusing rows through PhotosHolder.
 */
package com.example.yiwu.adapter;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.example.yiwu.R;
import com.example.yiwu.menuchange.MyConfigChangeListener;
import com.example.yiwu.model.HousePicture;
import com.example.yiwu.task.ImageLoadTask;

import java.io.IOException;
import java.util.List;

public class GalleryAdapter extends BaseAdapter {

	private List<HousePicture> list;
	private LayoutInflater inflater;

	private Activity context;
	private MyConfigChangeListener myConfigChangeListener;
	/**
	 * Fixed at construction; it picks both the image layout and which picture size is loaded.
	 */
	private boolean isBig;

	public GalleryAdapter(Activity context, boolean isBig) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.isBig = isBig;
	}

	public List<HousePicture> getList() {
		return list;
	}

	/**
	 * Replaces the reference only; the caller must trigger a redraw.
	 */
	public void setList(List<HousePicture> list) {
		this.list = list;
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
	public long getItemId(int arg0) {
		return 0;
	}

	@Override
	public View getView(int i, View view, ViewGroup viewGroup) {
		HousePicture housePicture = (HousePicture) getItem(i);
		PhotosHolder photoHold;
		if (view == null) {
			photoHold = new PhotosHolder();
			view = inflater.inflate(R.layout.house_image, null);
			ImageView imageView = (ImageView) view.findViewById(R.id.photos);
			photoHold.imageView = imageView;
			if (isBig) {
				// In large mode the picture fills its cell.
				imageView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.MATCH_PARENT));
			}
			view.setTag(photoHold);
		} else {
			photoHold = (PhotosHolder) view.getTag();
		}

		// Updated on every bind so a reused row refers to the picture at this position.
		photoHold.housePicture = housePicture;
		Log.d("canhouseImage", housePicture.getLarge() + "->" + housePicture.getSmall());
		ImageLoadTask task;
		try {
			// In large mode the original is loaded, otherwise the large picture; the small one is
			// only logged.
			if(isBig==true)
				task = new ImageLoadTask(photoHold.imageView, housePicture.getOriginal(), context);
			else
			task = new ImageLoadTask(photoHold.imageView, housePicture.getLarge(), context);
			task.execute();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return view;
	}

	public class PhotosHolder {
		public HousePicture housePicture;
		public ImageView imageView;
	}
}
