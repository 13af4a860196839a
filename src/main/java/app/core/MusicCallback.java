/*
 * Passes the music dialog's chosen track, clip start and end times and volume to
 * RecordPanel2.applyMusic, which writes them into the project; showMusicDialog registers one on
 * each dialog it opens.
 */
package app.core;

import com.taobao.taopai.business.module.music.TPMusicDialogFragment;
import com.taobao.taopai.business.music2.request.list.MusicInfo;

public final class MusicCallback implements TPMusicDialogFragment.MusicSelectListener {
    private final RecordPanel2 panel;

    public MusicCallback(RecordPanel2 panel) {
        this.panel = panel;
    }

    @Override
    public void onMusicChanged(MusicInfo musicInfo, String selectMusicResourceId, float clipStartTime, float clipEndTime, float musicVolume) {
        this.panel.applyMusic(musicInfo, selectMusicResourceId, clipStartTime, clipEndTime, musicVolume);
    }
}
