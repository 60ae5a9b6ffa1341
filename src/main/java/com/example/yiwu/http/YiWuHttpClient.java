/*
 * Builds one HttpClient lazily under the class lock and returns the same client on every later
 * call. Without the yiwu.server system property it uses a default pooling connection manager. With
 * the property set, the pool registers only plain http and a custom route planner sends every
 * request to that host.
 */
package com.example.yiwu.http;

import android.text.TextUtils;

import org.apache.http.HttpHost;
import org.apache.http.HttpRequest;
import org.apache.http.client.HttpClient;
import org.apache.http.config.RegistryBuilder;
import org.apache.http.conn.routing.HttpRoute;
import org.apache.http.conn.routing.HttpRoutePlanner;
import org.apache.http.conn.socket.ConnectionSocketFactory;
import org.apache.http.conn.socket.PlainConnectionSocketFactory;
import org.apache.http.impl.client.HttpClientBuilder;
import org.apache.http.impl.conn.PoolingHttpClientConnectionManager;
import org.apache.http.protocol.HttpContext;

/**
 * 全应用共用的一个线程安全的 HttpClient. 设置了 yiwu.server (host:port) 时, 每个请求不论 url
 * 的主机与协议, 都以 http 发往该地址.
 */
public class YiWuHttpClient {

	private static HttpClient httpClient;

	public static synchronized HttpClient getHttpClient() {
		if (httpClient == null) {
			HttpClientBuilder builder = HttpClientBuilder.create();
			// Read only on the first call, so a property set afterwards has no effect on the
			// client.
			String server = System.getProperty("yiwu.server");
			if (TextUtils.isEmpty(server)) {
				builder.setConnectionManager(new PoolingHttpClientConnectionManager());
			} else {
				// 只走 http, 不需要 https 的连接工厂
				builder.setConnectionManager(new PoolingHttpClientConnectionManager(RegistryBuilder
						.<ConnectionSocketFactory> create()
						.register("http", PlainConnectionSocketFactory.getSocketFactory()).build()));
				final HttpHost host = HttpHost.create("http://" + server);
				builder.setRoutePlanner(new HttpRoutePlanner() {
					@Override
					public HttpRoute determineRoute(HttpHost target, HttpRequest request,
							HttpContext context) {
						// Every route goes directly to host, whatever the target or request, so
						// the original host and scheme never reach the pool.
						return new HttpRoute(host);
					}
				});
			}
			httpClient = builder.build();
		}
		return httpClient;
	}
}
