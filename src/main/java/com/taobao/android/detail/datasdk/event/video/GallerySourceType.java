/*
 * Three gallery source constants; UNKNOWN is declared last, so its ordinal is 2.
 */
package com.taobao.android.detail.datasdk.event.video;

public enum GallerySourceType {
    MIN_VIDEO,
    ACTION_BAR,
    UNKNOWN;

}
