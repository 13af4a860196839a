/*
 * Serializable model carrying one boolean result; the static hook field is never serialized.
 */
package com.taobao.taopai.business.music.request.like;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;

public class MusicLikeModel implements Serializable {
    public static transient volatile IpChange $ipChange;
    public boolean result;
}
