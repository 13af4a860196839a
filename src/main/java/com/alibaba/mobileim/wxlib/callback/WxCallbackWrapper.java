/*
 * Implements IWxCallback with empty success, progress and error handlers, so a subclass overrides
 * only the callbacks it needs.
 */
package com.alibaba.mobileim.wxlib.callback;

public class WxCallbackWrapper implements IWxCallback {

    @Override
    public void onSuccess(Object... result) {

    }

    @Override
    public void onProgress(int progress) {

    }

    @Override
    public void onError(int errCode, String errMsg) {

    }
}
