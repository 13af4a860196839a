package com.taobao.taopai.business.beautysticker.json;

import android.graphics.Rect;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;

/**
 * JSON rectangle. toRect builds an android.graphics.Rect from x, y, w and h, with right x + w and bottom y + h.
 */
public class RectObject implements Serializable {
    
    public static transient volatile IpChange $ipChange;

    public int x, y, w, h;

    public Rect toRect() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Rect)ipChange.ipc$dispatch("toRect.()Landroid/graphics/Rect;", new Object[]{this});
        }
        return new Rect(x, y, x + w, y + h);
    }
}
