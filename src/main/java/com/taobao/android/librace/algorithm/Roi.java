/*
 * Fixed-capacity container of scored rectangles: the constructor sizes the array once, and
 * addRoiRect fills slots in order while mSize counts how many are filled.
 */
package com.taobao.android.librace.algorithm;

import android.support.annotation.Keep;

@Keep
public class Roi {

    public static final String TAG = "Roi";

    private RoiRect[] mRoiDatas;
    private int mMaxSize;
    private int mSize;

    @Keep
    public Roi(int size) {
        // With size 0 no array is allocated, but addRoiRect never touches it, because mSize 0 >=
        // mMaxSize 0 returns at once.
        if (size == 0) {
            this.mMaxSize = 0;
            this.mSize = 0;
        } else {
            this.mMaxSize = size;
            this.mRoiDatas = new RoiRect[size];
            this.mSize = 0;
        }
    }

    @Keep
    public void addRoiRect(float l, float t, float r, float b, float score) {
        // Once capacity is reached, further rectangles are silently dropped.
        if (this.mSize >= mMaxSize) return;
        this.mRoiDatas[this.mSize] = new RoiRect(l, t, r, b, score);
        this.mSize += 1;
    }
}
