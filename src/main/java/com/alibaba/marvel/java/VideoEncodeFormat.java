/*
 * Enumerates the H264 and H265 video encodings, each paired with a fixed integer code (0 and 1).
 */
package com.alibaba.marvel.java;

import android.support.annotation.Keep;

/**
 * 视频编码格式
 */
 @Keep
public enum  VideoEncodeFormat {
    H264(0),H265(1);
    private int value;

    VideoEncodeFormat(int value){
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
