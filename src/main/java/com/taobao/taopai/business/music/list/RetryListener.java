/*
 * Error-view retry action: each execute call goes through MusicListPresenter.reloadFirstPage,
 * which shows the presenter's loading state and calls fetchPage again.
 */
package com.taobao.taopai.business.music.list;

import com.android.alibaba.ip.runtime.IpChange;

import app.media.Task2;

public class RetryListener implements Task2 {
    public static transient volatile IpChange $ipChange;

    private final MusicListPresenter presenter;

    public RetryListener(MusicListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void execute() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("a.()V", new Object[]{this});
        } else {
            MusicListPresenter.reloadFirstPage(this.presenter);
        }

    }
}
