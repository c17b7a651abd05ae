/*
 * Lays out children at fixed positions and sizes given in base units, all multiplied by one
 * factor: the measured width divided by the base width. onMeasure sizes each child exactly and
 * rescales TextView text, and onLayout places each child at its scaled left and top. Each child's
 * values come from the custom XML attributes read into LayoutParams, or from its setters.
 */
package com.tornebex.uvtester;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Places and sizes its children in the units of a base width and height given to the layout, all
 * scaled to the width that the layout gets.
 */
public class ScalableLayout extends ViewGroup {
	private final float mBaseWidth;
	private final float mBaseHeight;

	public ScalableLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ScalableLayout);
		// A base of 1 applies when the attribute is missing, so child values are then fractions of
		// the width.
		mBaseWidth = a.getFloat(R.styleable.ScalableLayout_scale_base_width, 1f);
		mBaseHeight = a.getFloat(R.styleable.ScalableLayout_scale_base_height, 1f);
		a.recycle();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		// Only the width counts; the height spec is ignored. With a base width of 1440 and 720 px
		// given, the scale is 0.5, so a child at left 445 lands at round(222.5) = 223 px.
		float scale = width / mBaseWidth;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			LayoutParams lp = (LayoutParams) child.getLayoutParams();
			// Text size is compared in pixels and set only when it differs, so repeated measures
			// do not reset it. A size of 0 leaves the text as styled.
			if (child instanceof TextView && lp.mTextSize > 0 && ((TextView) child).getTextSize() != lp.mTextSize * scale) {
				((TextView) child).setTextSize(TypedValue.COMPLEX_UNIT_PX, lp.mTextSize * scale);
			}
			// Children are forced to their scaled size, whatever they ask for.
			child.measure(MeasureSpec.makeMeasureSpec(Math.round(lp.mWidth * scale), MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(Math.round(lp.mHeight * scale), MeasureSpec.EXACTLY));
		}
		// The layout's height keeps the base aspect: a base height of 800 at scale 0.5 gives 400
		// px.
		setMeasuredDimension(width, Math.round(mBaseHeight * scale));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		float scale = (r - l) / mBaseWidth;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			LayoutParams lp = (LayoutParams) child.getLayoutParams();
			int left = Math.round(lp.mLeft * scale);
			int top = Math.round(lp.mTop * scale);
			// Coordinates are relative to this layout, and the sizes are the ones fixed in
			// onMeasure.
			child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
		}
	}

	@Override
	public LayoutParams generateLayoutParams(AttributeSet attrs) {
		// Inflation goes through here, so each child's XML attributes fill its LayoutParams.
		return new LayoutParams(getContext(), attrs);
	}

	@Override
	protected LayoutParams generateDefaultLayoutParams() {
		return new LayoutParams();
	}

	@Override
	protected LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
		return new LayoutParams();
	}

	@Override
	protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
		return p instanceof LayoutParams;
	}

	/** A child's left, top, width, height and text size, in the layout's units. */
	public static class LayoutParams extends ViewGroup.LayoutParams {
		float mLeft, mTop, mWidth, mHeight, mTextSize;

		/**
		 * WRAP_CONTENT is only the base class's value; onMeasure ignores it and uses mWidth and
		 * mHeight, which are 0 here.
		 */
		LayoutParams() {
			super(WRAP_CONTENT, WRAP_CONTENT);
		}

		/**
		 * Missing attributes give 0, so a child without a width or height measures to 0 px.
		 */
		LayoutParams(Context context, AttributeSet attrs) {
			this();
			TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ScalableLayout_Layout);
			mLeft = a.getFloat(R.styleable.ScalableLayout_Layout_scale_left, 0f);
			mTop = a.getFloat(R.styleable.ScalableLayout_Layout_scale_top, 0f);
			mWidth = a.getFloat(R.styleable.ScalableLayout_Layout_scale_width, 0f);
			mHeight = a.getFloat(R.styleable.ScalableLayout_Layout_scale_height, 0f);
			mTextSize = a.getFloat(R.styleable.ScalableLayout_Layout_scale_textsize, 0f);
			a.recycle();
		}

		public void setScale_Left(float left) {
			mLeft = left;
		}

		public void setScale_Top(float top) {
			mTop = top;
		}

		public void setScale_TextSize(float textSize) {
			mTextSize = textSize;
		}
	}
}
