/*
 * Enum singleton that serializes one ConfigData to a private file. setContext must run before
 * File_Read or File_Write, which both use the stored context.
 */
package com.tornebex.uvtester;

import android.content.Context;
import android.util.Log;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/** Reads and writes the app's ConfigData in its private storage. */
public enum PreferencesManager {
	INSTANCE;

	private static final String TAG = "PreferencesManager";
	private static final String FILE_NAME = "config.dat";

	public boolean Init_Var = true;
	private Context mContext;

	public void setContext(Context context) {
		mContext = context;
	}

	/** The saved settings, or new ones where none are saved yet. */
	public ConfigData File_Read() {
		try (ObjectInputStream in = new ObjectInputStream(mContext.openFileInput(FILE_NAME))) {
			// Any failure to read, such as the missing file before the first write, gives default
			// settings instead of throwing.
			return (ConfigData) in.readObject();
		} catch (IOException | ClassNotFoundException e) {
			Log.i(TAG, "no saved settings: " + e);
			return new ConfigData();
		}
	}

	public void File_Write(ConfigData data) {
		// Each write replaces the whole file. A failure is only logged, so the caller cannot tell
		// it failed.
		try (ObjectOutputStream out = new ObjectOutputStream(mContext.openFileOutput(FILE_NAME, Context.MODE_PRIVATE))) {
			out.writeObject(data);
		} catch (IOException e) {
			Log.e(TAG, "settings not saved", e);
		}
	}
}
