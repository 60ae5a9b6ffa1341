/*
 * Toggles a favourite from a button that must be a TextView. The in-memory YiWuApplication.fav
 * decides the current state, and both it and FavDAO are updated together. The button's text, and
 * optionally its background, are then swapped to offer the opposite action.
 */
package com.example.yiwu.listener;

import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.yiwu.R;
import com.example.yiwu.YiWuApplication;
import com.example.yiwu.dao.FavDAO;

public class FavListener implements OnClickListener {

	private Context context; // 上下文对象
	private String type;
	private String id;
	private BaseAdapter baseAdapter;
	private Object value;
	private boolean changeFavBg;

	/**
	 * baseAdapter may be null; changeFavBg decides whether the background drawable is swapped
	 * along with the text.
	 */
	public FavListener(String type, String id, Object value, Context context,
			boolean changeFavBg, BaseAdapter baseAdapter) {
		this.type = type;
		this.id = id;
		this.context = context;
		this.value = value;
		this.changeFavBg = changeFavBg;
		this.baseAdapter = baseAdapter;
	}

	@Override
	public void onClick(View v) {

		if (!YiWuApplication.fav.isExist(type, id)) {
			// 当前状态未收藏，进行收藏操作
			YiWuApplication.fav.doFav(type, id, value);
			FavDAO.addFav(type, id, context.getApplicationContext(),value);
			if (changeFavBg) {
				v.setBackgroundDrawable(context.getResources().getDrawable(
						R.drawable.selector_fav_action));
			}
			((TextView) v).setText(context.getString(R.string.app_unfav));
		} else {
			// 当前状态是已收藏，进行取消收藏操作
			YiWuApplication.fav.cancelFav(type, id, value);
			FavDAO.cancelFav(type, id, context.getApplicationContext(),value);
			if (changeFavBg) {
				v.setBackgroundDrawable(context.getResources().getDrawable(
						R.drawable.selector_un_fav_action));
			}
			((TextView) v).setText(context.getString(R.string.app_fav));

			// Only removal refreshes the adapter, so a list of favourites drops the item at once;
			// adding does not notify it.
			if (baseAdapter != null) {
				baseAdapter.notifyDataSetChanged();
			}
		}
	}

}
