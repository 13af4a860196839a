/*
 * Runnable that onResourceReady posts with a 200 ms delay; when run, it redraws the presenter's
 * selected row through the static onSelectedChanged bridge.
 */
package com.taobao.taopai.business.music.list;

import com.android.alibaba.ip.runtime.IpChange;

public class SelectedItemRefresher implements Runnable {
    public static transient volatile IpChange $ipChange;

    private final MusicListPresenter presenter;

    public SelectedItemRefresher(MusicListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("run.()V", new Object[]{this});
        } else {
            MusicListPresenter.onSelectedChanged(this.presenter);
        }
    }
}
