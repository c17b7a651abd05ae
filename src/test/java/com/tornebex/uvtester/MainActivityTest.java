/*
 * Robolectric tests of MainActivity's sensor flow: plugging the sensor in through a headset
 * broadcast, starting and stopping readings, and showing each reading on the gauge, labels, level
 * text and debug text. The static helpers here are shared with DrawerTest and SaveHistoryTest:
 * idle runs pending main-looper work, plug sends the headset broadcast, plugged starts an activity
 * and plugs the sensor in, and text and drawable read what a view shows. Readings are fed by
 * calling the activity's mMI.measured directly with four floats, which the debug text shows as
 * value, index, frequency and voltage.
 */
package com.tornebex.uvtester;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Before
	public void unplugged() {
		// toastMsgFlag is static, so resetting it keeps one test's toast state from reaching the
		// next.
		MainActivity.toastMsgFlag = 0;
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void plug(int state) {
		// The broadcast is sticky, so an activity that registers later still gets it. State 1
		// means plugged in and 0 means unplugged, as ACTION_HEADSET_PLUG defines.
		RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", state));
		idle();
	}

	/** MainActivity as Android starts it, with the sensor plugged in. */
	static MainActivity plugged(ActivityController<MainActivity> controller) {
		MainActivity activity = controller.setup().get();
		plug(1);
		return activity;
	}

	static String text(MainActivity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	static int drawable(android.view.View view) {
		// Gives the resource id that a view's drawable was made from: the image of an ImageView,
		// or else the background, as for the start button.
		return shadowOf(view instanceof ImageView ? ((ImageView) view).getDrawable() : view.getBackground()).getCreatedFromResId();
	}

	@Test
	public void start() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		idle();
		int[] ids = {R.id.drawer_layout, R.id.lampType_Spinner, R.id.gauge_view, R.id.tv_zero, R.id.tv_two, R.id.tv_four,
				R.id.tv_six, R.id.tv_eight, R.id.tv_ten, R.id.tv_elevenPlus, R.id.tv_two_T5_4W, R.id.tv_four_T5_4W,
				R.id.tv_VeryLow, R.id.tv_Low, R.id.tv_Moderate, R.id.tv_High, R.id.tv_Excellent, R.id.uvImage,
				R.id.textuv_index, R.id.uv_exp_level, R.id.debug, R.id.button_start, R.id.left_drawer};
		for (int id : ids) {
			assertNotNull(activity.getResources().getResourceEntryName(id), activity.findViewById(id));
		}
		assertTrue(activity.getSupportActionBar().isShowing());
		// Start stays disabled until a sensor is plugged in, and the spinner starts on GENERAL,
		// whose entry reads as the prompt followed by the lamp name.
		assertFalse(activity.findViewById(R.id.button_start).isEnabled());
		assertEquals("Choose your Lamp : 15W - T8", ((Spinner) activity.findViewById(R.id.lampType_Spinner)).getSelectedItem());
		assertEquals(5, ((ListView) activity.findViewById(R.id.left_drawer)).getAdapter().getCount());
	}

	@Test
	public void plugAndUnplugEnableStartAndTellOncePerPlugIn() {
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);
		MainActivity activity = plugged(controller);
		assertTrue(activity.btnStart.isEnabled());
		assertTrue(activity.mPref.DeviceAvailable);
		assertEquals(activity.getString(R.string.startUVChecker), ShadowToast.getTextOfLatestToast());

		// Pausing and resuming must not repeat the prompt, so the toast count stays at 1.
		controller.pause().resume();
		idle();
		assertEquals(1, ShadowToast.shownToastCount());

		plug(0);
		assertFalse(activity.btnStart.isEnabled());
		assertFalse(activity.mPref.DeviceAvailable);
		assertEquals(activity.getString(R.string.UVCheckerConn), ShadowToast.getTextOfLatestToast());
		// After an unplug, a new plug-in shows the prompt again.
		plug(1);
		assertEquals(activity.getString(R.string.startUVChecker), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void startAndStopTheSensor() {
		MainActivity activity = plugged(Robolectric.buildActivity(MainActivity.class));
		Button start = activity.btnStart;
		start.performClick();
		assertEquals(R.drawable.btn_on, drawable(start));
		// In these readings the shown index is 1.5 times the second argument: 2 gives 3.0 here,
		// and 4 gives 6.0 below.
		activity.mMI.measured(1f, 2f, 50f, 1.2f);
		idle();
		assertEquals("UV Index 3.0", text(activity, R.id.textuv_index));

		// Stopping turns the button image off, and a later reading no longer changes the text,
		// which stays at 3.0.
		start.performClick();
		assertEquals(R.drawable.btn_off, drawable(start));
		activity.mMI.measured(1f, 4f, 50f, 1.2f);
		idle();
		assertEquals("UV Index 3.0", text(activity, R.id.textuv_index));

		start.performClick();
		// selfConfigurated while running turns the button back to off, so the next click starts
		// again and shows on.
		activity.mMI.selfConfigurated();
		idle();
		assertEquals(R.drawable.btn_off, drawable(start));
		start.performClick();
		assertEquals(R.drawable.btn_on, drawable(start));
	}

	@Test
	public void eachReadingReachesTheGaugeAndTheLabels() {
		MainActivity activity = plugged(Robolectric.buildActivity(MainActivity.class));
		activity.btnStart.performClick();
		activity.mMI.measured(1.5f, 4f, 50f, 1.2f);
		idle();
		// The shown index, 6, goes to the gauge needle as it is. The debug text keeps the four raw
		// values, with two decimals for all but the index, which has one.
		assertEquals(6f, ((GaugeView) activity.findViewById(R.id.gauge_view)).mTargetValue, 0f);
		assertEquals("UV Index 6.0", text(activity, R.id.textuv_index));
		TextView level = (TextView) activity.findViewById(R.id.uv_exp_level);
		assertEquals(activity.getString(R.string.moderate), level.getText().toString());
		// Moderate is shown in the colour rgb(146, 208, 80), with the uv_index_3_3 image.
		assertEquals(Color.rgb(146, 208, 80), level.getCurrentTextColor());
		assertEquals(R.drawable.uv_index_3_3, drawable(activity.uvImage));
		assertEquals("UV_Value : 1.50\nUV_Index : 4.0\nUV_Frq : 50.00\nUV_Volt : 1.20\n", text(activity, R.id.debug));
	}

	@Test
	public void theChosenLampSetsTheScaleAndTheBounds() {
		MainActivity activity = plugged(Robolectric.buildActivity(MainActivity.class));
		Spinner spinner = (Spinner) activity.findViewById(R.id.lampType_Spinner);
		// T5_4W has ordinal 1, so the gauge top becomes TOP_VALUES[1] = 15, and the scale labels
		// are rewritten, the last one to 15.
		spinner.setSelection(LampMode.T5_4W.ordinal());
		idle();
		assertEquals(15f, ((GaugeView) activity.findViewById(R.id.gauge_view)).mMaxValue, 0f);
		assertEquals("2", text(activity, R.id.tv_two_T5_4W));
		assertEquals("15", text(activity, R.id.tv_elevenPlus));

		activity.btnStart.performClick();
		activity.mMI.measured(1f, 5f, 50f, 1.2f);
		idle();
		// With T5_4W chosen, the level follows that lamp's bounds, and this reading falls in High.
		assertEquals(activity.getString(R.string.high), text(activity, R.id.uv_exp_level));

		TextView row = (TextView) spinner.getAdapter().getDropDownView(1, null, spinner);
		Spanned shown = (Spanned) row.getText();
		// Drop-down rows keep the full text but paint its first 18 characters, the prompt,
		// transparent, so only the lamp name shows. The assertion reads the text after that span.
		ForegroundColorSpan hidden = shown.getSpans(0, 18, ForegroundColorSpan.class)[0];
		assertEquals(Color.TRANSPARENT, hidden.getForegroundColor());
		assertEquals("4W - T5", shown.subSequence(shown.getSpanEnd(hidden), shown.length()).toString().trim());
	}

	@Test
	public void levelBoundsOfEachLamp() {
		MainActivity activity = plugged(Robolectric.buildActivity(MainActivity.class));
		Spinner spinner = (Spinner) activity.findViewById(R.id.lampType_Spinner);
		// Pairs of nearby values mark each lamp's level bounds; for example, GENERAL turns Low at
		// 3 and Excellent at 9.9. The failure message names the lamp and the value.
		Object[][] cases = {
				{LampMode.GENERAL, 2.9f, R.string.very_low}, {LampMode.GENERAL, 3f, R.string.low},
				{LampMode.GENERAL, 9.8f, R.string.high}, {LampMode.GENERAL, 9.9f, R.string.excellent},
				{LampMode.GENERAL, 40f, R.string.excellent},
				{LampMode.T5_6W, 12.3f, R.string.high}, {LampMode.T5_6W, 12.4f, R.string.excellent},
				{LampMode.T5_15W, 23.5f, R.string.high}, {LampMode.T8_25W, 12f, R.string.excellent},
				{LampMode.PL_18W, 7.6f, R.string.high}, {LampMode.PL_36W, 20f, R.string.excellent},
				// beyond a lamp's top or below zero the last level stays
				{LampMode.T5_4W, 1f, R.string.very_low}, {LampMode.T5_4W, 15.5f, R.string.very_low},
				{LampMode.T5_4W, -1f, R.string.very_low}};
		for (Object[] c : cases) {
			spinner.setSelection(((LampMode) c[0]).ordinal());
			idle();
			// Calls the display step directly with an index, bypassing the sensor and the start
			// button.
			activity.UV_Index_display((Float) c[1]);
			assertEquals(c[0] + " " + c[1], activity.getString((Integer) c[2]), text(activity, R.id.uv_exp_level));
		}
	}
}
