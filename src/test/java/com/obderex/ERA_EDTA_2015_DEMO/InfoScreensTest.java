/*
 * Checks the sponsored-services screen shown at start and its later form with a back strip, the
 * prompts that lead from the two sponsor info screens to their site screens, and the venue map's
 * floor switching with its zoom reset. It reuses HomeTest's started and inDialog helpers alongside
 * the shared Screens driver.
 */
package com.obderex.ERA_EDTA_2015_DEMO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Matrix;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.obderex.ERA_EDTA_2015_DEMO.Activity.ActivityHome;
import com.obderex.ERA_EDTA_2015_DEMO.Activity.ActivityRAINavigation;
import com.obderex.ERA_EDTA_2015_DEMO.Activity.ActivityShireKnowledgeExchange;
import com.obderex.ERA_EDTA_2015_DEMO.Activity.ActivityShireKnowledgeExchangeSite;
import com.obderex.ERA_EDTA_2015_DEMO.Activity.ActivityShireNephrology;
import com.obderex.ERA_EDTA_2015_DEMO.Activity.ActivityShireNephrologySite;
import com.obderex.ERA_EDTA_2015_DEMO.Activity.ActivitySponsoredServices;
import com.obderex.ERA_EDTA_2015_DEMO.Activity.ActivityStart;
import com.obderex.ERA_EDTA_2015_DEMO.Helper.AppPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class InfoScreensTest {

	Application app = RuntimeEnvironment.getApplication();

	@Test
	public void continueMarksTheFeaturesSeenSoTheRegisterLaterStartGoesHomeAndTheBackStripShows() throws Exception {
		// With the terms accepted and registration put off, the splash opens sponsored services
		// instead of home, with its header hidden.
		new AppPreferences(app).setTandCAccepted(true);
		AppPreferences.userRegLater(true);
		Screens.open(Screens.launcher(ActivityStart.class));
		Activity services = Screens.openNext();
		assertEquals(ActivitySponsoredServices.class, services.getClass());
		assertEquals(View.GONE, services.findViewById(R.id.lytHeaderSponsoredServices).getVisibility());
		Screens.tap(services.findViewById(R.id.btnContinue));
		// Continue goes home and marks the features seen, so the next splash start goes straight
		// home.
		assertEquals(ActivityHome.class.getName(), HomeTest.started());

		Screens.open(Screens.launcher(ActivityStart.class));
		assertEquals(ActivityHome.class.getName(), Screens.nextStarted(15000).getComponent().getClassName());
		// Opened again later, the screen shows its header and back strip and hides its footer.
		services = Screens.open(new Intent(app, ActivitySponsoredServices.class));
		assertEquals(View.VISIBLE, services.findViewById(R.id.lytHeaderSponsoredServices).getVisibility());
		assertEquals(View.GONE, services.findViewById(R.id.lytFooterSponsoredServices).getVisibility());
		Screens.tap(services.findViewById(R.id.lytBackToHome));
		assertEquals(ActivityHome.class.getName(), HomeTest.started());
	}

	@Test
	public void theKnowledgeExchangeAndNephrologyPromptsLeadToTheirSites() throws Exception {
		Activity exchange = Screens.open(new Intent(app, ActivityShireKnowledgeExchange.class));
		Screens.tap(exchange.findViewById(R.id.goToSite));
		Screens.tap(HomeTest.inDialog(R.id.btnMessage2));
		Activity site = Screens.openNext();
		assertEquals(ActivityShireKnowledgeExchangeSite.class, site.getClass());
		Screens.tap(site.findViewById(R.id.btnLeft));
		assertEquals(ActivityShireKnowledgeExchange.class.getName(), HomeTest.started());

		// messageNo is a static field, so its value outlives a single screen; setting it to 0
		// through reflection makes the prompt show on this visit.
		Field messageNo = ActivityShireNephrology.class.getDeclaredField("messageNo");
		messageNo.setAccessible(true);
		messageNo.setInt(null, 0);
		View goToSite = Screens.open(new Intent(app, ActivityShireNephrology.class)).findViewById(R.id.goToSite);
		Screens.tap(goToSite);
		Dialog prompt = ShadowDialog.getLatestDialog();
		Screens.tap(HomeTest.inDialog(R.id.btnMessage2));
		assertEquals(ActivityShireNephrologySite.class.getName(), HomeTest.started());
		// The prompt started exactly one screen.
		assertNull(HomeTest.started());
		// On the second tap no new dialog appears, because the latest is still the same one, yet
		// the site screen opens directly.
		Screens.tap(goToSite);
		assertSame(prompt, ShadowDialog.getLatestDialog());
		assertEquals(ActivityShireNephrologySite.class.getName(), HomeTest.started());
	}

	@Test
	public void theVenueMapFloorButtonsSwitchTheMapAndResetItsZoom() throws Exception {
		Activity map = Screens.open(new Intent(app, ActivityRAINavigation.class));
		ImageView ground = map.findViewById(R.id.GroundFloorWiFiMap), first = map.findViewById(R.id.wifiCoverageMap1stFloor);
		// The matrix is copied before the drag, so the later comparisons are against the starting
		// values; the drag moves from (10,10) to (60,60), a 50-pixel shift on each axis.
		Matrix whole = new Matrix(ground.getImageMatrix());
		long now = SystemClock.uptimeMillis();
		ground.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
		ground.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_MOVE, 60, 60, 0));
		ground.dispatchTouchEvent(MotionEvent.obtain(now, now + 40, MotionEvent.ACTION_UP, 60, 60, 0));
		assertNotEquals(whole, ground.getImageMatrix());

		Screens.tap(map.findViewById(R.id.btnFirstFloor));
		assertEquals(View.VISIBLE, first.getVisibility());
		assertEquals(View.GONE, ground.getVisibility());
		Screens.tap(map.findViewById(R.id.btnGroundFloor));
		assertEquals(View.VISIBLE, ground.getVisibility());
		assertEquals(View.GONE, first.getVisibility());
		// Switching back to the ground floor restores the matrix held before the drag.
		assertEquals(whole, ground.getImageMatrix());
	}
}
