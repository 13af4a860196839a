/*
 * Lets callers supply, for a given Session, the four collaborators it needs: the editor, track,
 * preview and export hosts, each behind its own app.core interface.
 */
package com.taobao.taopai.business.session;

import app.core.PreviewHost;
import app.core.RecordListener;
import app.core.RecorderListener;
import app.core.UploadListener2;

public interface SessionComponentFactory {

    RecordListener createEditorHost(Session session);

    RecorderListener createTrackHost(Session session);

    PreviewHost createPreviewHost(Session session);

    UploadListener2 createExportHost(Session session);

}
