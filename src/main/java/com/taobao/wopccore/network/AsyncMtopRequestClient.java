/*
 * Adds asynchronous execution to the synchronous mtop client: it registers itself as listener of
 * the inherited MtopBusiness, starts or cancels the request, and turns each callback into one
 * onSuccess or onFailure on the caller's RequestListener. Success callbacks reuse buildResponse,
 * so an unsuccessful result or a parsing exception is still reported as failure with the raw
 * response.
 */
package com.taobao.wopccore.network;

import com.taobao.tao.remotebusiness.IRemoteBaseListener;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

import app.media.WopcLog;

public abstract class AsyncMtopRequestClient<E extends RequestParams2, T> extends SyncMtopRequestClient<E,
        T> implements
        IRemoteBaseListener {

    private static final String TAG = "AsyncMtopRequestClient";

    public RequestListener<T> mRequestListener;

    public AsyncMtopRequestClient(E params, RequestListener<T> listener) {
        super(params);
        // mRemoteBusiness was already built by the superclass constructor; without a listener this
        // client is never registered, so no callback reaches it.
        if (listener != null) {
            mRequestListener = listener;
            mRemoteBusiness.registerListener(this);
        }
    }

    public void executeAysnc() {
        if (mRemoteBusiness != null) {
            mRemoteBusiness.asyncRequest();
        }
    }

    public void cancel() {

        if (mRemoteBusiness != null) {

            mRemoteBusiness.cancelRequest();
        }
    }

    @Override
    public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
        if (mRequestListener == null) {
            return;
        }
        try {
            // A transport success can still yield success false, for example when isApiSuccess is
            // false or the body bytes are null.
            MtopResult<T> result = buildResponse(mtopResponse);
            if (!result.success) {
                mRequestListener.onFailure(mtopResponse);
            } else {
                mRequestListener.onSuccess(result.data);
            }
        } catch (Exception e) {
            WopcLog.logError(TAG, "onGetCodeSuccess error", e);
            mRequestListener.onFailure(mtopResponse);
        }
    }

    @Override
    public void onError(int i, MtopResponse mtopResponse, Object o) {
        if (mRequestListener != null) {
            mRequestListener.onFailure(mtopResponse);
        }
    }

    @Override
    public void onSystemError(int i, MtopResponse mtopResponse, Object o) {
        if (mRequestListener != null) {
            mRequestListener.onFailure(mtopResponse);
        }
    }
}
