/*
 * Reports a BaseMtopRequest's success or failure, each flagged by isCache.
 */
package com.taobao.android.cmykit.liquid.network;

public interface MtopResultCallback {
    void onSuccess(BaseMtopRequest request, String modelWith, boolean isCache);

    void onFailure(BaseMtopRequest request, String errorMessage, boolean isCache);
}
