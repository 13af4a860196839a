// Stand-in for com.taobao.agoo.ICallback: the answer to an Agoo (push notification) request.
package com.taobao.agoo;

public abstract class ICallback {
    public abstract void onSuccess();

    public abstract void onFailure(String code, String message);
}
