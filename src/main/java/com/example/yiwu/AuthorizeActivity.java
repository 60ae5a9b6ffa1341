/*
 * Loads the Constants.createUser page in a WebView, with the WEIBO extra as the weibo query
 * parameter, and checks every navigation. The first link that starts with that address and
 * contains code= goes back to the caller as the URL extra with result code
 * Constants.result_for_login, and the activity then closes.
 */
package com.example.yiwu;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.example.yiwu.type.Constants;

/**
 * 微博授权页 (WEIBO: "sina" 或 "tencent"). 授权后被带回 Constants.createUser 且带有 code= 的地址,
 * 以 URL 交回 ProductHomePageActivity, 由 LoginTask 登录.
 */
public class AuthorizeActivity extends Activity {

	public static final String URL = "url";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.authorization);
		WebView webView = (WebView) findViewById(R.id.wvAuthorize);
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				if (url.startsWith(Constants.createUser) && url.contains("code=")) {
					Intent data = new Intent();
					data.putExtra(URL, url);
					setResult(Constants.result_for_login, data);
					finish();
					// Returning true stops the WebView from loading the callback page itself.
					return true;
				}
				return false;
			}
		});
		webView.loadUrl(Constants.createUser + "?weibo=" + getIntent().getStringExtra("WEIBO"));
	}
}
