/*
 * Routes the list's per-item callback to the presenter's like toggle. Each onMusicItemAction call
 * passes its position and MusicInfo to MusicListPresenter.dispatchToggleLike, which can call the
 * private toggleLike.
 */
package com.taobao.taopai.business.music.list;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.taopai.business.music2.request.list.MusicInfo;

import app.media.MusicItemCallback;

public class MusicItemActionListener implements MusicItemCallback {
    public static transient volatile IpChange $ipChange;

    private final MusicListPresenter presenter;

    public MusicItemActionListener(MusicListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onMusicItemAction(int position, MusicInfo info) {
        // When the static $ipChange hook is set, the call goes to its ipc$dispatch and the body is
        // skipped.
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("a.(ILcom/taobao/taopai/business/music2/request/list/MusicInfo;)V", new Object[]{this, position, info});
        } else {
            MusicListPresenter.dispatchToggleLike(this.presenter, position, info);
        }

    }
}
