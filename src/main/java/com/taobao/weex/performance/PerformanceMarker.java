/*
 * Declares an empty interface; implementing it adds no methods or behaviour.
 */
package com.taobao.weex.performance;

public interface PerformanceMarker {
}
