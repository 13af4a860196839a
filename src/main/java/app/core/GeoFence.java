/*
 * Spatial fence that reports GEO_FENCE as its type and does nothing on a state change unless the
 * static $ipChange hook is set. Its constructor passes null to the superclass. GeoFenceChecker
 * casts every fence it starts to this class.
 */
package app.core;

import com.android.alibaba.ip.runtime.IpChange;
import com.tmall.wireless.spatial.fence.SpatialFence;

public class GeoFence extends SpatialFence {
    public static transient volatile IpChange $ipChange;

    @Override
    public void onStateChanged(State state) {
        IpChange ipChange = this.$ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b.(Lcom/tmall/wireless/spatial/fence/SpatialFence$State;)V", new Object[]{this, state});
        }
    }

    @Override
    public Type getType() {
        IpChange ipChange = this.$ipChange;
        return ipChange instanceof IpChange ? (Type) ipChange.ipc$dispatch("d.()Lcom/tmall/wireless/spatial/fence/SpatialFence$Type;", new Object[]{this}) : Type.GEO_FENCE;
    }

    protected GeoFence() {
        super(null);
    }
}
