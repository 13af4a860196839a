/*
 * Receives a data request's outcome as a success or failure DataResult.
 */
package com.taobao.android.bifrost.data;

public interface ResultCallback{
    void onSuccess(DataResult data);
    void onFailure(DataResult errorData);
}
