/*
 * Receives a primary and a secondary action on a track row, each with the row's position and its
 * MusicInfo.
 */
package app.media;

import com.taobao.taopai.business.music2.request.list.MusicInfo;

public interface MusicItemActionListener {
    /**
     * 主操作
     */
    void onPrimaryAction(int position, MusicInfo musicInfo);

    /**
     * 辅助操作
     */
    void onSecondaryAction(int position, MusicInfo musicInfo);
}
