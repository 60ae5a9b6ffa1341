/*
 * Adds the product shown on a ProductHomePageActivity to the application's bucket, using the
 * quantity shown in a TextView, then updates the bucket badge. The application's product type
 * decides which class the product object must be: "1" expects a Food and "2" a ShopProduct.
 */
package com.example.yiwu.listener;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.example.yiwu.ProductHomePageActivity;
import com.example.yiwu.R;
import com.example.yiwu.YiWuApplication;
import com.example.yiwu.model.BucketItem;
import com.example.yiwu.model.Food;
import com.example.yiwu.model.ShopProduct;

public class AddBucketItemListener implements OnClickListener {

	TextView num;

	Object value;

	private ProductHomePageActivity context; // 上下文对象

	private YiWuApplication yiWuApplication;

	/**
	 * context must be a ProductHomePageActivity, or the cast throws ClassCastException, and its
	 * application must be a YiWuApplication.
	 */
	public AddBucketItemListener(Context context, TextView num, Object value) {
		this.context = (ProductHomePageActivity) context;
		this.num = num;
		this.value = value;
		yiWuApplication = (YiWuApplication) (context.getApplicationContext());
	}

	@Override
	public void onClick(View v) {
		String type = yiWuApplication.getProductType();
		BucketItem bucketItem = new BucketItem();
		// The quantity text must parse as an int; "0" only shows a prompt and nothing is added.
		int numb = Integer.valueOf(num.getText().toString());
		if (numb == 0) {
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setMessage("请选择数量").setPositiveButton("确定",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							dialog.cancel();

						}
					});
			AlertDialog dialog = builder.create();
			dialog.show();
		} else {
			if (TextUtils.equals(type, "1")) {
				Food food = (Food) value;

				bucketItem.setNumber(numb);
				bucketItem.setItem_type("1");
				bucketItem.setId(food.getId());
				bucketItem.setPrice(Double.valueOf(food.getPrice()));
				bucketItem.setName(food.getName());
				// Only the Food branch sets a shop name; the ShopProduct branch leaves it unset.
				bucketItem.setShopName(food.getShop_name());
				bucketItem.setCover(food.getCover());

			} else if (TextUtils.equals(type, "2")) {

				ShopProduct product = (ShopProduct) value;

				bucketItem.setNumber(numb);
				bucketItem.setItem_type("2");
				bucketItem.setId(product.getId());
				bucketItem.setPrice(Double.valueOf(product.getPrice()));
				bucketItem.setName(product.getName());
				bucketItem.setCover(product.getCover());
			}
			// Either type adds the item to the bucket and refreshes the badge.
			yiWuApplication.addBucketItem(bucketItem, false);
			// The badge lives in the activity layout and is found by id on each click.
			TextView ts = (TextView) context
					.findViewById(R.id.shop_bucket_category_num);
			// The badge shows the number of entries in the bucket, not the summed quantity; with 3
			// entries it reads "3", and with none it is hidden.
			int size = yiWuApplication.bucket.size();
			if (size > 0) {
				ts.setText("" + size);
				ts.setVisibility(View.VISIBLE);
			} else {
				ts.setVisibility(View.GONE);
			}
		}
	}
}
