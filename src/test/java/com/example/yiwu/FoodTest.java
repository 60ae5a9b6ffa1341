/*
 * Robolectric tests of the takeaway product covering the recommendation groups, the store list and
 * its area filter, paging of a store's food, and the tools under a food row. After each navigation
 * they check the static ProductHomePageActivity.from, which is 55 from a recommended item and 66
 * from a store, because the back key relies on it.
 */
package com.example.yiwu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.yiwu.model.Food;
import com.example.yiwu.model.Shop;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class FoodTest {

	/** Opens the store list and taps the store at position. */
	private static ProductHomePageActivity storeFood(int position) {
		ProductHomePageActivity page = Pages.open("1");
		Pages.click(page, R.id.sub_right);
		Pages.tap(Pages.list(page, R.id.content), position);
		return page;
	}

	@Test
	public void recommendedItemOpensItsShopWithTheItemFirstAndBackReturns() {
		ProductHomePageActivity page = Pages.open("1");
		ListView groups = Pages.list(page, R.id.content);
		assertEquals(2, groups.getAdapter().getCount());
		// Each group row holds a GridView of its items, and the first group has three.
		GridView items = (GridView) groups.getChildAt(0).findViewById(R.id.food_list);
		assertEquals(3, items.getAdapter().getCount());

		Pages.tap(items, 1);
		ListView foods = Pages.list(page, R.id.content);
		assertEquals("江东快餐", ((TextView) page.findViewById(R.id.title)).getText().toString());
		// The tapped item, f14, is placed at the top of its shop's food list.
		assertEquals("f14", ((Food) foods.getAdapter().getItem(0)).getId());
		assertEquals(55, ProductHomePageActivity.from);

		page.onBackPressed();
		Pages.idle();
		// Back uses from = 55 to return to the two recommendation groups.
		assertEquals(2, Pages.list(page, R.id.content).getAdapter().getCount());
	}

	@Test
	public void storeListFiltersByTheChosenAreaAndAStoreOpensItsFood() {
		ProductHomePageActivity page = Pages.open("1");
		Pages.click(page, R.id.sub_right);
		ListView stores = Pages.list(page, R.id.content);
		assertEquals(3, stores.getAdapter().getCount());

		Pages.click(page, R.id.orderarea);
		// The area choices open in a popup window, so the list is found through the latest popup
		// rather than the activity.
		ListView areas = (ListView) org.robolectric.Shadows.shadowOf(page.getApplication()).getLatestPopupWindow()
				.getContentView().findViewById(R.id.filterList);
		assertEquals("全部", ((TextView) areas.getChildAt(0).findViewById(R.id.filter)).getText().toString());
		// Position 2, after 全部 at 0, is 江東's entry 江东; it becomes the button text and leaves two
		// of the three stores.
		Pages.tap(areas, 2);
		assertEquals("江东", ((TextView) page.findViewById(R.id.orderarea)).getText().toString());
		stores = Pages.list(page, R.id.content);
		assertEquals(2, stores.getAdapter().getCount());
		assertEquals("s2", ((Shop) stores.getAdapter().getItem(0)).getId());

		Pages.tap(stores, 1);
		assertEquals("小城烧烤", ((TextView) page.findViewById(R.id.title)).getText().toString());
		assertEquals(66, ProductHomePageActivity.from);
	}

	@Test
	public void shopFoodPagesOnOnlyWhileMorePagesRemain() {
		ListView foods = Pages.list(storeFood(0), R.id.content);
		// After bindTwice with 10, the list must hold 13 foods, each with a non-empty id; per the
		// test name, further pages load only while more remain.
		Pages.bindTwice(foods, 10);
		assertEquals(13, foods.getAdapter().getCount());
		for (int i = 0; i < 13; i++) {
			assertFalse(((Food) foods.getAdapter().getItem(i)).getId().isEmpty());
		}
	}

	@Test
	public void foodRowToolsFavouriteAndCall() {
		ListView foods = Pages.list(storeFood(2), R.id.content);
		Pages.tap(foods, 0);
		TextView fav = (TextView) foods.getChildAt(0).findViewById(R.id.fav);
		assertTrue(foods.getChildAt(0).findViewById(R.id.tools).isShown());
		fav.performClick();
		assertEquals("取消收藏", fav.getText().toString());
		// The favourite is recorded under waimai with the food id f17.
		assertTrue(YiWuApplication.fav.isExist("waimai", "f17"));

		foods.getChildAt(0).findViewById(R.id.makecall).performClick();
		TextView tel = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tel);
		// This store has no phone, so the call dialog shows this message instead of a number.
		assertEquals("此商家暂无联系号码", tel.getText().toString());
	}
}
