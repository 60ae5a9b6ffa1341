/*
 * Submits the shopping bucket as an order. The form carries the receiver, phone and street from
 * the address on the application object, plus the device's Android ID, an optional comment and the
 * bucket contents serialized to JSON. On an "ok" reply the bucket and address are cleared, the
 * bucket count badge is hidden, and the listener is told to change view and close its dialog. Any
 * other status switches the activity with setType(10, 0), and no parsed reply shows a failure
 * toast.
 */
package com.example.yiwu.task;

import android.content.Context;
import android.os.AsyncTask;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.example.yiwu.NetUtil;
import com.example.yiwu.ProductHomePageActivity;
import com.example.yiwu.R;
import com.example.yiwu.YiWuApplication;
import com.example.yiwu.http.HttpHelper;
import com.example.yiwu.http.HttpRequestMessage;
import com.example.yiwu.menuchange.MyBucketChangeListener;
import com.example.yiwu.model.OrderResult;
import com.google.gson.Gson;

import java.util.Map;
import java.util.TreeMap;

import org.apache.http.impl.client.BasicResponseHandler;

public class OrderTask extends AsyncTask<Void, Void, OrderResult> {
	private static final String TAG = OrderTask.class.getSimpleName();

	private ProductHomePageActivity context;
	private YiWuApplication yiWuApplication;
	private MyBucketChangeListener myBucketChangeListener;
    private String comment;
	public OrderTask(Context context,
			MyBucketChangeListener myBucketChangeListener,String comment) {
		this.context = (ProductHomePageActivity) context;
		// The application object holds the address and bucket, which doInBackground reads and
		// onPostExecute clears.
		yiWuApplication = (YiWuApplication) context.getApplicationContext();
		this.myBucketChangeListener = myBucketChangeListener;
		this.comment=comment;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		if (!NetUtil.isConnect(context)) {
			this.cancel(true);
			Toast.makeText(context,
					"无可用的网络,请确认是否已经开启（建议在wifi环境下）", Toast.LENGTH_LONG)
					.show();
		} else {
			context.showDialog(ProductHomePageActivity.recommand_load_dialog);
		}

	}

	@Override
	protected OrderResult doInBackground(Void... params) {
		OrderResult orderResult = null;
		try {
			Map<String, String> map = new TreeMap<String, String>();
			// If getAddress() yields null, the dereference throws, the catch below logs it, and
			// the null result leads to the failure toast.
			map.put("receiver", yiWuApplication.getAddress().getUserName());
			map.put("phone", yiWuApplication.getAddress().getPhoneNum());
			map.put("address", yiWuApplication.getAddress().getStreet());
			map.put("device_phone",
					Settings.Secure.getString(context.getContentResolver(),
							Settings.Secure.ANDROID_ID));
			// An empty or null comment leaves the key out rather than sending an empty value.
			if (!TextUtils.isEmpty(comment)) {
				map.put("comment", comment);
			}
			Gson gson = new Gson();
			// The whole bucket goes out as one JSON string under the single items parameter.
			String items = gson.toJson(yiWuApplication.getBucketContent());
			map.put("items", items);
			Log.d("ordercan", "参数:" + map.toString());
			HttpRequestMessage httpRequestMessage = new HttpRequestMessage(
					"http://api.shop.example/api/booking/create", null, map);
			String result = HttpHelper.executePost(httpRequestMessage,
					new BasicResponseHandler());
			Log.d(TAG, "返回结果:" + result);
			if (!TextUtils.isEmpty(result)) {
				// Reuses the Gson instance that serialized the bucket.
				orderResult = gson.fromJson(result, OrderResult.class);
				
			}
		} catch (Exception e) {
			Log.d(TAG, "任务失败"+e.fillInStackTrace().toString());
		}
		return orderResult;
	}

	@Override
	protected void onPostExecute(OrderResult result) {
		super.onPostExecute(result);
		if (result != null) {
			if (TextUtils.equals("ok", result.getStatus())) {
				yiWuApplication.clearBucket();
				// The address is reset along with the bucket, so a later order needs it set again
				// before getAddress can be read.
				yiWuApplication.setAddress(null);
				context.findViewById(R.id.shop_bucket_category_num).setVisibility(View.GONE);
				myBucketChangeListener.viewChange(14);
				myBucketChangeListener.cancelDialog();
			} else {
				// A reply with a non-"ok" status keeps the bucket and address intact.
				context.setType(10, 0);
			}

		} else {
			Toast.makeText(context, "订单提交失败,请稍后再试", Toast.LENGTH_LONG).show();
		}

		// Dismissed on every path once the task has run, matching the show in onPreExecute.
		context.dismissDialog(ProductHomePageActivity.recommand_load_dialog);
	}
}
