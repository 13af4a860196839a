/*
 * Pairs a URL with an x/y position that is set after construction, and renders all three in
 * toString.
 */
package com.taobao.monitor.terminator.impl;

import com.android.alibaba.ip.runtime.IpChange;

public class PagePoint {

    public static transient volatile IpChange $ipChange;
    private final String url;
    /**
     * x and y stay 0.0 until setPosition is called.
     */
    private float x;
    private float y;

    public PagePoint(String url) {
        this.url = url;
    }

    public void setPosition(float x, float y) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("a.(FF)V", new Object[]{this, Float.valueOf(x), Float.valueOf(y)});
            return;
        }
        this.x = x;
        this.y = y;
    }

    @Override
    public String toString() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (String) ipChange.ipc$dispatch("toString.()Ljava/lang/String;", new Object[]{this});
        }
        // For example, url "home" at position (1.5, 2) renders as {url='home', x=1.5, y=2.0}; a
        // null url renders as url='null'.
        return "{url='" + url + '\'' +
                ", x=" + x +
                ", y=" + y +
                '}';
    }
}
