/*
 * Robolectric tests of the first-start registration and the device-id post, run against a
 * StubServer on the loopback address. Before each test a new server starts on a free port, and its
 * URLs go into the registerAddress and pushAddress system properties; after each test it is
 * stopped and the properties are cleared. The app's requests run as background tasks, so each test
 * calls afterBackgroundTasks before reading what the server recorded, the message dialog shown and
 * the flags in AppPreferences.
 */
package com.obderex.ERA_EDTA_2015_DEMO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.obderex.ERA_EDTA_2015_DEMO.Activity.ActivityRegistrationDEMO;
import com.obderex.ERA_EDTA_2015_DEMO.Activity.ActivitySponsoredServices;
import com.obderex.ERA_EDTA_2015_DEMO.Activity.ActivityStart;
import com.obderex.ERA_EDTA_2015_DEMO.Helper.AppPreferences;
import com.obderex.ERA_EDTA_2015_DEMO.Helper.DatabaseHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class RegistrationTest {

	StubServer stub;

	@Before
	public void startStandIn() throws Exception {
		// Port 0 lets the system pick a free port, which port() reads back for the URLs.
		stub = new StubServer(0);
		String address = "http://127.0.0.1:" + stub.port();
		// These properties direct the registration form and the device id to this server's two
		// paths.
		System.setProperty("registerAddress", address + "/api/demoRegister");
		System.setProperty("pushAddress", address + "/android-push/getdevice.php");
	}

	@After
	public void stopStandIn() {
		// stop(0) closes the server without waiting for open exchanges, and clearing the
		// properties keeps the next test from reaching a closed port.
		stub.server.stop(0);
		System.clearProperty("registerAddress");
		System.clearProperty("pushAddress");
	}

	/** Waits until the background tasks started so far have run, then runs their results. */
	static void afterBackgroundTasks() throws InterruptedException {
		CountDownLatch done = new CountDownLatch(1);
		// SERIAL_EXECUTOR runs tasks one at a time in the order they were submitted, so countDown
		// runs only after every task queued before it has finished.
		AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
		// The 20-second cap makes a stuck task fail the test instead of hanging it.
		assertTrue(done.await(20, TimeUnit.SECONDS));
		// Idling then runs the task results posted to the main looper, such as the dialog showing
		// the server's answer.
		Screens.idle();
	}

	static String shownMessage() {
		return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.txtMessage)).getText().toString();
	}

	/** The first start, the terms accepted, the registration screen. */
	static Activity registration() throws Exception {
		// On a first start the launcher screen is expected to start the terms screen, and
		// accepting them starts registration.
		Screens.open(Screens.launcher(ActivityStart.class));
		Activity terms = Screens.openNext();
		Screens.tap(terms.findViewById(R.id.btnAccept));
		return Screens.openNext();
	}

	/**
	 * The names are fixed. Only the code and email change between calls, and the tap on Continue
	 * sends the form.
	 */
	static void fill(Activity screen, String code, String email) {
		((TextView) screen.findViewById(R.id.editRegBarcodeNo)).setText(code);
		((TextView) screen.findViewById(R.id.editRegFirstName)).setText("Ana");
		((TextView) screen.findViewById(R.id.editRegLastName)).setText("Țăranu");
		((TextView) screen.findViewById(R.id.editRegEmail)).setText(email);
		Screens.tap(screen.findViewById(R.id.btnContinue));
	}

	@Test
	public void theDemoCodeRegistersAndTheSameEmailAgainIsRefused() throws Exception {
		Activity screen = registration();
		Spinner countries = (Spinner) screen.findViewById(R.id.countriesSelect);
		// Thirty countries are expected in the spinner.
		assertEquals(30, countries.getCount());
		// The country name at index 4 is kept so its id can later be looked up through
		// DatabaseHelper and compared with the posted countryId.
		countries.setSelection(4);
		String country = (String) countries.getSelectedItem();
		ToggleButton attending = (ToggleButton) screen.findViewById(R.id.tglAttending);
		// The expected attends value is read from isChecked after the tap, so the test does not
		// rely on the toggle's starting state.
		Screens.tap(attending);

		fill(screen, "EDTA4268", "ana@example.org");
		afterBackgroundTasks();

		assertEquals("Thank you for registering.", shownMessage());
		// The first form the server recorded; attends is expected as "1" or "0".
		Map<String, String> recorded = stub.registrations.get(0);
		assertEquals("ana@example.org", recorded.get("email"));
		assertEquals("Ana", recorded.get("firstName"));
		assertEquals("Țăranu", recorded.get("lastName"));
		assertEquals(attending.isChecked() ? "1" : "0", recorded.get("attends"));
		DatabaseHelper db = new DatabaseHelper(screen);
		assertEquals(String.valueOf(db.getThatCountryId(country)), recorded.get("countryId"));
		db.close();
		Screens.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btnCloseThisMessage));
		assertEquals(ActivitySponsoredServices.class.getName(), Screens.nextStarted(0).getComponent().getClassName());
		assertTrue(AppPreferences.getDemoUserRegistered());

		// Reopening the same intent builds a new screen, which is expected to show the country and
		// attending choice from the last registration.
		Activity again = Screens.open(screen.getIntent());
		assertEquals(country, ((Spinner) again.findViewById(R.id.countriesSelect)).getSelectedItem());
		assertEquals(attending.isChecked(), ((ToggleButton) again.findViewById(R.id.tglAttending)).isChecked());
		// The server answers 400 to an email it already holds, so the message changes and the
		// recorded count stays at 1.
		fill(again, "EDTA4268", "ana@example.org");
		afterBackgroundTasks();

		assertEquals("You have already registered with this email to the Demo app.", shownMessage());
		assertEquals(1, stub.registrations.size());
	}

	@Test
	public void aWrongCodeOrNoServerRegistersNothingAndLaterGoesOn() throws Exception {
		Activity screen = registration();
		// An empty code and a wrong code are both refused before anything is sent, since the
		// message is read without waiting for background tasks.
		fill(screen, "", "ana@example.org");
		assertEquals("Demo code you entered is not correct. Please try again.", shownMessage());
		fill(screen, "EDTA4269", "ana@example.org");
		assertEquals("Demo code you entered is not correct. Please try again.", shownMessage());
		afterBackgroundTasks();
		assertEquals(0, stub.registrations.size());

		// With the server stopped the post cannot connect, so the app's failure message is
		// expected.
		stub.server.stop(0);
		fill(screen, "EDTA4268", "ana@example.org");
		afterBackgroundTasks();

		assertEquals("Your registration could not be sent. Please try again.", shownMessage());
		// The Continue button's background is expected to be white again after the failed send.
		assertEquals(Color.WHITE, ((ColorDrawable) screen.findViewById(R.id.btnContinue).getBackground()).getColor());
		// Home here registers later and goes on to sponsored services.
		Screens.tap(screen.findViewById(R.id.btnHome));
		assertEquals(ActivitySponsoredServices.class.getName(), Screens.nextStarted(0).getComponent().getClassName());
		assertTrue(new AppPreferences(screen).isUserRegLater());
	}

	@Test
	public void theFirstStartPostsTheDeviceIdOnce() throws Exception {
		Screens.open(Screens.launcher(ActivityStart.class));
		// Waits for the start screen to move on before checking what it posted.
		Screens.nextStarted(15000);
		afterBackgroundTasks();
		assertEquals(1, stub.deviceIds.size());
		assertTrue(stub.deviceIds.get(0).length() > 0);

		// A second launch in the same test must not post again, so the count stays at one.
		Screens.open(Screens.launcher(ActivityStart.class));
		Screens.nextStarted(15000);
		afterBackgroundTasks();
		assertEquals(1, stub.deviceIds.size());
	}
}
