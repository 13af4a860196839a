package com.taobao.taobao.scancode.lottery;

import android.view.MotionEvent;
import android.view.View;

import com.taobao.taobao.scancode.huoyan.views.CameraScanVerticalSeekBar;

/**
 * Pinch zoom on the lottery scan's viewfinder: spreading two fingers over the viewfinder's size
 * zooms from none to full, shown on the zoom seek bar while the fingers are down.
 */
public class ViewfinderTouchListener implements View.OnTouchListener {

    public interface ZoomListener {
        /** The zoom as a fraction, 0 (none) to 1 (the camera's most). */
        void onZoom(float fraction);
    }

    public int viewfinderSize;
    public CameraScanVerticalSeekBar seekBar;
    public View seekBarComponent;
    public ZoomListener zoomListener;

    private float startSpan;
    private float startFraction;
    private float fraction;

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_POINTER_DOWN:
                if (event.getPointerCount() == 2) {
                    startSpan = span(event);
                    startFraction = fraction;
                    if (seekBarComponent != null) {
                        seekBarComponent.setVisibility(View.VISIBLE);
                    }
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() >= 2 && viewfinderSize > 0) {
                    fraction = Math.max(0f, Math.min(1f, startFraction + (span(event) - startSpan) / viewfinderSize));
                    if (seekBar != null) {
                        seekBar.setProgress((int) (fraction * seekBar.getMax()));
                    }
                    if (zoomListener != null) {
                        zoomListener.onZoom(fraction);
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (seekBarComponent != null) {
                    seekBarComponent.setVisibility(View.GONE);
                }
                return true;
            default:
                return true;
        }
    }

    private static float span(MotionEvent event) {
        float dx = event.getX(0) - event.getX(1);
        float dy = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(dx * dx + dy * dy);
    }
}
