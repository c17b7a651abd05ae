/*
 * Stand-in for the UV sensor library kr.ftlab.lib, which no package registry serves: the sensor is a
 * device in the headset jack. One reading of the sensor.
 */
package kr.ftlab.lib;

public class DataInfo {
	public float UV_Value;
	public float UV_Index;
	public float UV_Frq;
	public float UV_Volt;
}
