// Stand-in for the mini-app kit's title-bar animations (com.alibaba.triver.kit.api.model.NavigatorBarAnimType): how the bar shows or hides.
package com.alibaba.triver.kit.api.model;

public enum NavigatorBarAnimType {
    NULL,
    ALPHA,
    TRANS
}
