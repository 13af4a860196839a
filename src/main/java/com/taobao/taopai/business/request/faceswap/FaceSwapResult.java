/*
 * Serializable result holding two RemotePath wrappers, one for an image and one for a video.
 */
package com.taobao.taopai.business.request.faceswap;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;

public class FaceSwapResult implements Serializable {
    public static transient volatile IpChange $ipChange;
    public RemotePath image;
    public RemotePath video;
}
