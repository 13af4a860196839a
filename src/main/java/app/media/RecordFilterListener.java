/*
 * Callback for the beauty/filter panel. Each update calls the presenter's filter-finished handler
 * through the static notifyFilterFinished entry point.
 */
package app.media;

import com.taobao.taopai.business.beautyfilter.BeautyCallback;

public class RecordFilterListener implements BeautyCallback {

    private final RecordToolbarPresenter presenter;

    public RecordFilterListener(RecordToolbarPresenter presenter) {
        this.presenter = presenter;
    }

    @Override public void onUpdate() {
        RecordToolbarPresenter.notifyFilterFinished(presenter);
    }
}
