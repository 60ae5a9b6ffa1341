/*
 * Runs app start-up behind a full-screen splash layout. On a background thread it registers the
 * device with the server if no device id is stored yet, then fetches the global config into the
 * application object. onPostExecute leaves full-screen mode, swaps in the home layout and calls
 * initComponents on the activity. With no network the task cancels and calls onPostExecute itself,
 * since a cancelled task never reaches it, so start-up does not stay on the splash.
 */
package com.example.yiwu.task;

import android.os.AsyncTask;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.WindowManager;
import android.widget.Toast;

import com.example.yiwu.HomeActivity;
import com.example.yiwu.NetUtil;
import com.example.yiwu.R;
import com.example.yiwu.YiWuApplication;
import com.example.yiwu.dao.UserDAO;
import com.example.yiwu.http.HttpHelper;
import com.example.yiwu.http.HttpRequestMessage;
import com.example.yiwu.model.Config;
import com.example.yiwu.model.RegisterDevice;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import org.apache.http.impl.client.BasicResponseHandler;

public class InitAppTask extends AsyncTask<Void, Void, Void> {
	private static final String TAG = InitAppTask.class.getSimpleName();
	
	private HomeActivity context;
	private YiWuApplication yiWuApplication;

	public InitAppTask(HomeActivity context) {
		this.context = context;
		// The fetched global config is kept on this application object for the rest of the app.
		yiWuApplication = (YiWuApplication) context.getApplication();
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// The splash goes up first; on the no-network path onPostExecute below replaces it with
		// the home layout at once.
		context.setContentView(R.layout.splash);
		if (!NetUtil.isConnect(context)) {
			this.cancel(true);
			this.onPostExecute(null);
			Toast.makeText(context,
					"无可用的网络,请确认是否已经开启（建议在wifi环境下）", Toast.LENGTH_LONG)
					.show();
		}
	}

	@Override
	protected Void doInBackground(Void... params) {
		try {
			Log.v(TAG, "InitAppTask ... , Intent : " + context.getIntent());
			String token = UserDAO.queryDeviceId(context);
			// Registration runs only while no id has been stored, so a failed registration is
			// attempted again on a later launch.
			if (TextUtils.isEmpty(token)) {
				// 注册app的设备
				Map<String, String> map = new HashMap<String, String>();
				String android_id = Settings.Secure.getString(
						context.getContentResolver(), Settings.Secure.ANDROID_ID);
				// The Android ID is sent as the token, while the id kept locally is the device_id
				// returned by the server.
				map.put("token", android_id);
				map.put("platform", "android");
				String url = "http://api.shop.example/api/reg_device";
				HttpRequestMessage httpRequestMessage = new HttpRequestMessage(
						url, null, map);
				String result = HttpHelper.executePost(httpRequestMessage,
						new BasicResponseHandler());
				Log.d(TAG, "返回结果:" + result);
				RegisterDevice registerDevice;
				if (!TextUtils.isEmpty(result)) {
					Gson gson = new Gson();
					registerDevice = gson.fromJson(result,
							RegisterDevice.class);
					// Only an "ok" status stores the id; any other reply leaves it empty, so
					// registration repeats next time.
					if (TextUtils.equals("ok", registerDevice.getStatus())) {
						UserDAO.addDeviceId(registerDevice.getDevice_id(),
								context);
					}
				}
			}

			// 获取默认配置
			HttpRequestMessage httpRequestMessage = new HttpRequestMessage(
					"http://api.shop.example/api/cms/global_config", null, null);
			String result = HttpHelper.executePost(httpRequestMessage,
					new BasicResponseHandler());
			if (!TextUtils.isEmpty(result)) {
				Gson gson = new Gson();
				Config config = gson.fromJson(result, Config.class);
				yiWuApplication.setConfig(config);
			}

		} catch (Exception e) {
			Log.d(TAG, "任务失败");
		}
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);
		context.getWindow().clearFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		context.setContentView(R.layout.home_activity);
		// Runs after success, failure and the no-network path alike.
		context.initComponents();
	}
}
