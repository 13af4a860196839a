/*
 * Creates playlist item views for the adapter by delegating to its owning MusicSongPresenter, so
 * each card is built with that presenter as its click listener. When the static $ipChange hook is
 * set, createBinder forwards to it instead.
 */
package com.taobao.taopai.business.music.tab.songlist;

import android.content.Context;

import com.android.alibaba.ip.runtime.IpChange;

import app.media.ItemBinder;
import app.media.ItemBinderFactory;

public class SongItemViewFactory implements ItemBinderFactory {

    public static transient volatile IpChange $ipChange;

    private final MusicSongPresenter owner;

    public SongItemViewFactory(MusicSongPresenter owner) {
        this.owner = owner;
    }

    @Override
    public ItemBinder createBinder(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (ItemBinder) ipChange.ipc$dispatch("a.(Landroid/content/Context;)Ltb/fjx;", new Object[]{this, context});
        }
        return MusicSongPresenter.createItemViewFrom(owner, context);
    }
}
