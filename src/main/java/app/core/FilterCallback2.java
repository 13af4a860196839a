/*
 * Forwards the filter pane's Callback2 execute() to onFilterPanelClosed on the owning EffectPanel.
 */
package app.core;

import com.taobao.taopai.business.beautyfilter.Callback2;

public final class FilterCallback2 implements Callback2 {
    private final EffectPanel owner;

    public FilterCallback2(final EffectPanel owner) {
        this.owner = owner;
    }

    @Override
    public void execute() {
        owner.onFilterPanelClosed();
    }
}
