/*
 * Redeems a promotion code once per device. The device id is read from UserDAO when the task is
 * built. The request is skipped entirely if UserDAO already records the code as used. A reply with
 * status "ok" or error code "1003" is stored as used, and onPostExecute then hides the outcode
 * view; the loading dialog is dismissed either way.
 */
package com.example.yiwu.task;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.example.yiwu.NetUtil;
import com.example.yiwu.ProductHomePageActivity;
import com.example.yiwu.R;
import com.example.yiwu.dao.UserDAO;
import com.example.yiwu.http.HttpHelper;
import com.example.yiwu.http.HttpRequestMessage;
import com.example.yiwu.model.OutCode;
import com.google.gson.Gson;

import java.util.Map;
import java.util.TreeMap;

import org.apache.http.impl.client.BasicResponseHandler;

public class OutCodeTask extends AsyncTask<Void, Void, Void> {
	private static final String TAG = OutCodeTask.class.getSimpleName();

	private ProductHomePageActivity context;
	private String code;
	private String device;

	public OutCodeTask(Context context, String code) {
		this.context = (ProductHomePageActivity) context;
		this.code = code;
		// Read in the constructor, on the thread that creates the task, and sent as it stands even
		// if no device id is stored.
		this.device = UserDAO.queryDeviceId(context);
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
	protected Void doInBackground(Void... params) {
		try {
			// This guard means repeated runs do no network work once the code is recorded.
			if (!UserDAO.isOutCode(context)) {
				Map<String, String> map = new TreeMap<String, String>();
				map.put("code", code);
				map.put("device", device);
				HttpRequestMessage httpRequestMessage = new HttpRequestMessage(
						"http://api.shop.example/api/promotion", null, map);
				String result = HttpHelper.executePost(httpRequestMessage,
						new BasicResponseHandler());
				Log.d(TAG, "返回结果:" + result);
				OutCode outCode;
				if (!TextUtils.isEmpty(result)) {
					Gson gson = new Gson();
					outCode = gson.fromJson(result, OutCode.class);
					// Error code "1003" is treated like success, so that reply also marks the
					// device and hides the entry.
					if (TextUtils.equals("ok", outCode.getStatus())||TextUtils.equals("1003", outCode.getErrorCode())) {
						UserDAO.addOutCode(context);
					}
				}
			}
		} catch (Exception e) {
			Log.d(TAG, "任务失败");
		}
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);
		// Rechecks the stored flag instead of a return value, so the view is also hidden when an
		// earlier run recorded the code.
		if (UserDAO.isOutCode(context)) {
			context.findViewById(R.id.outcode).setVisibility(View.GONE);

		}
		context.dismissDialog(ProductHomePageActivity.recommand_load_dialog);
	}
}
