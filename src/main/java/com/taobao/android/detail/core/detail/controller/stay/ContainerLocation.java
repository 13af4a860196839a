/*
 * Three positions of a scrollable container: top reached, mid-scroll, bottom reached.
 */
package com.taobao.android.detail.core.detail.controller.stay;

public enum ContainerLocation {
    reachTop,
    insideScroll,
    reachBottom;
}
