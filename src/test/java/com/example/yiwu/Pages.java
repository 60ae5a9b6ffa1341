package com.example.yiwu;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Drives ProductHomePageActivity as a user would, against the API stand-in.
 */
public class Pages {

	/** The page opened last, whose shown lists background work must leave alone. */
	private static Activity screen;

	/**
	 * Gives the device its ANDROID_ID. Background work runs on the main looper after the code that
	 * started it, as a task's thread would; idle() runs it. A list may be drawn at any time while
	 * that work runs, so the work must not change what a shown list's adapter holds.
	 */
	public static void prepareDevice() {
		// Set before any activity starts. SettingsTest's bookings use this same value as
		// device_phone to count as this device's.
		Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
				Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
		// No page is checked until open() sets one, so work started before it is not compared
		// against an earlier test's page.
		screen = null;
		Handler main = new Handler(Looper.getMainLooper());
		// Each task runs later on the main looper, and the adapter counts of every list on the
		// page must be the same before and after it.
		ShadowPausedAsyncTask.overrideExecutor(work -> main.post(() -> {
			List<Integer> shown = shownListCounts();
			work.run();
			assertEquals("a shown list changed off the main thread", shown, shownListCounts());
		}));
	}

	private static List<Integer> shownListCounts() {
		// With no page, listCounts(null) returns an empty list, since null is no AdapterView or
		// ViewGroup.
		return listCounts(screen == null ? null : screen.getWindow().getDecorView());
	}

	/**
	 * Depth first, so two snapshots of the same page compare list by list in the same order.
	 */
	private static List<Integer> listCounts(View view) {
		List<Integer> counts = new ArrayList<Integer>();
		if (view instanceof AdapterView && ((AdapterView<?>) view).getAdapter() != null) {
			counts.add(((AdapterView<?>) view).getAdapter().getCount());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				counts.addAll(listCounts(((ViewGroup) view).getChildAt(i)));
			}
		}
		return counts;
	}

	/** Starts the app and taps the home screen's entry for the product type ("1", "2", "3"). */
	public static ProductHomePageActivity open(String productType) {
		prepareDevice();
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		idle();
		int[] entries = { R.id.food, R.id.shop, R.id.house };
		// Only "1", "2" and "3" map to an entry; any other value throws.
		home.findViewById(entries[Integer.parseInt(productType) - 1]).performClick();
		ActivityController<ProductHomePageActivity> controller = Robolectric.buildActivity(
				ProductHomePageActivity.class, shadowOf(home).getNextStartedActivity());
		// Set before setup(), so work started in onCreate is already checked.
		screen = controller.get();
		controller.setup();
		idle();
		return controller.get();
	}

	/**
	 * Binds the row at position twice, fresh and then on a recycled row, as a list does when the
	 * row scrolls out and back; then runs what that started.
	 */
	public static void bindTwice(ListView list, int position) {
		list.getAdapter().getView(position, null, list);
		// The second bind gets the list's first child as a recycled row.
		list.getAdapter().getView(position, list.getChildAt(0), list);
		idle();
	}

	/** Runs what is queued on the main thread, layout passes included. */
	public static void idle() {
		// Also runs posts delayed up to 100 ms.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
	}

	/** The list with the given id in the page's content area. */
	public static ListView list(ProductHomePageActivity page, int id) {
		// Idles first, so pending work and layout finish before the list is looked up.
		idle();
		return (ListView) page.findViewById(R.id.llContainer).findViewById(id);
	}

	/** Scrolls the row at position into view and taps it. */
	public static void tap(AdapterView<?> list, int position) {
		idle();
		// Scrolls only when the row is off screen; getChildAt counts from the first visible row.
		if (position < list.getFirstVisiblePosition() || position > list.getLastVisiblePosition()) {
			list.setSelection(position);
			idle();
		}
		View row = list.getChildAt(position - list.getFirstVisiblePosition());
		list.performItemClick(row, position, 0);
		idle();
	}

	public static void click(ProductHomePageActivity page, int id) {
		page.findViewById(id).performClick();
		idle();
	}

	public static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	public static String text(Activity page, int id) {
		return text(page.getWindow().getDecorView(), id);
	}
}
