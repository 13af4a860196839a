/*
 * Builds the bucket list for the media picker. It places one aggregate bucket, chosen by mode,
 * ahead of the buckets that MediaBucketHelper.queryBuckets returns for the same mode.
 */
package com.taobao.android.publisher.modules.pick.datasource;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.mediapick.MediaDataSource;
import com.taobao.android.mediapick.media.MediaBucket;

import java.util.List;

import app.media.MediaBucketHelper;

public class CameraBucketDataSource extends MediaDataSource {

  /**
   * When this field is set, loadMedia passes its call to ipc$dispatch and returns that result
   * instead of running its own body.
   */
  public static transient volatile IpChange $ipChange;

  public CameraBucketDataSource(int mode) {
    super(mode);
  }

  @Override
  public List<MediaBucket> loadMedia() {
    IpChange ipChange = $ipChange;
    if (ipChange != null && ipChange instanceof IpChange) {
      return (List<MediaBucket>) ipChange.ipc$dispatch("a.()Ljava/util/List;", new Object[] { this });
    }
    // The image bucket is the default, so a mode other than 0, 1 or 2 still gets an image bucket
    // at the front; mode 2, for example, replaces it with a video bucket.
    MediaBucket first = MediaBucketHelper.createImageBucket(getContext());
    if (getMode() == 0) {
      first = MediaBucketHelper.createAllMediaBucket(getContext());
    } else if (getMode() == 1) {
      first = MediaBucketHelper.createImageBucket(getContext());
    } else if (getMode() == 2) {
      first = MediaBucketHelper.createVideoBucket(getContext());
    }

    List<MediaBucket> buckets = MediaBucketHelper.queryBuckets(getContext(), getMode());
    // A null aggregate leaves the queried list as it is. The list from queryBuckets is changed in
    // place, so it must accept add at index 0.
    if (first != null) {
      buckets.add(0, first);
    }

    return buckets;
  }
}
