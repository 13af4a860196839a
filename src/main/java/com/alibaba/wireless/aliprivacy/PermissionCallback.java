package com.alibaba.wireless.aliprivacy;

import java.util.Map;

/**
 * Told how a permission request ended: a result code and each permission's status.
 */
public interface PermissionCallback {

    void onResult(int result, Map<String, AuthStatus> statuses);
}
