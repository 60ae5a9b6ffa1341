/*
 * Fetches the recommended-dish list off the UI thread and hands it to the given adapter.
 * onPreExecute either cancels the task, when NetUtil reports no connection, or shows the host
 * activity's loading dialog. doInBackground issues a GET and parses the body with Gson, and
 * onPostExecute pushes any parsed result into the adapter before dismissing that dialog.
 */
package com.example.yiwu.task;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.Toast;

import com.example.yiwu.NetUtil;
import com.example.yiwu.ProductHomePageActivity;
import com.example.yiwu.adapter.RecommandFoodAdapter;
import com.example.yiwu.http.HttpHelper;
import com.example.yiwu.http.HttpRequestMessage;
import com.example.yiwu.model.RecommandResult;
import com.google.gson.Gson;

import org.apache.http.impl.client.BasicResponseHandler;

public class RecommandFoodTask extends AsyncTask<Void, Void, RecommandResult> {

	private static final String TAG = RecommandFoodTask.class.getSimpleName();

	private LayoutInflater inflater;

	private ProductHomePageActivity context;

	private RecommandFoodAdapter recommandFoodAdapter;

	public RecommandFoodTask(Context context, RecommandFoodAdapter recommandFoodAdapter) {
		// The cast requires the caller's context to be a ProductHomePageActivity; any other
		// Context throws ClassCastException here.
		this.context = (ProductHomePageActivity) context;
		this.recommandFoodAdapter = recommandFoodAdapter;
		inflater = LayoutInflater.from(context);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		if (!NetUtil.isConnect(context)) {
			// Cancelling before the background step skips doInBackground and routes completion to
			// onCancelled instead of onPostExecute, so the dialog is neither shown nor dismissed
			// on this path.
			this.cancel(true);
			Toast.makeText(context, "无可用的网络,请确认是否已经开启（建议在wifi环境下）", Toast.LENGTH_LONG).show();
			return;
		}
		context.showDialog(ProductHomePageActivity.recommand_load_dialog);
	}

	@Override
	protected RecommandResult doInBackground(Void... arg0) {
		RecommandResult rr = null;
		// Any exception from the request or from parsing is swallowed and leaves rr null.
		try {
			HttpRequestMessage httpRequestMessage = new HttpRequestMessage("http://api.shop.example/api/dining/item/recommends", null, null);
			String result = HttpHelper.executeGet(httpRequestMessage, new BasicResponseHandler());
			if (!TextUtils.isEmpty(result)) {
				Gson gson = new Gson();
				rr = gson.fromJson(result, RecommandResult.class);
				Log.d(TAG, "返回结果:" + gson.toJson(rr));
			}
		} catch (Exception e) {
		}
		return rr;
	}

	@Override
	protected void onPostExecute(RecommandResult result) {
		super.onPostExecute(result);

		// On null (empty body, network error or bad JSON) the adapter keeps its previous data, but
		// the dialog is still dismissed below.
		if (result != null) {
			recommandFoodAdapter.setRecommands(result);
			recommandFoodAdapter.notifyDataSetChanged();
		}

		context.dismissDialog(ProductHomePageActivity.recommand_load_dialog);

	}

}
