/*
 * Callback pair reporting failure or success, each with a variable list of untyped result values.
 */
package com.taobao.message.ui.messageflow.presenter;

public interface ICallback {
    void onFail(Object... resultData);

    void onSuccess(Object... resultData);

}
