// Stand-in for the page container's registry (com.taobao.vessel.VesselManager): the container views that are open. The stand-in container keeps none of its own, so clearing it clears nothing.
package com.taobao.vessel;

public class VesselManager {
    private static final VesselManager INSTANCE = new VesselManager();

    public static VesselManager getInstance() {
        return INSTANCE;
    }

    /** Drops what the container keeps for the pages that were shown. */
    public void clear() {
    }
}
