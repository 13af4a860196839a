/*
 * Builds the per-session listener objects. Each create method wraps the given Session in a new
 * RecordTracker, EditTracker, VideoExporter or VideoImporter. The TaopaiParams fixed at
 * construction go only to the exporter and the importer.
 */
package com.taobao.taopai.business.session;

import com.taobao.taopai.business.common.model.TaopaiParams;

import app.core.EditListener;
import app.core.EditTracker;
import app.core.RecordListener;
import app.core.RecordTracker;
import app.core.RecorderListener;
import app.core.UploadListener2;
import app.core.VideoExporter;
import app.core.VideoImporter;

public class SessionComponentFactory2 implements SessionComponentFactory {
    /**
     * Kept for the factory's whole life and passed to every VideoExporter and VideoImporter it
     * creates.
     */
    private final TaopaiParams params;

    public SessionComponentFactory2(TaopaiParams params) {
        this.params = params;

    }

    @Override
    public RecordListener createEditorHost(Session session) {
        return new RecordTracker(session);
    }

    @Override
    public EditListener createPreviewHost(Session session) {
        // A new tracker is made on every call, and nothing is cached, so two calls for one session
        // yield separate trackers.
        EditTracker previewTracker = new EditTracker(session);
        return previewTracker;
    }

    @Override
    public RecorderListener createTrackHost(Session session) {
        return new VideoExporter(params, session);
    }

    @Override
    public UploadListener2 createExportHost(Session session) {
        return new VideoImporter(params, session);
    }
}
