/*
 * Posted by setClickable. When run, it sets or clears FLAG_CLICKABLE through applyClickable.
 */
package com.taobao.gpuview.view;

public final class ClickableTask implements Runnable {
    private final BaseView2 view;
    private final boolean clickable;

    public ClickableTask(BaseView2 view, boolean clickable) {
        this.view = view;
        this.clickable = clickable;
    }

    @Override
    public void run() {
        view.applyClickable(clickable);
    }
}
