/*
 * Toggles an anchor view's visibility and builds a paster tab panel around it on first use. show
 * creates the PasterTabController once and reuses it after that, logs an entry event, asks the
 * selection model's loader to load, then makes the anchor visible. A click on the anchor hides it
 * again and notifies the optional callback.
 */
package com.taobao.taopai.business.module.capture;

import android.view.View;

import com.taobao.taopai.business.beautyfilter.BeautyCallback;
import com.taobao.taopai.business.common.model.TaopaiParams;
import com.taobao.taopai.business.ut.VideoRecordingTracker;

public class FilterPanelOpener implements View.OnClickListener {
    private TaopaiParams params;

    private PasterTabController panel;

    private final View anchorView;

    private BeautyCallback listener;

    private final PasterSelectionModel selectionModel;

    public void setListener(BeautyCallback callback) {
        this.listener = callback;
    }

    public FilterPanelOpener(View anchor, PasterSelectionModel selectionModel, TaopaiParams params) {
        this.anchorView = anchor;
        this.params = params;
        this.selectionModel = selectionModel;
        anchor.getContext();
        anchor.setOnClickListener(this);
    }


    /**
     * Can be called repeatedly, because the panel is only constructed while the field is still
     * null.
     */
    public void show() {
        if (panel == null) {
            panel = new PasterTabController(anchorView, params, selectionModel);
        }
        VideoRecordingTracker.TRACKER.trackEmojiEntry(this.params);
        selectionModel.getController().load();

        makeVisible();
    }

    @Override
    public void onClick(View v) {
        anchorView.setVisibility(View.INVISIBLE);

        if (listener != null) {
            listener.onUpdate();
        }
    }


    private void makeVisible() {
        anchorView.setVisibility(View.VISIBLE);
    }
}
