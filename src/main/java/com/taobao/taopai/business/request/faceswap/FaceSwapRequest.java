/*
 * Serializable request pairing a video id with an image whose location is wrapped in RemotePath.
 */
package com.taobao.taopai.business.request.faceswap;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;

public class FaceSwapRequest implements Serializable {
    public static transient volatile IpChange $ipChange;
    public RemotePath image;
    public String videoId;
}
