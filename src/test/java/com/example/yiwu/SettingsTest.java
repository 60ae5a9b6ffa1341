/*
 * Tests of the settings view reached from the food page: sign-in through AuthorizeActivity and
 * sign-out, the order history, feedback, the contact view and the promotion code dialog. Sign-in
 * and the direct posts go over HTTP to the server named by the yiwu.server system property, so
 * that server must be running. signIn plays the browser's part by following redirects by hand, and
 * login hands the result back to the page.
 */
package com.example.yiwu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;

import com.example.yiwu.adapter.OrderListAdapter;
import com.example.yiwu.dao.UserDAO;
import com.example.yiwu.http.HttpHelper;
import com.example.yiwu.http.HttpRequestMessage;
import com.example.yiwu.model.Order;
import com.example.yiwu.type.Constants;

import org.apache.http.impl.client.BasicResponseHandler;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.TreeMap;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	/**
	 * Opens the food page, type "1", and clicks its settings button; every test starts here.
	 */
	private static ProductHomePageActivity settings() {
		ProductHomePageActivity page = Pages.open("1");
		Pages.click(page, R.id.btnFoodConfig);
		return page;
	}

	/** The browser's part of the sign-in: follows the stand-in's redirects to the last one. */
	private static String signIn(String url) throws Exception {
		// Host and port come from the yiwu.server property; each hop rewrites the app's base URL
		// onto that server.
		String server = "http://" + System.getProperty("yiwu.server");
		while (!url.contains("code=")) {
			HttpURLConnection connection = (HttpURLConnection) new URL(new URL(server),
					url.replace(Constants.baseUrl, server)).openConnection();
			// Redirects are not followed, so each Location header can be checked for code= before
			// the next hop.
			connection.setInstanceFollowRedirects(false);
			url = connection.getHeaderField("Location");
		}
		return url;
	}

	/** From the login view: signs in with Weibo through AuthorizeActivity. */
	private static void login(ProductHomePageActivity page) throws Exception {
		Pages.click(page, R.id.sina_login);
		Intent request = shadowOf(page).getNextStartedActivity();
		AuthorizeActivity authorize = Robolectric.buildActivity(AuthorizeActivity.class, request).setup().get();
		WebView webView = (WebView) authorize.findViewById(R.id.wvAuthorize);
		// The WebView's last loaded URL starts the redirects; the final URL carrying the code must
		// be claimed by the WebViewClient, which finishes the activity.
		String back = signIn(shadowOf(webView).getLastLoadedUrl());
		assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, back));
		assertTrue(authorize.isFinishing());
		// The finished activity's result code and intent are delivered to page by hand, then
		// idled.
		shadowOf(page).receiveResult(request, shadowOf(authorize).getResultCode(),
				shadowOf(authorize).getResultIntent());
		Pages.idle();
	}

	private static String post(String url, Map<String, String> params) {
		// Uses the app's HttpHelper so the post is signed like the app's own; BasicResponseHandler
		// returns the body as a string.
		return HttpHelper.executePost(new HttpRequestMessage(url, null, params), new BasicResponseHandler());
	}

	@Test
	public void loginShareAndLogout() throws Exception {
		ProductHomePageActivity page = settings();
		assertEquals("当前用户：游客", Pages.text(page, R.id.current_user));
		// As a guest, two share clicks end on the login view; after sign-in the same two clicks
		// stay on settings.
		Pages.click(page, R.id.share);
		Pages.click(page, R.id.share);
		assertEquals("登录", Pages.text(page, R.id.title));

		login(page);
		assertTrue(Pages.text(page, R.id.current_user).startsWith("当前用户：sina用户"));
		assertEquals("退出", Pages.text(page, R.id.login));
		Pages.click(page, R.id.share);
		Pages.click(page, R.id.share);
		assertEquals("设置", Pages.text(page, R.id.title));

		// The login button now reads as logout; clicking it returns to guest and removes the
		// stored user.
		Pages.click(page, R.id.login);
		assertEquals("当前用户：游客", Pages.text(page, R.id.current_user));
		assertNull(UserDAO.queryUser(page));
	}

	@Test
	public void historyListsThisDevicesBookingsCutAtTheMinute() {
		ProductHomePageActivity page = settings();
		Map<String, String> booking = new TreeMap<String, String>();
		booking.put("receiver", "赵六");
		booking.put("phone", "13600000000");
		booking.put("address", "北苑路8号");
		booking.put("device_phone", "a1b2c3d4e5f60718");
		booking.put("items", "[{\"id\":\"g1\",\"name\":\"矿泉水\",\"price\":2.5,\"number\":2}]");
		// Eleven bookings for the ANDROID_ID that Pages.prepareDevice sets, enough for a second
		// history page; each reply must contain "ok".
		for (int i = 0; i < 11; i++) {
			assertTrue(post(Constants.orderUrl, new TreeMap<String, String>(booking)).contains("\"ok\""));
		}

		Pages.click(page, R.id.hist_order);
		ListView orders = Pages.list(page, R.id.content);
		// Binding row 10 loads the next page, taking the adapter's page index to 2.
		Pages.bindTwice(orders, 10);
		assertEquals(2, ((OrderListAdapter) orders.getAdapter()).getPageIndex());
		Order order = (Order) orders.getAdapter().getItem(0);
		assertEquals("赵六", order.getOrder_receiver());
		// Two items at 2.5 give 5.00; the row's date is created cut to its first 16 characters,
		// and a new order shows the wait drawable with x2 as its item count.
		assertEquals("5.00", order.getTotal_price());
		assertEquals(order.getCreated().substring(0, 16), Pages.text(orders.getChildAt(0), R.id.order_date));
		assertEquals(R.drawable.wait, shadowOf(orders.getChildAt(0).findViewById(R.id.status).getBackground())
				.getCreatedFromResId());
		assertEquals("x2", Pages.text(orders.getChildAt(0), R.id.num));
	}

	@Test
	public void feedbackNeedsEveryFieldThenReturnsToSettings() {
		ProductHomePageActivity page = settings();
		Pages.click(page, R.id.feed_back);
		((EditText) page.findViewById(R.id.feed_person)).setText("张三");
		// With only the name filled, send shows an alert asking for every field; with all three
		// set, send returns to settings.
		Pages.click(page, R.id.send);
		assertEquals("请填写完整内容", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		((EditText) page.findViewById(R.id.feed_person_phone)).setText("13900000000");
		((EditText) page.findViewById(R.id.feed_back_content)).setText("送餐很快");
		Pages.click(page, R.id.send);
		assertEquals("设置", Pages.text(page, R.id.title));
	}

	@Test
	public void contactShowsTheServicePoints() {
		ProductHomePageActivity page = settings();
		Pages.click(page, R.id.contactphone);
		// The phone line matches the service phone StartTest reads from the config; two service
		// points are listed, and back returns to settings.
		assertEquals("客服电话：0579-85000000", Pages.text(page, R.id.backPhone));
		assertEquals("客服QQ：800012345", Pages.text(page, R.id.backQQ));
		assertEquals(2, Pages.list(page, R.id.pointlist).getAdapter().getCount());
		page.onBackPressed();
		Pages.idle();
		assertEquals("设置", Pages.text(page, R.id.title));
	}

	@Test
	public void promotionCodeRefusesEmptyAndHidesOnceAccepted() {
		ProductHomePageActivity page = settings();
		Pages.click(page, R.id.outcode);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// The positive button with an empty field toasts the empty-code message and keeps the
		// outcode entry shown.
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Pages.idle();
		assertEquals("推广码不能为空", ShadowToast.getTextOfLatestToast());
		assertTrue(page.findViewById(R.id.outcode).isShown());

		((EditText) shadowOf(dialog).getView()).setText("1001");
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Pages.idle();
		assertFalse(page.findViewById(R.id.outcode).isShown());
		assertTrue(UserDAO.isOutCode(page));
	}

	@Test
	public void aDeviceThatAlreadyHasACodeCountsAsAccepted() {
		ProductHomePageActivity page = settings();
		// Registers code 2002 for this device first, posting directly with the device id UserDAO
		// stored.
		Map<String, String> first = new TreeMap<String, String>();
		first.put("code", "2002");
		first.put("device", UserDAO.queryDeviceId(page));
		assertTrue(post(Constants.sendOutCode, first).contains("\"ok\""));

		Pages.click(page, R.id.outcode);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(dialog).getView()).setText("3003");
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Pages.idle();
		assertTrue(UserDAO.isOutCode(page));
		assertFalse(page.findViewById(R.id.outcode).isShown());
	}
}
