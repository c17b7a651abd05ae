/*
 * Holds the settings that PreferencesManager serializes to a private file, and a new instance
 * marks the sensor as absent.
 */
package com.tornebex.uvtester;

import java.io.Serializable;

/** The app's settings, saved by PreferencesManager. */
public class ConfigData implements Serializable {
	private static final long serialVersionUID = 1L;

	/** Whether the sensor is plugged into the headset jack. */
	public boolean DeviceAvailable = false;
}
