/*
 * Plain data holder pairing an int index, a timestamp in microseconds that starts at 0, and a
 * Bitmap.
 */
package com.taobao.android.publisher.modules.videocoverpick.framepick;

import android.graphics.Bitmap;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;

public class CoverBean implements Serializable {

    public static transient volatile IpChange $ipChange;
    public int index;

    /**
     * Timestamp in microseconds
     */
    public long timeStampUs = 0;

    public Bitmap bitmap;
    
}
