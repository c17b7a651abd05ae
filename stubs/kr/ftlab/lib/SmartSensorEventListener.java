/*
 * Stand-in for the UV sensor library kr.ftlab.lib, which no package registry serves: the sensor is a
 * device in the headset jack. Only what the app calls is here.
 */
package kr.ftlab.lib;

public interface SmartSensorEventListener {
	/** A new reading is in the sensor's DataInfo. */
	void onMeasured();

	/** The sensor has configured itself and is idle. */
	void onSelfConfigurated();
}
