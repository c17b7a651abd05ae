/*
 * Builds one text row per saved reading from UVCheckerDBAdapter.fetchAll, in stored order, and
 * shows the rows in a plain list. The database is opened and closed within onCreate.
 */
package com.tornebex.uvtester;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.tornebex.uvtester.utils.UVCheckerDBAdapter;

import java.util.ArrayList;

/** Lists every saved reading: its date, UV index, level and lamp. */
public class HistoryManager extends AppCompatActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_history);

		ArrayList<String> rows = new ArrayList<String>();
		UVCheckerDBAdapter db = new UVCheckerDBAdapter(this).open();
		Cursor cursor = db.fetchAll();
		while (cursor.moveToNext()) {
			// Column indexes follow fetchAll's projection: date, UV index, level, lamp.
			rows.add(cursor.getString(0) + "   " + getString(R.string.text_uv_index) + " " + cursor.getString(1)
					+ "   " + cursor.getString(2) + "   " + cursor.getString(3));
		}
		cursor.close();
		db.close();

		ListView list = (ListView) findViewById(R.id.history_list);
		list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, rows));
	}
}
