/*
 * Tests of the rules behind requests and stored state: the md5 signature over parameters, how
 * HttpRequestMessage builds signed GET and POST requests, how the application's bucket merges
 * items and totals prices, how Fav groups favourites by category, round trips through the DAOs,
 * and a task started with no network. Model objects are built from short JSON literals with Gson,
 * so the tests never call their constructors.
 */
package com.example.yiwu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.widget.EditText;

import com.example.yiwu.dao.AddressDAO;
import com.example.yiwu.dao.FavDAO;
import com.example.yiwu.dao.UserDAO;
import com.example.yiwu.http.HttpRequestMessage;
import com.example.yiwu.model.Address;
import com.example.yiwu.model.BucketItem;
import com.example.yiwu.model.Fav;
import com.example.yiwu.model.ShopProduct;
import com.example.yiwu.model.User;
import com.google.gson.Gson;

import org.apache.http.NameValuePair;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.util.EntityUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

@RunWith(RobolectricTestRunner.class)
public class RulesTest {

	private static final Gson gson = new Gson();

	/**
	 * The literals use single quotes and unquoted keys, which Gson's fromJson accepts because it
	 * parses leniently.
	 */
	private static <T> T json(String json, Class<T> type) {
		return gson.fromJson(json, type);
	}

	@Test
	public void signHashesNonEmptyParametersInKeyOrder() {
		// Empty and null values are dropped and the rest joined as key=value with & in key order,
		// so only category and page are hashed; an empty map gives an empty string, not a hash.
		Map<String, String> params = new HashMap<String, String>();
		params.put("page", "1");
		params.put("area", "");
		params.put("dispatching", null);
		params.put("category", "c1");
		assertEquals(Sign.md5("category=c1&page=1"), Sign.sign(params));
		assertEquals("", Sign.sign(new HashMap<String, String>()));
	}

	@Test
	public void requestsMergeTheQueryIntoSignedParameters() throws Exception {
		// The URL's own query is merged into params, the null value dropped, pairs sorted by key,
		// and sign appended last over that same joined string.
		Map<String, String> params = new TreeMap<String, String>();
		params.put("page", "2");
		params.put("where", null);
		String get = new HttpRequestMessage("https://api.example/api/house/list?perpage=10", null, params)
				.createHttpGet().getURI().toString();
		assertEquals("https://api.example/api/house/list?page=2&perpage=10&sign="
				+ Sign.md5("page=2&perpage=10"), get);

		params = new TreeMap<String, String>();
		// A value holding a space, & and = must survive encoding: parsing the sent query back must
		// give exactly the params map.
		params.put("where", "北苑 1&2=3");
		HttpGet encoded = new HttpRequestMessage("https://api.example/api/house/list", null, params).createHttpGet();
		Map<String, String> sent = new TreeMap<String, String>();
		for (NameValuePair pair : URLEncodedUtils.parse(encoded.getURI(), StandardCharsets.UTF_8)) {
			sent.put(pair.getName(), pair.getValue());
		}
		assertEquals(params, sent);

		// For a POST the given host is replaced by the API host and the query moves into a form
		// body, followed by its sign.
		HttpPost post = new HttpRequestMessage("https://other.example/api/feedback?name=a", null, null)
				.createHttpPost();
		assertEquals("https://api.example/api/feedback", post.getURI().toString());
		assertEquals("name=a&sign=" + Sign.md5("name=a"), EntityUtils.toString(post.getEntity()));
	}

	@Test
	public void bucketKeysByTypeOverridesOrAddsAndTotals() {
		YiWuApplication app = (YiWuApplication) RuntimeEnvironment.getApplication();
		// Same id 7 but a different item_type, so the two stay separate entries.
		BucketItem food = json("{id:'7',item_type:'1',price:2.5,number:2}", BucketItem.class);
		BucketItem product = json("{id:'7',item_type:'2',price:10,number:1}", BucketItem.class);
		app.addBucketItem(food, false);
		app.addBucketItem(product, false);
		assertEquals(2, app.getBucket().size());
		// Adding with false sums into the entry already held, 2 + 3 = 5, on the very object added
		// first.
		app.addBucketItem(json("{id:'7',item_type:'1',price:2.5,number:3}", BucketItem.class), false);
		assertEquals(5, food.getNumber());
		// Adding with true sets the number to 1: the total is 2.5 × 1 + 10 × 1 = 12.5, and
		// deleting the product leaves 2.5.
		app.addBucketItem(json("{id:'7',item_type:'1',price:2.5,number:1}", BucketItem.class), true);
		assertEquals(12.5, app.calTotalPrice(), 0.001);
		app.deleteBucketItem(product);
		assertEquals(2.5, app.calTotalPrice(), 0.001);
	}

	@Test
	public void favKeepsOneEntryPerIdAndDropsEmptyCategories() {
		Fav fav = new Fav();
		ShopProduct water = json("{id:'g1',category_name:'饮料'}", ShopProduct.class);
		ShopProduct chips = json("{id:'g14',category_name:'零食'}", ShopProduct.class);
		// The repeated doFav for g1 adds nothing, so the drinks category holds one product among
		// two categories.
		fav.doFav("lingsou", "g1", water);
		fav.doFav("lingsou", "g1", water);
		fav.doFav("lingsou", "g14", chips);
		assertEquals(1, fav.getShopProductList("饮料").size());
		assertEquals(2, fav.getCategoryList().size());
		// Cancelling a category's only product removes the category: its list becomes null and the
		// snack category is first.
		fav.cancelFav("lingsou", "g1", water);
		assertFalse(fav.isExist("lingsou", "g1"));
		assertNull(fav.getShopProductList("饮料"));
		assertEquals("零食", fav.getCategoryList().get(0).getName());
	}

	@Test
	public void daosRoundTrip() {
		Context context = RuntimeEnvironment.getApplication();
		// Opening a page supplies an Activity for AddressDAO; queryAll reflects the add, the
		// update of the same object and the delete.
		ProductHomePageActivity page = Pages.open("2");
		Address address = json("{id:'a',userName:'张三',phoneNum:'1',street:'路'}", Address.class);
		AddressDAO.addAddress(address, page);
		address.setStreet("新路");
		AddressDAO.updateAddress(address, page);
		assertEquals("新路", AddressDAO.queryAll(page).get(0).getStreet());
		AddressDAO.deleteAddress(address, page);
		assertTrue(AddressDAO.queryAll(page).isEmpty());

		// queryUser reads back the stored session key; after deleteUser it returns null.
		UserDAO.addUser(json("{username:'u',session_key:'k'}", User.class), context);
		assertEquals("k", UserDAO.queryUser(context).getSession_key());
		UserDAO.deleteUser(context);
		assertNull(UserDAO.queryUser(context));

		ShopProduct water = json("{id:'g1',category_name:'饮料'}", ShopProduct.class);
		// Each fresh FavDAO.queryAll reflects the stored add and then the cancel.
		FavDAO.addFav("lingsou", "g1", context, water);
		assertTrue(FavDAO.queryAll(context).isExist("lingsou", "g1"));
		FavDAO.cancelFav("lingsou", "g1", context, water);
		assertFalse(FavDAO.queryAll(context).isExist("lingsou", "g1"));
	}

	@Test
	public void offlineTasksToastAndDoNothing() {
		ProductHomePageActivity page = Pages.open("1");
		// Settings, then feedback, with every field filled, so only the missing network can stop
		// the send.
		Pages.click(page, R.id.btnFoodConfig);
		Pages.click(page, R.id.feed_back);
		((EditText) page.findViewById(R.id.feed_person)).setText("张三");
		((EditText) page.findViewById(R.id.feed_person_phone)).setText("139");
		((EditText) page.findViewById(R.id.feed_back_content)).setText("好");
		// With no active network, send only toasts the no-network message and the feedback view
		// stays.
		shadowOf((ConnectivityManager) page.getSystemService(Context.CONNECTIVITY_SERVICE))
				.setActiveNetworkInfo(null);
		Pages.click(page, R.id.send);
		assertEquals("无可用的网络,请确认是否已经开启（建议在wifi环境下）", ShadowToast.getTextOfLatestToast());
		assertEquals("意见反馈", Pages.text(page, R.id.title));
	}
}
