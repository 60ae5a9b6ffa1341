/*
 * Fetches the list of dispatching areas and fills a StoreAreaAdapter with it. It then attaches
 * that adapter to a StoreAdapter and asks the StoreAdapter for its next page, so stores are
 * requested only after the areas have arrived. The loading dialog opens for every run and closes
 * after the result is applied, even when the result is null. Network loss cancels the task first.
 */
package com.example.yiwu.task;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.example.yiwu.NetUtil;
import com.example.yiwu.ProductHomePageActivity;
import com.example.yiwu.adapter.StoreAdapter;
import com.example.yiwu.adapter.StoreAreaAdapter;
import com.example.yiwu.http.HttpHelper;
import com.example.yiwu.http.HttpRequestMessage;
import com.example.yiwu.model.HouseFilterResult;
import com.google.gson.Gson;

import org.apache.http.impl.client.BasicResponseHandler;

public class StoreFilterItemTask extends AsyncTask<Void, Void, HouseFilterResult> {

	private ProductHomePageActivity context;

	private StoreAreaAdapter saa;

	private StoreAdapter sa;

	private static final String TAG = StoreFilterItemTask.class.getSimpleName();

	public StoreFilterItemTask(Context context, StoreAreaAdapter saa, StoreAdapter sa) {
		// The context must be a ProductHomePageActivity, since the cast fails for any other
		// Context.
		this.context = (ProductHomePageActivity) context;
		this.saa = saa;
		this.sa = sa;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		if (!NetUtil.isConnect(context)) {
			this.cancel(true);
			Toast.makeText(context, "无可用的网络,请确认是否已经开启（建议在wifi环境下）", Toast.LENGTH_LONG).show();
			return;
		}
		context.showDialog(ProductHomePageActivity.recommand_load_dialog);
	}

	@Override
	protected HouseFilterResult doInBackground(Void... arg0) {
		HouseFilterResult rr = null;
		try {
			// The request has no parameters, so each run fetches the full area list.
			HttpRequestMessage httpRequestMessage = new HttpRequestMessage("http://api.shop.example/api/dining/dispatching/list", null, null);
			String result = HttpHelper.executeGet(httpRequestMessage, new BasicResponseHandler());
			Log.d(TAG, "返回结果:" + result);
			if (!TextUtils.isEmpty(result)) {
				Gson gson = new Gson();
				rr = gson.fromJson(result, HouseFilterResult.class);
			}
		} catch (Exception e) {
			// The failure is only logged and rr stays null.
			Log.d(TAG, "任务失败");
		}
		return rr;
	}

	@Override
	protected void onPostExecute(HouseFilterResult result) {
		super.onPostExecute(result);
		// On null, neither adapter is changed and no store page is requested.
		if (result != null) {
			saa.setList(result.getResult());
			saa.notifyDataSetChanged();
			// The area adapter is attached after it is filled and before loadNextPage, so the
			// StoreAdapter holds the populated area list when the next page is requested.
			sa.setSaa(saa);
			sa.loadNextPage();
		}
		context.dismissDialog(ProductHomePageActivity.recommand_load_dialog);
	}

}
