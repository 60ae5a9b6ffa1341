/*
 * Signs the user in by requesting a login URL supplied by the caller and reading a JSON user
 * result. On an "ok" status the user is set on the application object and saved through UserDAO,
 * both from the background thread. The login dialog is shown before the request. Whatever the
 * outcome, it is dismissed afterwards and the activity is switched with setType(4, 0).
 */
package com.example.yiwu.task;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.example.yiwu.NetUtil;
import com.example.yiwu.ProductHomePageActivity;
import com.example.yiwu.YiWuApplication;
import com.example.yiwu.dao.UserDAO;
import com.example.yiwu.http.HttpHelper;
import com.example.yiwu.http.HttpRequestMessage;
import com.example.yiwu.model.UserResult;
import com.google.gson.Gson;

import org.apache.http.impl.client.BasicResponseHandler;

public class LoginTask extends AsyncTask<Void, Void, Void> {
	private static final String TAG = LoginTask.class.getSimpleName();
	private ProductHomePageActivity context;
	private String loginUrl;
	private YiWuApplication yiWuApplication;

	public LoginTask(ProductHomePageActivity context, String url) {
		this.context = context;
		this.loginUrl = url;
		yiWuApplication = (YiWuApplication) context.getApplication();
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
			context.showDialog(ProductHomePageActivity.login_load_dialog);
		}

	}

	@Override
	protected Void doInBackground(Void... params) {
		try {
			HttpRequestMessage httpRequestMessage = new HttpRequestMessage(
					loginUrl, null, null);
			String result = HttpHelper.executeGet(httpRequestMessage,
					new BasicResponseHandler());
			if (!TextUtils.isEmpty(result)) {
				Gson gson = new Gson();
				UserResult userResult = gson.fromJson(result, UserResult.class);
				// A null or non-"ok" result leaves the current user untouched, and no error is
				// shown.
				if (userResult != null
						&& TextUtils.equals("ok", userResult.getStatus())) {
					yiWuApplication.setUser(userResult.getUser());
					UserDAO.addUser(userResult.getUser(),
							context.getApplicationContext());
				}
			}
			// Logged after parsing, so if parsing throws, only the failure message below is
			// logged.
			Log.d(TAG, "返回结果:" + result);
		} catch (Exception e) {
			Log.d(TAG, "任务失败");
		}
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);
		context.dismissDialog(ProductHomePageActivity.login_load_dialog);
		// Called even when login failed or threw, so the caller gets the same screen change either
		// way.
		context.setType(4, 0);
	}
}
