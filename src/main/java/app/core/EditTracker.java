/*
 * Logs each edit-page action under its lowercase name through the session's tracker via
 * logErrorMessage, with debug switched on for that tracker.
 */
package app.core;

import com.taobao.taopai.business.session.Session;
import com.taobao.taopai.business.session.SessionClient;
import com.taobao.taopai.business.session.SubMission;
import com.taobao.taopai.tracking.AbstractTrackingLogger;

/**
 * 跟踪编辑页面
 */
public class EditTracker implements EditListener {
    private AbstractTrackingLogger tracker;

    /**
     * The session must also be a SessionClient, or the cast throws ClassCastException.
     * setEnabled(true) is called only for the RECORE mission; otherwise the tracker keeps whatever
     * enabled state createTracker gave it.
     */
    public EditTracker(Session context) {
        tracker = context.getComponents().createTracker(context);
        tracker.setDebug(true);

        SubMission subMission = ((SessionClient) context).getMission();
        if (SubMission.RECORE == subMission) {
            tracker.setEnabled(true);
        }
    }

    @Override
    public void onEffect() {
        tracker.logErrorMessage("effect");
    }

    @Override
    public void onText() {
        tracker.logErrorMessage("text");
    }

    @Override
    public void onFilter() {
        tracker.logErrorMessage("filter");
    }

    @Override
    public void onSticker() {
        tracker.logErrorMessage("sticker");
    }

    @Override
    public void onBeauty() {
        tracker.logErrorMessage("beauty");
    }

    @Override
    public void onFace() {
        tracker.logErrorMessage("face");
    }
}
