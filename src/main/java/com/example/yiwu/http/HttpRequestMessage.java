/*
 * Turns a URL and a parameter map into a signed Apache POST or GET. Each create method merges the
 * URL's query pairs into the map and adds a "sign" entry computed by Sign.sign over it. It then
 * puts every pair into a UTF-8 form body for POST, or back into the query string for GET. Both
 * methods change the map in place, so a map passed by the caller ends up holding the merged pairs
 * and the sign.
 */
package com.example.yiwu.http;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.example.yiwu.Sign;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;

public class HttpRequestMessage {

	private String url;
	private Map<String, String> headers;
	private Map<String, String> parameters;

	private static String TAG = HttpRequestMessage.class.getSimpleName();

	/**
	 * 
	 * 构造函数
	 * 
	 */
	public HttpRequestMessage(String url, Map<String, String> headers,
			Map<String, String> params) {
		this.url = url;
		this.headers = headers;
		if (params == null) {
			// With no map supplied a TreeMap is used, so pairs are signed and sent in key order.
			this.parameters = new TreeMap<String, String>();
		} else {
			this.parameters = params;
		}
	}

	/**
	 * 
	 * 创建post请求
	 * 
	 */
	public HttpPost createHttpPost() {
		URL urlF = null;
		try {
			urlF = new URL(url);
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
		
		if(!TextUtils.isEmpty(urlF.getQuery())){
			String query = urlF.getQuery();
			String[] querys = query.split("&");
			for (String item:querys) {
				// split drops trailing empty strings, so "a=" gives a one-element array and is
				// skipped just like "a".
				String[] kv =  item.split("=");
				if(kv.length == 2){
					// Query pairs are merged decoded into parameters so they are signed; a pair
					// without exactly one "=" (such as "a" or "a=b=c") is dropped.
					parameters.put(kv[0], Uri.decode(kv[1]));
				}
			}
		}
		
		// The sign covers the merged map; if either create method ran earlier on the same object,
		// the map already holds the old "sign" entry and it is signed too.
		String sign = Sign.sign(parameters);
		
		if(!TextUtils.isEmpty(sign)){
			parameters.put("sign", sign);
		}
		
		Log.d("canpost",parameters.toString());
		
		String path = urlF.getPath();
		
		// Only the protocol and path of the given URL are kept; host and query are replaced.
		HttpPost httpPost = new HttpPost(urlF.getProtocol() + "://api.example" + path);

		// parameters
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		if (parameters != null && parameters.size() > 0) {
			for (Map.Entry<String, String> item : parameters.entrySet()) {
				BasicNameValuePair nameValuePair = new BasicNameValuePair(
						item.getKey(), item.getValue());
				params.add(nameValuePair);
			}
		}

		try {
			UrlEncodedFormEntity formEntity = new UrlEncodedFormEntity(params,
					"utf-8");
			httpPost.setEntity(formEntity);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		Log.d("canpost",httpPost.getParams().toString()); 
		return httpPost;
	}

	public HttpGet createHttpGet() {
		URL urlF = null;
		try {
			urlF = new URL(url);
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
		
		if(!TextUtils.isEmpty(urlF.getQuery())){
			String query = urlF.getQuery();
			String[] querys = query.split("&");
			for (String item:querys) {
				String[] kv =  item.split("=");
				if(kv.length == 2){
					parameters.put(kv[0], Uri.decode(kv[1]));
				}
			}
		}
		
		String sign = Sign.sign(parameters);
		
		if(!TextUtils.isEmpty(sign)){
			parameters.put("sign", sign);
		}

		HttpGet httpGet;
		 
		// Size zero means no valid query pair and an empty sign, so the original url is sent as
		// is.
		if (parameters.size() == 0) {
			Log.d("canget",url);
			httpGet = new HttpGet(url);
		} else {
			if(url.indexOf("?")!=-1){
				// url is reassigned, so after this call the field holds the rebuilt query; for
				// example "/p?a=1&b" with a TreeMap and sign S becomes "/p?a=1&sign=S".
				url = url.substring(0, url.indexOf("?"));
			}
			String p = "";
			for (Map.Entry<String, String> item : parameters.entrySet()) {
				if (!TextUtils.isEmpty(item.getValue())) {
					// Pairs with empty values are left out of the URL but were still part of the
					// signed map. Values are URL-encoded.
					p += item.getKey() + "=" + Uri.encode(item.getValue()) + "&";
				}
			}
			// 去掉末尾的 &
			if (p.length() > 0) {
				// If every value was empty, p stays empty and the URL ends in a bare "?".
				p = p.substring(0, p.length() - 1);
			}
			url = url + "?" + p;
			Log.d("canget",url);
			httpGet = new HttpGet(url);
		}

		return httpGet;
	}
}
