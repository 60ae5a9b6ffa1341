/*
 * Asks for confirmation before removing one favourite, identified by type and id, from both the
 * in-memory YiWuApplication.fav store and the FavDAO store, then refreshes the list adapter.
 */
package com.example.yiwu.listener;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.BaseAdapter;

import com.example.yiwu.YiWuApplication;
import com.example.yiwu.dao.FavDAO;

/**
 * 
 * @Description 删除收藏
 * 
 */
public class FavDelListener implements OnClickListener {

	private Context context; // 上下文对象
	private String type;
	private String id;
	private BaseAdapter baseAdapter;
	private Object value;

	public FavDelListener(String type, String id, Context context,
			BaseAdapter baseAdapter, Object value) {
		this.type = type;
		this.id = id;
		this.context = context;
		this.value = value;
		this.baseAdapter = baseAdapter;
	}

	@Override
	public void onClick(View v) {
		// The dialog is built anew on each click from the given context, which must be an Activity
		// for the dialog to show.
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setMessage("确定要上删除吗?")
				.setPositiveButton("确定",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialogInterface,
									int i) {
								// The in-memory store is updated before the persisted one, and
								// notifyDataSetChanged runs last so the list redraws from the
								// changed data.
								YiWuApplication.fav.cancelFav(type, id, value);
								FavDAO.cancelFav(type, id,
										context.getApplicationContext(), value);
								baseAdapter.notifyDataSetChanged();
							}
							
						}).setNegativeButton("取消", new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialogInterface, int i) {
								dialogInterface.cancel();
							}
						});

		AlertDialog dialog = builder.create();
		dialog.show();
	}

}
