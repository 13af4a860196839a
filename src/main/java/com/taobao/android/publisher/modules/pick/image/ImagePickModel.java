/*
 * Supplies the image picker's data sources, both in mode 1. The bucket list comes from
 * CameraBucketDataSource, and each bucket's media comes from a BucketMediaDataSource that may put
 * a CameraMedia entry first. That entry appears only when the pick config enables showCamera and a
 * MediaTagProvider has been set through setMediaTagProvider; the provider's CameraClient becomes
 * the entry's tag. The provider must be set before a bucket's media loads for the entry to appear.
 */
package com.taobao.android.publisher.modules.pick.image;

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

public class ImagePickModel extends PickModel {

  public static transient volatile IpChange $ipChange;

  /**
   * Stays null until setMediaTagProvider is called. It is read on every bucket load, so a later
   * change affects later loads.
   */
  private MediaTagProvider callback;

  public void setMediaTagProvider(MediaTagProvider mediaTagProvider) {
    IpChange ipChange = $ipChange;
    if (ipChange != null && ipChange instanceof IpChange) {
      ipChange.ipc$dispatch("a.(Lcom/taobao/android/publisher/modules/pick/image/ImagePickModel$a;)V",
          new Object[] { this, mediaTagProvider });
    } else {
      callback = mediaTagProvider;
    }
  }

  public ImagePickModel(BaseActivity activity, UgcPost post) {
    super(activity, post);
  }

  @Override
  public MediaDataSource getMediaList() {
    IpChange ipChange = $ipChange;
    if (ipChange != null && ipChange instanceof IpChange) {
      return (MediaDataSource) ipChange.ipc$dispatch("e.()Lcom/taobao/android/mediapick/d;",
          new Object[] { this });
    }
    // Mode 1 makes CameraBucketDataSource put an image bucket first.
    return new CameraBucketDataSource(1);
  }

  @Override
  public MediaDataSource getBucketMediaList(MediaBucket bucket) {
    IpChange ipChange = $ipChange;
    if (ipChange != null && ipChange instanceof IpChange) {
      return (MediaDataSource) ipChange.ipc$dispatch("a.(Lcom/taobao/android/mediapick/media/MediaBucket;)Lcom/taobao/android/mediapick/d;",
          new Object[] { this, bucket });
    }
    return new BucketMediaDataSource(bucket, 1) {
      @Override
      public List<Media> loadMedia() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
          return (List<Media>) ipChange.ipc$dispatch("a.()Ljava/util/List;", new Object[] { this });
        }
        List<Media> medias = super.loadMedia();
        // Needs a non-null pick config. The camera entry goes at index 0, so it shows ahead of the
        // bucket's media and shifts each of their positions by one; a fresh CameraMedia is built
        // on every load.
        if (ImagePickModel.this.getPickConfig().showCamera && callback != null) {
          CameraMedia cameraMedia = new CameraMedia();
          cameraMedia.tag = callback.getTag();
          medias.add(0, cameraMedia);
        }
        return medias;
      }
    };
  }

  public interface MediaTagProvider {
    CameraClient getTag();
  }
}
