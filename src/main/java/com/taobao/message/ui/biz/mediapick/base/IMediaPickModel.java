/*
 * Contract for a paged media source whose loaded image buckets, and further items for one bucket,
 * are reported through a registered listener.
 */
package com.taobao.message.ui.biz.mediapick.base;

import com.taobao.message.uikit.media.query.bean.ImageBucket;

import java.util.List;

public interface IMediaPickModel {
    /**
     * Gets either the whole bucket list or added items for a single bucket.
     */
    public static interface  OnLoadDataLisenter{
        void onLoadData(List<ImageBucket> imageBucketList);
        void onLoadNormalBucketMore(ImageBucket imageBucket);
    }
    void setOnLoadDataLisenter(OnLoadDataLisenter onLoadDataLisenter);
    void loadBucketMore();
    void loadMediaMore(int currentIndex);
    void onDestroy();
    void setEnableVideo(boolean enableVideo);
    String getCurrentBucketId();

}
