package com.taobao.message.uibiz.mediaviewer.view;

import android.view.View;

/**
 * Told of the gestures on a zoomable image page (TUrlImageView.setOnImageTouchListener): a single
 * tap, a double tap, a long press on the view, and the start of a pinch.
 */
public interface OnImageTouchListener {

    void onSingleTouch();

    void onDoubleTap();

    void onLongTouch(View view);

    void onScaleBegin();
}
