/*
 * Draws a row of indicator dots, one per HousePicture, with the dot at currentPoint in the point
 * drawable and the others in unpoint. setList must be called before the view asks for a count,
 * because list starts null and getCount reads its size. setCurrentIndex only moves currentPoint;
 * the dots change only when the view is redrawn, for example after notifyDataSetChanged.
 */
package com.example.yiwu.adapter;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.example.yiwu.R;
import com.example.yiwu.menuchange.MyConfigChangeListener;
import com.example.yiwu.model.HousePicture;

import java.util.List;

public class PointAdapter extends BaseAdapter{
    private Activity context;
    private LayoutInflater inflater;
    private List<HousePicture> list;
    private MyConfigChangeListener myConfigChangeListener;

    /**
     * No redraw is triggered here; the caller has to refresh the view for the highlight to move.
     */
    public void setCurrentIndex(int index){
        currentPoint=index;
    }

    public PointAdapter(Activity activity){
        this.context=activity;
        this.inflater= LayoutInflater.from(activity);
    }

    public List<HousePicture> getList() {
        return list;
    }

    public void setList(List<HousePicture> list) {
        this.list = list;
    }

    /**
     * Public and 0 by default, so the first dot is highlighted until an index is set.
     */
    public int currentPoint;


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
        Log.d("baidu","序号"+i);
        PhotosHolder photosHolder;
        // The holder is made once per inflated view and read back from the tag on reuse, so
        // findViewById runs only for new views.
        if(view==null){
        	photosHolder=new PhotosHolder();
        	view=inflater.inflate(R.layout.house_image,null);
        	ImageView imageView=(ImageView)view.findViewById(R.id.photos);
        	photosHolder.imageView=imageView;
        	view.setTag(photosHolder);
        }else{
        	 photosHolder=(PhotosHolder) view.getTag();
        }
        // The background is set on every bind, so a reused view never keeps a highlight from
        // another position.
        if (i == currentPoint) {
            photosHolder.imageView.setBackgroundResource(R.drawable.point);
        } else {
        	photosHolder.imageView.setBackgroundResource(R.drawable.unpoint);
        }
        return view;
    }
    public class PhotosHolder{
    	public ImageView imageView;
    }
}
