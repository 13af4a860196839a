/*
 * Keeps near-field scenes whose device type is iBeacon in one shared set. onTrigger fills the set,
 * clearBeacons empties it, and getRecentBeacons reads entries younger than a given age. All three
 * lock the same set, so a trigger arriving on another thread cannot change it during a read.
 * Entries stay until clearBeacons runs, and age is checked only at read time. When $ipChange is
 * set, each method hands its call to it instead of running its own body.
 */
package app.core;

import com.android.alibaba.ip.runtime.IpChange;
import com.tmall.wireless.spatial.fence.nearfield.NearFieldDevice;
import com.tmall.wireless.spatial.fence.nearfield.NearFieldScene;

import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedList;

public final class BeaconCache implements NearFieldListener {
    public static transient volatile IpChange $ipChange;
    public static final BeaconCache instance = new BeaconCache();
    /**
     * Being a HashSet, it does not add a scene equal to one already stored; equality comes from
     * NearFieldScene.
     */
    private final HashSet<NearFieldScene> beacons = new HashSet<>();

    private BeaconCache() {
    }

    @Override // app.core.NearFieldListener
    public void onTrigger(NearFieldScene scene) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Lcom/tmall/wireless/spatial/fence/nearfield/b;)V", new Object[]{this, scene});
        } else if (scene != null && scene.getDeviceType2() == NearFieldDevice.Type.IBEACON) {
            synchronized (this.beacons) {
                this.beacons.add(scene);
            }
        }
    }

    public final void clearBeacons() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.()V", new Object[]{this});
        } else {
            synchronized (this.beacons) {
                this.beacons.clear();
            }
        }
    }

    public final Collection<BeaconItem> getRecentBeacons(long recentMillis) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Collection) ipChange.ipc$dispatch("a.(J)Ljava/util/Collection;", new Object[]{this, new Long(recentMillis)});
        } else {
            synchronized (this.beacons) {
                // An empty set gives null, but a non-empty set with no recent entry gives an empty
                // list, so callers must handle both.
                if (this.beacons.isEmpty()) {
                    return null;
                }
                long now = System.currentTimeMillis();
                LinkedList<BeaconItem> result = new LinkedList<>();
                for (NearFieldScene item : this.beacons) {
                    // Example: with recentMillis 5000, a scene stamped 3000 ms ago is kept and one
                    // stamped 6000 ms ago is skipped; scenes that are not BeaconItem are skipped
                    // as well.
                    if (item != null && (item instanceof BeaconItem) && now - item.getTimestamp() < recentMillis) {
                        result.addLast((BeaconItem) item);
                    }
                }
                return result;
            }
        }
    }
}
