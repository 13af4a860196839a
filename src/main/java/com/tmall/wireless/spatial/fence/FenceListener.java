package com.tmall.wireless.spatial.fence;

/**
 * Hears a spatial fence being attached to it and detached from it (SpatialFence.setListener).
 */
public interface FenceListener {

    void onAttached(SpatialFence fence);

    void onDetached(SpatialFence fence);
}
