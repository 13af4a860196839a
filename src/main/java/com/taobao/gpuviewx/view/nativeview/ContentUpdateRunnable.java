/*
 * Wraps the static NativeContentView.updateContent call in a Runnable so it can be queued together
 * with its view.
 */
package com.taobao.gpuviewx.view.nativeview;

public class ContentUpdateRunnable implements Runnable {
    private final NativeContentView contentView;

    public ContentUpdateRunnable(NativeContentView contentView) {
        this.contentView = contentView;
    }

    @Override
    public void run() {
        NativeContentView.updateContent(contentView);
    }
}
