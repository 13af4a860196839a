/*
 * Ties a clickable container view to a BeautyFilterPanel built over that same view. The
 * constructor makes this object the view's click listener and creates the panel eagerly. show
 * makes the view visible and has the panel re-report its current page. A click on the view hides
 * it, resets beauty settings through RecordModel and then notifies the optional callback.
 */
package com.taobao.taopai.business.beautyfilter;

import android.view.View;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.taopai.business.common.model.TaopaiParams;
import com.taobao.taopai.business.record.RecordModel;

import javax.inject.Inject;

import app.media.Logger7;

public class BeautyFilterManager implements View.OnClickListener {
    public static transient volatile IpChange $ipChange;

    /**
     * The listener is optional; onClick skips the callback when none is set.
     */
    public void setListener(BeautyCallback listener) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/business/beautyfilter/o;)V", new Object[]{this, listener});
            return;
        }
        this.listener = listener;
    }

    private BeautyCallback listener;
    private final View view;
    private BeautyFilterPanel filterPanel;
    private final TaopaiParams params;
    private RecordModel recordManager;

    @Inject
    public BeautyFilterManager(
        View view,
        TaopaiParams params,
        final RecordModel recordManager,
        final BeautyFilterManager2 dataStore) {
        this.recordManager = recordManager;
        this.view = view;
        this.params = params;
        // Registering in the constructor means a click on the container view dismisses the panel
        // as soon as this object exists.
        view.setOnClickListener(this);

        Logger7.logError("BeautyFilterManager", "showFilter: new BeautyFilterWindow");
        // The panel gets the same root view, so it finds its tab bar and pager inside it.
        this.filterPanel = new BeautyFilterPanel(view, recordManager, dataStore, params);
    }

    public void show() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.()V", new Object[]{this});
            return;
        }
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
        if (filterPanel != null) {
            filterPanel.refresh();
        }
    }

    @Override
    public void onClick(View v) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
            return;
        }
        // INVISIBLE hides the view but keeps its layout space.
        view.setVisibility(View.INVISIBLE);
        // The reset runs before the callback, so the listener observes the already-reset state.
        recordManager.resetBeauty();
        if (listener != null) {
            listener.onUpdate();
        }
    }
}
