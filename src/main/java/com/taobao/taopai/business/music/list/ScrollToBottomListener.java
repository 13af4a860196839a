/*
 * Scroll-to-bottom action for the music list: each perform call asks the presenter for the next
 * page. loadNextPage ignores the request while a load is running or once the last page has been
 * reached.
 */
package com.taobao.taopai.business.music.list;

import com.android.alibaba.ip.runtime.IpChange;

import app.media.Callback4;

public class ScrollToBottomListener implements Callback4 {
    public static transient volatile IpChange $ipChange;
    private final MusicListPresenter presenter;

    public ScrollToBottomListener(MusicListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void perform() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("a.()V", new Object[]{this});
        } else {
            // 加载下一页
            this.presenter.loadNextPage();
        }
    }
}
