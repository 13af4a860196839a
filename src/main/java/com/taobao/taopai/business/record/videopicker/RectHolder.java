/*
 * Holds a single Rect that is created with the holder and, being final, never replaced.
 */
package com.taobao.taopai.business.record.videopicker;

import android.graphics.Rect;

import com.android.alibaba.ip.runtime.IpChange;

public class RectHolder {

    public static transient volatile IpChange $ipChange;
    private final Rect bounds = new Rect();
}
