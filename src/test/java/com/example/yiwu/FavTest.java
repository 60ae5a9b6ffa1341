/*
 * Robolectric tests that drive ProductHomePageActivity through Pages for each product type, star
 * items from list rows and then check them from the favourites tab. Two of the tests replace
 * YiWuApplication.fav and rerun the application's onCreate to show that favourites reload. Each
 * test then removes favourites until the empty placeholder appears.
 */
package com.example.yiwu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;

import com.example.yiwu.model.Category;
import com.example.yiwu.model.Fav;
import com.example.yiwu.model.ShopProduct;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FavTest {

	/**
	 * Searches only inside llContainer, so the result is non-null only when the current page has
	 * placed choose there.
	 */
	private static View noFav(ProductHomePageActivity page) {
		return page.findViewById(R.id.llContainer).findViewById(R.id.choose);
	}

	/** The favourites survive a restart: YiWuApplication reads them again when it is created. */
	private static void restart(ProductHomePageActivity page) {
		// A fresh Fav drops the favourites held in memory, so anything seen afterwards must come
		// from what onCreate reads back.
		YiWuApplication.fav = new Fav();
		page.getApplication().onCreate();
	}

	@Test
	public void foodAndStoreFavouritesListOpenAndEmpty() {
		ProductHomePageActivity page = Pages.open("1");
		Pages.click(page, R.id.sub_right);
		ListView stores = Pages.list(page, R.id.content);
		// This fac click on the first store row adds the one store favourite counted at the end of
		// the test; tapping the row then opens that store's food.
		stores.getChildAt(0).findViewById(R.id.fac).performClick();
		Pages.tap(stores, 0);
		ListView foods = Pages.list(page, R.id.content);
		Pages.tap(foods, 0);
		foods.getChildAt(0).findViewById(R.id.fav).performClick();
		restart(page);

		Pages.click(page, R.id.btnFoodFav);
		foods = Pages.list(page, R.id.content);
		assertEquals(1, foods.getAdapter().getCount());
		foods.getChildAt(0).findViewById(R.id.fav).performClick();
		Pages.idle();
		assertNotNull(noFav(page));
		assertTrue(page.findViewById(R.id.no_fav_food).isShown());

		Pages.click(page, R.id.sub_right);
		// Opening a store from the favourites shows its food page, which setType treats as a home
		// type (1, 55 or 66), so btnFood is off and btnFoodFav is on.
		Pages.tap(Pages.list(page, R.id.content), 0);
		assertEquals("老街面馆", Pages.text(page, R.id.title));
		assertFalse(page.findViewById(R.id.btnFood).isEnabled());
		assertTrue(page.findViewById(R.id.btnFoodFav).isEnabled());
		page.onBackPressed();
		Pages.idle();
		assertEquals("收藏的店铺", Pages.text(page, R.id.sub_right));
		assertEquals(1, Pages.list(page, R.id.content).getAdapter().getCount());
	}

	@Test
	public void shopFavouritesAreGroupedByCategory() {
		ProductHomePageActivity page = Pages.open("2");
		ListView products = Pages.list(page, R.id.content);
		products.getChildAt(0).findViewById(R.id.fav).performClick();
		Pages.tap(Pages.list(page, R.id.type), 1);
		products = Pages.list(page, R.id.content);
		products.getChildAt(1).findViewById(R.id.fav).performClick();

		Pages.click(page, R.id.btnShopFav);
		ListView categories = Pages.list(page, R.id.type);
		// Favourites are grouped under one entry per category that has a starred product, which
		// gives two entries here.
		assertEquals(2, categories.getAdapter().getCount());
		Pages.tap(categories, 1);
		products = Pages.list(page, R.id.content);
		assertEquals(1, products.getAdapter().getCount());
		ShopProduct product = (ShopProduct) products.getAdapter().getItem(0);
		assertEquals(((Category) categories.getAdapter().getItem(1)).getName(), product.getCategory_name());

		// Unstarring the product in each category leaves the placeholder, whose choose button
		// leads back to the shop home page titled 商超.
		products.getChildAt(0).findViewById(R.id.fav).performClick();
		Pages.tap(Pages.list(page, R.id.type), 0);
		Pages.list(page, R.id.content).getChildAt(0).findViewById(R.id.fav).performClick();
		Pages.idle();
		assertTrue(page.findViewById(R.id.no_fav_shop).isShown());
		Pages.click(page, R.id.choose);
		assertEquals("商超", Pages.text(page, R.id.title));
	}

	@Test
	public void houseFavouriteOpensItsDetailAndEmptiesToThePlaceholder() {
		// After nex_rec is clicked on the first house's detail, the favourites list holds exactly
		// that house once the application restarts.
		ProductHomePageActivity page = Pages.open("3");
		Pages.tap(Pages.list(page, R.id.content), 0);
		Pages.click(page, R.id.nex_rec);
		restart(page);

		Pages.click(page, R.id.btnHouseFav);
		ListView houses = Pages.list(page, R.id.content);
		assertEquals(1, houses.getAdapter().getCount());
		Pages.tap(houses, 0);
		assertEquals("幸福小区1幢", Pages.text(page, R.id.name));
		assertFalse(page.findViewById(R.id.btnHouse).isEnabled());

		Pages.click(page, R.id.btnHouseFav);
		Pages.list(page, R.id.content).getChildAt(0).findViewById(R.id.fac).performClick();
		Pages.idle();
		assertTrue(page.findViewById(R.id.no_fav_house).isShown());
	}
}
