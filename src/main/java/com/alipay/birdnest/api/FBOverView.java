/*
 * Abstract FrameLayout that holds a one-byte state (close, open, over, load, finish) and leaves
 * init, the height and the open, over, load and finish callbacks to subclasses. Each constructor
 * calls init once, right after the FrameLayout constructor. Each concrete method first reads the
 * static $ipChange hook. When the hook is set, the call goes to ipc$dispatch with a method
 * descriptor string and the receiver plus boxed arguments, and the local body is skipped.
 * Otherwise the defaults run: onPullto does nothing and the four view getters return null.
 */
package com.alipay.birdnest.api;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.android.alibaba.ip.runtime.IpChange;

public abstract class FBOverView extends FrameLayout
{
	public static transient volatile IpChange $ipChange;

	public final static byte STATE_CLOSE = 0;
	public final static byte STATE_OPEN = 1;
	public final static byte STATE_OVER = 2;
	public final static byte STATE_LOAD = 3;
	public final static byte STATE_FINISH = 4;

	/**
	 * Starts as STATE_CLOSE; within this class only setState writes it, and only when no hook is
	 * set.
	 */
	public byte mState = STATE_CLOSE;

	public FBOverView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		init();
	}

	public FBOverView(Context context)
	{
		super(context);
		init();
	}

	public FBOverView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		init();
	}

	/** 
	 * 初始化组件 
	 */
	public abstract void init();

	public abstract int getOverViewHeight();

	public abstract void onOpen();

	public void onPullto(double percent, byte openToCloseTag)
	{
		IpChange change = $ipChange;
		if (change != null)
		{
			change.ipc$dispatch("onPullto.(DB)V", new Object[]{this, new Double(percent), new Byte(openToCloseTag)});
		}
	}

	public abstract void onOver();

	public abstract void onLoad();

	public abstract void onFinish();

	public void setState(byte state)
	{
		IpChange change = $ipChange;
		if (change != null)
		{
			change.ipc$dispatch("setState.(B)V", new Object[]{this, new Byte(state)});
		}
		else
		{
			// With a hook set this store is skipped, so mState keeps its old value and getState
			// returns the hook's result instead.
			mState = state;
		}
	}

	public byte getState()
	{
		IpChange change = $ipChange;
		if (change != null)
		{
			return ((Number) change.ipc$dispatch("getState.()B", new Object[]{this})).byteValue();
		}
		return mState;
	}

	public View getLoadingShadowView()
	{
		IpChange change = $ipChange;
		if (change != null)
		{
			return (View) change.ipc$dispatch("getLoadingShadowView.()Landroid/view/View;", new Object[]{this});
		}
		return null;
	}

	public View getNormalShadowView()
	{
		IpChange change = $ipChange;
		if (change != null)
		{
			return (View) change.ipc$dispatch("getNormalShadowView.()Landroid/view/View;", new Object[]{this});
		}
		return null;
	}

	public ImageView getLoadingLogo()
	{
		IpChange change = $ipChange;
		if (change != null)
		{
			return (ImageView) change.ipc$dispatch("getLoadingLogo.()Landroid/widget/ImageView;", new Object[]{this});
		}
		return null;
	}

	public ImageView getNormalLogo()
	{
		IpChange change = $ipChange;
		if (change != null)
		{
			return (ImageView) change.ipc$dispatch("getNormalLogo.()Landroid/widget/ImageView;", new Object[]{this});
		}
		return null;
	}

}
