package tb;

import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.resource.api.snapshot.RVTemplateSnapshotUtils;

import app.media.OrangeController;

/**
 * Whether an app may keep and show snapshots of its first page (the host's snapshot lists in
 * {@link OrangeController#isSnapshotEnabled}) and template snapshots (the config white lists that
 * {@link RVTemplateSnapshotUtils#isTemplateSnapshotWhiteListed} reads).
 */
public class SnapshotSwitch {

    public static boolean isSnapshotEnabled(App app) {
        return OrangeController.isSnapshotEnabled(app);
    }

    public static boolean isTemplateSnapshotEnabled(App app) {
        return app != null && !app.isExited() && RVTemplateSnapshotUtils.isTemplateSnapshotWhiteListed(app);
    }
}
