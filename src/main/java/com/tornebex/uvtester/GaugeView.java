/*
 * Draws a gauge dial. drawGauge picks the dial's top value from a LampMode ordinal, and
 * setTargetValue sets the needle value; both ask for a redraw. onDraw then paints a grey arc and
 * turns the needle through the share of the arc that the value is of the top.
 */
package com.tornebex.uvtester;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/** A dial from 0 to the chosen lamp's top value, with a needle at the last UV index. */
public class GaugeView extends View {
	/** The top of the dial for each LampMode, as the lamp's scale labels end. */
	private static final float[] TOP_VALUES = {11, 15, 20, 20, 30, 30, 11, 18, 25, 15, 20};
	/**
	 * Angles are in degrees, clockwise from the positive x axis, as Canvas.drawArc takes them; the
	 * arc runs from 150 to 390, so its gap is at the bottom.
	 */
	private static final float START_ANGLE = 150f;
	private static final float SWEEP_ANGLE = 240f;

	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF mDial = new RectF();
	float mMaxValue = TOP_VALUES[LampMode.GENERAL.ordinal()];
	float mTargetValue = 0f;

	public GaugeView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** Sets the dial for the lamp of this LampMode ordinal. */
	public void drawGauge(int lampMode) {
		// lampMode must be a valid ordinal from 0 to 10, or the array index throws.
		mMaxValue = TOP_VALUES[lampMode];
		invalidate();
	}

	/** Sets where the needle points. */
	public void setTargetValue(float value) {
		mTargetValue = value;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float cx = getWidth() / 2f;
		float cy = getHeight() * 0.58f;
		float r = Math.min(cx, cy) * 0.78f;

		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setStrokeWidth(r * 0.08f);
		mPaint.setColor(Color.LTGRAY);
		mDial.set(cx - r, cy - r, cx + r, cy + r);
		canvas.drawArc(mDial, START_ANGLE, SWEEP_ANGLE, false, mPaint);

		// The share is clamped to 0..1, so a value above the top or below zero pins the needle at
		// an end. For example, 6 on a top of 11 gives 0.545, and the needle angle is 150 + 240 ×
		// 0.545 ≈ 281 degrees.
		float share = Math.max(0f, Math.min(mTargetValue / mMaxValue, 1f));
		double angle = Math.toRadians(START_ANGLE + SWEEP_ANGLE * share);
		mPaint.setStrokeWidth(r * 0.03f);
		mPaint.setColor(Color.DKGRAY);
		canvas.drawLine(cx, cy, cx + (float) (r * 0.9 * Math.cos(angle)), cy + (float) (r * 0.9 * Math.sin(angle)), mPaint);
		mPaint.setStyle(Paint.Style.FILL);
		canvas.drawCircle(cx, cy, r * 0.06f, mPaint);
	}
}
