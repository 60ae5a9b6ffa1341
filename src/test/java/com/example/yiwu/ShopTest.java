/*
 * Tests of the shop page, product type "2": the category and product lists with paging, buying
 * into the bucket and its badge, editing and deleting bucket items, the address list with add,
 * edit and swipe delete, and an order going from the bucket through an address to the success
 * view. buy and fillAddress drive a row's controls and the address form as a user would, and Pages
 * idles between steps so background loads have landed.
 */
package com.example.yiwu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.example.yiwu.model.Address;
import com.example.yiwu.model.BucketItem;
import com.example.yiwu.model.ShopProduct;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ShopTest {

	/**
	 * Message of the latest alert dialog, where the app's validation prompts appear.
	 */
	private static String alert() {
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	/** Taps a product, sets its quantity with -/+ and buys it. */
	private static void buy(ProductHomePageActivity page, int position, int adds, int subs) {
		ListView products = Pages.list(page, R.id.content);
		Pages.tap(products, position);
		// The row is found after the tap, which idles and may scroll, so its child index is the
		// position minus the first visible one.
		View row = products.getChildAt(position - products.getFirstVisiblePosition());
		for (int i = 0; i < adds; i++) {
			row.findViewById(R.id.add).performClick();
		}
		for (int i = 0; i < subs; i++) {
			row.findViewById(R.id.sub).performClick();
		}
		row.findViewById(R.id.buy).performClick();
	}

	private static void fillAddress(ProductHomePageActivity page, String name, String phone, String street) {
		((EditText) page.findViewById(R.id.user_name)).setText(name);
		((EditText) page.findViewById(R.id.phone_num)).setText(phone);
		((EditText) page.findViewById(R.id.street)).setText(street);
		// Saves the form; with a field left empty the save shows an alert instead.
		Pages.click(page, R.id.save_adress);
	}

	@Test
	public void categoriesAndProductsPageAndBuyingFillsTheBadge() {
		ProductHomePageActivity page = Pages.open("2");
		ListView categories = Pages.list(page, R.id.type);
		// Two categories; the product list pages from 11 rows to 13 once row 10 is bound.
		assertEquals(2, categories.getAdapter().getCount());
		ListView products = Pages.list(page, R.id.content);
		assertEquals(11, products.getAdapter().getCount());
		Pages.bindTwice(products, 10);
		assertEquals(13, products.getAdapter().getCount());

		// Buying row 0 twice merges into one entry: one add then a plain buy give 2 + 1 = 3, and
		// the badge counts entries, 1.
		buy(page, 0, 1, 0);
		buy(page, 0, 0, 0);
		TextView badge = (TextView) page.findViewById(R.id.shop_bucket_category_num);
		assertEquals("1", badge.getText().toString());
		assertEquals(3, ((YiWuApplication) page.getApplication()).getBucketContent().get(0).getNumber());

		// Two subs on row 1 leave no quantity, so buy alerts and the bucket keeps its single
		// entry.
		buy(page, 1, 0, 2);
		assertEquals("请选择数量", alert());
		assertEquals(1, ((YiWuApplication) page.getApplication()).getBucketContent().size());

		// The second category reloads the products with three snack rows.
		Pages.tap(categories, 1);
		products = Pages.list(page, R.id.content);
		assertEquals(3, products.getAdapter().getCount());
		assertEquals("零食", ((ShopProduct) products.getAdapter().getItem(0)).getCategory_name());
	}

	@Test
	public void bucketEditsKeepTheTotalAndDeleteAsksFirst() {
		ProductHomePageActivity page = Pages.open("2");
		// nex_arr with an empty bucket alerts to choose a product first.
		Pages.click(page, R.id.nex_arr);
		assertEquals("请先选择商品", alert());
		buy(page, 0, 1, 0);
		buy(page, 2, 0, 0);
		YiWuApplication app = (YiWuApplication) page.getApplication();
		// Total after two purchases, the baseline the bucket edits must come back to.
		double total = app.calTotalPrice();

		Pages.click(page, R.id.bntShopBucket);
		ListView bucket = Pages.list(page, R.id.content);
		assertEquals(2, bucket.getAdapter().getCount());
		BucketItem first = (BucketItem) bucket.getAdapter().getItem(0);
		// add in a bucket row raises that item's number by one, moving the total by its price and
		// refreshing the formatted total line; sub undoes it.
		bucket.getChildAt(0).findViewById(R.id.add).performClick();
		assertEquals(total + first.getPrice(), app.calTotalPrice(), 0.001);
		assertEquals(String.format("合计：%.2f元", app.calTotalPrice()), Pages.text(page, R.id.bucket_total_price));
		bucket.getChildAt(0).findViewById(R.id.sub).performClick();
		assertEquals(total, app.calTotalPrice(), 0.001);

		// Delete asks for confirmation first; after the positive button the row goes and the total
		// drops by price × number.
		bucket.getChildAt(0).findViewById(R.id.del_item).performClick();
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("确定要上删除吗?", alert());
		confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Pages.idle();
		assertEquals(1, bucket.getAdapter().getCount());
		assertEquals(total - first.getPrice() * first.getNumber(), app.calTotalPrice(), 0.001);
	}

	@Test
	public void addressesAreAddedRefusedEditedAndDeletedBySwipe() {
		ProductHomePageActivity page = Pages.open("2");
		// From the view setType(8, 4) selects, nex_arr opens the address form filled below.
		page.setType(8, 4);
		Pages.idle();
		Pages.click(page, R.id.nex_arr);
		// An empty phone is refused with the fill-everything alert; the complete form adds one
		// address.
		fillAddress(page, "张三", "", "工人路1号");
		assertEquals("内容填写完整!", alert());
		fillAddress(page, "张三", "13900000000", "工人路1号");
		ListView addresses = Pages.list(page, R.id.content);
		assertEquals(1, addresses.getAdapter().getCount());

		// Tapping the address loads it into the form; saving changed fields edits it in place, so
		// one row remains.
		Pages.tap(addresses, 0);
		assertEquals("张三", Pages.text(page, R.id.user_name));
		fillAddress(page, "李四", "13900000000", "工人路2号");
		addresses = Pages.list(page, R.id.content);
		assertEquals(1, addresses.getAdapter().getCount());
		assertEquals("李四", ((Address) addresses.getAdapter().getItem(0)).getUserName());

		// A leftward drag across the row's middle, x 300 to 160 to 20, reveals its delete button;
		// clicking it removes the only address.
		View row = addresses.getChildAt(0);
		long t = SystemClock.uptimeMillis();
		float y = row.getTop() + row.getHeight() / 2f;
		addresses.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, y, 0));
		addresses.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 160, y, 0));
		addresses.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 20, y, 0));
		View delete = row.findViewById(R.id.delete);
		assertTrue(delete.isShown());
		delete.performClick();
		Pages.idle();
		assertEquals(0, addresses.getAdapter().getCount());
	}

	@Test
	public void orderGoesThroughAnAddressToTheSuccessPage() {
		ProductHomePageActivity page = Pages.open("2");
		// One product bought, then bucket and nex_arr twice into address entry; tapping the saved
		// address opens the order dialog.
		buy(page, 0, 0, 0);
		Pages.click(page, R.id.bntShopBucket);
		Pages.click(page, R.id.nex_arr);
		Pages.click(page, R.id.nex_arr);
		fillAddress(page, "王五", "13700000000", "宾王路5号");
		Pages.tap(Pages.list(page, R.id.content), 0);

		View order = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		assertEquals("王五", Pages.text(order, R.id.order_person));
		((EditText) order.findViewById(R.id.comments)).setText("少放辣");
		// Confirming sends the order: the bucket empties, the badge hides and the success view
		// shows the service phone and the share text from config.
		order.findViewById(R.id.confirm).performClick();
		Pages.idle();

		YiWuApplication app = (YiWuApplication) page.getApplication();
		assertTrue(app.getBucketContent().isEmpty());
		assertFalse(page.findViewById(R.id.shop_bucket_category_num).isShown());
		assertEquals("订单提交成功", Pages.text(page, R.id.bucket_total_price));
		assertEquals("客服电话：0579-85000000", Pages.text(page, R.id.call_content));
		assertEquals(app.getConfig().getWeibo_share().getBooking_content(), Pages.text(page, R.id.comments));
	}
}
