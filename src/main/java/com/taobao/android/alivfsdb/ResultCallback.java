/*
 * Single-method callback that receives a finished DBResult, error or not.
 */
package com.taobao.android.alivfsdb;

public interface ResultCallback {
    void onResult(DBResult result);
}
