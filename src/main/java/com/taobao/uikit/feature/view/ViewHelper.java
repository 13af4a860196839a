package com.taobao.uikit.feature.view;

/**
 * What a feature view lets its features call back: setting its measured size.
 */
public interface ViewHelper {
    void setMeasuredDimension(long width, long height);
}
