// Stand-in for com.taobao.homeai.designer.github.wheelview.view.WheelView, a class that the first commit uses and holds in no file of its package, written from its callers: a wheel picker view whose scroll offset a smooth-scroll task moves step by step, posting redraw messages to the view's handler.
package com.taobao.homeai.designer.github.wheelview.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

public class WheelView extends View {
    /** The message a scroll step posts to have the wheel drawn again. */
    public static final int WHAT_INVALIDATE = 1000;

    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == WHAT_INVALIDATE) {
                invalidate();
            }
        }
    };

    private float totalScrollY;
    private boolean loop;
    private float itemHeight;
    private int initPosition;
    private int itemsCount;

    public WheelView(Context context) {
        super(context);
    }

    @Override
    public Handler getHandler() {
        return handler;
    }

    /** The stand-in schedules no scroll of its own, so there is nothing to cancel. */
    public void cancelFuture() {
    }

    public float getTotalScrollY() {
        return totalScrollY;
    }

    public void setTotalScrollY(float totalScrollY) {
        this.totalScrollY = totalScrollY;
    }

    public boolean isLoop() {
        return loop;
    }


    public float getItemHeight() {
        return itemHeight;
    }


    public int getInitPosition() {
        return initPosition;
    }


    public int getItemsCount() {
        return itemsCount;
    }

}
