/*
 * Loads a page of product categories into a category adapter. When that is the first page, it
 * starts loading the products of the currently selected category through the category adapter's
 * linked product-list adapter. The loading dialog is tied to page 1, and a null response or a null
 * category list leaves the adapter untouched. Network loss cancels the task before the request.
 */
package com.example.yiwu.task;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.example.yiwu.NetUtil;
import com.example.yiwu.ProductHomePageActivity;
import com.example.yiwu.adapter.ShopProductCategoryAdapter;
import com.example.yiwu.http.HttpHelper;
import com.example.yiwu.http.HttpRequestMessage;
import com.example.yiwu.model.Category;
import com.example.yiwu.model.ShopTypeResult;
import com.google.gson.Gson;

import java.util.Map;
import java.util.TreeMap;

import org.apache.http.impl.client.BasicResponseHandler;

public class ShopProductCategoryTask extends AsyncTask<Void, Void, ShopTypeResult> {

	private ProductHomePageActivity context;

	private ShopProductCategoryAdapter storeAdapter;

	private static final String TAG = ShopProductCategoryTask.class.getSimpleName();

	public ShopProductCategoryTask(Context context, ShopProductCategoryAdapter storeAdapter) {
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
		// The dialog is shown only for the first page, and both branches of onPostExecute dismiss
		// it under the same test.
		if (storeAdapter.getPageIndex() == 1) {
			context.showDialog(ProductHomePageActivity.recommand_load_dialog);
		}

	}

	@Override
	protected ShopTypeResult doInBackground(Void... arg0) {
		ShopTypeResult rr = null;
		try {
			Map<String, String> params = new TreeMap<String, String>();
			params.put("perpage", String.valueOf(storeAdapter.getPageSize()));
			params.put("page", String.valueOf(storeAdapter.getPageIndex()));
			// Only the page index is logged, not the page size.
			Log.d("youngpage", "查询页码:" + String.valueOf(storeAdapter.getPageIndex()));
			HttpRequestMessage httpRequestMessage = new HttpRequestMessage("http://api.shop.example/api/goods/category/list", null, params);
			String result = HttpHelper.executeGet(httpRequestMessage, new BasicResponseHandler());
			Log.d(TAG, "返回结果:" + result);
			// An empty body, a network exception or a parse failure all leave rr null.
			if (!TextUtils.isEmpty(result)) {
				Gson gson = new Gson();
				rr = gson.fromJson(result, ShopTypeResult.class);
			}
		} catch (Exception e) {
		}
		return rr;
	}

	@Override
	protected void onPostExecute(ShopTypeResult result) {
		super.onPostExecute(result);

		// A response that parses but has a null categories field is handled the same way as a
		// failed request.
		if (result != null && result.getCategories() != null) {
			storeAdapter.setStore(result);
			storeAdapter.notifyDataSetChanged();
			if (storeAdapter.getPageIndex() == 1) {
				// On the first page, load the products of the selected category
				Category category = (Category) storeAdapter.getItem(storeAdapter.getSelectItem());
				storeAdapter.getShopContentListAdapter().loadByCategory(category.getId());
				// On the first page the dialog is closed only after the product load for the
				// selected category has been started.
				context.dismissDialog(ProductHomePageActivity.recommand_load_dialog);
			}
		} else {
			// Without this branch, a failed first-page load would leave the dialog from
			// onPreExecute open.
			if (storeAdapter.getPageIndex() == 1) {
				context.dismissDialog(ProductHomePageActivity.recommand_load_dialog);
			}
		}

	}

}
