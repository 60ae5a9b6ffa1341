/*
 * Renders the shopping bucket held by YiWuApplication as rows with name, shop, price, quantity and
 * cover image, and keeps the activity's total-price TextView in step. Rows read a list taken from
 * getBucketContent; the quantity buttons write the new number back through addBucketItem with
 * override, while delete removes the item from the application bucket, takes a new list and
 * redraws. Each bind starts an ImageLoadTask for the cover. The constructor needs the activity's
 * layout to contain bucket_total_price already.
 */
package com.example.yiwu.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.yiwu.R;
import com.example.yiwu.YiWuApplication;
import com.example.yiwu.listener.AddListener;
import com.example.yiwu.listener.SubListener;
import com.example.yiwu.model.BucketItem;
import com.example.yiwu.task.ImageLoadTask;

import java.io.IOException;
import java.util.List;

public class BucketListAdapter extends BaseAdapter {

	private List<BucketItem> stores;
	private LayoutInflater inflater;
	private YiWuApplication yiWuApplication;
	private Activity context;
	private TextView bucketTotalPrice;

	public BucketListAdapter(Activity context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		yiWuApplication = (YiWuApplication) context.getApplication();
		// A separate list, so after any removal from the bucket it must be taken again, as the
		// delete handler does, or getCount would still count the removed item.
		stores = yiWuApplication.getBucketContent();
		// Looked up on the activity, so the adapter must be built after the activity's layout with
		// this id is in place; every quantity or delete change rewrites it.
		bucketTotalPrice=(TextView)context.findViewById(R.id.bucket_total_price);
	}

	@Override
	public int getCount() {
		return stores.size();
	}

	@Override
	public Object getItem(int i) {
		return stores.get(i);
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	@Override
	public View getView(int i, View view, ViewGroup viewGroup) {
		Log.d("canlistview", "数量:" + getCount());
		final BucketItem bucketItem = (BucketItem) getItem(i);
		if (view == null) { // 一般都需要判断为空生成这个元素，否则每次都生成，会浪费资源
			view = inflater.inflate(R.layout.bucket_item, null);
			StoreHolder sh = new StoreHolder();
			sh.storeImage = (ImageView) view.findViewById(R.id.product_icon);
			sh.name = (TextView) view.findViewById(R.id.name);
			sh.price = (TextView) view.findViewById(R.id.price);
			sh.delete = (Button) view.findViewById(R.id.del_item);
			sh.shopName = (TextView) view.findViewById(R.id.shop_name);
			sh.subNum = (Button) view.findViewById(R.id.sub);
			sh.addNum = (Button) view.findViewById(R.id.add);
			sh.proNum = (TextView) view.findViewById(R.id.pro_num);
			// These listeners are set only when the row is created; the bind below replaces them,
			// since a view keeps one click listener.
			SubListener sl = new SubListener(context, sh.proNum);
			AddListener al = new AddListener(context, sh.proNum);

			sh.subNum.setOnClickListener(sl);
			sh.addNum.setOnClickListener(al);

			sh.price = (TextView) view.findViewById(R.id.price);

			view.setTag(sh);
		}
		final StoreHolder sh = (StoreHolder) view.getTag();
		if (sh == null) {
			view = null;
		} else {
			sh.name.setText(bucketItem.getName());
			sh.proNum.setText(String.valueOf(bucketItem.getNumber()));
			sh.bucketItem = bucketItem;
			// An empty or null shop name clears the text, so a reused row does not keep the
			// previous shop.
			if (TextUtils.isEmpty(bucketItem.getShopName())) {
				sh.shopName.setText("");
			} else {
				sh.shopName
						.setText(String.format(
								context.getString(R.string.store_name),
								bucketItem.getShopName()));
			}
			sh.price.setText(String.format(context
					.getString(R.string.product_price), bucketItem.getPrice()));
			
			
			
			// Rebound on every bind so the dialog acts on this position's item and not on the one
			// a reused row last showed.
			sh.delete.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					AlertDialog.Builder builder = new AlertDialog.Builder(context);
					builder.setMessage("确定要上删除吗?")
						.setPositiveButton("确定", new DialogInterface.OnClickListener() {
							
							@Override
							public void onClick(
									DialogInterface dialogInterface, int i) {
								// Order matters: remove from the bucket, update the total, take a
								// new list, then redraw, so getCount matches the bucket when the
								// list redraws.
								yiWuApplication.deleteBucketItem(bucketItem);
								bucketTotalPrice.setText(String.format(
										context.getString(R.string.bucket_price),
										yiWuApplication.calTotalPrice()));
								stores = yiWuApplication.getBucketContent();
								notifyDataSetChanged();
							}
						}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
							
							@Override
							public void onClick(DialogInterface dialogInterface, int which) {
								dialogInterface.cancel();
							}
						});		
					AlertDialog dialog = builder.create();
					dialog.show();
				}
			});

			sh.subNum.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Reads the count from the shown text, not from bucketItem; the text always
					// holds an integer since only String.valueOf writes it. The decrement stops at
					// 0, so going from 1 gives 0, and the item stays in the bucket adding nothing
					// to the total.
					int numb = Integer.valueOf(sh.proNum.getText().toString());
					if (numb > 0) {
						numb = numb - 1;
					}
					bucketItem.setNumber(numb);
					sh.proNum.setText(String.valueOf(numb));
					// With override the stored entry gets exactly numb, so with price 3.0, going
					// from 2 to 1 lowers the recomputed total by 3.0.
					yiWuApplication.addBucketItem(bucketItem, true);
					bucketTotalPrice.setText(String.format(
							context.getString(R.string.bucket_price),
							yiWuApplication.calTotalPrice()));
				}
			});

			sh.addNum.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					int numb = Integer.valueOf(sh.proNum.getText().toString());
					// No upper limit is applied; each click adds one.
					numb++;
					sh.proNum.setText(String.valueOf(numb));
					bucketItem.setNumber(numb);
					yiWuApplication.addBucketItem(bucketItem, true);
					bucketTotalPrice.setText(String.format(
							context.getString(R.string.bucket_price),
							yiWuApplication.calTotalPrice()));
				}
			});

			// A new load task starts on every bind, including binds of reused rows.
			ImageLoadTask task;
			try {
				task = new ImageLoadTask(sh.storeImage, bucketItem.getCover(),
						context);
				task.execute();
			} catch (IOException e) {
				e.printStackTrace();
			}

		}
		return view;
	}

	/**
	 * Inflates a new row whatever view is passed in and wires the same holder and listeners as the
	 * creation branch in getView.
	 */
	private View getNormalItem(View view) {
		view = inflater.inflate(R.layout.bucket_item, null);
		StoreHolder sh = new StoreHolder();
		sh.storeImage = (ImageView) view.findViewById(R.id.product_icon);
		sh.name = (TextView) view.findViewById(R.id.name);
		sh.price = (TextView) view.findViewById(R.id.price);
		sh.delete = (Button) view.findViewById(R.id.del_item);
		sh.shopName = (TextView) view.findViewById(R.id.shop_name);
		sh.subNum = (Button) view.findViewById(R.id.sub);
		sh.addNum = (Button) view.findViewById(R.id.add);
		sh.proNum = (TextView) view.findViewById(R.id.pro_num);
		SubListener sl = new SubListener(context, sh.proNum);
		AddListener al = new AddListener(context, sh.proNum);

		sh.subNum.setOnClickListener(sl);
		sh.addNum.setOnClickListener(al);

		sh.price = (TextView) view.findViewById(R.id.price);
		view.setTag(sh);
		return view;
	}

	/**
	 * Row views plus the bucket item bound to them, kept as the row's tag.
	 */
	class StoreHolder {
		TextView name;
		TextView shopName;
		ImageView storeImage;
		BucketItem bucketItem;
		TextView price;
		Button delete;
		Button subNum;
		Button addNum;
		TextView proNum;
	}
}
