// Stand-in for com.taobao.unit.center.mtop.UnitCenterLayoutSyncModel, a class that the first commit uses and holds in no file of its package, written from its callers: The card layouts the server has changed since the times asked about, by layout group.
package com.taobao.unit.center.mtop;

import java.io.Serializable;
import java.util.List;

/**
 * The card layouts the server has changed since the times asked about, by layout group.
 */
public class UnitCenterLayoutSyncModel implements Serializable {
    public List<Layout> layouts;

    /** One group's changes: its new time, its layouts, and whether more are still to come. */
    public static class Layout implements Serializable {
        public String group;
        public long timestamp;
        public List<UnitCenterLayoutInfoModel> layoutList;
        public boolean next;
    }
}
