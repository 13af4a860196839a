/*
 * Face-shape settings: six named values plus a sparse parameter array indexed by shaper parameter
 * number. init fills the array from OrangeFaceConfig's default map, apply merges any map into it,
 * and clone gives a copy whose array can change independently. The array stays null until apply or
 * setParameterSet supplies one.
 */
package com.taobao.taopai.beautysdk;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;
import java.util.Map;

import app.media.OrangeFaceConfig;

public class ShapeData implements Serializable, Cloneable {
    // 默认美型
    public static final String DEFAULT_SHAPE = "[\n" +
            "\"0|0.34\",\n" +
            "\"1|0.74\",\n" +
            "\"2|0.35\",\n" +
            "\"3|0.46\",\n" +
            "\"5|0.55\",\n" +
            "\"6|0.11\",\n" +
            "\"7|0.40\",\n" +
            "\"8|0.41\",\n" +
            "\"14|0.40\",\n" +
            "\"15|0.19\",\n" +
            "\"17|0.09\",\n" +
            "\"18|0.09\"\n" +
            " ]";
    public static transient volatile IpChange $ipChange;
    public boolean isEnabled;

    /**
     * The face shaper's named values, each 0 to 100, that ProjectDocumentHelper.setShape stores
     * in the project's face shaper track.
     */
    public float shavedFace;
    public float thinFace;
    public float littleFace;
    public float bigEye;
    public float chin;
    public float mouth;
    /**
     * Holds slots 0 to 21 once apply creates it; null before that, and getParameterSet returns it
     * as it is, null included.
     */
    private float[] mParameterSet = null;

    @Override
    public Object clone() {
        ShapeData ret;
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ipChange.ipc$dispatch("clone.()Ljava/lang/Object;", new Object[]{this});
        }
        // Stays null, and is returned as null, if super.clone throws.
        ret = null;

        try {
            // Object.clone is shallow, so mParameterSet is copied separately, and apply on one
            // object does not write into the other.
            ret = (ShapeData) super.clone();
            if (ret.mParameterSet != null) {
                ret.mParameterSet = ret.mParameterSet.clone();
            }
        } catch (CloneNotSupportedException e) {
            e.printStackTrace(); // 打印异常信息
        }

        return ret;
    }

    public void init() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("init.()V", new Object[]{this});
            return;
        }
        // When no default map is available the array keeps its current contents, which may still
        // be null.
        Map<Integer, Float> params = OrangeFaceConfig.getDefaultFaceShapeParams();
        if (params != null) {
            apply(params);
        }
    }

    public void apply(Map<Integer, Float> params) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("apply.(Ljava/util/Map;)V", new Object[]{this, params});
            return;
        }
        // Allocated on first use with 22 zeroed slots, so any parameter no map has named stays 0.
        if (this.mParameterSet == null) {
            this.mParameterSet = new float[22];
        }
        // Merges rather than resets: slots whose keys are absent from params keep earlier values,
        // and keys outside the array's bounds are dropped. For example {3: 0.5, 25: 1.0} on a
        // fresh array sets slot 3 to 0.5 and ignores 25.
        for (Integer faceShaping : params.keySet()) {
            int parmNo = faceShaping.intValue();
            float parmVal = params.get(Integer.valueOf(parmNo)).floatValue();
            if (parmNo >= 0 && parmNo < this.mParameterSet.length) {
                this.mParameterSet[parmNo] = parmVal;
            }
        }
    }

    public void setParameterSet(float[] parameterSet) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setParameterSet.([F)V", new Object[]{this, parameterSet});
            return;
        }
        // Stores the caller's array reference, so later apply calls write into that same array;
        // storing null makes the next apply allocate a fresh 22-slot array.
        this.mParameterSet = parameterSet;
    }

    public float[] getParameterSet() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (float[]) ipChange.ipc$dispatch("getParameterSet.()[F", new Object[]{this});
        }
        return this.mParameterSet;
    }
}
