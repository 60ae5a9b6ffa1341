/*
 * Sends the user's feedback name, phone and content as a POST in the background while the shared
 * loading dialog is shown. Without a network it cancels with a toast before any request.
 * Otherwise, once the request returns, onPostExecute calls setType(4, 9) on the activity and
 * dismisses the dialog, whatever the server replied.
 */
package com.example.yiwu.task;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.example.yiwu.NetUtil;
import com.example.yiwu.ProductHomePageActivity;
import com.example.yiwu.http.HttpHelper;
import com.example.yiwu.http.HttpRequestMessage;

import java.util.Map;
import java.util.TreeMap;

import org.apache.http.impl.client.BasicResponseHandler;

public class FeedBackTask extends AsyncTask<Void, Void, Void>{
    private static final String TAG = FeedBackTask.class.getSimpleName();
    private ProductHomePageActivity context;

    private String name;

    private String phone;

    private String content;

    /**
     * The context must be a ProductHomePageActivity, or the cast throws.
     */
    public FeedBackTask(Context context, String name, String phone, String content)
    {
        this.context = (ProductHomePageActivity)context;
        this.name = name;
        this.phone = phone;
        this.content = content;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (NetUtil.isConnect(context)) {
            context.showDialog(ProductHomePageActivity.recommand_load_dialog);
        } else {
            // Cancelling before doInBackground means onPostExecute does not run, so neither the
            // setType call nor the dialog dismissal happens.
            cancel(true);
            Toast.makeText(context, "无可用的网络,请确认是否已经开启（建议在wifi环境下）", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected Void doInBackground(Void... params) {

        //请求参数
        Map<String,String> requestParams = new TreeMap<String, String>();
        requestParams.put("name", name);
        requestParams.put("phone", phone);

        requestParams.put("content", content);

        HttpRequestMessage httpRequestMessage = new HttpRequestMessage("http://api.example/api/feedback", null, requestParams);
        //获取返回结果
        String result = HttpHelper.executePost(httpRequestMessage, new BasicResponseHandler());
        Log.d(TAG, "返回结果:" + result);
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        super.onPostExecute(result);
        context.setType(4, 9);
        context.dismissDialog(ProductHomePageActivity.recommand_load_dialog);
    }
}
