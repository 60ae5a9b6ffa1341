/*
 * Robolectric tests of the house listing, the page opened for product type "3". They check that
 * the list pages in rows until a short page arrives, that filter choices narrow the list, and that
 * a row's detail shows the agent, toggles a favourite and opens the large photo viewer. Each step
 * goes through Pages, which runs queued work after every action, so assertions read the settled
 * screen.
 */
package com.example.yiwu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Gallery;
import android.widget.ListView;

import com.example.yiwu.model.House;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class HouseTest {

	/**
	 * Clicks the filter button with the given id, then taps the row at position in the list of the
	 * popup window Robolectric recorded last, which must be the one that click opened.
	 */
	private static void choose(ProductHomePageActivity page, int filter, int position) {
		Pages.click(page, filter);
		Pages.tap((ListView) shadowOf(page.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.filterList), position);
	}

	@Test
	public void listPagesUntilAShortPage() {
		ProductHomePageActivity page = Pages.open("3");
		ListView houses = Pages.list(page, R.id.content);
		// The first page gives 11 rows; binding row 10 brings the next fetch, which adds only
		// three, giving 14.
		assertEquals(11, houses.getAdapter().getCount());
		Pages.bindTwice(houses, 10);
		assertEquals(14, houses.getAdapter().getCount());
		// The last row, index 13, must be a House whose id is set.
		assertFalse(((House) houses.getAdapter().getItem(13)).getId().isEmpty());
		// Selecting row 11 and idling lays it out; its child index is the position minus the first
		// visible one.
		houses.setSelection(11);
		Pages.idle();
		assertEquals("阳光小区12幢", Pages.text(houses.getChildAt(11 - houses.getFirstVisiblePosition()), R.id.house_name));
	}

	@Test
	public void filterChoicesReachTheRequestPriceIncluded() {
		ProductHomePageActivity page = Pages.open("3");
		// Price choice 1 relabels the button and reloads the list to two rows, the first renting
		// at 750 a month.
		choose(page, R.id.price, 1);
		assertEquals("1000元以下", Pages.text(page, R.id.price));
		ListView houses = Pages.list(page, R.id.content);
		assertEquals(2, houses.getAdapter().getCount());
		assertEquals("750元/月", ((House) houses.getAdapter().getItem(0)).getRent());

		// Form choice 2 is applied while the price choice stays set, leaving the single house h1.
		choose(page, R.id.form, 2);
		houses = Pages.list(page, R.id.content);
		assertEquals(1, houses.getAdapter().getCount());
		assertEquals("h1", ((House) houses.getAdapter().getItem(0)).getId());
	}

	@Test
	public void detailShowsTheAgentAndAPhotoOpensTheLargePhotos() {
		ProductHomePageActivity page = Pages.open("3");
		// Tapping row 1 shows that house's detail in the same activity, so detail views are read
		// from page.
		Pages.tap(Pages.list(page, R.id.content), 1);
		assertEquals("江滨小区2幢", Pages.text(page, R.id.name));
		assertEquals("王经理", Pages.text(page, R.id.person_name));
		Pages.click(page, R.id.call);
		assertEquals("13800000001", Pages.text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tel));

		// nex_rec toggles the favourite: its label flips to the cancel text and h2 is stored under
		// "fangwu".
		Pages.click(page, R.id.nex_rec);
		assertEquals("取消收藏", Pages.text(page, R.id.nex_rec));
		assertTrue(YiWuApplication.fav.isExist("fangwu", "h2"));

		Gallery photos = (Gallery) page.findViewById(R.id.photos);
		// Photo 2 starts HousePhotoActivity with INDEX 2; built from that intent, its gallery
		// opens on the same photo of three.
		Pages.tap(photos, 2);
		Intent started = shadowOf(page).getNextStartedActivity();
		assertEquals(2, started.getIntExtra("INDEX", -1));
		HousePhotoActivity large = Robolectric.buildActivity(HousePhotoActivity.class, started).setup().get();
		Gallery gallery = (Gallery) large.findViewById(R.id.photos);
		assertEquals(2, gallery.getSelectedItemPosition());
		assertEquals(3, gallery.getAdapter().getCount());

		// Back leaves the detail and restores the first page of 11 rows.
		page.onBackPressed();
		Pages.idle();
		assertEquals(11, Pages.list(page, R.id.content).getAdapter().getCount());
	}
}
