/*
 * Fetches one page of the device's past orders in the background and passes it to an
 * OrderListAdapter, which also supplies the page number and page size. The loading dialog is shown
 * and dismissed only when loading page 1, so later pages load without it. Both checks read
 * getPageIndex, so the index must stay the same between onPreExecute and onPostExecute for the
 * show and dismiss calls to pair up.
 */
package com.example.yiwu.task;

import android.content.Context;
import android.os.AsyncTask;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.example.yiwu.NetUtil;
import com.example.yiwu.ProductHomePageActivity;
import com.example.yiwu.YiWuApplication;
import com.example.yiwu.adapter.OrderListAdapter;
import com.example.yiwu.http.HttpHelper;
import com.example.yiwu.http.HttpRequestMessage;
import com.example.yiwu.model.HisOrderResult;
import com.google.gson.Gson;

import java.util.Map;
import java.util.TreeMap;

import org.apache.http.impl.client.BasicResponseHandler;

/**
 * 历史订单列表
 */
public class HisOrderTask extends AsyncTask<Void, Void, HisOrderResult>{
    private static final String TAG = HisOrderTask.class.getSimpleName();
    private ProductHomePageActivity context;

    private OrderListAdapter orderListAdapter;

    private YiWuApplication yiWuApplication;

    /**
     * The context must be a ProductHomePageActivity whose application is a YiWuApplication, or the
     * casts throw.
     */
    public HisOrderTask(Context context, OrderListAdapter orderListAdapter)
    {
        this.context = (ProductHomePageActivity)context;
        this.yiWuApplication = (YiWuApplication)context.getApplicationContext();
        this.orderListAdapter = orderListAdapter;

    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if ( !NetUtil.isConnect(context)) {
            // Cancelling here skips onPostExecute, so neither the dialog nor the adapter is
            // touched.
            cancel(true);
            Toast.makeText(context, "无可用的网络,请确认是否已经开启（建议在wifi环境下）", Toast.LENGTH_LONG).show();
        } else {
            if (orderListAdapter.getPageIndex() ==1) {
                context.showDialog(ProductHomePageActivity.recommand_load_dialog);
            }
        }
    }

    @Override
    protected HisOrderResult doInBackground(Void... params) {
        try {
            //请求参数
            Map<String,String> requestParams = new TreeMap<String, String>();
            // Page size and index come from the adapter as strings; for example, getPerpage 10 and
            // getPageIndex 2 send perpage=10 and page=2.
            requestParams.put("perpage", String.valueOf(orderListAdapter.getPerpage()));
            requestParams.put("page",String.valueOf(orderListAdapter.getPageIndex()));
            String deviceToken = Settings.Secure.getString(context.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
            requestParams.put("device_token", deviceToken);
            Gson gson = new Gson();
            HttpRequestMessage httpRequestMessage = new HttpRequestMessage("http://api.example/api/booking/list", null, requestParams);
            //获取返回结果
            String result = HttpHelper.executeGet(httpRequestMessage, new BasicResponseHandler());
            HisOrderResult hisOrderResult= gson.fromJson(result, HisOrderResult.class);
            Log.d(TAG, "返回结果:" + result);
            // Only a result with status "ok" is returned; any other status, or an exception such
            // as a null parse result, ends in null.
            if (TextUtils.equals(hisOrderResult.getStatus(), "ok")) {
                return hisOrderResult;
            }
        } catch (Exception e) {
            Log.d(TAG, "任务失败");
        }
        return null;
    }

    @Override
    protected void onPostExecute(HisOrderResult result) {
        super.onPostExecute(result);
        // On null the adapter keeps its rows and is only refreshed.
        if (result != null) {
            //如果成功了,将list的最后一个元素去掉
            orderListAdapter.removeLast();
            orderListAdapter.setOrderList(result);
        }
        orderListAdapter.notifyDataSetChanged();
        if (orderListAdapter.getPageIndex() ==1) {
            context.dismissDialog(ProductHomePageActivity.recommand_load_dialog);
        }
    }
}
