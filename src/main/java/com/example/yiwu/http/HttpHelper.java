/*
 * Sends a prepared request through the shared client from YiWuHttpClient.getHttpClient() and turns
 * the reply into a value with a caller-supplied ResponseHandler. Both methods build the Apache
 * request from a HttpRequestMessage, log the content type, and return null instead of throwing
 * when the call fails.
 */
package com.example.yiwu.http;

import android.util.Log;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;

public class HttpHelper {

	/**
	 * 执行post请求
	 * 
	 * @param request
	 *            请求信息
	 * @param responseHandler
	 *            解析返回数据
	 */
	public static <T> T executePost(HttpRequestMessage request,
			ResponseHandler<T> responseHandler) {

		// Stays null unless the status is 200 and the handler runs; an IOException from execute or
		// from handleResponse is printed and also leaves null.
		T result = null;
		HttpPost httpPost = request.createHttpPost();
		try {
			HttpResponse response = YiWuHttpClient.getHttpClient().execute(
					httpPost);
			int statusCode = response.getStatusLine().getStatusCode();
			if (response.getEntity() != null && response.getEntity().getContentType() != null) {
				Log.d("young", response.getEntity().getContentType().getValue());
			}
			Log.d("young", "status:" + response.getStatusLine().toString());
			if (statusCode == HttpStatus.SC_OK) {
				result = responseHandler.handleResponse(response);
				Log.d("young", "result:" + result);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 执行get请求
	 * 
	 * @param request
	 *            请求信息
	 * @param responseHandler
	 *            解析返回数据
	 */
	public static <T> T executeGet(HttpRequestMessage request,
			ResponseHandler<T> responseHandler) {
		T result = null;
		HttpGet httpGet = request.createHttpGet();
		try {
			HttpResponse response = YiWuHttpClient.getHttpClient().execute(
					httpGet);
			if (response.getEntity() != null && response.getEntity().getContentType() != null) {
				Log.d("youngget", response.getEntity().getContentType().getValue());
			}
			// Unlike executePost, the status code is not checked here, so the handler also sees
			// error replies.
			result = responseHandler.handleResponse(response);

		} catch (IOException e) {
			e.printStackTrace();
		}

		return result;
	}
}
