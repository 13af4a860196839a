/*
 * Fence observer whose start handler casts the fence to GeoFence and returns checkGeoFence's
 * answer, which is false unless the $ipChange hook is set. Stopping a fence does nothing. The
 * constructor only forwards host, listener and executor to FenceObserver.
 */
package app.core;

import android.content.Context;

import com.android.alibaba.ip.runtime.IpChange;
import com.tmall.wireless.spatial.SpatialHost;
import com.tmall.wireless.spatial.fence.FenceObserver;
import com.tmall.wireless.spatial.fence.SpatialFence;

public final class GeoFenceChecker extends FenceObserver {
    public static transient volatile IpChange $ipChange;

    @Override
    public boolean onStartFence(Context context, SpatialFence spatialFence) {
        // A fence that is not a GeoFence makes this cast throw ClassCastException.
        return checkGeoFence(context, (GeoFence) spatialFence);
    }

    public boolean checkGeoFence(Context context, GeoFence fence) {
        IpChange ipChange = this.$ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("a.(Landroid/content/Context;Ltb/etx;)Z", new Object[]{this, context, fence})).booleanValue();
        }
        return false;
    }

    public GeoFenceChecker(SpatialHost host, NearFieldListener listener, TaskExecutor5 taskExecutor) {
        super(host, listener, taskExecutor);
    }

    @Override 
    public void onStopFence(SpatialFence spatialFence) {
    }
}
