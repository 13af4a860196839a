/*
 * Deferred task that moves a MusicTabTitleView's indicator under its first tab when the posted
 * runnable runs.
 */
package com.taobao.taopai.business.music.main;

public class MusicTabIndicatorRunnable implements Runnable {

    private final MusicTabTitleView titleView;

    public MusicTabIndicatorRunnable(MusicTabTitleView titleView) {
        this.titleView = titleView;
    }

    @Override
    public void run() {
        titleView.showInitialIndicator();
    }
}
