/*
 * Bridges the music dialog's selection callback to the toolbar presenter. Each music change passes
 * the chosen MusicInfo and key through the presenter's static notifyMusicSelected entry point,
 * which stores them in the music track model.
 */
package app.media;

import com.taobao.taopai.business.module.music.TPMusicDialogFragment;
import com.taobao.taopai.business.music2.request.list.MusicInfo;

public class MusicSelectListener implements TPMusicDialogFragment.MusicSelectListener {

    private final RecordToolbarPresenter presenter;

    public MusicSelectListener(RecordToolbarPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onMusicChanged(MusicInfo wrapper, String key, float startSec, float endSec, float scrollSec) {
        RecordToolbarPresenter.notifyMusicSelected(presenter, wrapper, key);
    }
}
