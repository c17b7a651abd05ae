/*
 * Robolectric tests that the drawer's save row stores the current reading in the SQLite table, and
 * that the history row opens HistoryManager, which lists it. saved reads every row back through
 * UVCheckerDBAdapter as date|index|level|lamp. measuredAndSaved plugs the sensor in, starts it,
 * feeds one reading and clicks save.
 */
package com.tornebex.uvtester;

import static com.tornebex.uvtester.MainActivityTest.idle;
import static com.tornebex.uvtester.MainActivityTest.plug;
import static com.tornebex.uvtester.MainActivityTest.plugged;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.widget.ListView;
import android.widget.TextView;

import com.tornebex.uvtester.utils.UVCheckerDBAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SaveHistoryTest {

	@Before
	public void unplugged() {
		// The same reset as in MainActivityTest, since the flag is static.
		MainActivity.toastMsgFlag = 0;
	}

	static List<String> saved() {
		// Opens the database file that the app writes, through a separate adapter, and closes it
		// before returning.
		UVCheckerDBAdapter db = new UVCheckerDBAdapter(RuntimeEnvironment.getApplication()).open();
		Cursor cursor = db.fetchAll();
		List<String> rows = new ArrayList<String>();
		while (cursor.moveToNext()) {
			rows.add(cursor.getString(0) + "|" + cursor.getString(1) + "|" + cursor.getString(2) + "|" + cursor.getString(3));
		}
		cursor.close();
		db.close();
		return rows;
	}

	static MainActivity measuredAndSaved() {
		MainActivity activity = plugged(Robolectric.buildActivity(MainActivity.class));
		activity.btnStart.performClick();
		activity.mMI.measured(1f, 4f, 50f, 1.2f);
		idle();
		shadowOf((ListView) activity.findViewById(R.id.left_drawer)).performItemClick(0);
		return activity;
	}

	@Test
	public void saveStoresTheReadingWhileMeasuring() throws Exception {
		MainActivity activity = measuredAndSaved();
		assertEquals(activity.getString(R.string.saveToastMsg), ShadowToast.getTextOfLatestToast());
		Calendar cal = Calendar.getInstance();
		// The stored date is day, month and year, zero-padded and each followed by a dot; for
		// example, day 5 of month 3 gives 05. 03. followed by the four-digit year.
		String date = String.format("%02d. %02d. %04d.", cal.get(Calendar.DAY_OF_MONTH), cal.get(Calendar.MONTH) + 1, cal.get(Calendar.YEAR));
		// A reading of 4, displayed as 6.0, is saved as text together with its level word and the
		// lamp's label.
		assertEquals("[" + date + "|6.0|Moderate|15W - T8]", saved().toString());
		Field db = UVCheckerDBAdapter.class.getDeclaredField("mDb");
		db.setAccessible(true);
		// After saving, the activity's adapter must have closed its database.
		assertFalse(((SQLiteDatabase) db.get(activity.mdb)).isOpen());

		ListView drawer = (ListView) activity.findViewById(R.id.left_drawer);
		activity.mMI.measured(1f, 2f, 50f, 1.2f);
		idle();
		shadowOf(drawer).performItemClick(0);
		// A second save while measuring appends a row, kept in insertion order.
		assertEquals(date + "|3.0|Low|15W - T8", saved().get(1));

		plug(0);
		// Once the sensor is unplugged, save only shows the noData toast and adds no row.
		shadowOf(drawer).performItemClick(0);
		assertEquals(activity.getString(R.string.noData), ShadowToast.getTextOfLatestToast());
		assertEquals(2, saved().size());
	}

	@Test
	public void historyListsTheSavedRows() {
		MainActivity activity = measuredAndSaved();
		// Row 1 starts HistoryManager, which is built here from the started intent.
		shadowOf((ListView) activity.findViewById(R.id.left_drawer)).performItemClick(1);
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(HistoryManager.class.getName(), started.getComponent().getClassName());

		HistoryManager history = Robolectric.buildActivity(HistoryManager.class, started).setup().get();
		ListView list = (ListView) history.findViewById(R.id.history_list);
		assertEquals(1, list.getAdapter().getCount());
		String row = ((TextView) list.getAdapter().getView(0, null, list)).getText().toString();
		// Each list row is the saved columns joined by spaces, with UV Index put before the value.
		// Runs of spaces are collapsed because HistoryManager pads its columns with three.
		assertEquals(saved().get(0).replace("|", " ").replace(" 6.0", " UV Index 6.0"), row.replaceAll(" +", " "));
	}
}
