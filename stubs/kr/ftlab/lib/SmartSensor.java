/*
 * Stand-in for the UV sensor library kr.ftlab.lib, which no package registry serves: the sensor is a
 * device in the headset jack. The app's side is what the app calls; whatever plays the device (a test,
 * a run) hands readings in through measured() and selfConfigurated().
 */
package kr.ftlab.lib;

import android.content.Context;

public class SmartSensor {
	private final SmartSensorEventListener mListener;
	private final DataInfo mInfo = new DataInfo();
	private boolean mStarted = false;
	int mDevice;
	int mLightType;

	public SmartSensor(Context context, SmartSensorEventListener listener) {
		mListener = listener;
	}

	public void selectDevice(int device) {
		mDevice = device;
	}

	public void setLight_Type(int lightType) {
		mLightType = lightType;
	}

	public void start() {
		mStarted = true;
	}

	public void stop() {
		mStarted = false;
	}

	/** The last reading. */
	public DataInfo getDataInfo() {
		return mInfo;
	}

	/** The device's side: a reading taken while started reaches the listener; one taken while stopped is dropped. */
	public void measured(float uvValue, float uvIndex, float frq, float volt) {
		if (!mStarted) {
			return;
		}
		mInfo.UV_Value = uvValue;
		mInfo.UV_Index = uvIndex;
		mInfo.UV_Frq = frq;
		mInfo.UV_Volt = volt;
		mListener.onMeasured();
	}

	/** The device's side: the sensor reports that it has configured itself. */
	public void selfConfigurated() {
		mListener.onSelfConfigurated();
	}
}
