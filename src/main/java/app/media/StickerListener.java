/*
 * Callback for the sticker panel. Each update calls the presenter's sticker-finished handler
 * through the static notifyStickerFinished entry point.
 */
package app.media;

import com.taobao.taopai.business.beautyfilter.BeautyCallback;

public class StickerListener implements BeautyCallback {

    private final RecordToolbarPresenter presenter;

    public StickerListener(RecordToolbarPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onUpdate() {
        RecordToolbarPresenter.notifyStickerFinished(presenter);
    }
}
