/*
 * Wraps one remote path string; FaceSwapRequest and FaceSwapResult use it for images and video.
 */
package com.taobao.taopai.business.request.faceswap;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;

public class RemotePath implements Serializable {
    public static transient volatile IpChange $ipChange;
    public String remotePath;
}
