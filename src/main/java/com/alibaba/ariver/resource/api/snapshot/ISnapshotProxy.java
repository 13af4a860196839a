package com.alibaba.ariver.resource.api.snapshot;

import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.kernel.common.Proxiable;

/**
 * The host's say over a mini-app's page snapshots (written from its implementation
 * TriverSnapshotProxyImpl and the callers RVTemplateSnapshotUtils, RVSnapshotUtils): where an app's
 * snapshots are kept, whether they are on, and the hits it is told of.
 */
public interface ISnapshotProxy extends Proxiable {
    /** The folder the app's page snapshots are kept in, or null. */
    String getSnapshotExtDir(App app);

    /** The file the app's template snapshot is kept in, or null. */
    String getTemplateSnapshotExtDir(App app);

    void snapshotHit(App app);

    void templateSnapshotHit(App app);

    boolean isSnapshotEnable(App app);

    boolean isTemplateSnapshotEnable(App app);

    boolean isSnapshotFileExist(App app);

    boolean isTemplateSnapshotFileExist(App app);
}
