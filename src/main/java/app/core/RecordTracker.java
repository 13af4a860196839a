/*
 * Tracks recording: start and stop become a "record" start/end pair on the session's tracker, and
 * a failure is sent as a "VideoRecord-error" hit through the inherited event builder.
 */
package app.core;

import com.taobao.taopai.business.session.Session;
import com.ut.mini.UTHitBuilders;

public class RecordTracker extends TaopaiPageTracker implements RecordListener {

    private Tracker4 tracker2;

    public RecordTracker(Session context) {
        tracker2 = context.getComponents().createTracker(context);
    }


    @Override
    public void onRecordStart() {
        // Enabling and record mode are switched on before trackStart, so both are in place when
        // the start is tracked.
        tracker2.setEnabled(true);
        tracker2.setRecordMode(true);
        tracker2.trackStart("record");
    }

    @Override
    public void onRecordStop() {
        tracker2.trackEnd("record");
    }

    @Override
    public void onRecordError(Throwable e) {
        UTHitBuilders.a builder = newEventBuilder("VideoRecord-error");
        // A null throwable still sends the hit, only without errorMessage.
        if (e != null) {
            builder.setProperty("errorMessage", ThrowableFormatter.stackTraceOf(e));
        }
        sendHit(builder);
    }
}
