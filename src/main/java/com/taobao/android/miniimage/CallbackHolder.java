/*
 * Keeps a single ImageBridgeCallback, given at construction, in a private field.
 */
package com.taobao.android.miniimage;

import app.media.ImageBridgeCallback;

public class CallbackHolder {
    private ImageBridgeCallback callback;

    public CallbackHolder(ImageBridgeCallback callback){
        this.callback = callback;
    }

}
