/*
 * Single-method callback that receives an ObjectResult, a DBResult subtype.
 */
package com.taobao.android.alivfsdb;

public interface ErrorCallback {
    void onError(ObjectResult result);
}
