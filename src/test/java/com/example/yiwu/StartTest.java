package com.example.yiwu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.example.yiwu.dao.UserDAO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void splashRegistersTheDeviceThenAnEntryOpensItsProductPage() {
		Pages.prepareDevice();
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		YiWuApplication app = (YiWuApplication) home.getApplication();
		assertNotNull(UserDAO.queryDeviceId(home));
		assertEquals("0579-85000000", app.getConfig().getService_phone());

		home.findViewById(R.id.shop).performClick();
		Intent started = shadowOf(home).getNextStartedActivity();
		assertEquals(ProductHomePageActivity.class.getName(), started.getComponent().getClassName());
		assertEquals("2", app.getProductType());
	}
}
