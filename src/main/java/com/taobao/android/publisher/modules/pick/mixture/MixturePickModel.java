/*
 * Supplies the media sources for the mixed picker. The main list comes from a
 * CameraBucketDataSource, and each bucket's list comes from a BucketMediaDataSource that can put a
 * CameraMedia entry in front. That camera entry needs both the pick config's showCamera flag and a
 * PickCallback set through setPickCallback before the bucket loads. The callback's getTag supplies
 * the CameraClient stored on the entry. A non-null $ipChange takes over each call.
 */
package com.taobao.android.publisher.modules.pick.mixture;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.mediapick.MediaDataSource;
import com.taobao.android.mediapick.media.Media;
import com.taobao.android.mediapick.media.MediaBucket;
import com.taobao.android.publisher.base.BaseActivity;
import com.taobao.android.publisher.base.data.UgcPost;
import com.taobao.android.publisher.modules.pick.PickModel;
import com.taobao.android.publisher.modules.pick.datasource.CameraBucketDataSource;
import com.taobao.android.publisher.modules.pick.datasource.CameraMedia;

import java.util.List;

import app.media.BucketMediaDataSource;
import app.media.CameraClient;

public class MixturePickModel extends PickModel {

    public static transient volatile IpChange $ipChange;
    /**
     * Null until setPickCallback is called. While it is null, bucket lists get no camera entry.
     */
    private PickCallback pickCallback;

    /**
     * Static accessor that takes the model explicitly. The anonymous bucket source reads the
     * callback through it.
     */
    public static PickCallback getPickCallback(MixturePickModel mixturePickModel) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (PickCallback) ipChange.ipc$dispatch("a.(Lcom/taobao/android/publisher/modules/pick/mixture/MixturePickModel;)Lcom/taobao/android/publisher/modules/pick/mixture/MixturePickModel$a;", new Object[]{mixturePickModel});
        }
        return mixturePickModel.pickCallback;
    }

    public interface PickCallback {

        CameraClient getTag();

    }

    public void setPickCallback(PickCallback pickCallback) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/android/publisher/modules/pick/mixture/MixturePickModel$a;)V", new Object[]{this, pickCallback});
            return;
        }
        this.pickCallback = pickCallback;
    }

    public MixturePickModel(BaseActivity context, UgcPost ugcPost) {
        super(context, ugcPost);

    }

    @Override
    public MediaDataSource getMediaList() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (MediaDataSource)ipChange.ipc$dispatch("e.()Lcom/taobao/android/mediapick/d;", new Object[]{this});
        }

        return new CameraBucketDataSource(0);
    }

    @Override
    public MediaDataSource getBucketMediaList(MediaBucket bucket) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (MediaDataSource)ipChange.ipc$dispatch("a.(Lcom/taobao/android/mediapick/media/MediaBucket;)Lcom/taobao/android/mediapick/d;", new Object[]{this, bucket});
        }

        // A new anonymous source is built on every call and bound to MixturePickModel.this. It
        // therefore checks showCamera and the callback when loadMedia runs, not when the source is
        // created.
        return new BucketMediaDataSource(bucket, 0) {
            public static transient volatile IpChange $ipChange;

            @Override
            public List<Media> loadMedia() {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    return (List<Media>)ipChange.ipc$dispatch("a.()Ljava/util/List;", new Object[]{this});
                }

                // The base loads the bucket's media, and this list is then changed in place, so it
                // must be mutable.
                List<Media> list = super.loadMedia();
                // Prepend a camera entry when the camera is enabled
                if (getPickConfig().showCamera && getPickCallback(MixturePickModel.this) != null) {
                    CameraMedia item = new CameraMedia();
                    // The callback is read a second time here, and its CameraClient is stored as
                    // the entry's tag.
                    item.tag = getPickCallback(MixturePickModel.this).getTag();
                    list.add(0, item);
                }
                return list;
            }
        };
    }
}
