/*
 * Holds constant sizes and point indices for face landmark data, plus six int fields whose meaning
 * is not set out here. LANDMARK_ARRAY_SIZE is twice LANDMARK_COUNT (106 × 2 = 212), giving two
 * array slots per landmark. All the named indices fall between 0 and 105.
 */
package com.taobao.android.face3d;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;

public class FaceDataLayout implements Serializable {
    public static final int LANDMARK_ARRAY_SIZE = 212;
    public static final int LANDMARK_COUNT = 106;
    public static final int LOWER_LIP_INNER_C = 102;
    public static final int POINT_COUNT = 106;
    public static final int PUPIL_L = 104;
    public static final int PUPIL_R = 105;
    public static final int UPPER_LIP_INNER_C = 98;
    public static transient volatile IpChange $ipChange;
    public int bounds;
    public int landmark;
    public int orientation;
    public int score;
    public int stride;
    public int visibility;
}
