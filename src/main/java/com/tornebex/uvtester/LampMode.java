/*
 * Ordinals index GaugeView's TOP_VALUES, so the order here must match that array.
 */
package com.tornebex.uvtester;

/**
 * The lamps that the spinner offers, in the order of its entries: a spinner position is a LampMode
 * ordinal.
 */
public enum LampMode {
	GENERAL,	// 15W - T8
	T5_4W,
	T5_6W,
	T5_8W,
	T5_11W,
	T5_15W,
	T8_18W,
	T8_25W,
	T8_36W,
	PL_18W,
	PL_36W
}
