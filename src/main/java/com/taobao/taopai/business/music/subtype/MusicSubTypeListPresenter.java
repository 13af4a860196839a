/*
 * A music list presenter for a single category. It keeps the MusicCategoryBean and uses it to
 * fetch pages of that category through musicOperator, to supply the default category name and to
 * build tracking parameters. Clicking an item flips its hasLike flag and refreshes only that row.
 * musicOperator, currentPage and adapter are not declared here and come from MusicListPresenter,
 * which holds the paging and display state.
 */
package com.taobao.taopai.business.music.subtype;

import android.content.Context;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.taopai.business.common.model.TaopaiParams;
import com.taobao.taopai.business.music.list.MusicListPresenter;
import com.taobao.taopai.business.music2.request.list.MusicInfo;
import com.taobao.taopai.material.bean.MusicCategoryBean;

import java.util.Map;

import app.media.MusicCategoryHelper;

public class MusicSubTypeListPresenter extends MusicListPresenter {

    public static transient volatile IpChange $ipChange;

    /**
     * Set once in the constructor and read by the overrides. fetchPage and getDefaultCategory
     * dereference it, so it must not be null.
     */
    private MusicCategoryBean category;

    public MusicSubTypeListPresenter(Context context, MusicCategoryBean category, TaopaiParams params) {
        super(context, params);

        this.category = category;
    }

    @Override
    public void fetchPage() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("f.()V", new Object[]{this});
            return;
        }

        // The category id, not its name, identifies the list to load; currentPage comes from the
        // base class.
        musicOperator.loadMusicList(category.id,
                currentPage,
                200,
                this);
    }

    @Override
    public String getDefaultCategory() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (String) change.ipc$dispatch("m.()Ljava/lang/String;", new Object[]{this});
        }

        return category.name;
    }

    @Override
    public void onItemClick(int position, MusicInfo item) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("a.(ILcom/taobao/taopai/business/music2/request/list/MusicInfo;)V", new Object[]{this, Integer.valueOf(position), item});
            return;
        }

        // A click toggles the liked state in place, so true becomes false and false becomes true.
        // notifyItemChanged then redraws only the row at position.
        item.hasLike = !item.hasLike;
        adapter.notifyItemChanged(position);
    }

    @Override
    public Map<String, String> getTrackParams() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (Map) change.ipc$dispatch("h.()Ljava/util/Map;", new Object[]{this});
        }

        return MusicCategoryHelper.getCategoryParams(category);
    }

    /**
     * No superclass method is reachable by a patch here: the hash is computed and discarded, and
     * every signature throws InstantReloadException.
     */
    public static Object ipc$super(MusicSubTypeListPresenter presenter, String methodSignature, Object... args) throws InstantReloadException {
        methodSignature.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodSignature,
                Integer.valueOf(methodSignature.hashCode()), "com/taobao/taopai/business/music/subtype/a"));
    }

    @Override
    public String getCategory() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (String) change.ipc$dispatch("g.()Ljava/lang/String;", new Object[]{this});
        }

        // Returns a fixed page name string, the same one MusicSubTypePresenter gives its tracker.
        // The category name itself comes from getDefaultCategory.
        return "Page_VideoClassMusic";
    }


}
