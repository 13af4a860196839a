package com.taobao.zcache;

/**
 * Told when a pack's update has finished: its name, and the error or null.
 */
public interface PackUpdateFinishedCallback {
    void finish(String packName, Error error);
}
