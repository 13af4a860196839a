/*
 * A ViewPager whose paging can be switched off. While the lock flag is set, both interception and
 * touch handling return false, so the pager neither takes gestures from its children nor scrolls.
 * setLocked sets the flag, toggleLock flips it, and each touch event reads it. Each method defers
 * to the static $ipChange when it is set.
 */
package com.taobao.interact.publish.ui;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

public class CompatViewPager extends ViewPager {
	public static transient volatile IpChange $ipChange;

	public CompatViewPager(Context context) {
		super(context);
	}

	public CompatViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Read on every touch event. It is false by default, so a new pager swipes normally.
	 */
	private boolean isLocked = false;;

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			return ((Boolean) ipChange.ipc$dispatch("onInterceptTouchEvent.(Landroid/view/MotionEvent;)Z", new Object[] { this, event })).booleanValue();
		}
		if (!isLocked) {
			// An IllegalArgumentException from the superclass is printed, and the event is treated
			// as not intercepted instead of crashing the touch dispatch.
			try {
				return super.onInterceptTouchEvent(event);
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			}
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			return ((Boolean) ipChange.ipc$dispatch("onTouchEvent.(Landroid/view/MotionEvent;)Z", new Object[] { this, ev })).booleanValue();
		}
		if (!isLocked) {
			return super.onTouchEvent(ev);
		}
		// Returning false while locked reports the event as unhandled, so the pager does not
		// scroll.
		return false;
	}

	public void toggleLock() {
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			ipChange.ipc$dispatch("toggleLock.()V", new Object[] { this });
			return;
		}
		// The new value applies from the next touch event delivered.
		isLocked = !isLocked;
	}

	public void setLocked(boolean isLocked) {
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			ipChange.ipc$dispatch("setLocked.(Z)V", new Object[] { this, new Boolean(isLocked) });
			return;
		}
		this.isLocked = isLocked;
	}

	public boolean isLocked() {
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			return ((Boolean) ipChange.ipc$dispatch("isLocked.()Z", new Object[] { this })).booleanValue();
		}
		return isLocked;
	}

	// Lets the patch runtime reach the superclass implementations by method signature hash.
	public static Object ipc$super(CompatViewPager pager, String name, Object... args) throws InstantReloadException {
		switch (name.hashCode()) {
		case -1447998406:
			return new Boolean(pager.super$onTouchEvent((MotionEvent) args[0]));
		case -407533570:
			return new Boolean(pager.super$onInterceptTouchEvent((MotionEvent) args[0]));
		default:
			throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
					name, Integer.valueOf(name.hashCode()), "com/taobao/interact/publish/ui/CompatViewPager"));
		}
	}

	/**
	 * Private bridges let the static ipc$super call the superclass touch methods on a given pager.
	 */
	private boolean super$onTouchEvent(MotionEvent ev) {
		return super.onTouchEvent(ev);
	}

	private boolean super$onInterceptTouchEvent(MotionEvent ev) {
		return super.onInterceptTouchEvent(ev);
	}

}
