package com.obderex.ERA_EDTA_2015_DEMO;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.obderex.ERA_EDTA_2015_DEMO.Activity.ActivityStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The app's start on this machine, with Robolectric as the host: opens ActivityStart from the
 * launcher, then each screen that the app starts in turn, until the app waits for the user.
 * Prints each screen's name and writes a picture of it to target/screens/. Not a test.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-hdpi")
public class AppRun {

	@Test
	public void run() throws Exception {
		File screens = new File("target/screens");
		screens.mkdirs();
		Intent intent = Screens.launcher(ActivityStart.class);
		for (int n = 1; intent != null; n++) {
			Activity activity = Screens.open(intent);
			String name = activity.getClass().getSimpleName();
			System.out.println(name);
			View decor = activity.getWindow().getDecorView();
			Bitmap picture = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
			decor.draw(new Canvas(picture));
			try (FileOutputStream out = new FileOutputStream(new File(screens, n + "_" + name + ".png"))) {
				picture.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
			// The splash hands on after loading; a screen that waits for the user starts none.
			intent = Screens.nextStarted(n == 1 ? 15000 : 3000);
		}
	}
}
