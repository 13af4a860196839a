/*
 * Single-method callback that receives a NearFieldScene; GeoFenceChecker passes one to its
 * superclass.
 */
package app.core;

import com.tmall.wireless.spatial.fence.nearfield.NearFieldScene;

public interface NearFieldListener {
    void onTrigger(NearFieldScene scene);
}
