/*
 * Loads the house filter options from the server and wires them into the house listing screen.
 * onPreExecute either cancels with a toast when there is no network or shows the shared loading
 * dialog. doInBackground fetches and parses the filter JSON off the main thread. onPostExecute
 * fills the area, price, type and recency adapters, hands all four to the list adapter and asks it
 * for its next page, so the house list only starts loading once filter data has arrived.
 */
package com.example.yiwu.task;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.example.yiwu.NetUtil;
import com.example.yiwu.ProductHomePageActivity;
import com.example.yiwu.adapter.HouseAreaAdapter;
import com.example.yiwu.adapter.HouseDecAdapter;
import com.example.yiwu.adapter.HouseListAdapter;
import com.example.yiwu.adapter.HousePriceAdapter;
import com.example.yiwu.adapter.HouseTypeAdapter;
import com.example.yiwu.http.HttpHelper;
import com.example.yiwu.http.HttpRequestMessage;
import com.example.yiwu.model.HouseFilterResult;
import com.google.gson.Gson;

import org.apache.http.impl.client.BasicResponseHandler;

public class HouseFilterItemTask extends
		AsyncTask<Void, Void, HouseFilterResult> {
	private static final String TAG = HouseFilterItemTask.class.getSimpleName();

	private ProductHomePageActivity context;
	private HouseAreaAdapter houseAreaAdapter;
	private HousePriceAdapter housePriceAdapter;
	private HouseTypeAdapter houseTypeAdapter;
	private HouseDecAdapter houseDecAdapter;
	private HouseListAdapter houseListAdapter;

	public HouseFilterItemTask(Context context,
			HouseAreaAdapter houseAreaAdapter,
			HousePriceAdapter housePriceAdapter,
			HouseTypeAdapter houseTypeAdapter,
			HouseDecAdapter houseDecAdapter, HouseListAdapter houseListAdapter) {
		// The cast means the caller must pass a ProductHomePageActivity; any other Context throws
		// ClassCastException here, and the dialog ids and show/dismiss calls used below come from
		// that activity.
		this.context = (ProductHomePageActivity) context;
		this.houseAreaAdapter = houseAreaAdapter;
		this.housePriceAdapter = housePriceAdapter;
		this.houseTypeAdapter = houseTypeAdapter;
		this.houseDecAdapter = houseDecAdapter;
		this.houseListAdapter = houseListAdapter;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		if (!NetUtil.isConnect(context)) {
			// Once cancelled here, AsyncTask delivers onCancelled instead of onPostExecute, so on
			// this path the dialog is neither shown nor dismissed.
			this.cancel(true);
			Toast.makeText(context,
					"无可用的网络,请确认是否已经开启（建议在wifi环境下）", Toast.LENGTH_LONG)
					.show();
		} else {
			context.showDialog(ProductHomePageActivity.recommand_load_dialog);
		}

	}

	@Override
	protected HouseFilterResult doInBackground(Void... params) {
		// Stays null when the body is empty or when any exception is thrown, and either case makes
		// onPostExecute skip all adapter updates.
		HouseFilterResult houseFilterResult = null;
		try {
			HttpRequestMessage httpRequestMessage = new HttpRequestMessage(
					"http://api.shop.example/api/house/filters", null, null);
			String result = HttpHelper.executeGet(httpRequestMessage,
					new BasicResponseHandler());
			Log.d(TAG, "返回结果:" + result);
			if (!TextUtils.isEmpty(result)) {
				Gson gson = new Gson();
				houseFilterResult = gson.fromJson(result,
						HouseFilterResult.class);
			}
		} catch (Exception e) {
			Log.d(TAG, "任务失败");
		}
		return houseFilterResult;
	}

	@Override
	protected void onPostExecute(HouseFilterResult result) {
		super.onPostExecute(result);
		if (result != null) {
			// Each filter adapter gets its list and is notified before being handed on, so the
			// filter views and the list adapter see the same data.
			houseAreaAdapter.setList(result.getAreas());
			housePriceAdapter.setList(result.getPrice());
			houseTypeAdapter.setList(result.getType());
			houseDecAdapter.setList(result.getRecency());
			houseAreaAdapter.notifyDataSetChanged();
			housePriceAdapter.notifyDataSetChanged();
			houseTypeAdapter.notifyDataSetChanged();
			houseDecAdapter.notifyDataSetChanged();
			houseListAdapter.setHouseAreaAdapter(houseAreaAdapter);
			houseListAdapter.setHouseDecAdapter(houseDecAdapter);
			houseListAdapter.setHousePriceAdapter(housePriceAdapter);
			houseListAdapter.setHouseTypeAdapter(houseTypeAdapter);
			// The four filter adapters are set on the list adapter first, so the first page is
			// only requested once it holds them.
			houseListAdapter.loadNextPage();
		}
		// Dismissed on success and failure alike, so a failed fetch does not leave the dialog on
		// screen.
		context.dismissDialog(ProductHomePageActivity.recommand_load_dialog);

	}
}
