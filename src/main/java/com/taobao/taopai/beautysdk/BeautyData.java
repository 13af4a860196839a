/*
 * Serializable holder for three beauty strengths plus an enabled flag. init sets all three to 30,
 * setValueByIndex writes one of them chosen by a type code, and the getters read them back under
 * other names.
 */
package com.taobao.taopai.beautysdk;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;

public class BeautyData implements Serializable {
    public static transient volatile IpChange $ipChange;
    public boolean isEnabled;
    /**
     * 美颜
     */
    public float skinBeauty;
    /**
     * 美白
     */
    public float skinType;
    /**
     * 美牙
     */
    public float whitenTeeth;

    /**
     * Returns skinBeauty, the field that type 0 sets.
     */
    public float getSmoothSkin() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("getSmoothSkin.()F", new Object[]{this})).floatValue();
        }
        return this.skinBeauty;
    }

    /**
     * Returns skinType, the field that type 15 sets.
     */
    public float getSkinWhitening() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("getSkinWhitening.()F", new Object[]{this})).floatValue();
        }
        return this.skinType;
    }

    /**
     * Returns whitenTeeth, the field that type 16 sets.
     */
    public float getTeethWhitening() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("getTeethWhitening.()F", new Object[]{this})).floatValue();
        }
        return this.whitenTeeth;
    }

    public void init() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("init.()V", new Object[]{this});
            return;
        }
        this.skinBeauty = 30.0f;
        this.skinType = 30.0f;
        this.whitenTeeth = 30.0f;
    }

    /**
     * Type 0 writes skinBeauty, 15 writes skinType and 16 writes whitenTeeth; any other type
     * changes nothing, so setValueByIndex(50f, 16) sets only whitenTeeth to 50 and
     * setValueByIndex(50f, 1) has no effect.
     */
    public void setValueByIndex(float value, int type) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setValueByIndex.(FI)V", new Object[]{this, new Float(value), new Integer(type)});
        } else if (type == 0) {
            this.skinBeauty = value;
        } else if (type != 15) {
            if (type == 16) {
                this.whitenTeeth = value;
            }
        } else {
            this.skinType = value;
        }
    }
}
