/*
 * When the application's bucket total is non-zero, asks the hosting ProductHomePageActivity to
 * switch with setType(3, 0); otherwise it shows a prompt asking the user to choose goods first.
 */
package com.example.yiwu.listener;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.View.OnClickListener;

import com.example.yiwu.ProductHomePageActivity;
import com.example.yiwu.YiWuApplication;

/**
 * 
 * @Description 跳转购物车
 * 
 */
public class DirecBucketListener implements OnClickListener {

	private ProductHomePageActivity context;
	YiWuApplication yiWuApplication;

	/**
	 * The context must be a ProductHomePageActivity whose application is a YiWuApplication; both
	 * are cast here.
	 */
	public DirecBucketListener(Context context) {
		this.context = (ProductHomePageActivity)context;
		yiWuApplication = (YiWuApplication)(context.getApplicationContext());
	}

	@Override
	public void onClick(View v) {
		double price = yiWuApplication.calTotalPrice();
		// A total of exactly 0.0 is taken to mean nothing was chosen.
		if (price==0.0) {
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setMessage("请先选择商品")
					.setPositiveButton("确认",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {
									dialog.cancel();

								}
							});
			AlertDialog dialog = builder.create();
			dialog.show();
		} else {
			context.setType(3, 0);
		}
	}
}
