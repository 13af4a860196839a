package app.media;

import com.taobao.taopai.business.music2.request.list.MusicInfo;

/**
 * Single-action callback for a list row; position is the row's list index.
 */
public interface MusicItemCallback {

    /**
     * 执行操作
     *
     * @param position          列表index
     * @param musicInfo   MusicInfo
     */
    void onMusicItemAction(int position, MusicInfo musicInfo);
}
