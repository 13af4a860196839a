package com.taobao.tao.sku.view.base;

/**
 * Implemented by views whose whole root is shown or hidden by a single flag.
 */
public interface VisibilityControl {
    // true hides the view (GONE), false shows it
    void setVisible(boolean visible);
}
