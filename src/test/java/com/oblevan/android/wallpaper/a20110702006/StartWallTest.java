/*
 * Checks the splash screen reached through the app's launcher intent: its full-screen window, its
 * picture, and its hand-over to the picker. The hand-over is timed by advancing the main looper's
 * clock to 4999 ms and then to 5000 ms after launch. The intent the splash starts is fed into a
 * real picker activity. Other cases show that back stops the hand-over and that landscape uses
 * another picture.
 */
package com.oblevan.android.wallpaper.a20110702006;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.WindowManager;
import android.widget.ImageView;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class StartWallTest {

	/** Starts the activity that the manifest's launcher intent names, as the home screen would. */
	static Activity launch() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		// Resolving the launcher intent from the manifest, rather than naming StartWall, also
		// checks that the splash is the entry point; a null intent or component throws here.
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Class<? extends Activity> start =
				Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		return Robolectric.buildActivity(start, intent).setup().get();
	}

	/**
	 * Robolectric records which resource a drawable was inflated from, so the splash background's
	 * orientation-specific picture can be compared by resource id.
	 */
	static int splashPicture(Activity splash) {
		ImageView image = splash.findViewById(R.id.startlayout);
		return shadowOf(image.getBackground()).getCreatedFromResId();
	}

	@Test
	public void launcherShowsSplashThenHandsOverToPickerAfterFiveSeconds() throws Exception {
		// The clock is read before launch, so the five-second deadline counts from just before the
		// activity is created.
		long created = SystemClock.uptimeMillis();
		Activity splash = launch();
		assertTrue(splash instanceof StartWall);
		assertTrue((splash.getWindow().getAttributes().flags
				& WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
		assertEquals(R.drawable.shu, splashPicture(splash));

		// The span is measured from created, so any clock time launch() already used counts toward
		// the 4999 ms; one millisecond short of five seconds, nothing may have started yet.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(created + 4999 - SystemClock.uptimeMillis()));
		assertNull(shadowOf(splash).getNextStartedActivity());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(UpdateWall.class.getName(), next.getComponent().getClassName());
		assertTrue(splash.isFinishing());

		UpdateWall picker = Robolectric.buildActivity(UpdateWall.class, next).setup().get();
		assertTrue(picker.findViewById(R.id.mygallery).isShown());
	}

	@Test
	public void backDuringSplashOpensNoPicker() {
		ActivityController<StartWall> splash = Robolectric.buildActivity(StartWall.class).setup();
		splash.get().onBackPressed();
		assertTrue(splash.get().isFinishing());
		splash.pause().stop().destroy();
		// Idling five seconds after destroy lets any hand-over still queued run; none may start
		// the picker.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		assertNull(shadowOf(splash.get()).getNextStartedActivity());
	}

	@Test
	@Config(qualifiers = "land")
	public void landscapeShowsTheOtherSplashPicture() throws Exception {
		assertEquals(R.drawable.hen, splashPicture(launch()));
	}
}
