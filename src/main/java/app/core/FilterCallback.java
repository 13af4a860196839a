/*
 * Relays the beauty filter panel's onUpdate to RecordPanel2.onFilterClosed, which reports touch
 * enabled to the record bridge.
 */
package app.core;

import com.taobao.taopai.business.beautyfilter.BeautyCallback;

public final class FilterCallback implements BeautyCallback {
    private final RecordPanel2 panel;

    public FilterCallback(RecordPanel2 panel) {
        this.panel = panel;
    }

    @Override
    public void onUpdate() {
        this.panel.onFilterClosed();
    }
}
