/*
 * Loads one page of goods for a category into a paging list adapter. The adapter supplies the page
 * size, page index and category id, and it receives the parsed page. The loading dialog is shown
 * and dismissed only while the page index is 1, so later pages load without blocking the screen.
 * Network loss cancels the task before any request is made.
 */
package com.example.yiwu.task;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.example.yiwu.NetUtil;
import com.example.yiwu.ProductHomePageActivity;
import com.example.yiwu.adapter.ShopContentListAdapter;
import com.example.yiwu.http.HttpHelper;
import com.example.yiwu.http.HttpRequestMessage;
import com.example.yiwu.model.ShopProductResult;
import com.google.gson.Gson;

import java.util.Map;
import java.util.TreeMap;

import org.apache.http.impl.client.BasicResponseHandler;

public class ShopProcutTask extends AsyncTask<Void, Void, ShopProductResult> {

	private ProductHomePageActivity context;

	private ShopContentListAdapter storeAdapter;

	private static final String TAG = ShopProcutTask.class.getSimpleName();

	public ShopProcutTask(Context context, ShopContentListAdapter storeAdapter) {
		this.context = (ProductHomePageActivity) context;
		this.storeAdapter = storeAdapter;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		if (!NetUtil.isConnect(context)) {
			this.cancel(true);
			Toast.makeText(context, "无可用的网络,请确认是否已经开启（建议在wifi环境下）", Toast.LENGTH_LONG).show();
			return;
		}
		// onPostExecute repeats this same page-index test to dismiss the dialog, so the index must
		// not change between the two callbacks or the dialog can stay open.
		if (storeAdapter.getPageIndex() == 1) {
			context.showDialog(ProductHomePageActivity.recommand_load_dialog);
		}

	}

	@Override
	protected ShopProductResult doInBackground(Void... arg0) {
		try {
			Map<String, String> params = new TreeMap<String, String>();
			// The adapter's paging values are read here on the background thread, not captured
			// when the task is created.
			params.put("perpage", String.valueOf(storeAdapter.getPageSize()));
			params.put("page", String.valueOf(storeAdapter.getPageIndex()));
			params.put("category", storeAdapter.getCategoryId());
			// A TreeMap prints its keys sorted, e.g. {category=…, page=1, perpage=…}.
			Log.d("youngpage", "查询页码:" + params.toString());
			HttpRequestMessage httpRequestMessage = new HttpRequestMessage("http://api.shop.example/api/goods/item/list", null, params);
			String result = HttpHelper.executeGet(httpRequestMessage, new BasicResponseHandler());
			Log.d(TAG, "返回结果:" + result);
			if (!TextUtils.isEmpty(result)) {
				Gson gson = new Gson();
				return gson.fromJson(result, ShopProductResult.class);
			}
		} catch (Exception e) {
		}
		return null;
	}

	@Override
	protected void onPostExecute(ShopProductResult result) {
		super.onPostExecute(result);
		if (result != null && result.getItems() != null) {
			// The adapter's last entry is removed only when a page with a non-null item list came
			// back, and it is removed before that page is handed over.
			storeAdapter.removeLast();
			storeAdapter.setStore(result);
		}
		// This runs even when nothing arrived, so the list redraws with whatever the adapter
		// already holds.
		storeAdapter.notifyDataSetChanged();

		if (storeAdapter.getPageIndex() == 1) {
			context.dismissDialog(ProductHomePageActivity.recommand_load_dialog);
		}

	}

}
