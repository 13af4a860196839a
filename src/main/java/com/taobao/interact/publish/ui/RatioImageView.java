/*
 * An ImageView that sizes one side from the other by a ratio read from XML or set in code.
 * onMeasure lets the superclass measure, then replaces the result when the ratio is positive. In
 * horizontal mode the height is the spec width times the ratio; in vertical mode the width is the
 * spec height times the ratio. setRatio requests a new layout so the change shows at once. Each
 * method hands its call to the static $ipChange when it is set.
 */
package com.taobao.interact.publish.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;

public class RatioImageView extends ImageView {

	public static transient volatile IpChange $ipChange;

	/**
	 * With the default ratio in horizontal mode, the height is half the width.
	 */
	public static final float DEFAULT_RATIO = 0.5f;

	public static final int HORIZONTAL = 0;

	public static final int VERTICAL = 1;

	private float mRatio = DEFAULT_RATIO;

	private int mOrientation = HORIZONTAL;

	public RatioImageView(Context context) {
		super(context);
	}

	public RatioImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public RatioImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		TypedArray a = null;

		try {
			// Reads only the XML attributes and theme; defStyle is not passed here, so it has no
			// effect on ratio or orientation.
			a = context.obtainStyledAttributes(attrs, R.styleable.InteractRatioImageView);

			mRatio = a.getFloat(R.styleable.InteractRatioImageView_interact_ratio, DEFAULT_RATIO);

			mOrientation = a.getInt(R.styleable.InteractRatioImageView_interact_orientation, HORIZONTAL);
		} finally {
			// Guards against obtainStyledAttributes having thrown before a was assigned.
			if (a != null) {
				a.recycle();
			}
		}
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			ipChange.ipc$dispatch("onMeasure.(II)V", new Object[] { this, new Integer(widthMeasureSpec), new Integer(heightMeasureSpec) });
			return;
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		// A zero or negative ratio keeps the superclass measurement as is.
		if (mRatio <= 0) {
			return;
		}

		int measuredWidth = 0;
		int measuredHeight = 0;
		if (mOrientation == HORIZONTAL) {
			// Takes the spec size whatever its mode. Example: width 600 at ratio 0.5 gives height
			// 300; the cast truncates, so width 601 also gives 300.
			measuredWidth = MeasureSpec.getSize(widthMeasureSpec);

			measuredHeight = (int) (measuredWidth * mRatio);
		} else if (mOrientation == VERTICAL) {
			measuredHeight = MeasureSpec.getSize(heightMeasureSpec);

			measuredWidth = (int) (measuredHeight * mRatio);
		}

		// An orientation other than HORIZONTAL or VERTICAL leaves both sizes at 0, so the view
		// measures 0 by 0.
		setMeasuredDimension(measuredWidth, measuredHeight);
	}

	public float getRatio() {
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			return ((Number) ipChange.ipc$dispatch("getRatio.()F", new Object[] { this })).floatValue();
		}
		return mRatio;
	}

	public void setRatio(float ratio) {
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			ipChange.ipc$dispatch("setRatio.(F)V", new Object[] { this, new Float(ratio) });
			return;
		}

		// No range check is made; a non-positive value turns ratio sizing off from the next
		// measure.
		mRatio = ratio;
		requestLayout();
	}

	public int getOrientation() {
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			return ((Number) ipChange.ipc$dispatch("getOrientation.()I", new Object[] { this })).intValue();
		}
		return mOrientation;
	}

	public void setOrientation(int orientation) {
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			ipChange.ipc$dispatch("setOrientation.(I)V", new Object[] { this, new Integer(orientation) });
			return;
		}

		// Unlike setRatio, no layout is requested, so the new orientation applies only at the next
		// measure pass.
		mOrientation = orientation;
	}

	// Lets the patch runtime reach the superclass implementations by method signature hash.
	public static Object ipc$super(RatioImageView view, String name, Object... args) throws InstantReloadException {
		switch (name.hashCode()) {
		case 650865254:
			view.super$onMeasure(((Number) args[0]).intValue(), ((Number) args[1]).intValue());
			return null;
		default:
			throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
					name, Integer.valueOf(name.hashCode()), "com/taobao/interact/publish/ui/RatioImageView"));
		}
	}

	/**
	 * Private bridge that lets the static ipc$super run the superclass measurement on a given
	 * view.
	 */
	private void super$onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

}
