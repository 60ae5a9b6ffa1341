/*
 * Loads the back-service point list for the current device in the background and feeds it to a
 * BackServiceAdapter. onPreExecute checks connectivity and either cancels with a toast or shows
 * the shared loading dialog. doInBackground sends a GET with the device's ANDROID_ID and returns
 * the parsed result only when its status is "ok". onPostExecute hands that result, possibly null,
 * to the adapter and dismisses the dialog.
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
import com.example.yiwu.adapter.BackServiceAdapter;
import com.example.yiwu.http.HttpHelper;
import com.example.yiwu.http.HttpRequestMessage;
import com.example.yiwu.model.ServicePointResult;
import com.google.gson.Gson;

import java.util.Map;
import java.util.TreeMap;

import org.apache.http.impl.client.BasicResponseHandler;

public class BackServiceTask extends AsyncTask<Void, Void, ServicePointResult>{

    private static final String TAG = BackServiceTask.class.getSimpleName();
    private ProductHomePageActivity context;

    private BackServiceAdapter backServiceAdapter;

    private YiWuApplication yiWuApplication;


    /**
     * The context must be a ProductHomePageActivity whose application is a YiWuApplication, or the
     * casts throw.
     */
    public BackServiceTask(Context context, BackServiceAdapter backServiceAdapter)
    {
        this.context = (ProductHomePageActivity)context;
        this.yiWuApplication = (YiWuApplication)context.getApplicationContext();
        this.backServiceAdapter = backServiceAdapter;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (!NetUtil.isConnect(context)){
            // Cancelling here makes AsyncTask call onCancelled instead of onPostExecute, so on
            // this path the dialog is neither shown nor dismissed.
            cancel(true);
            Toast.makeText(context, "无可用的网络,请确认是否已经开启（建议在wifi环境下）", Toast.LENGTH_LONG).show();
        } else {
            context.showDialog(ProductHomePageActivity.recommand_load_dialog);
        }
    }

    @Override
    protected ServicePointResult doInBackground(Void... params) {
        try {
            Map<String,String> requestParams = new TreeMap<String, String>();
            // ANDROID_ID identifies the device to the server as device_token.
            String deviceToken = Settings.Secure.getString(context.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
            requestParams.put("device_token", deviceToken);
            Gson gson = new Gson();
            HttpRequestMessage httpRequestMessage = new HttpRequestMessage("http://api.example/api/cms/address", null, requestParams);
            // Any failure, including a null parse result, is caught and only logged; onPostExecute
            // then gets null, and still refreshes and closes the dialog.
            String result = HttpHelper.executeGet(httpRequestMessage, new BasicResponseHandler());
            //获取后台服务地址
            ServicePointResult sr = gson.fromJson(result, ServicePointResult.class);
            Log.d(TAG, "返回结果:" + result);
            // Any status other than "ok" falls through to return null.
            if (TextUtils.equals(sr.getStatus(), "ok")) {
                return sr;
            }
        } catch (Exception e) {
            Log.d(TAG, "任务失败");
        }
        return null;
    }

    @Override
    protected void onPostExecute(ServicePointResult result) {
        super.onPostExecute(result);
        // result is null on failure or on a non-ok status, so setPointList must accept null; the
        // dialog is dismissed in either case.
        backServiceAdapter.setPointList(result);
        backServiceAdapter.notifyDataSetChanged();
        context.dismissDialog(ProductHomePageActivity.recommand_load_dialog);
    }
}
