/*
 * Callback that receives the adapter position and category bean of a tapped playlist card.
 */
package com.taobao.taopai.business.music.tab.songlist;

import com.taobao.taopai.material.bean.MusicCategoryBean;

public interface SongClickListener {
    void onSongSelected(int position, MusicCategoryBean bean);
}
