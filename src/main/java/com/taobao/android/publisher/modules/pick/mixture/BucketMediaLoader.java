/*
 * Supplies the media of one bucket to the pick grid and stores each loaded list on the owning
 * MixturePickManager, whose path lookups read it. loadMedia runs the BucketMediaDataSource load,
 * records the result through the manager and returns the stored list, while ipc$super reaches the
 * superclass load without touching the manager.
 */
package com.taobao.android.publisher.modules.pick.mixture;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.mediapick.media.Media;
import com.taobao.android.mediapick.media.MediaBucket;

import java.util.List;

import app.media.BucketMediaDataSource;

public class BucketMediaLoader extends BucketMediaDataSource {
    public static  transient volatile IpChange $ipChange;

   /**
    * Owner whose media list is replaced on every call to loadMedia.
    */
   private final MixturePickManager manager;

    public BucketMediaLoader(MixturePickManager manager, MediaBucket bucket, int pickMode) {
        super(bucket, pickMode);
        this.manager = manager;
    }

    @Override
    public List<Media> loadMedia() {
        IpChange change = $ipChange;
        if (change != null) {
            return (List) change.ipc$dispatch("a.()Ljava/util/List;", new Object[]{this});
        }
        // The list is returned as read back from the manager, so caller and manager share one
        // list.
        MixturePickManager.setMediaList(manager, super.loadMedia());
        return MixturePickManager.getMediaList(manager);
    }

    // Instant Run hook that forwards patched code to the superclass loader
    public static Object ipc$super(BucketMediaLoader loader, String name, Object... args) throws InstantReloadException {
        // Only a name with this one hash code is accepted; any other name ends in
        // InstantReloadException carrying the name and hash.
        if (name.hashCode() != 1651902687) {
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                    name, Integer.valueOf(name.hashCode()), "com/taobao/android/publisher/modules/pick/mixture/b$2"));
        }
        return loader.superLoad();
    }

    /**
     * Calls BucketMediaDataSource.loadMedia directly, without this class's override, so the manager's list is not
     * replaced.
     */
    private List superLoad() {
        return super.loadMedia();
    }
}
