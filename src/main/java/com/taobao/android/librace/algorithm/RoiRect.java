/*
 * Plain mutable holder for one rectangle's four edge coordinates and its score, stored without any
 * checks or ordering.
 */
package com.taobao.android.librace.algorithm;

public class RoiRect {
    public float left;
    public float top;
    public float right;
    public float bottom;
    public float score;

    public RoiRect(float left, float top, float right, float bottom, float score)
    {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
        this.score = score;
    }
}
