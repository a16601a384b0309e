/*
 * Exercises the wallpaper picker: five thumbnails, a preview, an ad banner and screen-dependent
 * padding. Tapping a thumbnail that isn't previewed only swaps the preview. Tapping the previewed
 * one opens a confirm dialog. Its positive button sets that picture as the system wallpaper and
 * its negative button leaves it unset, each followed by a toast. Back must end the process with
 * status 0.
 */
package com.oblevan.android.wallpaper.a20110702006;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.Surface;
import android.view.View;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import com.google.ads.AdView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDisplay;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UpdateWallTest {
	/**
	 * JUnit builds a new test instance per test method, so each test gets a freshly set-up picker
	 * with the first picture previewed.
	 */
	private final UpdateWall picker = Robolectric.buildActivity(UpdateWall.class).setup().get();
	private final Gallery gallery = picker.findViewById(R.id.mygallery);

	private static int resourceOf(Drawable drawable) {
		return shadowOf(drawable).getCreatedFromResId();
	}

	private int preview() {
		return resourceOf(((ImageView) picker.findViewById(R.id.backgroundLayout)).getDrawable());
	}

	/**
	 * Builds a thumbnail view for the position and reports a click on it, passing the position as
	 * both position and id, as the gallery would on a tap.
	 */
	private void tap(int position) {
		gallery.performItemClick(gallery.getAdapter().getView(position, null, gallery), position, position);
	}

	private static int[] padding(View view) {
		return new int[] {view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), view.getPaddingBottom()};
	}

	private static int[] pixels(Bitmap bitmap) {
		int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
		bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
		return pixels;
	}

	private Bitmap wallpaper() {
		return shadowOf(WallpaperManager.getInstance(picker)).getBitmap(WallpaperManager.FLAG_SYSTEM);
	}

	@Test
	@Config(qualifiers = "w480dp-h800dp-mdpi")
	public void pickerShowsThumbnailsPreviewAdAndPadding() {
		int[] wallpapers = {R.drawable.a1, R.drawable.a2, R.drawable.a3, R.drawable.a4, R.drawable.a5};
		assertEquals(wallpapers.length, gallery.getAdapter().getCount());
		for (int i = 0; i < wallpapers.length; i++) {
			ImageView thumbnail = (ImageView) gallery.getAdapter().getView(i, null, gallery);
			assertEquals(wallpapers[i], resourceOf(thumbnail.getDrawable()));
			assertEquals(R.drawable.cc, resourceOf(thumbnail.getBackground()));
			// The mdpi qualifier gives density 1, so dp-based sizes and padding compare directly
			// in pixels.
			assertEquals(128, thumbnail.getLayoutParams().width);
			assertEquals(96, thumbnail.getLayoutParams().height);
		}
		assertEquals(R.drawable.a1, preview());
		LinearLayout ad = picker.findViewById(R.id.ad_layout);
		assertEquals(1, ad.getChildCount());
		assertTrue(ad.getChildAt(0) instanceof AdView);
		// Insets of 24 left and right and of 92 and 276 top and bottom leave a 432 by 432 px area
		// on this 480 by 800 screen: 480 - 48 = 432 and 800 - 368 = 432.
		assertArrayEquals(new int[] {24, 92, 24, 276}, padding(picker.findViewById(R.id.linearly)));
	}

	@Test
	@Config(qualifiers = "w800dp-h480dp-land-mdpi")
	public void landscapePaddingIsSymmetric() {
		// In landscape the insets swap axes: 184 + 184 = 368 and 24 + 24 = 48 again leave 432 by
		// 432 px on the 800 by 480 screen, split evenly instead of top-heavy.
		assertArrayEquals(new int[] {184, 24, 184, 24}, padding(picker.findViewById(R.id.linearly)));
		// A second activity built while the display reports the other landscape rotation must get
		// the same padding, so the padding doesn't depend on which side the device is turned to.
		shadowOf(ShadowDisplay.getDefaultDisplay()).setRotation(Surface.ROTATION_270);
		UpdateWall reversed = Robolectric.buildActivity(UpdateWall.class).setup().get();
		assertArrayEquals(new int[] {184, 24, 184, 24}, padding(reversed.findViewById(R.id.linearly)));
	}

	@Test
	public void tappingAnotherThumbnailPreviewsItWithoutDialog() {
		// Position 2 differs from the first picture previewed at start, so this tap only swaps the
		// preview.
		tap(2);
		assertEquals(R.drawable.a3, preview());
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void confirmingTheShownThumbnailSetsItAsWallpaper() {
		// The first tap previews the second picture; the second tap, on the thumbnail already
		// previewed, is what opens the confirm dialog.
		tap(1);
		tap(1);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(picker.getString(R.string.app_about), shadowOf(dialog).getTitle().toString());
		assertEquals(picker.getString(R.string.app_about_msg), shadowOf(dialog).getMessage().toString());
		assertNotNull(((ImageView) dialog.findViewById(android.R.id.icon)).getDrawable());

		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling runs any work the click posted to the main looper before the wallpaper and toast
		// are read.
		shadowOf(Looper.getMainLooper()).idle();
		Bitmap a2 = BitmapFactory.decodeResource(picker.getResources(), R.drawable.a2);
		assertArrayEquals(pixels(a2), pixels(wallpaper()));
		assertEquals(picker.getString(R.string.my_gallery_text_pre), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void cancellingLeavesTheWallpaperUnset() {
		// Position 0 is already previewed after setup, so a single tap opens the dialog.
		tap(0);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(wallpaper());
		assertEquals(picker.getString(R.string.my_gallery_text_no), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void backEndsTheApp() {
		// A one-element array lets the anonymous manager record the status; it stays null if exit
		// is never attempted, which fails the final assert.
		final Integer[] exitStatus = {null};
		SecurityManager previous = System.getSecurityManager();
		System.setSecurityManager(new SecurityManager() {
			// Allowing every permission check lets the test install and restore managers without
			// interference, so exit is the only call intercepted.
			@Override
			public void checkPermission(java.security.Permission permission) {
			}

			@Override
			public void checkExit(int status) {
				// Throwing stops the JVM from exiting; the exception unwinds out of
				// dispatchKeyEvent and is caught below.
				exitStatus[0] = status;
				throw new SecurityException("exit " + status);
			}
		});
		try {
			picker.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		} catch (SecurityException expected) {
		} finally {
			System.setSecurityManager(previous);
		}
		assertEquals(Integer.valueOf(0), exitStatus[0]);
	}
}
