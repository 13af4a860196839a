/*
 * Serializable wrapper whose public data array holds VideoItem entries and stays null until
 * assigned.
 */
package com.taobao.taopai.business.request.faceswap;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;

public class TopicVideoResourceList implements Serializable {
    public static transient volatile IpChange $ipChange;
    public VideoItem[] data;
}
