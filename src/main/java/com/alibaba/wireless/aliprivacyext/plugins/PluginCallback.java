/*
 * Reports a plugin call's outcome as a map, through success or error.
 */
package com.alibaba.wireless.aliprivacyext.plugins;

import java.util.Map;

public interface PluginCallback {
    void onSuccess(Map<String, Object> ret);
    void onError(Map<String, Object> ret);
}
