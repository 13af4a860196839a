/*
 * Supplies the media sources for picking videos: getMediaList returns a camera-bucket source, and
 * getBucketMediaList returns a source for one chosen bucket. Both are built with the same argument
 * of 2, so switching buckets keeps the same filter passed to the source, while the BaseActivity
 * and post go unchanged to PickModel.
 */
package com.taobao.android.publisher.modules.pick.video;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.mediapick.MediaDataSource;
import com.taobao.android.mediapick.media.MediaBucket;
import com.taobao.android.publisher.base.BaseActivity;
import com.taobao.android.publisher.base.data.UgcPost;
import com.taobao.android.publisher.modules.pick.PickModel;
import com.taobao.android.publisher.modules.pick.datasource.CameraBucketDataSource;

import app.media.BucketMediaDataSource;

public class VideoPickModel extends PickModel {
    public static transient volatile IpChange $ipChange;
    /**
     * Public constant of 3 seconds; nothing in this class reads it.
     */
    public static final long VIDEO_MIN_DURATION_SEC = 3;

    public VideoPickModel(BaseActivity baseActivity, UgcPost ugcPost) {
        super(baseActivity, ugcPost);
    }

    public static Object ipc$super(VideoPickModel videoPickModel, String str, Object... objArr) throws InstantReloadException {
        str.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", str, Integer.valueOf(str.hashCode()), "com/taobao/android/publisher/modules/pick/video/VideoPickModel"));
    }

    @Override
    public MediaDataSource getMediaList() {
        IpChange ipChange = $ipChange;
        // A new source is built on each call unless the hook takes the call.
        return ipChange instanceof IpChange ? (MediaDataSource) ipChange.ipc$dispatch("e.()Lcom/taobao/android/mediapick/d;", new Object[]{this}) : new CameraBucketDataSource(2);
    }

    @Override
    public MediaDataSource getBucketMediaList(MediaBucket mediaBucket) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (MediaDataSource) ipChange.ipc$dispatch("a.(Lcom/taobao/android/mediapick/media/MediaBucket;)Lcom/taobao/android/mediapick/d;", new Object[]{this, mediaBucket});
        }
        // A new source is built for each bucket request, with the same argument of 2 as
        // getMediaList.
        return new BucketMediaDataSource(mediaBucket, 2);
    }
}
