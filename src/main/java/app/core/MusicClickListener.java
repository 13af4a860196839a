/*
 * Callbacks for tapping a music row and for choosing that music.
 */
package app.core;

import com.taobao.taopai.business.music2.request.list.MusicInfo;

public interface MusicClickListener {
    void onMusicClick(int postion, MusicInfo musicInfo);
    void onMusicChoose(int postion, MusicInfo musicInfo);
}
