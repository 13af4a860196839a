/*
 * Serves as the network listener for one request and relays results to the caller's
 * ICacheRemoteBaseListener or GenericMarker. execute() stores the request, callback and data
 * class, then calls the subclass's onExecute to start the work. Success passes the listener's
 * validity check and onDataReceived before being forwarded; errors pass the pre- and post-handle
 * hooks. interrupt() only works before a result arrives, and after it no result or error is
 * forwarded.
 */
package com.taobao.homeai.foundation.mtop.strategy;

import com.alibaba.fastjson.JSON;
import com.taobao.homeai.foundation.mtop.GenericMarker;
import com.taobao.homeai.foundation.mtop.MtopErrorHelper;
import com.taobao.homeai.foundation.mtop.mtopfit.ICacheRemoteBaseListener;
import com.taobao.homeai.foundation.utils.LogUtils2;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.MtopResponse;

public abstract class BaseStrategy implements NetStrategy2, IRemoteBaseListener {
    private static final String TAG = "BaseStrategy";

    public ICacheRemoteBaseListener mCacheRemoteBaseListener;
    public GenericMarker mCallback;
    public Class<?> mDataClass;
    public IMTOPDataObject mMtopRequest;
    /**
     * Set on every result path; once true, interrupt() returns false and leaves mCancelled
     * unchanged.
     */
    private boolean mDone = false;
    private boolean mCancelled = false;
    private boolean mExecuted = false;
    /**
     * Read only in onSuccess; the base onDataReceived always returns true, so this matters only
     * when an override can return false.
     */
    public boolean bFailWhenCacheGuardFail = false;

    private void init(IMTOPDataObject restApi, GenericMarker callback, Class<?> dataClass) {
        mCallback = callback;
        mMtopRequest = restApi;
        this.mDataClass = dataClass;
    }

    private void init(IMTOPDataObject restApi, ICacheRemoteBaseListener listener,
                      Class<?> dataClass) {
        mCacheRemoteBaseListener = listener;
        mMtopRequest = restApi;
        this.mDataClass = dataClass;
    }

    public final void execute(IMTOPDataObject restApi, GenericMarker callback, Class<?> dataClass) {
        mExecuted = true;
        // A null request marks the strategy executed but stores nothing and skips onExecute, so no
        // work is started.
        if (restApi == null) {
            return;
        }
        init(restApi, callback, dataClass);
        onExecute(restApi, callback, dataClass);
    }

    @Override
    public final void execute(IMTOPDataObject restApi, ICacheRemoteBaseListener listener,
                              Class<?> dataClass) {
        mExecuted = true;
        if (restApi == null) {
            return;
        }
        init(restApi, listener, dataClass);
        onExecute(restApi, listener, dataClass);
    }

    public abstract void onExecute(IMTOPDataObject restApi, GenericMarker callback, Class<?> dataClass);

    public abstract void onExecute(IMTOPDataObject restApi, ICacheRemoteBaseListener listener,
                                   Class<?> dataClass);

    @Override
    public boolean interrupt() {
        // Here interrupt only sets a flag that the result paths check; it returns false once a
        // result has been handled and true otherwise.
        if (mDone) {
            return false;
        }
        mCancelled = true;
        return true;
    }

    @Override
    public final void onSystemError(int requestType, MtopResponse response, Object requestContext) {
        LogUtils2.log(TAG, response.toString());
        mDone = true;
        // A true onPreHandleDataError or an earlier cancel skips both the report and the listener
        // call, yet onPostHandleDataError still runs.
        if (!onPreHandleDataError() && !mCancelled) {
            // Errors are reported to ErrorReporter only for the GenericMarker form of execute.
            if (mCallback != null) {
                MtopErrorHelper.ErrorReporter.report(
                        response.getResponseCode(),
                        response.mappingCode,
                        response.getRetCode(),
                        response.getRetMsg());
            }
            if (mCacheRemoteBaseListener != null) {
                mCacheRemoteBaseListener.onSystemError(requestType, response, requestContext);
            }
        }
        onPostHandleDataError();
    }

    @Override
    public final void onSuccess(int code, MtopResponse response, BaseOutDo outDo, Object requestContext) {
        if (mCacheRemoteBaseListener != null) {
            // The listener can veto a response; a veto becomes an onError with retcode
            // dataPreCheckError, and onDataReceived is skipped.
            if (!mCacheRemoteBaseListener.onDataValidCheck(code, response, outDo, requestContext)) {
                response.setRetCode("dataPreCheckError");
                onError(code, response, requestContext);
                return;
            }
        }
        // a rejected payload only counts as an error when the strategy asks for it
        if (!onDataReceived(new String(response.getBytedata()), false) && bFailWhenCacheGuardFail) {
            // With bFailWhenCacheGuardFail false, a rejected payload still reaches the onSuccess
            // forwarding below.
            response.setRetCode("4444444");
            onError(code, response, requestContext);
            return;
        }
        if (mCacheRemoteBaseListener != null && !mCancelled) {
            // Exceptions and Errors thrown by the listener are printed and kept from propagating
            // out of this callback.
            try {
                mCacheRemoteBaseListener.onSuccess(code, response, outDo, requestContext);
            } catch (Exception e) {
                e.printStackTrace();
            } catch (Error error) {
                error.printStackTrace();
            }
        }
    }

    public boolean onDataReceived(String result, boolean isFromCache) {
        mDone = true;
        if (!mCancelled && !(mCallback == null && mCacheRemoteBaseListener == null)) {
            Object data = null;
            long time = System.currentTimeMillis();
            // A null mDataClass or result leaves data null; the raw string is still passed on.
            if (mDataClass != null && result != null) {
                data = JSON.parseObject(result, mDataClass);
            }
            LogUtils2.log(TAG, "Deserialization cost: " + (System.currentTimeMillis() - time));
            if (mCallback != null) {
                JSON.parseObject(result);
            }
            // Only cache hits are delivered here; for a network payload, onSuccess forwards the
            // response itself after this returns.
            if (mCacheRemoteBaseListener != null && isFromCache) {
                mCacheRemoteBaseListener.onCacheSuccess(data, result);
            }
        }
        return true;
    }

    /**
     * Subclasses return true to take over an error, which stops both the report and the listener
     * call.
     */
    public boolean onPreHandleDataError() {
        return false;
    }

    public boolean onPostHandleDataError() {
        return false;
    }

    @Override
    public final void onError(int requestType, MtopResponse response, Object requestContext) {
        LogUtils2.log(TAG, response.toString());
        mDone = true;
        if (!onPreHandleDataError() && !mCancelled) {
            if (mCallback != null) {
                MtopErrorHelper.ErrorReporter.report(
                        response.getResponseCode(),
                        response.mappingCode,
                        response.getRetCode(),
                        response.getRetMsg());
            }
            if (mCacheRemoteBaseListener != null) {
                try {
                    mCacheRemoteBaseListener.onError(requestType, response, requestContext);
                } catch (Exception e) {
                    e.printStackTrace();
                } catch (Error error) {
                    error.printStackTrace();
                }
            }
        }
        onPostHandleDataError();
    }
}
