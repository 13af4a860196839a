/*
 * Turns the platform's horizontal SeekBar into a vertical one. It swaps width and height when
 * measuring and sizing, and rotates the canvas when drawing, so the superclass still lays out a
 * horizontal bar whose length is the view's height. setProgress re-runs the swapped size pass so
 * the thumb follows the value. Each override defers to the $ipChange hook when it is set, and
 * ipc$super lets that hook reach the superclass versions.
 */
package com.taobao.taobao.scancode.huoyan.views;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

public class CameraScanVerticalSeekBar extends SeekBar {
    public static transient volatile IpChange $ipChange;

    public CameraScanVerticalSeekBar(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
    }

    public CameraScanVerticalSeekBar(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public CameraScanVerticalSeekBar(Context context) {
        super(context);
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        IpChange ipChange = $ipChange;
        return ipChange != null ? ((Boolean) ipChange.ipc$dispatch("onTouchEvent.(Landroid/view/MotionEvent;)Z", new Object[]{this, motionEvent})).booleanValue() : false;
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onSizeChanged.(IIII)V", new Object[]{this, new Integer(w), new Integer(h), new Integer(oldw), new Integer(oldh)});
        } else {
            // Width and height are swapped because the bar is drawn vertically.
            super.onSizeChanged(h, w, oldh, oldw);
        }
    }

    @Override
    public synchronized void setProgress(int progress) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setProgress.(I)V", new Object[]{this, new Integer(progress)});
            return;
        }
        super.setProgress(progress);
        // Re-running the size pass with the current dimensions, which this class swaps again,
        // makes the superclass lay out its track and thumb again for the new value.
        onSizeChanged(getWidth(), getHeight(), 0, 0);
    }

    @Override
    public synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onMeasure.(II)V", new Object[]{this, new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)});
            return;
        }
        // The specs are passed swapped so the superclass measures its length against the vertical
        // space; for example, a slot 40 wide and 600 tall is measured as 600 by 40.
        super.onMeasure(heightMeasureSpec, widthMeasureSpec);
        // The result is swapped back, so the view reports 40 by 600 to its parent while the
        // superclass keeps working in horizontal terms.
        setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
    }

    @Override
    public void onDraw(Canvas canvas) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onDraw.(Landroid/graphics/Canvas;)V", new Object[]{this, canvas});
            return;
        }
        // Rotate the canvas so the horizontal bar is painted vertically.
        canvas.rotate(-90.0f);
        // After the -90 degree turn, a point (x, y) of the horizontal bar lands at screen (y, -x).
        // Shifting x by -height maps it to (y, height - x), so the bar's start sits at the bottom
        // edge and progress grows upward.
        canvas.translate((float) (-getHeight()), 0.0f);
        super.onDraw(canvas);
    }

    public static Object ipc$super(CameraScanVerticalSeekBar seekBar, String name, Object... args) throws InstantReloadException {
        // Picks the superclass helper by the hash code of the method name. The arguments arrive
        // boxed and are unboxed as Number, and any name that matches no case throws
        // InstantReloadException.
        switch (name.hashCode()) {
            case -1117127205:
                seekBar.super$onDraw((Canvas) args[0]);
                break;
            case 650865254:
                seekBar.super$onMeasure(((Number) args[0]).intValue(), ((Number) args[1]).intValue());
                break;
            case 1389530587:
                seekBar.super$onSizeChanged(((Number) args[0]).intValue(), ((Number) args[1]).intValue(),
                        ((Number) args[2]).intValue(), ((Number) args[3]).intValue());
                break;
            case 2079339533:
                seekBar.super$setProgress(((Number) args[0]).intValue());
                break;
            default:
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                        name, Integer.valueOf(name.hashCode()),
                        "com/taobao/taobao/scancode/huoyan/views/CameraScanVerticalSeekBar"));
        }
        return null;
    }

    /**
     * These helpers call the superclass implementations directly, bypassing the overrides above,
     * so ipc$super can reach them.
     */
    private void super$onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    private void super$onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private void super$onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    private void super$setProgress(int progress) {
        super.setProgress(progress);
    }
}
