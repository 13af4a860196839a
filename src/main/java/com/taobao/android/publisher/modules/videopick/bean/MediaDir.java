/*
 * Serializable holder of a bucket id, display name, path, count and video id, all public fields
 * filled by the constructor.
 */
package com.taobao.android.publisher.modules.videopick.bean;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;

public class MediaDir implements Serializable {

    public static transient volatile IpChange $ipChange;

    public String bucketId;
    public String displayName;
    public String path;
    public int count;
    public String videoId;

    /**
     * Takes videoId first, unlike the field order.
     */
    public MediaDir(String videoId, String bucketId, String displayName, String path, int count) {
        this.videoId = videoId;
        this.bucketId = bucketId;
        this.displayName = displayName;
        this.path = path;
        this.count = count;
    }

}
