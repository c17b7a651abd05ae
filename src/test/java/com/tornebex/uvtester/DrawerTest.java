/*
 * Robolectric tests of MainActivity's menu and drawer, screen capture, saved settings, back-key
 * handling, orientation and localized layout. Most tests build the activity with setup, which runs
 * it to the resumed state; withMenu also fills the options menu so that menu-item clicks reach the
 * activity. The helpers idle and drawable come from MainActivityTest, and settle drives the
 * drawer's slide by hand. The capture test works in a folder on /sdcard and restores that folder
 * before it ends.
 */
package com.tornebex.uvtester;

import static com.tornebex.uvtester.MainActivityTest.drawable;
import static com.tornebex.uvtester.MainActivityTest.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.OrientationEventListener;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DrawerTest {

	/**
	 * Fills a RoboMenu through onCreateOptionsMenu, so that the shadow clickMenuItem calls in
	 * these tests find action_menu and action_capture.
	 */
	static MainActivity withMenu() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		activity.onCreateOptionsMenu(new RoboMenu(activity));
		return activity;
	}

	/** Runs the drawer's slide as frames would. */
	static void settle(DrawerLayout drawer) {
		// Sixty 16 ms steps advance the looper clock by 960 ms, and computeScroll moves the drawer
		// on each step. The open and closed checks depend on the slide having ended by then.
		for (int frame = 0; frame < 60; frame++) {
			drawer.computeScroll();
			shadowOf(drawer.getContext().getMainLooper()).idleFor(Duration.ofMillis(16));
		}
	}

	@Test
	public void theMenuIconOpensAndClosesTheDrawerOfFiveRows() {
		MainActivity activity = withMenu();
		DrawerLayout drawer = (DrawerLayout) activity.findViewById(R.id.drawer_layout);
		// The same menu item toggles the drawer at the right edge: the first click opens it and
		// the second closes it.
		shadowOf(activity).clickMenuItem(R.id.action_menu);
		settle(drawer);
		assertTrue(drawer.isDrawerOpen(Gravity.RIGHT));
		shadowOf(activity).clickMenuItem(R.id.action_menu);
		settle(drawer);
		assertFalse(drawer.isDrawerOpen(Gravity.RIGHT));

		ListView list = (ListView) activity.findViewById(R.id.left_drawer);
		int[] words = {R.string.save, R.string.history, R.string.website, R.string.faq, R.string.market};
		int[] icons = {R.drawable.icon_menu_save, R.drawable.icon_menu_history, R.drawable.icon_menu_website,
				R.drawable.icon_menu_faq, R.drawable.icon_menu_other_apps};
		// Each row is built fresh from the adapter, so the check covers getView's text and icon
		// for positions 0 to 4 in this order.
		for (int i = 0; i < words.length; i++) {
			View row = list.getAdapter().getView(i, null, list);
			assertEquals(activity.getString(words[i]), ((TextView) row.findViewById(R.id.textMenu)).getText().toString());
			assertEquals(icons[i], drawable(row.findViewById(R.id.menuIcon)));
		}
	}

	@Test
	public void linksOpenTheirAddresses() {
		MainActivity activity = withMenu();
		ListView list = (ListView) activity.findViewById(R.id.left_drawer);
		String[] links = {"http://www.vendor.example/pages/mobile-uv-tester", "http://www.vendor.example/pages/faqs",
				"market://search?q=examplevendor"};
		for (int i = 0; i < links.length; i++) {
			// Rows 2, 3 and 4 are the link rows. Each click must start one ACTION_VIEW intent with
			// the matching address, taken in turn from the started-activity queue.
			shadowOf(list).performItemClick(2 + i);
			Intent started = shadowOf(activity).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, started.getAction());
			assertEquals(links[i], started.getDataString());
		}
	}

	/** The media store's side of a scan: it notes each file that it is asked to scan. */
	public static class MediaStoreProvider extends ContentProvider {
		/**
		 * Static and never cleared here, so the capture test expects it to hold exactly one entry
		 * after its one scan.
		 */
		static final List<String> scanned = new ArrayList<String>();

		@Override
		public Bundle call(String method, String arg, Bundle extras) {
			// Each call is noted as its method and its argument; the capture test expects
			// scan_file followed by the shot's path.
			scanned.add(method + " " + arg);
			return new Bundle();
		}

		/**
		 * The other provider operations do nothing, and returning true from onCreate lets the
		 * provider be set up.
		 */
		@Override public boolean onCreate() { return true; }
		@Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) { return null; }
		@Override public String getType(Uri uri) { return null; }
		@Override public Uri insert(Uri uri, ContentValues values) { return null; }
		@Override public int delete(Uri uri, String selection, String[] args) { return 0; }
		@Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void captureWritesTheScreenAsPng() throws Exception {
		File folder = new File("/sdcard/UVCheckerCapture");
		// Creates /sdcard if it is missing, so the folder can be listed even on a fresh file
		// system; before is null when the capture folder does not exist yet.
		new File("/sdcard").mkdirs();
		File[] before = folder.listFiles();
		// Registers the recording provider under the media store's authority, so the scan that the
		// capture asks for lands in scanned.
		Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
		MainActivity activity = withMenu();
		shadowOf(activity).clickMenuItem(R.id.action_capture);
		assertEquals(activity.getString(R.string.captureToastMsg), ShadowToast.getTextOfLatestToast());

		File shot = null;
		for (File f : folder.listFiles()) {
			// Picks the newest file whose name is two groups of six digits followed by
			// _screenshot.png, in case earlier runs left older shots behind.
			if (f.getName().matches("\\d{6}_\\d{6}_screenshot\\.png") && (shot == null || f.lastModified() > shot.lastModified())) {
				shot = f;
			}
		}
		// The capture must have added exactly one file, whether or not the folder existed before.
		assertEquals((before == null ? 0 : before.length) + 1, folder.listFiles().length);
		Bitmap png = BitmapFactory.decodeStream(new FileInputStream(shot));
		int[] content = new int[2];
		activity.findViewById(R.id.drawer_layout).getLocationInWindow(content);
		// The drawer layout's top in the window lies just below the action bar, so half the bar's
		// height above it is the bar's middle row of pixels.
		int actionBarMiddle = content[1] - activity.getSupportActionBar().getHeight() / 2;
		// That pixel must carry the action bar's green, which shows that the PNG holds the whole
		// window, bar included, and not only the content.
		assertEquals(Color.rgb(76, 177, 84), png.getPixel(png.getWidth() / 2, actionBarMiddle));
		// The scan request travels through a connection, so the test polls up to 100 times at 20
		// ms, about 2 s, before it checks the provider.
		for (int wait = 0; wait < 100 && MediaStoreProvider.scanned.isEmpty(); wait++) {
			Thread.sleep(20);
		}
		assertEquals("[scan_file " + shot.getCanonicalPath() + "]", MediaStoreProvider.scanned.toString());
		shot.delete();

		File kept = new File("/sdcard/UVCheckerCapture.kept");
		// Moving the folder aside and putting a plain file at its path leaves the capture nowhere
		// to write, and then it must show no toast at all.
		assertTrue(folder.renameTo(kept));
		try {
			assertTrue(folder.createNewFile());
			ShadowToast.reset();
			shadowOf(activity).clickMenuItem(R.id.action_capture);
			assertEquals(0, ShadowToast.shownToastCount());
		} finally {
			// The finally block restores the original folder even when an assertion fails, so
			// later runs see their old files.
			folder.delete();
			kept.renameTo(folder);
		}
	}

	@Test
	public void settingsAreReadAtStartAndTakenFromSetup() {
		// Writes settings with DeviceAvailable set to true before the activity starts, so the
		// start must have read them from the file.
		ConfigData saved = new ConfigData();
		saved.DeviceAvailable = true;
		PreferencesManager.INSTANCE.setContext(RuntimeEnvironment.getApplication());
		PreferencesManager.INSTANCE.File_Write(saved);
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertTrue(activity.mPref.DeviceAvailable);

		ConfigData fromSetup = new ConfigData();
		// A result from the setup screen carries a ConfigData under its class's simple name. The
		// activity takes that over, so the default false replaces the true read at start.
		activity.onActivityResult(MainActivity.ACT_SETUP, Activity.RESULT_OK,
				new Intent().putExtra(ConfigData.class.getSimpleName(), fromSetup));
		assertFalse(activity.mPref.DeviceAvailable);
	}

	@Test
	public void backTwiceWithinTwoSecondsToExitAndHomeStaysAfterAnotherScreen() {
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity activity = controller.get();
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK);
		// The first back shows the exit prompt. Once two seconds pass, the next back counts as a
		// first one again, so it shows the prompt a second time and the activity keeps running.
		activity.onKeyUp(KeyEvent.KEYCODE_BACK, back);
		assertEquals(activity.getString(R.string.btnBackFinish), ShadowToast.getTextOfLatestToast());
		shadowOf(activity.getMainLooper()).idleFor(Duration.ofSeconds(2));
		activity.onKeyUp(KeyEvent.KEYCODE_BACK, back);
		assertEquals(2, ShadowToast.shownToastCount());
		assertFalse(activity.isFinishing());
		// Lets the two-second window run out before the next part of the test.
		shadowOf(activity.getMainLooper()).idleFor(Duration.ofSeconds(2));

		// Row 2 opens a web page, and leaving the activity for that page must not finish the
		// activity.
		shadowOf((ListView) activity.findViewById(R.id.left_drawer)).performItemClick(2);
		controller.userLeaving();
		assertFalse(activity.isFinishing());
	}

	@Test
	public void orientationReadingsTurnTheScreen() throws Exception {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The listener is a private field, read by reflection so that readings can be fed to it
		// directly.
		Field field = MainActivity.class.getDeclaredField("orientationEventListener");
		field.setAccessible(true);
		OrientationEventListener listener = (OrientationEventListener) field.get(activity);
		// 15 degrees leads to portrait and 195 to reverse portrait; ORIENTATION_UNKNOWN leaves the
		// last requested orientation in place.
		listener.onOrientationChanged(15);
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
		listener.onOrientationChanged(195);
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT, activity.getRequestedOrientation());
		listener.onOrientationChanged(OrientationEventListener.ORIENTATION_UNKNOWN);
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT, activity.getRequestedOrientation());
	}

	@Test
	@Config(qualifiers = "zh")
	public void chineseMovesTheLevelLabels() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		idle();
		TextView low = (TextView) activity.findViewById(R.id.tv_Low);
		// 1440 is the base width the test assumes for the labels' ScalableLayout. At a parent
		// width of 720 the scale is 0.5, so tv_Low must sit at left round(222.5) = 223 and top
		// round(127.5) = 128, with 40 px text.
		float scale = ((View) low.getParent()).getWidth() / 1440f;
		assertEquals(Math.round(445 * scale), low.getLeft());
		assertEquals(Math.round(255 * scale), low.getTop());
		assertEquals(80 * scale, low.getTextSize(), 0.01f);
	}
}
