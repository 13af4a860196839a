/*
 * Work queued on a DbResult's deferred list, run later via perform.
 */
package com.taobao.android.alivfsdb;

public interface DeferredAction {
    void perform();
}
