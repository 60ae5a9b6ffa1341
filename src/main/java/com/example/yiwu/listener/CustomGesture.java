package com.example.yiwu.listener;

import android.util.Log;
import android.view.GestureDetector.SimpleOnGestureListener;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.example.yiwu.adapter.AddressAdapter.AddressHolder;

/**
 * 手势
 *
 */
public class CustomGesture extends SimpleOnGestureListener {

	/** Represents the minimum distance for a swipe to be recognized */
	private static final int SWIPE_MIN_DISTANCE = 120;
	/** Represents the maximum off path distance for a swipe to be recognized */
	private static final int SWIPE_MAX_OFF_PATH = 250;
	/**
	 * Represents the minimum velocity along the x axis for a swipe to be
	 * recognized
	 */
	private static final int SWIPE_THRESHOLD_VELOCITY = 90;

	private ListView listView;

	/**
	 * The ListView rows must carry an AddressHolder as tag.
	 */
	public CustomGesture(ListView listView) {
		this.listView = listView;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		Log.d("gesture", "距离:"+(e1.getX() - e2.getX())+"x:"+velocityX+" y:"+velocityY);
		int point ;
		try {
			// 判断是否是有效滑动
			if (e1.getX() - e2.getX() > SWIPE_MIN_DISTANCE
					&& Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
				point = listView.pointToPosition((int)e1.getX(), (int)e1.getY());
				// The adapter position minus the first visible position gives the child index; an
				// invalid position throws and is ignored by the catch.
				AddressHolder temp = (AddressHolder)listView.getChildAt(point - listView.getFirstVisiblePosition()).getTag();
				temp.delete.setVisibility(View.VISIBLE);
				temp.arrow.setVisibility(View.GONE);
			} else if (e2.getX() - e1.getX() > SWIPE_MIN_DISTANCE
					&& Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
				point = listView.pointToPosition((int)e1.getX(), (int)e1.getY());
				AddressHolder temp = (AddressHolder)listView.getChildAt(point - listView.getFirstVisiblePosition()).getTag();
				temp.delete.setVisibility(View.GONE);
				temp.arrow.setVisibility(View.VISIBLE);
			}
		} catch (Exception e) {
			// 忽略无效位置
		}
		// Always reports the fling as handled.
		return true;
	}

}
