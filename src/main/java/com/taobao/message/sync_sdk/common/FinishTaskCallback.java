/*
 * Callback that receives a finished task's data and whether it succeeded.
 */
package com.taobao.message.sync_sdk.common;

public interface FinishTaskCallback<E> {
    void finishTask(E data,boolean isSuccess);
}
