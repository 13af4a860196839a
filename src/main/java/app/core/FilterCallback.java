package app.core;

import com.taobao.taopai.business.beautyfilter.Callback2;

/**
 * Re-enables record touch on the panel when the filter pane closes.
 */
public final class FilterCallback implements Callback2 {
    private final RecordPanel2 panel;

    public FilterCallback(RecordPanel2 panel) {
        this.panel = panel;
    }

    @Override
    public void execute() {
        this.panel.onFilterClosed();
    }
}
