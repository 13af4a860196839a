/*
 * A FrameLayout with an edit-mode flag. When the flag is on, dispatchDraw strokes a white border
 * around the element's bounds after its children are drawn. onTouchEvent returns true for every
 * event that reaches it, so the element always consumes touches that its children leave unhandled.
 */
package com.taobao.ugcvision.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class NEditableElement extends FrameLayout
{
	private boolean mEditMode = false;

	public NEditableElement(@NonNull Context context) {
		super(context);
	}

	public NEditableElement(@NonNull Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
	}

	public NEditableElement(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public void setEditMode(boolean editMode) {
		this.mEditMode = editMode;
		// Forces a redraw so the border appears or disappears as soon as the flag changes.
		invalidate();
	}

	public boolean editMode() {
		return mEditMode;
	}

	// The given layout params are ignored; the child gets the default params.
	@Override
	public void addView(View child, ViewGroup.LayoutParams params) {
		super.addView(child);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		return true;
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		// Children are drawn first so the border is painted on top of them.
		super.dispatchDraw(canvas);
		if (editMode()) {
			int width = getWidth();
			int height = getHeight();
			Paint paint = new Paint();
			paint.setColor(Color.WHITE);
			paint.setStyle(Paint.Style.STROKE);
			// The stroke is centred on the rectangle edges, so with a width of 10 about 5px lies
			// outside the view's bounds.
			paint.setStrokeWidth(10f);
			paint.setAntiAlias(true);
			canvas.drawRect(new Rect(0, 0, width, height), paint);
		}
	}
}
