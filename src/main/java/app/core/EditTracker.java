package app.core;

import com.taobao.taopai.business.session.Session;
import com.taobao.taopai.business.session.SessionClient;
import com.taobao.taopai.business.session.SubMission;

/**
 * 跟踪编辑页面
 */
public class EditTracker implements EditListener {
    private Tracker4 tracker;

    /**
     * The session must be a SessionClient, or the cast below throws ClassCastException.
     */
    public EditTracker(Session context) {
        tracker = context.getComponents().createTracker(context);
        // Tracking is enabled at construction; record mode is set only for the RECORE sub-mission.
        tracker.setEnabled(true);

        SubMission subMission = ((SessionClient) context).getSubMission();
        if (SubMission.RECORE == subMission) {
            tracker.setRecordMode(true);
        }
    }

    @Override
    public void onEffect() {
        // Each edit action is tracked as a module named by a fixed lowercase string.
        tracker.trackModule("effect");
    }

    @Override
    public void onText() {
        tracker.trackModule("text");
    }

    @Override
    public void onFilter() {
        tracker.trackModule("filter");
    }

    @Override
    public void onSticker() {
        tracker.trackModule("sticker");
    }

    @Override
    public void onBeauty() {
        tracker.trackModule("beauty");
    }

    @Override
    public void onFace() {
        tracker.trackModule("face");
    }
}
