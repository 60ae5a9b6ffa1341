/*
 * Tests of start-up on HomeActivity. With a network, the splash work stores a device id and loads
 * the config, and an entry opens ProductHomePageActivity after setting its product type; with
 * none, the no-network toast shows and no device id is stored.
 */
package com.example.yiwu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import com.example.yiwu.dao.UserDAO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void splashRegistersTheDeviceThenAnEntryOpensItsProductPage() {
		Pages.prepareDevice();
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		// Runs the splash's queued work, including background tasks that Pages.prepareDevice
		// routes onto the main looper.
		shadowOf(Looper.getMainLooper()).idle();
		YiWuApplication app = (YiWuApplication) home.getApplication();
		assertNotNull(UserDAO.queryDeviceId(home));
		assertEquals("0579-85000000", app.getConfig().getService_phone());

		home.findViewById(R.id.shop).performClick();
		Intent started = shadowOf(home).getNextStartedActivity();
		assertEquals(ProductHomePageActivity.class.getName(), started.getComponent().getClassName());
		// The shop entry sets the application's product type to "2" as it starts the page.
		assertEquals("2", app.getProductType());
	}

	@Test
	public void withoutANetworkTheHomeScreenComesOnceAndNothingIsSent() {
		Pages.prepareDevice();
		Context context = RuntimeEnvironment.getApplication();
		shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
				.setActiveNetworkInfo(null);
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		// The food view is taken before idling; assertSame shows the home screen is not rebuilt
		// while offline.
		View food = home.findViewById(R.id.food);
		shadowOf(Looper.getMainLooper()).idle();
		assertSame(food, home.findViewById(R.id.food));
		assertEquals("无可用的网络,请确认是否已经开启（建议在wifi环境下）", ShadowToast.getTextOfLatestToast());
		assertTrue(TextUtils.isEmpty(UserDAO.queryDeviceId(home)));
	}
}
