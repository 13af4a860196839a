/*
 * Runnable that asks its TPEditVideoActivity to show the surface view when run, holding only that
 * activity.
 */
package com.taobao.taopai.business;

public class EditVideoTask implements Runnable {

    private final TPEditVideoActivity activity;

    public EditVideoTask(TPEditVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.showSurfaceView();
    }

}
