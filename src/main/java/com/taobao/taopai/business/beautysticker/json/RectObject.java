package com.taobao.taopai.business.beautysticker.json;

import android.graphics.Rect;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;

/**
 * JSON rectangle. toRect hands x, y, w and h to android.graphics.Rect's constructor in that order.
 */
public class RectObject implements Serializable {
    
    public static transient volatile IpChange $ipChange;

    public int x, y, w, h;

    public Rect toRect() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Rect)ipChange.ipc$dispatch("toRect.()Landroid/graphics/Rect;", new Object[]{this});
        }
        return new Rect(x, y, w, h);
    }
}
