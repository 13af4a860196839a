/*
 * Drives the playlist section: it owns the adapter and the MusicSongListView, feeds song
 * categories to the adapter, and reacts to taps and exposures. Item views come from
 * SongItemViewFactory, which calls back through createItemViewFrom so that each MusicSongItemView
 * gets this presenter as its click listener. A tap routes to the sub-music page with the chosen
 * category and the entry params. Both taps and exposures are reported to MusicTracker, and
 * setSongs decides whether the whole section is shown.
 */
package com.taobao.taopai.business.music.tab.songlist;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.taopai.base.BasePresenter2;
import com.taobao.taopai.business.bizrouter.ControllerHolder;
import com.taobao.taopai.business.common.model.TaopaiParams;
import com.taobao.taopai.business.util.PageUrls;
import com.taobao.taopai.business.view.ExposureDetectRecyclerView;
import com.taobao.taopai.material.bean.MusicCategoryBean;

import java.util.List;

import app.media.ItemBinder;
import app.media.MusicCategoryHelper;
import app.media.MusicTracker;
import app.media.ViewHolderAdapter;

public class MusicSongPresenter extends BasePresenter2 implements SongClickListener, ExposureDetectRecyclerView.OnItemExposureListener {

    public static transient volatile IpChange $ipChange;

    private ViewHolderAdapter<MusicCategoryBean> adapter;
    private MusicSongListView songListView;
    private TaopaiParams params;

    public MusicSongPresenter(Context context, TaopaiParams params) {
        super(context);
        this.params = params;
        // The adapter must exist before the list view, which receives it in its constructor; both
        // are created once per presenter.
        adapter = new ViewHolderAdapter<>(new SongItemViewFactory(this));
        songListView = new MusicSongListView(context, adapter, this);
    }

    private ItemBinder createItemView(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (ItemBinder) ipChange.ipc$dispatch("a.(Landroid/content/Context;)Ltb/fjx;", new Object[]{this, context});
        }
        // Reached only from createItemViewFrom; passing this makes every card report taps to
        // onSongSelected.
        return new MusicSongItemView(context, this);
    }

    @Override
    public View getView() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (View) ipChange.ipc$dispatch("e.()Landroid/view/View;", new Object[]{this});
        }
        // Returns the same list view built in the constructor on every call.
        return songListView;
    }

    @Override
    public void onSongSelected(int position, MusicCategoryBean item) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("a.(ILcom/taobao/taopai/material/bean/MusicCategoryBean;)V", new Object[]{this, new Integer(position), item});
            return;
        }
        Bundle bundle = new Bundle();
        // The bean and params go in as Serializable extras under these keys.
        bundle.putSerializable("tp_music_category", item);
        bundle.putSerializable("taopai_enter_param", params);
        // The presenter's context must be an Activity here, or the cast throws.
        ControllerHolder.getController((Activity) context).routeWithCode(PageUrls.selectSubMusicUrl, bundle, 5, "musicCategory");
        MusicTracker.trackCategoryClick("Page_VideoMusic", position, params, "Playlist_Selected", item);
    }

    public void setSongs(List<MusicCategoryBean> songs) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("a.(Ljava/util/List;)V", new Object[]{this, songs});
            return;
        }
        // A null or empty list hides the whole section, title included, and leaves the adapter
        // untouched.
        if (songs == null || songs.isEmpty()) {
            songListView.setVisibility(View.GONE);
            return;
        }
        songListView.setVisibility(View.VISIBLE);
        adapter.addItems(songs);
    }

    @Override
    public void onItemExposed(RecyclerView recyclerView, int position) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("a.(Landroid/support/v7/widget/RecyclerView;I)V", new Object[]{this, recyclerView, new Integer(position)});
            return;
        }
        // Positions outside the adapter's current range are ignored, so a negative or stale
        // callback never reaches getItem.
        if (position >= 0 && position < adapter.getItemCount()) {
            MusicCategoryBean item = adapter.getItem(position);
            MusicTracker.trackPlaylistExposure(position, MusicCategoryHelper.getCategoryParams(item), params);
        }
    }

    /**
     * Static bridge that lets SongItemViewFactory, which holds the presenter, reach the private
     * createItemView.
     */
    public static ItemBinder createItemViewFrom(MusicSongPresenter presenter, Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (ItemBinder) ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/business/music/tab/songlist/c;Landroid/content/Context;)Ltb/fjx;", new Object[]{presenter, context});
        }
        return presenter.createItemView(context);
    }
}
