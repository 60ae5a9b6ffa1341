/*
 * Fetches one page of houses for the list adapter. The query uses the adapter's page size, its
 * page index and its four current filter values. The loading dialog is shown and dismissed only
 * for page 1, so later pages load without blocking the screen. A parsed result with a non-null
 * house list is stored in the adapter, and the adapter is notified whatever the outcome.
 */
package com.example.yiwu.task;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.example.yiwu.NetUtil;
import com.example.yiwu.ProductHomePageActivity;
import com.example.yiwu.adapter.HouseListAdapter;
import com.example.yiwu.http.HttpHelper;
import com.example.yiwu.http.HttpRequestMessage;
import com.example.yiwu.model.HouseResult;
import com.google.gson.Gson;

import java.util.Map;
import java.util.TreeMap;

import org.apache.http.impl.client.BasicResponseHandler;

public class HouseListTask extends AsyncTask<Void, Void, HouseResult> {
	private static final String TAG = HouseListTask.class.getSimpleName();

	private ProductHomePageActivity context;
	private HouseListAdapter houseListAdapter;

	public HouseListTask(Context context, HouseListAdapter houseListAdapter) {
		this.context = (ProductHomePageActivity) context;
		this.houseListAdapter = houseListAdapter;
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
			// Only the first page shows the dialog; onPostExecute makes the same page-1 check
			// before dismissing it.
			if (houseListAdapter.getPageIndex() == 1) {
				context.showDialog(ProductHomePageActivity.recommand_load_dialog);
			}
		}

	}

	@Override
	protected HouseResult doInBackground(Void... params) {
		try {
			// A TreeMap orders the parameters by key, so in iteration house_type comes first and
			// where comes last.
			Map<String, String> map = new TreeMap<String, String>();
			map.put("perpage", String.valueOf(houseListAdapter.getPageSize()));
			map.put("page", String.valueOf(houseListAdapter.getPageIndex()));
			map.put("where", houseListAdapter.getArea());
			map.put("price", houseListAdapter.getPrice());
			map.put("recency", houseListAdapter.getDec());
			map.put("house_type", houseListAdapter.getType());
			HttpRequestMessage httpRequestMessage = new HttpRequestMessage(
					"http://api.shop.example/api/house/list", null, map);
			String result = HttpHelper.executeGet(httpRequestMessage,
					new BasicResponseHandler());
			Log.d(TAG, "返回结果:" + result);
			if (!TextUtils.isEmpty(result)) {
				Gson gson = new Gson();
				return gson.fromJson(result, HouseResult.class);
			}
		} catch (Exception e) {
			Log.d(TAG, "任务失败");
		}
		// Reached when the body is empty or when the request or parsing threw.
		return null;
	}

	@Override
	protected void onPostExecute(HouseResult result) {
		super.onPostExecute(result);
		if (result != null && result.getHouses() != null) {
			// removeLast and setStore only run when houses came back, so a failed page leaves the
			// stored data unchanged apart from the refresh below.
			houseListAdapter.removeLast();
			houseListAdapter.setStore(result);
		}
		houseListAdapter.notifyDataSetChanged();
		// Mirrors the page-1 check in onPreExecute, so the dialog is only dismissed when it was
		// shown.
		if (houseListAdapter.getPageIndex() == 1) {
			context.dismissDialog(ProductHomePageActivity.recommand_load_dialog);
		}
	}
}
