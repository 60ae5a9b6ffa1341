/*
 * Posts a text message with the current user's name and session key, then reports the outcome back
 * to the host activity. doInBackground returns true only when a non-empty response parses and its
 * status is not "fail". onPostExecute passes either 4 or 10, together with the caller's from
 * value, to the activity's setType and then closes the loading dialog.
 */
package com.example.yiwu.task;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.example.yiwu.NetUtil;
import com.example.yiwu.ProductHomePageActivity;
import com.example.yiwu.YiWuApplication;
import com.example.yiwu.http.HttpHelper;
import com.example.yiwu.http.HttpRequestMessage;
import com.example.yiwu.model.SendWeibo;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.Map;
import java.util.TreeMap;

import org.apache.http.impl.client.BasicResponseHandler;

public class SendWeiBoTask extends AsyncTask<Void, Void, Boolean> {

	private static final String TAG = SendWeiBoTask.class.getSimpleName();

	private YiWuApplication yiWuApplication;

	private ProductHomePageActivity context;

	private String content;

	/**
	 * Passed in by the caller and handed back unchanged as the second argument of setType.
	 */
	private int from;

	public SendWeiBoTask(Context context, String content, int from) {
		this.context = (ProductHomePageActivity) context;
		this.content = content;
		this.from = from;
		// The application object is captured on the UI thread and read later on the background
		// thread to get the current user.
		yiWuApplication = (YiWuApplication) this.context.getApplication();
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		if (!NetUtil.isConnect(context)) {
			this.cancel(true);
			Toast.makeText(context, "无可用的网络,请确认是否已经开启（建议在wifi环境下）", Toast.LENGTH_LONG).show();
			return;
		} else {
			context.showDialog(ProductHomePageActivity.recommand_load_dialog);
		}
	}

	@Override
	protected Boolean doInBackground(Void... arg0) {
		// TreeMap keeps the parameters in key order: msg, session_key, username.
		Map<String, String> params = new TreeMap<String, String>();
		params.put("msg", content);
		params.put("username", yiWuApplication.getCurrentUser().getUsername());
		params.put("session_key", yiWuApplication.getCurrentUser().getSession_key());
		HttpRequestMessage httpRequestMessage = new HttpRequestMessage("https://api.shop.example/api/weiboshare", null, params);
		String result = HttpHelper.executePost(httpRequestMessage, new BasicResponseHandler());
		Log.d(TAG, "返回结果:" + result);
		if (!TextUtils.isEmpty(result)) {
			Gson gson = new Gson();
			SendWeibo sw;
			try {
				sw = gson.fromJson(result, SendWeibo.class);
			} catch (JsonSyntaxException e) {
				return false;
			}
			// Only the exact status "fail" means failure; any other status, including a null one,
			// counts as success.
			if (TextUtils.equals("fail", sw.getStatus())) {
				return false;
			} else {
				return true;
			}
		}
		// An empty or null response body is also a failure.
		return false;
	}

	@Override
	protected void onPostExecute(Boolean result) {
		super.onPostExecute(result);
		// Example: a successful send with from = 2 calls setType(4, 2), and a failed one calls
		// setType(10, 2).
		if (result) {
			context.setType(4, from);
		} else {
			context.setType(10, from);
		}
		context.dismissDialog(ProductHomePageActivity.recommand_load_dialog);
	}

}
