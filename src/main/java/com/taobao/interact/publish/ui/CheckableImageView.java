/*
 * An ImageView that keeps a checked flag and paints a state-list foreground drawable over its
 * image, switching that drawable's state as the flag changes. setChecked stores the flag and calls
 * refreshDrawableState. The framework then rebuilds the state through onCreateDrawableState, which
 * adds state_checked, and calls drawableStateChanged, which pushes that state into the foreground
 * and invalidates. onDraw then paints the foreground over the whole canvas. Each method first
 * reads the static $ipChange field and, when it is set, hands the call and its arguments to it
 * instead of running its own body.
 */
package com.taobao.interact.publish.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.widget.Checkable;
import android.widget.ImageView;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;

public class CheckableImageView extends ImageView implements Checkable {
	public static transient volatile IpChange $ipChange;

	/**
	 * Single-entry state array merged into the drawable state while checked, so the foreground's
	 * state_checked items get selected.
	 */
	private static final int[] CHECKED_STATE_SET = { android.R.attr.state_checked };
	
	private boolean mChecked;
	
	/**
	 * Foreground read from the style. It stays null with the one-argument constructor or when the
	 * attribute is absent, and each use checks for null.
	 */
	private StateListDrawable stateList;

	/**
	 * Reads no style attributes, so no foreground is loaded and the view draws as a plain
	 * ImageView.
	 */
	public CheckableImageView(Context context) {
		super(context);
	}

	public CheckableImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Values come from the XML attributes first, then the theme's checkableImageViewStyle,
		// then the default style resource.
		final TypedArray styledAttrs = context.obtainStyledAttributes(attrs, R.styleable.CheckableImageView, R.attr.checkableImageViewStyle,
				R.style.MultiChoiceAdapter_DefaultCheckableImageViewStyle);

		// The cast throws ClassCastException if the attribute holds a drawable that is not a
		// StateListDrawable.
		this.stateList = (StateListDrawable) styledAttrs.getDrawable(R.styleable.CheckableImageView_android_foreground);

		// Returns the TypedArray to the framework, so it must not be read after this.
		styledAttrs.recycle();
	}

	@Override
	public void onDraw(Canvas canvas) {
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			ipChange.ipc$dispatch("onDraw.(Landroid/graphics/Canvas;)V", new Object[] { this, canvas });
			return;
		}
		super.onDraw(canvas);
		if (this.stateList != null) {
			// Bounds are reset on every draw so the foreground covers the whole canvas even after
			// a resize.
			this.stateList.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
			this.stateList.draw(canvas);

		}
	}

	@Override
	public boolean isChecked() {
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			return ((Boolean) ipChange.ipc$dispatch("isChecked.()Z", new Object[] { this })).booleanValue();
		}
		return mChecked;
	}

	@Override
	public void setChecked(boolean checked) {
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			ipChange.ipc$dispatch("setChecked.(Z)V", new Object[] { this, new Boolean(checked) });
			return;
		}
		// Skipping an unchanged value avoids a needless drawable-state rebuild and redraw.
		if (mChecked != checked) {
			mChecked = checked;
			refreshDrawableState();
		}
	}

	@Override
	public void toggle() {
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			ipChange.ipc$dispatch("toggle.()V", new Object[] { this });
			return;
		}
		setChecked(!isChecked());
	}

	@Override
	public int[] onCreateDrawableState(int extraSpace) {
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			return (int[]) ipChange.ipc$dispatch("onCreateDrawableState.(I)[I", new Object[] { this, new Integer(extraSpace) });
		}
		// Asks for one extra slot so mergeDrawableStates has room for state_checked; without it
		// the merge would not fit.
		final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
		if (isChecked()) {
			mergeDrawableStates(drawableState, CHECKED_STATE_SET);
		}
		return drawableState;
	}

	@Override
	public void drawableStateChanged() {
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			ipChange.ipc$dispatch("drawableStateChanged.()V", new Object[] { this });
			return;
		}
		super.drawableStateChanged();
		if (this.stateList != null) {
			// Holds the state built by onCreateDrawableState, so it includes state_checked while
			// checked.
			final int[] myDrawableState = getDrawableState();

			this.stateList.setState(myDrawableState);

			// The foreground is painted by onDraw rather than attached to the view, so an explicit
			// invalidate is needed to repaint it in its new state.
			invalidate();
		}
	}

	// Lets the patch runtime reach the superclass implementations by method signature hash.
	public static Object ipc$super(CheckableImageView view, String name, Object... args) throws InstantReloadException {
		switch (name.hashCode()) {
		case -1117127205:
			view.super$onDraw((Canvas) args[0]);
			return null;
		case -182681184:
			return view.super$onCreateDrawableState(((Number) args[0]).intValue());
		case 448480424:
			view.super$drawableStateChanged();
			return null;
		default:
			throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
					name, Integer.valueOf(name.hashCode()), "com/taobao/interact/publish/ui/CheckableImageView"));
		}
	}

	/**
	 * Private bridges let the static ipc$super reach superclass bodies, since super calls are only
	 * possible from inside the instance.
	 */
	private void super$onDraw(Canvas canvas) {
		super.onDraw(canvas);
	}

	private int[] super$onCreateDrawableState(int extraSpace) {
		return super.onCreateDrawableState(extraSpace);
	}

	private void super$drawableStateChanged() {
		super.drawableStateChanged();
	}

}
