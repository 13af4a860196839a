/*
 * Text view for a tab-style label that can draw a thin vertical divider on its left edge and an
 * underline along its bottom, on top of its normal content. The setters only store flags and a
 * colour. dispatchDraw reads them on each draw and converts the dp sizes with
 * TradeDisplayConfig.density. Every constructor runs init, which centres the text and applies the
 * default colour and the 14dp size.
 */
package com.taobao.homeai.trade.order.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;
import com.taobao.homeai.trade.TradeDisplayConfig;

public class HorizontalTextView extends AppCompatTextView {
	public static transient volatile IpChange $ipChange;

	/**
	 * Left divider and bottom underline flags; both start off.
	 */
	private boolean mIsShowVerticalLine = false;// 是否显示分隔线
	private boolean mIsShowHorizontalLine = false;// 是否显示分隔线

	/**
	 * The divider colour has no setter here and stays light grey, while the underline colour can
	 * be changed through setHorizontalLineColor.
	 */
	private int mVerticalLineColor = Color.LTGRAY;
	private int mHorizontalLineColor = Color.parseColor("#5f646e");

	/**
	 * Sizes in dp, multiplied by TradeDisplayConfig.density when drawn. The divider is 1dp wide
	 * and inset 12dp from the top and bottom, and the underline is 2dp tall.
	 */
	private static final int VERTICAL_WIDTH_PADDING = 1;// 距离左侧的宽度dp
	private static final int VERTICAL_LINE_PADDING = 12;// 距离上下点长度dp
	private static final int HORIZONTAL_LINE_HEIGHT = 2;// 底部线条的高度dp

	public HorizontalTextView(Context context) {
		super(context);
		init(context);
	}

	public HorizontalTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public HorizontalTextView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context);
	}

	/**
	 * Casts the context to Activity, so each constructor needs an Activity context or a
	 * ClassCastException is thrown.
	 */
	private void init(Context context) {
		IpChange ipChange = $ipChange;
		if (ipChange != null && ipChange instanceof IpChange) {
			ipChange.ipc$dispatch("init.(Landroid/content/Context;)V", new Object[] { this, context });
			return;
		}
		setGravity(Gravity.CENTER);
		setTextColor(context.getResources().getColor(R.color.ihome_text_B5));
		setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		DisplayMetrics dm = new DisplayMetrics();
		((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
	}

	public void setIsHorizontalLine(boolean isPaint) {
		IpChange ipChange = $ipChange;
		if (ipChange != null && ipChange instanceof IpChange) {
			ipChange.ipc$dispatch("setIsHorizontalLine.(Z)V", new Object[] { this, new Boolean(isPaint) });
			return;
		}
		// Invalidates so that the underline appears or disappears at once.
		this.mIsShowHorizontalLine = isPaint;
		this.invalidate();
	}

	public void setIsVerticalLine(boolean isPaint) {
		IpChange ipChange = $ipChange;
		if (ipChange != null && ipChange instanceof IpChange) {
			ipChange.ipc$dispatch("setIsVerticalLine.(Z)V", new Object[] { this, new Boolean(isPaint) });
			return;
		}
		// Only stores the flag, so the divider changes at the next redraw.
		this.mIsShowVerticalLine = isPaint;
	}

	/**
	 * 设置底边线条的颜色
	 * @param color
	 */
	public void setHorizontalLineColor(int color) {
		IpChange ipChange = $ipChange;
		if (ipChange != null && ipChange instanceof IpChange) {
			ipChange.ipc$dispatch("setHorizontalLineColor.(I)V", new Object[] { this, new Integer(color) });
			return;
		}
		// No invalidate follows, so the new colour shows at the next draw.
		this.mHorizontalLineColor = color;
	}

	@Override
	public void dispatchDraw(Canvas canvas) {
		IpChange ipChange = $ipChange;
		if (ipChange != null && ipChange instanceof IpChange) {
			ipChange.ipc$dispatch("dispatchDraw.(Landroid/graphics/Canvas;)V", new Object[] { this, canvas });
			return;
		}
		// The lines are drawn after super.dispatchDraw so that they sit above the view's content.
		// A new Paint is created for each line on every draw.
		super.dispatchDraw(canvas);
		if (mIsShowVerticalLine) {
			Paint paint = new Paint();
			paint.setColor(mVerticalLineColor);
			paint.setStyle(Paint.Style.FILL);
			// With density 3 and a height of 150px, the divider fills x 0 to 3 and y 36 to 114. A
			// view shorter than 24dp gives a top below the bottom, and nothing is drawn.
			canvas.drawRect(0, TradeDisplayConfig.density * VERTICAL_LINE_PADDING, TradeDisplayConfig.density * VERTICAL_WIDTH_PADDING, this.getHeight() - TradeDisplayConfig.density * VERTICAL_LINE_PADDING, paint);
		}
		if (mIsShowHorizontalLine) {
			Paint paint = new Paint();
			paint.setColor(mHorizontalLineColor);
			paint.setStyle(Paint.Style.FILL);
			// With density 3, the underline covers the full width and the bottom 6px.
			canvas.drawRect(0, this.getHeight() - TradeDisplayConfig.density * HORIZONTAL_LINE_HEIGHT, this.getWidth(), this.getHeight(), paint);
		}
	}

	@Override
	public void onDraw(Canvas canvas) {
		IpChange ipChange = $ipChange;
		if (ipChange != null && ipChange instanceof IpChange) {
			ipChange.ipc$dispatch("onDraw.(Landroid/graphics/Canvas;)V", new Object[] { this, canvas });
			return;
		}
		// Only defers to the superclass; the extra drawing is done in dispatchDraw.
		super.onDraw(canvas);
	}

	/**
	 * Lets an installed replacement reach the superclass onDraw and dispatchDraw. The method name
	 * is matched by its hash code, and any other name throws InstantReloadException.
	 */
	public static Object ipc$super(HorizontalTextView instance, String methodName, Object... args) throws InstantReloadException {
		switch (methodName.hashCode()) {
			case -1117127205:
				instance.super$onDraw((Canvas) args[0]);
				return null;
			case 623593120:
				instance.super$dispatchDraw((Canvas) args[0]);
				return null;
			default:
				throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
						methodName, Integer.valueOf(methodName.hashCode()), "com/taobao/homeai/trade/order/widget/HorizontalTextView"));
		}
	}

	/**
	 * Bridges so that ipc$super can call the superclass implementation from outside an override.
	 */
	private void super$dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
	}

	private void super$onDraw(Canvas canvas) {
		super.onDraw(canvas);
	}

}
