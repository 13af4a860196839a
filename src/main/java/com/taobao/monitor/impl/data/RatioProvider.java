/*
 * Supplies one coverage ratio; DelayedViewChecker forwards it to its callback.
 */
package com.taobao.monitor.impl.data;

public interface RatioProvider {
    float getRatio();
}
